/*
 * Lists audit records (Asauh) in a grid that grows a page at a time and lets the user select
 * several of them. onCreate sets up the screen and calls onRefreshData, which wires the grid
 * listeners, gives the adapter a new empty displayedAudits list and starts LoadGridTask.
 * getOptionList queries all audits or those matching a filter, sorts them and copies the first
 * page into displayedAudits. When scrolling stops at the bottom, LoadMoreTask copies the next
 * page. audits, displayedAudits and loadedCount are shared by these steps. A tap opens a
 * permission-filtered options dialog, while a long press toggles selection and opens or closes the
 * contextual action mode.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Selection callbacks from the shared dialog store the chosen target id in targetId and ask for a
 * move confirmation against the current action mode.
 */
public class ActivityAsauhList extends AssetBaseActivity
        implements
        AssetAuditDialogFragment.AuditSavedListener,
        SelectionDialogFragment.SelectionListener {

    /**
     * Contextual bar that stays open while at least one audit is checked; onPendingChanged opens
     * and closes it.
     */
    private class ActionModeCallback
            implements
            androidx.appcompat.view.ActionMode.Callback {

        // Action mode closed
        @Override
        public boolean equals(Object other) {
            return super.equals(other);
        }

        @Override
        public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
            // Clearing the checks and nulling actionMode sends taps back to the options dialog and
            // lets scroll paging run again.
            adapter.clearChecked();
            actionMode = null;
            setToolbarVisible(true);
        }

        // Action mode created
        @Override
        public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_pending, menu);
            return true;
        }

        // Action item clicked
        @Override
        public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
            // Only the delete item is handled here; returning false for any other item leaves it
            // to default handling.
            if (item.getItemId() == R.id.pending_delete) {

                confirmDelete(1, mode);
                return true;
            }
            return false;
        }

        // Action mode prepared
        @Override
        public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {

            try {
                // Delete is hidden without can_delt_asauh; if the permission lookup throws, the
                // item stays visible and the mode still opens.
                if (!getUserPermissionBoolean("can_delt_asauh")) {
                    menu.findItem(R.id.pending_delete).setVisible(false);
                }
            } catch (Exception e) {
                e.toString();
            }
            return true;

        }
    }

    /**
     * Replaced with a new instance on every refresh and after every page load, so checked state
     * lives only until the next rebind.
     */
    private AssetAdapter adapter;

    /**
     * Full sorted result of the last query; pages are copied out of it by index.
     */
    private ArrayList audits;
    /**
     * Rows the grid actually shows; it grows by one page per load and is the same list the adapter
     * holds.
     */
    protected ArrayList displayedAudits;
    private GridView gridView;
    /**
     * Index in audits of the next record to show; reset to 0 for each query, and paging stops once
     * it reaches audits.size().
     */
    private int loadedCount = 0;

    static void showClearAuditDialog(ActivityAsauhList activity) {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("Confirm Audit Clear...");
        // The message is built from activity.selectedId, so a grid tap must have set it first.
        alertDialogBuilder.setMessage("Clear audit - " + activity.getAuditName(activity.selectedId));


        alertDialogBuilder
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg2) {

                        arg0.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected List<?> getOptionList(String filter) {
        try {
            String message;
            // A blank filter lists every audit; any other text becomes a WHERE clause.
            if (isBlankString(filter)) {
                audits = assetAdapter.listAll();
                message = "Showing all audits";
            } else {
                // Doubling single quotes keeps the text inside the SQL literal, so O'Neil becomes
                // O''Neil; the filter is matched exactly against _id and as a substring of name
                // and description.
                String escaped = filter.replace("'", "''");
                String like = "%" + escaped + "%";
                String where;
                where = "_id = '" + escaped + "' OR " +
                        "asauh_name LIKE '" + like + "' OR " +
                        "asauh_desc LIKE '" + like + "' ";
                audits = assetAdapter.findWhere(where);
                message = "Showing audits with \"" + filter + "\" for id, name, description";
            }

            // Sorting happens before paging, so each later page continues the same order.
            Collections.sort(audits, new AssetNameComparator());
            updateLabels(message + " (" + audits.size() + " results)", null);
            loadedCount = 0;
            // getPageSize() sets the page size. If it returns 20 and there are 45 audits, 20
            // are shown now, loadedCount ends at 20, and LoadMoreTask adds 20 and then 5.
            for (int i = 0; i < getPageSize(); i++) {
                if (loadedCount < audits.size()) {
                    // Appends to displayedAudits rather than replacing it; onRefreshData supplies
                    // a fresh empty list before each load, so rows are not shown twice.
                    displayedAudits.add(((Asauh) audits.get(loadedCount)));
                    loadedCount++;
                }
            }
        } catch (Exception e) {
            e.toString();
        }

        // Returns the whole result even though only one page was copied; if the query throws,
        // audits keeps its previous value.
        return audits;
    }

    @Override
    protected void onRefreshData() {
        try {


            setupRefresh(null);
            statsTitleView = (TextView) findViewById(R.id.view_geo_inner_title);
            contentFrame = (FrameLayout) findViewById(R.id.content_frame);

            gridView = (GridView) findViewById(R.id.asset_grid);
            gridView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent1, View view1, int position1, long id1) {
                            // The tapped audit's id becomes selectedId, which the options dialog
                            // title and its actions read.
                            Asauh selected = (Asauh) gridView.getItemAtPosition(position1);
                            selectedId = selected.get_id();
                            saveSelectedPosition(position1);
                            // With no action mode open, a tap opens the options dialog; during
                            // selection, a tap toggles that audit like a long press.
                            if (actionMode == null) {
                                ArrayList<String> options = new ArrayList<String>();
                                options.add(getString(R.string.audit_opt_items));
                                options.add(getString(R.string.audit_opt_record));
                                options.add(getString(R.string.audit_opt_delete));
                                options.add(getString(R.string.audit_opt_asset_add));
                                options.add(getString(R.string.audit_opt_asset_add_all));
                                options.add(getString(R.string.audit_opt_asset_remove_all));

                                // Options are removed by their text, and removing text that is no
                                // longer in the list does nothing. This lets the permission checks
                                // overlap: without can_wrte_asauh and can_wrte_pelvazo, the
                                // asset-add option is removed once and the second removal has no
                                // effect.
                                if (!getUserPermissionBoolean("can_wrte_asauh")) {

                                    options.remove(getString(R.string.audit_opt_items));
                                    options.remove(getString(2131886209));
                                    options.remove(getString(R.string.audit_opt_record));
                                    options.remove(getString(R.string.audit_opt_asset_add));
                                    options.remove(getString(2131886222));
                                }
                                if (!getUserPermissionBoolean("can_delt_asauh")) {
                                    options.remove(getString(R.string.audit_opt_delete));
                                }

                                if (!getUserPermissionBoolean("can_read_pelvazo")) {
                                    options.remove(getString(R.string.audit_opt_asset_add_all));
                                    options.remove(getString(2131886388));
                                    options.remove(getString(R.string.audit_opt_asset_remove_all));
                                }
                                if (!getUserPermissionBoolean("can_wrte_pelvazo")) {
                                    options.remove(getString(R.string.audit_opt_asset_add));
                                    options.remove(getString(2131886222));
                                }

                                // The same filtered array is both shown as the dialog items and
                                // handed to AsauhActionListener, so a clicked index refers to this
                                // reduced list.
                                String[] cs = options.toArray(new String[options.size()]);
                                final String[] finalOptions = cs;
                                final Asauh finalSelected = selected;


                                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAsauhList.this);
                                builder.setTitle("Options for " + getAuditName(selectedId));
                                builder.setItems(finalOptions, new AsauhActionListener(ActivityAsauhList.this, finalOptions, finalSelected));
                                builder.show();
                            } else {
                                onPendingChanged(selectedId);
                            }
                        }
                    }
            );

            gridView.setOnItemLongClickListener(
                    new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent1, View view1, int position1, long id1) {
                            // Always toggles selection and returns true, which consumes the press
                            // so no click is delivered after it.
                            Asauh selected = (Asauh) gridView.getItemAtPosition(position1);
                            selectedId = selected.get_id();
                            onPendingChanged(selectedId);
                            return true;
                        }
                    }
            );

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // A page loads only when scrolling has stopped, the last row is visible and no
                    // selection is active. With 20 rows shown, a last visible position of 19 (>=
                    // 20 - 1) triggers it, but only if loadedCount is still below audits.size().
                    int last = gridView.getCount();
                    if (scrollState == SCROLL_STATE_IDLE
                            && (gridView.getLastVisiblePosition() >= last - 1)
                            && actionMode
                            == null) {
                        if (loadedCount < audits.size()) {
                            StorageManager.executeAsync(new LoadMoreTask(), new Void[0]);
                        }
                    }
                }
            });

            // Each refresh starts from an empty list and a new adapter, dropping earlier pages and
            // checks before LoadGridTask fills the grid again.
            displayedAudits = new ArrayList();
            adapter = new AssetAdapter(this, displayedAudits);
            gridView.setAdapter(adapter);
            new LoadGridTask(gridView, adapter).execute();

        } catch (Exception e) {
            e.toString();

        }
    }

    @Override
    protected List getDefaultList() {
        // Returns the checked audits by looking each one up again. The checked keys are audit ids,
        // because onPendingChanged is always called with selectedId and not with a grid position.
        List<Asauh> checkedAssets = new ArrayList<Asauh>();
        SparseBooleanArray checked = adapter.getCheckedPositions();
        for (int i = 0; i < checked.size(); i++) {
            // Entries whose value is false were unchecked and are skipped; an id whose lookup
            // fails or returns nothing is left out.
            if (checked.valueAt(i)) {
                try {
                    Asauh card = (Asauh) assetAdapter.findById(checked.keyAt(i)).get(0);
                    checkedAssets.add(card);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return checkedAssets;
    }

    @Override
    protected void onPendingChanged(int position) {
        boolean checked;

        adapter.toggleChecked(position);
        checked = adapter.getCheckedCount() > 0;
        // The first check opens the action mode and hides the toolbar, and removing the last check
        // closes it; the title shows the count, for example "3 selected".
        if (checked && actionMode == null) {
            actionMode = startSupportActionMode(new ActionModeCallback());
            setToolbarVisible(false);
        } else if (!checked && actionMode != null) {
            closeActionMode();
        }
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(adapter.getCheckedCount()) + " selected");
        }
    }

    @Override
    public void selectStatus(Assta status) {
        targetId = status.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public void selectCategory(Ascat category) {
        targetId = category.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public void onAuditSaved() {
        // A saved audit rebuilds the whole grid, so the new data and paging start from the top.
        onRefreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after any returned activity, whatever the request or result code.
        onRefreshData();
    }

    @Override
    public void selectAsset(Pelvazo asset) {

    }

    @Override
    public void selectLocation(Asloc location) {
        targetId = location.get_id();
        confirmMove(getActionMode());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMode(29);
        setContentView(R.layout.activity_asset_hand_list);
        applyPadding(findViewById(R.id.asset_grid));
        setupToolbar(getString(R.string.title_asset_audits), null, false);
        findContainer();
        // Position 0 is stored so a fresh screen starts at the first row.
        saveSelectedPosition(0);

        handleSearchIntent(getIntent());
        onRefreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add-audit menu appears only with can_wrte_asauh; the search menu is always added.
        if (getUserPermissionBoolean("can_wrte_asauh")) {
            getMenuInflater().inflate(R.menu.menu_audit_add, menu);
        }
        getMenuInflater().inflate(R.menu.menu_assets_searchable, menu);
        setupSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent, and the old query is cleared
        // before the new search is handled.
        setIntent(intent);
        setSearchQuery("");
        handleSearchIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    @Override
    public void selectList(Aslst list) {
        targetId = list.get_id();
        confirmMove(getActionMode());
    }

    /**
     * Loads the next page: the loop runs on a background thread, and the rows are appended and the
     * grid rebound on the UI thread.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        private ArrayList pageItems = new ArrayList();

        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingLayout();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Same page loop as getOptionList: it moves loadedCount forward by at most
            // getPageSize(), so 45 audits with 20 already shown gives 20 and then 5.
            for (int i = 0; i < getPageSize(); i++) {
                if (loadedCount < audits.size()) {
                    pageItems.add(((Asauh) audits.get(loadedCount)));
                    loadedCount++;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The last visible position is read before rebinding, because setAdapter resets the
            // scroll; setSelection then returns the user to that row.
            int currentIndex = gridView.getLastVisiblePosition();
            try {
                int sz = pageItems.size();
                for (int i = 0; i < sz; i++) {
                    displayedAudits.add(((Asauh) pageItems.get(i)));
                }
                // A new adapter drops checked state, which does no harm here because paging starts
                // only when no action mode is open.
                adapter = new AssetAdapter(ActivityAsauhList.this, displayedAudits);
                gridView.setAdapter(adapter);
                gridView.setSelection(currentIndex);
            } catch (Exception e) {
                e.toString();
            }
            hideSummaryBar();
        }
    }

    @Override
    protected void onDataChanged() {
        // Reports a data change by syncing "Audit" data with the flag pattern used for this
        // screen.
        syncData("Audit", false, true, false, false);
    }
}
