/*
 * Shows, creates and edits asset records, using the launching intent's screen mode to choose
 * between a pager of records for viewing and an edit form for new, cloned or existing records.
 * onCreate sets one mode flag and the layout, and reloadRecord then fills the form or the pager
 * from the asset DAO. On save, onRefreshHook copies the form into currentPelvazo, and
 * SaveRecordTask uploads it in the background, writes the server's copy to the local DAO and
 * clears staged media folders. Picker, signature and event dialogs and onActivityResult report
 * back through callbacks, which mostly rebind one form field or reload the record.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import app.assetmgr.AssetContract;
import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.DateFormats;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.Date;
import java.util.List;

import api.client.AssetMgrClient;

import org.json.JSONObject;

/**
 * The type Asset details activity.
 */
public class ActivityAssetDetails extends AssetBaseActivity implements
        SelectionDialogFragment.SelectionListener,
        SignatureDialogFragment.SignatureCallback, AssetEventDialogFragment.ResultCallback {

    /**
     * Kept across activity recreation by onSaveInstanceState and onRestoreInstanceState, which
     * store it as a string.
     */
    private Uri cameraImageUri;
    private FloatingActionButton fabThird;
    private Intent intent;
    /**
     * Taken from the intent in onCreate; CLONE is rewritten to NEW there, so later checks see only
     * NEW, EDIT or VIEW.
     */
    private String screenAction;
    /**
     * Set to 3 for the edit form (new or edit) and 2 for the pager; mode 3 also routes unknown
     * activity results to barcode handling.
     */
    private int mode;
    /**
     * onCreate sets at most one of these three flags; view mode turns picker selections into move
     * targets instead of form values.
     */
    private boolean viewMode;
    private boolean editMode;
    private boolean newMode;
    private FloatingActionButton fabSecond;
    private FloatingActionButton fabFirst;
    /**
     * Set by an image result and consumed by onPostResume, which saves the bitmap once and clears
     * the flag.
     */
    private boolean recordChanged;
    AssetDetailsPagerAdapter pagerAdapter;


    @Override
    protected final void onDataChanged()
    {
        // Re-runs the remote search for the record shown now, so the server's copy of selectedId
        // replaces stale local data.
        runRemoteSearch(getCurrentFileName(), false, selectedId, true);
    }

    private void reloadRecord()
    {
        try
        {
            // New mode takes a fresh id from the DAO. A positive pending request code names an
            // existing record whose values prefill the form; otherwise the form starts empty.
            if (newMode)
            {
                int newSelContentId = assetDao.nextId();
                setRecordId(newSelContentId);
                if (getPendingRequestCode() > 0)
                {
                    hasPendingChange = true;
                    pelvazoList = assetDao.findById(getPendingRequestCode());
                    if (!isEmptyList(pelvazoList)) populateAssetForm(pelvazoList.get(0), null);
                }
                else
                {
                    hasPendingChange = false;
                    populateAssetForm(null, null);
                }
                // New mode always starts from a blank Pelvazo. A prefilled record reaches the save
                // only through the form fields read in onRefreshHook.
                currentPelvazo = new Pelvazo();
            }
            else
            {
                pelvazoList = assetDao.findById(selectedId);
                // View mode records the selected record's version as the pending id, then shows
                // the assets carried by the intent, sorted, at the saved page position.
                if (viewMode)
                {
                    setPendingId(pelvazoList.get(0).getPelvazo_vrsn());
                    pelvazoList = loadAssetsFromIntent(intent);
                    sortAssets(pelvazoList);
                    setupPager(getCurrentPagePosition(), pelvazoList);
                }
                else if (editMode)
                {
                    populateAssetForm(pelvazoList.get(0), null);
                    currentPelvazo = pelvazoList.get(0);
                }
            }
        }
        catch (Exception ignored) { }
    }

    private void hideActionButtons()
    {
        fabSecond.setVisibility(View.GONE);
        fabFirst.setVisibility(View.GONE);
        fabThird.setVisibility(View.GONE);
    }

    @Override
    protected final void onRefreshHook() {
        try
        {
            // Serializing with nulls keeps every Pelvazo key in the JSON that fillJsonFromFields
            // merges the form's custom fields into.
            JSONObject fieldsJson = fillJsonFromFields(
                    new GsonBuilder().serializeNulls().create().toJson(currentPelvazo),
                    "FIELD_PELVAZO", detailsContainer,
                    loadFieldList("FIELD_PELVAZO"));

            // An empty result means the form fields could not be collected. The record is left
            // untouched and nothing is saved.
            if (fieldsJson.length() > 0)
            {
                try
                {
                    // A parse failure keeps the previous currentPelvazo, and the form values below
                    // are still applied to it.
                    currentPelvazo = new GsonBuilder().serializeNulls().create().fromJson(fieldsJson.toString(), Pelvazo.class);
                }
                catch (JsonSyntaxException ignored) { }

                // These fixed form fields overwrite whatever the merged JSON held, so they always
                // win over custom-field values.
                currentPelvazo.setPelvazo_name(assetNameInput.getText()
                        .toString());
                currentPelvazo.setPelvazo_valu(codeEdit.getText()
                        .toString());
                // The creation stamp is reset to the current time on every save, for edits as well
                // as new records.
                currentPelvazo.setPelvazo_cred(DateFormats.compactDateTimeFormat.format(new Date()));

                currentPelvazo.setPelvazo_desc(descriptionEdit.getText()
                        .toString());
                currentPelvazo.setPelvazo_ascd(assetId);
                currentPelvazo.setPelvazo_ccod(categoryId);
                currentPelvazo.setPelvazo_lcod(locationId);
                currentPelvazo.setPelvazo_stac(statusId);
                currentPelvazo.setPelvazo_iuse("Y");
                String qty = notesInput.getText().toString();
                // An empty quantity box saves as "1": input "" gives "1", while "5" stays "5".
                currentPelvazo.setPelvazo_qtty(qty.length() > 0 ? qty : "1");
                currentPelvazo.setPelvazo_stan(amountField.getText()
                        .toString());
            }
            else
            {
                showShortToast("Error saving...Please retrieve record and try again.");
                return;
            }
        }
        catch (Exception e)
        {
            showShortToast("Error saving...Please retrieve record and try again.");
            return;
        }

        // Validation runs only after currentPelvazo is built, and an upload starts only with a
        // network connection; otherwise checkConnection handles the offline case.
        if (isAssetInputValid())
        {
            if (ConnectivityChecker.isNetworkConnected(this))
            {
                StorageManager.executeAsync(new SaveRecordTask(), new Void[0]);
            }
            else
            {
                checkConnection();
            }
        }
    }

    /**
     * Uploads currentPelvazo off the UI thread while a modal progress dialog is shown, then stores
     * the server's returned record locally.
     */
    private final class SaveRecordTask extends AsyncTask<Void, Void, Void>{

        private String messageKey = AssetContract.ASSETS_TABLE[1];
        /**
         * Field initializers run at construction, so the cache key uses the asset id as it is when
         * the task is created, before any id change made during the upload.
         */
        private String cacheKey = buildFilePath(getAssetId(), messageKey, null);
        final ProgressDialog progressDialog;
        private JSONObject response;
        private boolean saveSucceeded;

        SaveRecordTask()
        {
            // The preset error response means a failure before the server replies still gives
            // handleServerResponse something to report.
            response = AssetMgrClient.buildErrorResponse(null);
            progressDialog = new ProgressDialog(ActivityAssetDetails.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.saving_wait_message));
        }

        @Override
        public final void onPreExecute()
        {
            showDialogSafely(progressDialog);
        }

        @Override
        public final Void doInBackground(Void... params)
        {
            try
            {
                final boolean isNew = screenAction.equals("com.assetmgr.NEW");
                // New records are sent as version 1; existing records keep the version they were
                // loaded with.
                int count = isNew ? 1 : currentPelvazo.getPelvazo_vrsn();
                currentPelvazo.setPelvazo_vrsn(count);
                currentPelvazo.setPelvazo_cltc(session.getClientId());
                currentPelvazo.setPelvazo_usrc(session.getUserId());

                JSONObject resultFromServer = buildUploadRequest(AssetContract.ASSETS_TABLE[1], currentPelvazo, isNew);
                response = resultFromServer;
                // Only a status string equal to "SUCCESS" counts; any other value, or a missing
                // key that throws, is treated as a failure.
                saveSucceeded = resultFromServer.get("status").toString().equals("SUCCESS");
                if (saveSucceeded)
                {
                    Gson gson = new Gson();
                    // The server's copy, with its assigned id, is what gets inserted or updated
                    // locally, not the object that was sent.
                    Pelvazo responseAsset = gson.fromJson(response.get("response").toString(), Pelvazo.class);//creates an object from the JSON string
                    if (responseAsset != null)
                    {
                        int assetID = responseAsset.get_id();
                        if (isNew)
                        {
                            responseAsset.set_id(assetID);
                            setRecordId(assetID);
                            assetDao.insert(responseAsset);
                            dataChanged = true;
                        }
                        else
                        {
                            assetDao.update(responseAsset);
                            dataChanged = true;
                        }
                        // Both the table-key and the per-asset photo folders are cleared so media
                        // uploaded with this save is not staged again.
                        StorageManager.deleteQuietly(fileStore.getPhotoDir(messageKey));
                        StorageManager.deleteQuietly(fileStore.getPhotoDir(cacheKey));
                        // and the staged field photos and signatures, which the next save would upload
                        StorageManager.deleteQuietly(fileStore.getPhotoDir("Image"));
                        StorageManager.deleteQuietly(fileStore.getPhotoDir("Signature"));
                        syncData("Asset", false, false, false, false);
                    }
                }
            }
            catch (Exception ignored)
            {
                // An exception after a successful reply still marks the save failed, and
                // onPostExecute then passes the last server response to handleServerResponse.
                dataChanged = false;
                saveSucceeded = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result)
        {

            // The dialog is closed before either branch so it never outlives the task.
            closeDialog(progressDialog);

            if (!saveSucceeded)
            {
                handleServerResponse(response);
            }
            else
            {
                finishWithAssetId(-1);
                showOfflineStatus();
            }

        }

    }

    @Override
    protected final void onRefreshData() {
        reloadRecord();
    }

    @Override
    protected final void setRecordId(int newSelContentId) {
        // In new mode the argument is ignored and selectedId comes from the DAO's next id; a
        // failed lookup leaves selectedId unchanged.
        if (screenAction.equals("com.assetmgr.NEW"))
        {
            try
            {
                selectedId = assetDao.nextId();
            }
            catch (Exception ignored) { }
        }
        else
        {
            selectedId = newSelContentId;
        }
    }

    protected final int getAssetId() {
        // For new records a positive pending request code takes priority: pending 12 gives 12,
        // while pending 0 gives selectedId.
        return screenAction
                .equals("com.assetmgr.NEW") ? (getPendingRequestCode() > 0 ? getPendingRequestCode() : selectedId) : selectedId;
    }

    @Override
    public final void selectStatus(Assta item) {
        // In view mode, picking a status creates an asset with that status for the selected record
        // instead of changing a form field.
        if (viewMode) {
            createAssetWithStatus(item, selectedId);
        } else {
            bindStatus(item);
        }
    }

    @Override
    public final void selectCategory(Ascat item) {
        if (viewMode) {
            // View-mode picks are move targets: the chosen id is stored and confirmMove asks about
            // the current action mode.
            targetId = item.get_id();
            confirmMove(getActionMode());
        } else {
            showCategory(item);
        }
    }

    @Override
    public final void selectAsset(Pelvazo item) {
        if (viewMode) {
            targetId = item.get_id();
            confirmMove(getActionMode());
        } else {
            showAssetFilter(item);
        }
    }

    @Override
    public final void selectLocation(Asloc item) {
        if (viewMode) {
            targetId = item.get_id();
            confirmMove(getActionMode());
        } else {
            showLocationFilter(item);
        }
    }

    @Override
    public final void selectList(Aslst item) {
        // A list pick has no form field to bind, so outside view mode it is ignored.
        if (viewMode) {
            targetId = item.get_id();
            confirmMove(getActionMode());
        }
    }

    protected final void setupPager(int pageNo, List<Pelvazo> items) {

        fabSecond = findViewById(R.id.fabSecond);
        fabSecond.setColorFilter(Color.WHITE);
        fabSecond.setOnClickListener(new CommitClickListener(this));

        fabFirst = findViewById(R.id.fabFirst);
        fabFirst.setColorFilter(Color.WHITE);
        fabFirst.setOnClickListener(new DetailsButtonClickListener(this));

        fabThird = findViewById(R.id.fabThird);
        fabThird.setColorFilter(Color.WHITE);
        fabThird.setOnClickListener(new AssetDetailsClickListener(this));

        // The buttons are hidden only when nothing is selected and the hide preference is on;
        // otherwise all three are shown.
        if (!hasSelection && prefs.getBoolean(getString(R.string.pref_hide_action_buttons), false)) {
            hideActionButtons();
        } else {
            fabSecond.setVisibility(View.VISIBLE);   // Show the floating buttons
            fabFirst.setVisibility(View.VISIBLE);
            fabThird.setVisibility(View.VISIBLE);

        }

        ViewPager viewPager = findViewById(R.id.pager);

        pagerAdapter = new AssetDetailsPagerAdapter(
                getSupportFragmentManager(), this, items);
        viewPager.setAdapter(pagerAdapter);

        // A page position of -1 or an empty list keeps the pager on its first page.
        if (items.size() >= 1 && pageNo != -1) {
            viewPager.setCurrentItem(pageNo, false);
        }

        // The listener is added after the initial jump, so that programmatic move does not reach
        // it.
        viewPager.addOnPageChangeListener(new AssetDetailsPageListener(this));
    }

    @Override
    public final void onSignature(Bitmap signature, boolean empty) {
        // The key is reset to the asset table so the signature is staged under "Signature", the
        // folder a successful save clears.
        setCurrentKey(AssetContract.ASSETS_TABLE[1]);
        saveThumbnail(signature, empty, "Signature");
    }


    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results that return an "ASSET_ID" extra are looked up in the matching DAO and bound
            // to the form; a status pick defaults to -1, the others to 0.
            if (requestCode == 155) {
                if (resultCode == RESULT_OK) {
                    recordChanged = true;
                }
            } else if (requestCode == 165) {
                if (resultCode == RESULT_OK) {
                    // The image is kept in memory here; onPostResume writes it once the activity
                    // is active again.
                    Bitmap bitmap = loadBitmapFromIntent(data);
                    setBitmap(bitmap);
                    recordChanged = true;
                }
            } else if (requestCode == 80) {
                if (resultCode == RESULT_OK) {
                    int selCategoryId = data.getIntExtra("com.assetmgr.ASSET_ID", 0);
                    List<Ascat> listItem = categoryDao
                            .findById(selCategoryId);
                    showCategory(listItem.get(0));
                }
            } else if (requestCode == 85) {
                if (resultCode == RESULT_OK) {
                    int selLocationId = data.getIntExtra("com.assetmgr.ASSET_ID", 0);
                    List<Asloc> listItem = locationDao
                            .findById(selLocationId);
                    showLocationFilter(listItem.get(0));
                }
            } else if (requestCode == 90) {
                if (resultCode == RESULT_OK) {
                    int selStatusId = data.getIntExtra("com.assetmgr.ASSET_ID", -1);
                    List<Assta> listItem = statusDao
                            .findById(selStatusId);
                    bindStatus(listItem.get(0));
                }
            } else if (requestCode == 70 || requestCode == 75 || requestCode == 150 || requestCode == 160
                    || requestCode == 9 || requestCode == 999 || requestCode == 76) {
                reloadRecord();
            } else if (requestCode == 30) {
                // Both outcomes reload the record; a cancelled edit also exports the file label
                // and shows a toast.
                if (resultCode == RESULT_OK){
                    reloadRecord();
                } else {
                    reloadRecord();
                    exportFileLabel(AssetContract.ASSETS_TABLE[1]);
                    Toast.makeText(
                            getApplicationContext(),
                            "Edit cancelled... ",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (getMode() == 3) {
                handleBarcodeScanResult(requestCode, resultCode, data);
            }
        } catch (Exception ignored) { }
        // Failures above, such as an empty lookup, are swallowed so the superclass always receives
        // the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Clones reach here with the NEW action, so they are handled as new records.
        handleBackPress(screenAction);
    }

    @Override
    @SuppressLint("NewApi")
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database helper is created before any DAO lookup below.
        AssetDatabaseHelper.getInstance(this);

        setCurrentKey(AssetContract.ASSETS_TABLE[1]);

        intent = getIntent();
        screenAction = intent
                .getStringExtra("com.assetmgr.SCREEN_MODE");
        String title = getString(R.string.asset_details_screen_title);
        // CLONE is a new record filled from the one named by cloningRecordID, and is saved as new.
        switch (screenAction) {
            // Falls through on purpose: after the rewrite, a clone runs every step of the NEW
            // case.
            case "com.assetmgr.CLONE":
                screenAction = "com.assetmgr.NEW";
            case "com.assetmgr.NEW":
                newMode = true;
                // A cloning id of -1, the default when the extra is missing, means nothing to
                // copy.
                int cloningRecordId = intent.getIntExtra("cloningRecordID", -1);
                if (cloningRecordId != -1) {
                    setCount(cloningRecordId);
                }
                setContentView(R.layout.fragment_pelvazo_edit);
                applyPadding(findViewById(R.id.contentLayout));
                mode = 3;
                title = getString(R.string.new_asset_screen_title);
                break;
            case "com.assetmgr.EDIT":
                editMode = true;
                setContentView(R.layout.fragment_pelvazo_edit);
                applyPadding(findViewById(R.id.contentLayout));
                setRecordId(intent
                        .getIntExtra(
                                "com.assetmgr.ASSET_ID",
                                -1));

                mode = 3;
                title = getString(R.string.edit_asset_screen_title);
                break;
            case "com.assetmgr.VIEW":
                viewMode = true;
                setContentView(R.layout.activity_pelvazo_pager);

                mode = 2;
                // View mode also restores the page position, request code, search text and barcode
                // prefix passed by the caller.
                setRecordId(intent.getIntExtra(
                        "com.assetmgr.ASSET_ID",
                        -1));

                setCurrentPagePosition(intent.getIntExtra(
                        "com.assetmgr.EXTRA_CURRENT_PAGE_POSITION",
                        -1));

                setRequestCode(intent
                        .getIntExtra(
                                "com.assetmgr.PASSED_IN_REQUEST_CODE",
                                0));
                setSavedTitle(intent.getStringExtra("com.assetmgr.EXTRA_SEARCH_TEXT"));
                setPrefix(intent.getStringExtra("com.assetmgr.EXTRA_BARCODE_TEXT"));

                showHintDialog("doNotShowAgainImageView", "<p>Long-press an image to open it in Image Viewer. <br><br>OR<br><br> Tap a media type to view all in Media Gallery.</p>", true, null, getString(R.string.title_ok));

                break;
        }
        // Mode is applied after the switch, so an action matching no case leaves it at 0.
        setMode(mode);
        setupToolbar(title, null, false);
        reloadRecord();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        if (editMode || newMode || screenAction
                .equals("com.assetmgr.CLONE")){
            getMenuInflater().inflate(
                    R.menu.menu_pelvazo_edit, menu);
        }
        else {
            getMenuInflater().inflate(R.menu.menu_pelvazo_details, menu);
        }

        // The customise menu is added in every mode for users with the permission, before the
        // progress menu.
        if (getUserPermissionBoolean("can_customise_fields")) {
            getMenuInflater().inflate(R.menu.menu_move_extra, menu);
        }
        getMenuInflater().inflate(R.menu.menu_progress, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onPostResume() {
        super.onPostResume();
        // The flag is cleared even when no save was needed, so each result is saved once.
        if (recordChanged) saveBitmap(getBitmap());
        recordChanged = false;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Permission checks hide write, delete, event, media and list actions in view mode;
            // the note-delete and meter-reading items are always hidden there.
            if (viewMode) {

                if (!getUserPermissionBoolean("can_delt_pelvazo")) {
                    menu.findItem(R.id.action_delete).setVisible(false);
                }

                if (!getUserPermissionBoolean("can_wrte_pelvazo")) {
                    menu.findItem(R.id.action_copy_asset).setVisible(false);
                    menu.findItem(R.id.action_clone_asset).setVisible(false);
                    menu.findItem(R.id.action_create_asset).setVisible(false);
                }

                if (!getUserPermissionBoolean("can_wrte_soldevia")) {
                    menu.findItem(R.id.action_add_event).setVisible(false);
                }

                if (!getUserPermissionBoolean("can_read_asmtl")) {
                    menu.findItem(R.id.action_show_media_types).setVisible(false);
                }

                if (!getUserPermissionBoolean("can_wrte_aslst")) {
                    menu.findItem(R.id.action_add_to_list).setVisible(false);
                    menu.findItem(R.id.action_view_linked_items)
                            .setVisible(false);
                } else {
                    // The linked-items entry appears only when the selected record has linked
                    // items.
                    List<Pelvazo> records = assetDao.findById(selectedId);
                    menu.findItem(R.id.action_view_linked_items).setVisible(hasLinkedItems(records.get(0)));
                }

                menu.findItem(R.id.delete_note).setVisible(false);

                menu.findItem(R.id.action_meter_reading).setVisible(false);
            }
        } catch (Exception ignored) {
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected final void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if (state.containsKey("cameraImageUri")) {
            cameraImageUri = Uri.parse(state.getString("cameraImageUri"));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (cameraImageUri != null) {
            state.putString("cameraImageUri",
                    cameraImageUri.toString());
        }
    }

    @Override
    public final void onResult(boolean success) {
        // The record is reloaded only after a successful event, but the action mode closes in
        // either case.
        if (success) {
            reloadRecord();
        }
        closeActionMode();
    }

}
