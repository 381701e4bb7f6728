/*
 * Button handler that dismisses the dialog it belongs to, whichever button was clicked.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissListenerP implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

}
