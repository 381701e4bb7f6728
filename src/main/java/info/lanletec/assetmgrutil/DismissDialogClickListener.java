/*
 * Dialog button handler that just dismisses its dialog, ignoring which button index was clicked.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

// listener to dismiss the dialog
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
