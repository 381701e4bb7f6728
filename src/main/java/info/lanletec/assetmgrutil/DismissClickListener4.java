/*
 * Dialog button handler that only dismisses its own dialog.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class DismissClickListener4 implements DialogInterface.OnClickListener {
	DismissClickListener4() {
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
