/*
 * Button listener that closes its dialog when clicked.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class BackupCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
}
