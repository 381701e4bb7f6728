/*
 * Handles a tap on a statistics row's count. The adapter's type string picks a list code and a
 * list id. The adapter's drill-down flag then chooses between two paths: report the record back to
 * the current activity, or build an intent for ActivityAssetList. Both paths end in the activity's
 * handleActivityResult.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.view.View;

final class DrillDownClickListener implements View.OnClickListener {
    final AssetListAdapter4 adapter;
    final _VOStatsInfo item;

    DrillDownClickListener(AssetListAdapter4 adapter, _VOStatsInfo info1) {
        this.adapter = adapter;
        item = info1;
    }

    @Override
    public final void onClick(View view) {
        // The item's sub-record count is used as the chosen record id; a value of -1 is handled
        // specially in the drill key.
        int subRecordCount = item.getSubRecordCount();
        AssetListAdapter4 adapter = this.adapter;
        adapter.activity.getClass();
        int sortOrder = adapter.activity.getRequestCode();
        int filterMode = adapter.activity.getRequestCodeId();
        boolean isAsset = adapter.type.equals("Asset");
        int listCode;
        int listCodeId;
        if (isAsset) {
            listCode = 9;
            listCodeId = 9;
        } else if (adapter.type.equals("Category")) {
            listCode = 51;
            listCodeId = 3;
        } else if (adapter.type.equals("Location")) {
            listCode = 52;
            listCodeId = 4;
        } else {
            listCode = -1;
            listCodeId = -1;
        }
        boolean drillDown = adapter.drillDown;
        String drillOptions = null;
        // Without drill-down, the count is stored as both the record id and the request code id.
        // Only the list code is passed on, with no intent.
        if (!drillDown) {
            adapter.activity.setRecordId(subRecordCount);
            adapter.activity.setRequestCodeId(subRecordCount);
            adapter.activity.handleActivityResult(listCode, null);
        } else {
            // Asset rows request code 9 with the sub-record count as the id. Other types keep the
            // activity's current request code and id.
            if (isAsset) {
                sortOrder = listCodeId;
            }
            if (isAsset) {
                filterMode = subRecordCount;
            }
            // Only rows that are not Asset rows are marked as drilling down and carry drill
            // options; Asset rows send null.
            boolean isDrillingDown = !isAsset;
            String sessionToken = adapter.activity.getDrillOptions();
            // Key of the form "code~id", appended to the existing drill options unless already present
            String drillKey = new StringBuilder().append(subRecordCount == -1 ? listCodeId : listCode).append("~").append(subRecordCount == -1 ? 99999 : subRecordCount).toString();
            if (!isAsset) {
                StringBuilder builder = new StringBuilder();
                adapter.activity.getClass();
                StringBuilder builder1 = builder.append(!AssetBaseActivity.isBlankString(sessionToken) ? sessionToken : "");
                adapter.activity.getClass();
                // For Category with count 7 the key is "51~7", and with -1 it is "3~99999". A
                // blank token becomes ",51~7". An existing token gains ",51~7" only if it does not
                // already contain it.
                drillOptions = builder1.append(AssetBaseActivity.isBlankString(sessionToken) || !sessionToken.contains(drillKey) ? "," + drillKey : "").toString();
            }
            // The intent is not started here; it goes to handleActivityResult with the request
            // code chosen above.
            Intent intent = new Intent(adapter.activity, ActivityAssetList.class);
            intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", adapter.activity.getSearchQuery());
            intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", adapter.activity.getLabel());
            intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", sortOrder);
            intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", filterMode);
            intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", adapter.activity.getSearchOptionsJson());
            intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", isDrillingDown);
            intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", drillOptions);
            intent.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", adapter.activity.isSearchOnly());
            intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", adapter.activity.isSelectionActive());
            intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", adapter.activity.isEditingMode());
            adapter.activity.handleActivityResult(sortOrder, intent);
        }
    }
}
