/*
 * Lists Aslst records in a paged grid with text search, a per-list options dialog, multi-select
 * with a delete action, and a background task that clears a list. onCreate handles any search
 * intent and then calls onRefreshData, which wires the grid listeners, gives the grid a fresh
 * items list and adapter, and starts LoadGridTask. getOptionList puts the full sorted result in
 * lists and copies the first page into items. Scrolling to the bottom runs LoadMoreTask for the
 * next page. Paging state is shared through lists, items, loadedCount and adapter, and actionMode
 * being non-null switches taps from opening the options dialog to toggling selection.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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


import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.client.AssetMgrClient;
import app.assetmgr.StorageManager;

import org.json.JSONObject;

public class ActivityAslstList extends AssetBaseActivity implements ListEditDialog.OnListSavedListener, SelectionDialogFragment.SelectionListener {
    /**
     * lists holds the whole sorted result of the last search, while items holds only the rows
     * already handed to the grid.
     */
    private ArrayList lists;
    private GridView gridView;
    protected ArrayList items;
    private AslstListAdapter adapter;

    /**
     * Index in lists of the next row to page in. getOptionList resets it to 0 and advances it for
     * the first page, and LoadMoreTask advances it for each later page, so rows are loaded while
     * loadedCount is below lists.size().
     */
    private int loadedCount = 0;

    /**
     * Blank text loads every list; other text matches lists whose id equals the text or whose name
     * or description contains it. The result is sorted and returned whole, and only its first page
     * goes into items. If the repository throws, the exception is swallowed and lists keeps
     * whatever value it held before.
     */
    @Override
    protected List<?> getOptionList(String text) {

        String query;

        try {
            if (isBlankString(text)) {
                lists = listRepo.listAll();
                query = "Showing all Lists";
            } else {
                // quotes are doubled so the search text stays inside the SQL literals
                String escaped = text.replace("'", "''");
                String pattern = "%" + escaped + "%";
                // For the text ab this gives "_id = 'ab' OR aslst_name LIKE '%ab%' OR aslst_desc
                // LIKE '%ab%' ", and O'Neil is written as O''Neil.
                String selection = "_id = '" + escaped + "' OR aslst_name LIKE '" + pattern + "' OR aslst_desc LIKE '" + pattern + "' ";

                lists = listRepo.findWhere(selection);
                query = "Showing lists with \"" + text + "\" for id, name, description";

            }

            // Sorting happens before paging, so page boundaries follow AslstNameComparator's order
            // and not the repository's order.
            Collections.sort(lists, new AslstNameComparator());

            // With no search text and 12 rows, the label reads "Showing all Lists (12 results)".
            updateLabels(query + " (" + lists.size() + " results)", null);

            loadedCount = 0;

            int i;
            // First page: at most getPageSize() lists, and fewer if the result is shorter.
            // Rows are appended to items, which this method never clears, so onRefreshData
            // supplies a fresh items list before each load.
            for (i = 0; i < getPageSize() && i < lists.size(); i++) {
                items.add((Aslst) lists.get(i));
                loadedCount++;
            }

        } catch (Exception e) {
            e.toString();
        }

        return (lists);

    }

    /**
     * The Yes button passes the given list to AslstDeleteListener. The message names the list
     * through the activity's selectedId.
     */
    static void showClearConfirm(ActivityAslstList activity, Aslst list) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialog.setTitle("Confirm List Clear...");

        // Setting Dialog Message
        alertDialog.setMessage("Clear list - " + activity.getAslstName(activity.selectedId));

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("Yes", new AslstDeleteListener(activity, list));

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", new DismissDialogListener4());

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onSyncRequested() {
        syncData("List", false, true, false, false);
    }

    @Override
    protected void onRefreshData() {
        try {
            super.setupRefresh(null);
            statsTitleView = (TextView) findViewById(R.id.assetStatsText);

            contentFrame = (FrameLayout) findViewById(2131296913);

            gridView = (GridView) findViewById(R.id.assetGridView);

            // With no action mode, a tap opens the options dialog for the tapped list. While rows
            // are selected, a tap toggles that row's selection instead.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    Aslst list = (Aslst) gridView.getItemAtPosition(pos);
                    selectedId = list.get_id();

                    saveSelectedPosition(pos);

                    if (actionMode == null) {

                        // Every option is added first and then removed by permission.
                        // ArrayList.remove(Object) does nothing when the string is already gone,
                        // so options named under both write checks are dropped safely whichever
                        // check fails first.
                        ArrayList<String> options = new ArrayList<String>();

                        options.add(getString(2131886315));
                        options.add(getString(2131886312));
                        options.add(getString(2131886313));
                        options.add(getString(2131886314));
                        options.add(getString(2131886310));
                        options.add(getString(2131886311));
                        options.add(getString(2131886317));
                        options.add(getString(2131886388));
                        options.add(getString(2131886316));

                        if (!getUserPermissionBoolean("can_wrte_aslst")) {

                            options.remove(getString(2131886315));
                            options.remove(getString(2131886312));
                            options.remove(getString(2131886313));
                            options.remove(getString(2131886310));
                            options.remove(getString(2131886316));

                        }

                        if (!getUserPermissionBoolean("can_delt_aslst")) {

                            options.remove(getString(2131886314));

                        }

                        if (!getUserPermissionBoolean("can_read_pelvazo")) {

                            options.remove(getString(2131886311));
                            options.remove(getString(2131886388));
                            options.remove(getString(2131886317));

                        }

                        if (!getUserPermissionBoolean("can_wrte_pelvazo")) {

                            options.remove(getString(2131886310));
                            options.remove(getString(2131886316));

                        }

                        Object[] optionArray = options.toArray();
                        // setItems needs a String[], so the Object[] from toArray is copied into
                        // one. AslstMenuListener gets the same array, so the position of a clicked
                        // item maps to the label shown.
                        String[] actions = Arrays.copyOf(optionArray, optionArray.length, String[].class);

                        AlertDialog.Builder listDialog = new AlertDialog.Builder(ActivityAslstList.this);

                        //Open the menu
                        listDialog.setTitle("Options for " + getAslstName(selectedId));
                        listDialog.setItems(actions, new AslstMenuListener(ActivityAslstList.this, actions, list));
                        listDialog.show();
                    } else {
                        onPendingChanged(selectedId);
                    }

                }
            });

            // A long press always goes to selection, even outside action mode. Returning true
            // consumes the event, so the normal click handler does not also run.
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    Aslst list = (Aslst) gridView.getItemAtPosition(pos);
                    selectedId = list.get_id();

                    onPendingChanged(selectedId);
                    return true;
                }
            });

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                }

                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    int pos = gridView.getCount() - 1;

                    // A scrollState of 0 is SCROLL_STATE_IDLE, so paging starts only once
                    // scrolling stops with the last row visible. With 45 lists and a page size of
                    // 20, loads go 20, 40, 45, and after that loadedCount equals lists.size() and
                    // no more tasks start.
                    if (scrollState == 0 && gridView.getLastVisiblePosition() >= pos) {
                        //Bottom of list reached!

                        if (actionMode == null) {
                            if (loadedCount < lists.size()) {
                                StorageManager.executeAsync(new LoadMoreTask(), new Void[0]);
                            }
                        }
                    }
                }
            });

            // getOptionList only appends to items, so a new list is created before each load to
            // keep rows from the previous search out of the grid.
            items = new ArrayList();
            adapter = new AslstListAdapter(this, items);
            gridView.setAdapter(adapter);

            new LoadGridTask(this.gridView, adapter).execute(new Void[0]);

        } catch (Exception e) {
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setSavedTitle("");
        handleSearchIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity reloads the grid, whatever its request or result code.
        onRefreshData();
    }

    /**
     * Builds the list of checked rows. Only entries whose flag is true are used, and each key is
     * looked up with findById, taking the first row found. A lookup that throws or finds nothing
     * (get(0) on an empty list throws) is skipped, so the result can be shorter than the checked
     * count.
     */
    @Override
    protected List getDefaultList() {
        List list = new ArrayList();
        SparseBooleanArray selected = adapter.getCheckedItems();

        for (int i = 0; i < selected.size(); ++i) {
            if (selected.valueAt(i)) {
                try {
                    int pos = selected.keyAt(i);
                    int listId = pos;
                    ArrayList rows = listRepo.findById(listId);
                    Aslst list2 = (Aslst) rows.get(0);
                    list.add(list2);
                } catch (Exception e) {
                }
            }
        }

        return list;
    }

    @Override
    protected void onPendingChanged(int position) {
        adapter.toggleSelection(position);
        boolean hasCheckedItems = adapter.getCheckedCount() > 0;


        if (hasCheckedItems && actionMode == null) {
            // there are some selected items, start the actionMode
            actionMode = startSupportActionMode(new ActionModeCallback());
            setToolbarVisible(false);

        } else if (!hasCheckedItems && actionMode != null) {
            // there no selected items, finish the actionMode
            closeActionMode();
        }

        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(adapter.getCheckedCount()) + " selected");
        }
    }

    @Override
    public void onListSaved() {
        onRefreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMode(28);
        setContentView(R.layout.dashboard_gridview);

        View grid = findViewById(R.id.assetGridView);

        super.applyPadding(grid);
        super.setupToolbar(getString(R.string.title_lists), null, false);

        findContainer();

        // The saved grid position is reset to the top before the first load.
        super.saveSelectedPosition(0);

        Intent intent = getIntent();
        super.handleSearchIntent(intent);

        this.onRefreshData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu for creating lists appears only with write permission. The search menu is
        // always added.
        if (getUserPermissionBoolean("can_wrte_aslst")) {
            this.getMenuInflater().inflate(R.menu.list_menu, menu);
        }
        this.getMenuInflater().inflate(R.menu.search_menu, menu);
        setupSearchView();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void selectLocation(Asloc location) {
        targetId = location.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public void selectCategory(Ascat category) {
        targetId = category.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public void selectStatus(Assta status) {
        targetId = status.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public void selectList(Aslst list) {
        targetId = list.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public void selectAsset(Pelvazo asset) {

    }

    /**
     * Moves the next page from lists to the grid. doInBackground collects up to one page into
     * pending off the UI thread. onPostExecute appends pending to items on the UI thread, where
     * changing the adapter's data is allowed.
     */
    private class LoadMoreTask extends AsyncTask {

        private ArrayList pending = new ArrayList();

        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingLayout();
        }

        protected Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;

            for (int i = 0; i < getPageSize() && loadedCount < lists.size(); i++) {
                pending.add((Aslst) lists.get(loadedCount));
                loadedCount++;
            }

            return null;
        }

        protected void onPostExecute(Object result) {
            Void unused = (Void) result;
            try {
                // The last visible position is read before the adapter is replaced, so the view
                // can return near where the user was.
                int pos = gridView.getLastVisiblePosition();

                for (int i = 0; i < pending.size(); i++) {
                    items.add((Aslst) pending.get(i));
                }

                // A new adapter over the same items makes the grid read the appended rows.
                // Resetting the adapter scrolls to the top, which is why setSelection follows.
                adapter = new AslstListAdapter(ActivityAslstList.this, items);
                gridView.setAdapter(adapter);
                gridView.setSelection(pos);

            } catch (Exception e) {
            }

            hideSummaryBar();
        }
    }

    /**
     * Drives the multi-select bar. The delete item is hidden without delete permission and calls
     * confirmDelete with the mode. Ending the mode clears the selection and nulls actionMode, so
     * taps open the options dialog again and bottom-of-list paging resumes.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        public ActionModeCallback() {
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.multi_list_menu, menu);
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            try {
                if (!getUserPermissionBoolean("can_delt_aslst")) {
                    MenuItem item = menu.findItem(R.id.deleteItem);
                    item.setVisible(false);
                }
            } catch (Exception e) {

            }
            return true;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.deleteItem) {
                confirmDelete(1, mode);
                return true;
            } else {
                return false;
            }
        }

        public void onDestroyActionMode(ActionMode mode) {
            adapter.clearSelection();
            actionMode = null;
            setToolbarVisible(true);
        }
    }

    /**
     * Clears one list on the server and then removes its local Aslsi links. The constructor shows
     * the progress dialog as soon as the task is created, before execute. Local links are deleted
     * only after the server reports "SUCCESS", and any exception counts as a failure.
     */
    final class ClearListTask extends AsyncTask {


        private Aslst list;
        private ProgressDialog progressDialog;
        private boolean cleared;
        /**
         * Starts as an error response, so the failure path always has a response to show, even
         * when list is null or the request throws before a reply arrives.
         */
        private JSONObject response = AssetMgrClient.buildErrorResponse(null);

        ClearListTask(Aslst list) {
            this.list = list;
            progressDialog = new ProgressDialog(ActivityAslstList.this);
            progressDialog.setMessage("Clearing assets...");
            progressDialog.setCancelable(false);
            showDialogSafely(progressDialog);
        }

        protected Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;

            try {
                if (this.list != null) {
                    response = postListAction(this.list, "CLEARLIST", null, -1);

                    cleared = response.get("status").toString().equals("SUCCESS");

                    if (cleared) {
                        ArrayList links = assetLinkHelper.getAslsiByLstc(this.list.get_id());

                        for (Aslsi aslsi : (ArrayList<Aslsi>) links) {
                            assetLinkHelper.deleteAslsi(aslsi);
                        }

                    }
                }
            } catch (Exception e) {
                cleared = false;
            }


            return null;
        }

        protected void onPostExecute(Object result) {
            Void unused = (Void) result;

            try {

                closeDialog(progressDialog);

                if (!cleared) {

                    handleServerResponse(response);

                } else {
                    // On success the grid is rebuilt so it shows the cleared list.
                    onRefreshData();
                }

            } catch (Exception e) {
            }

        }
    }
}
