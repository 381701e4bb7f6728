/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissClickListener2 implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
