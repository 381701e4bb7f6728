/*
 * Does nothing when clicked; AuditDialog uses it as the placeholder listener for its positive
 * button.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class AuditNoopClickListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
