/*
 * Dialog button handler with an empty onClick; clearing the signature is wired to the button in
 * onStart.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class SignatureClearClickListener implements DialogInterface.OnClickListener {
	SignatureClearClickListener() {
	}
	public final void onClick(DialogInterface dialog, int which) {}
}
