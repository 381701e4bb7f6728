package info.lanletec.assetmgrutil;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import asset.AssetWebClient;
import api.client.AssetMgrClient;
import client.Server;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import customer.CustomerWebClient;
import data.DataSource;
import data.DataStore;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import location.LocationWebClient;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import org.json.JSONException;
import org.json.JSONObject;
import personnel.PersonnelWebClient;
import query.QueryParams;
import supplier.SupplierWebClient;
import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;

public abstract class AssetBaseActivity extends AppCompatActivity {
    protected int detailRequestCode;
    private int requestCodeId;
    private boolean includeSubCategories;
    private boolean includeSubLocations;
    protected int columnIndex;
    protected int gridSpacing;
    protected int headerStyle;
    protected int rowSpacing;
    private String cachedFilter;
    protected int columnIndex2;
    protected Uri cameraUri;
    private String barcodeText;
    protected StorageManager fileStore;
    protected int viewType;
    protected int selectedId;
    protected SharedPreferences prefs;
    protected Spinner filterSpinner;
    private String notes;
    private String fileName;
    protected ArrayList codeList;
    private String extraText;
    private File cameraFile;
    protected DataStore dataStore;
    private _VOReportsItem reportItem;
    private File exportFile;
    protected Server gateway;
    protected AssetWebClient assetAdapter;
    private LinearLayout container;
    FloatingActionButton floatingActionButton;
    private androidx.appcompat.view.b_2 actionMode;
    protected File[] attachedFiles;
    private String pendingAction;
    private String fileKey;
    protected Session session;
    private String pendingValue;
    private String attachType;
    private int loadCount;
    protected PersonnelWebClient tagDao;
    protected CustomerWebClient categoryRepo;
    protected SupplierWebClient currencyAdapter;
    private int searchType;
    private String searchQuery;
    protected DataSource dataSource;
    private String barcodeQuery;
    protected DataSource altDataSource;
    protected LocationWebClient cursorHelper;
    protected AssetHelper assetHelper;
    private Soldevia currentEvent;
    private Aslst asltRecord;
    protected String currentAssetName;
    private String drillOptions;
    private boolean drillingDown;
    protected int margin;
    protected int itemHeight;
    private String searchOptionsJson;

    protected final JSONObject fillJsonFromFields(String jsonString, String tableName, LinearLayout fieldLayout, ArrayList<Asfld> fieldList) {
        try {
            JSONObject recordObj = new JSONObject(jsonString);
            if (isEmptyList(fieldList)) {
                fieldList = loadFieldList(tableName);
            }
            for (Asfld fieldData : fieldList) {
                if (fieldData.getAsfld_iuse().equalsIgnoreCase("Y")) {
                    String column = fieldData.getAsfld_code();
                    String fieldType = fieldData.getAsfld_type();
                    try {
                        EditText textField = (EditText) fieldLayout.findViewWithTag("value_" + column);
                        if (textField != null) {
                            int fieldId = textField.getId();
                            String inputText;
                            // Party fields store the id of the selected record, not the shown text
                            if (isPartyRecordType(fieldType)) {
                                inputText = "";
                                if (fieldId != 0) {
                                    inputText = "" + fieldId;
                                }
                            } else {
                                inputText = textField.getText().toString();
                            }
                            if (isBlankObject(inputText)) inputText = null;
                            recordObj.put(column, formatFieldValue(fieldList, column, inputText, tableName));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
            return recordObj;
        } catch (Exception e2) {
            return null;
        }
    }

    protected final JSONObject fetchRecordJson(String tableName, int recordId, boolean relatedRow) {
        QueryParams kParams = new QueryParams();
        addAuthParams(kParams);
        kParams.put("include_related", String.valueOf(relatedRow));
        JSONObject jsonObj = null;
        if (tableName.equals(AssetContract.ASSETS_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            AssetMgrClient pelvazoClient = endpointConfig.new AssetEndpoints().get(recordId, this.session.getClientUid());
            pelvazoClient.setParams(kParams);
            jsonObj = pelvazoClient.execute();
        } else if (tableName.equals(AssetContract.CATEGORIES_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            AssetMgrClient ascatClient = endpointConfig.new CategoryEndpoints().get(recordId, this.session.getClientUid());
            ascatClient.setParams(kParams);
            jsonObj = ascatClient.execute();
        } else if (tableName.equals(AssetContract.LOCATIONS_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            AssetMgrClient aslocClient = endpointConfig.new LocationEndpoints().get(recordId, this.session.getClientUid());
            aslocClient.setParams(kParams);
            jsonObj = aslocClient.execute();
        } else if (tableName.equals(AssetContract.STATUSES_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            AssetMgrClient asstaClient = endpointConfig.new StatusEndpoints().get(recordId, this.session.getClientUid());
            asstaClient.setParams(kParams);
            jsonObj = asstaClient.execute();
        } else if (tableName.equals(AssetContract.LISTS_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            AssetMgrClient aslstClient = endpointConfig.new ListEndpoints().get(recordId, this.session.getClientUid());
            aslstClient.setParams(kParams);
            jsonObj = aslstClient.execute();
        } else if (tableName.equals(AssetContract.MAINTENANCE_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            AssetMgrClient soldeviaClient = endpointConfig.new MaintenanceEndpoints().get(recordId, this.session.getClientUid());
            soldeviaClient.setParams(kParams);
            jsonObj = soldeviaClient.execute();
        } else if (tableName.equals(AssetContract.MEDIA_TABLE[1])) {
            Server server = gateway;
            Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
            Server.ClientEndpoints.AssetEndpoints asettAssetEndpoints = endpointConfig.new AssetEndpoints();
            AssetMgrClient asettClient = asettAssetEndpoints.new MediaEndpoints().get(recordId, this.session.getClientUid());
            asettClient.setParams(kParams);
            jsonObj = asettClient.execute();
        }
        return jsonObj;
    }

    protected final void saveSortByOption(String option) {
        prefs.edit().putString("com.assetmgr.PREF_SORT_BY_OPTION", option).apply();
    }

    protected final void startPerformActions(Assta asstaRecord, List<Pelvazo> selectedAssets) {
        Intent takeActionsIntent = new Intent(this, ActivityAssetActionsPerform.class);
        takeActionsIntent.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
        takeActionsIntent.putExtra("PERFORM_ACTION_SELECTED_STATUS", asstaRecord);
        if (!isEmptyList(selectedAssets)) {
            final ArrayList<Pelvazo> selectedArrayList = new ArrayList<>();
            selectedArrayList.addAll(selectedAssets);
            takeActionsIntent.putParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS", selectedArrayList);
        }
        startActivityForResult(takeActionsIntent, 0);
    }

    protected final void showAddListsDialog() {
        try {
            showToast(0, getString(R.string.add_a_list_msg));
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getString(R.string.add_a_list_msg) + "\n\nWant to start adding lists?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(AssetBaseActivity.this, ActivityAslstList.class);
                        ProgressDialog progressDialog = new ProgressDialog(AssetBaseActivity.this);
                        StartActivityTask task = new StartActivityTask(progressDialog, AssetBaseActivity.this, intent);
                        task.execute();
                    } catch (Exception e) {
                    }
                }
            });
            dialog.setNegativeButton(android.R.string.cancel, new DismissListenerE());
            dialog.show();
        } catch (Exception e) {
        }
    }

    protected final void applyPadding(View view) {
        if (view != null) {
            boolean isSmallScreen = getScreenSizeClass() == 4;
            if (isSmallScreen) {
                view.setPadding(headerStyle, detailRequestCode, headerStyle, detailRequestCode);
            } else {
                boolean is7inTablet = getScreenSizeClass() == 3;
                if (is7inTablet) view.setPadding(columnIndex, detailRequestCode, columnIndex, detailRequestCode);
            }
        }
    }

    protected final double countRecords(int columnId, String catcQuery) {
        // Restrict the count to one location or one category when such a table is given
        String locationPredicate = "";
        if (catcQuery.equalsIgnoreCase(AssetContract.LOCATIONS_TABLE[0])) {
            locationPredicate = " WHERE " + AssetContract.ASSETS_LOCATION_ID[0] + " = " + columnId;
        } else if (catcQuery.equalsIgnoreCase(AssetContract.CATEGORIES_TABLE[0])) {
            locationPredicate = " WHERE " + AssetContract.ASSETS_CATEGORY_ID[0] + " = " + columnId;
        }
        int catCount;
        try {
            catCount = cursorHelper.sumPelvazoColumn(AssetContract.ASSETS_ESTIMATED_VALUE[0], locationPredicate).getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0d;
        }
        return catCount;
    }

    protected final Asfld findAsfld(String tableName, String fieldName, List<Asfld> asfldList) {
        if (isEmptyList(asfldList)) {
            asfldList = loadFieldList(tableName);
        }
        if (!isEmptyList(asfldList)) {
            for (Asfld asfldRecord : asfldList) {
                if (asfldRecord.getAsfld_code().equals(fieldName)) return asfldRecord;
            }
        }
        return null;
    }

    protected final String getAssetLabel() {
        boolean is7inTablet = getScreenSizeClass() == 1 || getScreenSizeClass() == 2;
        String assetLabel = is7inTablet ? getString(R.string.label_asset_minus_new_10) : getString(R.string.label_asset_minus_new_24);
        return assetLabel;
    }

    protected final void runRemoteSearch(String searchCriteria, boolean warnEmptyResult, int recordId, boolean loadCache) {
        if (ConnectivityChecker.isNetworkConnected(this)) {
            fileKey = "Asset";
            FetchRecordTask fetchRecordTask = new FetchRecordTask(searchCriteria, recordId, warnEmptyResult, loadCache);
            fetchRecordTask.execute();
            return;
        }
        checkConnection();
    }

    protected void setRecordId(int id) {
        selectedId = id;
    }

    protected final void openAssetView(int assetId) {
        requestCodeId = assetId;
        searchType = 1;
        searchOptionsJson = null;
        searchQuery = null;
        barcodeQuery = null;
        startRecordActivity(22, assetId, "com.assetmgr.VIEW");
    }

    protected final void showImageSourceDialog(boolean threeSixty) {
        String[] options = {getString(R.string.take_photo), getString(R.string.choose_from_gallery)};
        String title = getString(R.string.image_source);
        try {
            attachType = "PHOTO";
            File file;
            if (threeSixty) {
                file = resolveAttachmentFile("Image", barcodeText);
            } else {
                file = fileStore.getTimestampedImageFile(this.fileName, getAttachmentFolder(), String.valueOf(selectedId), ".jpg");
            }
            this.exportFile = file;
            this.cameraUri = fileStore.getFileUri(file);
            this.cameraUri.toString();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(title);
            dialog.setItems(options, new ImageSourceDialogListener(this, options, threeSixty)).setNegativeButton(getString(2131886109), new DismissDialogClickListener2());
            dialog.show();
        } catch (Exception e) {
        }
    }

    protected final boolean checkDuplicateNames(String selectedColumns, String parentRecord) {
        boolean z = false;
        try {
            String query = "SELECT pelvazo_name FROM pelvazo  WHERE _id != " + selectedId + " AND (" + selectedColumns + ")";
            Cursor assetCursor = assetAdapter.rawQuery(query);
            if (assetCursor != null) {
                assetCursor.getCount();
                int items = assetCursor.getCount();
                while (assetCursor.moveToNext()) {
                    this.cachedFilter = this.cachedFilter + "\n- " + parentRecord + " in " + assetCursor.getString(0);
                }
                if (items > 0) z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    protected final String getFieldType(String tableName, String fieldName, List<Asfld> asfldList) {
        String type;
        Asfld asfldRecord = findAsfld(tableName, fieldName, asfldList);
        if (asfldRecord == null) type = "Text";
        else type = asfldRecord.getAsfld_type();
        return type;
    }

    protected final int getLoadCount() {
        return loadCount;
    }

    protected final JSONObject postListAction(Aslst aslst, String mode, Pelvazo asset, int selectedId) {
        QueryParams postParams = new QueryParams();
        addAuthParams(postParams);
        postParams.put(AssetContract.LISTS_TABLE[0], new GsonBuilder().serializeNulls().create().toJson(aslst));
        postParams.put("action", mode);
        postParams.put("action_type", mode.equals("ADDASSET") ? "1" : "0");
        if (mode.equals("MOVEASSETS")) {
            postParams.putInt(selectedId, "lstc");
        }
        if (asset != null) {
            postParams.put(AssetContract.ASSETS_TABLE[0], new GsonBuilder().serializeNulls().create().toJson(asset));
        }
        Server server = gateway;
        Server.ClientEndpoints endpointConfig = androidx.concurrent.futures.a_2.b(server, server);
        AssetMgrClient aslstClient = endpointConfig.new ListEndpoints().post(this.session.getClientUid());
        aslstClient.setParams(postParams);
        return aslstClient.execute();
    }

    protected final void setFilterText(String message) {
        notes = message;
    }

    protected final void handleSearchResults(ArrayList<Pelvazo> recordList, _VOSearchOptions searchCriteria, EditText searchInput) {
        if (!isEmptyList(recordList)) {
            if (recordList.size() == 1) {
                openAssetView(recordList.get(0).get_id());
            } else if (recordList.size() > 1) {
                try {
                    Intent intent = new Intent(this, ActivityAssetList.class);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT", searchQuery);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT", barcodeQuery);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", 0);
                    intent.putExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", requestCodeId);
                    intent.putExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON", searchOptionsJson);
                    intent.putExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", this.drillingDown);
                    intent.putExtra("com.assetmgr.EXTRA_DRILL_OPTIONS", this.drillOptions);
                    intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", this.includeSubCategories);
                    intent.putExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", this.includeSubLocations);
                    boolean noCriteria = hasNoSearchCriteria(searchCriteria);
                    if (isBlankString(searchQuery) && isBlankString(barcodeQuery) && noCriteria) {
                        showShortToast("No search options specified...");
                    } else {
                        handleActivityResult(0, intent);
                    }
                } catch (Exception e) {
                }
                if (columnIndex2 == 1) finish();
            }
        } else {
            showShortToast("No assets found...");
            if (searchInput != null) {
                searchInput.selectAll();
            }
        }
        barcodeQuery = null;
        searchQuery = null;
    }

    protected final void configureFieldView(ArrayList<Asfld> asfldList, Asfld fieldData, EditText textField, ImageView fieldButton, String tableName, boolean newRecord, Object fieldValue) {
        try {
            String column = fieldData.getAsfld_code();
            String fieldType = fieldData.getAsfld_type();
            boolean isImageType = fieldType.equals("Image");
            boolean isSignatureType = fieldType.equals("Signature");
            if (fieldType.equals("TextArea")) {
                textField.setFocusable(true);
                textField.setFocusableInTouchMode(true);
                textField.setClickable(true);
                textField.setMinHeight(headerStyle);
                textField.setInputType(131073);
                fieldButton.setVisibility(View.GONE);
            } else if (fieldType.equals("Drop-down")) {
                Asfld thisAsfld = findAsfld(tableName, column, asfldList);
                String fieldDesc = thisAsfld == null ? null : thisAsfld.getAsfld_vlst();
                textField.setSingleLine();
                textField.setFocusable(false);
                textField.setFocusableInTouchMode(false);
                textField.setOnClickListener(new AsfldNameClickListener(this, fieldDesc, tableName, column, asfldList, textField));
                fieldButton.setVisibility(View.VISIBLE);
                fieldButton.setImageResource(2131689481);
                fieldButton.setOnClickListener(new AsfldNameClickListenerB(this, fieldDesc, tableName, column, asfldList, textField));
            } else if (!fieldType.equals("Number") && !fieldType.equals("Currency")) {
                if (fieldType.equals("Date")) {
                    textField.setSingleLine();
                    textField.setFocusable(false);
                    textField.setFocusableInTouchMode(false);
                    textField.setOnClickListener(new SaveFieldClickListener(this, column, textField));
                    fieldButton.setVisibility(0);
                    fieldButton.setImageResource(R.drawable.ic_date_calendar);
                    fieldButton.setOnClickListener(new FieldSaveClickListener(this, column, textField));
                } else if (fieldType.equals("Time")) {
                    textField.setSingleLine();
                    textField.setFocusable(false);
                    textField.setFocusableInTouchMode(false);
                    textField.setOnClickListener(new FieldSaveRefreshClickListener(this, column, textField));
                    fieldButton.setVisibility(0);
                    fieldButton.setImageResource(R.drawable.ic_time_clock);
                    fieldButton.setOnClickListener(new ConfirmInputClickListener(this, column, textField));
                } else if (fieldType.equals("Barcode")) {
                    textField.setSingleLine();
                    textField.setFocusable(true);
                    textField.setFocusableInTouchMode(true);
                    fieldButton.setVisibility(0);
                    fieldButton.setImageResource(2131689472);
                    fieldButton.setOnClickListener(new FieldSaveClickListener2(this, column, textField));
                } else if (isPartyRecordType(fieldType)) {
                    textField.setSingleLine();
                    textField.setFocusable(true);
                    textField.setFocusableInTouchMode(true);
                    fieldButton.setVisibility(0);
                    fieldButton.setImageResource(2131689473);
                    fieldButton.setOnClickListener(new ClearTextListener(textField));
                    if (fieldType.equals("Customer")) {
                        ((AutoCompleteTextView) textField).setAdapter(new AscusAdapter(this, categoryRepo.getAll()));
                        ((AutoCompleteTextView) textField).setOnItemClickListener(new AscusItemClickListener((AutoCompleteTextView) textField));
                    } else if (fieldType.equals("Supplier")) {
                        ((AutoCompleteTextView) textField).setAdapter(new AsvndArrayAdapter(this, currencyAdapter.getAll()));
                        ((AutoCompleteTextView) textField).setOnItemClickListener(new AsvndItemClickListener((AutoCompleteTextView) textField));
                    } else if (fieldType.equals("Person")) {
                        ((AutoCompleteTextView) textField).setAdapter(new AsprsAdapter(this, tagDao.getAll()));
                        ((AutoCompleteTextView) textField).setOnItemClickListener(new AsprsItemClickListener((AutoCompleteTextView) textField));
                    }
                } else if (!isImageType && !isSignatureType) {
                    textField.setSingleLine();
                    textField.setFocusable(true);
                    textField.setFocusableInTouchMode(true);
                    textField.setClickable(true);
                    fieldButton.setVisibility(8);
                } else {
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(margin, -2, 1.0f);
                    layoutParams2.gravity = 16;
                    textField.setLayoutParams(layoutParams2);
                    textField.setSingleLine();
                    textField.setFocusable(false);
                    textField.setFocusableInTouchMode(false);
                    textField.setTextSize(12.0f);
                    textField.setOnClickListener(new SignatureCaptureListener(this, column, textField, fieldButton, isImageType));
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(headerStyle, gridSpacing);
                    int iconResId = isImageType ? R.drawable.ic_dialog_camera : R.drawable.art_signature;
                    fieldButton.setVisibility(0);
                    fieldButton.setLayoutParams(layoutParams3);
                    fieldButton.setImageResource(iconResId);
                    fieldButton.setOnClickListener(new SignatureDialogListener(this, column, textField, fieldButton, isImageType));
                    if (!newRecord && fieldValue != null) {
                        loadImage(selectedId, column, fieldButton, fieldType, fieldValue);
                    }
                }
            } else {
                textField.setSingleLine();
                textField.setFocusable(true);
                textField.setFocusableInTouchMode(true);
                textField.setInputType(8194);
                fieldButton.setVisibility(8);
            }
        } catch (Exception e) {
        }
    }
}
