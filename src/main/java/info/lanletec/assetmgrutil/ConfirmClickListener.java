package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

/**
 * Placeholder positive-button listener; the real handler is set later on the Button itself.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// this is a positive action handler that bypasses the
		// alert dialog onClick method so that it cannot be closed
		// prematurely, for use in data entry operations.
		// onClick() is therefore empty by purpose.
	}

}
