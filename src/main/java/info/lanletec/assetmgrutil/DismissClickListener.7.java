package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Shared button handler that only closes its dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
