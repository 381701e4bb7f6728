package info.lanletec.assetmgrutil;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.TextViewCompat;
import api.client.AssetMgrClient;
import api.client.ClientApi;
import app.soldevia.db.SoldeviaDao;
import pelvazo.store.PelvazoDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import common.AssetDatabase;
import common.DateFormats;
import common.UriUtils;
import dao.DaoHelper;
import entitystore.EntityDao;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asfld.vo.Asfld;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.integrationutils.UtilsStrings;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import info.lanletec.assetmgrutil.DirectoryValidator;
import org.json.JSONException;
import org.json.JSONObject;
import querybuilder.QueryParams;
import recordstore.RecordDao;

public abstract class AssetBaseActivity extends AppCompatActivity {
    protected int pageNumber;
    protected boolean hasSelection;
    protected int cardMarginLarge;
    protected int cardMarginSmall;
    protected EditText inputText;
    protected int cardMarginMedium;
    private int selectionMode;
    protected int headerStyle;
    private String actionName;
    protected int gridSpacing;
    protected int signatureDialogHeight;
    protected int imageDialogHeight;
    private EditText dialogInput;
    protected int pageSize;
    private ActivityHelper activityHelper;
    private String viewMode;
    protected DaoHelper assetApi;
    private File selectedFile;
    protected ClientApi serviceClient;
    protected PelvazoDao assetDao;
    protected File[] fileList;
    protected AppPrefs session;
    private String dateText;
    protected SoldeviaDao eventDao;
    private String currentFileName;
    protected RecordDao recordDao;
    private int cachedId;
    protected EntityDao entityDao;
    private String pendingText;
    protected EntityDao linkedEntityDao;
    private Assta assetStatus;
    protected SearchView searchView;
    private Soldevia currentEvent;
    private String statusText;
    protected boolean detailsShown;
    protected int screenWidth;
    protected int margin;
    protected int screenHeight;
    protected int bottomMargin;

    /**
     * Returns the asset record for each event found for assetCode, once per asset code, in event
     * order. Events whose asset has no record are skipped. Any exception returns what has been
     * collected so far, which may be an empty or partial list.
     */
    public final ArrayList getEventRecords(int assetCode) {
        ArrayList assets = new ArrayList();
        ArrayList seenCodes = new ArrayList();
        try {
            ArrayList events = this.eventDao.findByDueDate(String.valueOf(assetCode));
            if (!isEmptyList(events)) {
                Iterator iter = events.iterator();
                while (iter.hasNext()) {
                    Soldevia soldevia = (Soldevia) iter.next();
                    int code = soldevia.getSoldevia_ascd();
                    ArrayList list = this.assetDao.findById(code);
                    if (!isEmptyList(list)) {
                        Pelvazo asset = (Pelvazo) list.get(0);
                        // The code is boxed, so contains compares by value.
                        if (!seenCodes.contains(Integer.valueOf(code))) {
                            assets.add(asset);
                            seenCodes.add(Integer.valueOf(code));
                        }
                    }
                }
            }
        } catch (Exception ex) {}
        return assets;
    }

    /**
     * The preference value is parsed as integer text; anything else throws NumberFormatException
     * to the caller.
     */
    protected final int getCurrentSiteId() {
        return Integer.valueOf(String.valueOf(this.session.getGenPrefValue(getString(2131886827)))).intValue();
    }

    /**
     * Two passes: keep fields marked in use ("Y", any case), then those whose type equals type,
     * ignoring case. Order is kept, and the result is empty when nothing matches.
     */
    protected final ArrayList filterFieldsByType(String type, String recordType) {
        ArrayList matchedFields = new ArrayList();
        ArrayList visibleFields = new ArrayList();
        ArrayList fields = loadFieldList(recordType);
        if (!isEmptyList(fields)) {
            Iterator iter = fields.iterator();
            while (iter.hasNext()) {
                Asfld asfld = (Asfld) iter.next();
                if (asfld.getAsfld_iuse().equalsIgnoreCase("Y")) {
                    visibleFields.add(asfld);
                }
            }
        }
        if (!isEmptyList(visibleFields)) {
            Iterator iter = visibleFields.iterator();
            while (iter.hasNext()) {
                Asfld asfld = (Asfld) iter.next();
                if (asfld.getAsfld_type().equalsIgnoreCase(type)) {
                    matchedFields.add(asfld);
                }
            }
        }
        return matchedFields;
    }

    protected final JSONObject buildActionRequest(String changeType, String whichValue, String forWhichValue, List assetList) {
        // Nulls are serialized so every asset key is present in the payload.
        String payload = new GsonBuilder().serializeNulls().create().toJson(assetList);
        QueryParams params = new QueryParams();
        addAuthParams(params);
        params.put("assets", payload);
        params.put("which", changeType);
        params.put("fromId", whichValue);
        params.put("toId", forWhichValue);
        // putInt takes the value first and the key second.
        params.putInt(this.selectionMode, "action_change_stac");
        params.put("action_change_stan", this.actionName);
        // List changes send "which" again as "List" after the specific type, with action_type "1"
        // for types starting with "Add" and "0" otherwise; "AddList" sends action_type "1",
        // "RemoveList" sends "0".
        if (changeType.contains("List")) {
            params.put("action_type", changeType.startsWith("Add") ? "1" : "0");
            params.put("which", "List");
        }
        ClientApi api = this.serviceClient;
        ClientApi.ClientEndpoints endpoints = androidx.concurrent.futures.a_2.b(api, api);
        ClientApi.ClientEndpoints.ActionEndpoint endpoint = endpoints.new ActionEndpoint();
        AssetMgrClient client = endpoint.forClient(this.session.getClientUid());
        client.setParams(params);
        return client.execute();
    }

    protected final void setPendingId(int value) {
        this.cachedId = value;
    }

    protected final void reloadData(boolean serverSelected) {
        // A selection takes precedence over both reload modes. The server path uses page size 500
        // and needs at least one image file, otherwise it only shows a toast. The other path uses
        // 600 and skips the file check.
        if (this.hasSelection) {
            showPremiumDialog(null, null);
        } else if (serverSelected) {
            this.pageSize = 500;
            if (getImageFiles().length > 0) {
                showBackupRestoreDialog(getPlainNotes());
            } else {
                showToast(0, getString(2131886736));
            }
        } else {
            this.pageSize = 600;
            showBackupRestoreDialog(getPlainNotes());
        }
    }

    protected final void bindFieldValue(Context context, int id, String rawValue, Asfld asfld, TextView textView, ImageView imageView) {
        // Any failure ends in the empty catch and leaves the views as far as they were set.
        try {
            String fieldCode = asfld.getAsfld_code();
            String fieldType = asfld.getAsfld_type();
            // A blank value becomes null here, so every branch below treats blank and missing
            // alike.
            String value = isBlankString(rawValue) ? null : rawValue;
            TextView textView2 = textView;
            ImageView imageView2 = imageView;
            boolean isImage = fieldType.equals("Image");
            boolean isSignature = fieldType.equals("Signature");
            boolean isCategory = fieldCode.equals(AssetDatabase.PELVAZO_CATEGORY_ID[0]);
            boolean isLocation = fieldCode.equals(AssetDatabase.PELVAZO_LOCATION_ID[0]);
            boolean isStatus = fieldCode.equals(AssetDatabase.PELVAZO_STATUS_ID[0]);
            boolean isDate = fieldType.equals("Date");
            boolean isTime = fieldType.equals("Time");
            boolean isDateTime = fieldType.equals("DateTime");
            boolean isNumber = fieldType.equals("Number");
            boolean isCurrency = fieldType.equals("Currency");
            // Category, location and status ids are left out, so such a field typed Number prints
            // its stored value unformatted. Currency is handled by its own branch first, so this
            // flag only matters for Number.
            boolean isNumeric = (isNumber || isCurrency) && !isCategory && !isLocation && !isStatus && !isDate && !isTime && !isDateTime;
            boolean isTextArea = fieldType.equals("TextArea");
            if (isTextArea) {
                imageView2.setVisibility(8);
                // CRLF becomes <br> only for the one-line, ellipsized preview. The click dialog
                // gets the original value with its line breaks.
                String htmlValue = isBlankString(value) ? null : value.replace("\r\n", "<br>");
                textView2.setMaxLines(1);
                textView2.setEllipsize(TextUtils.TruncateAt.END);
                textView2.setVisibility(0);
                textView2.setText(unwrapString(htmlValue));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        showTextDialog(asfld.getAsfld_nnam(), value);
                    }
                });
            } else if (fieldType.equals("Date")) {
                imageView2.setVisibility(8);
                textView2.setVisibility(0);
                textView2.setText(formatDate(value));
            } else if (fieldType.equals("Time")) {
                imageView2.setVisibility(8);
                textView2.setVisibility(0);
                textView2.setText(formatTime(value));
            } else if (isPartyRecordType(fieldType)) {
                imageView2.setVisibility(8);
                textView2.setVisibility(0);
                int recordId = 0;
                // The record id stays 0 when the value is blank or not an integer, and the name
                // lookup runs with 0.
                if (!isBlankString(value) && DirectoryValidator.isInteger(value)) {
                    recordId = Integer.parseInt(value);
                }
                if (fieldType.equals("Customer")) {
                    textView2.setText(getCustomerName(recordId));
                } else if (fieldType.equals("Supplier")) {
                    textView2.setText(getVendorName(recordId));
                } else if (fieldType.equals("Person")) {
                    textView2.setText(getPersonName(recordId));
                }
            } else if (isImage || isSignature) {
                // In this view mode the image sits in a table row and the label is hidden
                boolean hideLabel = this.viewMode.equals(AssetDatabase.VIEW_MODES[1]);
                // 0 is VISIBLE and 8 is GONE.
                textView2.setVisibility(!hideLabel ? 0 : 8);
                textView2.setText("");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.gridSpacing, this.headerStyle);
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(this.gridSpacing, this.headerStyle);
                // The placeholder is set first; loadImage is called only for a non-blank value, so
                // an empty field keeps the placeholder.
                int resId = isImage ? 2131230951 : 2131230982;
                imageView2.setVisibility(0);
                imageView2.setLayoutParams(hideLabel ? tableRowParams : layoutParams);
                imageView2.setImageResource(resId);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        AssetBaseActivity activity = AssetBaseActivity.this;
                        ImageView fieldImage = imageView2;
                        activity.selectImageView(fieldImage);
                        String title = asfld.getAsfld_nnam();
                        if (fieldImage != null) {
                            try {
                                if (isBlankString(fieldCode)) {
                                    return;
                                }
                                // A drawable that is not a BitmapDrawable, or any other failure,
                                // ends in the empty catch and no dialog opens.
                                Bitmap bitmap = ((BitmapDrawable) fieldImage.getDrawable()).getBitmap();
                                if (bitmap == null) {
                                    return;
                                }
                                LinearLayout layout = new LinearLayout(activity);
                                layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                                TouchImageView zoomView = new TouchImageView(activity);
                                zoomView.setImageBitmap(bitmap);
                                // The zoom view fills the width, and its height depends on whether
                                // it shows a signature or an image.
                                layout.addView(zoomView, -1, isSignature ? activity.signatureDialogHeight : activity.imageDialogHeight);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(title);
                                builder.setView(layout);
                                builder.setPositiveButton("Close", new CloseDialogListener());
                                builder.create().show();
                            } catch (Exception ex) {}
                        }
                    }
                });
                if (!isBlankString(value)) {
                    String imageType = isImage ? "Image" : "Signature";
                    loadImage(id, fieldCode, imageView2, imageType, value);
                }
            } else {
                imageView2.setVisibility(8);
                textView2.setVisibility(0);
                if (fieldType.equals("Currency")) {
                    String text = value;
                    // Only decimal or integer text is parsed. "1250.5" goes to
                    // formatCurrency(1250.5), while text such as "n/a" is shown unchanged.
                    if (!isBlankString(value) && (DirectoryValidator.isDecimal(value) || DirectoryValidator.isInteger(value))) {
                        text = formatCurrency(Double.parseDouble(value));
                    }
                    textView2.setText(text);
                } else if (isNumeric) {
                    String text = value;
                    if (!isBlankString(value) && (DirectoryValidator.isDecimal(value) || DirectoryValidator.isInteger(value))) {
                        text = formatNumber(Double.parseDouble(value));
                    }
                    textView2.setText(text);
                } else if (fieldType.equalsIgnoreCase("Hyperlink")) {
                    textView2.setTextColor(getResources().getColor(2131099706));
                    textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View clicked) {
                            String url = value;
                            if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("mailto:")) {
                                url = "http://" + url;
                            }
                            if (url != null) {
                                startIntent(0, new Intent("android.intent.action.VIEW", UriUtils.toUri(url)));
                            }
                        }
                    });
                } else {
                    textView2.setText(value);
                }
            }
        } catch (Exception ex) {}
    }

    protected final void addFieldViews(String recordType, Parcelable entity, LinearLayout container, List excludedFields) {
        try {
            TableRow tableRow;
            TextView label;
            TextView valueView;
            ImageView imageView;
            LinearLayout outerLayout;
            LinearLayout.LayoutParams layoutParams;
            boolean isAssetRecord = entity instanceof Pelvazo;
            ArrayList fields = loadFieldList(recordType);
            if (!isEmptyList(fields)) {
                // Fields are shown in rank order. Only fields with "Y" (exact case) that are not
                // excluded get views.
                Collections.sort(fields, new AsfldRankComparator(this));
                Iterator iter = fields.iterator();
                // index counts only shown fields, so the container_ tags run 0, 1, 2 without gaps.
                int index = 0;
                while (iter.hasNext()) {
                    Asfld asfld = (Asfld) iter.next();
                    if (asfld.getAsfld_iuse().equals("Y") && !excludedFields.contains(asfld.getAsfld_code())) {
                        LinearLayout.LayoutParams outerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                        outerLayoutParams.setMargins(this.margin, this.margin, this.margin, this.bottomMargin);
                        outerLayout = new LinearLayout(this);
                        outerLayout.setLayoutParams(outerLayoutParams);
                        outerLayout.setTag("container_" + index);
                        outerLayout.setBackgroundResource(2131230877);
                        outerLayout.setPadding(this.cardMarginMedium, this.cardMarginMedium, this.cardMarginMedium, this.cardMarginMedium);
                        tableRow = new TableRow(this);
                        tableRow.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        tableRow.setTag("container_" + index);
                        label = new TextView(this);
                        // Views are tagged label_, value_ and image_ plus the field code so they
                        // can be found later by code.
                        label.setTag("label_" + asfld.getAsfld_code());
                        label.setGravity(16);
                        label.setText(asfld.getAsfld_nnam());
                        TextViewCompat.setTextAppearance(label, 2131952079);
                        valueView = new TextView(this);
                        valueView.setTag("value_" + asfld.getAsfld_code());
                        TextViewCompat.setTextAppearance(valueView, 2131952074);
                        // Asset records get a card with label and value side by side, end-aligned;
                        // other entities get a TableRow.
                        if (isAssetRecord) {
                            label.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
                            valueView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                            valueView.setGravity(8388613);
                            outerLayout.addView(label);
                            outerLayout.addView(valueView);
                        } else {
                            valueView.setPadding(this.pageNumber, this.pageNumber, this.pageNumber, this.pageNumber);
                            tableRow.addView(label);
                            tableRow.addView(valueView);
                        }
                        layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        layoutParams.gravity = 8388613;
                        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(-1, -1);
                        tableRowParams.gravity = 8388613;
                        imageView = new ImageView(this);
                        imageView.setTag("image_" + asfld.getAsfld_code());
                        imageView.setLayoutParams(isAssetRecord ? layoutParams : tableRowParams);
                        imageView.setPadding(this.cardMarginSmall, this.cardMarginSmall, this.cardMarginSmall, this.cardMarginSmall);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // An image view is added only for fields whose trimmed, lowercased name
                        // starts with "extra".
                        if (asfld.getAsfld_name().trim().toLowerCase().startsWith("extra")) {
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
                            if (isAssetRecord) {
                                // Width 0 with weight 1 lets the value share the card row with the
                                // image.
                                valueView.setLayoutParams(imageParams);
                                outerLayout.addView(imageView);
                            } else {
                                tableRow.addView(imageView);
                            }
                        }
                        if (isAssetRecord) {
                            container.addView(outerLayout);
                        } else {
                            container.addView(tableRow);
                        }
                        index++;
                        if (entity != null) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                // Nulls are serialized so the field codes line up with the JSON
                                // keys.
                                String gsonString = gson.toJson(entity);
                                JSONObject json = new JSONObject(gsonString);
                                if (json.length() > 0) {
                                    String keyValue = null;
                                    try {
                                        // A missing key is logged and leaves keyValue null.
                                        keyValue = json.get(asfld.getAsfld_code()).toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String displayValue = null;
                                    if (!isBlankString(keyValue)) {
                                        displayValue = unwrapString(keyValue.toString());
                                    }
                                    if (!asfld.getAsfld_code().equals(AssetDatabase.PELVAZO_ITEM_LIFETIME[0])) {
                                        valueView.setText(displayValue);
                                    } else if (isBlankString(String.valueOf(keyValue))) {
                                        // No stored lifetime: show the time elapsed since the purchase date
                                        String dateValue = null;
                                        try {
                                            dateValue = json.getString(AssetDatabase.PELVAZO_PURCHASE_DATE[0]);
                                        } catch (Exception ex) {
                                            dateValue = null;
                                        }
                                        try {
                                            if (!isBlankString(dateValue)) {
                                                java.util.Date parsedDate = DateFormats.compactDateFormat.parse(dateValue);
                                                // Elapsed time in whole seconds: a purchase 400 days
                                                // ago gives 400 × 86,400 = 34,560,000. A date that
                                                // fails to parse ends in the catch and leaves the
                                                // value empty.
                                                long diffSeconds = (Calendar.getInstance().getTimeInMillis() - parsedDate.getTime()) / 1000L;
                                                valueView.setText(UtilsStrings.formatYearsMonths(diffSeconds));
                                            }
                                        } catch (Exception ex) {}
                                    } else {
                                        valueView.setText(displayValue);
                                    }
                                    try {
                                        // Only Date, Time, Currency, Number and "extra" fields go
                                        // through bindFieldValue, which replaces the text set
                                        // above with the formatted form. A missing "_id" ends in
                                        // the catch and keeps the plain text.
                                        if (asfld.getAsfld_type().equalsIgnoreCase("Date") || asfld.getAsfld_type().equalsIgnoreCase("Time") || asfld.getAsfld_type().equalsIgnoreCase("Currency") || asfld.getAsfld_type().equalsIgnoreCase("Number") || asfld.getAsfld_name().trim().toLowerCase().startsWith("extra")) {
                                            bindFieldValue(this, json.getInt("_id"), keyValue, asfld, valueView, imageView);
                                        }
                                    } catch (JSONException ex) {}
                                }
                            } catch (JSONException ex) {}
                        }
                    }
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Fields keep loadFieldList order, unsorted. Every row is tagged with the field code
     * (container_, container_value_, label_, value_, image_) so inputs can be looked up by code.
     */
    protected final void addEditableFields(String recordType, Parcelable entity, LinearLayout container, ArrayList excludedFields, boolean useEditableViews) {
        try {
            LinearLayout outerLayout;
            TextView label;
            LinearLayout valueLayout;
            EditText valueView;
            ImageView imageView;
            ArrayList fields = loadFieldList(recordType);
            if (!isEmptyList(fields)) {
                Iterator iter = fields.iterator();
                while (iter.hasNext()) {
                    Asfld asfld = (Asfld) iter.next();
                    if (asfld.getAsfld_iuse().equals("Y") && !excludedFields.contains(asfld.getAsfld_code())) {
                        String fieldType = asfld.getAsfld_type();
                        int assignedId = 0;
                        outerLayout = new LinearLayout(this);
                        outerLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        outerLayout.setTag("container_" + asfld.getAsfld_code());
                        outerLayout.setOrientation(1);
                        label = new TextView(this);
                        label.setTag("label_" + asfld.getAsfld_code());
                        label.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                        label.setPadding(this.margin, this.cardMarginSmall, this.margin, this.margin);
                        label.setText(asfld.getAsfld_nnam());
                        TextViewCompat.setTextAppearance(label, 2131952079);
                        valueLayout = new LinearLayout(this);
                        valueLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        valueLayout.setTag("container_value_" + asfld.getAsfld_code());
                        valueLayout.setOrientation(0);
                        valueLayout.setBackgroundResource(2131230877);
                        valueLayout.setPadding(this.cardMarginSmall, this.pageNumber, this.cardMarginSmall, this.pageNumber);
                        if (isPartyRecordType(fieldType)) {
                            valueView = new AutoCompleteTextView(this);
                            valueView.setTag("value_" + asfld.getAsfld_code());
                            String hint = getString(2131886320);
                            // The hint names the party type, for example "a list" becomes
                            // "customer list".
                            hint = hint.replace("a list", fieldType.toLowerCase() + " list");
                            valueView.setHint(hint);
                            valueView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
                            valueView.setBackgroundResource(0);
                            valueLayout.addView(valueView);
                        } else {
                            valueView = new EditText(this);
                            valueView.setTag("value_" + asfld.getAsfld_code());
                            valueView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0F));
                            valueView.setBackgroundResource(0);
                            valueLayout.addView(valueView);
                        }
                        imageView = new ImageView(this);
                        imageView.setTag("image_" + asfld.getAsfld_code());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
                        valueLayout.addView(imageView);
                        outerLayout.addView(label);
                        outerLayout.addView(valueLayout);
                        boolean canView = true;
                        if (isPartyRecordType(fieldType)) {
                            if (fieldType.equals("Customer") && !getUserPermissionBoolean("can_read_ascus")) {
                                canView = false;
                            } else if (fieldType.equals("Supplier") && !getUserPermissionBoolean("can_read_asvnd")) {
                                canView = false;
                            } else if (fieldType.equals("Person") && !getUserPermissionBoolean("can_read_asprs")) {
                                canView = false;
                            }
                        }
                        // A field the user may not read is hidden (GONE) rather than skipped, so
                        // it is still added, filled and findable by its tags.
                        if (!canView) {
                            outerLayout.setVisibility(8);
                        }
                        container.addView(outerLayout);
                        String parsedValue = null;
                        Object fieldValue = null;
                        if (entity != null) {
                            try {
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                String gsonString = gson.toJson(entity);
                                JSONObject json = new JSONObject(gsonString);

                                if (json.length() > 0) {
                                    // A missing key throws JSONException, leaving the input empty
                                    // and fieldValue null.
                                    Object jsonValue = json.get(asfld.getAsfld_code());
                                    fieldValue = jsonValue;

                                    if (!isBlankObject(jsonValue)) {
                                        String idStr = String.valueOf(jsonValue);
                                        if (DirectoryValidator.isInteger(idStr)) {
                                            assignedId = Integer.parseInt(idStr);
                                        }
                                    }

                                    if (!isBlankObject(jsonValue)) {
                                        String rawValue = jsonValue.toString();
                                        String unwrapped = unwrapString(rawValue);
                                        // Blank values skip formatting and set null text.
                                        parsedValue = formatDisplayValue(asfld.getAsfld_code(), unwrapped, recordType, fields);
                                    }

                                    valueView.setText(parsedValue);

                                    if (isPartyRecordType(fieldType)) {
                                        // For party fields the view's id carries the linked record
                                        // id, so the chosen customer, supplier or person travels
                                        // with the input; a blank or non-numeric value leaves it
                                        // at 0.
                                        valueView.setId(assignedId);
                                    }
                                }
                            } catch (JSONException e) {
                                // field missing or entity not serializable: leave the input empty
                            }
                        }

                        // This runs even without an entity, so a new record's inputs are
                        // configured with a null value.
                        configureFieldView(fields, asfld, valueView, imageView, recordType, useEditableViews, fieldValue);
                    }
                }
            }
        } catch (Exception ex) {}
    }
}
