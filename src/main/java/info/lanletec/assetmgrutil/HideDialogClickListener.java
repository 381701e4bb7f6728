/*
 * Dialog button handler that dismisses its dialog and does nothing else, for any button.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

//listener to hide dialog
final class HideDialogClickListener implements DialogInterface.OnClickListener {
  
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
