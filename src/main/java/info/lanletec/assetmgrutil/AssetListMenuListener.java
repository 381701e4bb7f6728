/*
 * Handles a pick from a location menu dialog by comparing the chosen item's text with string
 * resources and running the matching ActivityAslocList action for activity.selectedId. The edit
 * and new entries open the location details screen with an action string. The other entries act on
 * that location or on the assets stored there, and show a toast when the lookup comes back empty.
 * Any exception thrown while dispatching is swallowed, so a failing branch leaves the click
 * without effect.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;

final class AssetListMenuListener implements DialogInterface.OnClickListener {
	final ActivityAslocList list;
	private String[] items;
	/**
	 * Set to null in the constructor and never reassigned here, so confirmDelete and
	 * applyActionMode receive null from this class.
	 */
	private androidx.appcompat.view.ActionMode actionMode;
	AssetListMenuListener(ActivityAslocList list, String[] items) {
		this.list = list;
		this.items = items;
		this.actionMode = null;
	}
	public final void onClick(DialogInterface dialog, int which) {
		String[] items = this.items;
		ActivityAslocList activity = this.list;
		try {
			// Items are matched by their displayed text, so the items array must hold the exact
			// strings these resources return; an item matching none of them does nothing.
			if(items[which].equals(activity.getString(2131886300))) {
				activity.openAslocDetails(18, activity.selectedId, "com.assetmgr.EDIT");
			}
			else if(items[which].equals(activity.getString(2131886294))) {
				activity.openAslocDetails(18, activity.selectedId, "com.assetmgr.NEW");
			}
			else if(items[which].equals(activity.getString(2131886298))) {
				activity.confirmDelete(0, actionMode);
			}
			else if(items[which].equals(activity.getString(2131886308))) {
				// Counts entries from locationDao for the selected id, and only forwards code 67
				// to handleActivityResult when there is at least one.
				int count = activity.locationDao.findByLcod(activity.selectedId).size();
				if(count > 0) {
					activity.handleActivityResult(67, null);
				}
				else {
					activity.showToast(Toast.LENGTH_SHORT, activity.getString(2131886739));
				}
			}
			else if(items[which].equals(activity.getString(2131886289))) {
				activity.selectLocationById(activity.selectedId);
			}
			else if(items[which].equals(activity.getString(2131886306))) {
				// While hasSelection is set, the print branch shows the premium dialog instead of
				// printing; the barcode branch below uses the same gate.
				if (activity.hasSelection) {
					activity.showPremiumDialog(null, null);
				}
				else {
					// The print title is a resource string, a space and the location name, and
					// "Location" plus the id tell PrintPreviewTask what the list was filtered by.
					ArrayList assets = activity.listAssetsByLocation(activity.selectedId, true);
					if (assets.size() > 0) {
						(list.new PrintPreviewTask(assets, activity.getString(2131886423) + " " + activity.getLocationName(activity.selectedId), "Location", activity.selectedId)).execute();
					} else {
						activity.showToast(Toast.LENGTH_SHORT, activity.getString(2131886735));
					}
				}
			}
			else if(items[which].equals(activity.getString(2131886388))) {
				if (activity.hasSelection) {
					activity.showPremiumDialog(null, null);
				}
				else {
					ArrayList assets = activity.assetDao.findByLcod(activity.selectedId);
					if (assets.size() > 0) {
						activity.showBarcodeFormatDialog(assets, "Location", activity.getString(2131886423) + " " + activity.getLocationName(activity.selectedId), activity.selectedId);
					} else {
						activity.showToast(Toast.LENGTH_SHORT, activity.getString(2131886735));
					}
				}
			}
			else if(items[which].equals(activity.getString(2131886304))) {
				// Filtering only starts when assetDao finds assets at the location, and the filter
				// name is set before the action mode is applied.
				int count = activity.assetDao.findByLcod(activity.selectedId).size();
				if(count > 0) {
					activity.setFilterName("Location");
					activity.applyActionMode(actionMode);
				}
				else {
					activity.showToast(Toast.LENGTH_SHORT, activity.getString(2131886735));
				}
			}
		}
		catch (Exception e) {
		}
	}
}
