/*
 * First step of a bulk field edit across many assets. The intent supplies a JSON array of asset
 * ids and a string of field codes, and AssetIdsFragment is shown so the user can pick fields.
 * Checking a field toggles it in the current tab's grid adapter, and listAdapter's selected count
 * starts or ends the action mode. Its Continue action turns the chosen fields' codes into a JSON
 * array and opens the next edit screen. Without asset ids, a dialog closes the screen.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityAsfldListGlobalEdit extends AssetBaseActivity {

    private String fieldCodesJson;
    private String assetIdsJson;

    @Override
    protected final void onPendingChanged(final int selectedId) {
        // The current tab's grid adapter is toggled, but whether to show the action mode depends
        // on listAdapter's selected count.
        boolean hasCheckedItems = false;
        AsfldFilterFragment fragment;

        if (pager != null) {
            SearchTabsAdapter adapter = (SearchTabsAdapter) pager.getAdapter();
            fragment = (AsfldFilterFragment) adapter.getCurrentFragment();
            if (fragment != null) {
                ((AsfldListAdapter) fragment.grid.getAdapter()).toggleSelection(selectedId);
            }
        }

        hasCheckedItems = listAdapter.getSelectedCount() > 0;

        if (hasCheckedItems && actionMode == null) {
            // there are some selected items, start the actionMode
            actionMode = startSupportActionMode(new FieldEditActionModeCallback());
            setActionMode(actionMode);
        } else if (!hasCheckedItems && actionMode != null) {
            // there no selected items, finish the actionMode
            closeActionMode();
            setActionMode(null);
        }

        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(listAdapter.getSelectedCount()) + " selected");
        }
    }

    public final String getFieldCodesJson() {

        return assetIdsJson;
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_asfld_global_edit);

        final String title = getString(R.string.update_fields_title);

        setupToolbar(title, null, false);

        applyPadding(findViewById(R.id.fragment_container));

        setMode(12);

        Intent intent = getIntent();
        // These extras are read only in onCreate; a later intent does not change them.
        assetIdsJson = intent.getStringExtra("EXTRA_ASSET_IDS_JSON_STR");
        fieldCodesJson = intent.getStringExtra("EXTRA_FIELD_CODES_JSON_STR");
        onRefreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    @Override
    protected final void onRefreshData() {

        statsTitleView = (TextView) findViewById(R.id.summary);
        emptyView = (TextView) findViewById(R.id.empty_view);

        try {
            // If the ids are blank or missing, the dialog's button calls finish.
            if (!isBlankString(assetIdsJson)) {
                JSONArray idsArray = new JSONArray(assetIdsJson);

                // An id array "[12, 15, 20]" gives the subtitle "Updating 3 assets". A malformed
                // array throws JSONException, which is caught, so neither the fragment nor the
                // dialog appears.
                updateLabels("Select the fields to edit - STEP 1 of 4", "Updating " + idsArray.length() + " assets");
                int position = 0;
                if (pager != null) {
                    position = pager.getCurrentItem();
                }
                String searchText = getSearchQuery();
                showEditFragment(position, searchText, assetIdsJson, fieldCodesJson);
            } else {
                showConfirmDialog("No Assets Found",
                        "It looks like you have not selected the assets to edit. Please go back and select some.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }, false);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The fragment gets the tab, the search text, the asset ids and the field codes as arguments
     * and replaces whatever is in fragment_container.
     */
    protected final void showEditFragment(int position, String searchText, String jsonArrayString, String fieldCodesJson) {

        Fragment fragment = new AssetIdsFragment();

        Bundle args = new Bundle();

        args.putInt("ARG_POSITION", position);
        args.putString("ARG_SEARCH_QUERY", searchText);
        args.putString("ARG_ASSET_IDS_JSON_STR", jsonArrayString);
        args.putString("ARG_FIELDS_CODES_JSON_STR", fieldCodesJson);
        args.putBoolean("ARG_IS_BACK", false);

        fragment.setArguments(args);
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();


        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, fragment, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected final void onDataChanged() {
        syncData("Field", false, true, false, false);
    }

    private final class FieldEditActionModeCallback implements ActionMode.Callback {

        FieldEditActionModeCallback() {
        }

        @Override
        public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {

            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.field_edit_action_mode_menu, menu);
            return true;

        }

        @Override
        public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
            boolean retval = true;
            // The status bar is made translucent each time the action mode is prepared.
            getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            return retval;
        }

        @Override
        public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
            boolean retval = false;

            int id = menuItem.getItemId();
            if (id == R.id.action_continue) {
                setActionMode(actionMode);
                List list = getDefaultList();

                // With nothing selected no screen opens, but the click still counts as handled.
                if (!isEmptyList(list)) {
                    ArrayList<String> codes = new ArrayList();

                    for (Asfld f : (ArrayList<Asfld>) list) {
                        // Codes are stored as strings, so fields with codes 3 and 7 become the
                        // JSON ["3","7"].
                        codes.add(String.valueOf(f.getAsfld_code()));
                    }

                    String fieldCodesJsonStr = new Gson().toJson(codes);

                    openAssetEditor(ActivityAsfldListGlobalEdit_2.class, null, getFieldCodesJson(), fieldCodesJsonStr);

                }
                retval = true;
            }
            return retval;
        }

        @Override
        public final void onDestroyActionMode(final ActionMode actionMode) {
            // Selection is cleared both in listAdapter and in the current tab's grid adapter,
            // since onPendingChanged toggles checks in the grid adapter.
            listAdapter.clearSelection();
            if (pager != null) {
                SearchTabsAdapter adapter = (SearchTabsAdapter) pager.getAdapter();
                AsfldFilterFragment fragment = (AsfldFilterFragment) adapter.getCurrentFragment();
                if (fragment != null) {
                    ((AsfldListAdapter) fragment.grid.getAdapter()).clearSelection();
                }

            }
            ActivityAsfldListGlobalEdit.this.actionMode = null;
            setActionMode(null);
        }


    }

    /**
     * Merges the two loaded field lists and returns each field whose id is selected. If both lists
     * are empty, the result is empty before the selection is read. A field id found in both lists
     * is added once for each match.
     */
    @Override
    protected final List getDefaultList() {
        final ArrayList selectedList = new ArrayList();
        final SparseBooleanArray array = listAdapter.getSelectedItems();

        final ArrayList fieldList = loadFieldList("FIELD_PELVAZO");
        final ArrayList fieldKeysList = loadFieldList("FIELD_PELVAZO_KEY");
        ArrayList objectsList = new ArrayList();
        if (isEmptyList(fieldList) && isEmptyList(fieldKeysList)) {
            return objectsList;
        }
        if (!isEmptyList(fieldList)) {
            objectsList.addAll(fieldList);
        }
        if (!isEmptyList(fieldKeysList)) {
            objectsList.addAll(fieldKeysList);
        }

        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i)) {
                try {
                    for (Asfld item : (ArrayList<Asfld>) objectsList) {
                        // Selected keys are field ids, so a selection of {4: true} returns every
                        // loaded field whose id is 4.
                        if (item.get_id() == array.keyAt(i)) {
                            selectedList.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return selectedList;
    }
}
