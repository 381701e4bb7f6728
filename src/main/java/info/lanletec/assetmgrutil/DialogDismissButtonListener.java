/*
 * Button handler that dismisses its dialog for any button; the whichButton argument is not
 * consulted.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DialogDismissButtonListener implements DialogInterface.OnClickListener {

    DialogDismissButtonListener () {}

    @Override
    public final void onClick (DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

}
