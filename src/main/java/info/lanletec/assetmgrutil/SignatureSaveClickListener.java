/*
 * Dialog button handler with an empty onClick; saving the signature is done by the handler set in
 * onStart.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class SignatureSaveClickListener implements DialogInterface.OnClickListener {
	SignatureSaveClickListener() {
	}
	public final void onClick(DialogInterface dialog, int which) {}
}
