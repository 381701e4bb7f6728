/*
 * Builds the set of assets to add to one audit and hands it off together with a new audit detail
 * record. Assets enter the selection from typed text, the autocomplete list, a barcode scan, or a
 * category, location and status filter, and tapping a row in the list removes it. Every add or
 * remove goes through AssetSelectionTask, which works on a copy of selectedAssets off the main
 * thread and then refills selectedAssets and the adapter on the main thread. onCreate reads the
 * audit and any preselected assets from the intent and then calls onRefreshData. onRefreshHook
 * validates the input before building the Asaud record.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.assetmgr.DateFormats;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Adds assets to an audit, allowing users to search by text or
 * barcode, as well as searching by location, category and status.
 */
public class ActivityAuditAddAssets extends AssetBaseActivity
        implements SelectionDialogFragment.SelectionListener {

    /**
     * Backs assetAdapter2 as the same list instance, so clearing and refilling it in onPostExecute
     * and then notifying the adapter is what updates the visible list.
     */
    private ArrayList selectedAssets;
    /**
     * Assets passed in through the intent; onRefreshData seeds the selection from them once its
     * views are bound.
     */
    private ArrayList initialAssets;
    private AutoCompleteTextView searchInput5;
    private PelvazoListAdapter assetAdapter2;
    private Asauh audit;
    /**
     * The three filter ids hold 0 when nothing is chosen; showLocationFilter, bindStatusName and
     * showCategory set them, and the pickers, validation and openAssetSearch read them.
     */
    private int locationId3;
    private int statusId3;
    private int categoryId4;
    private EditText locationInput2;
    private EditText categoryInput2;
    private EditText statusInput2;
    private EditText dateInput;
    private EditText timeInput;
    private EditText noteInput;
    private CheckBox subLocationCheck;
    private CheckBox subCategoryCheck;
    private TextView emptyText;
    private FrameLayout progressContainer;
    NestedScrollView scrollView;

    @Override
    protected final void onRefreshHook() {
        // Nothing is built or sent unless every check in isAssetInputValid passes.
        if (isAssetInputValid()) {
            // audit db code...
            String tempDateInput = dateInput.getText().toString().trim();
            String tempTimeInput = timeInput.getText().toString().trim();

            // The detail record links to the audit by its id and stores the chosen location id as
            // its location code.
            int dbValue = audit.get_id();
            int auditDbCode = locationId3;

            // A blank date or time field is stored as null rather than converted.
            final String auditDateStr = isBlankString(tempDateInput) ? null :
                    convertToStandardDate(tempDateInput);
            final String auditTimeStr = isBlankString(tempTimeInput) ? null :
                    formatTimeSuffix(tempTimeInput);

            String note = noteInput.getText().toString();

            Asaud auditDet = new Asaud();

            auditDet.setAsaud_auhc(dbValue);
            auditDet.setAsaud_lcod(auditDbCode);
            auditDet.setAsaud_date(auditDateStr);
            auditDet.setAsaud_time(auditTimeStr);
            auditDet.setAsaud_note(note);

            startAssetTask(audit, auditDet, getPelvazoList(), "ADDASSET", true,
                    null, true);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void onRefreshData() {
        try {

            // If audit is null this call throws, and the outer catch silently skips all of the
            // setup below.
            TextView pageTitle = findViewById(R.id.pageTitle);
            pageTitle.setText(audit.getAsauh_name());

            ImageView qrView = findViewById(R.id.clearFilterPhoto);

            qrView.setOnClickListener(v -> {
                // Sets 30 before starting the scanner so that onActivityResult knows the next
                // result is a barcode scan.
                columnIndex2 = 30;
                final IntentIntegrator scanIntegrator = new IntentIntegrator(ActivityAuditAddAssets.this);
                scanIntegrator.initiateScan();
            });

            searchInput5 = findViewById(R.id.auditSearchinput);

            searchInput5.setOnEditorActionListener((textView, i, keyEvent) -> {
                // Only the release of the hardware Enter key (IME_NULL with ACTION_UP) runs a
                // search. Returning true consumes every editor action, including the key-down
                // event.
                if (i == EditorInfo.IME_NULL && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (searchInput5 != null) {
                        ArrayList result = searchAssets(searchInput5.getText().toString(), null);
                        addAssets(result);
                    }
                }
                return true;
            });

            emptyText = findViewById(R.id.dropEmptyText);
            progressContainer = findViewById(R.id.progressListAdapterHolder);

            // display selected asset records...
            selectedAssets = new ArrayList();
            // The adapter is given selectedAssets itself, not a copy.
            assetAdapter2 = new PelvazoListAdapter(this, selectedAssets);
            ListView assetcardsView = findViewById(R.id.simpleRecordList);
            assetcardsView.setAdapter(assetAdapter2);

            assetcardsView.setOnItemClickListener((parent, view, position, id) -> {

                // Tapping a selected asset opens its detail view by id.
                Pelvazo assetRec = assetAdapter2.getItem(position);

                if (assetRec != null) {
                    openAssetView(assetRec.get_id());
                }
            });

            // categories, locations and statuses...
            bindFieldClickListeners();

            // assets autocomplete list...
            try {
                // The autocomplete offers every asset from assetDao. A failure here is ignored, so
                // the rest of the setup still runs.
                ArrayList result = assetDao.getAll();

                searchInput5 = findViewById(R.id.auditSearchinput);
                ItemAdapter compAdapt = new ItemAdapter(this, result);
                searchInput5.setAdapter(compAdapt);
                searchInput5.setOnItemClickListener(new AuditAssetClickListener(this));

            } catch (Exception ignored) {
            }

            // Seeds the selection with a null source list. mergeAssetLists returns at once on an
            // empty source, so the task's copy of initialAssets (or an empty list if initialAssets
            // is null) becomes the new content of selectedAssets.
            new AssetSelectionTask(initialAssets, null, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS")
                    .execute();

        } catch (Exception ignored) {
        }
    }

    @Override
    public final void selectAsset(Pelvazo pelvazo) {
    }

    @Override
    public final void selectStatus(Assta assta) {
        bindStatusName(assta);
    }

    @Override
    public final void selectCategory(final Ascat ascat) {
        showCategory(ascat);
    }

    @Override
    public final void selectLocation(Asloc asloc) {
        showLocationFilter(asloc);
    }

    @Override
    public final void selectList(Aslst indexEntry) {
    }

    @Override
    protected final void showCategory(Ascat ascat) {
        // A null category resets the id to 0 and clears the field. showLocationFilter and
        // bindStatusName follow the same pattern for their own id and field.
        try {
            if (ascat != null) {
                categoryId4 = ascat.get_id();
                categoryInput2.setText(unwrapString(ascat.getAscat_name()));
            } else {
                categoryId4 = 0;
                categoryInput2.setText(null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void showLocationFilter(Asloc asloc) {
        try {
            if (asloc != null) {
                locationId3 = asloc.get_id();
                locationInput2.setText(unwrapString(asloc.getAsloc_name()));
            } else {
                locationId3 = 0;
                locationInput2.setText(null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void bindStatusName(Assta assta) {
        try {
            if (assta != null) {
                statusId3 = assta.get_id();
                statusInput2.setText(unwrapString(assta.getAssta_name()));
            } else {
                statusId3 = 0;
                statusInput2.setText(null);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Capture barcode value
        if (columnIndex2 == 30) {
            try {
                final IntentResult scanningResult =
                        IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

                if (scanningResult != null) {

                    String scanContent = scanningResult.getContents();

                    // A cancelled scan or empty content adds nothing.
                    if (!isBlankString(scanContent)) {
                        ArrayList result = searchAssets(scanContent, null);
                        addAssets(result);
                    }
                }

            } catch (Exception ignored) {
            }

            // Reset so that later activity results are not read as scans.
            columnIndex2 = 0;
        }
    }

    private void addAssets(ArrayList result) {
        // When nothing matches, the search text is selected so that the next typed search replaces
        // it.
        if (!AssetBaseActivity.isEmptyList(result)) {
            new AssetSelectionTask(selectedAssets, result, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS")
                    .execute();
        } else {
            showShortToast("No assets found...");
            searchInput5.selectAll();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setMode(30);

        setContentView(R.layout.auth_audit_edit_assets);

        setupToolbar(getString(R.string.audit_menu_add_assets),
                null, false);

        applyPadding(findViewById(R.id.auditRoot));

        try {

            final Intent intent = getIntent();

            // selected audit and previously selected assets...
            audit = intent.getParcelableExtra("PERFORM_ACTION_SELECTED_AUDIT");
            initialAssets = intent.getParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS");

            // populate UI...
            onRefreshData();

        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Selecting the search text lets the next input overwrite it.
        if (searchInput5 != null) {
            searchInput5.selectAll();
        }
    }

    /**
     * Binds the location, category, status, date and time fields to their pickers.
     */
    @Override
    protected final void bindFieldClickListeners() {

        locationInput2 = findViewById(R.id.auditLocation);
        if (locationInput2 != null) {
            locationInput2.setSingleLine();
            // The field cannot take focus but is clickable, so a tap opens a picker instead of the
            // keyboard.
            locationInput2.setFocusable(false);
            locationInput2.setFocusableInTouchMode(false);
            locationInput2.setClickable(true);
            locationInput2.setOnClickListener(v -> {
                try {

                    // Looks up the current location id. With id 0 or no matching row, the tree
                    // opens with nothing preselected.
                    ArrayList result = locationDao.findById(locationId3);

                    if (!AssetBaseActivity.isEmptyList(result) && locationId3 > 0) {
                        showLocationTree((Asloc) result.get(0), false, 0);
                    } else {
                        showLocationTree(null, false, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        categoryInput2 = findViewById(R.id.auditCategory);
        if (categoryInput2 != null) {
            categoryInput2.setSingleLine();
            categoryInput2.setFocusable(false);
            categoryInput2.setFocusableInTouchMode(false);
            categoryInput2.setClickable(true);
            categoryInput2.setOnClickListener(v -> {
                try {

                    ArrayList result = categoryDao.findById(categoryId4);

                    if (!AssetBaseActivity.isEmptyList(result) && categoryId4 > 0) {
                        showCategoryTree((Ascat) result.get(0), false, 0);
                    } else {
                        showCategoryTree(null, false, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        statusInput2 = findViewById(R.id.auditStatus);
        if (statusInput2 != null) {
            statusInput2.setSingleLine();
            statusInput2.setFocusable(false);
            statusInput2.setFocusableInTouchMode(false);
            statusInput2.setClickable(true);
            statusInput2.setOnClickListener(v -> {
                try {

                    ArrayList result = statusDao.findById(statusId3);

                    // The status dialog always receives a list that holds the single value 0.
                    ArrayList<Integer> audStatuses = new ArrayList<>();
                    audStatuses.add(0);

                    if (!AssetBaseActivity.isEmptyList(result) && statusId3 > 0) {
                        showAssetTreeDialog((Assta) result.get(0), false, audStatuses, false);
                    } else {
                        showAssetTreeDialog(null, false, audStatuses, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        scrollView = findViewById(R.id.auditScrollView);

        dateInput = findViewById(R.id.auditDate);

        if (dateInput != null) {

            dateInput.setSingleLine();
            dateInput.setFocusable(false);
            dateInput.setFocusableInTouchMode(false);
            dateInput.setClickable(true);

            // The date and time fields start at the current moment, formatted through the compact
            // formats and then converted for display.
            final String currentDate = DateFormats.compactDateFormat.format(new Date());
            dateInput.setText(convertToLongDate(currentDate));

            dateInput.setOnClickListener(v -> {
                try {
                    setSearchField(dateInput);
                    showDatePicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        timeInput = findViewById(R.id.auditTime);
        if (timeInput != null) {

            timeInput.setSingleLine();
            timeInput.setFocusable(false);
            timeInput.setFocusableInTouchMode(false);
            timeInput.setClickable(true);

            final String currentTime = DateFormats.compactTimeFormat.format(new Date());
            timeInput.setText(formatTime(currentTime));

            timeInput.setOnClickListener(v -> {
                try {
                    setSearchField(timeInput);
                    showTimePicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        noteInput = findViewById(R.id.auditNote);

        subCategoryCheck = findViewById(R.id.auditCheckCategory);
        subLocationCheck = findViewById(R.id.auditCheckLocation);

        TextView filtTextClickView = findViewById(R.id.filtText);
        // Tapping the filter text runs openAssetSearch with the current filter values.
        filtTextClickView.setOnClickListener(v -> openAssetSearch());
    }

    /**
     * Wraps one record in a list so that it goes through the same duplicate-checking merge as a
     * search result.
     */
    protected final void addAsset(Pelvazo assetRec) {
        ArrayList assets = new ArrayList();
        assets.add(assetRec);
        new AssetSelectionTask(selectedAssets, assets, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS")
                .execute();
    }

    /**
     * Loads the assets matching the category, location and status filters
     * and adds them to the selected assets.
     */
    protected final void openAssetSearch() {
        try {
            // The options carry the three filter ids, no date range, and "Y" or null for each
            // sub-level checkbox.
            _VOSearchOptions searchOptions = new _VOSearchOptions();

            searchOptions.setCategoryCode(categoryId4);
            searchOptions.setLocationCode(locationId3);
            searchOptions.setStatusCode(statusId3);
            searchOptions.setDateFrom(null);
            searchOptions.setDateTo(null);
            searchOptions.setSubCategory(subCategoryCheck.isChecked() ? "Y" : null);
            searchOptions.setSubLocation(subLocationCheck.isChecked() ? "Y" : null);

            // serializeNulls keeps null fields in the JSON instead of omitting them.
            final Gson gson = new GsonBuilder().serializeNulls().create();
            final String queryOptionsJson = gson.toJson(searchOptions);
            setPendingTitle(queryOptionsJson);

            boolean isEmptyQuery = AssetBaseActivity.hasNoSearchCriteria(searchOptions);

            setSavedTitle(null);
            setPrefix(null);

            final Intent assetActivity = new Intent(this, ActivityAssetList.class);
            assetActivity.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", getSearchQuery());
            assetActivity.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", getLabel());
            assetActivity.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", getSortOrder());
            assetActivity.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", getFilterMode());
            assetActivity.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", getServerName());
            assetActivity.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", isDrillingDown());
            assetActivity.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", getDrillOptions());
            assetActivity.putExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", isSearchOnly());
            assetActivity.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", isSelectionActive());
            assetActivity.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", isEditingMode());

            // Assets load only when a location is chosen and the options contain search criteria.
            // Otherwise, including when a location is set but hasNoSearchCriteria returns true,
            // the location toast is shown instead.
            if (locationId3 > 0 && !isEmptyQuery) {
                // populate audit asset list...
                List<Pelvazo> result = loadAssetsFromIntent(assetActivity);

                new AssetSelectionTask(selectedAssets, result, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS")
                        .execute();
            } else {
                showShortToast("Audit location is required");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Validates the input and returns the outcome.
     */
    @Override
    protected final boolean isAssetInputValid() {

        // Each check runs without an early return, so several toasts can appear in sequence, and
        // every failure moves focus to the location field.
        boolean valid = true;

        List<Pelvazo> result = getPelvazoList();

        if (isBlankObject(audit)) {
            Toast.makeText(this.getApplicationContext(), "No audit selected...",
                    Toast.LENGTH_SHORT).show();
            locationInput2.requestFocus();
            valid = false;
        }

        if (isEmptyList(result)) {
            Toast.makeText(this.getApplicationContext(), "No assets selected...",
                    Toast.LENGTH_SHORT).show();
            locationInput2.requestFocus();
            valid = false;
        }

        if (locationId3 <= 0) {
            Toast.makeText(this.getApplicationContext(),
                    "A location is needed for this audit...",
                    Toast.LENGTH_SHORT).show();
            locationInput2.requestFocus();
            valid = false;
        }

        // Emptiness is judged by raw length, so a field holding only spaces passes this check,
        // while onRefreshHook later treats it as blank.
        final int dateLength = dateInput.getText().length();
        final int timeLength = timeInput.getText().length();

        if (dateLength <= 0 || timeLength <= 0) {
            Toast.makeText(this.getApplicationContext(),
                    "Please enter date and time...",
                    Toast.LENGTH_SHORT).show();
            locationInput2.requestFocus();
            valid = false;
        }

        return valid;
    }

    /**
     * Removes an asset record from the selected assets list.
     *
     * @param assetRec the asset to remove
     */
    @SuppressWarnings("unchecked")
    @Override
    protected final void onRecordSelected(Pelvazo assetRec) {
        // Wraps the tapped record so that the task removes it from the selection by id.
        ArrayList assets = new ArrayList();
        assets.add(assetRec);
        new AssetSelectionTask(selectedAssets, assets, "PERFORM_ACTION_REMOVE_FROM_SELECTED_ASSET")
                .execute();
    }

    /**
     * Adds the assets of the second list that are not yet in the first list.
     */
    private void mergeAssetLists(List assetList1, List assetList2) {

        // Example: ids [1,2] merged with [2,3] leave the first list as [1,2,3]. An empty or null
        // second list leaves the first list unchanged.
        if (AssetBaseActivity.isEmptyList(assetList2)) {
            return;
        }

        // With an empty first list every record is copied, so duplicates within the second list
        // are kept.
        if (AssetBaseActivity.isEmptyList(assetList1)) {
            // empty list - add without checking for duplicates...
            for (Iterator i = assetList2.iterator(); i.hasNext(); ) {
                assetList1.add((Pelvazo) i.next());
            }
        } else {
            // check for duplicates first...
            for (Iterator i = assetList2.iterator(); i.hasNext(); ) {
                Pelvazo record2 = (Pelvazo) i.next();
                boolean matched = false;
                // Linear scan by get_id. Records appended earlier in this loop are also scanned,
                // so later duplicates from the second list are skipped.
                for (Iterator j = assetList1.iterator(); j.hasNext(); ) {
                    Pelvazo record1 = (Pelvazo) j.next();
                    if (record1.get_id() == record2.get_id()) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    assetList1.add(record2);
                }
            }
        }
    }

    /**
     * Populates an asset list in a background thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final class AssetSelectionTask extends AsyncTask<Void, Void, List> {
        final ActivityAuditAddAssets outer = ActivityAuditAddAssets.this;

        private final List<Pelvazo> sourceAssets;
        private final List<Pelvazo> targetAssets;
        private String action;

        AssetSelectionTask(List<Pelvazo> activitySelectedAssets, List<Pelvazo> driverSelectedAssets,
                           String action) {
            // The task works on a copy, so the background thread never touches selectedAssets,
            // which the adapter reads on the main thread.
            this.targetAssets = activitySelectedAssets == null ? new ArrayList<Pelvazo>()
                    : new ArrayList<Pelvazo>(activitySelectedAssets);
            this.sourceAssets = driverSelectedAssets;
            this.action = action;
            // The constructor changes views, so the task has to be created on the main thread.
            emptyText.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected final List doInBackground(Void... objects) {

            List assets = new ArrayList();

            try {

                // add or remove...
                switch (action) {
                    // Any action string other than these two leaves the copy unchanged.
                    case "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS":
                        mergeAssetLists(targetAssets, sourceAssets);
                        break;
                    case "PERFORM_ACTION_REMOVE_FROM_SELECTED_ASSET":
                        // Example: target ids [4,5,6] with source ids [5] leave [4,6]. For each
                        // source record only the first target with the same id is removed.
                        if (!AssetBaseActivity.isEmptyList(sourceAssets) &&
                                !AssetBaseActivity.isEmptyList(targetAssets)) {
                            Pelvazo record1;
                            Pelvazo record2;
                            for (Iterator j = sourceAssets.iterator(); j.hasNext(); ) {
                                record1 = (Pelvazo) j.next();
                                for (Iterator i = targetAssets.iterator(); i.hasNext(); ) {
                                    record2 = (Pelvazo) i.next();
                                    if (record2.get_id() == record1.get_id()) {
                                        // The break ends iteration right after the removal, so the
                                        // modified list is never iterated again by this iterator.
                                        targetAssets.remove(record2);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                }

            } catch (Exception ignored) {
            }

            // Returns a copy of the working list. onPostExecute clears selectedAssets on the main
            // thread and refills it from this copy.
            if (!AssetBaseActivity.isEmptyList(targetAssets)) {
                for (Iterator i = targetAssets.iterator(); i.hasNext(); ) {
                    assets.add((Pelvazo) i.next());
                }
            }

            return assets;
        }

        /**
         * Shows the resulting asset list.
         */
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        protected final void onPostExecute(List assetList) {
            // selectedAssets is always replaced by the result, which may be empty.
            try {

                // selectedAssets is always replaced by the result, which may be empty.
                selectedAssets.clear();

                // add fetched rows to adapter
                if (!AssetBaseActivity.isEmptyList(assetList)) {
                    for (Iterator i = assetList.iterator(); i.hasNext(); ) {
                        Pelvazo record = (Pelvazo) i.next();
                        selectedAssets.add(record);
                        // A cancelled task stops refilling partway, leaving selectedAssets partly
                        // filled.
                        if (isCancelled()) {
                            break;
                        }
                    }
                }

                // add rows to adapter
                assetAdapter2.notifyDataSetChanged();
                if (!AssetBaseActivity.isEmptyList(selectedAssets)) {
                    setSelectedAssets(selectedAssets);
                    if (scrollView != null) {
                        // The delayed task runs 200 ms later, after the adapter has taken the new
                        // rows.
                        new Handler().postDelayed(new DelayedUpdateTask(this), 200);
                    }
                } else {
                    // The empty message is shown only when the selection ends up empty; the
                    // constructor hid it.
                    emptyText.setVisibility(View.VISIBLE);
                }

                if (searchInput5 != null) {
                    searchInput5.selectAll();
                }

            } catch (Exception ignored) {
            }

            // show list ui...
            progressContainer.setVisibility(View.GONE);
        }
    }
}
