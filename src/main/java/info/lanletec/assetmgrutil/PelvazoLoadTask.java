/*
 * Loads extra Pelvazo field views for an asset in three steps. onPreExecute creates an unattached
 * LinearLayout and shows the progress view. doInBackground asks the activity to add field views
 * for the asset into that layout. onPostExecute moves each child tagged "container_0",
 * "container_1" and so on into the fragment's footer row, then hides the progress view.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

final class PelvazoLoadTask extends AsyncTask<Void, Void, Void> {
    final AssetCategoryFragment.DetailLoadTask holder;
    final List assets;
    FrameLayout progressLayout;
    LinearLayout contentLayout;

    PelvazoLoadTask(AssetCategoryFragment.DetailLoadTask holder, ArrayList assets) {
        this.holder = holder;
        this.assets = assets;
    }

    @Override
    protected final Void doInBackground(Void... sUrl) {
        AssetCategoryFragment.DetailLoadTask localholder = holder;
        localholder.fragment.activity.addFieldViews("FIELD_PELVAZO", localholder.asset, this.contentLayout, assets);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        AssetCategoryFragment.DetailLoadTask localholder = holder;
        try {
            int count = this.contentLayout.getChildCount();
            // count is read before the loop, so removals do not shorten it; three children, for
            // example, mean tags container_0 through container_2 are tried.
            for (int i = 0; i < count; i++) {
                View fieldContainer = this.contentLayout.findViewWithTag("container_" + i);
                if (fieldContainer != null) {
                    this.contentLayout.removeView(fieldContainer);
                    localholder.fragment.footerRow.addView(fieldContainer);
                }
            }
        } catch (Exception e) {
        }
        this.progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected final void onPreExecute() {
        this.contentLayout = new LinearLayout(holder.fragment.activity);
        this.progressLayout = holder.fragment.rootView.findViewById(R.id.tcdetail_extra_progress);
        this.progressLayout.setVisibility(View.VISIBLE);
    }
}
