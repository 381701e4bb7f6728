package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/** Dismisses dialogs without performing additional work. */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
