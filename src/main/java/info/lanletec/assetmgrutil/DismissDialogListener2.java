/*
 * Closes the dialog whichever button was pressed, ignoring the button index.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialog, int i) {
            dialog.dismiss();
        }
}
