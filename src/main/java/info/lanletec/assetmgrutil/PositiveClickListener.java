/*
 * Dialog button listener whose onClick does nothing, so the click is otherwise ignored.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
