package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/** Passes the held content to the activity's print routine when the dialog is confirmed. */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final AssetBaseActivity.DialogHolder dialogHolder;

    ConfirmDeleteListener(AssetBaseActivity.DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogHolder.activity.printHtml(dialogHolder.html);
    }
}
