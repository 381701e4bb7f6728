/*
 * Reads the selected position saved in the activity's preferences, with 0 as the default, and
 * selects it in the grid view. Then it passes 0 to the activity's saveSelectedPosition.
 */
package info.lanletec.assetmgrutil;

import android.widget.GridView;

final class RestoreSelectionTask implements Runnable {
    final AssetBaseActivity activity;
    final GridView gridView;

    RestoreSelectionTask(AssetBaseActivity activity, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        AssetBaseActivity activity = this.activity;

        activity.prefs.getInt("PREF_SELECTED_ITEM_POSITION", 0);
        int position = activity.prefs.getInt("PREF_SELECTED_ITEM_POSITION", 0);

        gridView.setSelection(position);

        activity.saveSelectedPosition(0);
    }
}
