/*
 * Signs the user out when the dialog button is pressed, passing whether the checkbox is ticked at
 * the moment of the click, not when the dialog was built.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class CheckedClickListener implements DialogInterface.OnClickListener {

    final ActivityMainn activity;
    final CheckBox checkBox;

    CheckedClickListener(final ActivityMainn activity, final CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        boolean checked = checkBox.isChecked();
        activity.signOut(checked);
    }
}
