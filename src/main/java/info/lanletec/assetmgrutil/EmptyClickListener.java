package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Placeholder listener that lets AlertDialog create a positive button.
 */
final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op; the positive button is handled in AttachmentEditDialogFragment.onStart
    }
}
