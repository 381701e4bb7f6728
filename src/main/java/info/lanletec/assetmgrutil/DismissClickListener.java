/*
 * Closes a dialog on a click, whether it comes from a plain view or from a dialog button.
 */
package info.lanletec.assetmgrutil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class DismissClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    DismissClickListener() {
        this(null);
    }

    @Override
    public final void onClick(View v) {
        // View clicks use the stored dialog, which is null after the no-argument constructor.
        this.dialog.dismiss();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the dialog that sent the click, not the stored one, whatever button was pressed.
        dialog.dismiss();
    }
}
