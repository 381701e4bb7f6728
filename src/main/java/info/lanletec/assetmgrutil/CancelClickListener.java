/*
 * A dialog button listener that only dismisses its dialog, whatever button index it receives.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
