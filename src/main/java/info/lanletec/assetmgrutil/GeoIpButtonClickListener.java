/*
 * View click handler with an empty onClick, so clicks on its view do nothing.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class GeoIpButtonClickListener implements View.OnClickListener {
	public final void onClick(View v) {}
}
