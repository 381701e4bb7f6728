package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import api.ApiClient;
import api.ApiRequest;
import appconfig.AppConfig;
import info.lanletec.assetmgrutil.AppConstants;
import info.lanletec.assetmgrutil.AsyncRunner;
import assetdaos.AssetDao;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import app.imageloader.AsyncImageLoader;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.asprs.vo.Asprs;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import listdaos.ListDao;
import listdaos.NotificationDao;
import listitemdaos.ListItemDao;
import personneldaos.PersonnelDao;
import query.QueryParams;
import statusdaos.StatusDao;
import supplierdaos.SupplierDao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

/**
 * Base activity with shared helpers for dialogs, record statistics, value
 * formatting and requests to the web API.
 */
public abstract class AssetBaseActivity extends AppCompatActivity {

    protected EditText notesInput;
    protected String descriptionText;

    protected boolean detailsShown;
    protected ListView listView;
    private ImageView imageView;
    protected SwipeRefreshLayout refreshLayout;
    
    protected FileExporter listAdapter2;
    protected int bottomMargin;

    protected ActivityReports.ReportExportTask reportHelper;
    
    protected AsyncRunner fileStore;

    protected int pageNumber;

    private int requestCode;
    
    protected Spinner filterSpinner;              

    private androidx.appcompat.view.b_2 actionMode2;
    protected androidx.appcompat.view.b_2 actionMode;
        
    // Data access objects for the local tables.
    protected AssetDao assetDao;
    protected SupplierDao currencyAdapter;
    protected ListItemDao assetLinkHelper;
    protected ListDao listRepo;
    protected NotificationDao notificationDao;
    protected StatusDao statusDao;
    protected PersonnelDao tagDao;
    protected ListItemDao adapterHelper;
    protected NotificationDao groupFilter;

    // Event and media of the current record.
    private Soldevia currentEvent;
    private Asmda currentMedia;

    // Shared lock object.
    protected final Object lock = new Object();

    protected int statusId;

    protected int locationId;

    protected SharedPreferences prefs;
    
    protected int detailRequestCode;
    
    private String currentFileName;
    
    private String actionPrefix;
    private String actionSuffix;
    
    private String actionType2;

    private String titleText;
    private String messageText;
    private String searchText;
    private String sortText;
    
    private Pelvazo currentAsset;

    protected File currentFile;

    protected AlertDialog alertDialog;

    protected int targetId;

    protected ApiClient serviceClient;

    protected UserSession session;

    protected DetailsHelper detailsHelper;

    // Shows the message as a toast and as a notification.
    protected final void showNotification(AssetBaseActivity activity, String message) {
        try {
            // The toast comes first, so it still appears if building the notification throws. That
            // exception is dropped.
            showToast(1, message);
            NotificationManager mNotifyMgr = (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
            androidx.core.app.o mBuilder = new androidx.core.app.o(activity, null);
            mBuilder.r(R.drawable.ic_stat_info_outline);                   
            mBuilder.i(activity.getString(R.string.tab_notifications));  
            androidx.core.app.m_2 style = new androidx.core.app.m_2();
            style.e(message);
            mBuilder.t(style);           
            mBuilder.h(message);
            
            // A fixed id means each call replaces the previous notification instead of adding
            // another.
            int mNotificationId = 1;            
            mNotifyMgr.notify(mNotificationId, mBuilder.b());
        }catch (Exception e) {
        }
    }

    protected void onPendingChanged(int value){}

    protected final void setPendingFileName(String fileName) {
        this.assetNameFilter = fileName;
    }

    private String assetNameFilter;
    
    // Shows the details dialog for a list in the given screen mode.
    protected final void showListDialog(Aslst aslst, String screenMode) {
        // Any failure while building or showing the dialog is dropped silently.
        try {
            AslstDetailsDialogFragment asaudDetailsDialogFragment = new AslstDetailsDialogFragment();
            Bundle args = new Bundle();
            args.putString("com.assetmgr.SCREEN_MODE", screenMode);
            args.putParcelable("EXTRA_PARCELABLE_KEY", aslst);
            asaudDetailsDialogFragment.setArguments(args);
            asaudDetailsDialogFragment.show(getSupportFragmentManager(), "fragmentDialogDetailsAslst");
        } catch (Exception e) {
        }
    }
    
    // Starts the intent, optionally checking first that an installed app can
    // handle it.
    protected final void launchIntent(int requestCode, Intent intent) {
        boolean isIntentSafe = false;
        // alwaysLaunchIntents skips the resolve check. With neither flag set nothing is launched
        // and the "no suitable apps" toast always shows.
        if (AppConfig.alwaysLaunchIntents) {
            isIntentSafe = true;
        } else if (AppConfig.launchResolvedIntents) {
            // Check for external apps to launch media      
            PackageManager packageManager = getPackageManager();
            
            // resolveActivity returns null when no installed activity can handle the intent.
            if (intent.resolveActivity(packageManager) != null){
                isIntentSafe = true;
            }
        }
                  
        if (isIntentSafe){
            // Request code 0 means no result is expected. Any other code brings the result back to
            // onActivityResult.
            if (requestCode == 0) {
                startActivity(intent); 
            } else {
                startActivityForResult(intent, requestCode);     
            }
        } else {
            showShortToast("No suitable apps installed for showing the selected media type.");
        }
    }
    
    // Gathers and formats the statistics for a location (number of assets,
    // their value and the number of linked records).
    protected final _VOStatsInfo assetLocationStats(Asloc asloc) {
        _VOStatsInfo myClientData = new _VOStatsInfo();
       
        try {
            String recordCount = "";            
            
            double recordValueDouble = 0;        
            boolean isAdmin = isSelectedIdListed();
            
            // The count comes from the listed rows. The value comes from countRecords on location
            // table key [0].
            ArrayList dbRows = listAssetsByLocation(asloc.get_id(), isAdmin);
                    
            recordCount = dbRows.size() + "";
            myClientData.setRecordsUsingObjTotal(recordCount);
    
            // Get asset(s) values
            recordValueDouble = countRecords(asloc.get_id(), AppConstants.LOCATIONS_TABLE[0]);
            
            // The total passes through a string: 1250.0 becomes "1250.0" and 1.0E7 becomes
            // "1.0E7", and formatCurrency parses both back with Double.parseDouble.
            String recordValue = recordValueDouble + "";
            myClientData.setRecordsUsingObjValue(formatCurrency(recordValue));        
    
            int countLinkedAssets = countLinkedRecords(asloc.get_id(), AppConstants.LOCATIONS_TABLE[0]);
            
            myClientData.setSubRecordCount(countLinkedAssets);
            
            // The "including sub" figures repeat the direct ones. Only the linked record count is
            // kept separately.
            myClientData.setRecordsUsingObjTotalIncSub(dbRows.size() + "");
            myClientData.setRecordsUsingObjValueIncSub(formatCurrency(recordValue));
        } catch(Exception e) {
        }    
        // On any exception the partly filled stats object is returned, never null.
        return myClientData;
    }

    protected final void setSelectedPosition2(int code) {
        this.requestCode = code;
    }

    // Opens the screen that lets assets be added to a list, passing along the
    // currently selected assets.
    protected final void openAddAssets(Aslst aslst) {
        Intent editIntent = new Intent(this, ActivityAslstAddAssets.class);
        editIntent.putExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
        editIntent.putExtra("PERFORM_ACTION_SELECTED_LIST", aslst);
        
        List<Pelvazo> selectedAssets = null;
        
        if ( !isEmptyList(selectedAssets) ) {
            ArrayList<Pelvazo> selectedObjsList = new ArrayList<Pelvazo>();        
            selectedObjsList.addAll(selectedAssets);        
            editIntent.putParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS", selectedObjsList);
        }
        startActivityForResult(editIntent, 0);    
    }
    
    // Starts the audit save task when the network is available.
    protected final void startAssetTask(Asauh asauhObj, final Asaud asaud, List<Pelvazo> asrecs, String action, final boolean syncAll, AuditDialog dialogFragment, boolean saveIfLinked) {
        // The network is checked only once. When offline a toast is shown and no task starts.
        if (ConnectivityChecker.isNetworkConnected(this)) {
            new SaveAuditTask(asauhObj, asaud, asrecs, action, syncAll, dialogFragment, saveIfLinked).execute(new Void[0]);
        } else {
            showShortToast(getString(R.string.err_msg_network_unavailable));
        }    
    }
        
    // Gathers and formats the statistics for a status (number of assets and
    // their value).
    protected final _VOStatsInfo assetStatusStats(Assta assta) {
        _VOStatsInfo myClientData = new _VOStatsInfo();
       
        try {
            String recordCount = "";            
            
            double recordValueDouble = 0;
            
            ArrayList dbRows = assetDao.listByStatus(assta.get_id()); 
            
            recordCount = dbRows.size() + "";
            myClientData.setRecordsUsingObjTotal(recordCount);
            
            recordValueDouble = sumPelvazoValues(dbRows);

            // The same string round trip as for locations, e.g. 99.5 becomes "99.5" before
            // formatting.
            String recordValue = recordValueDouble + "";
            myClientData.setRecordsUsingObjValue(formatCurrency(recordValue));        
            
            myClientData.setRecordsUsingObjTotalIncSub(dbRows.size() + "");
            myClientData.setRecordsUsingObjValueIncSub(formatCurrency(recordValue));
        } catch(Exception e) {
        }    
        return myClientData;
    }
    
    // Loads an image resource into a bitmap so it can be shown in the UI.
    protected final Bitmap loadBitmap(int id) {        
        // Decoding goes through AsyncImageLoader with this activity's resources.
        return AsyncImageLoader.decodeResource(this.getResources(), id);
    }
    
    // Writes a bitmap to a JPEG file named after the current asset and media;
    // returns null when that fails.
    protected final File saveBitmapToFile(Bitmap bitmap) {       
        File file = null;
        if (bitmap != null) {
            try {
                Pelvazo pelvazo = currentAsset;
                Asmda asmda = this.currentMedia;
                
                String folderName = AppConstants.ASSETS_TABLE[1];
                
                // The name is built from the asset and media ids, so asset 12 with media 7 gives
                // "12_7" with ".jpg". currentAsset and currentMedia must both be set, or the
                // method returns null.
                file = fileStore.getTimestampedImageFile(folderName, getAttachmentFolder(), pelvazo.get_id() + "_" + asmda.get_id(), ".jpg");
                
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file));                
                
                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                // Any failure returns null, so callers cannot tell a null bitmap from a failed
                // write.
                file = null;
            }
        }  
        return file;
    }

    // Builds the JSON request object that is sent to the server describing the
    // audit action being performed (e.g. moving, adding, editing or removing an
    // asset) along with the linked assets and audit details.
    protected final JSONObject buildRequestJson(final Asauh asauhObj, final Asaud asaud,
            final List<Pelvazo> asrecs, String action,
            int screenMode) {

        QueryParams params = new QueryParams();     
   
        addAuthParams(params);        
        
        // serializeNulls writes null fields as explicit JSON nulls, so every field of the header
        // appears in the request.
        Gson gson = new GsonBuilder().serializeNulls().create();    
                
        String tableName = AppConstants.AUDITS_TABLE[0];
        String obj = gson.toJson(asauhObj);    
        params.put(tableName, obj);
        
        params.put("action", action);
        // Only ADDASSET sends action_type "1". Every other action, unknown ones included, sends
        // "0".
        String action_type = "0";
        
        if ( action.equals("ADDASSET") ) {
            action_type = "1";
        }
        
        params.put("action_type", action_type);
        
               
        String tableName3 = "";
        String obj2 = "";
        
        // An action outside these four keeps -1, so only the header, action, action_type and asset
        // fields are sent.
        int actionMode = -1;
        
        switch(action) {
            case "MOVEASSETS":                
                actionMode = 0;
                break;
            case "ADDASSET":                
                actionMode = 1;
                break;
            case "EDITASSET":                
                actionMode = 2;
                break;
            case "REMOVEASSET": 
                actionMode = 3;                
                break;
            default:
                //Do nothing
        }
        
        String[] tables = AppConstants.AUDIT_ITEMS_TABLE;
        switch (actionMode) {
        case 0:
            String tableName2 = "auhc";
            // For moves the screen mode goes under "auhc" instead of an audit detail field, and no
            // serialized audit detail is sent.
            params.putInt(screenMode, tableName2);
            break;
        // Adding and editing share this branch. Both send the detail fields one by one and also
        // the whole Asaud as JSON, so asaud must not be null here.
        case 1:                          
        case 2:
            params.putInt(asaud.getAsaud_auhc(), "auhc");
            params.putInt(asaud.getAsaud_lcod(), "lcod");
            params.put("date", asaud.getAsaud_date());
            params.put("time", asaud.getAsaud_time());
            params.put("note", asaud.getAsaud_note());
            params.putInt(asaud.getAsaud_vrsn(), "modeAud");
            tableName3 = tables[0];
            obj2 = gson.toJson(asaud);    
            params.put(tableName3, obj2);
            break;
        case 3:
            tableName3 = tables[0];
            obj2 = gson.toJson(asaud);    
            params.put(tableName3, obj2);            
            break;
        default:
            //Do nothing
        }
        
        if ( asrecs != null ) {
            List<String> strList = new ArrayList<>();
            
            Pelvazo pelvazo;        
            Iterator<Pelvazo> iti = asrecs.iterator();
            
            //Loop through the temporary list of assets
            while (iti.hasNext()) {
                pelvazo = iti.next();
                strList.add(pelvazo.get_id() + "");
            }
            // Ids are joined with no spaces, so assets 4, 9 and 15 give "ascds" = "4,9,15". An
            // empty list sends no "ascds" but still sends "[]" under the assets table key.
            if ( !isEmptyList(strList) ) {
                String joined = Joiner.on(",").join(strList);
                params.put("ascds", joined);
            }
            
            // From here tableName holds the assets table key, no longer the audits one.
            tableName = AppConstants.ASSETS_TABLE[0];
            gson = new GsonBuilder().serializeNulls().create();    
            obj = gson.toJson(asrecs);    
            params.put(tableName, obj);
        }
                
        ApiClient apiClient = serviceClient;
        ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
        ApiClient.ApiFactory.AuditEndpoints audits = factory.new AuditEndpoints();
        ApiRequest request = audits.save(session.getClientUid());
        request.setParams(params);
        return request.execute();
    }

    // Sets up the swipe-to-refresh layout of the given container.
    protected final void setupRefresh(final ViewGroup container) {
        try {
            initSwipeRefresh(container);
            // Any failure is dropped, leaving the container without a refresh listener.
            refreshLayout.h(new RefreshListener(this));        
        } catch (Exception e) {
        }
    }

    // Shows a dialog listing the lists the asset can be added to or removed
    // from.
    protected final void showAssetDialog(final Pelvazo asset, final boolean isReadingData) {
           
        try {
            LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = factory.inflate(R.layout.dialog_listview_itemgroups, null);
            LinearLayout layout = (LinearLayout)view.findViewById(R.id.llWrapper);
            
            alertDialog =  new AlertDialog.Builder(this).setView(layout).setNegativeButton(getString(R.string.button_label_OK), new ListDialogDismissListener()).create();    

            
            String alertMessage = "";
            
            if ( isReadingData ) {
                alertMessage = "Remove asset ";
            } else {
                alertMessage = "Add asset ";
            }
            
            alertMessage = alertMessage + "\n\n" + getCategoryName2(asset.get_id());
            
            if ( isReadingData ) {
                alertMessage = alertMessage + " \n\n" + "from... ";
            } else {
                alertMessage = alertMessage + " \n\n" + "to...";
            }
            alertMessage = alertMessage + "\n";
            TextView textView = (TextView)view.findViewById(R.id.tvMessage);
            
            textView.setText(alertMessage); 
    
            ArrayList rows;

            // Add mode offers every list. Remove mode offers only the lists the asset is linked
            // to.
            if (!isReadingData) {
                rows = listRepo.listAll();
            } else {
                ArrayList<Aslsi> aslsis = assetLinkHelper.getAslsiByAscd(asset.get_id());
                rows = new ArrayList<>();
                for (Aslsi aslsi : aslsis) {
                    // Link rows with a list id of 0 or less are skipped.
                    if (aslsi.getAslsi_lstc() > 0) {
                        ArrayList<Aslst> aslsts2 = listRepo.findById(aslsi.getAslsi_lstc());
                        // An empty lookup result throws here, and the outer catch then leaves the
                        // dialog unshown.
                        Aslst aslst = aslsts2.get(0);
                        // Several link rows can name the same list. contains, which uses
                        // Aslst.equals, keeps repeats out.
                        if (!rows.contains(aslst)) {
                            rows.add(aslst);
                        }
                    }
                }
            }
            // With no lists to offer the dialog is never shown.
            if (!isEmptyList(rows)) {
                Collections.sort(rows, new AslstNameComparator());
                final AslstAdapter adapter = new AslstAdapter(this, rows);
                listView = (ListView)view.findViewById(R.id.lvItemsList);
                listView.setAdapter(adapter);

                alertDialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                            int position, long id) {        
                        try { 
                            // The adapter's item id is taken as the list id, and the list is
                            // reloaded before use.
                            targetId = (int) arg0.getItemIdAtPosition(position);
    
                            List<?> objects = listRepo.findById(targetId);
                            if (!isEmptyList(objects)) {                           

                                Aslst selectedObject = (Aslst) objects.get(0);
                                if (selectedObject.get_id() > 0) {
                                    Pelvazo c = asset;
                                    // The task gets the same remove flag the dialog was opened
                                    // with.
                                    boolean isSaveMode = isReadingData;
                                    if (c != null) {
                                        new AssetListUpdateTask(AssetBaseActivity.this, isSaveMode, selectedObject, c).execute(new Void[0]);
                                    }
                                }                    
    
                            }                    
                        } catch (Exception e) {
                        }

                    }         
                });

            }
        } catch (Exception e) {                
        }  
    }

    // Starts the status save task when the network is available.
    protected final void startStatusTask(Assta asstaObj, final boolean syncAll, boolean screenMode, StatusDialog dialogFragment) {
        // The network is checked only once. When offline a toast is shown and no task starts.
        if (ConnectivityChecker.isNetworkConnected(this)) {
            new SaveStatusTask(asstaObj, syncAll, screenMode, dialogFragment).execute(new Void[0]);
        } else {
            showShortToast(getString(R.string.err_msg_network_unavailable));
        }    

    }
    
    // Returns the name of a status given its id.
    protected final String getAssetName(int ascd) {

        String rvString = "";
        
        try {
            // Ids of 0 or less, a missing status or any error all give "".
            if (ascd > 0) {
    
                ArrayList aclattrs = statusDao.findById(ascd);         
                if (!isEmptyList(aclattrs)) {
                    Assta asset = (Assta)aclattrs.get(0);
                    rvString = unwrapString(asset.getAssta_name());                
                }
            }
        } catch (Exception e) {
        }
        return rvString;
    }

    // Finds notifications matching a search term for the selected notification
    // mode; returns null when there are none.
    protected final ArrayList searchNotifications(String noficationMode, String suppliedNotificationQuery) {    
        boolean queryUnreadNotifications = noficationMode.equals(getString(R.string.label_received_notifications));
        boolean queryReadNotifications = noficationMode.equals(getString(R.string.label_read_notifications));
        boolean querySentNotifications = noficationMode.equals(getString(R.string.label_sent_notifications));

        // The mode is compared with the three label strings. Any other mode adds no constraint, so
        // all of the client's matching notifications are searched.
        String uniqueNotificationConstraint = queryUnreadNotifications
                ? androidx.concurrent.futures.a_2.a(new StringBuilder(" AND synot_usrc = ").append(session.getUserId())
                .append(" AND (synot_ntto = '"), session.getUserEmail(), "' AND synot_read = 0)")
                : queryReadNotifications
                ? androidx.concurrent.futures.a_2.a(new StringBuilder(" AND (synot_usrc = ").append(session.getUserId())
                .append(" AND synot_ntto = '"), session.getUserEmail(), "' AND synot_read = 1)")
                : querySentNotifications
                ? androidx.concurrent.futures.a_2.a(new StringBuilder(" AND synot_usrc = ").append(session.getUserId())
                .append(" AND (synot_ntfr = '"), session.getUserEmail(), "' AND synot_isnt = 1)") : "";

        ArrayList aclattrs = new ArrayList();
        try {
            // Double any quotes so the search text stays inside the LIKE literals
            String escapedQuery = suppliedNotificationQuery == null ? null : suppliedNotificationQuery.replace("'", "''");
            // Results are ordered newest first by synot_date.
            String WhereClause = "synot_cltc = " + session.getClientId() + " AND (synot_subj LIKE '%" + escapedQuery + "%'   OR synot_mess LIKE '%" + escapedQuery
                    + "%'   OR synot_ntfr LIKE '%" + escapedQuery + "%'   OR synot_ntto LIKE '%" + escapedQuery + "%')" + uniqueNotificationConstraint
                    + " ORDER BY synot_date desc";
            aclattrs = notificationDao.runQuery(WhereClause);
        } catch (Exception e) {
        }
        // Callers get null, never an empty list, when nothing matches or the query throws.
        return isEmptyList(aclattrs) ? null : aclattrs;
    }
    
    // Builds and submits the request for the given table's records (with
    // delete_images set) to the matching endpoint; returns null for an unknown
    // table.
    protected final JSONObject dispatchRequest(String tablename, List<?> records){
        
        QueryParams params = new QueryParams(); 
        
        addAuthParams(params);
        Gson gson = new GsonBuilder().serializeNulls().create();          
           
        String obj = gson.toJson(records);
        params.put(tablename, obj);
        
        // Every delete sent from here asks the server to remove images as well.
        params.putBoolean(Boolean.TRUE, "delete_images");
        
        JSONObject jsonObject = null;
        
        // Table names are compared with index 1 of each table constant. A name matching none of
        // them sends nothing and returns null.
        if ( tablename.equals(AppConstants.ASSETS_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.AssetEndpoints assets = factory.new AssetEndpoints();
            ApiRequest request = assets.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();            
        } else if ( tablename.equals(AppConstants.CATEGORIES_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.CategoryEndpoints categories = factory.new CategoryEndpoints();
            ApiRequest request = categories.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AppConstants.LOCATIONS_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.LocationEndpoints locations = factory.new LocationEndpoints();
            ApiRequest request = locations.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AppConstants.STATUSES_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.StatusEndpoints status = factory.new StatusEndpoints();
            ApiRequest request = status.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AppConstants.LISTS_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.ListEndpoints lists = factory.new ListEndpoints();
            ApiRequest request = lists.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AppConstants.AUDITS_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.AuditEndpoints audits = factory.new AuditEndpoints();
            ApiRequest request = audits.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AppConstants.MAINTENANCE_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.MaintenanceEndpoints maintenance = factory.new MaintenanceEndpoints();
            ApiRequest request = maintenance.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        } else if ( tablename.equals(AppConstants.MEDIA_TABLE[1]) ) {
            ApiClient apiClient = serviceClient;
            ApiClient.ApiFactory factory = androidx.concurrent.futures.a_2.b(apiClient, apiClient);
            ApiClient.ApiFactory.AssetEndpoints assets = factory.new AssetEndpoints();
            // Media deletes go through the media endpoints nested under the asset endpoints.
            ApiClient.ApiFactory.AssetEndpoints.MediaEndpoints media = assets.new MediaEndpoints();
            ApiRequest request = media.delete(session.getClientUid());
            request.setParams(params);
            jsonObject = request.execute();
        }        

        return jsonObject;
    }
    
    /**
     * Stores the selected list position in preferences. apply writes in the background without
     * blocking the caller.
     */
    protected final void saveSelectedPosition(int position) {
        prefs.edit().putInt("PREF_SELECTED_ITEM_POSITION", position)
        .apply();
    }

    // Populates and shows the details dialog for the selected maintenance log.
    protected final void showDetailsDialog(final Asmtl asmtl) {        
        
        try{
            
        //Display the maintenance log entry details in an alert dialog
        setRecordId(asmtl.get_id());

        currentFileName = AppConstants.MAINTENANCE_TABLE[1];
   
        String priceValue = asmtl.getAsmtl_cost();
       
        // A blank cost becomes "0" so parsing succeeds. A non-numeric cost throws, and the dialog
        // is not shown.
        priceValue = isBlankString(priceValue) ? "0" : priceValue;
        double docValAmount = Double.parseDouble(priceValue);
        String priceText = formatPrice(docValAmount);
        String datetimeValue = asmtl.getAsmtl_date();
        String dateText = formatDate(datetimeValue);
        
        datetimeValue = asmtl.getAsmtl_time();
        String timeText = formatTime(datetimeValue);        
        
        String expiryDateText = "";
        
        String reminderDateText = "";
        
        
        // The expiry date is formatted, while the reminder is shown as stored.
        if ( !isBlankString(asmtl.getAsmtl_expd()) ) {
            expiryDateText = formatDate(asmtl.getAsmtl_expd());
        }    
        if ( !isBlankString(asmtl.getAsmtl_rmdr()) ) {
            reminderDateText = asmtl.getAsmtl_rmdr();
        }    

        LayoutInflater adbInflater = LayoutInflater.from(this);
        View eulaLayout = adbInflater.inflate(R.layout.dialog_layout_maintenance, null, false);
                 
        ScrollView parentLayout = (ScrollView) eulaLayout.findViewById(R.id.scrollView_Parent);        
        TableLayout attributesInput = (TableLayout) eulaLayout.findViewById(R.id.vg_Attrs);
        
        TextView categoryView = (TextView) eulaLayout.findViewById(R.id.tvCategory);
        // An asset id of 0 shows an empty category with no lookup.
        categoryView.setText(asmtl.getAsmtl_ascd() == 0 ? "" : getCategoryName2(asmtl.getAsmtl_ascd()));

        TextView priceView = (TextView) eulaLayout.findViewById(R.id.tvPrice);
        priceView.setText(priceText);

        TextView dateView = (TextView) eulaLayout.findViewById(R.id.tvDate);
        dateView.setText(dateText);

        TextView timeView = (TextView) eulaLayout.findViewById(R.id.tvTime);
        timeView.setText(timeText);

        TextView expiryDateView = (TextView) eulaLayout.findViewById(R.id.tvExpiryDate);
        expiryDateView.setText(expiryDateText);        


        TextView reminderDateView = (TextView) eulaLayout.findViewById(R.id.tvReminderDate);
        reminderDateView.setText(reminderDateText);        

        
        TextView supplierView = (TextView) eulaLayout.findViewById(R.id.tvNote);      
        supplierView.setText(asmtl.getAsmtl_desc());        

        String Tablename = "FIELD_ASMTL";

        List attributes = new ArrayList<>();
        
        addFieldViews(Tablename, asmtl, attributesInput, attributes);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        
        // Delete and Edit appear only with the matching permission. Cancel is always present.
        if ( getUserPermissionBoolean("can_delt_asmtl") ) {
            adb.setPositiveButton(getString(R.string.button_label_Delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    confirmDelete(0, actionMode);  
                }
            });                
        }

       
        if ( getUserPermissionBoolean("can_wrte_asmtl") ) {
            adb.setNegativeButton(getString(R.string.button_label_Edit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    
                    int requestCode = asmtl.get_id();
                    openAssetDetails(15, requestCode, "com.assetmgr.NEW", null);                
                }
            });        
        }
                    
        adb.setNeutralButton(getString(R.string.button_label_Cancel), new DetailsDialogCancelListener());
             
        AlertDialog dialog = adb.create();
        
        // The title bar takes the created dialog, so it is built after create().
        LinearLayout titleBar = inflateMaintenanceLogView(adbInflater, asmtl, dialog);        
        
        dialog.setCustomTitle(titleBar);
        dialog.setView(parentLayout);        

           
        dialog.show();
        } catch(Exception ex) {
        }        
    }

    // Starts the background task for the given attachment file.
    protected final void startUploadTask(File f, Asmda asmda, Pelvazo pelvazo, String fileName, int type, AttachmentEditDialogFragment editDialogFragment) {
        new ReportTask(f, asmda, pelvazo, fileName, type, editDialogFragment).execute(new Void[0]);
    }    
    
    // Formats a numeric value into the app's currency format for display,
    // prefixed with the configured currency symbol.
    protected final String formatCurrency(String value) {              
        
        StringBuilder sb = new StringBuilder();
        // The symbol goes through Html.fromHtml, so HTML entities in the setting display as
        // characters.
        sb.append(Html.fromHtml(String.valueOf(session.getSetting("pref_currency_symbol_key"))).toString());
        
        String currencyFormat = String.valueOf(session.getSetting("pref_currency_format_key"));
        double fixedBigDoubleValue = 0;        
        
        // A null or blank value counts as 0. Other non-numeric text throws NumberFormatException
        // to the caller.
        if ((value != null) && !(value.trim().equals(""))) {
            fixedBigDoubleValue = Double.parseDouble(value);
        }

        String fixedString;   
        
        // With symbol "$" and pattern "#,##0.00", "1234.5" becomes "$1,234.50". An invalid pattern
        // throws here, outside the try.
        NumberFormat formatter = new DecimalFormat(currencyFormat);
         
        try {
            fixedString = formatter.format(fixedBigDoubleValue);            
        } catch (Exception e) {
            fixedString = fixedBigDoubleValue + "";
        }
        sb.append(fixedString);
        
        return sb.toString();
        
    }              

    // Returns the name of the Asprs record with the given id.
    protected final String getPresetName(int asprc) {
        
        String rvString = "";     
        try { 
            // Ids of 0 or less, a missing record or any error all give "".
            if (asprc > 0) {
    
                ArrayList asprss = tagDao.findById(asprc);         
                if (!isEmptyList(asprss)) {
                    Asprs asprs = (Asprs)asprss.get(0);
                   rvString = unwrapString(asprs.getAsprs_name());                
                }
            }         
        } catch (Exception e) {
        }        
        return rvString;
    }

}
