package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;

import info.lanletec.assetmgrutil.AssetDao;
import audit.AuditDao;
import audit.AuditListDao;
import auditdetail.AuditDetailDao;
import app.imageloader.DiskImageCache;
import category.CategoryDao;
import info.lanletec.assetmgrutil.AppConstants;
import event.EventDao;
import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import location.LocationDao;
import media.MediaDao;
import info.lanletec.assetmgrutil.ResponseUtils;
import status.StatusDao;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public abstract class AssetBaseActivity extends AppCompatActivity {
    private String pendingName;
    private int pendingPosition;
    protected PageController pageController;
    protected EditText inputText;
    protected androidx.appcompat.view.b_2 actionMode;
    private EditText dialogInput;
    private String dialogTitle;
    private int dialogMode;
    protected boolean dataChanged;
    protected ViewPager viewPager;
    protected DiskImageCache imageCache;
    protected SharedPreferences prefs;
    protected AlertDialog alertDialog;
    protected ListView listView;
    protected int selectedIndex;
    private String searchQuery;
    private String sortField;
    protected AuditDao auditDao;
    private String selectedCode;
    protected AuditDetailDao auditDetailDao;
    protected CategoryDao categoryDao;
    protected LocationDao locationDao;
    protected File[] assetFiles;
    protected StatusDao statusDao;
    String currentTitle;
    protected AssetDao assetDao;
    private int selectedId;
    private Asmda selectedMedia;
    protected AppPrefs session;
    private String selectedName;
    protected MediaDao mediaDao;
    private String exportPath;
    protected EventDao eventDao;
    protected LinearLayout containerLayout;
    private int entityType;
    private String currentAction;
    protected boolean editMode;
    protected AuditListDao auditListDao;
    private Assta selectedStatus;
    protected LocationDao secondaryLocationDao;
    protected SearchView searchView;
    private List<Pelvazo> selectedAssets;
    protected AssetHelper assetHelper;
    private Soldevia currentEvent;
    protected AuditDetailDao secondaryAuditDetailDao;
    private int totalCount;
    private String reportName;
    private String barcodeText;
    private String photoPath;
    /**
     * Guards creation of imageCache. Threads waiting on it are woken by CacheLoaderTask.
     */
    protected final Object lock = new Object();

    /**
     * Escapes HTML special characters so stored text cannot alter the report markup.
     * String.valueOf turns a null into the text "null" rather than throwing.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Builds the print preview as a single HTML string off the UI thread. A null html at the end
     * means there is nothing to show, and onPostExecute then opens no preview.
     */
    final class PrintPreviewTask extends AsyncTask<Void, Void, Void> {
        private String html = "<html><head><style>body {padding:10px 5px 5px 10px;}table {border-collapse: collapse;width:100%;font-size:12px;}table th {padding:0px 5px 5px 5px; border: 0px solid #ccc; font-weight:bold; text-align:left; width:30%;}table td {border: 0px solid #ccc; font-weight:nornal;}.anAsset{padding:5px; border-top: 1px solid #ccc;}.images-box{width:100%;}.page-break{page-break-after: always;}.field-name {font-size:12px;padding-left:20px;padding-top:20px;}.barcode {padding:10px; width:80%;}.barcode img {text-align:center;width:100%;}.barcode-content {font-size:12px;text-align:center;}.no-barcode-content {font-size:12px;padding:10px;}</style></head><body>";
        private List<Pelvazo> assets;
        private final String groupType;
        private BarcodeFormat barcodeFormat;
        private boolean barcodeMode;
        private int groupId;
        private String title;
        private ProgressDialog progressDialog;

        PrintPreviewTask(ArrayList<Pelvazo> assets, String title, String groupType, int groupId) {
            this(assets, title, groupType, groupId, null);
        }

        @Override
        @TargetApi(19)
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            boolean showHeader;
            try {
                // If this preference cannot be read, the task stops before adding any content and
                // clears dataChanged.
                showHeader = activity.prefs.getBoolean(activity.getString(2131886875), true);
            } catch (Exception e) {
                activity.dataChanged = false;
                return null;
            }
            if (showHeader) {
                // Company logo, name and address on top of the report
                try {
                    // The logo is looked up in the disk cache under the client id followed by
                    // "logo". Any failure while building the header is swallowed, so the report
                    // continues without it.
                    String logo = encodeImageToBase64(activity.imageCache.getFile(activity.session.getClientId() + "logo"), null, null);
                    String logoImage = "<img src='data:image/jpeg;base64," + logo
                            + "' width='40%' style='padding:0px 10px 10px 0px'/>";
                    // The logo cell is added only when encoding produced a non-empty string. The
                    // address is escaped first and its newlines then become <br>, because
                    // htmlEncode leaves newlines as they are.
                    html = html + "<table width='100%'><tr>"
                            + (logo != null && logo.length() > 0 ? "<td align='center'>" + logoImage + "</td>" : "")
                            + "<td width='70%' valign='top'> <span style='font-weight:bold;'>" + htmlText(activity.session.getCompanyName())
                            + "</span><br>" + htmlText(activity.session.getCompanyAddress()).replace("\n", "<br>") + "</td></tr></table>";
                } catch (Exception ignored) {
                }
            }
            try {
                // A null title throws here. The catch below then ends the task and keeps whatever
                // html was built so far.
                if (title.length() > 0) {
                    html = html + "<h3>" + htmlText(title) + "</h3>";
                }
                // A null or empty asset list sets html to null below, so no preview window opens.
                if (assets != null && assets.size() > 0) {
                    int size = assets.size();
                    // Sorted in place before rendering, so the report order follows the activity's
                    // sort and the caller's list is reordered too.
                    activity.sortAssets(assets);
                    // Total value of the group the assets were selected by
                    String totalValue;
                    // groupType picks which group total is shown. Status, Category and Location
                    // take the first record found for groupId; if none exists, get(0) throws and
                    // the catch ends the task. Any other type shows only the first asset's value.
                    // A null groupType throws in the switch.
                    switch (groupType) {
                        case "Status":
                            totalValue = activity.getStatusStats((Assta) activity.statusDao.findById(groupId).get(0)).getValueSummary();
                            break;
                        case "List":
                            totalValue = activity.getListStats(assets).getListValueSummary();
                            break;
                        case "Category":
                            totalValue = activity.getCategoryStats((Ascat) activity.categoryDao.findById(groupId).get(0)).getValueSummary();
                            break;
                        case "Location":
                            totalValue = activity.getLocationStats((Asloc) activity.locationDao.findById(groupId).get(0)).getValueSummary();
                            break;
                        default:
                            totalValue = activity.formatValue(assets.get(0).getPelvazo_valu());
                            break;
                    }
                    // The count row is the number of assets in the list, not the number of assets
                    // inside them.
                    html = html + "<table><tr><td>" + activity.getString(2131886966) + ":</td><td>" + size + "</td></tr><tr><td>"
                            + activity.getString(2131886986) + ":</td><td>" + htmlText(totalValue) + "</td></tr></table>";
                    for (Pelvazo pelvazo : assets) {
                        html = html + "<div class='anAsset'>";
                        // Barcode mode prints only each asset's name and barcode. The full mode
                        // prints photos and the detail table.
                        if (!barcodeMode) {
                            List photos = activity.getMediaForAsset(pelvazo, "PHOTO");
                            String images;
                            if (!isListEmpty(photos)) {
                                images = "";
                                for (Object photo : photos) {
                                    String source = activity.getMediaSource((Asmda) photo, AppConstants.MEDIA_PHOTO[1]);
                                    // The photo width is a percentage of the page. An empty
                                    // preference falls back to the default string resource.
                                    String width = activity.session.getGenPrefValue(activity.getString(2131886871)).toString();
                                    if (isNullOrEmpty(width)) {
                                        width = activity.getString(2131886870);
                                    }
                                    images = images + "<img src='" + htmlText(source) + "' width='" + htmlText(width)
                                            + "%' style='padding:0px 10px 10px 0px'/>";
                                }
                            } else {
                                images = "No photo available";
                            }
                            // split(" ")[0] keeps only the first word of a label: a label such as
                            // "Location code" prints as "Location".
                            html = html + "<div class='images-box'>" + images
                                    + "</div><table><tr><th>" + AppConstants.ASSET_ID[1] + "</th><td>"
                                    + pelvazo.get_id() + "</td></tr><tr><th>" + AppConstants.ASSET_NAME[1]
                                    + "</th><td>" + htmlText(pelvazo.getPelvazo_name()) + "</td></tr><tr><th>"
                                    + AppConstants.ASSET_VALUE[1] + "</th><td>" + htmlText(activity.formatValue(pelvazo.getPelvazo_valu()))
                                    + "</td></tr><tr><th>" + AppConstants.ASSET_DESCRIPTION[1] + "</th><td>"
                                    + htmlText(pelvazo.getPelvazo_desc()) + "</td></tr><tr><th>"
                                    + AppConstants.ASSET_CATEGORY[1].split(" ")[0] + "</th><td>"
                                    + htmlText(activity.getCategoryName(pelvazo.getPelvazo_ccod())) + "</td></tr><tr><th>"
                                    + AppConstants.ASSET_LOCATION[1].split(" ")[0] + "</th><td>"
                                    + htmlText(activity.getLocationName(pelvazo.getPelvazo_lcod())) + "</td></tr><tr><th>"
                                    + AppConstants.ASSET_STATUS[1].split(" ")[0] + "</th><td>"
                                    + htmlText(activity.getStatusName(pelvazo.getPelvazo_stac())) + "</td></tr><tr><th>"
                                    + AppConstants.ASSET_STAN[1] + "</th><td>"
                                    + (!isNullOrEmpty(pelvazo.getPelvazo_stan()) ? htmlText(pelvazo.getPelvazo_stan()) : "")
                                    + "</td></tr>" + activity.buildExtraFieldsHtml(pelvazo);
                            html = html + "</table>";
                        } else {
                            // barcodeHtml is inserted as markup and is not escaped.
                            String barcodeHtml = activity.buildBarcodeHtml(pelvazo, barcodeFormat);
                            if (!isNullOrEmpty(barcodeHtml)) {
                                html = html + "<div>" + htmlText(pelvazo.getPelvazo_name()) + "</div>" + barcodeHtml;
                            } else {
                                html = html + "<div class='no-barcode-content'> No barcode to show for "
                                        + htmlText(pelvazo.getPelvazo_name()) + "</div>" + barcodeHtml;
                            }
                        }
                        html = html + "</div>";
                    }
                    // The closing tags are added only on the non-empty path; the empty path
                    // replaces html with null instead.
                    html = html + "</body></html>";
                    return null;
                }
                html = null;
                return null;
            } catch (Exception ignored) {
            }
            // Reached only after an exception in the report body.
            activity.dataChanged = false;
            return null;
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        @TargetApi(19)
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                if (html != null) {
                    // The progress dialog is dismissed even when no preview is shown, so it never
                    // stays on screen after an empty report.
                    activity.showHtmlPreview(html);
                }
                activity.dismissDialogSafely(progressDialog);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }

        /**
         * barcodeMode follows whether a format was passed. The four-argument constructor passes
         * null, which gives the full detail report.
         */
        PrintPreviewTask(List<Pelvazo> assets, String title, String groupType, int groupId, BarcodeFormat barcodeFormat) {
            this.assets = assets;
            this.groupType = groupType;
            this.barcodeFormat = barcodeFormat;
            barcodeMode = barcodeFormat != null;
            this.groupId = groupId;
            this.title = title;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading preview...");
        }
    }

    /**
     * Writes a bitmap to a file as a JPEG and then updates the photo views or shows a failure
     * toast.
     */
    private final class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        private final Bitmap bitmap;
        private final File file;
        /**
         * The only constructor sets this to false, so onPostExecute always takes the photo view
         * branch.
         */
        private final boolean reloadAfterSave;
        private final ProgressDialog progressDialog;

        SaveImageTask(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
            reloadAfterSave = false;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Saving image...Please wait");
        }

        @Override
        protected final Boolean doInBackground(Void... voids) {
            // A null file or a null bitmap both end as FALSE, which shows the "not saved" toast.
            if (file != null) {
                File target;
                try {
                    target = new File(file.getPath());
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
                if (bitmap != null) {
                    try {
                        OutputStream stream = new BufferedOutputStream(new FileOutputStream(target));
                        // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                        return Boolean.TRUE;
                    } catch (Exception ignored) {
                    }
                }
            }
            return Boolean.FALSE;
        }

        @Override
        protected final void onPostExecute(Boolean saved) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            // doInBackground only ever returns TRUE or FALSE, so unboxing here cannot fail on
            // null.
            if (saved) {
                if (reloadAfterSave) {
                    activity.showToast(0, "Image saved...");
                    activity.refreshPage(activity.getCurrentPage());
                } else {
                    ImageView view = activity.getPhotoView();
                    if (view != null) {
                        view.setImageBitmap(bitmap);
                    }
                    EditText text = activity.getPhotoNameField();
                    if (text != null) {
                        File savedFile = file;
                        // The text field gets only the file name, without its directory.
                        text.setText(savedFile.getName());
                        text.getText().toString();
                        savedFile.getPath();
                    }
                }
            } else {
                activity.showToast(0, "Image not saved, please try again...");
            }
            progressDialog.dismiss();
        }

        @Override
        protected final void onPreExecute() {
            progressDialog.show();
        }
    }

    /**
     * Counts an asset's direct children and sums their values.
     */
    final class AssetContents {
        private double totalValue;
        private int count;
        private String summary;
        private List<Pelvazo> children;

        AssetContents(Pelvazo pelvazo) {
            ArrayList list = AssetBaseActivity.this.getChildAssets(pelvazo);
            count = isListEmpty(list) ? 0 : list.size();
            // summary stays null when the asset has no children, so callers must handle a null
            // summary.
            if (count > 0) {
                summary = androidx.concurrent.futures.a_2.a(new StringBuilder("contains ").append(count).append(" asset"),
                        count > 1 ? "s" : "", ", worth ");
            }
            children = list;
        }

        final List<Pelvazo> getChildren() {
            return children;
        }

        public final int getCount() {
            return count;
        }

        public final String getSummary() {
            return summary;
        }

        // Sums the values of the given assets and, recursively, of the assets they contain
        final double computeTotalValue(List<Pelvazo> list) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            // For an empty or null list the method returns the last stored total, which is 0.0
            // until a non-empty list has been summed.
            if (!isListEmpty(list)) {
                double total = 0.0;
                for (Pelvazo pelvazo : list) {
                    String pelvazo_valu = pelvazo.getPelvazo_valu();
                    double value;
                    // A missing value counts as 0. A non-numeric value makes parseDouble throw
                    // NumberFormatException out of this method.
                    if (isNullOrEmpty(pelvazo_valu)) {
                        value = 0.0;
                    } else {
                        value = Double.parseDouble(pelvazo_valu);
                    }
                    pelvazo.getPelvazo_name();
                    ArrayList nested = activity.getChildAssets(pelvazo);
                    if (!isListEmpty(nested)) {
                        // Each child adds its own value plus everything nested under it. For
                        // example, a parent worth 100 holding children worth 20 and 30 adds 150.
                        total += value + computeTotalValue(nested);
                        continue;
                    }
                    total += value;
                }
                // Only the outermost call's result remains in the field, because it is assigned
                // last.
                totalValue = total;
            }
            return totalValue;
        }
    }

    private final class CacheLoaderTask extends AsyncTask<File, Void, Void> {
        private String cacheName = "assets";
        /**
         * 125829120 bytes is 120 × 1024 × 1024, which is 120 MiB.
         */
        private int cacheSize = 125829120;

        CacheLoaderTask() {}

        @Override
        protected final Void doInBackground(File... files) {
            // The cache is created while holding the lock that other threads wait on. notifyAll
            // must be called while holding that monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (AssetBaseActivity.this.lock) {
                try {
                    AssetBaseActivity activity = AssetBaseActivity.this;
                    activity.imageCache = new DiskImageCache(activity, cacheName, cacheSize, Bitmap.CompressFormat.PNG);
                } catch (Exception ignored) {
                }
                // Wake up anyone waiting for the image cache
                AssetBaseActivity.this.lock.notifyAll();
            }
            return null;
        }
    }

    private final class SaveAuditDetailTask extends AsyncTask<Void, Void, Void> {
        private boolean success;
        private JSONObject response = ResponseUtils.createResponse(null);
        private Asauh header;
        private Asaud detail;
        private boolean isNew;
        private List<Pelvazo> assets;
        private String action;
        private int requestType;
        private AuditAssetsDialog dialog;
        private boolean finishAfterSave;
        private ProgressDialog progressDialog;

        SaveAuditDetailTask(Asauh header, Asaud detail, List<Pelvazo> assets, String action, boolean isNew,
                AuditAssetsDialog dialog, boolean finishAfterSave) {
            this.header = header;
            this.detail = detail;
            this.isNew = isNew;
            this.assets = assets;
            this.action = action;
            // The request type is always 0 for this task.
            requestType = 0;
            this.dialog = dialog;
            this.finishAfterSave = finishAfterSave;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                // A new record starts at version 1; an existing one is sent with its stored
                // version.
                int version = isNew ? 1 : detail.getAsaud_vrsn();
                detail.setAsaud_vrsn(version);
                detail.setAsaud_cltc(activity.session.getClientId());
                detail.setAsaud_usrc(activity.session.getUserId());
                // If posting throws, response keeps the empty response created above, so
                // showErrorResponse still gets a non-null object.
                response = AssetBaseActivity.this.postAuditDetails(header, detail, assets, action, requestType);
                // Success requires the status to equal "SUCCESS" exactly, including case.
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    // The local audit detail row is updated only for REMOVEASSET, matched ignoring
                    // case. The data is synced for every successful action.
                    if (action.equalsIgnoreCase("REMOVEASSET")) {
                        activity.auditDetailDao.update(detail);
                    }
                    AssetBaseActivity.this.syncData("Audit", false, false, false, true);
                    activity.dataChanged = true;
                }
            } catch (Exception e) {
                activity.dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            activity.dismissDialogSafely(progressDialog);
            if (!success) {
                activity.showErrorResponse(response);
            } else {
                // The dialog is dismissed before it is marked saved.
                activity.dismissDialogFragment(dialog);
                if (dialog != null) {
                    dialog.setSaved(true);
                }
                if (finishAfterSave) {
                    // -1 is Activity.RESULT_OK.
                    activity.finishWithResult(-1);
                }
                activity.onDataSaved();
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }
    }

    private final class SaveStatusTask extends AsyncTask<Void, Void, Void> {
        private boolean success;
        private JSONObject response = ResponseUtils.createResponse(null);
        private Assta status;
        private boolean isNew;
        private boolean finishAfterSave;
        private androidx.fragment.app.l_2 dialog;
        private ProgressDialog progressDialog;

        SaveStatusTask(Assta status, boolean isNew, boolean finishAfterSave, StatusEditDialog dialog) {
            this.status = status;
            this.isNew = isNew;
            this.finishAfterSave = finishAfterSave;
            this.dialog = dialog;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                int version = isNew ? 1 : status.getAssta_vrsn();
                status.setAssta_vrsn(version);
                status.setAssta_cltc(activity.session.getClientId());
                status.setAssta_usrc(activity.session.getUserId());
                response = activity.postRecord(AppConstants.ASSTA_TABLE[1], status, isNew);
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    // The record is stored locally from the server's reply, not from the object
                    // that was sent. If Gson returns null, the task still counts as a success, but
                    // nothing is stored and dataChanged is left as it was.
                    Assta saved = new Gson().fromJson(response.get("response").toString(), Assta.class);
                    if (saved != null) {
                        if (isNew) {
                            // For new rows, the id assigned by the server is recorded before the
                            // local insert.
                            activity.setNewRecordId(saved.get_id());
                            activity.statusDao.insert(saved);
                            activity.dataChanged = true;
                        } else {
                            activity.statusDao.update(saved);
                            activity.dataChanged = true;
                        }
                    }
                }
            } catch (Exception e) {
                activity.dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            activity.dismissDialogSafely(progressDialog);
            if (!success) {
                activity.showErrorResponse(response);
            } else {
                activity.dismissDialogFragment(dialog);
                if (finishAfterSave) {
                    activity.finishWithResult(-1);
                }
                activity.onDataSaved();
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }
    }

    private final class SaveAuditHeaderTask extends AsyncTask<Void, Void, Void> {
        private boolean success;
        private JSONObject response = ResponseUtils.createResponse(null);
        private Asauh header;
        private boolean isNew;
        private boolean finishAfterSave;
        private androidx.fragment.app.l_2 dialog;
        private ProgressDialog progressDialog;

        SaveAuditHeaderTask(Asauh header, boolean isNew, AuditEditDialog dialog) {
            this.header = header;
            this.isNew = isNew;
            // This task never finishes the activity, because the only constructor sets this flag
            // to false.
            finishAfterSave = false;
            this.dialog = dialog;
            progressDialog = new ProgressDialog(AssetBaseActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.setCancelable(false);
        }

        @Override
        public final Void doInBackground(Void... voids) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            try {
                int version = isNew ? 1 : header.getAsauh_vrsn();
                header.setAsauh_vrsn(version);
                header.setAsauh_cltc(activity.session.getClientId());
                header.setAsauh_usrc(activity.session.getUserId());
                response = activity.postRecord(AppConstants.ASAUH_TABLE[1], header, isNew);
                success = response.get("status").toString().equals("SUCCESS");
                if (success) {
                    // As with statuses, the local audit header is replaced with the server's
                    // reply, including its id and version.
                    Asauh saved = new Gson().fromJson(response.get("response").toString(), Asauh.class);
                    if (saved != null) {
                        if (isNew) {
                            activity.setNewRecordId(saved.get_id());
                            activity.auditDao.insert(saved);
                        } else {
                            activity.auditDao.update(saved);
                        }
                        activity.dataChanged = true;
                    }
                }
            } catch (Exception e) {
                activity.dataChanged = false;
                success = false;
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            AssetBaseActivity activity = AssetBaseActivity.this;
            activity.dismissDialogSafely(progressDialog);
            if (!success) {
                activity.showErrorResponse(response);
            } else {
                activity.dismissDialogFragment(dialog);
                if (finishAfterSave) {
                    activity.finishWithResult(-1);
                }
                activity.onDataSaved();
            }
        }

        @Override
        public final void onPreExecute() {
            AssetBaseActivity.this.showDialogSafely(progressDialog);
        }
    }
}
