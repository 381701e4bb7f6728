/*
 * Dialog button handler with an empty onClick; the Geo IP fetch is driven by the handler set in
 * onStart.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;

final class GeoIpFetchClickListener implements DialogInterface.OnClickListener {
	GeoIpFetchClickListener() {
	}
	public final void onClick(DialogInterface dialog, int which) {}
}
