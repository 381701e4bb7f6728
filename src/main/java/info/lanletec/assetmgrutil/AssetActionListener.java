/*
 * Runs the action named by a button's label on the activity's selected asset, or asks the activity
 * to check the connection when offline.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

final class AssetActionListener implements View.OnClickListener {
	final AssetBaseActivity activity;
	final String action;

	AssetActionListener(AssetBaseActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	public final void onClick(View view) {
		AssetBaseActivity activity = this.activity;
		if(ConnectivityChecker.isNetworkConnected(activity)) {
			Pelvazo asset = activity.getSelectedAsset();
			if(asset != null) {
				String refreshLabel = activity.getString(R.string.asset_action_refresh_total);
				String action = this.action;
				// Labels are matched against localized strings; an unmatched label or no selected
				// asset does nothing.
				if(action.equals(refreshLabel)) {
					activity.refreshStacTotal(asset.get_id());
				} else if(action.equals(activity.getString(R.string.asset_action_event))) {
					// Opens asset details in the com.assetmgr.NEW mode, with the asset id passed
					// as a string.
					activity.openAssetDetails(16, -1, "com.assetmgr.NEW", String.valueOf(asset.get_id()));
				}
			}
		} else {
			activity.checkConnection();
		}

	}
}
