package info.lanletec.assetmgrutil;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import asfld.AsfldDao;
import app.data.ascus.AscusDao;
import app.db.asloc.AslocDao;
import asmda.AsmdaDao;
import db.asmtl.AsmtlDao;
import pelvazo.store.PelvazoDao;
import app.database.AsstaDao;
import app.data.dao.AsauhAslstDao;
import auditlist.NotificationDao;
import category.CategoryDao;
import assetmgr.client.AccountApi;
import com.google.gson.Gson;
import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;
import info.lanletec.assetmgrutil.FileExporter;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import response.EmptyJsonSource;

/**
 * Base for the asset screens. It holds the DAOs and session shared by subclasses, plus the
 * AsyncTasks that make server calls. Each task shows its progress dialog in onPreExecute and does
 * the request in doInBackground on a worker thread. In onPostExecute, on the main thread, it
 * closes the dialog first.
 */
public abstract class AssetBaseActivity extends AppCompatActivity {
protected Uri cameraUri;
protected SyncManager binding;
    protected int categoryId;
    protected int selectedId;
    protected int selectionMode;

    protected ActivityReports.ReportExportTask reportHelper;

    protected AppVersionHelper appInfo;

    //database helper classes
    public EventListAdapter pelvazoDao;
    protected AslocDao locationDao;
    protected CategoryDao categoryDao;
    protected AsstaDao statusDao;
    protected AsmtlDao amountAdapter;
    protected AsauhAslstDao assetAdapter;
    protected PelvazoDao assetDao;
    protected AscusDao listRepo2;
    protected AsauhAslstDao listRepo;
    protected AslocDao cursorHelper;
    protected AsmdaDao attachRepo;
    protected AsfldDao fieldDao;
    protected AppPrefs session;
    protected NotificationDao groupFilter;
    private EditText activeEditText, searchInput;

    protected FileExporter listAdapter2;
    private String apiKey, assetNameFilter,
            actionName, actionType2, actionSuffix, searchQuery;
    private int count;
    private Asmda currentMedia;

    protected AsfldListAdapter listAdapter;
    private ArrayList locationFilterIds = new ArrayList();


    private int cachedId;
    protected StorageManager fileStore;
    protected FrameLayout contentFrame;
    /**
     * Set true after a successful server write and false when a task throws; written from worker
     * threads.
     */
    protected boolean dataChanged;
    protected File[] attachmentFiles;

    /**
     * Uploads an event. On success it resyncs events instead of writing the reply locally.
     */
    private final class SaveEventTask extends AsyncTask<Void, Void, Void> {
        private Soldevia event;
        private androidx.fragment.app.l_2 fragment;
        private boolean isNew, saved, finishAfter;
        private ProgressDialog progress;
        /**
         * If the task fails before a reply arrives, this initial object is what
         * handleServerResponse receives.
         */
        private JSONObject result = EmptyJsonSource.create(null);

        SaveEventTask(Soldevia inEvent, boolean inIsNew, AssetEventDialogFragment inFragment) {
            event = inEvent;
            isNew = inIsNew;
            finishAfter = false;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            // Back cannot dismiss the dialog, so onPostExecute is the only place it closes.
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                // New records start at version 1; edits send the version they already carry.
                int version = isNew ? 1 : event.getSoldevia_vrsn();
                event.setSoldevia_vrsn(version);
                // Client and user ids are stamped from the session on every save.
                event.setSoldevia_cltc(host.session.getClientId());
                event.setSoldevia_usrc(host.session.getUserId());

                result = host.buildUploadRequest(AssetContract.EVENTS_TABLE[1], event, isNew);
                // A reply without "status" throws from get and lands in the catch, the same as a
                // network failure.
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    host.syncData("Event", false, false, false, true);
                    host.dataChanged = true;
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            // On failure the dialog fragment stays open and its listener is not called; it only
            // hears about success.
            if (!saved) {
                host.handleServerResponse(result);
                return;
            }
            host.closeFragmentDialog(fragment);
            // The listener is called after the fragment is closed.
            if (fragment != null && ((AssetEventDialogFragment) fragment).listener != null) {
                ((AssetEventDialogFragment) fragment).listener.onResult(true);
            }
            if (finishAfter) {
                host.finishWithAssetId(-1);
            }
            host.showOfflineStatus();
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Always sends the field as an update (isNew false) to "fields", then resyncs fields.
     */
    private final class SaveFieldTask extends AsyncTask<Void, Void, Void> {
        private Asfld field;
        private androidx.fragment.app.l_2 fragment;
        private boolean saved, finishAfter;
        private ProgressDialog progress;
        private JSONObject result = EmptyJsonSource.create(null );

        SaveFieldTask(Asfld inField, CustomFieldDialogFragment inFragment) {
            field = inField;
            finishAfter = false;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = host.buildUploadRequest("fields", field, false);
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    // The field is replaced by the server's copy. If that parses to null, saved is
                    // still true, so the dialog closes, but no sync runs and dataChanged keeps its
                    // previous value.
                    field = new Gson().fromJson(result.get("response").toString(), Asfld.class);
                    if (field != null) {
                        host.syncData("Field", false, false, false, false);
                        host.dataChanged = true;
                    }
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (saved == false) {
                host.handleServerResponse(result);
                return;
            }
            host.closeFragmentDialog(fragment);
            if (finishAfter) {
                host.finishWithAssetId(-1);
            }
            host.showOfflineStatus();
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Uploads a list and mirrors the server's reply into the local list table.
     */
    private final class SaveListTask extends AsyncTask<Void, Void, Void> {
        private Aslst aslst;
        private androidx.fragment.app.l_2 fragment;
        private boolean isNew, saved, finishAfter;
        private ProgressDialog progress;
        private JSONObject result = EmptyJsonSource.create(null );

        SaveListTask(Aslst inAslst, boolean inIsNew, AslstDetailsDialogFragment inFragment) {
            aslst = inAslst;
            isNew = inIsNew;
            finishAfter = false;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                int version = isNew ? 1 : aslst.getAslst_vrsn();
                aslst.setAslst_vrsn(version);
                aslst.setAslst_cltc(host.session.getClientId());
                aslst.setAslst_usrc(host.session.getUserId());

                result = host.buildUploadRequest(AssetContract.LISTS_TABLE[1], aslst, isNew);
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    // The server's copy, not aslst, is written to the local store. For a new list,
                    // its _id also becomes the activity's record id.
                    Aslst response = new Gson().fromJson(result.get("response").toString(), Aslst.class);
                    if (response != null) {
                        if (isNew) {
                            host.setRecordId(response.get_id());
                            host.listRepo.insertAslst(response);
                        } else {
                            host.listRepo.updateAslst(response);
                        }
                        host.dataChanged = true;
                    }
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!saved) {
                host.handleServerResponse(result);
                return;
            }
            host.closeFragmentDialog(fragment);
            if (finishAfter) {
                host.finishWithAssetId(-1);
            }
            host.showOfflineStatus();
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Deletes the selected records on the server and then removes them from the local store.
     */
    private final class DeleteItemsTask extends AsyncTask<Void, Void, Void> {
        private androidx.appcompat.view.b_2 actionMode;
        private ProgressDialog progress;
        private boolean saved;
        private JSONObject result = EmptyJsonSource.create(null );

        DeleteItemsTask(androidx.appcompat.view.b_2 inActionMode) {
            actionMode = inActionMode;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setCancelable(false);
            progress.setTitle("Please wait...");
            progress.setMessage("Deleting selected item(s)... . This may take a few minutes depending on how many you have...");
        }

        @Override
        protected final Void doInBackground(Void... params) {
            List list = new ArrayList();
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                // With a selection mode active, whatever getDefaultList returns is deleted.
                // Otherwise the screen title picks the DAO and only the record with selectedId is
                // fetched. A title not in this chain leaves the list empty, so no request is sent
                // and saved stays false.
                list = actionMode != null ? host.getDefaultList() :
                         host.getTitleText().equals("Asset") ? host.assetDao.findById(host.selectedId) :
                                 host.getTitleText().equals("Category") ? host.categoryDao.findById(host.selectedId) :
                                         host.getTitleText().equals("Location") ? host.locationDao.findById(host.selectedId) :
                                                 host.getTitleText().equals("Status") ? host.statusDao.findById(host.selectedId) :
                                                         host.getTitleText().equals("Maintenance") ? host.amountAdapter.getById(host.selectedId) :
                                                                 host.getTitleText().equals("Audit") ? host.assetAdapter.findById(host.selectedId) :
                                                                         host.getTitleText().equals("List") ? host.listRepo.findById(host.selectedId) :
                                                                                 host.getTitleText().equals("Media") ? host.attachRepo.findByRecordId(host.selectedId) : list;

                int count = list.size();
                if (!isEmptyList(list)) {
                    result = host.dispatchRequest(host.getPathLabel(), list);
                    // A null result leaves saved at false, and onPostExecute passes that null to
                    // handleServerResponse.
                    if (result != null) {
                        saved = result.get("status").toString().equals("SUCCESS");
                        if (saved == true) {
                            String source = result.get("response").toString();
                            // Local rows are removed using the server's "response" payload, not
                            // the list that was sent, so only what the server reports leaves the
                            // local store. A new screen title needs a case here as well as in the
                            // lookup chain above, or nothing is removed locally.
                            switch (host.getTitleText()) {
                                case "Asset":
                                    host.binding.deleteAssets(source);
                                    break;
                                case "Category":
                                    host.binding.deleteCategories(source);
                                    break;
                                case "Location":
                                    host.binding.deleteLocations(source);
                                    break;
                                case "Status":
                                    host.binding.deleteStatuses(source);
                                    break;
                                case "Maintenance":
                                    host.binding.deleteMaintenance(source);
                                    break;
                                case "List":
                                    host.binding.deleteLists(source);
                                    break;
                                case "Audit":
                                    host.binding.deleteAudits(source);
                                    break;
                                case "Media":
                                    host.binding.deleteMedia(source);
                                    break;
                            }
                            // The screen title is passed as the sync name, the same way the save
                            // tasks pass "Event", "Field" or "Media".
                            host.syncData(host.getTitleText(), false, false, false, false);
                        }
                    }
                }
            } catch (Exception ex) {
                saved = false;
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                host.closeDialog(progress);
                if (!saved) {
                    host.handleServerResponse(result);
                } else {
                    if (actionMode != null) actionMode.a();

                    // Mode 2 finishes the activity; any other mode reloads the data in place.
                    if (host.getMode() == 2) {
                        host.finishWithAssetId(-1);
                    } else {
                        host.onRefreshData();
                    }
                    host.showShortToast("Delete was successful...");
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Changes the password using the session's auth token and client uid, then applies the
     * returned preferences.
     */
    private final class UpdateSessionTask extends AsyncTask<Void, Void, Void> {
        private androidx.fragment.app.l_2 fragment;
        private String login, password, server;
        private boolean saved;
        private ProgressDialog progress;
        private JSONObject result = EmptyJsonSource.create(null );

        UpdateSessionTask(String inLogin, String inPassword, String inServer, ChangePasswordDialog inFragment) {
            fragment = inFragment;
            login = inLogin;
            password = inPassword;
            server = inServer;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = new AccountApi(host).changePassword(
                        host.session.getAuthToken(),
                        host.session.getClientUid(),
                        login,
                        password,
                        server
                );
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    // Server preferences are applied to the session only after a SUCCESS status.
                    host.session.applyServerPrefs(result.get("response").toString(), false);
                    host.dataChanged = true;
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!saved) {
                host.handleServerResponse(result);
                return;
            }
            // Unlike the save tasks, the listener is called before the fragment is closed.
            if (fragment != null && ((ChangePasswordDialog) fragment).listener != null) {
                ((ChangePasswordDialog) fragment).listener.onPasswordChangeCancelled();
            }
            host.closeFragmentDialog(fragment);
            host.showOfflineStatus();
        }

        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Sends the message to the forgot-password call and hands the reply text to the dialog's
     * callback.
     */
    private final class SendTask extends AsyncTask<Void, Void, Void> {
        private boolean sent;
        private JSONObject result = EmptyJsonSource.create(null );
        private androidx.fragment.app.l_2 fragment;
        private String message;
        private ProgressDialog progress;

        SendTask(String inMessage, androidx.fragment.app.l_2 inFragment) {
            fragment = inFragment;
            message = inMessage;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Sending...");
            progress.setCancelable(false);
        }

        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = new AccountApi(host).forgotPassword(message);
                sent = result.get("status").toString().equals("SUCCESS");
                if (sent) {
                    host.dataChanged = true;
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                sent = false;
            }
            return null;
        }

        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (sent) {
                try {
                    // fragment may be null; then only the fragment close and the status refresh
                    // run.
                    if (fragment != null) {
                        String response = result.get("response").toString();
                        if (((PasswordResetDialogFragment) fragment).callback != null) {
                            ((PasswordResetDialogFragment) fragment).callback.onResetResult(response, true);
                        }
                    }
                    host.closeFragmentDialog(fragment);
                    host.showOfflineStatus();
                } catch (JSONException jSONException) {
                    return;
                }
            } else {
                host.handleServerResponse(result);
            }
        }

        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Fetches server info and prints the reply into the given TextView.
     */
    private final class FetchResponseTask extends AsyncTask<Void, Void, Void> {
        private boolean fetched;
        private JSONObject result = EmptyJsonSource.create(null);
        private TextView output;
        private ProgressDialog progress;

        FetchResponseTask(TextView inOutput) {
            output = inOutput;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Fetching...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                result = new AccountApi(host).fetchServerInfo();
                // fetched only means the call returned without throwing. The status is not
                // checked, so an error reply is still shown as text.
                fetched = true;
            } catch (Exception ex) {
                host.dataChanged = false;
                fetched = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!fetched) {
                host.handleServerResponse(result);
                return;
            }
            // Shows the raw JSON of the reply; a null reply shows a placeholder.
            output.setText(result != null ? result.toString() : "no response...");
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Uploads media metadata for an asset record, creating or updating it according to the intent
     * action.
     */
    private final class SaveMediaTask extends AsyncTask<Void, Void, Void> {
        private boolean saved;
        private JSONObject result = EmptyJsonSource.create(null);
        private File file;
        private Asmda media;
        private Pelvazo record;
        private String description;
        private int rank;
        private androidx.fragment.app.l_2 fragment;
        private ProgressDialog progress;

        SaveMediaTask(File inFile, Asmda inMedia, Pelvazo inRecord, String inDescription, int inRank, MediaDialogFragment inFragment) {
            file = inFile;
            media = inMedia;
            record = inRecord;
            description = inDescription;
            rank = inRank;
            fragment = inFragment;
            progress = new ProgressDialog(AssetBaseActivity.this);
            progress.setMessage("Saving...");
            progress.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... params) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                // New versus edit comes from the intent action, not from whether media was passed
                // in. For a new record the passed media is replaced by a fresh Asmda.
                boolean isNew = host.getIntentAction().equals("com.assetmgr.NEW");
                host.getExportFile().getPath();
                int version;
                if (isNew) {
                    Asmda newMedia = new Asmda();
                    media = newMedia;
                    if (file != null) {
                        newMedia.setAsmda_file(file.getName());
                    } else {
                        // Without a file, the stored name comes from buildAsmdaKey on the still
                        // blank object.
                        newMedia.setAsmda_file(buildAsmdaKey(newMedia));
                    }
                    version = 1;
                } else {
                    if (host.getExportFile() == null) {
                        host.setExportFile(host.findBackupFile(host.getHeaderText()));
                    }
                    version = media.getAsmda_vrsn();
                }
                media.setAsmda_tabl(AssetContract.ASSETS_TABLE[1]);
                media.setAsmda_recc(record.get_id());
                // The header text is stored as the media type. On edit it also names the backup
                // file looked up when no export file is set.
                media.setAsmda_type(host.getHeaderText());
                media.setAsmda_rank(rank);
                media.setAsmda_desc(description);
                media.setAsmda_vrsn(version);
                media.setAsmda_cltc(host.session.getClientId());
                media.setAsmda_usrc(host.session.getUserId());

                result = host.buildUploadRequest(AssetContract.MEDIA_TABLE[1], media, isNew);
                saved = result.get("status").toString().equals("SUCCESS");
                if (saved) {
                    Asmda response = new Gson().fromJson(result.get("response").toString(), Asmda.class);
                    if (response != null) {
                        host.setRecordId(response.get_id());
                        host.dataChanged = true;
                        host.syncData("Media", false, false, false, false);
                        // Temp files are cleared only after the server accepted the upload and its
                        // reply parsed to a non-null Asmda.
                        host.clearTempFiles();
                    }
                }
            } catch (Exception ex) {
                host.dataChanged = false;
                saved = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void param) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
            if (!saved) {
                host.handleServerResponse(result);
            } else {
                host.closeFragmentDialog(fragment);
                if (fragment != null && ((MediaDialogFragment) fragment).listener != null) {
                    ((MediaDialogFragment) fragment).listener.onSaved(true);
                }
                host.showOfflineStatus();
                host.onRefreshData();
            }
            // Runs on both outcomes, so the assets directory is emptied even when the upload
            // failed.
            StorageManager.cleanDirectory(host.fileStore.getDirectory(AssetContract.ASSETS_TABLE[1]));
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }

    /**
     * Reloads option data for the grid behind the content frame overlay, then restores the
     * selection.
     */
    class LoadGridTask extends AsyncTask<Void, Void, List<?>> {
        private GridView gridView;
        private ArrayAdapter<?> adapter;

        LoadGridTask(GridView inGrid, ArrayAdapter<?> inAdapter) {
            gridView = inGrid;
            adapter = inAdapter;
            // The constructor runs on the thread that creates the task, which for AsyncTask is the
            // main thread. So the content frame is shown before background work starts, and
            // onPostExecute hides it again.
            contentFrame.setVisibility(View.VISIBLE);
        }

        @Override
        protected final List<?> doInBackground(Void... voids) {
            AssetBaseActivity host = AssetBaseActivity.this;
            // Runs on the worker thread with the current search text.
            return host.getOptionList(host.getSearchText2());
        }

        @Override
        protected void onPostExecute(List<?> list) {
            AssetBaseActivity host = AssetBaseActivity.this;
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Selection is restored only when the grid has items. post queues the restore
                // behind the adapter change, instead of running it right away.
                if (gridView != null && gridView.getAdapter().getCount() > 0) {
                    gridView.post(new RestoreSelectionTask(host, gridView));
                }
                host.stopRefreshing();
                contentFrame.setVisibility(View.GONE);
                host.setSoftInputMode2();
                host.closeActionMode();
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Runs shareApp off the main thread behind a progress dialog.
     */
    final class LoadShareOptionsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress;
        LoadShareOptionsTask() {
            progress = new ProgressDialog(AssetBaseActivity.this);
            // Unlike the save tasks, the user can dismiss this dialog; the background work runs
            // either way.
            progress.setCancelable(true);
            progress.setMessage("Loading share options...");
        }

        @Override
        protected final Void doInBackground(Void... voids) {
            try {
                AssetBaseActivity host = AssetBaseActivity.this;
                // shareApp runs on the worker thread. Any exception is dropped, and the dialog
                // still closes in onPostExecute.
                host.shareApp();
            } catch (Exception ignored) {}
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            AssetBaseActivity host = AssetBaseActivity.this;
            host.closeDialog(progress);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            AssetBaseActivity host = AssetBaseActivity.this;
            host.showDialogSafely(progress);
        }
    }
}
