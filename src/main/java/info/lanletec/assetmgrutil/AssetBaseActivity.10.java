package info.lanletec.assetmgrutil;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import com.google.zxing.integration.android.IntentIntegrator;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.imageloader.DiskImageCache;
import info.lanletec.assetmgrutil.AppConstants;
import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.StorageManager;
import audit.AuditDao;
import audit.NotificationDao;
import auditdetail.AuditDetailDao;
import api.client.ClientApi;
import asset.AssetDao;
import category.CategoryDao;
import category.PermissionRepo;
import app.db.asloc.AslocCounter;
import location.LocationDao;
import status.StatusDao;
import maintenance.MaintenanceDao;
import media.MediaDao;
import event.EventDao;
import personnel.PersonnelDao;
import customer.CustomerDao;
import app.data.ascus.ProductLookup;
import supplier.SupplierDao;
import appinfo.AppVersionHelper;

/**
 * Shared base for the app's screens: onCreate builds the preferences, data-access objects and
 * helpers that subclasses use, and the methods below wire up the common toolbar, search, form,
 * picker and dialog behaviour.
 */
public abstract class AssetBaseActivity extends AppCompatActivity {
    protected EditText assetNameInput;
    protected int pageNumber;
    protected boolean hasSelection;
    protected EditText codeEdit;
    protected int detailRequestCode;
    protected Toolbar toolbar;
    protected EditText descriptionEdit;
    protected int cardMarginSmall;
    protected EditText notesInput;
    protected int cardMarginMedium;
    protected EditText assetInput;
    protected int cardMarginLarge;
    protected EditText categoryInput;
    protected int columnIndex;
    protected EditText locationInput;
    protected int gridSpacing;
    protected EditText statusInput;
    protected int headerStyle;
    protected EditText amountField;
    protected int dividerHeight;
    protected int imageHeight;
    protected SparseBooleanArray checkedItems;
    protected LinearLayout detailsContainer;
    protected int selectionMode;
    protected boolean hasPendingChange;
    private EditText activeEditText;
    protected AsfldLoader assetSelector;
    protected int columnIndex2;
    private int actionType3;
    private String barcodeText;
    protected StorageManager fileStore;
    protected File photoFile;
    protected int selectedId;
    protected TextView emptyMessageView;
    protected SharedPreferences prefs;
    protected ListView listView;
    private String descriptionText;
    private String actionType2;
    protected AuditDao assetAdapter;
    protected AuditDetailDao adapterHelper;
    private File exportFile;
    protected ClientApi serviceClient;
    protected AssetDao assetDao;
    protected CategoryDao categoryDao;
    private String assetType2;
    protected LocationDao locationDao;
    protected File[] attachmentFiles;
    protected StatusDao statusDao;
    String assetType;
    protected MaintenanceDao amountAdapter;
    private int count;
    protected SyncManager binding;
    protected AuditDao listRepo;
    protected AppVersionHelper appInfo;
    protected AuditDetailDao assetLinkHelper;
    protected AppPrefs session;
    protected MediaDao attachRepo;
    private Pelvazo currentAsset;
    protected EventDao eventDao;
    protected PersonnelDao tagDao;
    protected CustomerDao categoryRepo;
    protected SupplierDao currencyAdapter;
    private int itemCount;
    private int cachedId;
    protected NotificationDao assetApi;
    private String searchQuery;
    protected boolean hasSelectedItems;
    protected NotificationDao groupFilter;
    protected LocationDao cursorHelper2;
    protected SearchView searchView;
    protected PermissionRepo permissionRepo;
    private List<Pelvazo> pelvazoList2;
    protected AslocCounter itemHelper;
    protected AuditDetailDao auditRecordStore;
    private Aslst asltRecord;
    protected CustomerDao listRepo2;
    private String searchText;
    protected NotificationDao departmentFilter;
    protected String eulaKey;
    protected int assetId;
    protected int categoryId;
    protected int locationId;
    protected int margin;
    protected int statusId;
    protected int bottomMargin;

    /**
     * Builds the disk image cache off the main thread, under the directory name "assets", storing
     * bitmaps as PNG.
     */
    private final class AssetCacheLoader extends AsyncTask<File, Void, Void> {

        private String cacheDirName = "assets";
        /**
         * 1024 * 1024 * 120 = 125,829,120 bytes, a 120 MiB ceiling for the disk cache.
         */
        private int cacheSizeBytes = 1024 * 1024 * 120;

        AssetCacheLoader() {}

        @Override
        protected final Void doInBackground(File... cacheLocations) {
            // Creating the cache and calling notifyAll both happen while holding lock, because
            // notifyAll outside a synchronized block on that object throws
            // IllegalMonitorStateException.
            synchronized (lock) {
                try {

                    imageCache = new DiskImageCache(AssetBaseActivity.this, cacheDirName, cacheSizeBytes, Bitmap.CompressFormat.PNG);

                } catch (Exception e) {
                    // the disk cache simply stays unavailable
                }

                // Waiters are woken even when the constructor threw, so imageCache may not hold a
                // new instance afterwards and readers have to cope with that.
                lock.notifyAll();

            }

            return null;
        }
    }

    /**
     * Fills the asset form. A null asset means a new record, so no field values are filled and no
     * edit action is offered.
     */
    protected final void populateAssetForm(Pelvazo asset,
                                           ArrayList layoutFieldNames) {
        try {
            TextView assetEditAction = (TextView) findViewById(2131296690);
            assetNameInput = (EditText) findViewById(2131296562);
            descriptionEdit = (EditText) findViewById(2131296555);
            codeEdit = (EditText) findViewById(2131296577);
            assetInput = (EditText) findViewById(2131296545);
            categoryInput = (EditText) findViewById(2131296549);
            locationInput = (EditText) findViewById(2131296559);
            statusInput = (EditText) findViewById(2131296568);
            notesInput = (EditText) findViewById(2131296565);
            amountField = (EditText) findViewById(2131296571);
            LinearLayout categoryRow = (LinearLayout) findViewById(2131296546);
            if (hasSelection == true) {
                categoryRow.setVisibility(View.GONE);
            }
            LinearLayout assetRow = (LinearLayout) findViewById(2131296566);
            LinearLayout asctRow = (LinearLayout) findViewById(2131296572);
            boolean isNewRecord = asset == null;
            if (!isNewRecord) {
                // The record's version is kept in cachedId before the fields are filled.
                cachedId = asset.getPelvazo_vrsn();
                fillFields(asset);
                // The edit action appears only for an existing record, with no pending change,
                // when the user has can_read_asmda.
                if (!hasPendingChange
                        && getUserPermissionBoolean("can_read_asmda")) {
                    assetEditAction.setVisibility(View.VISIBLE);
                    assetEditAction
                            .setOnClickListener(new AssetEditClickListener(this,
                                    asset));
                }
            }
            setViewVisibleIfPermitted(assetRow,
                    AppConstants.ASSETS_STATUS_NOTE[0], getPelvazoFieldKey(false));
            setViewVisibleIfPermitted(asctRow,
                    AppConstants.ASSETS_QUANTITY[0], getPelvazoFieldKey(false));
            bindFieldClickListeners();
            detailsContainer = (LinearLayout) findViewById(2131296706);
            // Cleared first so that calling this again does not stack a second set of field rows.
            detailsContainer.removeAllViews();
            // Quantity and status note always lead the list; layoutFieldNames is appended only
            // when not empty, so a null or empty list yields just these two.
            ArrayList fieldNames = new ArrayList();
            fieldNames.add(AppConstants.ASSETS_QUANTITY[0]);
            fieldNames.add(AppConstants.ASSETS_STATUS_NOTE[0]);
            if (!isEmptyList(layoutFieldNames))
                fieldNames.addAll(layoutFieldNames);
            addEditableFields(getPelvazoFieldKey(false), asset, detailsContainer,
                    fieldNames, isNewRecord);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the current layout has no search view.
     */
    protected final void setupSearchView() {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        try {
            searchView = (SearchView) findViewById(2131297329);
            if (searchView != null) {
                searchView.u();
                searchView.setSearchableInfo(searchManager
                        .getSearchableInfo(getComponentName()));
                searchView.q();

                searchView.r(new SearchView.l_2() {

                    @Override
                    public final void a() {
                        setSavedTitle(null);
                        setSoftInputMode2();
                        onRefreshData();

                    }
                });
                // Focus is cleared before any saved query is put back; a blank searchQuery leaves
                // the view empty.
                searchView.clearFocus();
                if (!isBlankString(searchQuery))
                    searchView.t(searchQuery);
            }
        } catch (Exception e) {
        }
    }

    protected final void setSearchQuery(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Skips when the activity is finishing, the dialog is null or it is already showing, so
     * repeated calls never stack the same dialog or show it over a closing window.
     */
    protected final void showDialogSafely(AlertDialog dialog) {
        if (!isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected final int getPendingRequestCode() {
        return count;
    }

    protected final String getSearchText2() {
        return searchQuery;
    }

    protected final void startBarcodeScan() {
        // columnIndex2 records the launching screen: -1 for ActivityMainn, 1 for
        // ActivityAssetList, 2 for ActivityAssetDetails; any other subclass keeps the previous
        // value.
        if (this instanceof ActivityMainn) {
            columnIndex2 = -1;
        } else if (this instanceof ActivityAssetList) {
            columnIndex2 = 1;
        } else if (this instanceof ActivityAssetDetails) {
            columnIndex2 = 2;
        }
        IntentIntegrator scanInit = new IntentIntegrator(this);
        scanInit.initiateScan();
    }

    @SuppressLint("PrivateResource")
    protected final void setupToolbar(String title, String searchQuery, boolean actiview) {
        try {
            toolbar = (Toolbar) findViewById(2131297473);
            this.toolbar.setTitle(title);
            // The subtitle is set only for a non-blank query; otherwise whatever subtitle the
            // toolbar already had stays.
            if (!(isBlankString(searchQuery)))
                this.toolbar.setSubtitle(searchQuery);
            getDelegate().setSupportActionBar(this.toolbar);
            // Only when actiview is false does the toolbar get a back navigation icon and its
            // click handler.
            if (actiview == false) {
                this.toolbar.setNavigationIcon(2131230961);
                this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
            }
            // leave room for the translucent status bar
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // setPadding also sets left, right and bottom padding to 0. An identifier of 0 means
            // the platform dimension was not found, and the top padding stays 0.
            this.toolbar.setPadding(0,
                    identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0, 0, 0);
        } catch (Exception e) {
        }
    }

    protected final void setTitleText(String text) {
        this.barcodeText = text;
    }

    /**
     * A blank title is left off. A non-blank message is followed by a blank line before the
     * premium notice, e.g. "Export..." becomes "Export...\n\nThis feature...".
     */
    protected final void showPremiumDialog(String title, String message) {
        AlertDialog.Builder popupDialog = new AlertDialog.Builder(this);
        if (!isBlankString(title))
            popupDialog.setTitle(title);
        message = (isBlankString(message) ? "" : (message + "\n\n"))
                + "This feature is only available in the premium version. Please buy it on Google Play. Thanks!";
        popupDialog.setMessage(message);
        popupDialog.setPositiveButton("Buy Now!",
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Opens this package's Google Play page; if nothing can handle the
                            // intent, the exception is caught and the tap has no effect.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });
        popupDialog.setNegativeButton("Cancel", new DismissListenerL());
        AlertDialog dialog = popupDialog.create();
        dialog.show();
    }

    /**
     * Deletes the file of the given name from fileStore's public directory.
     */
    protected final void exportFileLabel(String fileName) {
        StorageManager.deleteQuietly(fileStore
                .getPublicDir(fileName));
    }

    /**
     * Ids are not consecutive (1, 2, 4, 6 ... 20) and colour values are six hex digits without
     * '#'. DEFAULT takes its value from getDefaultColour.
     */
    protected final ArrayList getColorOptions() {
        ArrayList colorValues = new ArrayList();
        colorValues.add(new _VONameValuePair(1, "000000",
                "BLACK"));
        colorValues.add(new _VONameValuePair(2, "D2691E",
                "CHOCO"));
        colorValues.add(new _VONameValuePair(4, "800000",
                "MAROON"));
        colorValues.add(new _VONameValuePair(6, "808000",
                "OLIVE"));
        colorValues.add(new _VONameValuePair(8, "008000",
                "GREEN"));
        colorValues.add(new _VONameValuePair(10, "008080",
                "TEAL"));
        colorValues.add(new _VONameValuePair(12, "000080",
                "BLUE"));
        colorValues.add(new _VONameValuePair(14, "800080",
                "PURPLE"));
        colorValues.add(new _VONameValuePair(15, "FF00FF",
                "MAGENTA"));
        colorValues.add(new _VONameValuePair(16, "A52A2A",
                "BROWN"));
        colorValues.add(new _VONameValuePair(17, "F88017",
                "ORANGE"));
        colorValues.add(new _VONameValuePair(18, "FF1493",
                "PINK"));
        colorValues.add(new _VONameValuePair(19, "FF0000",
                "RED"));
        colorValues.add(new _VONameValuePair(20, getDefaultColour(),
                "DEFAULT"));
        // The returned order comes from NameValuePairComparator, not from the order of the add
        // calls.
        Collections.sort(colorValues, new NameValuePairComparator());
        return colorValues;
    }

    protected final Aslst getCurrentAsset() {
        return asltRecord;
    }

    /**
     * Each input is made non-focusable and clickable so a tap opens a picker instead of the
     * keyboard; each picker is told whether the user holds the matching write permission.
     */
    protected void bindFieldClickListeners() {
        assetInput.setSingleLine();
        assetInput.setFocusable(false);
        assetInput.setFocusableInTouchMode(false);
        assetInput.setClickable(true);
        View assetInput2 = assetInput;
        if (assetInput2 != null) {
            assetInput2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_pelvazo");
                        // The current asset comes from assetId and may be absent, in which case
                        // the tree gets null; the rows for selectedId are passed either way.
                        ArrayList<Pelvazo> p = assetDao.findById(assetId);
                        if (!isEmptyList(p)) {
                            showAssetTree(p.get(0), canWrite,
                                    assetDao.findById(selectedId));
                        } else {
                            showAssetTree(null, canWrite,
                                    assetDao.findById(selectedId));
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
        categoryInput.setSingleLine();
        categoryInput.setFocusable(false);
        categoryInput.setFocusableInTouchMode(false);
        categoryInput.setClickable(true);
        View view = categoryInput;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_ascat");
                        ArrayList<Ascat> a = categoryDao.findById(categoryId);
                        // A categoryId of 0 or less counts as no selection even if a row is found.
                        if (!isEmptyList(a) && categoryId > 0) {
                            showCategoryTree(a.get(0), canWrite, 0);
                        } else {
                            showCategoryTree(null, canWrite, 0);
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
        locationInput.setSingleLine();
        locationInput.setFocusable(false);
        locationInput.setFocusableInTouchMode(false);
        locationInput.setClickable(true);
        view = locationInput;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_asloc");
                        ArrayList<Asloc> li = locationDao.findById(locationId);
                        // Same rule for locations: locationId must be above 0 for the found row to
                        // be passed.
                        if (!isEmptyList(li) && locationId > 0) {
                            showLocationTree(li.get(0), canWrite, 0);
                        } else {
                            showLocationTree(null, canWrite, 0);
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
        statusInput.setSingleLine();
        statusInput.setFocusable(false);
        statusInput.setFocusableInTouchMode(false);
        statusInput.setClickable(true);
        view = statusInput;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    try {
                        boolean canWrite = getUserPermissionBoolean("can_wrte_assta");
                        ArrayList<Assta> selectedStatuses = statusDao
                                .findById(statusId);
                        // The id list passed on always holds a single 0.
                        ArrayList<Integer> statusIds = new ArrayList<Integer>();
                        statusIds.add(0);
                        // Same rule for statuses: statusId must be above 0 for the found row to be
                        // passed.
                        if (!isEmptyList(selectedStatuses) && statusId > 0) {
                            showAssetTreeDialog(selectedStatuses.get(0),
                                    canWrite, statusIds, false);
                        } else {
                            showAssetTreeDialog(null, canWrite, statusIds,
                                    false);
                        }
                    } catch (Exception e) {
                        (e).printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds the preview from the rows for selectedId, with an empty second argument and "Asset"
     * as the label.
     */
    protected final void startAssetTask() {
        try {
            HtmlPreviewTask exporter = new HtmlPreviewTask(
                    assetDao.findById(selectedId), "", "Asset", selectedId);
            exporter.execute(new Void[0]);
        } catch (Exception e) {
        }
    }

    public final void setActiveEditText(EditText edit) {
        this.activeEditText = edit;
    }

    protected final void showImportExportDialog(int flag) {
        // Only 500 means export; every other value builds the import wording. Either way the
        // result is the premium dialog, titled with the storage name.
        boolean isExport = flag == 500;
        String dialogTitle = getStorageName();
        String dialogMessage = (isExport ? "Export" : "Import")
                + " your entire data or data from individual app modules "
                + (isExport ? "to " : "from ") + getStorageName() + ". "
                + (isExport ? "If you switch devices, you can import your data from there."
                : "");
        showPremiumDialog(dialogTitle, dialogMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 is the account pick: OK stores the chosen account name in prefs under the
        // key taken from the string resource, cancel shows a toast, and any other result code does
        // nothing here.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                prefs.edit().putString(getString(2131886924), accountName).apply();
            } else if (resultCode == RESULT_CANCELED) {
                showToast(Toast.LENGTH_SHORT, "You must pick an account");
            }
        } else if (requestCode == 1001 || requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                handleAuthorizationResult(resultCode, data);
                return;
            }
            showToast(Toast.LENGTH_LONG, "Cancelling task because you rejected authorisation");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag lets content draw under the status bar; setupToolbar pads
        // the toolbar by the status bar height to make up for it.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Casting getDimension to int drops the fraction, e.g. 12.75 px becomes 12.
        margin = (int) getResources().getDimension(2131165353);
        bottomMargin = (int) getResources().getDimension(2131165364);
        pageNumber = (int) getResources().getDimension(2131165368);
        detailRequestCode = (int) getResources().getDimension(2131165371);
        cardMarginSmall = (int) getResources().getDimension(2131165355);
        cardMarginMedium = (int) getResources().getDimension(2131165359);
        cardMarginLarge = (int) getResources().getDimension(2131165361);
        columnIndex = (int) getResources().getDimension(2131165367);
        getResources()
                .getDimension(2131165369);
        gridSpacing = (int) getResources()
                .getDimension(2131165370);
        headerStyle = (int) getResources().getDimension(2131165354);
        dividerHeight = (int) getResources().getDimension(2131165358);
        getResources().getDimension(2131165360);
        imageHeight = (int) getResources().getDimension(2131165362);
        getResources().getDimension(2131165365);
        selectionMode = (int) getResources().getDimension(2131165366);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        appInfo = new AppVersionHelper(this);
        // hasSelection is true only when the purchased SKUs contain "free"; populateAssetForm then
        // hides the category row.
        hasSelection = appInfo.getPurchasedSkus().contains("free");

        session = new AppPrefs(this);

        assetAdapter = new AuditDao(this, 0);
        adapterHelper = new AuditDetailDao(this, 0);

        assetDao = new AssetDao(this);
        categoryDao = new CategoryDao(this, 0);
        locationDao = new LocationDao(this, 0);
        statusDao = new StatusDao(this);
        amountAdapter = new MaintenanceDao(this);
        listRepo = new AuditDao(this, 1);
        assetLinkHelper = new AuditDetailDao(this, 1);
        attachRepo = new MediaDao(this, 0);
        eventDao = new EventDao(this, 0);
        tagDao = new PersonnelDao(this);
        categoryRepo = new CustomerDao(this, 0);
        currencyAdapter = new SupplierDao(this);
        assetApi = new NotificationDao(this, 2);
        groupFilter = new NotificationDao(this, 0);
        AssetDatabaseHelper.getInstance(this);
        cursorHelper2 = new LocationDao(this, 1);
        permissionRepo = new PermissionRepo(this);
        itemHelper = new AslocCounter(this);
        auditRecordStore = new AuditDetailDao(this, 2);
        listRepo2 = new CustomerDao(this, 1);
        departmentFilter = new NotificationDao(this, 1);
        AssetDatabaseHelper.getInstance(this);
        new CategoryDao(this, 1);
        AssetDatabaseHelper.getInstance(this);
        new EventDao(this, 1);
        new ProductLookup(this);
        AssetDatabaseHelper.getInstance(this);
        new MediaDao(this, 1);

        assetSelector = new AsfldLoader(this);

        fileStore = new StorageManager(this);

        emptyMessageView = (TextView) findViewById(2131296317);

        session.getAuthToken();

        serviceClient = new ClientApi(this);

        binding = new SyncManager(this);

        File cacheDir = StorageManager.getCacheFile(this, "assets");

        // The cache is built in the background, so code running right after onCreate cannot assume
        // imageCache is ready yet.
        StorageManager.executeAsync(new AssetCacheLoader(), new File[]{cacheDir});

        // The key changes with every version code, e.g. version code 42 gives
        // "com.assetmgr.EULA_42", so anything saved under an older version's key is not matched.
        this.eulaKey = "com.assetmgr.EULA_" + appInfo.getPackageInfo().versionCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
