/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
