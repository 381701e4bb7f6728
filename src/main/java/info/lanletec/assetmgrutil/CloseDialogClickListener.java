/*
 * Dialog button handler that only dismisses the dialog it belongs to, regardless of the button.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

// listener to dismiss the dialog
final class CloseDialogClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
