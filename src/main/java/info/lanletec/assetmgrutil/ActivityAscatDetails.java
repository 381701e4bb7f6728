/*
 * Creates or edits one category (Ascat): its name, description, parent category and image. The
 * intent's screen mode selects NEW or EDIT. onCreate resolves the record id and calls
 * loadCategory, which binds the views through bindCategory and prepares the category object.
 * Picking a parent goes through the category tree and comes back through selectCategory and
 * showCategory, which store the parent id in categoryId2. onRefreshHook reads the inputs,
 * validates them and runs SaveCategoryTask, which fills the category, uploads it, syncs and closes
 * the screen on success.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Date;

import api.client.AssetMgrClient;
import app.assetmgr.AssetContract;
import app.assetmgr.DateFormats;
import app.assetmgr.StorageManager;

import org.json.JSONObject;

public class ActivityAscatDetails extends AssetBaseActivity
        implements
        SelectionDialogFragment.SelectionListener {

    /**
     * Holds "com.assetmgr.NEW" or "com.assetmgr.EDIT" from the intent; most branches in this class
     * compare against these two values.
     */
    private String screenMode;
    private String name;
    /**
     * Set in onRefreshHook to the current time in compact date-time format and stored as
     * ascat_cred.
     */
    private String token;
    private String description;
    private EditText nameInput;
    private EditText descriptionInput;
    private EditText parentInput;
    /**
     * Id of the chosen parent category; set only by showCategory, and 0 until a parent is shown or
     * picked.
     */
    private int categoryId2;
    /**
     * A new empty Ascat in NEW mode or the loaded record in EDIT mode; SaveCategoryTask writes the
     * form values into it.
     */
    private Ascat category;
    /**
     * True in NEW mode when getPendingRequestCode() is positive; loadCategory then uses that value
     * as a category id to prefill the form.
     */
    private boolean hasParent;
    private int actionBarMode;
    /**
     * Set when an image result arrives; onPostResume saves the bitmap and clears it.
     */
    private boolean needsRefresh;
    private ImageView imageView2;
    /**
     * Shows a non-cancelable progress dialog, saves on a background thread, then either reports
     * the server response or finishes the screen.
     */
    private class SaveCategoryTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts as an error response, so a failure before the upload still gives
         * handleServerResponse something to show.
         */
        private JSONObject response = AssetMgrClient.buildErrorResponse(null);
        private ProgressDialog progressDialog;
        private boolean success;

        SaveCategoryTask() {
            progressDialog = new ProgressDialog(ActivityAscatDetails.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            ProgressDialog pd = progressDialog;
            showDialogSafely(pd);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // If loadCategory found no record in EDIT mode, category is null; the exception is
            // caught and the task reports failure with the initial error response.
            try {
                boolean isNew = screenMode.equals("com.assetmgr.NEW");
                category.setAscat_ccod(categoryId2);
                category.setAscat_name(name);
                category.setAscat_cred(token);
                category.setAscat_desc(description);
                // A new category starts at version 1, and an edit keeps the version it was loaded
                // with.
                category.setAscat_vrsn(isNew ? 1 : category.getAscat_vrsn());
                category.setAscat_cltc(session.getClientId());
                category.setAscat_usrc(session.getUserId());

                String currentKey = AssetContract.CATEGORIES_TABLE[1];
                response = buildUploadRequest(currentKey, category, isNew);

                // Success requires the status field to equal "SUCCESS"; the local sync and
                // dataChanged run only if the returned body also parses into an Ascat.
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    Ascat savedCategory = new Gson().fromJson(response.get("response").toString(), Ascat.class);
                    if (savedCategory != null) {
                        syncData("Category", false, false,  false, false);
                        dataChanged = true;
                    }
                }
                // The photo directory is cleared and the label exported after any upload that did
                // not throw, whether or not it succeeded.
                StorageManager.deleteQuietly(fileStore.getPhotoDir(currentKey));
                exportFileLabel(currentKey);
            } catch (Exception e) {
                e.toString();
                dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            closeDialog(progressDialog);
            if (!success) {
                handleServerResponse(response);
            } else {
                // On success the screen finishes with -1 as the asset id and the offline status is
                // shown.
                finishWithAssetId(-1);
                showOfflineStatus();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code of 100 with RESULT_OK only marks the bitmap for saving. For 105, an OK
        // result loads the image from the returned intent, and anything else shows "Cancelled".
        // For 30, the category is reloaded in both cases, and cancelling also shows a toast.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                needsRefresh = true;
            }
        } else if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                setBitmap(loadBitmapFromIntent(data));
                needsRefresh = true;
            } else {
                showShortToast("Cancelled");
            }
        } else if (requestCode == 30) {
            if (resultCode == RESULT_OK) {
                loadCategory();
            } else {
                loadCategory();
                Toast.makeText(getApplicationContext(), "Edit cancelled... ", Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void setRecordId(int recordId) {
        // In NEW mode the argument is ignored and the DAO's next id is used; if nextId throws,
        // selectedId keeps its old value.
        if (screenMode.equals("com.assetmgr.NEW")) {
            try {
                selectedId = categoryDao.nextId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectedId = recordId;
        }
    }

    @Override
    public void selectStatus(Assta status) {
    }

    @Override
    public void selectCategory(Ascat category) {
        // A category picked in the tree becomes the parent shown in the form.
        showCategory(category);
    }

    @Override
    public void selectAsset(Pelvazo asset) {
    }

    @Override
    public void selectLocation(Asloc location) {
    }

    @Override
    public void selectList(Aslst list) {
    }

    @Override
    public void onBackPressed() {
        handleBackPress(screenMode);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        applyPadding(findViewById(R.id.view_cat_inner));
        setCurrentKey(AssetContract.CATEGORIES_TABLE[1]);

        Intent intent = getIntent();
        // screenMode must be present: a missing extra makes the equals calls below throw, and any
        // other value leaves actionBarMode at 0.
        screenMode = intent.getStringExtra("com.assetmgr.SCREEN_MODE");

        String title = getString(R.string.title_activity_category_details);
        if (screenMode.equals("com.assetmgr.EDIT")) {
            // EDIT reads the record id from ASSET_ID, with -1 when the extra is missing.
            int assetID = intent.getIntExtra("com.assetmgr.ASSET_ID", -1);
            setRecordId(assetID);
            actionBarMode = 5;
        } else if (screenMode.equals("com.assetmgr.NEW")) {
            int assetId = intent.getIntExtra("cloningRecordID", -1);
            if (assetId != -1) {
                setCount(assetId);
            }
            String parent = intent.getStringExtra("PARENT_RECORD_ID");
            if (parent != null) {
                // A non-numeric PARENT_RECORD_ID throws NumberFormatException, which is not caught
                // here.
                int parentId = Integer.parseInt(parent);
                currentCount = parentId;
            }

            actionBarMode = 5;
            title = getString(R.string.title_activity_new_category);
            hasParent = (0 < getPendingRequestCode());
        }
        setMode(actionBarMode);

        setupToolbar(title, null, false);
        loadCategory();
    }

    @Override
    protected void onRefreshHook() {
        // Inputs are captured before validation, so the task reads the values as they were at save
        // time.
        name = nameInput.getText().toString();
        token = DateFormats.compactDateTimeFormat.format(new Date());
        description = descriptionInput.getText().toString();

        if (isAssetInputValid()) {
            // Saving runs only when input is valid and a network connection exists; otherwise
            // checkConnection handles the offline case.
            if (ConnectivityChecker.isNetworkConnected(this)) {
                SaveCategoryTask task = new SaveCategoryTask();
                task.execute();
            } else {
                checkConnection();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getUserPermissionBoolean("can_wrte_ascat")) {
            getMenuInflater().inflate(R.menu.menu_category_details, menu);
        }
        getMenuInflater().inflate(R.menu.menu_assets_searchable, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRefreshData() {
        loadCategory();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The bitmap is saved here, after onActivityResult has set it, and the flag is then
        // cleared so the next resume does not save it again.
        if (needsRefresh) {
            saveBitmap(getBitmap());
        }
        needsRefresh = false;
    }

    private void loadCategory() {
        try {
            ArrayList queryResults;
            if (screenMode.equals("com.assetmgr.NEW")) {
                int categoryId = categoryDao.nextId();
                setRecordId(categoryId);
                // With a pending parent, the form is prefilled from that category's record; if the
                // lookup is empty, bindCategory is not called and the input fields stay
                // unassigned.
                if (hasParent) {
                    queryResults = categoryDao.findById(getPendingRequestCode());
                    if (!AssetBaseActivity.isEmptyList(queryResults)) {
                        Ascat parentCategory = (Ascat) queryResults.get(0);
                        bindCategory(parentCategory);
                    }

                } else {
                    bindCategory(null);
                }
                // Replaced after binding, so a new category always uploads a fresh object and
                // never the prefill record.
                category = new Ascat();
            } else if (screenMode.equals("com.assetmgr.EDIT")) {
                queryResults = categoryDao.findById(selectedId);
                if (!AssetBaseActivity.isEmptyList(queryResults)) {
                    Ascat selectedCategory = (Ascat) queryResults.get(0);
                    bindCategory(selectedCategory);
                    category = (Ascat) queryResults.get(0);
                }

            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Must run before showCategory, onRefreshHook or isAssetInputValid, because it assigns the
     * input fields they use. A null argument only wires up the views, while a record also fills
     * the name and description and shows its parent.
     */
    private void bindCategory(Ascat selectedCategory) {

        nameInput = ((EditText) findViewById(R.id.category_name));
        descriptionInput = ((EditText) findViewById(R.id.category_description));
        parentInput = ((EditText) findViewById(R.id.category_details_parent));
        boolean isNew = selectedCategory == null;
        if (!isNew) {
            nameInput.setText(AssetBaseActivity.unwrapString(selectedCategory.getAscat_name()));
            descriptionInput.setText(AssetBaseActivity.unwrapString(selectedCategory.getAscat_desc()));

            try {
                // ascat_ccod is the parent id; its record is looked up so the parent field shows a
                // name, and showCategory ignores null when none is found.
                ArrayList categories = (categoryDao.findById(selectedCategory.getAscat_ccod()));
                Ascat parentCategory;
                if (!isEmptyList(categories)) {
                    parentCategory = (Ascat) (categories.get(0));
                } else {
                    parentCategory = null;
                }
                showCategory(parentCategory);
            } catch (Exception e) {
                e.toString();
            }
        }

        final boolean c = isNew;

        parentInput.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                try {
                    int currentId = 0;
                    // The current category's id goes to the tree only when editing an existing
                    // record without a pending parent; otherwise 0 is passed.
                    if ((!c) && (!hasParent)) {
                        currentId = selectedId;
                    }

                    ArrayList categories = categoryDao.findById(categoryId2);
                    Ascat category;
                    // The tree opens at the current parent only when categoryId2 is positive and
                    // that record exists.
                    if ((!isEmptyList(categories)) && (categoryId2 > 0)) {
                        category = (Ascat) (categories.get(0));
                        showCategoryTree(category, false, currentId);
                    } else {
                        showCategoryTree(null, false, currentId);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        });

        imageView2 = ((ImageView) findViewById(R.id.asset_image));
        imageView2.setTag("found" + imageView2.getId());
        imageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoView(imageView2);
                showImageSourceDialog(false);
            }
        });

        // A saved thumbnail is loaded only for an existing record and not for a prefilled new one.
        if ((!hasParent) && (!isNew)) {
            loadThumbnail(selectedId, imageView2, selectedCategory.getAscat_imge());
        }

    }

    @Override
    protected void showCategory(Ascat category) {
        // A null category leaves the current parent id and text unchanged.
        if (category != null) {
            try {
                categoryId2 = category.get_id();
                parentInput.setText(unwrapString(category.getAscat_name()));
            } catch(Exception e){
                e.toString();
            }
        }
    }

    @Override
    protected boolean isAssetInputValid() {
        boolean isValid = true;
        // Both checks always run, so a blank name and a duplicate name can each show a toast;
        // isValid stays false once either check fails.
        if (nameInput.getText().length() == 0) {
            Toast.makeText(getApplicationContext(), "This category needs at least a name...", Toast.LENGTH_SHORT).show();
            nameInput.requestFocus();
            isValid = false;
        }
        try {
            // The duplicate-name check applies only in NEW mode; if findByName throws, this check
            // does not block the save.
            if (("com.assetmgr.NEW".equals(screenMode))
                    && (categoryDao.findByName(nameInput.getText().toString()).size() > 0)) {
                Toast.makeText(getApplicationContext(), "This category already exists. Choose a different one...", Toast.LENGTH_SHORT).show();
                nameInput.requestFocus();
                isValid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

}
