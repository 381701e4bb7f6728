/*
 * Dialog button handler that just dismisses the dialog it belongs to.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
