/*
 * Dismisses the dialog when its button is pressed; the licence dialog's OK button uses it.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class EulaDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
