/*
 * Dismisses the dialog whose button was clicked, whichever button it was; it holds no state of its
 * own.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    DialogDismissClickListener () {}

    @Override
    public final void onClick (DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

}
