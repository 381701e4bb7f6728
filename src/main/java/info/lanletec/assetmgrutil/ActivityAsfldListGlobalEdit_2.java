/*
 * Second step of a bulk edit across several assets. It receives two JSON array strings through
 * intent extras: the chosen asset ids and the chosen field codes. It shows a form limited to those
 * fields. When Next is pressed, it gathers the entered values into a Pelvazo and passes that, with
 * both strings unchanged, to ActivityAsfldListGlobalEdit_3. onCreate must read the extras before
 * onRefreshData, which sets the labels and calls configureFields, or closes the screen through a
 * dialog if either string is blank. The SelectionDialogFragment callbacks only forward each picked
 * item to a base-class display helper.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import app.assetmgr.AssetContract;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAsfldListGlobalEdit_2 extends AssetBaseActivity implements SelectionDialogFragment.SelectionListener {

    /**
     * JSON array text of the field codes picked in the previous step. Besides being parsed, it is
     * tested with String.contains for each fixed field, both here and in configureFields.
     */
    private String fieldCodesJson;
    /**
     * JSON array text of the asset ids being edited. This screen only counts them for the subtitle
     * and forwards the text to the next step.
     */
    private String assetIdsJson;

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
        setContentView(R.layout.asfld_set_act_edit_config_2);
        applyPadding(findViewById(R.id.llRoot));
        setupToolbar(getString(R.string.asset_acts), null, false);
        setMode(12);

        Intent intent = getIntent();
        this.assetIdsJson =  intent.getStringExtra("EXTRA_ASSET_IDS_JSON_STR");
        this.fieldCodesJson = intent.getStringExtra("EXTRA_FIELD_CODES_JSON_STR");

        // Must run after both extras are stored, because onRefreshData reads the two fields and
        // treats a null as blank.
        onRefreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (getUserPermissionBoolean("can_wrte_pelvazo")) {
            getMenuInflater().inflate(R.menu.menu_with_next, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // Each Next press starts from a new blank Pelvazo, so values from an earlier failed
            // attempt are not carried into this one.
            currentPelvazo = new Pelvazo();
            try {
                // serializeNulls keeps null members, so the blank Pelvazo yields a JSON object with
                // a key for every field, even unset ones.
                String inputJson = new GsonBuilder()
                        .serializeNulls()
                        .create()
                        .toJson(this.currentPelvazo);
                String fieldCodes = fieldCodesJson;
                ArrayList<Asfld> selectedFields = new ArrayList();
                ArrayList<Asfld> dbFields = loadFieldList("FIELD_PELVAZO");
                // Malformed field-code text throws here and ends in the catch below, which shows
                // the error toast and stays on this screen.
                JSONArray fieldCodesJsonArr = new JSONArray(fieldCodes);
                if (!isBlankObject(fieldCodesJsonArr)) {
                    if (fieldCodesJsonArr.length() > 0) {
                        for (int i = 0; i < fieldCodesJsonArr.length(); i++) {
                            // A code with no matching definition in dbFields gives a blank result
                            // and is skipped, so selectedFields can be shorter than the code
                            // array.
                            Asfld f = findAsfld("FIELD_PELVAZO", fieldCodesJsonArr.getString(i), dbFields);
                            if (!isBlankObject(f)) {
                                selectedFields.add(f);
                            }
                        }
                    }
                }

                // fillJsonFromFields starts from the all-keys blank JSON and reads the views under
                // detailsContainer for the selected fields. An empty result means nothing was
                // collected, and the else branch returns without moving on.
                JSONObject json = fillJsonFromFields(inputJson, "FIELD_PELVAZO", this.detailsContainer, selectedFields);
                if (json.length() > 0) {
                    // Cleanse the fields for write attempt
                    try {
                        // If parsing fails, the blank Pelvazo stays in place and the overrides below
                        // still apply to it.
                        this.currentPelvazo = new Gson().fromJson(json.toString(), Pelvazo.class);
                    } catch (JsonSyntaxException ignored) {
                    }

                    // Override existing values where 'Set' value was provided
                    if (fieldCodes.contains(AssetContract.ASSETS_NAME[0])) {
                        this.currentPelvazo.setPelvazo_name(this.assetNameInput.getText().toString());
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_DESCRIPTION[0])) {
                        this.currentPelvazo.setPelvazo_desc(this.descriptionEdit.getText().toString());
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_ESTIMATED_VALUE[0])) {
                        this.currentPelvazo.setPelvazo_valu(this.codeEdit.getText().toString());
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_PARENT_ASSET[0])) {
                        // Parent, category, location and status take the ids held in the
                        // base-class fields, which are set by the select* callbacks below.
                        this.currentPelvazo.setPelvazo_ascd(this.assetId);
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_CATEGORY_ID[0])) {
                        this.currentPelvazo.setPelvazo_ccod(this.categoryId);
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_LOCATION_ID[0])) {
                        this.currentPelvazo.setPelvazo_lcod(this.locationId);
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_STATUS_ID[0])) {
                        this.currentPelvazo.setPelvazo_stac(this.statusId);
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_STATUS_NOTE[0])) {
                        this.currentPelvazo.setPelvazo_stan(this.amountField.getText().toString());
                    }
                    if (fieldCodes.contains(AssetContract.ASSETS_QUANTITY[0])) {
                        String quantity = this.notesInput.getText().toString();
                        // An empty quantity box stores "1"; for example, "" becomes "1" and "5"
                        // stays "5".
                        this.currentPelvazo.setPelvazo_qtty(quantity.length() <= 0 ? "1" : quantity);
                    }
                } else {
                    showShortToast("Error saving...Please retrieve record and try again.");
                    return true;
                }
            } catch (Exception e) {
                showShortToast("Error saving...Please retrieve record and try again.");
                return true;
            }
            // Reached only when the form values were collected.
            this.<Pelvazo>openAssetEditor(
                    ActivityAsfldListGlobalEdit_3.class, this.currentPelvazo, this.assetIdsJson, this.fieldCodesJson
            );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onRefreshData() {
        this.statsTitleView = findViewById(R.id.tvStatsTitle);
        this.emptyView = findViewById(R.id.empty);

        try {
            String idList = this.assetIdsJson;
            String fieldList = this.fieldCodesJson;
            if (!isBlankString(idList) && !isBlankString(fieldList)) {
                String title = "Set values for fields - STEP 2 of 4";
                // The subtitle counts the parsed ids, so "[3,7,9]" gives "Updating 3 assets". Bad
                // JSON throws a JSONException that is ignored below, leaving the screen without
                // labels or fields.
                String subtitle = "Updating " + (new JSONArray(idList)).length() + " assets";
                updateLabels(title, subtitle);

                this.configureFields(this.assetIdsJson, this.fieldCodesJson);
            } else {
                // Reached when either extra is missing or empty; the dialog's button finishes this
                // activity.
                showConfirmDialog("No Assets or Fields Found", "It looks like you have not selected the assets or fields to edit. Please go back and select some.", (dialog, which) -> finish(), false);
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public final void selectStatus(Assta assta) {
        // Each select* callback hands the chosen item to a base-class helper. That is how the ids
        // read in onOptionsItemSelected get their values.
        bindStatus(assta);
    }

    @Override
    public final void selectCategory(Ascat ascat) {
        showCategory(ascat);
    }

    @Override
    public final void selectAsset(Pelvazo pelvazo) {
        showAssetFilter(pelvazo);
    }

    @Override
    public final void selectLocation(Asloc asloc) {
        showLocationFilter(asloc);
    }

    @Override
    public final void selectList(Aslst aslst) {
        // List selections are not used on this screen
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    /**
     * Builds the list of in-use fields for populateAssetForm, then hides the fixed-field inputs
     * whose codes were not selected. A null in-use flag counts as not in use. Any exception
     * silently abandons the remaining steps.
     */
    protected final void configureFields(String idList, String jsonParam) {
        try {
            ArrayList<String> fieldCodes_use = new ArrayList<>();

            ArrayList<Asfld> tmp = loadFieldList(getPelvazoFieldKey(false));
            if (!isEmptyList(tmp)) {
                for (Asfld fld : tmp) {
                    if ("Y".equals(fld.getAsfld_iuse())) {
                        // Field is in use
                        if (jsonParam.contains(fld.getAsfld_code())) {
                            // A selected field is only listed when it is a Signature or Image field
                            ArrayList<String> exceptionFldValues = new ArrayList<String>();
                            exceptionFldValues.add("Signature");
                            exceptionFldValues.add("Image");
                            if (!exceptionFldValues.contains(fld.getAsfld_type())) {
                                continue;
                            }
                        }
                        // Net rule: every in-use field not among the selected codes is listed, and
                        // a selected in-use field is listed only if its type is Signature or
                        // Image. For example, a selected Text field is skipped and a selected
                        // Image field is kept.
                        fieldCodes_use.add(fld.getAsfld_code());
                    }
                }
            }

            ArrayList<String> fieldsUse = fieldCodes_use;

            hasPendingChange = false;
            // The asset argument is null because the form is filled for many assets at once rather
            // than loaded from one record.
            populateAssetForm(null, fieldsUse);

            // Name and description sections
            LinearLayout llNameFields = findViewById(R.id.llNameFields);
            LinearLayout llDescriptionFields = findViewById(R.id.llDescriptionFields);

            // Hide the inputs of fields that were not selected for editing
            if (!jsonParam.contains(AssetContract.ASSETS_ESTIMATED_VALUE[0])) {
                // Each test is a substring match on the raw JSON text, so a section stays visible
                // whenever its code appears anywhere in that text.
                findViewById(R.id.llFieldAmtValue).setVisibility(View.GONE);
            }
            if (!jsonParam.contains(AssetContract.ASSETS_PARENT_ASSET[0])) {
                findViewById(R.id.llPartOfAsset).setVisibility(View.GONE);
            }
            if (!jsonParam.contains(AssetContract.ASSETS_CATEGORY_ID[0])) {
                findViewById(R.id.llFieldCategory).setVisibility(View.GONE);
            }
            if (!jsonParam.contains(AssetContract.ASSETS_LOCATION_ID[0])) {
                findViewById(R.id.llFieldLocation).setVisibility(View.GONE);
            }
            if (!jsonParam.contains(AssetContract.ASSETS_STATUS_ID[0])) {
                findViewById(R.id.llFieldStatusCode).setVisibility(View.GONE);
            }
            if (!jsonParam.contains(AssetContract.ASSETS_STATUS_NOTE[0])) {
                findViewById(R.id.llFieldStatusValue).setVisibility(View.GONE);
            }
            if (!jsonParam.contains(AssetContract.ASSETS_QUANTITY[0])) {
                findViewById(R.id.llFieldStatus).setVisibility(View.GONE);
            }

            // Unlike the sections above, the visibility of the name and description sections is
            // left to setViewVisibleIfPermitted with getPelvazoFieldKey(true), not decided by a
            // jsonParam check here.
            setViewVisibleIfPermitted(llNameFields, AssetContract.ASSETS_NAME[0], getPelvazoFieldKey(true));
            setViewVisibleIfPermitted(llDescriptionFields, AssetContract.ASSETS_DESCRIPTION[0], getPelvazoFieldKey(true));
        } catch (Exception e) {}
    }

}
