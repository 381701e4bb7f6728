/*
 * Dismisses the dialog on any button press; the button index is ignored.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int setBalances) {
        dialog.dismiss();
    }
}
