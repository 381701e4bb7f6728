/*
 * Creates or edits one Asmtl record, apparently a maintenance entry for an asset, and uploads it.
 * onCreate reads the screen mode and related ids from the intent, then loadRecord fills the form
 * through showRecord and sets up the asset autocomplete and reminder spinner in setupDropdowns. On
 * save, onRefreshHook merges the form into record through a JSON round trip and validates it, and
 * SaveTask uploads it, stores the server's copy locally, clears staged photo folders and closes
 * the screen. The record, the chosen asset id, the reminder and the inherited ids selectedId and
 * currentCount are shared across these steps.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.assetmgr.AssetContract;
import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.DateFormats;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.ArrayList;

import api.client.AssetMgrClient;

import org.json.JSONObject;

public class ActivityAsmtlDetails extends AssetBaseActivity implements SignatureDialogFragment.SignatureCallback {
    /**
     * Holds "com.assetmgr.NEW" or "com.assetmgr.EDIT". It decides how the record loads, which
     * version is sent, and whether the server copy is inserted or updated.
     */
    private String screenMode;

    private AutoCompleteTextView assetInput2;
    private Spinner typeSpinner;

    private Asmtl record;
    private LinearLayout formWrapper;

    private EditText costInput;
    EditText dateInput;
    EditText timeInput;
    private EditText descriptionInput;

    EditText expiryInput;
    /**
     * Id of the chosen asset. 0 with empty asset text fails validation. It is filled from a loaded
     * record or from currentCount.
     */
    int assetId2;
    private String time;
    private String description;
    /**
     * Reminder value written to the record on save and used to preselect the spinner. It is null
     * for a new, uncloned record.
     */
    String reminder;

    /**
     * Set when a returned image is applied. onPostResume reads it to save the bitmap once and then
     * resets it.
     */
    private boolean recordChanged;

    /**
     * Both known modes set 18, which is passed to setMode. Any other mode leaves it at 0.
     */
    private int requestCode2;

    @Override
    public void onSignature(Bitmap bmap, boolean deletePhoto) {
        // The key is set before saving, so the signature bitmap is filed under the maintenance
        // table's key.
        setCurrentKey(AssetContract.MAINTENANCE_TABLE[1]);
        saveBitmapToFile(bmap, deletePhoto, "Signature");

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.asset_audit_details);

        View scroll = findViewById(R.id.mainPathLayout);
        applyPadding(scroll);

        AssetDatabaseHelper.getInstance(this);

        Intent intent = getIntent();

        screenMode = intent.getStringExtra("com.assetmgr.SCREEN_MODE");
        String itemTitle = getString(R.string.title_maintenance);

        // A switch on a String throws NullPointerException when the value is null, so the intent
        // must carry the SCREEN_MODE extra.
        switch (screenMode) {
            case "com.assetmgr.NEW":
                int recordID2 = intent.getIntExtra("cloningRecordID", -1);
                // -1 means no cloning id was passed, and then setCount is skipped.
                if (recordID2 != -1) {
                    setCount(recordID2);
                }

                String cAsset = intent.getStringExtra("PARENT_RECORD_ID");

                // The parent id comes as text and must be numeric, since parseInt throws on
                // anything else. setupDropdowns uses currentCount to preselect the asset.
                if (cAsset != null) {
                    currentCount = Integer.parseInt(cAsset);
                }

                requestCode2 = 18;
                break;
            case "com.assetmgr.EDIT":
                selectedId = intent.getIntExtra("com.assetmgr.ASSET_ID", -1);
                requestCode2 = 18;
                itemTitle = getString(R.string.edit_maintenance_action_title);
                break;
        }

        setMode(requestCode2);
        setupToolbar(itemTitle, null, false);

        // The key is set before loadRecord, so field loading and later image work use the
        // maintenance table.
        setCurrentKey(AssetContract.MAINTENANCE_TABLE[1]);
        loadRecord();

        String hint = "<p>Turn on/off extra fields on the custom fields screen.</p>";
        String cbLabel = getString(R.string.cb_checklist);
        showHintDialog("DO_NOT_SHOW_AGAIN_ASSET_MAINTAIN", hint, true, null, cbLabel);
    }

    /**
     * A null record leaves the fixed fields empty, but the date, time and expiry pickers are still
     * wired and the custom field area is still built. If filling a loaded record throws, the
     * exception is swallowed and the remaining fields stay blank. A blank expiry shows as empty
     * text and is not converted.
     */
    private void showRecord(Asmtl record) {
        assetInput2 = (AutoCompleteTextView) findViewById(R.id.maintainAssetText);
        costInput = (EditText) findViewById(R.id.costText);
        dateInput = (EditText) findViewById(R.id.dateText);
        timeInput = (EditText) findViewById(R.id.timeText);
        descriptionInput = (EditText) findViewById(R.id.descriptionText);
        expiryInput = (EditText) findViewById(R.id.expiryDateText);

        typeSpinner = (Spinner) findViewById(R.id.dateTypeSpinner);

        boolean newRecord = (record == null);

        if (!newRecord) {
            // The version is kept as the pending id.
            super.setPendingId(record.getAsmtl_vrsn());

            try {
                assetId2 = record.getAsmtl_ascd();
                String cost = record.getAsmtl_cost();
                String date = record.getAsmtl_date();

                time = record.getAsmtl_time();
                description = record.getAsmtl_desc();
                String expiryDate = record.getAsmtl_expd();
                reminder = record.getAsmtl_rmdr();

                assetInput2.setText(getAssetName(assetId2));
                costInput.setText(cost);
                dateInput.setText(convertToLongDate(date));
                timeInput.setText(formatTime(time));
                descriptionInput.setText(unwrapString(description));
                expiryInput.setText(isBlankString(expiryDate) ? "" : convertToLongDate(expiryDate));

                selectSpinnerItem(typeSpinner, reminder);
            } catch (Exception e) {
            }
        }

        dateInput.setOnClickListener(new DetailsFirstClickListener(this));

        ImageButton datePicker = (ImageButton) findViewById(R.id.datePicker);
        datePicker.setOnClickListener(new DetailsSecondClickListener(this));

        timeInput.setOnClickListener(new DetailsThirdClickListener(this));

        ImageButton timePicker = (ImageButton) findViewById(R.id.timePicker);
        timePicker.setOnClickListener(new DetailsFourthClickListener(this));

        expiryInput.setOnClickListener(new AsmtlDetailsRefreshListener(this));

        ImageButton datePicker2 = (ImageButton) findViewById(R.id.expiryDatePicker);
        datePicker2.setOnClickListener(new AsmtlDetailsRefreshClickListener(this));

        formWrapper = (LinearLayout) findViewById(R.id.formWrapper);
        // Old views are removed first, because repeated loads would otherwise stack duplicate
        // custom fields.
        formWrapper.removeAllViews();

        ArrayList fieldList = new ArrayList();
        addEditableFields("FIELD_ASMTL", record, formWrapper, fieldList, newRecord);

    }

    /**
     * In NEW mode the next local id is reserved in selectedId, and the form is prefilled from the
     * pending record if one is set or left blank otherwise. record then becomes an empty Asmtl, so
     * cloned values live only in the widgets until save. In EDIT mode the record is loaded by
     * selectedId; if none is found, the form stays unfilled and record keeps its earlier value.
     */
    private void loadRecord() {
        try {

            if (screenMode.equals("com.assetmgr.NEW")) {
                selectedId = amountAdapter.nextId();

                if (getPendingRequestCode() > 0) {

                    codeList = amountAdapter.getById(getPendingRequestCode());

                    if (!isEmptyList(codeList)) {
                        showRecord((Asmtl) codeList.get(0));
                    }

                } else {
                    showRecord(null);
                }

                setupDropdowns();

                // Saving starts from this empty object, and onRefreshHook copies the form values
                // into it.
                record = new Asmtl(); //dummy object
            } else {

                codeList = amountAdapter.getById(selectedId);

                if (!isEmptyList(codeList)) {

                    showRecord((Asmtl) codeList.get(0));

                    setupDropdowns();

                    record = (Asmtl) codeList.get(0);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Two separate try blocks are used, so a failure while loading assets does not stop the
     * reminder spinner from being set up.
     */
    private void setupDropdowns() {
        try {

            ArrayList assets = assetDao.getAll();

            assetInput2 = (AutoCompleteTextView) findViewById(R.id.maintainAssetText);

            ItemAdapter assetAdapter = new ItemAdapter(this, assets);
            assetInput2.setAdapter(assetAdapter);

            assetInput2.setOnItemClickListener(new DetailsItemClickListener(this));

            // A positive parent id overrides the asset shown from a loaded or cloned record.
            if (currentCount > 0) {
                assetId2 = currentCount;
                assetInput2.setText(getAssetName(currentCount));
            }

        } catch (Exception e) {
        }

        try {

            String[] items = DateFormats.durationOptions;
            typeSpinner = (Spinner) findViewById(R.id.dateTypeSpinner);
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items);
            typeSpinner.setAdapter(adapter);
            typeSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
            // The selection is applied only after the adapter is set, because the spinner has no
            // items to match before then.
            selectSpinnerItem(typeSpinner, reminder);

        } catch (Exception e) {
        }

    }

    /**
     * Checks the asset, then the date, then the time, and stops at the first missing one with a
     * toast and focus on that field. Typed asset text alone passes even when assetId2 is 0.
     */
    @Override
    protected boolean isAssetInputValid() {
        boolean valid = true;

        if (assetId2 == 0 && assetInput2.length() == 0) {

            showToast(Toast.LENGTH_SHORT, "Asset is required...");
            assetInput2.requestFocus();
            valid = false;

        } else if (dateInput.length() == 0) {
            showToast(Toast.LENGTH_SHORT, "Date is required...");
            dateInput.requestFocus();
            valid = false;

        } else if (timeInput.length() == 0) {
            showToast(Toast.LENGTH_SHORT, "Time is required...");
            timeInput.requestFocus();
            valid = false;

        }

        return valid;
    }

    /**
     * record is serialized with nulls kept, so every field appears in the JSON. fillJsonFromFields
     * overlays the custom fields, and the result is read back into an Asmtl. Then the fixed
     * widgets overwrite their own fields. This merge runs before validation, so record is updated
     * even when validation fails and nothing is uploaded.
     */
    @Override
    protected void onRefreshHook() {
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            JSONObject jo = fillJsonFromFields(gson.toJson(record), "FIELD_ASMTL", formWrapper, loadFieldList("FIELD_ASMTL"));

            // An empty result leaves record as it was and stops the save.
            if (jo.length() > 0) {
                Gson gs = new Gson();
                record = gs.fromJson(jo.toString(), Asmtl.class);

                record.setAsmtl_ascd(assetId2);
                record.setAsmtl_cost(costInput.getText().toString());

                record.setAsmtl_date(convertToStandardDate(dateInput.getText().toString()));
                record.setAsmtl_time(formatTimeSuffix(timeInput.getText().toString()));

                description = descriptionInput.getText().toString();

                record.setAsmtl_desc(description);

                String expiryDate = expiryInput.getText().toString();

                // A blank expiry is stored as null instead of passing empty text to the date
                // converter.
                record.setAsmtl_expd(isBlankString(expiryDate) ? null : convertToStandardDate(expiryDate));
                record.setAsmtl_rmdr(reminder);
            } else {
                showShortToast("Error saving...Please retrieve record and try again.");
                return;
            }

        } catch (Exception e) {

            e.printStackTrace();
            showShortToast("Error saving...Please retrieve record and try again.");
            return;
        }

        // The upload runs only when the form is valid and the device is online. Otherwise
        // checkConnection runs and nothing is sent.
        if (isAssetInputValid()) {
            if (ConnectivityChecker.isNetworkConnected(this)) {
                new SaveTask().execute(new Void[0]);
            } else {
                checkConnection();
            }
        }
    }

    @Override
    protected void onRefreshData() {
        loadRecord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            // Request codes 155 and 165 apply a returned image and flag it for saving. 150 and 160
            // reload the record. Any other code goes to the barcode handler, but only while
            // columnIndex2 is 18. Exceptions are swallowed, so a failed image load leaves the
            // state as it was.
            switch (requestCode) {

                case 155:

                    if (resultCode == RESULT_OK) {
                        Bitmap bmp = loadBitmapFromIntent(data);
                        setBitmap(bmp);
                        recordChanged = true;
                    }

                    break;

                case 165:

                    if (resultCode == RESULT_OK) {
                        Bitmap bmp2 = loadBitmapFromIntent(data);
                        setBitmap(bmp2);
                        recordChanged = true;
                    }

                    break;

                case 150:
                case 160:

                    onRefreshData();
                    break;

                default:

                    if (columnIndex2 == 18) {
                        handleBarcodeScanResult(requestCode, resultCode, data);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The pending camera image URI is kept across activity recreation, so a photo result
        // arriving later can still be found.
        if (cameraUri != null) {
            outState.putString("cameraImageUri", cameraUri.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("cameraImageUri")) {
            cameraUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The bitmap is saved here, after onActivityResult has run and the activity has resumed,
        // and only when a new image arrived.
        if (recordChanged) {
            // only if something has changed
            saveBitmap(getBitmap());
        }

        recordChanged = false;

    }

    @Override
    public void onBackPressed() {
        handleBackPress(screenMode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_menu, menu);

        boolean canUpdateFields = super.getUserPermissionBoolean("can_customise_fields");

        if (canUpdateFields) {
            getMenuInflater().inflate(R.menu.info_menu, menu);
        }

        getMenuInflater().inflate(R.menu.search_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Uploads record and records the outcome. The constructor builds the maintenance path tag used
     * later to delete staged photos, and onPreExecute shows the dialog. Any exception in
     * doInBackground marks the save as failed and clears dataChanged.
     */
    private final class SaveTask extends AsyncTask {
        private String actionTag;
        private ProgressDialog progressDialog;
        private boolean saved;
        private JSONObject response;

        SaveTask() {

            String domain = AssetContract.MAINTENANCE_TABLE[1];
            actionTag = AssetBaseActivity.buildFilePath(0, domain, null);

            response = AssetMgrClient.buildErrorResponse(null);

            progressDialog = new ProgressDialog(ActivityAsmtlDetails.this);
            progressDialog.setCancelable(false);
            String title = "Saving...";
            progressDialog.setMessage(title);
        }

        protected Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;

            try {

                boolean isNew = screenMode.equals("com.assetmgr.NEW");

                // A new record is always sent as version 1, while an edited record keeps its
                // version, for example 4.
                int version = isNew ? 1 : record.getAsmtl_vrsn();

                record.setAsmtl_vrsn(version);
                record.setAsmtl_cltc(session.getClientId());
                record.setAsmtl_usrc(session.getUserId());

                String domain = AssetContract.MAINTENANCE_TABLE[1];

                response = ActivityAsmtlDetails.this.buildUploadRequest(domain, record, isNew);

                saved = response.get("status").toString().equals("SUCCESS");


                if (saved) {

                    Gson gson = new Gson();
                    // The server's "response" member is parsed into an Asmtl, and that copy, with
                    // its server id, is what gets stored locally.
                    Asmtl newRecord = gson.fromJson(response.get("response").toString(), Asmtl.class);

                    if (newRecord != null) {
                        int newId = newRecord.get_id();

                        if (isNew) {
                            newRecord.set_id(newId);
                            // selectedId follows the id the server returned for the new record.
                            selectedId = newId;
                            amountAdapter.insert(newRecord);

                            dataChanged = true;

                        } else {
                            amountAdapter.update(newRecord);
                            dataChanged = true;
                        }
                    }

                    // Staged photo folders are deleted only after a successful upload, so a failed
                    // save keeps the user's photos and signatures.
                    StorageManager.deleteQuietly(fileStore.getPhotoDir(actionTag));
                    StorageManager.deleteQuietly(fileStore.getPhotoDir("Image")); // and the staged field photos and signatures
                    StorageManager.deleteQuietly(fileStore.getPhotoDir("Signature"));

                    syncData("Maintenance", false, false, false, false);

                }

            } catch (Exception e) {
                dataChanged = false;
                saved = false;
            }

            return null;
        }

        protected void onPostExecute(Object result) {
            Void unused = (Void) result;

            closeDialog(progressDialog);

            // On failure the server's reply is shown; if the request threw before a reply came,
            // the initial error response is shown instead.
            if (!saved) {
                handleServerResponse(response);
            } else {
                finishWithAssetId(AssetBaseActivity.RESULT_OK);
                showOfflineStatus();
            }

        }

        protected void onPreExecute() {
            showDialogSafely(progressDialog);
        }

    }
}
