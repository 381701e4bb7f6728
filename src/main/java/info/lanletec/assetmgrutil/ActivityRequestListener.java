package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/** Forwards request code 9 to the hosting activity once the dialog is confirmed. */
final class ActivityRequestListener implements DialogInterface.OnClickListener {
    final AssetBaseActivity.DialogHolder dialogHolder;

    ActivityRequestListener(AssetBaseActivity.DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogHolder.activity.handleActivityResult(9, null);
    }
}
