/*
 * Switches the asset list to the grid style. It saves that choice in the activity's preferences,
 * asks the activity to reload, then recolors the three style icons, giving the grid icon one color
 * and the list and tile icons another before passing those two to the activity's tintImageView.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

final class GridStyleClickListener
        implements View.OnClickListener {
    final ActivityAssetList activity;
    final ImageView gridIcon;
    final ImageView listIcon;
    final ImageView tileIcon;

    GridStyleClickListener(ActivityAssetList activity, ImageView gridIcon, ImageView listIcon, ImageView tileIcon) {
        this.activity = activity;
        this.gridIcon = gridIcon;
        this.listIcon = listIcon;
        this.tileIcon = tileIcon;
    }

    @Override
    public final void onClick(View v) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // onRefreshData on the next line already reads GRIDVIEW.
        this.activity.prefs.edit().putString("com.assetmgr.PREF_GRIDVIEW_STYLE_KEY", "GRIDVIEW").apply();
        this.activity.onRefreshData();
        int color = ContextCompat.getColor(this.activity, 2131099705);
        this.gridIcon.setColorFilter(color);
        color = ContextCompat.getColor(this.activity, 2131099720);
        this.listIcon.setColorFilter(color);
        color = ContextCompat.getColor(this.activity, 2131099720);
        this.tileIcon.setColorFilter(color);
        this.activity.tintImageView(this.tileIcon);
        this.activity.tintImageView(this.listIcon);
    }
}
