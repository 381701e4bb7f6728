/*
 * Ignores dialog button clicks; any dismissal comes from the dialog itself.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface i, int d) {
    }
}
