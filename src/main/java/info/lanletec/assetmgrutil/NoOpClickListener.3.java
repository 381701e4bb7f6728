package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Empty handler. It lets the builder create a button whose click is replaced later.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
