package info.lanletec.assetmgrutil;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import ascat.CategoryDao;
import app.soldevia.db.SoldeviaDao;
import data.store.AsaudAslsiDao;
import app.db.asloc.AslocDao;
import asmda.AsmdaDao;
import db.asmtl.AsmtlDao;
import app.dao.AsprsDao;
import pelvazo.store.PelvazoDao;
import app.database.AsstaDao;
import com.google.gson.Gson;
import com.welnetia.api.assetmgr.model.AssetMediaEvents;
import com.welnetia.api.assetmgr.model.list.AssetList;
import app.imageloader.DiskImageCache;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.asprs.vo.Asprs;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.dbutils.synot.vo.Synot;
import info.lanletec.integrationutils.UtilsStrings;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import json.EmptyJsonSource;
import app.data.dao.AsauhAslstDao;
import localdaos.NotificationDao;
import org.json.JSONObject;

/**
 * Base activity that holds the DAOs and runs background tasks to wipe, move and fetch asset
 * records.
 */
public abstract class AssetBaseActivity extends AppCompatActivity {

    private int count;
    protected int selectionMode;
    private EditText inputEditText;
    protected DiskImageCache imageCache;
    protected int selectedId, targetId;

    private String isMoveOrRestore;
    private String ascdForUpload;
    private String amdaDestination;
    private String amdaIdForUpload;
    private String lastExportedLocalUri;
    protected File[] attachmentFiles;
    private int requestCodeId;

    protected PelvazoDao assetDao;
    protected CategoryDao categoryDao;
    protected AslocDao locationDao;
    protected AsstaDao statusDao;
    protected AsmtlDao amountAdapter;
    protected SoldeviaDao eventDao;
    protected AsmdaDao attachRepo;
    protected NotificationDao assetApi;
    protected NotificationDao notificationDao;
    protected AsprsDao tagDao;
    protected AsaudAslsiDao assetLinkHelper;
    protected AsauhAslstDao listRepo;

    private Assta selectedStatus;
    private Soldevia currentEvent;

    protected int bottomMargin;

    protected FileExporter listAdapter2;
    ArrayList allItems = new ArrayList<>();

    /**
     * Deletes every row from each local table in a fixed order, then closes the image cache.
     */
    private final class DeleteAllDataTask extends AsyncTask<Void, Void, Void> {
        private final boolean showProgress;
        DeleteAllDataTask(final boolean showProgress) {
            this.showProgress = showProgress;
        }

        private ProgressDialog progressDialog;

        @Override
        protected final void onPreExecute() {
            // Without a progress dialog the task runs with no visible feedback, and onPostExecute
            // shows no toast either.
            if(showProgress) {
                progressDialog = new ProgressDialog(AssetBaseActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Please wait!");
                progressDialog.setMessage("Deleting all app data...");
                showDialogSafely(progressDialog);
            }
        }

        @Override
        protected final Void doInBackground(final Void... params) {
            try {
                // Every table is read into a list before any row is deleted, so each loop walks a
                // fixed snapshot instead of a result that shrinks while it runs.
                ArrayList<Pelvazo> localAssetList = (ArrayList<Pelvazo>) assetDao.getAll();
                ArrayList<Ascat> localCategoryList = (ArrayList<Ascat>) categoryDao.getAll();
                ArrayList<Asloc> localLocationList = (ArrayList<Asloc>) locationDao.getAll();
                ArrayList<Assta> localStatusList = (ArrayList<Assta>) statusDao.getAll();
                ArrayList<Asmtl> localAmountList = (ArrayList<Asmtl>) amountAdapter.getAll();
                ArrayList<Aslst> localAuditList = (ArrayList<Aslst>) listRepo.listAll();
                ArrayList<Aslsi> localAuditedList = (ArrayList<Aslsi>)assetLinkHelper.getAllAslsi();
                ArrayList<Asmda> localAttachments = (ArrayList<Asmda>)attachRepo.getAll();
                ArrayList<Soldevia> localEvents = (ArrayList<Soldevia>)eventDao.getAll();
                ArrayList<Asprs> localTags = (ArrayList<Asprs>)tagDao.getAll();
                ArrayList<Synot> localAssetApis = (ArrayList<Synot>)assetApi.getAll();

                for (Pelvazo mAsset : localAssetList) {
                    assetDao.delete(mAsset);
                }
                for (Ascat category:localCategoryList) {
                    categoryDao.delete(category);
                }
                for (Asloc location:localLocationList) {
                    locationDao.delete(location);
                }
                for (Assta status:localStatusList) {
                    statusDao.delete(status);
                }
                for (Asmtl amount:localAmountList) {
                    amountAdapter.delete(amount);
                }
                for (Aslst audit:localAuditList) {
                    listRepo.deleteAslst(audit);
                }
                for (Aslsi audited: localAuditedList) {
                    assetLinkHelper.deleteAslsi(audited);
                }
                for (Asmda mda:localAttachments) {
                    attachRepo.delete(mda);
                }
                for(Soldevia event:localEvents) {
                    eventDao.delete(event);
                }
                for (Asprs prs:localTags) {
                    tagDao.delete(prs);
                }
                for (Synot synot:localAssetApis) {
                    assetApi.delete(synot);
                }
                imageCache.close();
            } catch(Exception ignored) {}
            return null;
        }

        @Override
        protected final void onPostExecute(final Void aVoid) {
            if(showProgress) {
                showToast(1, "Done!");
                closeDialog(progressDialog);
            }
        }
    }

    /**
     * Moves selected assets, or the assets linked to selectedId, to targetId on the server, then
     * syncs local data when the server reports success.
     */
    private final class MoveAssetsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        private ActionMode actionMode;
        private boolean isMove;
        private boolean moved;
        private JSONObject result = EmptyJsonSource.create(null);
        private boolean finishAfter;

        MoveAssetsTask(final ActionMode actionMode, final boolean isMove, final boolean finishAfter) {
            this.actionMode = actionMode;
            this.isMove = isMove;
            this.finishAfter = finishAfter;
            //Setup the progress dialog
            this.progressDialog = new ProgressDialog(AssetBaseActivity.this);
            // Cancelling only dismisses the dialog; no cancel listener is set, so the task keeps
            // running.
            progressDialog.setCancelable(true);
            progressDialog.setTitle("Please wait...");
            // The message is built once, at construction, from isMoveOrRestore and ascdForUpload.
            // Later changes to those fields do not update it.
            progressDialog.setMessage("Moving assets " + ( isMove ? "" : "from " ) + (isMoveOrRestore==null ? "" : isMoveOrRestore) + " to " + (isMoveOrRestore==null ? "the selected group" : ascdForUpload)
                    + ". This may take a moment depending on how many records you are moving...");

        }

        @Override
        protected final Void doInBackground(Void... params) {
            try {
                ArrayList<Pelvazo> finalList = new ArrayList<>();
                boolean isAsset = getMode() == 2,
                        isList = getMode() == 28, isArchiveOrRestore = getMode() == 27;
                // tempList starts out as the same object as finalList, so assets added to
                // finalList in the list branch count toward the non-empty check further down.
                List<Pelvazo> tempList = finalList;

                // A selection in action mode takes priority, and selectedId is not used to look up
                // assets.
                if(actionMode!=null) {
                    tempList = getItems2();
                } else {
                    if (getTypeName().equals("Asset")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByAscd(selectedId);
                    }
                    else if (getTypeName().equals("Category")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByCcod(selectedId);
                    } else if (getTypeName().equals("Location")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByLcod(selectedId);
                    } else if (getTypeName().equals("Status")) {
                        tempList = isAsset ?
                                assetDao.findById(selectedId)
                                : assetDao.findByStac(selectedId);
                    } else if (isList) {
                        ArrayList<Aslsi> aslsiList = (ArrayList<Aslsi>) assetLinkHelper.getAslsiByLstc(selectedId);
                        if (!isEmptyList(aslsiList)) {
                            for(Aslsi aslsi:aslsiList) {
                                // Only the first match is used. An id with no local asset makes
                                // get(0) throw, and the catch then reports the move as failed.
                                Pelvazo pelvazo = (Pelvazo) assetDao.findById(aslsi.getAslsi_ascd()).get(0);
                                finalList.add(pelvazo);
                            }
                        }
                    } else if (isArchiveOrRestore) {
                        tempList = getPelvazoList();
                    }
                }
                if(!isEmptyList(tempList)) {
                    //Prepare final result
                    if(isList) {
                        // For lists the request is built from the list record and targetId;
                        // tempList serves only as the check that something was selected.
                        ArrayList<Aslst> list = (ArrayList<Aslst>) listRepo.findById(selectedId);
                        if (!isEmptyList(list)) {
                            result = postListAction(list.get(0), "MOVEASSETS", null, targetId);
                        }
                    } else {
                        result = buildActionRequest(getTypeName(), String.valueOf(selectedId), String.valueOf(targetId), tempList);
                    }
                    //Process result or display error
                    moved = result.get("status").toString().equals("SUCCESS");
                    if(moved) {
                        if(isList) {
                            syncData(getTypeName(), false, false, false, false);
                        } else {
                            // A success status is not enough. If the response does not parse into
                            // an AssetList, the move is still marked as failed.
                            AssetList movedList = new Gson().fromJson(result.get("response").toString(), AssetList.class);
                            result.get("response").toString();
                            if(movedList!=null) {
                                // An empty item list leaves moved true but skips the local sync.
                                if (!isEmptyList(movedList.getItems())) {
                                    // Asset and List types sync without the extra refresh flag,
                                    // and the other types sync with it.
                                    boolean doRefresh = !getTypeName().equals("Asset") &&
                                            !getTypeName().equals("List");
                                    syncData(getTypeName(), false, false, false, doRefresh);
                                }
                            } else {
                                moved = false;
                            }
                        }
                    }
                }
            } catch(Exception e) {moved = false;}
            return null;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            showDialogSafely(progressDialog);
        }

        @Override
        protected final void onPostExecute(final Void aVoid) {

            // The dialog is not closed while the activity is finishing.
            if(!isFinishing())
                closeDialog(progressDialog);

            // On failure the last result is shown. If an exception came before any request, that
            // is the initial empty result.
            if(!moved) {
                handleServerResponse(result);
            } else {

                if (actionMode != null)
                    actionMode.a();
                // finishAfter closes the activity instead of refreshing its data.
                if(finishAfter)
                    finish();
                else
                    onRefreshData();
                showShortToast("Assets moved successfully...");
            }
        }
    }

    /*
    * Fetches one record of the current type from the server and
    * stores it in the local database.
    * */
    private final class FetchRecordTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null when showProgress is false, and closeDialog still receives it in
         * onPostExecute.
         */
        private ProgressDialog progressDialog;
        private String type;
        private int idCode;
        private boolean singleRecord;
        private boolean successful;
        private boolean showProgress;
        private JSONObject result = EmptyJsonSource.create(null);

        FetchRecordTask(final String type, final int idCode, final boolean singleRecord, final boolean showProgress) {
            this.type = type;
            this.idCode = idCode;
            this.singleRecord = singleRecord;
            this.showProgress = showProgress;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            try {
                result = fetchRecordJson(type, idCode, singleRecord);
                // A null result leaves successful false, so onPostExecute passes null to
                // handleServerResponse.
                if (result == null) return null;
                successful = result.get("status").toString().equals("SUCCESS");
                if (successful) {
                    String foo = result.get("response").toString();
                    // The kind of record stored is chosen by getTitleText(), not by the type field
                    // passed to fetchRecordJson. The two must agree, or the JSON is parsed as the
                    // wrong class.
                    switch (getTitleText()) {
                        case "Asset": {
                            AssetMediaEvents assetMediaEvents = new Gson().fromJson(foo, AssetMediaEvents.class);
                            Pelvazo mAsset = assetMediaEvents.getAsset();
                            if (mAsset != null) {
                                //First update the asset main table...
                                if (UtilsStrings.isNullOrEmptyList(assetDao.findById(mAsset.get_id()))) {
                                    assetDao.insert(mAsset);
                                    mAsset.get_id();
                                } else {
                                    assetDao.update(mAsset);
                                    mAsset.get_id();
                                }
                                //Inspect and update images...
                                if (singleRecord) {
                                    List<Asmda> media = assetMediaEvents.getMedia();
                                    if(!isEmptyList(media)) {
                                        for(Asmda amda:media) {
                                            if(UtilsStrings.isNullOrEmptyList(attachRepo.findById(amda.get_id())))
                                                attachRepo.insert(amda);
                                            else
                                                attachRepo.update(amda);
                                        }
                                    }
                                    //Inspect and update deleted media...
                                    List<Asmda> deletedMedia = assetMediaEvents.getDeletedMedia();
                                    if (!isEmptyList(deletedMedia)) {
                                        for (Asmda amda : deletedMedia) {
                                            // A deleted attachment is removed only if it still
                                            // exists locally, so a repeated fetch does not try to
                                            // delete a missing row.
                                            if (!UtilsStrings.isNullOrEmptyList(attachRepo.findById(amda.get_id()))) {
                                                attachRepo.delete(amda);
                                            }
                                        }
                                    }
                                    //Inspect and update events...
                                    List<Soldevia> events = assetMediaEvents.getEvents();
                                    if(!isEmptyList(events)) {
                                        for(Soldevia mEvent:events) {
                                            if(UtilsStrings.isNullOrEmptyList(eventDao.findById(mEvent.get_id())))
                                                eventDao.insert(mEvent);
                                            else
                                                eventDao.update(mEvent);
                                        }
                                    }
                                }
                            }

                            break;
                        }
                        case "Category": {
                            Ascat mCategory = new Gson().fromJson(foo, Ascat.class);
                            if (UtilsStrings.isNullOrEmptyList(categoryDao.findById(mCategory.get_id()))) {
                                categoryDao.insert(mCategory);
                            } else {
                                categoryDao.update(mCategory);
                            }
                            break;
                        }
                        case "Location": {
                            Asloc mLocation = new Gson().fromJson(foo, Asloc.class);
                            if (UtilsStrings.isNullOrEmptyList(locationDao.findById(mLocation.get_id()))) {
                                locationDao.insert(mLocation);
                            } else {
                                locationDao.update(mLocation);
                            }
                            break;
                        }
                        case "Status": {
                            Assta mStatus = new Gson().fromJson(foo, Assta.class);
                            if (UtilsStrings.isNullOrEmptyList(statusDao.findById(mStatus.get_id()))) {
                                statusDao.insert(mStatus);
                            } else {
                                statusDao.update(mStatus);
                            }
                            break;
                        }
                        case "Maintenance": {
                            Asmtl mAmount = new Gson().fromJson(foo, Asmtl.class);
                            // Maintenance records are looked up with getById, not findById.
                            if (UtilsStrings.isNullOrEmptyList(amountAdapter.getById(mAmount.get_id()))) {
                                amountAdapter.insert(mAmount);
                            } else {
                                amountAdapter.update(mAmount);
                            }
                            break;
                        }
                        case "List": {
                            Aslst mAudit = new Gson().fromJson(foo, Aslst.class);
                            if (UtilsStrings.isNullOrEmptyList(listRepo.findById(mAudit.get_id())))
                                listRepo.insertAslst(mAudit);
                            else
                                listRepo.updateAslst(mAudit);
                            break;
                        }
                    }

                }
            } catch (Exception e) {
                successful = false;
            }
            return null;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                progressDialog = new ProgressDialog(AssetBaseActivity.this);
                // The dialog cannot be dismissed while the fetch runs.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching record...please wait...");
                showDialogSafely(progressDialog);
            }
        }

        @Override
        protected final void onPostExecute(final Void aVoid) {
            // Errors while closing the dialog or refreshing are swallowed, so a failed UI update
            // cannot crash the activity.
            try {
                closeDialog(progressDialog);
                // Refreshing stops in every case, whether or not a progress dialog was shown.
                stopRefreshing();
                if (!successful) {
                    handleServerResponse(result);
                } else {
                    onRefreshData();
                }
            } catch (Exception ignored) {}
        }
    }

}
