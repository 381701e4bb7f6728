/*
 * Switches the asset list to the "GRIDVIEW2" style: it stores that value under the grid-style
 * preference key and asks the activity to refresh. It then gives the grid icon one colour resource
 * and the list and table icons another, and passes those two to tintImageView.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

final class GridStyleClickListener2 implements View.OnClickListener {
    final ActivityAssetList activity;
    final ImageView gridIcon;
    final ImageView listIcon;
    final ImageView tableIcon;

    GridStyleClickListener2(ActivityAssetList activityAssetList, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.activity = activityAssetList;
        this.gridIcon = imageView;
        this.listIcon = imageView2;
        this.tableIcon = imageView3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityAssetList activityAssetList = this.activity;
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // onRefreshData below already sees the new style if it reads it.
        activityAssetList.prefs.edit().putString("com.assetmgr.PREF_GRIDVIEW_STYLE_KEY", "GRIDVIEW2").apply();
        activityAssetList.onRefreshData();
        int c = ContextCompat.getColor(activityAssetList, 2131099705);
        ImageView imageView = this.gridIcon;
        imageView.setColorFilter(c);
        int c2 = ContextCompat.getColor(activityAssetList, 2131099720);
        ImageView imageView2 = this.listIcon;
        imageView2.setColorFilter(c2);
        int c3 = ContextCompat.getColor(activityAssetList, 2131099720);
        ImageView imageView3 = this.tableIcon;
        imageView3.setColorFilter(c3);
        activityAssetList.tintImageView(imageView2);
        activityAssetList.tintImageView(imageView3);
    }
}
