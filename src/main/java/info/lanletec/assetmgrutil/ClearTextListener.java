/*
 * Clears its EditText on click, first resetting the field's view id to 0 and then setting its text
 * to null, which displays as empty.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.EditText;

/** Clears text entry widgets from shared helper hosts. */
final class ClearTextListener implements View.OnClickListener {
    final EditText editText;

    ClearTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setId(0);
        editText.setText(null);
    }
}
