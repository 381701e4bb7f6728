/*
 * Pulls changes for each entity type from the asset-management API and mirrors them into local
 * tables, one DAO per table. syncEntity clears syncFailed and calls syncType for the requested
 * type and, when cascade is set, for related types; a type string that matches no case runs all
 * fourteen types in a fixed order. For most types, syncType sends the stored per-type timestamp,
 * upserts the returned items by id, saves the server's new timestamp in AppPrefs and passes the
 * same response text to a delete handler. A non-SUCCESS status sets syncFailed, and calls made
 * with storeReturnObject keep the response for getLastResponse.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetia.api.assetmgr.model.list.AssetList;
import com.welnetia.api.assetmgr.model.list.AuditsList;
import com.welnetia.api.assetmgr.model.list.CategoryList;
import com.welnetia.api.assetmgr.model.list.CustomerList;
import com.welnetia.api.assetmgr.model.list.EventList;
import com.welnetia.api.assetmgr.model.list.ListList;
import com.welnetia.api.assetmgr.model.list.LocationList;
import com.welnetia.api.assetmgr.model.list.MaintenanceList;
import com.welnetia.api.assetmgr.model.list.MediaList;
import com.welnetia.api.assetmgr.model.list.NotificationList;
import com.welnetia.api.assetmgr.model.list.PersonnelList;
import com.welnetia.api.assetmgr.model.list.StatusList;
import com.welnetia.api.assetmgr.model.list.SupplierList;

import app.dao.AsprsDao;
import app.data.dao.AsauhAslstDao;
import app.database.AsstaDao;
import app.db.asloc.AslocDao;
import app.soldevia.db.SoldeviaDao;
import audit.NotificationDao;
import category.CategoryDao;
import customer.CustomerDao;
import dao.AsvndDao;
import data.store.AsaudAslsiDao;
import db.asmtl.AsmtlDao;
import media.MediaDao;
import pelvazo.store.PelvazoDao;
import api.client.AssetMgrClient;
import api.client.ClientApi;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.ascus.vo.Ascus;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.asprs.vo.Asprs;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.dbutils.asvnd.vo.Asvnd;
import info.lanletec.dbutils.synot.vo.Synot;
import info.lanletec.integrationutils.UtilsStrings;
import info.lanletec.assetmgrutil.ConnectivityChecker;
import querybuilder.QueryParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * One instance holds every DAO plus the shared syncFailed, syncAll and lastResponse state. All
 * syncType calls made during one syncEntity call therefore read and write the same flags.
 */
final class SyncManager {

    /**
     * Each DAO is built once in the constructor and reused by every sync and delete pass. The
     * field names tell which entity a switch case writes to.
     */
    private PelvazoDao assetDao;
    private CategoryDao categoryDao;
    private AslocDao locationDao;
    private AsstaDao statusDao;
    /**
     * auditDao and listDao are the same DAO class, built with second argument 0 and 1. The Audit
     * path calls only its Asauh methods and the List path only its Aslst methods, so the two
     * fields must not be swapped.
     */
    private AsauhAslstDao auditDao;
    /**
     * auditDetailDao and listItemDao also share one class, with arguments 0 and 1. Audit details
     * go through the Asaud methods and list items through the Aslsi methods. deleteAssets also
     * uses listItemDao to drop list items.
     */
    private AsaudAslsiDao auditDetailDao;
    private AsmtlDao maintenanceDao;
    private AsauhAslstDao listDao;
    private AsaudAslsiDao listItemDao;
    private MediaDao mediaDao;
    private SoldeviaDao eventDao;
    private AsprsDao personnelDao;
    private AsvndDao supplierDao;
    private CustomerDao customerDao;
    private NotificationDao notificationDao;
    /**
     * Supplies the endpoint chain. Every case asks it for a new list request scoped to the client
     * uid, so no request object is shared between types.
     */
    private ClientApi apiFactory;
    /**
     * Holds the per-type last-sync timestamps, the client uid and the query parameter builder. It
     * also receives the new timestamps, the notification banner and the server field settings.
     */
    private AppPrefs prefs;

    /**
     * Set only by markFailed when a response status is not SUCCESS, and cleared only at the start
     * of syncEntity. One failing type in a cascade or full sync leaves it true for the rest of
     * that call. An exception inside syncType does not set it.
     */
    private boolean syncFailed;

    /**
     * Written only by calls made with storeReturnObject true. syncEntity never clears it, so after
     * a call that stores nothing it still holds the value from an earlier call, or null on a new
     * instance.
     */
    private JSONObject lastResponse;

    private Context context;
    /**
     * Passed to applyServerPrefs during the Field pull, to tell it whether the pull is part of a
     * full sync.
     */
    private boolean syncAll;

    /**
     * Builds every DAO and helper from the given context up front, so the sync and delete methods
     * only use the fields.
     */
    SyncManager(Context context_) {
        context = context_;
        assetDao = new PelvazoDao(context);
        categoryDao = new CategoryDao(context, 0);
        locationDao = new AslocDao(context, 0);
        statusDao = new AsstaDao(context);
        auditDao = new AsauhAslstDao(context, 0);
        auditDetailDao = new AsaudAslsiDao(context, 0);
        maintenanceDao = new AsmtlDao(context);
        listDao = new AsauhAslstDao(context, 1);
        listItemDao = new AsaudAslsiDao(context, 1);
        mediaDao = new MediaDao(context, 0);
        eventDao = new SoldeviaDao(context, 0);
        personnelDao = new AsprsDao(context);
        notificationDao = new NotificationDao(context, 2);
        customerDao = new CustomerDao(context, 0);
        supplierDao = new AsvndDao(context);
        prefs = new AppPrefs(context);
        prefs.getAuthToken();
        apiFactory = new ClientApi(context);

    }

    /**
     * Removes each customer listed in the response's deleted collection. A parse error, a null
     * parse result or a DAO failure is swallowed, so it never affects syncFailed or lastResponse.
     * A failure partway through the loop leaves the remaining deletes unapplied.
     */
    private void deleteCustomers(String responseFromApi) {
        try {
            // Reparses the full response text that syncType already parsed for upserts; only the
            // deleted collection is read here.
            CustomerList deletes = new GsonBuilder().create().fromJson(responseFromApi, CustomerList.class);

            List<Ascus> deactivatedCustomers = deletes.getDeleted();
            // A missing or empty deleted collection means there is nothing to remove, and the loop
            // is skipped.
            if (!UtilsStrings.isNullOrEmptyList(deactivatedCustomers)) {
                for (Ascus singleDeactivatedCustomer : deactivatedCustomers) {
                    customerDao.delete(singleDeactivatedCustomer);
                }
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Same pattern as deleteCustomers, for personnel: parse, then delete each entry in the deleted
     * collection, with every exception swallowed.
     */
    private void deletePersonnel(String responseFromApi) {
        try {
            PersonnelList deletes = new GsonBuilder().create().fromJson(responseFromApi, PersonnelList.class);

            List<Asprs> deactivatedPersonnelList = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedPersonnelList)) {
                for (Asprs singleDeactivatedPersonnel : deactivatedPersonnelList) {
                    personnelDao.delete(singleDeactivatedPersonnel);
                }
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Same pattern for suppliers. If a delete fails partway, earlier deletes stay applied, later
     * ones are not, and the caller gets no sign of it.
     */
    private void deleteSuppliers(String responseFromApi) {
        try {
            SupplierList deletes = new GsonBuilder().create().fromJson(responseFromApi, SupplierList.class);

            List<Asvnd> deactivatedSuppliers = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedSuppliers)) {
                for (Asvnd singleDeactivatedSupplier : deactivatedSuppliers) {
                    supplierDao.delete(singleDeactivatedSupplier);
                }
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Read by the finally block in syncType to decide whether to keep the response.
     */
    private boolean getSyncFailed() {
        return this.syncFailed;
    }

    /**
     * Read only by the Field case when applying server preferences.
     */
    private boolean getSyncAll() {
        return this.syncAll;
    }


    /**
     * Pulls one entity type and applies it locally. entityToSync picks the switch case, and a
     * string that matches no case runs nothing. storeReturnObject decides whether a failure keeps
     * the response in lastResponse. isCascadeSelected is sent to the server under the CASCADE_SYNC
     * name. No Exception leaves this method, because every failure is caught here or in the delete
     * handlers.
     */
    private void syncType(String entityToSync, boolean storeReturnObject, boolean isCascadeSelected) {

        // Checked on every call. If the connection drops during a cascade or full sync, the
        // remaining types return here silently, without setting syncFailed.
        if (ConnectivityChecker.isNetworkConnected(context)) {

        } else {
            return;
        }

        // initialize variables
        final AtomicReference<String> returnStatus = new AtomicReference<>("");
        // The atomic holders serve as plain mutable slots. returnStatus keeps the status text, and
        // returnData keeps the response body that both the upsert parser and the delete handler
        // read.
        final AtomicReference<String> returnData = new AtomicReference<>("");
        // Seeded with an error response so that, if execute or anything before it throws, the
        // catch block still has an object to store for the caller.
        JSONObject returnObject = AssetMgrClient.buildErrorResponse(null);

        try {

            // Only the Asset case uses this timestamp and these params. Every other case rereads
            // its own preference key and rebuilds the params before adding its flags.
            String currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_ASSET");

            // build query params
            QueryParams queryParams = prefs.buildSyncParams(currentSyncTimestamp);

            AssetMgrClient request;

            switch (entityToSync) {
                case "Asset":

                    // Adds the cascade flag under the CASCADE_SYNC name, so the server decides
                    // whether to include related records. syncEntity passes false for every
                    // follow-up call.
                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().assets().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();

                    // The executed object is expected to hold "status" and "response".
                    // JSONObject.get throws when a key is missing, which jumps to the catch block
                    // with syncFailed unchanged.
                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    // Exact, case-sensitive match; any other status text, including a lower-case
                    // one, counts as a failure.
                    if (returnStatus.get().equals("SUCCESS")) {

                        // Parsed with a default Gson, which reads the same JSON as the
                        // GsonBuilder().create() instances used in the other cases.
                        AssetList assets = new Gson().fromJson(returnData.get(), AssetList.class);

                        List<Pelvazo> assetsList = assets.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(assetsList)) {
                            for (Pelvazo singleAsset : assetsList) {
                                // Upsert by id: findById returns a list, and an empty or null list
                                // means the row is new. For example, an asset whose id is already
                                // stored is updated in place, while an unknown id is inserted. The
                                // lookup runs per item, so a second copy of an id in the same
                                // response sees whatever the first write left.
                                if (UtilsStrings.isNullOrEmptyList(assetDao.findById(singleAsset.get_id()))) {
                                    assetDao.insert(singleAsset);
                                } else {
                                    assetDao.update(singleAsset);
                                }
                            }
                        }

                        // The timestamp is saved only after every item was written. If an upsert
                        // throws, control reaches the catch block before this line, the old
                        // timestamp stays, and the next pull asks for the same window again; the
                        // upsert rule turns the replayed items into updates. For example, with T1
                        // stored and T2 returned, the next pull sends T2 after success but still
                        // T1 after a throw.
                        String newSyncTimestamp = assets.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_ASSET", newSyncTimestamp);

                    }
                    else {
                        // Marking failure and breaking here skips both the timestamp update and
                        // deleteAssets, so no deletes from a failed response are applied.
                        markFailed();
                        break;
                    }

                    // Runs after the upserts from the same response, so an id present in both the
                    // items and the deleted collection ends up deleted.
                    deleteAssets(returnData.get());

                    break;

                case "Category":
                    // From here on, each case repeats the Asset flow with its own preference key,
                    // endpoint, list type and DAO.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_CATEGORY");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().categories().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {


                        CategoryList categories = new GsonBuilder().create().fromJson(returnData.get(), CategoryList.class);

                        List<Ascat> categoriesList = categories.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(categoriesList)) {
                            for (Ascat singleCategory : categoriesList) {
                                if (UtilsStrings.isNullOrEmptyList(categoryDao.findById(singleCategory.get_id()))) {
                                    categoryDao.insert(singleCategory);
                                } else {
                                    categoryDao.update(singleCategory);
                                }
                            }
                        }

                        String newSyncTimestamp = categories.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_CATEGORY", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Category deletes touch only the category table; assets that refer to a
                    // removed category are not changed here.
                    deleteCategories(returnData.get());

                    break;

                case "Location":

                    // Location timestamps live under their own key, so a location failure never
                    // holds back or advances another type's window.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_LOCATION");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull
                    request = apiFactory.endpoints().locations().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();


                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    returnObject.toString();
                    if (returnStatus.get().equals("SUCCESS")) {

                        LocationList locations = new GsonBuilder().create().fromJson(returnData.get(), LocationList.class);

                        List<Asloc> locationsList = locations.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(locationsList)) {
                            for (Asloc singleLocation : locationsList) {
                                if (UtilsStrings.isNullOrEmptyList(locationDao.findById(singleLocation.get_id()))) {
                                    locationDao.insert(singleLocation);
                                } else {
                                    locationDao.update(singleLocation);
                                }
                            }
                        }

                        String newSyncTimestamp = locations.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_LOCATION", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }


                    // deleteLocations removes only location rows; assets pointing at a removed
                    // location are left as they are.
                    deleteLocations(returnData.get());

                    break;

                case "Status":

                    // Status follows the same flow, and its deletes likewise touch only the status
                    // table.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_STATUS");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().statuses().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());

                    if (returnStatus.get().equals("SUCCESS")) {


                        StatusList statuses = new GsonBuilder().create().fromJson(returnData.get(), StatusList.class);

                        List<Assta> statusesList = statuses.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(statusesList)) {
                            for (Assta singleStatus : statusesList) {
                                if (UtilsStrings.isNullOrEmptyList(statusDao.findById(singleStatus.get_id()))) {
                                    statusDao.insert(singleStatus);
                                } else {
                                    statusDao.update(singleStatus);
                                }
                            }
                        }

                        String newSyncTimestamp = statuses.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_STATUS", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    deleteStatuses(returnData.get());

                    break;

                case "List":

                    // The List response carries two collections, Aslst headers and Aslsi items.
                    // They are written through different DAOs but share one timestamp key.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_LIST");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().lists().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    returnObject.toString();

                    if (returnStatus.get().equals("SUCCESS")) {


                        ListList lists = new GsonBuilder().create().fromJson(returnData.get(), ListList.class);

                        List<Aslst> listsList = lists.getItems();
                        // Only the Aslst loop is inside this check. List items are upserted even
                        // when the response carries no Aslst headers.
                        if (!UtilsStrings.isNullOrEmptyList(listsList)) {
                            // insert/update aslst's
                            for (Aslst singleList : listsList) {
                                // Headers go through the Aslst methods of listDao rather than a
                                // plain insert and update.
                                if (UtilsStrings.isNullOrEmptyList(listDao.findById(singleList.get_id()))) {
                                    listDao.insertAslst(singleList);
                                } else {
                                    listDao.updateAslst(singleList);
                                }
                            }
                        }

                            // insert/update aslsi's
                            List<Aslsi> listItemsList = lists.getAslsiItems();
                            if (!UtilsStrings.isNullOrEmptyList(listItemsList)) {
                                for (Aslsi singleListItem : listItemsList) {
                                    // List items are looked up by their own id through
                                    // listItemDao, whether or not their header was in this
                                    // response.
                                    if (UtilsStrings.isNullOrEmptyList(listItemDao.findById(singleListItem.get_id()))) {
                                        listItemDao.insertAslsi(singleListItem);
                                    } else {
                                        listItemDao.updateAslsi(singleListItem);
                                    }
                                }
                            }

                        // One timestamp covers both collections, so a throw while writing list
                        // items also keeps the old window for the headers.
                        String newSyncTimestamp = lists.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_LIST", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // deleteLists removes each deleted header and then every list item whose
                    // header id matches.
                    deleteLists(returnData.get());

                    break;


                case "Audit":

                    // Audit mirrors List: Asauh headers and Asaud details arrive in one response
                    // under one timestamp key.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_AUDIT");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().audits().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    returnObject.toString();

                    if (returnStatus.get().equals("SUCCESS")) {

                        AuditsList audits = new GsonBuilder().create().fromJson(returnData.get(), AuditsList.class);

                        List<Asauh> auditsList = audits.getItems();
                        // Only the Asauh loop is inside this check. Audit details are upserted
                        // even when the response carries no Asauh headers.
                        if (!UtilsStrings.isNullOrEmptyList(auditsList)) {
                            // insert/update asauh's
                            for (Asauh singleAudit : auditsList) {
                                // Headers go through the Asauh methods of auditDao.
                                if (UtilsStrings.isNullOrEmptyList(auditDao.findById(singleAudit.get_id()))) {
                                    auditDao.insertAsauh(singleAudit);
                                } else {
                                    auditDao.updateAsauh(singleAudit);
                                }
                            }
                        }

                            // insert/update asaud's
                            List<Asaud> auditDetailsList = audits.getAsaudItems();
                            if (!UtilsStrings.isNullOrEmptyList(auditDetailsList)) {
                                for (Asaud singleAuditDetail : auditDetailsList) {
                                    // Details are upserted through the Asaud methods of
                                    // auditDetailDao, keyed on their own id.
                                    if (UtilsStrings.isNullOrEmptyList(auditDetailDao.findById(singleAuditDetail.get_id()))) {
                                        auditDetailDao.insertAsaud(singleAuditDetail);
                                    } else {
                                        auditDetailDao.updateAsaud(singleAuditDetail);
                                    }
                                }
                            }

                        String newSyncTimestamp = audits.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_AUDIT", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // deleteAudits removes each deleted header together with the details that
                    // carry its id.
                    deleteAudits(returnData.get());

                    break;



                case "Maintenance":

                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_MAINTENANCE");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    // In practice this is always false, because every call syncEntity makes for
                    // Maintenance passes isCascadeSelected false, even when cascade is set.
                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull
                    request = apiFactory.endpoints().maintenance().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {

                        MaintenanceList maintenanceList = new GsonBuilder().create().fromJson(returnData.get(), MaintenanceList.class);

                        List<Asmtl> maintenancesList = maintenanceList.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(maintenancesList)) {
                            for (Asmtl singleMaintenance : maintenancesList) {
                                // This DAO looks rows up with getById rather than findById; the
                                // empty-or-null rule for a new row is the same.
                                if (UtilsStrings.isNullOrEmptyList(maintenanceDao.getById(singleMaintenance.get_id()))) {
                                    maintenanceDao.insert(singleMaintenance);
                                } else {
                                    maintenanceDao.update(singleMaintenance);
                                }
                            }
                        }

                        String newSyncTimestamp = maintenanceList.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_MAINTENANCE", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Maintenance deletes remove only maintenance rows.
                    deleteMaintenance(returnData.get());

                    break;

                case "Media":

                    // Media is pulled through the asset endpoint's media sub-resource, but it
                    // keeps its own timestamp key.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_MEDIA");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().assets().media().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {

                        MediaList mediaList = new GsonBuilder().create().fromJson(returnData.get(), MediaList.class);

                        List<Asmda> mediaListItems = mediaList.getItems();

                        returnObject.toString();
                        if (!UtilsStrings.isNullOrEmptyList(mediaListItems)) {
                            for (Asmda singleMedia : mediaListItems) {
                                if (UtilsStrings.isNullOrEmptyList(mediaDao.findById(singleMedia.get_id()))) {
                                    mediaDao.insert(singleMedia);
                                } else {
                                    mediaDao.update(singleMedia);
                                }
                            }
                        }

                        String newSyncTimestamp = mediaList.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_MEDIA", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // deleteMedia removes media rows only, parsing with a default Gson as the
                    // Asset case does.
                    deleteMedia(returnData.get());

                    break;

                case "Event":

                    // Event is pulled through the asset endpoint's events sub-resource.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_EVENT");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().assets().events().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());

                    if (returnStatus.get().equals("SUCCESS")) {

                        EventList eventList = new GsonBuilder().create().fromJson(returnData.get(), EventList.class);

                        List<Soldevia> eventListItems = eventList.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(eventListItems)) {
                            for (Soldevia singleEvent : eventListItems) {
                                if (UtilsStrings.isNullOrEmptyList(eventDao.findById(singleEvent.get_id()))) {
                                    eventDao.insert(singleEvent);
                                } else {
                                    eventDao.update(singleEvent);
                                }
                            }
                        }

                        String newSyncTimestamp = eventList.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_EVENT", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Event has no delete step, so a successful Event pull only upserts and
                    // advances the timestamp.
                    break;

                case "Personnel":

                    // Personnel is always reached with storeReturnObject false, either directly or
                    // as a follow-up, so a Personnel failure never fills lastResponse.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_PERSONNEL");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().personnel().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {

                        PersonnelList personnelList = new GsonBuilder().create().fromJson(returnData.get(), PersonnelList.class);

                        List<Asprs> personnelListItems = personnelList.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(personnelListItems)) {
                            for (Asprs singlePersonnel : personnelListItems) {
                                if (UtilsStrings.isNullOrEmptyList(personnelDao.findById(singlePersonnel.get_id()))) {
                                    personnelDao.insert(singlePersonnel);
                                } else {
                                    personnelDao.update(singlePersonnel);
                                }
                                String insertedPersonnelName = singlePersonnel.getAsprs_name();
                            }
                            int inserted = personnelListItems.size();
                            String response = returnData.get();
                        }

                        String newSyncTimestamp = personnelList.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_PERSONNEL", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Runs only after a SUCCESS status, like every other delete step.
                    deletePersonnel(returnData.get());

                    break;

                case "Customer":

                    // Customer, like Personnel, is never called with storeReturnObject or
                    // isCascadeSelected true.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_CUSTOMER");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().customers().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {

                        CustomerList customerList = new GsonBuilder().create().fromJson(returnData.get(), CustomerList.class);

                        List<Ascus> customerListItems = customerList.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(customerListItems)) {
                            for (Ascus singleCustomer : customerListItems) {
                                if (UtilsStrings.isNullOrEmptyList(customerDao.findById(singleCustomer.get_id()))) {
                                    customerDao.insert(singleCustomer);
                                } else {
                                    customerDao.update(singleCustomer);
                                }
                                String insertedCustomerName = singleCustomer.getAscus_name();
                            }
                            int inserted = customerListItems.size();
                            String response = returnData.get();
                        }

                        String newSyncTimestamp = customerList.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_CUSTOMER", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Customer deletes remove only customer rows.
                    deleteCustomers(returnData.get());

                    break;

                case "Supplier":

                    // Supplier follows the same rules as Customer: both flags are always false.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_SUPPLIER");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().suppliers().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {

                        SupplierList supplierList = new GsonBuilder().create().fromJson(returnData.get(), SupplierList.class);

                        List<Asvnd> supplierListItems = supplierList.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(supplierListItems)) {
                            for (Asvnd singleSupplier : supplierListItems) {
                                if (UtilsStrings.isNullOrEmptyList(supplierDao.findById(singleSupplier.get_id()))) {
                                    supplierDao.insert(singleSupplier);
                                } else {
                                    supplierDao.update(singleSupplier);
                                }
                                String insertedSupplierName = singleSupplier.getAsvnd_name();
                            }
                            int inserted = supplierListItems.size();
                            String response = returnData.get();
                        }

                        String newSyncTimestamp = supplierList.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_SUPPLIER", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Supplier deletes remove only supplier rows.
                    deleteSuppliers(returnData.get());

                    break;

                case "Notification":

                    // Notifications use the shared flow, plus one extra parameter and an unread
                    // count that can raise a banner.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_NOTIFICATION");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // Adds a "for" parameter with the NOTIS_API_USER value on top of the shared
                    // sync params; no other case sends it.
                    queryParams.put("for",NOTIS_API_USER);

                    // perform pull

                    request = apiFactory.endpoints().notifications().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {


                        NotificationList notifications = new GsonBuilder().create().fromJson(returnData.get(), NotificationList.class);

                        List<Synot> notificationsList = notifications.getItems();
                        if (!UtilsStrings.isNullOrEmptyList(notificationsList)) {
                            // count newly inserted notifications that are unread
                            int numNew = 0;
                            // numNew counts only rows inserted in this pass; updated rows never
                            // add to it, even when they are unread.
                            for (Synot singleNotification : notificationsList) {
                                if (UtilsStrings.isNullOrEmptyList(notificationDao.findById(singleNotification.get_id()))) {
                                    notificationDao.insert(singleNotification);
                                    // A new row counts only when both getSynot_isnt() and
                                    // getSynot_read() equal 0. For example, three new
                                    // notifications, one of which has read set to 1, give numNew
                                    // 2.
                                    if (singleNotification.getSynot_isnt() == 0 && singleNotification.getSynot_read() == 0) {
                                        numNew++;
                                    }
                                } else {
                                    notificationDao.update(singleNotification);
                                }
                            }
                            // The banner appears only when at least one counted notification
                            // arrived and prefs.isFlagEnabled2() is true; otherwise the rows are
                            // stored silently.
                            if ((numNew > 0) && prefs.isFlagEnabled2()) {
                                // Plural by count: numNew 1 gives "You have 1 notification." and
                                // numNew 2 gives "You have 2 notifications.".
                                prefs.showNotification("You have " + numNew + " notification" + ((numNew > 1) ? "s" : "") + ".",
                                        98,"com.welnetia.assetmgr.cloud.channel.sync",ActivityNotifications.class);
                            }
                        }

                        String newSyncTimestamp = notifications.getLastSyncDate();
                        prefs.putPref("PREF_APP_SYNC_LAST_DATE_NOTIFICATION", newSyncTimestamp);

                    }
                    else {
                        markFailed();
                        break;
                    }

                    // Notifications have no delete step, so rows removed on the server are not
                    // removed here.
                    break;

                case "Field":

                    // Field has no local table; a successful response is handed to AppPrefs
                    // instead of a DAO.
                    currentSyncTimestamp = prefs.getStringPrefByKey("PREF_APP_SYNC_LAST_DATE_FIELD");

                    // build query params
                    queryParams = prefs.buildSyncParams(currentSyncTimestamp);

                    queryParams.putBoolean(isCascadeSelected, CASCADE_SYNC);

                    // perform pull

                    request = apiFactory.endpoints().fields().list(
                            prefs.getClientUid());
                    request.setParams(queryParams);
                    returnObject = request.execute();



                    returnStatus.set(returnObject.get("status").toString());
                    returnData.set(returnObject.get("response").toString());
                    if (returnStatus.get().equals("SUCCESS")) {

                        // Passes the raw response text and the syncAll flag to AppPrefs. This
                        // method never writes the Field timestamp key itself.
                        prefs.applyServerPrefs(returnData.get(),getSyncAll());

                    }
                    else {
                        markFailed();
                        break;
                    }
                    break;



            }

        } catch (Exception e) {
            // Reached on network, JSON or DAO exceptions. The stored object is the executed
            // response if execute returned, and otherwise the seeded error response; syncFailed is
            // left as it was.
            if (storeReturnObject) {
                setLastResponse(returnObject);
            }
        } finally {
            // On a failing status, the response is stored here. If the catch block already stored
            // it, this writes the same object again.
            if (getSyncFailed() && storeReturnObject) {
                setLastResponse(returnObject);
            }
        }

    }

    /**
     * The only writer that sets the failure flag; it is called from each case's non-SUCCESS
     * branch.
     */
    private void markFailed() {
        this.syncFailed = true;
    }

    /**
     * Called only from syncType's catch and finally blocks, and only when storeReturnObject is
     * true.
     */
    private void setLastResponse(JSONObject response) {
        this.lastResponse = response;
    }

    /**
     * Deletes each asset in the deleted collection, then every list item that references that
     * asset's id, so list items pointing at a removed asset go with it. Any exception stops the
     * loop and is swallowed.
     */
    void deleteAssets(String responseFromApi) {
        try {
            AssetList deletes = new GsonBuilder().create().fromJson(responseFromApi, AssetList.class);

            List<Pelvazo> deactivatedAssets = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedAssets)) {
                for (Pelvazo singleDeactivatedAsset : deactivatedAssets) {
                    assetDao.delete(singleDeactivatedAsset);
                    // now also delete any lsi's that reference this asset
                    ArrayList<Aslsi> relatedLsis = listItemDao.getAslsiByAscd(singleDeactivatedAsset.get_id());
                    // Children are found by the asset id taken from the parsed entry, so the
                    // lookup does not depend on the asset row still existing.
                    if (!UtilsStrings.isNullOrEmptyList(relatedLsis)) {
                        for (Aslsi singleOfTheseLsis : relatedLsis) {
                            listItemDao.deleteAslsi(singleOfTheseLsis);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Deletes each Asauh header in the deleted collection, then every Asaud detail found by that
     * header's id; exceptions are swallowed.
     */
    void deleteAudits(String responseFromApi) {
        try {
            AuditsList deletes = new GsonBuilder().create().fromJson(responseFromApi, AuditsList.class);

            // purge parent asauh's
            List<Asauh> deactivatedHeaders = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedHeaders)) {
                for (Asauh singleDeactivatedHeader : deactivatedHeaders) {
                    auditDao.deleteAsauh(singleDeactivatedHeader);
                    // now also delete any child asaud's that reference this header
                    ArrayList<Asaud> deactivatedChildren = auditDetailDao.getAsaudByAuhc(singleDeactivatedHeader.get_id());
                    // An empty or null child list means the header had no details stored locally.
                    if (!UtilsStrings.isNullOrEmptyList(deactivatedChildren)) {
                        for (Asaud singleDeactivatedChild : deactivatedChildren) {
                            auditDetailDao.deleteAsaud(singleDeactivatedChild);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Removes deleted categories one by one; a failure stops the loop silently.
     */
    void deleteCategories(String responseFromApi) {
        try {
            CategoryList deletes = new GsonBuilder().create().fromJson(responseFromApi, CategoryList.class);

            List<Ascat> deactivatedCategories = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedCategories)) {
                for (Ascat singleDeactivatedCategory : deactivatedCategories) {
                    categoryDao.delete(singleDeactivatedCategory);
                }
            }

        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Deletes each Aslst header, then every Aslsi item found by that header's id; exceptions are
     * swallowed.
     */
    void deleteLists(String responseFromApi) {
        try {
            ListList deletes = new GsonBuilder().create().fromJson(responseFromApi, ListList.class);

            // purge parent aslst's
            List<Aslst> deactivatedHeaders = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedHeaders)) {
                for (Aslst singleDeactivatedHeader : deactivatedHeaders) {
                    listDao.deleteAslst(singleDeactivatedHeader);
                    // now also delete any child aslsi's that reference this header
                    ArrayList<Aslsi> deactivatedChildren = listItemDao.getAslsiByLstc(singleDeactivatedHeader.get_id());
                    // An empty or null child list means the header had no list items stored
                    // locally.
                    if (!UtilsStrings.isNullOrEmptyList(deactivatedChildren)) {
                        for (Aslsi singleDeactivatedChild : deactivatedChildren) {
                            listItemDao.deleteAslsi(singleDeactivatedChild);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Removes deleted locations one by one; a failure stops the loop silently.
     */
    void deleteLocations(String responseFromApi) {
        try {
            LocationList deletes = new GsonBuilder().create().fromJson(responseFromApi, LocationList.class);

            List<Asloc> deactivatedLocations = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedLocations)) {
                for (Asloc singleDeactivatedLocation : deactivatedLocations) {
                    locationDao.delete(singleDeactivatedLocation);
                }
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Removes deleted maintenance records through the same DAO that the upsert used.
     */
    void deleteMaintenance(String responseFromApi) {
        try {
            MaintenanceList deletes = new GsonBuilder().create().fromJson(responseFromApi, MaintenanceList.class);

            List<Asmtl> deactivatedMaintenances = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedMaintenances)) {
                for (Asmtl singleDeactivatedMaintenance : deactivatedMaintenances) {
                    maintenanceDao.delete(singleDeactivatedMaintenance);
                }
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Removes deleted media rows; a parse error or DAO failure is swallowed like in the other
     * handlers.
     */
    void deleteMedia(String responseFromApi) {
        try {
            MediaList deletes = new Gson().fromJson(responseFromApi, MediaList.class);

            // purge media items


            List<Asmda> deactivatedMedias = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedMedias)) {
                int deadMedia = deactivatedMedias.size();
                for (Asmda singleDeactivatedMedia : deactivatedMedias) {
                    mediaDao.delete(singleDeactivatedMedia);
                }
            }

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Removes deleted statuses one by one; a failure stops the loop silently.
     */
    void deleteStatuses(String responseFromApi) {
        try {
            StatusList deletes = new GsonBuilder().create().fromJson(responseFromApi, StatusList.class);

            List<Assta> deactivatedStatuses = deletes.getDeleted();
            if (!UtilsStrings.isNullOrEmptyList(deactivatedStatuses)) {
                for (Assta singleDeactivatedStatus : deactivatedStatuses) {
                    statusDao.delete(singleDeactivatedStatus);
                }
            }
        } catch (Exception e) {
            // ignored
        }

    }


    /**
     * Query parameter name under which the cascade flag is sent on every pull.
     */
    private static final String CASCADE_SYNC = "includeRelated";
    /**
     * Value sent as the "for" parameter on notification pulls only.
     */
    private static final String NOTIS_API_USER = "3";



    /**
     * Returns the response kept by the most recent storing failure or exception, or null if none
     * happened on this instance.
     */
    JSONObject getLastResponse() {
        return this.lastResponse;
    }

    /**
     * Entry point. Runs the requested type with storeReturnObject true for most types, then any
     * follow-up types with both flags false, so they neither cascade further nor overwrite
     * lastResponse. For example, "Category" with cascade true pulls categories with the server
     * cascade flag on, then assets without it.
     */
    void syncEntity(String syncType, boolean cascade) {

        // When offline, everything is skipped, including the syncFailed reset, so the flag keeps
        // whatever the previous call left.
        if (ConnectivityChecker.isNetworkConnected(context)) {
        } else {
            return;
        }

        // Cleared once per entry call; the primary call and all follow-up calls share it.
        syncFailed = false;

        // A null syncType throws NullPointerException from this switch after syncFailed was
        // cleared.
        switch (syncType) {
            case "Asset":
                syncType(syncType, true, cascade);
                // An asset cascade brings in six related types, in this order, after the asset
                // pull.
                if (cascade) {
                    syncType("Media",false,false);
                    syncType("Event",false,false);
                    syncType("Field",false,false);
                    syncType("Customer",false,false);
                    syncType("Supplier",false,false);
                    syncType("Personnel",false,false);
                }
                break;
            case "Audit":
                // Audit and List have no follow-up types even with cascade on; the flag only
                // reaches the server.
                syncType(syncType, true, cascade);
                break;
            case "Category":
                // Category, Location, Status and Media each follow up with a plain asset pull when
                // cascade is set.
                syncType(syncType, true, cascade);
                if (cascade) {
                    syncType("Asset",false,false);
                }
                break;
            case "Location":
                syncType(syncType, true, cascade);
                if (cascade) {
                    syncType("Asset",false,false);
                }
                break;
            case "Status":
                syncType(syncType, true, cascade);
                if (cascade) {
                    syncType("Asset",false,false);
                }
                break;
            case "List":
                syncType(syncType, true, cascade);
                break;
            case "Maintenance":
                // The Maintenance pull is sent with the cascade flag off; here cascade only adds
                // the asset follow-up.
                syncType(syncType, true, false);
                if (cascade) {
                    syncType("Asset",false,false);
                }
                break;
            case "Media":
                syncType(syncType, true, cascade);
                if (cascade) {
                    syncType("Asset",false,false);
                }
                break;
            case "Notification":
                // Notification ignores cascade entirely.
                syncType(syncType, true, false);
                break;
            case "Event":
                syncType(syncType, true, cascade);
                if (cascade) {
                    // Event cascades to assets first and then to personnel.
                    syncType("Asset",false,false);
                    syncType("Personnel",false,false);
                }
                break;
            case "Personnel":
                // Personnel, Customer and Supplier ignore cascade and never store lastResponse.
                syncType(syncType, false, false);
                break;
            case "Customer":
                syncType(syncType, false, false);
                break;
            case "Supplier":
                syncType(syncType, false, false);
                break;
            case "Field":
                // Field stores lastResponse on failure but ignores cascade.
                syncType(syncType, true, false);
                break;

            default:
                // Only this branch sets syncAll, and it is cleared again once the full sync has
                // run, so later Field pulls on this instance pass false to applyServerPrefs.
                syncAll = true;
                // A full sync runs fourteen types in this order with both flags false, so it never
                // fills lastResponse. Asset runs first and Field runs last.
                syncType("Asset",false,false);
                syncType("Category",false,false);
                syncType("Location",false,false);
                syncType("Status",false,false);
                syncType("Audit",false,false);
                syncType("List",false,false);
                syncType("Maintenance",false,false);
                syncType("Media",false,false);
                syncType("Event",false,false);
                syncType("Personnel",false,false);
                syncType("Customer",false,false);
                syncType("Supplier",false,false);
                syncType("Notification",false,false);
                syncType("Field",false,false);
                // Reached after all fourteen calls, because syncType catches Exception internally.
                syncAll = false;
                break;

        }

    }


}
