/*
 * Runs the shared grid loader for the asset screen and, once loading finishes, wires and tints the
 * analyse button so it opens the analysis choice dialog.
 */
package info.lanletec.assetmgrutil;

import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

final class AssetListLoader extends AssetBaseActivity.LoadGridTask {
    final ActivityAssetList activity;
    AssetListLoader(ActivityAssetList activity, GridView gridView, ArrayAdapter adapter) {
        // `LoadGridTask` is an inner class of `AssetBaseActivity`, so the qualified `super` call
        // binds it to this activity.
        activity.super(gridView, adapter);
        this.activity = activity;
    }
    @Override
    public final void onPostExecute(final List<?> result) {
        super.onPostExecute(result);
        final ImageView imageViewAnalyse = activity.findViewById(R.id.img_btn_analyse_L);
        imageViewAnalyse.setOnClickListener(new ViewAnalysisClickListener(this));
        activity.tintImageView(imageViewAnalyse);
    }
}
