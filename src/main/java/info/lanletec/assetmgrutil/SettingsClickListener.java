/*
 * Dialog button handler that opens ActivitySettings for a result with request code 160, which the
 * host's result handling sees on return.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsClickListener implements DialogInterface.OnClickListener {
	final AssetBaseActivity activity;
	SettingsClickListener(AssetBaseActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity, ActivitySettings.class), 160);
	}
}
