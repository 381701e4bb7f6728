/*
 * Dialog button handler that dismisses its dialog; the Geo IP dialog uses it for Cancel.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class GeoIpCancelClickListener implements DialogInterface.OnClickListener {
	GeoIpCancelClickListener() {
	}
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
