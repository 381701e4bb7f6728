/*
 * Click handler that closes whichever dialog it is attached to and does nothing else.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/** Dismisses simple informational dialogs. */
final class DismissDialogListener4 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
