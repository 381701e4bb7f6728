/*
 * Lets the user find assets by typing, by scanning a barcode, or by choosing filters in a popup,
 * and lists the matches in a ListView. Every edit of the search box cancels the running
 * AssetSearchTask and starts a new one, which refills the shared results list behind
 * resultAdapter. The popup's pickers store category, location, status and asset ids in fields.
 * buildSearchOptions packs these ids, the dates and the keyword into a _VOSearchOptions; runSearch
 * then hands it with the matches to handleSearchResults. Scans start through IntentIntegrator and
 * come back in onActivityResult. ProductLookupTask turns a network barcode lookup into an HTML
 * page shown in a WebView dialog.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the search button's click listener, as the SelectionListener that the filter pickers
 * call back with the chosen item, and as the TextWatcher that drives live search on the input box.
 */
public class ActivityAssetSearch extends AssetBaseActivity implements
        View.OnClickListener, SelectionDialogFragment.SelectionListener, TextWatcher {

    private ImageButton searchButton;
    private AssetSearchTask searchTask;
    private EditText searchInput;
    private CheckBox subCategoryCheck;
    private CheckBox subLocationCheck;
    private LayoutInflater inflater;
    private FrameLayout progressContainer;
    private AssetArrayAdapter resultAdapter;
    /**
     * Holds Pelvazo items and is the same list object given to resultAdapter, so it is cleared and
     * refilled in place and never replaced.
     */
    private ArrayList results;
    private View popupView;
    /**
     * Filter ids chosen in the popup; 0 means no filter, which is what the show and bind methods
     * store when given null.
     */
    private int locationId2;
    private int categoryId3;
    /**
     * Read only to preselect the asset tree when the asset field is tapped; buildSearchOptions
     * does not put it into the options.
     */
    private int assetId3;
    private int statusId2;
    private EditText categoryField;
    private EditText locationField;
    private EditText dateFromField;
    private EditText dateToField;
    private EditText statusField;
    private EditText assetField;
    /**
     * Rewritten on every buildSearchOptions call with the converted date, or null when the field
     * is blank.
     */
    private String dateFrom;
    private String dateTo;
    private LinearLayout bluetoothHintLayout;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMode(0);
        setContentView(R.layout.activity_search);
        setupToolbar(getString(R.string.activity_label_search), null, false);

        // Every setup step is inside this try, so if one step throws, the steps after it are
        // skipped and the fields they set stay null.
        try {
            bluetoothHintLayout = findViewById(R.id.lay_bt_scanner_hint);
            // The hint is hidden once this flag is stored, so after one dismissal it stays hidden
            // on later launches too.
            boolean seen_bt_desc = prefs.getBoolean("com.assetmgr.PREF_HAS_READ_BLUTOOTH_DESC_KEY", false);
            if (seen_bt_desc) {
                bluetoothHintLayout.setVisibility(View.GONE);
            } else {
                bluetoothHintLayout.setVisibility(View.VISIBLE);
                TextView scannerHint = findViewById(R.id.txt_bt_scanner_hint);
                // hasSelection decides which of the two hint texts is shown.
                scannerHint.setText(hasSelection ?
                                "In the paid version, you can use a Bluetooth barcode scanner for quick asset search. You can also search with a barcode text." :
                                "To scan a barcode with a physical scanner via Bluetooth:\n\n1. Connect to the scanner as an input device in your phone or tablet's Bluetooth settings \n2. Make sure the search box is focused\n3. Scan the barcode with your Bluetooth scanner");
                ImageView deactivateHelp = findViewById(R.id.img_close_scanner_hint);
                deactivateHelp.setColorFilter(Color.GRAY);
                deactivateHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the dismissal with apply(), which writes asynchronously, and
                        // hides the hint at once without waiting for the write.
                        prefs.edit().putBoolean("com.assetmgr.PREF_HAS_READ_BLUTOOTH_DESC_KEY", true).apply();
                        bluetoothHintLayout.setVisibility(View.GONE);
                    }
                });
            }

            searchInput = findViewById(R.id.inp_asset_search);
            searchInput.setHint(getString(R.string.hint_search_assets));
            searchInput.addTextChangedListener(this);
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A hardware keyboard or Bluetooth scanner sends Enter as IME_NULL with a key
                    // event; checking ACTION_UP fires once per key press rather than on both down
                    // and up. The actionId test is evaluated first, so a null event that comes
                    // with any other action is never dereferenced.
                    if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
                        searchFromInput(ActivityAssetSearch.this);
                    }
                    // Returns true for every editor action, so all of them are consumed here.
                    return true;
                }
            });

            searchButton = findViewById(R.id.btn_search);
            searchButton.setOnClickListener(this);

            View scanButton = findViewById(R.id.lay_searchbar_barcode);

            scanButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Marks that the next activity result belongs to the barcode scan;
                    // onActivityResult only parses results while this is 0.
                    columnIndex2 = 0;
                    IntentIntegrator scanIntegrator = new IntentIntegrator(ActivityAssetSearch.this);
                    scanIntegrator.initiateScan();
                }
            });
            tintImageView((ImageView) findViewById(R.id.img_bar_code));

            LinearLayout filter = findViewById(R.id.lay_filter_options);
            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopup();
                }
            });

            tintImageView((ImageView) findViewById(R.id.img_filter));

            View barcodeLookup = findViewById(R.id.lay_online_lookup);
            barcodeLookup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (hasSelection) {
                        // When hasSelection is true, the lookup shows the premium dialog instead
                        // of querying the network.
                        showPremiumDialog(null, null);
                    } else {
                        String barcode = searchInput.getText().toString();

                        try {
                            // Codes shorter than five characters are rejected before any network
                            // check; for example "1234" only shows the toast.
                            if (barcode != null && barcode.length() >= 5) {
                                if (ConnectivityChecker.isNetworkConnected(ActivityAssetSearch.this)) {
                                    ProductLookupTask lookupTask = new ProductLookupTask(barcode);
                                    lookupTask.execute();
                                } else {
                                    showToast(Toast.LENGTH_LONG, getString(R.string.msg_network_connect_error));
                                }
                            } else {
                                showToast(Toast.LENGTH_LONG, "Please enter a valid barcode or scan it in first");
                            }

                        } catch (Exception x) {
                        }

                    }
                }
            });
            // The view is hidden right after its listener is set, so the lookup runs only if the
            // view is made visible again.
            barcodeLookup.setVisibility(View.GONE);

            tintImageView((ImageView) findViewById(R.id.img_online_lookup));

            initResultList();

            // filter dialog
            inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The filter view is inflated once, with no parent, and reused by every showPopup
            // call, so the values in its fields survive between openings.
            popupView = inflater.inflate(R.layout.popup_filter, null);
            tintImageView((ImageView) popupView.findViewById(R.id.img_close_filter));

            // Must run after popupView is inflated, because it looks up every filter field inside
            // that view.
            bindFieldClickListeners();
        } catch (Exception x) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with onStart, which sets this flag to true; other code can read it to tell whether
        // the search screen is alive.
        prefs.edit().putBoolean("isSearchActivityStillRunning", false).apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchInput != null) {
            // Selecting the whole query on resume lets the next typed text or scan replace it
            // instead of appending to it.
            searchInput.selectAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results are only treated as barcode scans while columnIndex2 is 0.
        if (columnIndex2 == 0) {
            //parse barcode result
            try {
                IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                        intent);

                if (scanningResult != null) {
                    String scanContent = scanningResult.getContents();

                    // A blank content, for example from a scan the user backed out of, leaves the
                    // box and the results unchanged.
                    if (!isBlankString(scanContent)) {
                        if (searchInput != null) {
                            // Setting the text also fires onTextChanged, which starts a live
                            // AssetSearchTask for the same code.
                            searchInput.setText(scanContent);
                        }

                        // Searches with no options JSON; the options are then rebuilt with
                        // useAsPrefix true, so the scanned code is stored as the prefix.
                        ArrayList assets = searchAssets(scanContent, null);

                        _VOSearchOptions vo_options = buildSearchOptions(true);

                        handleSearchResults(assets, vo_options, searchInput);
                    }
                }
            } catch (Exception x) {
            }

            // Set back to 0 after every result, whether or not parsing succeeded.
            columnIndex2 = 0;
        }
    }

    /**
     * Live keyword search: the constructor runs on the UI thread and shows the progress view,
     * doInBackground fills p_data, and onPostExecute copies it into results and refreshes the
     * list.
     */
    private final class AssetSearchTask extends AsyncTask<Void, Void, Void> {
        private ArrayList p_data;
        private CharSequence val;

        AssetSearchTask(CharSequence text) {
            // Takes a String snapshot, so later edits to the live Editable cannot change the query
            // this task runs.
            val = text.toString();
            progressContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // If the search throws, p_data stays null, and onPostExecute treats that the same
                // as no matches.
                p_data = searchAssets(val.toString(), null);

                return null;
            } catch (final Exception x) {
                return null;
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void onPostExecute(Void result) {
            //update results if exist
            try {
                //clear old data
                results.clear();

                if (!isEmptyList(p_data)) {
                    for (Object p_datum : p_data) {
                        Pelvazo pelvazo = (Pelvazo) p_datum;
                        results.add(pelvazo);
                        if (isCancelled()) break;
                    }
                }

                // The adapter is only told here, after the list has been refilled, so it redraws
                // once per finished search.
                resultAdapter.notifyDataSetChanged();
            } catch (Exception x) {
            }
            // Runs after the try, so the progress view is hidden even when copying the results
            // fails.
            progressContainer.setVisibility(View.GONE);
        }

    }

    /**
     * onPreExecute shows a progress dialog, doInBackground builds the HTML page from the lookup
     * result, and onPostExecute closes the dialog and shows either the page or a not-found toast.
     */
    private final class ProductLookupTask extends AsyncTask<Void, Void, Void> {
        private String barcode;
        private ProgressDialog pd;
        private String html;
        private String productName;
        private String productDesc;

        ProductLookupTask(String code) {
            barcode = code;
            // The page is built by string appends in doInBackground; if the lookup throws, it
            // stays as this opening fragment.
            html = "<html><body>";
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                ProductModels.ProductInfo productInfo = new ProductLookupService.ProductLookup().lookupProduct(barcode);

                productName = productInfo.name;
                productDesc = productInfo.description;

                // Puts the description first and the name in brackets; description "Cola 330ml"
                // and name "Cola" give "<p><strong>Cola 330ml (Cola)</strong></p>". Both are
                // escaped, so any markup in them is shown as text.
                html += "<p><strong>" + escapeHtml(productDesc) + " (" + escapeHtml(productName) + ")</strong></p>";

                String images = "<div height='200px'>";

                ArrayList<String> imageList = productInfo.images;

                if (imageList != null && !imageList.isEmpty()) {
                    for (String image : imageList) {
                        // Each image URL is escaped inside the single-quoted src attribute and
                        // drawn at 35% of the width.
                        images += "<img src='" + escapeHtml(image) + "' width='35%'>";

                        if (isCancelled()) break;
                    }
                } else {
                    // Replaces the whole opening fragment with a placeholder, and the closing div
                    // is added after the branch.
                    images = "<div height='200px'><p>No images</p>";
                }

                images += "</div>";

                String attributes = "<div><table width='100%'>";

                HashMap<String, String> productAttributeMap = productInfo.attributes;

                if (productAttributeMap != null && !productAttributeMap.isEmpty()) {
                    for (final Map.Entry<String, String> entry : productAttributeMap.entrySet()) {
                        final String attribute = entry.getValue();
                        attributes += "<tr><td>";
                        // The key is taken from the same entry as the value.
                        attributes += escapeHtml(entry.getKey());
                        attributes += "</td><td>";
                        attributes += escapeHtml(attribute);
                        attributes += "</td></tr>";

                        if (isCancelled()) break;
                    }

                } else {
                    // Keeps the table well formed when there are no attributes.
                    attributes += "<tr><td>No attributes</td></tr>";
                }

                attributes += "</table></div>";

                // Final page order: header paragraph, image block, a line break, then the
                // attribute table.
                html += images + "<br>" + attributes;

                productInfo.details.toString();
                productInfo.attributes.toString();
                productInfo.images.toString();
                productInfo.extras.toString();
            } catch (Exception x) {
            }

            return null;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected void onPostExecute(Void result) {

            // Skips closing the dialog when the activity is already finishing.
            if (!isFinishing()) {
                if (pd != null && pd.isShowing()) {
                    closeDialog(pd);
                }
            }

            try {
                // productDesc is set only when the lookup returned. If the lookup threw, it stays
                // null and the not-found message is shown.
                if (productDesc == null || productDesc.isEmpty()) {
                    showToast(Toast.LENGTH_LONG, getString(R.string.msg_product_not_found));
                } else {
                    // The WebView fills the frame, and the progress bar is centered and added
                    // after it, so it is drawn on top.
                    FrameLayout.LayoutParams zoomParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    FrameLayout wv_lay = new FrameLayout(ActivityAssetSearch.this);

                    ProgressBar progressBar = new ProgressBar(ActivityAssetSearch.this);
                    progressBar.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER));

                    WebView webview = new WebView(ActivityAssetSearch.this);
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.setWebViewClient(new ProgressWebViewClient(progressBar));
                    webview.setLayoutParams(zoomParams);

                    wv_lay.addView(webview);
                    wv_lay.addView(progressBar);

                    // Loads the page from a string with no base URL, as UTF-8 HTML.
                    webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityAssetSearch.this);
                    dialogBuilder.setTitle("Product Info");
                    dialogBuilder.setView(wv_lay);

                    dialogBuilder.setPositiveButton("Download", new NoOpClickListener());
                    dialogBuilder.setNegativeButton("Cancel", new DismissClickListener());

                    final AlertDialog dialog = dialogBuilder.create();
                    dialog.show();
                }

            } catch (Exception x) {
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog shows before the network
            // call begins.
            pd = new ProgressDialog(ActivityAssetSearch.this);
            pd.setMessage("Searching Outpan...Please wait...");
            showDialogSafely(pd);
        }
    }

    // Returns the first key mapped to the given value, or null if there is none
    private static String getKeyForValue(HashMap<String, String> map, String value) {
        // Scans every key in HashMap order, which is unspecified, so with duplicate values the key
        // returned can be any key holding that value.
        for (String key : map.keySet()) {
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    // Escapes remote text before it is placed into the product info page
    private static String escapeHtml(String text) {
        // String.valueOf turns null into the text "null", so a missing field is escaped and shown
        // instead of throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Builds the filter options and also records the keyword: with useAsPrefix it goes to
     * setPrefix and the saved title is cleared, otherwise it goes to setSavedTitle and the prefix
     * is cleared.
     */
    protected _VOSearchOptions buildSearchOptions(boolean useAsPrefix) {
        _VOSearchOptions optionsVO = new _VOSearchOptions();
        try {
            optionsVO.setCategoryCode(categoryId3);
            optionsVO.setLocationCode(locationId2);
            optionsVO.setStatusCode(statusId2);

            dateFrom = dateFromField.getText().toString();
            // A blank date becomes null, and any other text is passed through
            // convertToStandardDate.
            dateFrom = (isBlankString(this.dateFrom) ? null : AssetBaseActivity.convertToStandardDate(this.dateFrom));

            dateTo = dateToField.getText().toString();
            dateTo = (isBlankString(this.dateTo) ? null : AssetBaseActivity.convertToStandardDate(this.dateTo));

            optionsVO.setDateFrom(dateFrom);
            optionsVO.setDateTo(dateTo);
            // Sends "Y" when a checkbox is ticked and null when it is not.
            optionsVO.setSubCategory(subCategoryCheck.isChecked() ? "Y" : null);
            optionsVO.setSubLocation(subLocationCheck.isChecked() ? "Y" : null);

            // serializeNulls keeps unset dates and flags as explicit null entries in the JSON
            // given to setPendingTitle, instead of dropping them.
            Gson gson = new GsonBuilder().serializeNulls().create();

            String vo_options = gson.toJson(optionsVO);

            setPendingTitle(vo_options);

            String search_keyword = searchInput.getText().toString();

            // A blank keyword is stored as null, not as an empty string.
            if (isBlankString(search_keyword)) {
                search_keyword = null;
            }

            if (useAsPrefix) {
                setSavedTitle(null);

                setPrefix(search_keyword);
            } else {
                setSavedTitle(search_keyword);

                setPrefix(null);
            }
        } catch (Exception x) {
        }
        // If any step throws, the options are returned with only the fields set before the
        // failure.
        return optionsVO;
    }

    @Override
    public void onClick(View v) {
        // The search button runs the filtered search with the keyword stored as a saved title, not
        // as a prefix.
        runSearch(false);
    }

    @Override
    public void selectCategory(Ascat cat) {
        showCategory(cat);
    }

    @Override
    protected void showCategory(Ascat cat) {
        try {
            if (cat != null) {
                // Stores the id for buildSearchOptions and shows the name in the popup field.
                categoryId3 = cat.get_id();
                categoryField.setText(unwrapString(cat.getAscat_name()));
            } else {
                categoryId3 = 0;
                categoryField.setText(null);
            }
        } catch (Exception x) {
        }
    }

    @Override
    public void selectList(Aslst aslst) {
    }

    @Override
    public void selectLocation(Asloc loc) {
        showLocationFilter(loc);
    }

    @Override
    protected void showLocationFilter(Asloc loc) {
        try {
            if (loc != null) {
                locationId2 = loc.get_id();
                locationField.setText(unwrapString(loc.getAsloc_name()));
            } else {
                locationId2 = 0;
                locationField.setText(null);
            }
        } catch (Exception x) {
        }
    }

    @Override
    public void selectAsset(Pelvazo asset) {
        showAssetFilter(asset);
    }

    @Override
    protected void showAssetFilter(Pelvazo asset) {
        try {
            if (asset != null) {
                assetId3 = asset.get_id();
                assetField.setText(unwrapString(asset.getPelvazo_name()));
            } else {
                assetId3 = 0;
                assetField.setText(null);
            }
        } catch (Exception x) {
        }
    }


    @Override
    public void selectStatus(Assta status) {
        bindStatusName(status);
    }

    @Override
    protected void bindStatusName(Assta status) {
        try {
            if (status != null) {
                statusId2 = status.get_id();
                statusField.setText(unwrapString(status.getAssta_name()));
            } else {
                statusId2 = 0;
                statusField.setText(null);
            }
        } catch (Exception x) {
        }
    }

    @Override
    protected void bindFieldClickListeners() {
        assetField = popupView.findViewById(R.id.inp_filter_asset_id);
        if (assetField != null) {
            assetField.setSingleLine();
            assetField.setFocusable(false);
            assetField.setFocusableInTouchMode(false);
            assetField.setClickable(true);
            assetField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ArrayList assets = assetDao.findById(assetId3);

                        if (!isEmptyList(assets)) {
                            Pelvazo asset = (Pelvazo) assets.get(0);
                            // Opens the asset tree with the current asset preselected, or with
                            // nothing preselected when the stored id finds no asset; the last
                            // argument is whatever the lookup of selectedId returns.
                            showAssetTree(asset, false, assetDao.findById(selectedId));
                        } else {
                            showAssetTree(null, false, assetDao.findById(selectedId));
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            });
        }

        categoryField = popupView.findViewById(R.id.inp_filter_category);
        if (categoryField != null) {
            categoryField.setSingleLine();
            categoryField.setFocusable(false);
            categoryField.setFocusableInTouchMode(false);
            categoryField.setClickable(true);
            categoryField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ArrayList categories = categoryDao.findById(categoryId3);

                        // The id > 0 test makes the no-filter value 0 open an unselected tree,
                        // even if the lookup for id 0 returned rows.
                        if (!isEmptyList(categories) && categoryId3 > 0) {
                            Ascat category = (Ascat) categories.get(0);
                            showCategoryTree(category, false, 0);
                        } else {
                            showCategoryTree(null, false, 0);
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            });
        }

        locationField = popupView.findViewById(R.id.inp_filter_location);

        if (locationField != null) {
            locationField.setSingleLine();
            locationField.setFocusable(false);
            locationField.setFocusableInTouchMode(false);
            locationField.setClickable(true);
            locationField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ArrayList locs = locationDao.findById(locationId2);

                        if (!isEmptyList(locs) && locationId2 > 0) {
                            Asloc loc = (Asloc) locs.get(0);
                            showLocationTree(loc, false, 0);
                        } else {
                            showLocationTree(null, false, 0);
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            });
        }

        statusField = popupView.findViewById(R.id.inp_filter_status);
        if (statusField != null) {
            statusField.setSingleLine();
            statusField.setFocusable(false);
            statusField.setFocusableInTouchMode(false);
            statusField.setClickable(true);

            statusField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The permission flag is passed to the status dialog along with a root
                        // list that holds only 0.
                        boolean canWriteStatus = getUserPermissionBoolean("can_wrte_assta");
                        ArrayList statuses = statusDao.findById(statusId2);
                        ArrayList<Integer> roots = new ArrayList<>();
                        roots.add(0);

                        if (!isEmptyList(statuses) && statusId2 > 0) {
                            Assta status = (Assta) statuses.get(0);
                            showAssetTreeDialog(status, canWriteStatus, roots, false);
                        } else {
                            showAssetTreeDialog(null, canWriteStatus, roots, false);
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            });
        }

        dateFromField = popupView.findViewById(R.id.inp_filter_date_from);
        if (dateFromField != null) {
            dateFromField.setSingleLine();
            dateFromField.setFocusable(false);
            dateFromField.setFocusableInTouchMode(false);
            dateFromField.setClickable(true);
            dateFromField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The target field is set before the picker opens, so this date field is
                        // the one handed to setSearchField for the picked date.
                        setSearchField(dateFromField);
                        showDatePicker();
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            });
        }

        dateToField = popupView.findViewById(R.id.inp_filter_date_to);
        if (dateToField != null) {
            dateToField.setSingleLine();
            dateToField.setFocusable(false);
            dateToField.setFocusableInTouchMode(false);
            dateToField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        setSearchField(dateToField);

                        showDatePicker();
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            });
        }

        subCategoryCheck = popupView.findViewById(R.id.chk_subcategory);
        subLocationCheck = popupView.findViewById(R.id.chk_sublocation);

        TextView applyFilters = popupView.findViewById(R.id.btn_apply_filter);
        applyFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the search button: runSearch(false).
                runSearch(false);
            }
        });

        TextView clearFilters = popupView.findViewById(R.id.btn_clear_filter);
        clearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFilters();
            }
        });

    }

    /**
     * Clears category, location, status, both dates and both checkboxes; the asset field and
     * assetId3 are left as they are.
     */
    void resetFilters() {
        //reset fields
        showCategory(null);
        showLocationFilter(null);
        bindStatusName(null);

        dateFromField.setText(null);
        dateToField.setText(null);

        subCategoryCheck.setChecked(false);
        subLocationCheck.setChecked(false);
    }

    /**
     * Builds a new PopupWindow around the shared popupView each time; its width is the search box
     * plus the search button, so it spans the search bar.
     */
    void showPopup() {
        if (inflater != null) {
            float density = getResources().getDisplayMetrics().density;
            View popupView = this.popupView;
            int w = searchInput.getWidth();
            int w_is = searchButton.getWidth();
            int popupWidth = w + w_is;

            // Creating it as focusable lets the popup's fields take input and lets the back key
            // dismiss it.
            PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);

            ImageView imgClose = popupWindow.getContentView().findViewById(R.id.img_close_filter);

            imgClose.setOnClickListener(new PopupDismissClickListener(popupWindow));

            // The background color follows dark mode and is applied to the shared view on every
            // opening.
            if (isDarkMode()) {
                this.popupView.setBackgroundColor(ContextCompat.getColor(this, R.color.material_grey_800));
            } else {
                this.popupView.setBackgroundColor(ContextCompat.getColor(this, R.color.White));
            }

            popupWindow.setTouchInterceptor(new PopupOutsideTouchListener(popupWindow));

            popupWindow.setOutsideTouchable(true);
            // Anchored under the search input so it drops down from the bar.
            popupWindow.showAsDropDown(searchInput);
        }
    }

    protected void initResultList() {
        ListView resultList = findViewById(R.id.lst_assets);
        progressContainer = findViewById(R.id.progress_container);
        // Creates the list that both the adapter and AssetSearchTask use, so it must run before
        // any text change starts a search.
        results = new ArrayList<Pelvazo>();
        resultAdapter = new AssetArrayAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int index, long id) {
                // Tapping a row opens that asset's view by its id; a null item is ignored.
                Pelvazo asset = resultAdapter.getItem(index);

                if (asset != null) {
                    openAssetView(asset.get_id());
                }
            }
        });
    }

    /**
     * Handles Enter from the search box: one match opens that asset directly, several matches run
     * the filtered search with the keyword as prefix, and no match shows a toast. For example, a
     * scan that matches exactly one asset goes straight to its view.
     */
    static void searchFromInput(ActivityAssetSearch search) {
        String input = search.searchInput.getText().toString();

        // Searches with no options, so the decision rests on the keyword alone.
        final List p_assets = search.searchAssets(input, null);

        if (!isEmptyList(p_assets)) {
            if (p_assets.size() == 1) {
                final Pelvazo asset = (Pelvazo) p_assets.get(0);

                search.openAssetView(asset.get_id());
            } else if (p_assets.size() > 1) {
                // Two or more matches run runSearch(true), which stores the keyword as the prefix.
                search.runSearch(true);
            }
        } else {
            search.showShortToast("No assets found...");

            // Selecting the text lets the next scan replace the failed code rather than append to
            // it.
            search.searchInput.selectAll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set to true on start and to false only in onDestroy.
        prefs.edit().putBoolean("isSearchActivityStillRunning", true).apply();
    }

    protected void runSearch(boolean asSearch) {
        // The options are serialized with a plain Gson here, which leaves out null fields, unlike
        // the serializeNulls JSON built inside buildSearchOptions.
        ArrayList p_assets = searchAssets(searchInput.getText().toString(), new Gson().toJson(buildSearchOptions(asSearch)));

        // buildSearchOptions runs a second time, so setPendingTitle and the title or prefix are
        // set again from the same fields.
        _VOSearchOptions vo_options = buildSearchOptions(asSearch);

        handleSearchResults(p_assets, vo_options, searchInput);
    }

    @Override
    public void afterTextChanged(Editable txt) {

    }

    @Override
    public void beforeTextChanged(CharSequence txt, int p2, int p3, int p4) {

    }

    /**
     * Every edit cancels the running task, empties results and starts a new task; when the box
     * becomes empty, the literal keyword "_none_" is searched instead of an empty string.
     */
    @Override
    public void onTextChanged(CharSequence txt, int p2, int p3, int p4) {
        try {
            if (txt.length() > 0) {
                if (searchTask != null) {
                    // cancel(true) interrupts the old task, and under AsyncTask's contract a
                    // cancelled task gets onCancelled instead of onPostExecute, so a slower stale
                    // search cannot overwrite newer results.
                    searchTask.cancel(true);
                }
                // The list is emptied at once, and the adapter is notified when the new task
                // finishes.
                results.clear();

                searchTask = new AssetSearchTask(txt);

                searchTask.execute();
            } else {
                if (searchTask != null) {
                    searchTask.cancel(true);
                }

                results.clear();

                // The progress view is shown again by the constructor for this search as well.
                searchTask = new AssetSearchTask("_none_");

                searchTask.execute();
            }
        } catch (Exception x) {
        }
    }

}
