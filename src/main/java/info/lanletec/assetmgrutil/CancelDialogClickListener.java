/*
 * Dialog button handler whose only action is dismissing its dialog, whichever button was pressed.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

// listener to dismiss the dialog
final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
