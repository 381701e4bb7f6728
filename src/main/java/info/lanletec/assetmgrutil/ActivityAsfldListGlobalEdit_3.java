/*
 * Third step of a bulk edit. It receives the asset id array, the field code array and the Pelvazo
 * of new values built in step 2. It then draws one card per asset listing each selected field with
 * its stored value and its new value. onRefreshData needs all three inputs and otherwise shows a
 * dialog that finishes the screen. onRefreshHook, if the network is up, builds and sends the
 * update request on a background AsyncTask. A status of "SUCCESS" triggers an asset sync, followed
 * by a success dialog whose button runs AssetListLauncher; any other result goes to
 * handleServerResponse. confirmCancel leaves for ActivityAssetList without sending anything.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;

import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAsfldListGlobalEdit_3 extends AssetBaseActivity {

    public static final int DEFAULT_CODE = 0;

    private String fieldCodesJson;
    private String assetIdsJson;
    /**
     * The new values from step 2, read as a parcelable extra. They supply the "to" side of each
     * summary line and are what onRefreshHook sends.
     */
    private Pelvazo savedPelvazo;

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onBackPressed() {
        handleBackPress("com.assetmgr.NEW");
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.asfld_set_act_edit_config_3);
        setupToolbar(getString(R.string.asset_acts), null, false);
        applyPadding(findViewById(R.id.llRoot));
        setMode(12);

        Intent intent = getIntent();
        this.assetIdsJson = intent.getStringExtra("EXTRA_ASSET_IDS_JSON_STR");
        this.fieldCodesJson = intent.getStringExtra("EXTRA_FIELD_CODES_JSON_STR");
        this.savedPelvazo = (Pelvazo) intent.getParcelableExtra("EXTRA_PARCELABLE_KEY");

        onRefreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (getUserPermissionBoolean("can_wrte_pelvazo")) {
            getMenuInflater().inflate(R.menu.menu_asset_start_edit2, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onRefreshData() {
        this.statsTitleView = findViewById(R.id.tvStatsTitle);
        this.emptyView = findViewById(R.id.empty);

        try {
            String idList = this.assetIdsJson;
            String fieldList = this.fieldCodesJson;
            Pelvazo pelvazo = this.savedPelvazo;
            if (!isBlankString(idList) && !isBlankString(fieldList) && !isBlankObject(pelvazo)) {
                String title = "Confirm and save changes - STEP 3 of 4";
                // The count is the number of parsed ids, so "[4,8]" gives "Updating 2 assets". Bad
                // JSON is caught below and ignored, leaving the screen blank.
                String subtitle = "Updating " + (new JSONArray(idList)).length() + " assets";
                updateLabels(title, subtitle);

                this.showChangeSummary(this.assetIdsJson, this.fieldCodesJson);
            } else {
                showConfirmDialog("No Assets or Fields Found", "It looks like you have not selected the assets or fields to edit, or no values has been set. Please go back and select some.",
                        (dialog, which) -> finish(), false);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected final void onRefreshHook() {
        // When offline, nothing is sent and checkConnection is called instead.
        if (ConnectivityChecker.isNetworkConnected(this)) {
            StorageManager.executeAsync(new AsyncTask<Void, Void, Void>() {

                // Set in doInBackground and read in onPostExecute, which the AsyncTask runs
                // afterwards on the main thread.
                private JSONObject response;
                ProgressDialog progressDialog;
                // Starts false, so any path that fails to read a "SUCCESS" status is reported
                // through handleServerResponse.
                boolean success = false;

                @Override
                protected Void doInBackground(Void... params) {
                    // The request is built off the main thread from the three values the activity
                    // received, read through its getters.
                    this.response = ActivityAsfldListGlobalEdit_3.this.buildAssetUpdateRequest(
                            ActivityAsfldListGlobalEdit_3.this.getAssetIdsJson(),
                            ActivityAsfldListGlobalEdit_3.this.getFieldCodesJson(),
                            ActivityAsfldListGlobalEdit_3.this.getPelvazo()
                    );
                    try {
                        // The status member is compared by its string form, so only the exact text
                        // "SUCCESS" counts. A missing status throws a JSONException, which is
                        // ignored and leaves success false.
                        this.success = this.response.get("status").toString().equals("SUCCESS");
                        if (this.success) {
                            // The asset sync runs on the same background thread and finishes
                            // before onPostExecute, so the success dialog appears only after it
                            // returns.
                            ActivityAsfldListGlobalEdit_3.this.syncData("Asset", false, false, false, false);
                        }
                    } catch (JSONException ignored) {}
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // The progress dialog opened in onPreExecute is closed on both outcomes before
                    // either dialog is shown.
                    ActivityAsfldListGlobalEdit_3.this.closeDialog(this.progressDialog);
                    if (!this.success) {
                        ActivityAsfldListGlobalEdit_3.this.handleServerResponse(this.response);
                    } else {
                        ActivityAsfldListGlobalEdit_3.this.showConfirmDialog("Success! - STEP 4 of 4", "Details saved successfully...",
                                new AssetListLauncher(ActivityAsfldListGlobalEdit_3.this), false);
                    }
                }

                @Override
                protected void onPreExecute() {
                    // Runs on the main thread before doInBackground. The dialog cannot be
                    // cancelled, so it stays up until onPostExecute closes it.
                    this.progressDialog = new ProgressDialog(ActivityAsfldListGlobalEdit_3.this);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.setMessage("Saving...");
                    ActivityAsfldListGlobalEdit_3.this.showDialogSafely(this.progressDialog);
                }
            }, new Void[0]);
        } else {
            checkConnection();
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        setSoftInputMode2();
    }

    public final String getAssetIdsJson() {
        return this.assetIdsJson;
    }

    public final Pelvazo getPelvazo() {
        return this.savedPelvazo;
    }

    public final String getFieldCodesJson() {
        return this.fieldCodesJson;
    }

    /**
     * fieldsKey holds the asset id array and storedChanges the field code array, in the order
     * onRefreshData passes them. Any exception ends the summary and shows a dialog that closes
     * this screen.
     */
    protected final void showChangeSummary(String fieldsKey, String storedChanges) {
        try {
            Pelvazo changedValues = this.savedPelvazo;
            if (!isBlankObject(changedValues)) {
                // The two field lists are merged and sorted with AsfldRankComparator, so code
                // lookups below can find definitions from either list.
                ArrayList<Asfld> tmp1 = loadFieldList(getPelvazoFieldKey(true));
                ArrayList<Asfld> tmp2 = loadFieldList(getPelvazoFieldKey(false));
                ArrayList<Asfld> mergedList = new ArrayList<>();
                mergedList.addAll(tmp1);
                mergedList.addAll(tmp2);
                Collections.sort(mergedList, new AsfldRankComparator(this));
                // Only the getPelvazoFieldKey(false) key is passed to isFieldUsed and
                // getFieldType, even though mergedList holds both sets.
                String fieldType = getPelvazoFieldKey(false);
                ArrayList<Pelvazo> assets = new ArrayList<>();
                JSONArray assetIds = new JSONArray(fieldsKey);
                for (int i = 0; i < assetIds.length(); i++) {
                    // Each id must parse as an int and match a stored asset. An unknown id gives
                    // an empty list, so get(0) throws and the catch below shows its dialog.
                    ArrayList<Pelvazo> result = assetDao.findById(assetIds.getInt(i));
                    assets.add(result.get(0));
                }
                LinearLayout llCardsContainer = this.findViewById(R.id.llCardsContainer);
                if (!isEmptyList(assets)) {
                    for (Pelvazo data : assets) {
                        // The counter is reset for each asset, so every card numbers its changes
                        // from 1.
                        int index = 1;
                        StringBuilder builder = new StringBuilder("");

                        LinearLayout.LayoutParams lpCard = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        lpCard.setMargins(margin, margin, margin, cardMarginLarge);
                        LinearLayout llCard = new LinearLayout(this);
                        llCard.setOrientation(LinearLayout.VERTICAL);
                        llCard.setLayoutParams(lpCard);
                        llCard.setPadding(cardMarginSmall, cardMarginSmall, cardMarginSmall, margin);
                        TextView titleView = new TextView(ActivityAsfldListGlobalEdit_3.this);
                        TextViewCompat.setTextAppearance(titleView, R.style.LabelPrimary);
                        titleView.setText(unwrapString(data.getPelvazo_name()));
                        TextView subTitleView = new TextView(ActivityAsfldListGlobalEdit_3.this);
                        TextViewCompat.setTextAppearance(subTitleView, R.style.LabelSmall);
                        subTitleView.setText(new String("Changing..."));
                        TextView contentView = new TextView(ActivityAsfldListGlobalEdit_3.this);
                        TextViewCompat.setTextAppearance(contentView, R.style.LabelSmallDetail);
                        JSONArray fieldsArray = new JSONArray(storedChanges);
                        if (!isBlankObject(fieldsArray)) {
                            for (int i2 = 0; i2 < fieldsArray.length(); i2++) {
                                String value = fieldsArray.get(i2).toString();
                                String text = null;
                                // The lookup searches mergedList by code with no type filter. If
                                // nothing matches, text stays null and stripIdFromColumn gets null
                                // as the display name.
                                Asfld tmp0 = findAsfld(null, value, mergedList);
                                if (tmp0 != null) {
                                    text = tmp0.getAsfld_nnam();
                                }
                                String field = stripIdFromColumn(value, text);
                                // The "from" value is the asset's currently stored value for this
                                // code, with a blank result turned into "".
                                String fromValueStr = queryField(data.get_id(), value);
                                if (isBlankString(fromValueStr)) {
                                    fromValueStr = "";
                                }
                                // Pelvazo.toString() is parsed as a JSON object keyed by field code.
                                // A code missing from it throws JSONException.
                                String toValueStr = (new JSONObject(changedValues.toString())).get(value).toString();
                                if (isBlankString(toValueStr)) {
                                    toValueStr = "";
                                }

                                // Parent, category, location and status hold ids, so both sides
                                // are turned into names, with a blank side passed as id 0. For
                                // example, a category going from "" to "12" becomes
                                // getCategoryName(0) and getCategoryName(12). Non-numeric text
                                // throws NumberFormatException and ends the summary in the catch.
                                if (value.equals(AssetContract.ASSETS_PARENT_ASSET[0])) {
                                    // Parent Asset
                                    int parentId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                    fromValueStr = getAssetName(parentId);
                                    int parentId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                    toValueStr = getAssetName(parentId2);

                                } else if (value.equals(AssetContract.ASSETS_CATEGORY_ID[0])) {
                                    // Category
                                    int catId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                    fromValueStr = getCategoryName(catId);
                                    int catId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                    toValueStr = getCategoryName(catId2);

                                } else if (value.equals(AssetContract.ASSETS_LOCATION_ID[0])) {
                                    // Location
                                    int locId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                    fromValueStr = getLocationName(locId);
                                    int locId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                    toValueStr = getLocationName(locId2);

                                } else if (value.equals(AssetContract.ASSETS_STATUS_ID[0])) {
                                    // Status
                                    int statusId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                    fromValueStr = getStatusName(statusId);
                                    int statusId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                    toValueStr = getStatusName(statusId2);

                                }

                                // The extension test is case-insensitive on the trimmed code; for
                                // example, " ABC_EXT2" gives true.
                                boolean isExtension = value.trim().toLowerCase().contains("_ext");
                                // Whether this extended field is in use in the field definitions
                                boolean isUsed = isFieldUsed(fieldType, value, mergedList);

                                // Supplier, Customer and Person fields hold an ID; show the name instead
                                if (!isExtension || isExtension && isUsed) {
                                    // Only the types Supplier, Customer and Person get an
                                    // id-to-name conversion; any other type leaves both strings as
                                    // they are.
                                    String usageType = getFieldType(fieldType, value, mergedList);
                                    switch (usageType) {
                                        case "Supplier":
                                            // Vendor Name
                                            int vendorId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                            fromValueStr = getVendorName(vendorId);
                                            int vendorId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                            toValueStr = getVendorName(vendorId2);

                                            break;
                                        case "Customer":
                                            // Customer Name
                                            int customerId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                            fromValueStr = getCustomerName(customerId);
                                            int customerId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                            toValueStr = getCustomerName(customerId2);

                                            break;
                                        case "Person":
                                            // Person Name
                                            int presetId = isBlankString(fromValueStr) ? 0 : Integer.parseInt(fromValueStr);
                                            fromValueStr = getPresetName(presetId);
                                            int presetId2 = isBlankString(toValueStr) ? 0 : Integer.parseInt(toValueStr);
                                            toValueStr = getPresetName(presetId2);
                                            break;
                                    }
                                }

                                // Each change adds a block such as "  1. Category", then "
                                // from: Tools", then "        to: Vehicles", each ending in a
                                // newline.
                                builder.append("  ");
                                builder.append(index);
                                builder.append(". "); 
                                builder.append(field);
                                builder.append("\n");
                                builder.append("        from: ");
                                builder.append(fromValueStr);
                                builder.append("\n");
                                builder.append("        to: ");
                                builder.append(toValueStr);
                                builder.append("\n");
                                index = index + 1;
                            }
                            // The text is set only when the field array is not blank; otherwise
                            // the card shows just its title and "Changing...".
                            contentView.setText(builder);
                        }
                        llCard.addView(titleView);
                        llCard.addView(subTitleView);
                        llCard.addView(contentView);

                        FrameLayout.LayoutParams lpCardView = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                        // The inner layout is wrapped in a CardView with its own margins and
                        // appended to llCardsContainer, one card per asset, in id order.
                        lpCardView.setMargins(margin, margin, margin, cardMarginMedium);
                        CardView cardView = new CardView(this);
                        cardView.setLayoutParams(lpCardView);
                        cardView.addView(llCard);
                        llCardsContainer.addView(cardView);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop, so cards already added stay on screen while the
            // dialog's button finishes the activity.
            showConfirmDialog("Unable to Show Changes", "The changes for the selected assets could not be shown. Please go back and select them again.",
                    (dialog, which) -> finish(), false);
        }
    }

    @Override
    protected final void confirmCancel() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Cancel");
        builder.setMessage("Cancel task? ");
        builder.setPositiveButton("Don't cancel", new DismissClickListener());
        builder.setNegativeButton("Yes, cancel", (dialog, which) -> {
            Context context = ActivityAsfldListGlobalEdit_3.this;
            // Choosing "Yes, cancel" only opens ActivityAssetList; no update request is built or
            // sent.
            Intent intent = new Intent(context.getApplicationContext(), ActivityAssetList.class);
            intent.addFlags(603979776);
            context.startActivity(intent);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
