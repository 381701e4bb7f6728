package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import api.ApiClient;
import api.ApiClient.ClientEndpoints;
import api.ApiClient.ClientEndpoints.AssetEndpoints;
import api.ApiClient.ClientEndpoints.AssetEndpoints.EventEndpoints;
import api.ApiClient.ClientEndpoints.AssetEndpoints.MediaEndpoints;
import api.ApiClient.ClientEndpoints.AuditEndpoints;
import api.ApiClient.ClientEndpoints.CategoryEndpoints;
import api.ApiClient.ClientEndpoints.FieldEndpoints;
import api.ApiClient.ClientEndpoints.ListEndpoints;
import api.ApiClient.ClientEndpoints.LocationEndpoints;
import api.ApiClient.ClientEndpoints.MaintenanceEndpoints;
import api.ApiClient.ClientEndpoints.NotificationEndpoints;
import api.ApiClient.ClientEndpoints.StatusEndpoints;
import api.ApiRequest;
import assetdb.AssetDao;
import auditdb.AuditDetailDao;
import categorydb.CategoryDao;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import info.lanletec.assetmgrutil.AppConstants;
import info.lanletec.assetmgrutil.AsyncRunner;
import common.DateFormats;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import info.lanletec.assetmgrutil.DateParser;
import http.QueryParams;
import app.imageloader.DiskImageCache;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import notificationdb.NotificationDao;
import results.JsonResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AssetBaseActivity extends AppCompatActivity {

    protected boolean dataChanged;
    protected Toolbar toolbar;

    protected EditText notesInput;

    private String descriptionText;
    private int requestCode;
    protected DiskImageCache imageCache;
    protected SharedPreferences prefs;
    protected FrameLayout contentFrame;
    protected SearchView searchView;
    FloatingActionButton addButton;
    protected ApiClient serviceClient;
    private String searchQuery;
    private String barcodeQuery;
    private boolean includeSubCategories;
    private boolean includeSubLocations;
    private String accountName;
    protected SyncManager syncManager;

    private String searchOptionsJson;
    private String forWhichValue;
    private String descriptionText2;
    private String statusText;

    private LinearLayout container;
    private ActionMode actionMode;

    private String currentAssetName;
    protected int selectedId;
    private int cachedId;
    private int requestCodeId;
    private boolean forDetails;
    private File uploadFile;
    private File localFile;
    protected AssetDao assetDao;
    protected CategoryDao categoryDao;
    protected AuditDetailDao assetLinkHelper;

    protected NotificationDao assetApi;
    protected NotificationDao groupFilter;
    protected TextView emptyView;
    private boolean drillingDown;
    private String drillOptions;
    protected AppPrefs session;
    protected File[] attachmentFiles;
    protected UiHelper uiHelper;
    private Assta assetStatus;
    private List<Pelvazo> pelvazoList2;
    private Soldevia eventsDetails2;

    /**
     * Returns the client's assets in category cid, and with includeChildren also those in its
     * subcategories. Any failure returns null rather than an empty list. With client 3, cid 5 and
     * subcategories 7 and 9 the clause is " pelvazo_cltc = 3 AND (pelvazo_ccod = 5 OR (pelvazo_ccod IN
     * ('7','9')))".
     */
    protected final ArrayList listAssetsByCategory(int cid, boolean includeChildren) {
        try {
            ArrayList<Pelvazo> categoryAssets;
            String matcher = " AND (pelvazo_ccod = " + cid;
            if (includeChildren) {
                categoryFilterIds = new ArrayList<>();
                List<String> list = collectSubCategoryIds(cid);
                // With no subcategories the join is empty and the clause reads IN (''), so only
                // the cid match can select anything.
                matcher += " OR " + "(pelvazo_ccod IN" + " " + "('" + Joiner.on("','").join(list) + "'" + ")" + ")";
            }
            // Closes the group opened by matcher so the OR stays inside it.
            String searchWhereClause = matcher + ")";
            // The client filter is prefixed outside the group so it constrains both the direct and
            // the subcategory matches.
            searchWhereClause = " pelvazo_cltc = " + session.getClientId() + searchWhereClause;
            categoryAssets = assetDao.query(searchWhereClause);
            return categoryAssets;
        } catch (Exception ignored) {
        }
        return null;
    }

    protected final boolean isSyncEnabled() {
        // Off until the preference has been stored as true.
        return prefs.getBoolean(getString(2131886885), false);
    }

    /**
     * SYSTEM_UI_FLAG_FULLSCREEN is applied on every call. Only the toolbar visibility follows the
     * argument: true shows it and false hides it.
     */
    @TargetApi(16)
    protected final void setImmersiveMode(boolean enabled) {

        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (!enabled) {
                if (toolbar != null)
                    toolbar.setVisibility(View.GONE);
            } else {
                if (toolbar != null)
                    toolbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * When offline nothing is synced. The screen is refreshed only if it is not about to be left
     * for home.
     */
    @SuppressLint("StaticFieldLeak")
    protected final void syncData(final String table, final boolean sendToHome, boolean runAsync, final boolean showProgress, final boolean isLogin) {
        if (!ConnectivityChecker.isConnected(this)) {
            if (!sendToHome)
                onRefreshData();
            return;
        }
        // Without runAsync the sync runs on the calling thread and neither the dialog nor the
        // response handling below happens.
        if (!runAsync) {
            syncManager.syncEntity(table, isLogin);
        } else {
            AsyncRunner.executeAsync(new AsyncTask<Void, Void, Void>() {
                ProgressDialog pd;

                @Override
                protected void onPreExecute() {
                    // The dialog is always built, even when not shown, so onPostExecute can always
                    // pass it to closeDialog. It is not cancelable, so the user cannot dismiss it
                    // while the sync runs.
                    pd = new ProgressDialog(AssetBaseActivity.this);
                    pd.setCancelable(false);
                    pd.setMessage("Sync'ing...");
                    if (showProgress)
                        showDialogSafely(pd);
                }

                @Override
                protected Void doInBackground(Void... params) {
                    syncManager.syncEntity(table, isLogin);
                    return null;
                }

                @Override
                protected void onPostExecute(Void res) {
                    closeDialog(pd);
                    // Runs on the UI thread after the sync. It either applies the last server
                    // response and refreshes, or replaces this screen with the main one.
                    if (!sendToHome) {
                        JSONObject lastResponse = syncManager.getLastResponse();
                        if (lastResponse != null && lastResponse.length() > 0) {
                            handleServerResponse(lastResponse);
                        }
                        onRefreshData();
                    } else {
                        startActivity(new Intent(AssetBaseActivity.this, ActivityMainn.class));
                        finish();
                    }
                }
            }, new Void[0]);
        }
    }

    /**
     * Empty hook for subclasses. Nothing in this class calls it.
     */
    protected void onSyncFinished() {
    }

    /**
     * Formats a stored date for display in the user's time zone. A blank or unparseable value
     * gives "".
     */
    protected final String formatDateForDisplay(String str) {
        TimeZone tz = TimeZone.getTimeZone(getTimeZoneLabel());
        if (!isBlankString(str)) {
            try {
                // The zone is set on the shared formatter and stays set after this call returns.
                DateFormats.dateTimeTextFormat.setTimeZone(tz);
                Calendar cal = DateParser.parse(str, getTimeZoneLabel());
                String md = cal.getTime().toString();
                return DateFormats.dateTimeTextFormat.format(cal.getTime());
            } catch (Exception ignored) {
                return "";
            }
        }
        return "";
    }

    public final void setRequestCodeId(int requestCodeId) {
        this.requestCodeId = requestCodeId;
    }

    /**
     * Offers only the move targets the user may write to. "Asset" is always present.
     */
    protected final void showMoveDialog(ActionMode mode) {
        final ArrayList<String> choiceList = new ArrayList<>();
        choiceList.add("Asset");
        choiceList.add("Category");
        choiceList.add("Location");
        choiceList.add("Add to List");
        choiceList.add("Remove from List");
        if (!getUserPermissionBoolean("can_wrte_ascat")) {
            choiceList.remove("Category");
        }
        if (!getUserPermissionBoolean("can_wrte_asloc")) {
            choiceList.remove("Location");
        }
        if (!getUserPermissionBoolean("can_wrte_aslst")) {
            choiceList.remove("Add to List");
            choiceList.remove("Remove from List");
        }

        Object[] elementArray = choiceList.toArray();
        final String[] choices = Arrays.copyOf(elementArray, elementArray.length, String[].class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Move selected to another...");
        // which indexes the filtered choices, so targets are matched by text, not position. Both
        // list entries contain "List" and pass their full label as the filter name.
        builder.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (choices[which].equals("Asset")) {
                        setFilterName("Asset");
                        applyActionMode(mode);
                    } else if (choices[which].equals("Category")) {
                        setFilterName("Category");
                        applyActionMode(mode);
                    } else if (choices[which].equals("Location")) {
                        setFilterName("Location");
                        applyActionMode(mode);
                    } else if (choices[which].equals("Status")) {
                        setFilterName("Status");
                        applyActionMode(mode);
                    } else if (choices[which].contains("List")) {
                        setFilterName(choices[which]);
                        applyActionMode(mode);
                    }
                } catch (Exception ignored) {

                }
            }
        });
        builder.show();
    }

    /**
     * The key joins id, store and uid, then drops every underscore and lowercases, so keys
     * differing only in those respects collide. With cachedId 0, store "Pelvazo_Img" and uid "AB_12"
     * the key is "1asrecimgab12".
     */
    protected final String makeLoadKey(String store, String uid) {
        // An unset id is treated as 1
        int id = cachedId;
        if (id == 0)
            id = 1;
        return (id + store + uid).replace("_", "").toLowerCase();
    }

    private ArrayList locationFilterIds = new ArrayList<>();
    ArrayList categoryFilterIds;

    /**
     * Same clause shape as listAssetsByCategory, on pelvazo_lcod and subLocations. Any failure
     * returns null.
     */
    protected final ArrayList listAssetsByLocation(int cid, boolean includeChildren) {
        try {
            ArrayList<Pelvazo> locationAssets;
            String matcher = " AND (pelvazo_lcod = " + cid;
            if (includeChildren) {
                locationFilterIds = new ArrayList<>();
                List<String> list = collectSubLocationIds(cid);
                matcher += " OR " + "(pelvazo_lcod IN" + " " + "('" + Joiner.on("','").join(list) + "'" + ")" + ")";
            }
            String searchWhereClause = matcher + ")";
            searchWhereClause = " pelvazo_cltc = " + session.getClientId() + searchWhereClause;
            locationAssets = assetDao.query(searchWhereClause);
            return locationAssets;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * True when the excluded-clients setting is blank or does not name this client. With "3,7" and
     * client 7 it is false. Entries are compared as written, so a space after a comma becomes part
     * of the id.
     */
    protected final boolean isClientNotListed() {
        String formList = session.getExcludedFromSubs();
        if (!isBlankString(formList)) {
            if (formList.contains(",")) {
                List<String> nested = new ArrayList<>(Arrays.asList(formList.split(",")));
                return !nested.contains(String.valueOf(session.getClientId()));
            } else {
                // A single entry without commas is compared ignoring case.
                return !formList.equalsIgnoreCase(String.valueOf(session.getClientId()));
            }
        }
        return true;
    }

    /**
     * A null result is reported as an error before resultCode is checked, so even a cancel with no
     * data shows this toast.
     */
    protected void handleAuthorizationResult(int resultCode, Intent data) {
        if (data == null) {
            showToast(0, "Unknown error, try again...");
            return;
        }

        if (resultCode == RESULT_OK) {
            try {
                // The flag is stored before the upload is retried, so it is set even if the retry
                // fails.
                prefs.edit().putBoolean("PREF_AUTH_ERROR_RESOLVED", true).apply();
                accountName = getAccountName();
                if (isCategoryUploadMode()) {
                    String cid = String.valueOf(selectedId);
                    checkCategoryUploadType();
                    dataChanged = true;
                } else if (isAssetUploadMode()) {
                    String aid = String.valueOf(selectedId);
                    checkAssetUploadType();
                    dataChanged = true;
                }
            } catch (Exception ignored) {
            }
        } else {
            showToast(1, "Cancelling task because you rejected authorisation");
        }
    }

    /**
     * Sends one record to the endpoint named by the argument and returns the server's JSON. A null
     * record returns JsonResults.wrap(null). An endpoint matching no branch returns null without
     * any request.
     */
    protected final JSONObject buildUploadRequest(String endpoint, Parcelable fieldMap, boolean isNew) {
        if (fieldMap != null) {
            ArrayList<Parcelable> ps = new ArrayList<Parcelable>();
            ps.add(fieldMap);
            Gson gson;
            boolean isForMedia = endpoint.equals(AppConstants.MEDIA_TABLE[1]);
            boolean isForEvent = endpoint.equals(AppConstants.EVENTS_TABLE[1]);
            boolean isForFields = endpoint.equals("fields");
            QueryParams params;
            JSONObject result = null;

            params = new QueryParams();
            addAuthParams(params);
            String paramName = endpoint;

            // serializeNulls keeps null members in the JSON, so empty fields go to the server as
            // explicit nulls rather than being left out.
            gson = new GsonBuilder().serializeNulls().create();
            // The request parameter carrying the record is named after the endpoint itself.
            params.put(paramName, gson.toJson(ps.get(0)));
            if (endpoint.equals(AppConstants.ASSETS_TABLE[1])) {
                // Assets and maintenance records carry their image and signature attachments
                // alongside the record.
                addAttachmentFiles("FIELD_PELVAZO", "Image", params);
                addAttachmentFiles("FIELD_PELVAZO", "Signature", params);
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    ApiRequest request = assets.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    ApiRequest request = assets.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.CATEGORIES_TABLE[1])) {
                // A category image goes up under "imge" only when uploadFile is set. A missing
                // file is skipped and the record is still sent.
                try {
                    if (uploadFile != null)
                        params.addFile(uploadFile, "imge");
                } catch (FileNotFoundException ignored) {
                }
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    CategoryEndpoints categories = endpoints.new CategoryEndpoints();
                    ApiRequest request = categories.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    CategoryEndpoints categories = endpoints.new CategoryEndpoints();
                    ApiRequest request = categories.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.LOCATIONS_TABLE[1])) {
                try {
                    if (uploadFile != null)
                        params.addFile(uploadFile, "imge");
                } catch (FileNotFoundException ignored) {
                }
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    LocationEndpoints locations = endpoints.new LocationEndpoints();
                    ApiRequest request = locations.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    LocationEndpoints locations = endpoints.new LocationEndpoints();
                    ApiRequest request = locations.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.STATUSES_TABLE[1])) {
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    StatusEndpoints statuses = endpoints.new StatusEndpoints();
                    ApiRequest request = statuses.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    StatusEndpoints statuses = endpoints.new StatusEndpoints();
                    ApiRequest request = statuses.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.AUDITS_TABLE[1])) {
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AuditEndpoints audits = endpoints.new AuditEndpoints();
                    ApiRequest request = audits.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AuditEndpoints audits = endpoints.new AuditEndpoints();
                    ApiRequest request = audits.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.LISTS_TABLE[1])) {
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    ListEndpoints lists = endpoints.new ListEndpoints();
                    ApiRequest request = lists.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    ListEndpoints lists = endpoints.new ListEndpoints();
                    ApiRequest request = lists.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.MAINTENANCE_TABLE[1])) {
                addAttachmentFiles("FIELD_ASMTL", "Image", params);
                addAttachmentFiles("FIELD_ASMTL", "Signature", params);
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    MaintenanceEndpoints maintenance = endpoints.new MaintenanceEndpoints();
                    ApiRequest request = maintenance.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    MaintenanceEndpoints maintenance = endpoints.new MaintenanceEndpoints();
                    ApiRequest request = maintenance.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (isForMedia) {
                try {
                    uploadFile.getPath();
                    if (uploadFile != null)
                        params.addFile(uploadFile, "file");
                } catch (FileNotFoundException ignored) {
                }
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    MediaEndpoints media = assets.new MediaEndpoints();
                    ApiRequest request = media.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    MediaEndpoints media = assets.new MediaEndpoints();
                    ApiRequest request = media.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (isForEvent) {
                // Event requests also carry the selected assets and the status. They are added
                // only when the asset list is non-empty. The "eid" of the event is sent only on
                // update and only if the event is known. Any failure here still sends the event
                // without them.
                try {
                    List<Pelvazo> assetList = pelvazoList2;
                    Assta assetSta = assetStatus;
                    if (!isEmptyList(assetList)) {
                        assetList.size();
                        params.put(AppConstants.ASSETS_TABLE[1], gson.toJson(assetList));
                        params.put(AppConstants.STATUSES_TABLE[1], gson.toJson(assetSta));
                        if (!isNew) {
                            if (eventsDetails2 != null) {
                                params.putId(eventsDetails2.get_id(), "eid");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    EventEndpoints events = assets.new EventEndpoints();
                    ApiRequest request = events.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    AssetEndpoints assets = endpoints.new AssetEndpoints();
                    EventEndpoints events = assets.new EventEndpoints();
                    ApiRequest request = events.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (endpoint.equals(AppConstants.NOTIFICATIONS_TABLE[1])) {
                if (isNew) {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    NotificationEndpoints notifications = endpoints.new NotificationEndpoints();
                    ApiRequest request = notifications.insert(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                } else {
                    ApiClient client = serviceClient;
                    ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                    NotificationEndpoints notifications = endpoints.new NotificationEndpoints();
                    ApiRequest request = notifications.update(session.getClientUid());
                    request.setParams(params);
                    result = request.execute();
                }
            } else if (isForFields) {
                params.put("forWhich", forWhichValue);
                ApiClient client = serviceClient;
                ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
                FieldEndpoints fields = endpoints.new FieldEndpoints();
                ApiRequest request = fields.list(session.getClientUid());
                request.setParams(params);
                result = request.execute();
            }
            return result;
        }
        return JsonResults.wrap(null);
    }

    protected final void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Returns the assets linked to the list in link order with duplicates dropped. Links to 4, 9,
     * 4 give assets 4 and 9. Links whose asset no longer exists are skipped. A failure returns
     * whatever was gathered so far.
     */
    public final ArrayList getAssetsForList(int listId) {
        ArrayList<Pelvazo> assetsInList = new ArrayList<>();
        ArrayList<Integer> sources = new ArrayList<>();
        try {
            ArrayList<Aslsi> lstList = assetLinkHelper.getAslsiByLstc(listId);
            if (!isEmptyList(lstList)) {
                for (Aslsi lst : lstList) {
                    int aid = lst.getAslsi_ascd();
                    ArrayList<Pelvazo> assetList = assetDao.findById(aid);
                    if (!isEmptyList(assetList)) {
                        Pelvazo pelvazo = assetList.get(0);
                        if (!sources.contains(aid)) {
                            assetsInList.add(pelvazo);
                            sources.add(aid);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return assetsInList;
    }

    /**
     * True only when the field exists and its in-use flag is exactly "Y". Case matters.
     */
    protected final boolean isFieldUsed(String assetOrList, String fieldName, ArrayList fieldList) {
        Asfld fields = findAsfld(assetOrList, fieldName, fieldList);
        return fields != null && fields.getAsfld_iuse().equals("Y");
    }

    /**
     * Only search intents change the query. A null intent is caught and ignored.
     */
    protected final void handleSearchIntent(Intent data) {
        try {
            String action = data.getAction();
            if (action != null && action.equals(Intent.ACTION_SEARCH)) {
                searchQuery = data.getStringExtra(SearchManager.QUERY);
                onRefreshData();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the same field values from mAsset to every asset in the assets JSON in one call.
     * fields is a JSON array of field codes.
     */
    protected final JSONObject buildAssetUpdateRequest(String assets, String fields, Pelvazo mAsset) {
        JSONObject result;
        QueryParams params = new QueryParams();
        addAuthParams(params);
        params.put("asset_ids_json", assets);
        params.put("field_codes_json", fields);
        try {
            JSONArray fs = new JSONArray(fields);
            if (!isBlankObject(fs)) {
                for (int i = 0; i < fs.length(); i++) {
                    String fieldCode = fs.get(i).toString();
                    // The value is read by code from mAsset's string form parsed as JSON. A code
                    // missing from it throws and ends the loop, so later fields are left out but
                    // the request is still sent.
                    String code = new JSONObject(mAsset.toString()).get(fieldCode).toString();
                    // The parameter name is the second underscore-separated part of the code:
                    // "pelvazo_name" becomes "name", and "a_b_c" becomes "b".
                    String paramName = fieldCode.split("_")[1];

                    // Category, location and status ids are sent with a trailing underscore and default to 0
                    if (fieldCode.equals(AppConstants.ASSETS_CATEGORY_ID[0])
                            || fieldCode.equals(AppConstants.ASSETS_LOCATION_ID[0])
                            || fieldCode.equals(AppConstants.ASSETS_STATUS_ID[0])) {
                        paramName += "_";
                        if (isBlankString(code))
                            code = "0";
                    }

                    params.put(paramName, code);
                }
            }
        } catch (JSONException ignored) {
        }

        ApiClient client = serviceClient;
        ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(client, client);
        AssetEndpoints assets2 = endpoints.new AssetEndpoints();
        ApiRequest request = assets2.updateGlobal(session.getClientUid());
        request.setParams(params);
        result = request.execute();
        return result;
    }

    /**
     * Absent extras give null strings, false flags, requestCode 0 and requestCodeId -1.
     */
    protected final void readListIntentExtras(Intent intent) {
        searchQuery = intent.getStringExtra("com.assetmgr.LIST_ASSETS_WITH_SEARCH_TEXT");
        barcodeQuery = intent.getStringExtra("com.assetmgr.LIST_ASSETS_WITH_BARCODE_TEXT");
        requestCode = intent.getIntExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE", 0);
        requestCodeId = intent.getIntExtra("com.assetmgr.LIST_ASSETS_WITH_REQUEST_CODE_ID", -1);
        searchOptionsJson = intent.getStringExtra("com.assetmgr.EXTRA_SEARCH_OPTIONS_JSON");
        drillingDown = intent.getBooleanExtra("com.assetmgr.EXTRA_IS_DRILLING_DOWN", false);
        drillOptions = intent.getStringExtra("com.assetmgr.EXTRA_DRILL_OPTIONS");
        forDetails = intent.getBooleanExtra("com.assetmgr.EXTRA_IS_FOR_DETAILS", false);
        includeSubCategories = intent.getBooleanExtra("com.assetmgr.EXTRA_INCLUDE_SUBC", false);
        includeSubLocations = intent.getBooleanExtra("com.assetmgr.EXTRA_INCLUDE_SUBL", false);
    }

}
