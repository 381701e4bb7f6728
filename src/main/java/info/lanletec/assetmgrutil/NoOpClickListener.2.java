package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Empty dialog button handler, for buttons whose real click handling is attached later.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
