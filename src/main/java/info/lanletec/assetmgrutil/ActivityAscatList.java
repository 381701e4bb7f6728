/*
 * Shows categories in a grid that loads one page at a time, with a per-item options dialog and a
 * multi-select action mode for deleting. getOptionList fetches every matching row into results,
 * sorts it by name and copies the first page into items, which backs the grid adapter. Scrolling
 * to the end of the grid runs LoadMoreTask, which appends the next page; the two share loadedCount
 * as the position reached in results. onPendingChanged starts the action mode on the first checked
 * item and closes it when none remain. The selection-dialog callbacks store the picked target id
 * and ask to confirm a move.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;
import app.db.error.DatabaseException;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements the selection listener so that a picked location, category, status or list becomes
 * targetId for a move, while a picked asset does nothing.
 */
public class ActivityAscatList extends AssetBaseActivity implements SelectionDialogFragment.SelectionListener {

    /**
     * results holds every row for the current query in name order, and items holds only the rows
     * already given to the grid.
     */
    private ArrayList results;
    private GridView gridView;
    private CategoryAdapter adapter;
    protected ArrayList items;
    /**
     * Counts the rows of results copied into items, which also makes it the index of the next row
     * LoadMoreTask takes.
     */
    private int loadedCount = 0;

    @Override
    protected final List<?> getOptionList(String searchText) {
        try {
            final Intent intent = this.getIntent();
            // A request code of 57 switches to the sub-category view, and any other value,
            // including the default 0, shows top-level categories.
            final int requestCode = intent.getIntExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
            String label;

            if (!isBlankString(searchText)) {
                label = "Showing categories with \"" + searchText + "\" for id, name, description";
                // quotes are doubled so the search text stays inside the SQL literals
                final String escapedText = searchText.replace("'", "''");
                final String likeClause = "%" + escapedText + "%";
                // The id must match exactly, while name and description match by substring, so
                // searching "ab" finds a category named "Cables".
                String where = "_id = '" + escapedText + "' OR ascat_name LIKE '" + likeClause + "' OR ascat_desc LIKE '" + likeClause + "' ";
                results = categoryDao.findWhere(where);
            } else {
                if (requestCode == 57) {
                    // The parent id comes from the ASSET_ID extra, or -1 if it is absent, and is
                    // kept as both currentCount and selectedId.
                    currentCount = getIntent().getIntExtra("com.assetmgr.ASSET_ID", -1);
                    selectedId = currentCount;
                    results = categoryDao.findByCcod(currentCount);
                    label = "Sub-categories of " + getCategoryName(currentCount);
                } else {
                    // Top-level categories are those whose parent code is 0 or not set.
                    results = categoryDao.findWhere("ascat_ccod = 0 OR ascat_ccod IS NULL");
                    label = "Showing top level categories";
                }
            }

            Collections.sort(results, new AscatNameComparator());
            updateLabels(label + " (" + results.size() + " results)", null);
            // The first page takes at most getPageSize() rows. For example, with that value
            // at 20 and 55 results, 20 rows go to items now and 35 wait for LoadMoreTask.
            loadedCount = 0;
            // items is not cleared here; onRefreshData gives it a fresh empty list before the grid
            // is loaded.
            for (int i = 0; i < getPageSize() && i < results.size(); i++) {
                items.add((Ascat) results.get(i));
                loadedCount++;
            }
        } catch (Exception e) {
            // After any failure, results is empty and loadedCount is 0, so the scroll listener's
            // loadedCount < results.size() check never starts LoadMoreTask.
            results = new ArrayList();
            loadedCount = 0;
            updateLabels("Categories could not be loaded (0 results)", null);
        }
        return results;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The add-new item appears only with category write permission, but the search view is
        // added in every case.
        if (getUserPermissionBoolean("can_wrte_ascat")) {
            final MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.addnew, menu);
        }

        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.searchview, menu);

        setupSearchView();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onRefreshData() {
        try {

            // Views, listeners and the adapter are rebuilt on every call, including each return
            // through onActivityResult.
            setupRefresh(null);

            statsTitleView = (TextView) findViewById(R.id.summary);
            contentFrame = (FrameLayout) findViewById(R.id.content_frame);
            gridView = (GridView) findViewById(R.id.category_grid);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    Ascat selectedItem = (Ascat) gridView.getItemAtPosition(position);

                    selectedId = selectedItem.get_id();
                    setFilterText(selectedItem.getAscat_name());
                    saveSelectedPosition(position);

                    // Outside the action mode a tap opens the dialog of permitted options, and
                    // inside it a tap toggles the item's check just as a long press does.
                    if (actionMode == null) {
                        final ArrayList optionsList = initNamesList();
                        final int listSize = optionsList.size();
                        // AlertDialog.Builder.setItems needs a CharSequence array, so the list is
                        // copied into a String[] of the same length.
                        final String arr[] = Arrays.copyOf(optionsList.toArray(), listSize, String[].class);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAscatList.this);
                        builder.setTitle("Options for " + getCategoryName(selectedId));
                        builder.setItems(arr, new AscatMenuClickListener(ActivityAscatList.this, arr));
                        builder.show();
                    } else {
                        onPendingChanged(selectedId);
                    }
                }
            });

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

                    Ascat selectedItem = (Ascat) gridView.getItemAtPosition(position);
                    selectedId = selectedItem.get_id();
                    setFilterText(selectedItem.getAscat_name());
                    onPendingChanged(selectedId);
                    return true;
                }
            });

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int threshold = 1;
                    int count = gridView.getCount();

                    // load the next page once the end of the grid is reached
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // This runs only when scrolling stops. With a threshold of 1 and 40 rows
                        // in the grid, a page loads once position 39, the last row, is visible.
                        if (gridView.getLastVisiblePosition() >= count - threshold) {
                            // No page loads during the action mode or after every row of results
                            // has been paged in.
                            if (actionMode == null && loadedCount < results.size()) {
                                StorageManager.executeAsync(new LoadMoreTask(), new Void[0]);
                            }
                        }
                    }
                }

            });

            items = new ArrayList();

            adapter = new CategoryAdapter(ActivityAscatList.this, items);
            gridView.setAdapter(adapter);
            // items and the adapter exist before the task starts, so getOptionList has a list to
            // fill.
            new LoadGridTask(gridView, adapter).execute();
        } catch (Exception e) {
        }
    }

    /**
     * Copies the next page out of results in the background, then appends it to items on the UI
     * thread and rebinds the grid while keeping its scroll position.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        private ArrayList pendingAscats = new ArrayList();

        LoadMoreTask() {

            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingLayout();
        }

        @Override
        protected final Void doInBackground(final Void... params) {

            // Takes up to getPageSize() more rows and stops at the end of results.
            for (int i = 0; i < getPageSize() && loadedCount < results.size(); i++) {
                // Only references are copied here, and items, which the adapter reads, is changed
                // only later in onPostExecute on the UI thread.
                pendingAscats.add((Ascat) results.get(loadedCount));
                loadedCount++;
            }
            return null;
        }

        @Override
        protected final void onPostExecute(final Void params) {

            try {
                // The position is taken before the new adapter resets the scroll and is restored
                // with setSelection afterwards.
                int position = gridView.getLastVisiblePosition();

                for (int i = 0; i < pendingAscats.size(); i++) {
                    items.add((Ascat) pendingAscats.get(i));
                }

                adapter = new CategoryAdapter(ActivityAscatList.this, items);

                gridView.setAdapter(adapter);
                gridView.setSelection(position);
            } catch (Exception ignored) {
            }

            hideSummaryBar();
        }
    }

    /**
     * Builds the full option list and then drops entries by permission and preference.
     * remove(Object) drops the first equal label and ignores one that is absent, so removing
     * menu_assetmap under both write checks does no harm.
     */
    private ArrayList initNamesList() {
        final ArrayList optionsList = new ArrayList();

        optionsList.add(getString(R.string.menu_editcat));
        optionsList.add(getString(R.string.menu_add));
        optionsList.add(getString(R.string.menu_delcat));
        optionsList.add(getString(R.string.menu_view_rec));
        optionsList.add(getString(R.string.assets_submenu));
        optionsList.add(getString(R.string.menu_move));
        optionsList.add(getString(R.string.menu_remove_from_category));
        optionsList.add(getString(R.string.menu_assetmap));

        // When the polling preference is off, two more entries are removed by their resource ids.
        if (!prefs.getBoolean(getString(R.string.address_pollingoptions), false)) {
            optionsList.remove(getString(2131886450));
            optionsList.remove(getString(2131886942));
        }

        if (!getUserPermissionBoolean("can_wrte_ascat")) {
            optionsList.remove(getString(R.string.menu_editcat));
            optionsList.remove(getString(R.string.menu_add));
            optionsList.remove(getString(R.string.menu_assetmap));
        }
        if (!getUserPermissionBoolean("can_delt_ascat")) {
            optionsList.remove(getString(R.string.menu_delcat));
        }

        if (!getUserPermissionBoolean("can_read_pelvazo")) {
            optionsList.remove(getString(R.string.assets_submenu));
            optionsList.remove(getString(R.string.menu_remove_from_category));
            optionsList.remove(getString(R.string.menu_move));
        }
        if (!getUserPermissionBoolean("can_wrte_pelvazo")) {
            optionsList.remove(getString(R.string.menu_assetmap));
        }

        return optionsList;
    }

    /**
     * Treats each checked key as a category id, because onPendingChanged toggles checks by id, and
     * adds the first row found for it. Ids whose lookup throws DatabaseException are skipped.
     */
    @Override
    protected final List getDefaultList() {
        ArrayList selectedList = new ArrayList();
        SparseBooleanArray array = adapter.getCheckedPositions();

        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i)) {
                try {
                    ArrayList list = categoryDao.findById(array.keyAt(i));
                    selectedList.add((Ascat) list.get(0));
                } catch (DatabaseException e) {
                }
            }
        }
        return selectedList;
    }

    @Override
    protected final void onPendingChanged(final int selectedId) {
        boolean hasCheckedItems;

        // For example, checking two categories sets the title to "2 selected", and unchecking both
        // closes the action mode.
        adapter.toggleChecked(selectedId);

        hasCheckedItems = adapter.getCheckedCount() > 0;

        if (hasCheckedItems && actionMode == null) {
            // there are some selected items, start the actionMode
            actionMode = startSupportActionMode(new CategoryActionModeCallback());
        } else if (!hasCheckedItems && actionMode != null) {
            // there no selected items, finish the actionMode
            closeActionMode();
        }

        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(adapter.getCheckedCount()) + " selected");
        }
    }

    /**
     * targetId is passed to confirmMove along with the current action mode, which acts on the
     * checked categories.
     */
    @Override
    public final void selectLocation(final Asloc asloc) {
        targetId = asloc.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public final void selectCategory(final Ascat category) {
        targetId = category.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public final void selectAsset(final Pelvazo asset) {
        // No implementation
    }

    @Override
    public final void selectStatus(final Assta status) {
        targetId = status.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public final void selectList(final Aslst list) {
        targetId = list.get_id();
        confirmMove(getActionMode());
    }

    @Override
    @SuppressLint("InflateParams")
    protected final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ascat);
        applyPadding(findViewById(R.id.category_grid));

        setCurrentKey(AssetContract.CATEGORIES_TABLE[1]);
        setMode(4);

        final String title = getString(R.string.menu_org_title);

        setupToolbar(title, null, false);

        findContainer();

        // The selection starts at position 0 each time the activity is created.
        saveSelectedPosition(0);

        handleSearchIntent(getIntent());
        onRefreshData();

    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        // Any returning activity, whatever its result, causes a full reload.
        onRefreshData();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        // Replacing the intent lets getOptionList read the new extras, such as the request code,
        // on the next load.
        setIntent(intent);
        setSavedTitle("");
        handleSearchIntent(intent);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    @Override
    protected final void onDataChanged() {
        syncData("Category", false, true, false, false);
    }

    private final class CategoryActionModeCallback implements ActionMode.Callback {

        CategoryActionModeCallback() {
        }

        @Override
        public final boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {

            final android.view.MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.cat_action_mode_menu, menu);
            return true;

        }

        @Override
        public final boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
            boolean retval = true;
            // The toolbar stays hidden while the action mode is shown and comes back in
            // onDestroyActionMode.
            setToolbarVisible(false);
            try {
                // Delete is hidden without delete permission; any exception from the menu lookup
                // is ignored and the menu is still shown.
                if (!getUserPermissionBoolean("can_delt_ascat")) {
                    menu.findItem(R.id.action_delete).setVisible(false);
                }
            } catch (Exception e) {
            }

            return retval;
        }

        @Override
        public final boolean onActionItemClicked(final ActionMode actionMode, final MenuItem menuItem) {
            boolean retval = false;

            int id = menuItem.getItemId();
            if (id == R.id.action_delete) {
                confirmDelete(1, actionMode);
                retval = true;
            }

            return retval;
        }

        @Override
        public final void onDestroyActionMode(final ActionMode actionMode) {
            // Runs however the mode ends, so checks are cleared and actionMode is null again,
            // letting the next check start a new mode.
            adapter.clearChecked();
            ActivityAscatList.this.actionMode = null;
            setToolbarVisible(true);
        }


    }

}
