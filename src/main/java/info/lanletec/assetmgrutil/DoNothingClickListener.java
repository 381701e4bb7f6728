/*
 * Ignores its click, so StatusDialog's Save button exists until onStart attaches the real handler.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DoNothingClickListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
