/*
 * Empty Save handler; the audit dialog's onStart installs the real, validating click handler.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class AuditSaveListener implements DialogInterface.OnClickListener {

    AuditSaveListener () {}

    @Override
    public final void onClick (DialogInterface dialog, int whichButton) {}

}
