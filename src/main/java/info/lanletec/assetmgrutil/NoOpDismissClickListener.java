/*
 * Closes the dialog that sent the click, regardless of the pressed button.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class NoOpDismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
