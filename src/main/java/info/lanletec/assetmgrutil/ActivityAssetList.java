/*
 * Shows a paged list or grid of assets and lets the user act on one asset or on several checked
 * assets. `assets` holds the full sorted result, `items` is the adapter's backing list holding
 * only the shown prefix, and `loadedCount` counts how many entries of `assets` have been copied
 * into `items`. `onRefreshData` wires the grid listeners, builds a new adapter over an empty
 * `items` and starts `AssetListLoader`. `getOptionList` loads and sorts `assets` and copies the
 * first page, and scrolling to the end starts `LoadMoreTask` for the next page. Checking an asset
 * opens an action mode whose menu, like the dialogs answering through the selection callbacks,
 * works on the checked set returned by `getDefaultList`.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the three dialog listener interfaces so the move, status, event and choice dialogs
 * report back into this screen.
 */
public class ActivityAssetList extends AssetBaseActivity
        implements SelectionDialogFragment.SelectionListener, AssetEventDialogFragment.ResultCallback, ChoiceDialogFragment.DismissListener {

    /**
     * Number of leading entries of `assets` already copied into `items`, which is also the index
     * of the next asset `LoadMoreTask` copies.
     */
    private int loadedCount;
    private LinearLayout footerLayout;
    /**
     * Recreated by every `onRefreshData`. Its checked set is keyed by asset id, not row, because
     * `onPendingChanged` is handed `selectedId`.
     */
    AssetListAdapter3 adapter;
    GridView gridView;
    /**
     * Full sorted result set. Only a prefix of it, `loadedCount` long, is shown through `items`.
     */
    List<Pelvazo> assets;
    /**
     * Raw list handed to the adapter. Pages are appended to it and never removed until the next
     * refresh replaces it.
     */
    protected ArrayList items;
    /**
     * Kept in a field so the grid's click handler, created before the dialog exists, can dismiss
     * it.
     */
    private AlertDialog sortDialog;


    /**
     * Appends the next page of `assets` to the grid, reading and updating the activity's fields
     * directly through the held reference.
     */
    private final static class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        private void addItems(List<Pelvazo> assets) {
            for (int i = 0; i < assets.size(); i++) {
                activity.items.add(assets.get(i));
            }
        }

        /**
         * Batch gathered off the UI thread and only appended to `items` in `onPostExecute`. The
         * task instance is new for each load because an AsyncTask can execute only once.
         */
        private ArrayList list = new ArrayList();
        private final ActivityAssetList activity;

        private LoadMoreTask(ActivityAssetList activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... items) {
            // Batch size is getPageSize(), cut short when assets runs out. For example, with
            // a batch of 20, 45 assets and loadedCount 40, it copies 5 and loadedCount becomes 45.
            // A batch size of zero or less copies nothing.
            for (int i = 0; i < activity.getPageSize() && activity.loadedCount < activity.assets.size(); i++) {
                list.add(activity.assets.get(activity.loadedCount));
                activity.loadedCount++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // The last visible row is captured before `items` grows so that `setSelection` can
                // put the grid back there. For example, with row 19 last visible and rows 20 to 39
                // appended, the view stays near row 19 instead of jumping.
                int index = activity.gridView.getLastVisiblePosition();
                addItems(list);
                activity.adapter.setItems(activity.items);
                activity.gridView.setSelection(index);
            } catch (Exception e) {
                // ignore
            }
            // Placed outside the try, so it runs even when updating the grid threw.
            activity.hideSummaryBar();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoadingLayout();
        }
    }


    // ---------------------------------------------------------
    // === LOGIC / METHODS ===
    // ---------------------------------------------------------

    @Override
    protected final List<?> getOptionList(String optionTag) {
        // A blank intent skips loading and returns whatever `assets` already held (null before any
        // load). Any exception is swallowed and likewise returns the current `assets`.
        try {
            Intent intent = getIntent();
            if (!isBlankObject(intent)) {
                readListIntentExtras(intent);
                setSelectedIndex(getFilterMode());
                assets = loadAssetsFromIntent(null);
                // For a null or empty result, `items` is left untouched and `loadedCount` keeps
                // its old value.
                if (!isEmptyList(assets)) {
                    sortAssets(assets);
                    loadedCount = 0;
                    // Copies the first page. With a page size of 20 and 7 assets, it copies 7 and
                    // sets `loadedCount` to 7, so the scroll listener never starts a further load.
                    // `items` must already exist, or the NullPointerException is swallowed by the
                    // catch and nothing is shown.
                    for (int i = 0; i < getPageSize() && i < assets.size(); i++) {
                        items.add(assets.get(i));
                        loadedCount++;
                    }
                }
                // Receives the whole sorted list, not just the shown page.
                setAssetList(assets);
                updateLabels(getDateText(), getSubtitleText());
            }
        } catch (Exception e) {
        }
        return assets;
    }

    @Override
    protected final List getItems2() {
        // Each key of the checked array is an asset id, so it is looked up with `findById` and the
        // first match is kept. Keys whose value is false (checked, then toggled off) are skipped.
        // A lookup that throws, including `get(0)` on an empty result, is logged and that asset is
        // left out.
        ArrayList tableRows = new ArrayList();
        SparseBooleanArray posArray = this.adapter.getCheckedPositions();
        for (int i = 0; i < posArray.size(); i++) {
            if (posArray.valueAt(i)) {
                try {
                    List<Pelvazo> items = assetDao.findById(posArray.keyAt(i));
                    Pelvazo asrObj = items.get(0);
                    tableRows.add(asrObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tableRows;
    }

    @Override
    protected final void onDataChanged() {
        boolean promptSync = true;
        syncData("Asset", false, true, false, promptSync);
    }

    @Override
    protected final void onSyncFinished() {
        // Parallel arrays: label i belongs to icon i. The click handler maps each icon back to the
        // same label text, so both arrays and that chain must change together.
        String[] sortOptionTxt = new String[]{
                "ID - Ascending", "ID - Descending",
                "Name - Ascending", "Name - Descending",
                "Value - Ascending", "Value - Descending",
                "Modified - Ascending", "Modified - Descending"
        };
        Integer[] sortOptionId = new Integer[]{
                R.drawable.ic_sort_key_asc, R.drawable.ic_sort_key_desc,
                R.drawable.ic_sort_text_asc, R.drawable.ic_sort_text_desc,
                R.drawable.ic_sort_value_asc, R.drawable.ic_sort_value_desc,
                R.drawable.ic_sort_date_asc, R.drawable.ic_sort_date_desc
        };
        AlertDialog.Builder sortDialogBuilder = new AlertDialog.Builder(this);
        // The title shows the stored option, or "Name - Ascending" when none has been saved.
        sortDialogBuilder.setTitle("Sorting by " +
                prefs.getString("com.assetmgr.PREF_SORT_BY_OPTION", "Name - Ascending"));
        final GridView sortByGrid = new GridView(this);
        final IconTextAdapter syncOptionAdapter1 =
                new IconTextAdapter(this, sortOptionId, sortOptionTxt);
        sortByGrid.setAdapter(syncOptionAdapter1);
        sortByGrid.setNumColumns(2);
        sortByGrid.setHorizontalSpacing(cardMarginSmall);
        sortByGrid.setVerticalSpacing(cardMarginSmall);
        sortByGrid.setPadding(cardMarginSmall, cardMarginSmall, cardMarginSmall, cardMarginSmall);
        sortByGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {
                // The clicked item's text is parsed as an integer and compared with the icon ids,
                // so the adapter's items must be those ids. Non-numeric text would throw
                // `NumberFormatException` out of the handler.
                int sortId = Integer.parseInt(sortByGrid.getItemAtPosition(pos).toString());
                if (sortId == R.drawable.ic_sort_key_asc) saveSortByOption("ID - Ascending");
                else if (sortId == R.drawable.ic_sort_key_desc) saveSortByOption("ID - Descending");
                else if (sortId == R.drawable.ic_sort_text_asc) saveSortByOption("Name - Ascending");
                else if (sortId == R.drawable.ic_sort_text_desc) saveSortByOption("Name - Descending");
                else if (sortId == R.drawable.ic_sort_value_asc) saveSortByOption("Value - Ascending");
                else if (sortId == R.drawable.ic_sort_value_desc) saveSortByOption("Value - Descending");
                else if (sortId == R.drawable.ic_sort_date_asc) saveSortByOption("Modified - Ascending");
                else if (sortId == R.drawable.ic_sort_date_desc) saveSortByOption("Modified - Descending");
                // Runs even when no icon matched, in which case the old sort option stays and the
                // list is simply reloaded.
                onRefreshData();
                sortDialog.dismiss();
            }
        });
        // The dialog's only button is the positive one, labelled Cancel, and it just closes the
        // dialog.
        sortDialogBuilder.setView(sortByGrid).setPositiveButton("Cancel", new DismissClickListener());
        sortDialog = sortDialogBuilder.create();
        sortDialog.show();
    }

    /**
     * Lazy loads the list:
     * 1. Load the first set into an array list
     * 2. On scroll, by item visible detect if we've got the last item
     * 3. On last item visible, read next batch into the arraylist
     * */
    @Override
    @SuppressLint("StaticFieldLeak")
    protected final void onRefreshData() {
        try {
            // Runs from `onCreate`, `onActivityResult`, `onResult` and a sort choice. Each run
            // rewires the listeners and replaces `items` and `adapter`.
            setupRefresh(null);
            contentFrame = findViewById(R.id.info_lanletec_layout_contentFrame);
            gridView = findViewById(R.id.gridView1);
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap records `selectedId`, the filter text and the position. `selectStatus`
                    // later relies on `selectedId` when no action mode is active.
                    final Pelvazo assetData = (Pelvazo)gridView.getItemAtPosition(position);
                    selectedId = assetData.get_id();
                    setFilterText(assetData.getPelvazo_name());
                    saveSelectedPosition(position);
                    assetData.get_id();
                    // Outside action mode a tap opens the options dialog. During action mode it
                    // toggles the asset's check, like a long press.
                    if (actionMode == null) {
                        try {
                            // Sixteen entries are added, then removed by matching text with
                            // `List.remove(Object)`, which drops the first equal string.
                            List<String> optionList = new ArrayList<>();
                            optionList.add(getString(R.string.str_perform_asset_action));
                            optionList.add(getString(R.string.str_move_asset_to_another_category));
                            optionList.add(getString(R.string.str_delete_asset));
                            optionList.add(getString(R.string.str_perform_asset_listings_action));
                            optionList.add(getString(R.string.str_perform_asset_status_action));
                            optionList.add(getString(R.string.str_perform_asset_transactions));
                            optionList.add(getString(R.string.str_perform_asset_audit));
                            optionList.add(getString(R.string.str_barcode_label_menu_item_name));
                            optionList.add(getString(R.string.str_barcode_view_menu_item_name));
                            optionList.add(getString(R.string.str_perform_transact_checkout));
                            optionList.add(getString(R.string.str_perform_transact_checkin));
                            optionList.add(getString(R.string.str_analyse_menu_item_name));
                            optionList.add(getString(R.string.str_form_build_events_menu_item_name));
                            optionList.add(getString(R.string.str_form_create_events_menu_item_name));
                            optionList.add(getString(R.string.str_view_browser_menu_item_name));

                            optionList.add(getString(R.string.str_view_asset_history_info));

                            if (!getUserPermissionBoolean("can_wrte_pelvazo")) {
                                optionList.remove(getString(R.string.str_move_asset_to_another_category));
                                optionList.remove(getString(R.string.str_delete_asset));
                            }
                            if (!getUserPermissionBoolean("can_delt_pelvazo"))
                                optionList.remove(getString(R.string.str_perform_asset_listings_action));

                            if (!getUserPermissionBoolean("can_read_asmtl"))
                                optionList.remove(getString(R.string.str_barcode_label_menu_item_name));

                            if (!getUserPermissionBoolean("can_wrte_aslst")) {
                                optionList.remove(getString(R.string.str_analyse_menu_item_name));
                                optionList.remove(getString(R.string.str_form_build_events_menu_item_name));
                            } else {
                                // The build-events entry needs both `can_wrte_aslst` and linked
                                // items on the tapped asset.
                                boolean hasLinkedItems = hasLinkedItems(assetData);
                                if (!hasLinkedItems) {
                                    optionList.remove(getString(R.string.str_form_build_events_menu_item_name));
                                }
                            }

                            if (!getUserPermissionBoolean("can_read_asmda")) optionList.remove(getString(R.string.str_perform_asset_status_action));
                            if (!getUserPermissionBoolean("can_read_soldevia")) {
                                optionList.remove(getString(R.string.str_perform_asset_transactions));
                                optionList.remove(getString(R.string.str_perform_asset_audit));
                            }

                            // These three are always removed, so the dialog shows at most 13
                            // entries. A user lacking `can_read_soldevia` also loses transactions
                            // and audit, leaving at most 11.
                            optionList.remove(getString(R.string.str_view_browser_menu_item_name));
                            optionList.remove(getString(R.string.str_view_asset_history_info));
                            optionList.remove(getString(R.string.str_form_create_events_menu_item_name));
                            Object[] optionArray = optionList.toArray();
                            // Converts the `Object[]` from `toArray` into the `String[]` that
                            // `setItems` takes.
                            final String[] options = Arrays.copyOf(optionArray, optionArray.length, String[].class);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAssetList.this);
                            builder.setTitle("Options for " + getPlainNotes());
                            // The listener receives the same filtered array the dialog shows, so
                            // both see the same entries in the same order.
                            builder.setItems(options, new AssetItemMenuListener(ActivityAssetList.this, assetData, options));
                            builder.show();
                        } catch (Exception e) {
                        }
                    } else {
                        onPendingChanged(selectedId);
                    }
                }
            });
            gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    final Pelvazo assetData = (Pelvazo)gridView.getItemAtPosition(position);
                    selectedId = assetData.get_id();
                    onPendingChanged(selectedId);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });
            gridView.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // More loads only when scrolling comes to rest (state 0 is
                    // `SCROLL_STATE_IDLE`), the last row is visible, no action mode is active and
                    // assets remain. With a page of 20 and 45 assets, `items` grows 20, 40, 45 and
                    // then stops.
                    int lastItem = gridView.getCount() - 1;
                    int lastVisible = gridView.getLastVisiblePosition();
                    if ((scrollState == 0) && (lastVisible >= lastItem) && (actionMode == null)) {
                        if (loadedCount < assets.size()) {
                            LoadMoreTask loadQueryTask = new LoadMoreTask(ActivityAssetList.this);
                            StorageManager.executeAsync(loadQueryTask, new Void[0]);
                        }
                    }
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });

            int layoutId;
            // "LISTVIEW" is the default. `onCreate` reads the same key with the same default to
            // pick which style button to highlight, so the two must agree.
            final String viewStyle = prefs.getString("com.assetmgr.PREF_GRIDVIEW_STYLE_KEY", "LISTVIEW");

            if (viewStyle.equals("GRIDVIEW")) {
                int minWidth = (int) getResources().getDimension(R.dimen.gridview_width);
                gridView.setColumnWidth(minWidth);
                gridView.setNumColumns(GridView.AUTO_FIT);
                // Both grid styles let the column count follow the screen width, each with its own
                // column width and row layout. Any other value falls through to a single-column
                // list.
                layoutId = R.layout.asset_row_2;
            } else if (viewStyle.equals("GRIDVIEW2")) {
                int minWidth = (int) getResources().getDimension(R.dimen.gridview_width_alt);
                gridView.setColumnWidth(minWidth);
                gridView.setNumColumns(GridView.AUTO_FIT);
                layoutId = R.layout.asset_row_3;
            } else {
                layoutId = R.layout.asset_row;
                gridView.setNumColumns(1);
            }

            // A fresh list and adapter drop every loaded page and every checked asset.
            // `loadedCount` is not reset here; only `getOptionList` resets it, and only for a
            // non-empty result.
            items = new ArrayList();
            adapter = new AssetListAdapter3(this, layoutId, items);
            gridView.setAdapter(adapter);
            // Started only after the new adapter is attached to the grid.
            AssetListLoader loadGridTask = new AssetListLoader(this, gridView, adapter);
            loadGridTask.execute();
        } catch (Exception e) {
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage permission is requested only when the flag is set, with request code 1.
        if (PermissionFlags.storageEnabled) requestPermissionIfNeeded(1, "android.permission.WRITE_EXTERNAL_STORAGE", getString(R.string.str_permission_write_storage), null);
        // The returned helper is discarded. The call is made before the layout is set.
        AssetDatabaseHelper.getInstance(this);
        setContentView(R.layout.activity_assets_layout);
        applyPadding(findViewById(R.id.gridView1));

        setMode(1);
        setupToolbar(getString(R.string.str_menu_item_collapsing_toolbar_named_assets), null, false);
        findContainer();
        statsTitleView = findViewById(R.id.text_view_name_L);
        emptyView = findViewById(R.id.tv_empty_view);
        try {
            footerLayout = findViewById(R.id.footer_layout_tb);
            // With `hasSelection` set, the footer is hidden and none of its buttons are wired.
            if (hasSelection) {
                if (footerLayout != null) {
                    footerLayout.setVisibility(View.GONE);
                }
            } else {
                final ImageView imageViewList = findViewById(R.id.img_btn_list_L);
                final ImageView imageViewGrid = findViewById(R.id.img_btn_grid_L);
                final ImageView imageViewCard = findViewById(R.id.img_btn_grid_L2);
                imageViewCard.setImageResource(R.drawable.ic_view_gallery);
                imageViewList.setImageResource(R.drawable.ic_view_list);
                imageViewGrid.setImageResource(R.drawable.ic_view_module);
                imageViewList.setOnClickListener(new ListViewStyleClickListener(this, imageViewCard, imageViewList, imageViewGrid));
                imageViewGrid.setOnClickListener(new GridStyleClickListener(this, imageViewGrid, imageViewCard, imageViewList));
                imageViewCard.setOnClickListener(new GridStyleClickListener2(this, imageViewCard, imageViewList, imageViewGrid));
                tintImageView(imageViewList);
                tintImageView(imageViewGrid);
                tintImageView(imageViewCard);
                // Highlights the button for the stored style, using the same key and default as
                // `onRefreshData`.
                final String viewStyle = prefs.getString("com.assetmgr.PREF_GRIDVIEW_STYLE_KEY", "LISTVIEW");
                if (viewStyle.equals("GRIDVIEW")) {
                    imageViewGrid.setColorFilter(ContextCompat.getColor(this, R.color.list_select_background_color));
                } else if (viewStyle.equals("GRIDVIEW2")) {
                    imageViewCard.setColorFilter(ContextCompat.getColor(this, R.color.list_select_background_color));
                } else {
                    imageViewList.setColorFilter(ContextCompat.getColor(this, R.color.list_select_background_color));
                }
                final ImageView btnRefreshL = findViewById(R.id.img_btn_refresh_L);
                btnRefreshL.setOnClickListener(new RefreshClickListener(this));
                tintImageView(btnRefreshL);
                final ImageView btnSelectL = findViewById(R.id.img_btn_select_L);
                btnSelectL.setOnClickListener(new SelectAllAssetsClickListener(this));
                tintImageView(btnSelectL);
                final ImageView btnListRefresh = findViewById(R.id.img_btn_list_refresh);
                btnListRefresh.setOnClickListener(new AssetListRefreshClickListener(this));
                tintImageView(btnListRefresh);
            }
        } catch (Exception e) {
        }
        // The saved position is reset to 0 before the first load.
        saveSelectedPosition(0);
        onRefreshData();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result is handled only when `columnIndex2` is 1 and the result is OK. The list
        // is reloaded in every case, including cancel.
        if (columnIndex2 == 1) {
            if (resultCode == Activity.RESULT_OK) {
                handleScanResult(requestCode, resultCode, data);
            }
        }
        onRefreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_date, menu);
        getMenuInflater().inflate(R.menu.menu_assets, menu);
        try {
            MenuItem itemState = menu.findItem(R.id.menu_modify_column_state);
            // Both branches hide this item, so it is never shown from here.
            if (!hasSelection) {
                if (itemState != null) itemState.setVisible(false);
            } else {
                if (itemState != null) itemState.setVisible(false);
            }
            menu.setGroupVisible(R.id.menu_column_configurations, false);
            MenuItem itemSearch = menu.findItem(R.id.menu_search_view);
            // Search is shown only outside selection mode, checked according to the stored flag
            // (false when unset).
            if (!hasSelection) {
                if (itemSearch != null) {
                    itemSearch.setVisible(true);
                    itemSearch.setChecked(prefs.getBoolean(getString(R.string.str_menu_item_asset_querying), false));
                }
            } else {
                if (itemSearch != null) itemSearch.setVisible(false);
            }
        } catch (Exception e) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super. The add entry is hidden when `can_wrte_pelvazo` is
        // denied.
        if (!getUserPermissionBoolean("can_wrte_pelvazo")) {
            menu.findItem(R.id.menu_add_asset).setVisible(false);
        }
        return true;
    }

    @Override
    protected final List getDefaultList() {

        // Same collection as `getItems2`: checked asset ids looked up one by one. It feeds
        // `selectStatus` and the action-mode items.
        ArrayList tableRows = new ArrayList();
        SparseBooleanArray posArray = this.adapter.getCheckedPositions();
        for (int i = 0; i < posArray.size(); i++) {
            if (posArray.valueAt(i) == true) {
                try {
                    List<Pelvazo> items = assetDao.findById(posArray.keyAt(i));
                    Pelvazo asrObj = items.get(0);
                    tableRows.add(asrObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int size = tableRows.size();
        return tableRows;
    }

    @Override
    protected final void onPendingChanged(int pos) {
        this.adapter.toggleChecked(pos);
        boolean hasCheckedItems = this.adapter.getCheckedCount() > 0;
        if (hasCheckedItems && actionMode == null) {
            actionMode = startSupportActionMode(new ActionModeCallback());
            setFooterVisible(false);
        } else if (!hasCheckedItems && actionMode != null) {
            closeActionMode();
            setFooterVisible(true);
        }
        if (actionMode != null) {
            actionMode.setTitle(String.valueOf(this.adapter.getCheckedCount()) + " selected");
        }
    }

    /**
     * Hiding applies whenever the footer exists. Showing is skipped in selection mode, so the
     * footer hidden by `onCreate` stays hidden there. The toolbar follows the footer.
     */
    private void setFooterVisible(boolean visible) {
        if (footerLayout != null) {
            if (visible) {
                if (!hasSelection) {
                    footerLayout.setVisibility(View.VISIBLE);
                    setToolbarVisible(true);
                }
            } else {
                footerLayout.setVisibility(View.GONE);
                setToolbarVisible(false);
            }
        }
    }

    @Override
    public final void onResult(boolean isRefresh) {
        if (isRefresh) onRefreshData();
        closeActionMode();
    }

    @Override
    public final void selectAsset(Pelvazo asrObj) {
        // Each picker callback stores the chosen target's id in `targetId`, then asks
        // `confirmMove` to act for the current action mode.
        targetId = asrObj.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public final void selectLocation(Asloc aslocObj) {
        targetId = aslocObj.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public final void selectList(Aslst listObj) {
        targetId = listObj.get_id();
        confirmMove(getActionMode());
    }

    @Override
    public final void selectCategory(Ascat categoryObj) {
        targetId = categoryObj.get_id();
        confirmMove(getActionMode());
    }

    /**
     * With an action mode, the status goes to every checked asset. Without one, a new asset is
     * created for the last tapped asset, `selectedId`.
     */
    @Override
    public final void selectStatus(Assta statusObj) {
        targetId = statusObj.get_id();
        if (getActionMode() != null) {
            setAssetStatus(statusObj);
            setSelectedAssets((ArrayList)getDefaultList());
            startPerformActions(statusObj, getSelectedAssets());
        } else {
            createAssetWithStatus(statusObj, selectedId);
        }
    }

    @Override
    public final void onCancel() {
        // no-op
    }

    /**
     * Created by `onPendingChanged` when the first asset is checked. It drives the menu for the
     * checked set.
     */
    private final class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                // `can_delt_pelvazo` controls delete, and move stays visible if any of four write
                // permissions is granted. An exception, such as a missing menu item, is swallowed
                // and leaves the remaining items unchanged.
                if (!getUserPermissionBoolean("can_delt_pelvazo")) menu.findItem(R.id.menu_item_delete).setVisible(false);
                menu.findItem(R.id.menu_item_move).setVisible(getUserPermissionBoolean("can_wrte_pelvazo") ||
                        getUserPermissionBoolean("can_wrte_ascat") || getUserPermissionBoolean("can_wrte_asloc") ||
                        getUserPermissionBoolean("can_wrte_aslst"));

                if (!getUserPermissionBoolean("can_wrte_soldevia")) menu.findItem(R.id.menu_item_status).setVisible(false);
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menus_list, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_item_delete) {
                confirmDelete(1, mode);
                return true;
            } else if (itemId == R.id.menu_item_move) {
                showMoveDialog(mode);
                return true;
            } else if (itemId == R.id.menu_item_aslst) {
                setActionMode(mode);
                List defaultList = getDefaultList();
                if (!isEmptyList(defaultList)) {
                    // Checked ids are sent as a JSON array of strings. Ids 4 and 9 become
                    // `["4","9"]`.
                    ArrayList<String> intArray = new ArrayList();
                    // The cast holds because `getDefaultList` builds an `ArrayList`.
                    ArrayList<Pelvazo> pelvazoItems = (ArrayList<Pelvazo>)defaultList;
                    for (final Pelvazo asrObj: pelvazoItems) {
                        intArray.add(String.valueOf(asrObj.get_id()));
                    }
                    final Gson gson = new Gson();
                    openAssetEditor(ActivityAsfldListGlobalEdit.class, null, gson.toJson(intArray), null);
                }
                return true;
            } else if (itemId == R.id.menu_item_status) {
                setActionMode(mode);
                List defaultList = getDefaultList();
                if (!isEmptyList(defaultList)) {
                    Pelvazo asrObj;
                    // Collects each checked asset's getPelvazo_stac value, keeping duplicates.
                    ArrayList<Integer> intArray = new ArrayList();
                    ArrayList<Pelvazo> pelvazoItems = (ArrayList<Pelvazo>)defaultList;
                    for (Pelvazo pelvazo : pelvazoItems) {
                        asrObj = pelvazo;
                        intArray.add(asrObj.getPelvazo_stac());
                    }
                    showAssetTreeDialog(null, false, intArray, true);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on every exit from the mode, including back press and `closeActionMode`. It
            // clears all checks, nulls `actionMode` so the next check starts a new mode, and shows
            // the footer again.
            adapter.clearChecked();
            actionMode = null;
            setFooterVisible(true);
        }
    }
}
