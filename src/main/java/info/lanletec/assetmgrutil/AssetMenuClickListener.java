/*
 * Handles a choice from the asset menu dialog of ActivityAsstaList. The chosen item's text is
 * compared with menu string resources in a fixed order, and the first match calls back into the
 * activity. Edit and clone open the asset details in that mode, and delete asks for confirmation.
 * The status-based entries first load assets for the activity's selectedId and show a no-events
 * toast when none are found. Any exception while handling the choice is swallowed, so a failing
 * entry simply does nothing.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.Toast;

import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;

final class AssetMenuClickListener implements DialogInterface.OnClickListener {

    final ActivityAsstaList activity;
    final String[] items;
    final Assta asset;
    /**
     * Set to null in the constructor and passed unchanged to confirmDelete and applyActionMode.
     */
    final androidx.appcompat.view.ActionMode callback;

    AssetMenuClickListener(ActivityAsstaList activity, String[] items,
                                  Assta asset) {
        this.activity = activity;
        this.items = items;
        this.asset = asset;

        final androidx.appcompat.view.ActionMode callback =
                null;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String[] items = this.items;
        ActivityAsstaList activity = this.activity;
        try {
            // Items are matched by their text, so each label must equal its string resource
            // exactly; an item that matches none of them is ignored.
            if (items[which].equals(activity.getString(R.string.menu_editasset))) {
                activity.showAssetDetailsDialog(this.asset, "com.assetmgr.EDIT");
            } else if (items[which].equals(activity.getString(R.string.menu_cloneasset))) {
                activity.showAssetDetailsDialog(this.asset, "com.assetmgr.CLONE");
            } else if (items[which].equals(activity.getString(R.string.menu_deleteasset))) {
                activity.confirmDelete(0, this.callback);
            } else if (items[which].equals(activity.getString(R.string.menu_viewevents))) {
                // beginStateChange(53) runs only when findByStac returns at least one asset for
                // selectedId.
                if (activity.assetDao.findByStac(activity.selectedId).size() > 0) {
                    activity.beginStateChange(53);
                } else {
                    activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.events_none));
                }
            } else if (items[which].equals(activity.getString(R.string.menu_batch_scan))) {
                // With hasSelection set, the premium dialog is shown instead. Otherwise a
                // non-empty result starts PrintPreviewTask, titled with the scan title plus the
                // status name, under the filter "Status".
                if (activity.hasSelection) {
                    activity.showPremiumDialog(null, null);
                } else {
                    ArrayList assets = activity.assetDao.findByStac(activity.selectedId);

                    if (assets.size() > 0)
                        activity.new PrintPreviewTask(assets, activity.getString(R.string.title_barcode_scan) + " " + activity.getStatusName(activity.selectedId), "Status", activity.selectedId).execute();
                    else
                        activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.events_none));
                }
            } else if (items[which].equals(activity.getString(R.string.menu_generate_barcode))) {
                // Uses the same gate as batch scan, but a non-empty result opens the barcode
                // format dialog with the same title and filter.
                if (activity.hasSelection) {
                    activity.showPremiumDialog(null, null);
                } else {
                    ArrayList assets = activity.assetDao.findByStac(activity.selectedId);

                    if (assets.size() > 0)
                        activity.showBarcodeFormatDialog(assets, "Status", activity.getString(R.string.title_barcode_scan) + " " + activity.getStatusName(activity.selectedId), activity.selectedId);
                    else
                        activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.events_none));
                }
            } else if (items[which].equals(activity.getString(R.string.print_status_report))) {
                // setFilterName("Status") is called before applyActionMode, and only when the
                // status has assets.
                if (activity.assetDao.findByStac(activity.selectedId).size() > 0) {
                    activity.setFilterName("Status");
                    activity.applyActionMode(this.callback);
                } else {
                    activity.showToast(Toast.LENGTH_SHORT, activity.getString(R.string.events_none));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
