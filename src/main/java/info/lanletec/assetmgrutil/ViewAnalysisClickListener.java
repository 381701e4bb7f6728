/*
 * Opens the analysis choice dialog for the asset list, passing the current sort order, title and
 * subtitle as arguments. When no assets are loaded, it shows a short toast instead.
 */
package info.lanletec.assetmgrutil;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class ViewAnalysisClickListener implements OnClickListener {
    final AssetListLoader loader;
    ViewAnalysisClickListener(AssetListLoader loader) { this.loader = loader; }
    @Override
    public final void onClick(View view) {
        // `assets` is read at click time, so the check reflects the latest refresh rather than the
        // state when the listener was created.
        if (!AssetBaseActivity.isEmptyList(loader.activity.assets)) {
            int which = loader.activity.getSortOrder();
            String title = loader.activity.getDateText();
            String plain = loader.activity.getSubtitleText();
            ChoiceDialogFragment choiceDialog = new ChoiceDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("WHICH", which);
            arguments.putString("TITLE", title);
            arguments.putString("SUBTITLE", plain);
            choiceDialog.setArguments(arguments);
            choiceDialog.show(loader.activity.getSupportFragmentManager(), "fragmentDialogViewAssetAnalysis");
        } else loader.activity.showShortToast("No data to show. Please retrieve again.");
    }
}
