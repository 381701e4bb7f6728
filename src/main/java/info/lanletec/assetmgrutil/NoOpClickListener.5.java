package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Does nothing itself; an AlertDialog button still closes the dialog by default.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// does nothing
	}

}
