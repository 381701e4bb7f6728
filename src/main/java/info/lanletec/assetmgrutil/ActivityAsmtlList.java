/*
 * Shows maintenance records (Asmtl) in a paged grid that supports multi-select deletion. onCreate
 * reads the launch intent into currentCount and reportItem2, then calls onRefreshData.
 * onRefreshData wires the grid listeners, creates an empty loadedItems list with its adapter, and
 * starts LoadGridTask. getOptionList builds results from an asset filter, an expiry report or a
 * search term, and fills the first page. Scrolling to the end runs LoadMoreTask, and clicks in
 * selection mode go through onPendingChanged, which starts or closes the action mode whose delete
 * item reads the checked records back through getDefaultList.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import app.db.error.DatabaseException;
import app.assetmgr.AssetContract;
import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of maintenance records. All matches are held in results, and the grid shows loadedItems,
 * which grows one page of getPageSize() items at a time. For example, with 45 results and a
 * page size of 20, the grid shows 20, then 40, then 45.
 */
public class ActivityAsmtlList extends AssetBaseActivity {

    private GridView gridView;
    /**
     * Every record matched by the last getOptionList call, in display order; the grid only ever
     * holds a prefix of it.
     */
    private ArrayList results;
    /**
     * Index in results of the next record to page in, which also equals how many records have been
     * paged in so far.
     */
    private int displayedCount = 0;
    /**
     * The same list object the adapter holds, so appending to it changes what the grid can show.
     */
    protected ArrayList loadedItems;
    /**
     * Replaced by LoadMoreTask after each page, so the selection state lives in whichever adapter
     * instance is current.
     */
    private AssetListAdapter2 adapter;
    /**
     * Expiry report passed in the launch intent; it is used only when there is no search term and
     * no asset filter.
     */
    private _VOReportsItem reportItem2;

    @Override
    protected final void onRefreshData() {
        try {
            setupRefresh(null);
            statsTitleView = findViewById(R.id.statsTitleView);
            contentFrame = findViewById(R.id.contentFrame);

            gridView = findViewById(R.id.gridView);
            // Outside selection mode a tap opens the details dialog; while an action mode is open,
            // a tap toggles the check just like a long press.
            gridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                Asmtl selectedItem = (Asmtl) gridView.getItemAtPosition(position);
                selectedId = selectedItem.get_id();
                saveSelectedPosition(position);
                if (actionMode == null) {
                    showDetailsDialog(selectedItem);
                } else {
                    onPendingChanged(selectedId);
                }
            });
            // Always toggles the check and returns true to consume the press, so no ordinary click
            // follows it.
            gridView.setOnItemLongClickListener((parent, view, position, id) -> {
                Asmtl selectedId1 = (Asmtl) gridView.getItemAtPosition(position);
                selectedId = selectedId1.get_id();
                onPendingChanged(selectedId);
                return true;
            });
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Index of the last adapter item; with 20 loaded items, pos is 19.
                    int pos = gridView.getCount() - 1;
                    // Paging is checked only when scrolling stops with the last item on screen,
                    // not on every scroll frame.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && gridView.getLastVisiblePosition() >= pos) {
                        // No paging happens while records are being selected, or once
                        // displayedCount has reached results.size().
                        if (actionMode == null && displayedCount < results.size()) {

                            StorageManager.executeAsync(new LoadMoreTask(), new Void[0]);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            // A fresh list on every refresh drops pages loaded earlier; getOptionList then appends
            // the first page to it.
            loadedItems = new ArrayList();
            adapter = new AssetListAdapter2(this, loadedItems, false);
            gridView.setAdapter(adapter);

            LoadGridTask loadGridTask = new LoadGridTask(gridView, adapter);

            loadGridTask.execute();
        } catch (Exception ignored) {
        }
    }

    /**
     * With a blank term, uses the asset filter when currentCount > -1, else the expiry report,
     * else all records. A non-blank term joins records whose description matches with the records
     * of every asset whose name matches. Returns results, which stays empty when nothing matches
     * or when a step throws.
     */
    @Override
    protected final List<?> getOptionList(final String menuResourceName) {
        try {

            results = new ArrayList();
            String summaryTitle = "";
            boolean sortedByExpiry = false;
            if (isBlankString(menuResourceName)) {
                // currentCount is -1 when the intent carried no PARENT_RECORD_ID.
                if (currentCount > -1) {
                    results = amountAdapter.getByAscd(currentCount);
                    AssetBaseActivity.sortByDateTimeDesc(results);
                    summaryTitle = "Maintenance records for: " + getAssetName(currentCount);
                } else if (reportItem2 != null) {
                    results = loadReportList(reportItem2);
                    Collections.sort(results, new AsmtlExpiryComparator());
                    sortedByExpiry = true;

                    // A report name starting with "0 day" becomes " today…" and one starting with
                    // "1 day" becomes " tomorrow…"; any other name, e.g. "5 days", gets " in "
                    // prepended, giving "Maintenance records expiring in 5 days".
                    String datePart = reportItem2.getName().replaceFirst("^0 day", " today").replaceFirst("^1 day", " tomorrow");
                    if (!(datePart.contains("today") || datePart.contains("tomorrow"))) {
                        datePart = " in " + datePart;
                    }
                    summaryTitle = "Maintenance records expiring" + datePart;
                } else {
                    results = amountAdapter.getAll();
                    AssetBaseActivity.sortByDateTimeDesc(results);
                    summaryTitle = "All maintenance records";
                }
            } else {
                List<Asmtl> filteredAsmtl = new ArrayList();
                // The term is wrapped in % wildcards on both sides before the lookup.
                ArrayList asetResults = amountAdapter.getByDesc("%" + menuResourceName + "%");

                if (!AssetBaseActivity.isEmptyList(asetResults)) {
                    filteredAsmtl.addAll(asetResults);
                }

                ArrayList<Pelvazo> matchedAssets = assetDao.findByName("%" + menuResourceName + "%");
                for (Pelvazo asset : matchedAssets) {

                    ArrayList<Asmtl> asmtl = amountAdapter.getByAscd(asset.get_id());
                    if (!AssetBaseActivity.isEmptyList(asmtl)) {
                        for (Asmtl eventToAdd : asmtl) {
                            // contains relies on Asmtl equality, so a record matched both by
                            // description and by asset name is listed once.
                            if (!filteredAsmtl.contains(eventToAdd)) {
                                filteredAsmtl.add(eventToAdd);
                            }
                        }
                    }
                }
                if (!AssetBaseActivity.isEmptyList(filteredAsmtl)) {
                    results = (ArrayList) filteredAsmtl;
                    summaryTitle = "Showing records with \"" + menuResourceName + "\" in desc or asset name";
                } else {
                    // results stays the empty list from the start, and the title prefix stays
                    // empty.
                    showToast(Toast.LENGTH_SHORT, "No records found... Try again");
                }
            }
            // Sort for descending time
            if (!sortedByExpiry) {
                // Skipped for the expiry report so the AsmtlExpiryComparator order survives;
                // search results get their only sort here.
                AssetBaseActivity.sortByDateTimeDesc(results);
            }
            updateLabels(summaryTitle + " (" + results.size() + " results)", null);
            // Fills the first page. With 45 results and a page size of 20, items 0–19 are appended
            // and displayedCount ends at 20; with 5 results, all 5 are appended.
            displayedCount = 0;
            for (int i = 0; i < getPageSize(); i++) {
                if (i < results.size()) {
                    loadedItems.add((Asmtl) results.get(i));
                    displayedCount++;
                }
            }
        } catch (Exception ignored) {
        }
        return results;
    }

    /**
     * Takes the next page from results in the background, then appends it on the UI thread and
     * rebuilds the adapter. For example, with displayedCount 40 and 45 results, it takes 5
     * records, ends at 45, and the loop breaks early.
     */
    private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        private ArrayList pendingItems;

        LoadMoreTask() {
            pendingItems = new ArrayList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingLayout();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < getPageSize(); i++) {
                if (displayedCount < results.size()) {
                    pendingItems.add((Asmtl) results.get(displayedCount));
                    displayedCount++;
                } else {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Captured before setAdapter, which resets the scroll position, so setSelection
                // can return the user to where the old list ended.
                int position = gridView.getLastVisiblePosition();
                for (int i = 0; i < pendingItems.size(); i++) {
                    loadedItems.add((Asmtl) pendingItems.get(i));
                }
                adapter = new AssetListAdapter2(ActivityAsmtlList.this, loadedItems, false);
                gridView.setAdapter(adapter);
                gridView.setSelection(position);
            } catch (Exception ignored) {
            }
            // Outside the try, so the bar is hidden even when appending fails.
            hideSummaryBar();
        }
    }

    /**
     * Checked keys are record ids, because both listeners pass get_id() to onPendingChanged. Each
     * key is looked up and its first match is taken, and a failed lookup silently drops that
     * record.
     */
    @Override
    protected final List getDefaultList() {
        List list = new ArrayList();
        SparseBooleanArray checked = adapter.getCheckedItems();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                try {
                    list.add(amountAdapter.getById(checked.keyAt(i)).get(0));
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    /**
     * The first check starts the action mode and hides the toolbar, the last uncheck closes it,
     * and in between the title shows the count, e.g. "3 selected".
     */
    @Override
    protected final void onPendingChanged(int id) {
        adapter.toggleChecked(id);

        final boolean HAS_ACTION = adapter.getCheckedItemCount() > 0;
        if (HAS_ACTION && actionMode == null) {
            actionMode = startSupportActionMode(new ActionModeCallback());
            setToolbarVisible(false);
        } else if (!HAS_ACTION && actionMode != null) {
            closeActionMode();
        }
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(adapter.getCheckedItemCount()) + " selected");
        }
    }

    @SuppressLint({"InflateParams"})
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asmtl_list);
        applyPadding(findViewById(R.id.gridView));
        setupToolbar(getString(R.string.lbl_maintenance_details), null, false);

        AssetDatabaseHelper.getInstance(this);
        setMode(17);

        Intent launchIntent = getIntent();
        // Null when the screen was not opened from an expiry report.
        reportItem2 = launchIntent.getParcelableExtra(AssetContract.MAINTENANCE_EXPIRY_DATE[1]);
        String parentCount = launchIntent.getStringExtra("PARENT_RECORD_ID");
        if (parentCount != null) {
            // A non-numeric extra makes Integer.parseInt throw NumberFormatException out of
            // onCreate.
            currentCount = Integer.parseInt(parentCount);
        } else {
            currentCount = -1;
        }
        findContainer();
        saveSelectedPosition(0);
        handleSearchIntent(getIntent());
        // Runs last so that currentCount and reportItem2 are already set when the list source is
        // chosen.
        onRefreshData();
    }

    @Override
    protected final void onNewIntent(final Intent intent) {
        // setIntent makes later getIntent calls see the new search; this method does not refresh
        // the grid itself.
        setIntent(intent);
        setSavedTitle("");
        handleSearchIntent(intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The write menu needs the can_wrte_asmtl permission, while the search menu is always
        // added.
        if (getUserPermissionBoolean("can_wrte_asmtl")) {
            getMenuInflater().inflate(R.menu.menu_asmtl, menu);
        }
        getMenuInflater().inflate(R.menu.menu_search, menu);
        setupSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful result for request 15, the returned record is appended and loadedItems
        // is re-sorted by time.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            displayedCount++;
            int returnedId = data.getIntExtra("com.assetmgr.ASSET_ID", -1);
            if (returnedId != -1) {
                try {
                    Asmtl newItem = (Asmtl) amountAdapter.getById(returnedId).get(0);
                    loadedItems.add(newItem);
                    AssetBaseActivity.sortByDateTimeDesc(loadedItems);
                } catch (DatabaseException ignored) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code and replaces loadedItems with a new list.
        onRefreshData();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onDataChanged() {
        syncData("Maintenance", false, true, false, false);
    }

    private final class ActionModeCallback implements ActionMode.Callback {
        private ActionModeCallback() {
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_asmtl_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            try {
                // Without the can_delt_asmtl permission the delete item is hidden, leaving an
                // action mode that can only select.
                if (!getUserPermissionBoolean("can_delt_asmtl")) {
                    menu.findItem(R.id.action_delete_asmtl).setVisible(false);
                }
            } catch (Exception ignored) {
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            int items = item.getItemId();
            // Any other item returns false, so it is left unhandled.
            if (items != R.id.action_delete_asmtl) {
                return false;
            } else {
                confirmDelete(1, actionMode);
                return true;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing checks here covers every way the mode can end, whether through
            // closeActionMode or the close button.
            adapter.clearChecked();
            actionMode = null;
            setToolbarVisible(true);
        }
    }
}
