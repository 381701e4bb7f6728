/*
 * Switches the asset list to list style. The choice is saved to preferences, the list reloads, and
 * the three style icons are recolored to mark the change.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

final class ListViewStyleClickListener implements View.OnClickListener {

    final ActivityAssetList activity;
    final ImageView listIcon;
    final ImageView gridIcon;
    final ImageView cardIcon;

    ListViewStyleClickListener(
            ActivityAssetList activityAssetList,
            ImageView listImage,
            ImageView gridImage, ImageView cardImage) {
        activity = activityAssetList;
        listIcon = listImage;
        gridIcon = gridImage;
        cardIcon = cardImage;
    }

    @Override
    public final void onClick(View view) {
        ActivityAssetList activity = this.activity;
        // apply updates the in-memory preferences at once, so any preference read made during
        // onRefreshData already sees LISTVIEW.
        activity.prefs.edit().putString(
                        "com.assetmgr.PREF_GRIDVIEW_STYLE_KEY", "LISTVIEW")
                .apply();

        activity.onRefreshData();

        // List and card icons get DarkGray and the grid icon gets Gainsboro. tintImageView then
        // runs on the list and card icons after their filters are set.
        int color = ContextCompat.getColor(activity, R.color.DarkGray);
        ImageView listIcon = this.listIcon;
        listIcon.setColorFilter(color);

        int color2 = ContextCompat.getColor(activity, R.color.Gainsboro);
        this.gridIcon.setColorFilter(color2);

        int color3 = ContextCompat.getColor(activity, R.color.DarkGray);
        ImageView cardIcon = this.cardIcon;
        cardIcon.setColorFilter(color3);

        activity.tintImageView(listIcon);
        activity.tintImageView(cardIcon);
    }

}
