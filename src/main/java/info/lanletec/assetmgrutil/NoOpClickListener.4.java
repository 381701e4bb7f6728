package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Leaves the click unhandled so the button's real behaviour can be set elsewhere.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int setBalances) {
        // leave blank to override.
        // do not dismiss dialog by default here.
    }
}
