/*
 * Sends popup menu taps to the activity: share calls shareFiles and preview calls onDataReady. It
 * returns true for every item, matched or not, so each click counts as handled.
 */
package info.lanletec.assetmgrutil;

import android.view.MenuItem;

final class MenuItemClickHandler implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    final AssetBaseActivity activity;

    MenuItemClickHandler(AssetBaseActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            activity.shareFiles();
        } else if (menuItem.getItemId() == R.id.action_preview) {
            activity.onDataReady();
        }
        return true;
    }
}
