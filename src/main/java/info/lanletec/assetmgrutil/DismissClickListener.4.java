package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed; used for Cancel.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
