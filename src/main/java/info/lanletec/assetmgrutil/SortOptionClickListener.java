/*
 * Maps a key of Status, Category or Location to opening that entity's details screen for a new
 * record, with -1 as the id and 90, 80 or 85 respectively, then closes the dialog.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.view.View;

final class SortOptionClickListener implements View.OnClickListener {

    final AssetBaseActivity fragment;
    final String sortKey;
    final AlertDialog dialog;

    SortOptionClickListener(
            AssetBaseActivity assetBaseActivity,
            String key,
            AlertDialog alertDialog) {
        fragment = assetBaseActivity;
        sortKey = key;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        try {
        AssetBaseActivity assetBaseActivity = fragment;
            // Any other key opens nothing but still dismisses. A null key makes the switch throw,
            // which is printed and leaves the dialog open.
            switch (sortKey) {
            case "Status":
          assetBaseActivity.openStatusDetails(90, -1, "com.assetmgr.NEW");
                break;
            case "Category":
          assetBaseActivity.openAscatDetails(80, -1, "com.assetmgr.NEW");
                break;
            case "Location":
          assetBaseActivity.openAslocDetails(85, -1, "com.assetmgr.NEW");
                break;
            }
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
