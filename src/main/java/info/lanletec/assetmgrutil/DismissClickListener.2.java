package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. In step 3 it backs the "Don't cancel" button, so the task continues.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
