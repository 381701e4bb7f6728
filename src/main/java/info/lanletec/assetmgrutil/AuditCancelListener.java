/*
 * Dismisses its dialog regardless of which button fired; the audit dialog attaches it to Cancel.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class AuditCancelListener implements DialogInterface.OnClickListener {

    AuditCancelListener () {}

    @Override
    public final void onClick (DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

}
