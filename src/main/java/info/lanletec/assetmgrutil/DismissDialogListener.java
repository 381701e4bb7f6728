/*
 * Dismisses the dialog when any of its buttons is clicked.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
