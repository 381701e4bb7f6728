package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Closes the dialog on any button, with no other effect.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
