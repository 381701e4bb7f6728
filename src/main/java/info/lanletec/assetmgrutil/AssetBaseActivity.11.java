package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import app.data.ascus.AscusDao;
import app.db.asloc.AslocDao;
import data.store.AsaudAslsiDao;
import pelvazo.store.PelvazoDao;
import app.data.dao.AsauhAslstDao;
import auditdb.NotificationDao;
import categorydb.CategoryLocalDao;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import eventdb.EventDao;
import exportdb.ExportColumn;
import info.lanletec.assetmgrutil.FileExporter;
import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import mediadb.MediaDao;

/**
 * Base activity shared by the app's screens.
 */
public abstract class AssetBaseActivity extends AppCompatActivity {

    public static final String KEY_CREATE_NEW = "com.assetmgr.NEW";

    /**
     * Request code for opening a detail screen in create mode, used together with an id of -1 and
     * KEY_CREATE_NEW.
     */
    private static final int REQUEST_CREATE_NEW_ASSET = 15;
    private static final int REQUEST_EDIT_ASSET = 30;

    protected static final String PREF_GRIDVIEW_STYLE_KEY = "com.assetmgr.PREF_GRIDVIEW_STYLE_KEY";

    protected static final String LISTVIEW_STYLE = "LISTVIEW";
    protected static final String GRIDVIEW_STYLE = "GRIDVIEW";
    protected static final String GRIDVIEW2_STYLE = "GRIDVIEW2";

    protected static final String REQUEST_CODE_EXTRA = "com.assetmgr.PASSED_IN_REQUEST_CODE";
    /**
     * These codes and REQUEST_CAMERA_TAKE_A_FIELD_PICTURE are told apart by the switch in
     * onRequestPermissionsResult, so they must stay distinct.
     */
    private static final int REQUEST_STORAGE_PERMISSION_RESPONSE = 1;
    private static final int REQUEST_STORAGE_PERMISSION = 2;
    private static final int REQUEST_CAMERA_TAKE_A_FIELD_PICTURE = 0X3;

    protected androidx.appcompat.widget.Toolbar toolbar;
    protected boolean hasSelection;
    protected int currentCount;
    protected androidx.appcompat.view.b_2 actionMode;
    protected PelvazoDao assetDao;
    protected AslocDao cursorHelper;
    protected AscusDao categoryRepo;
    protected NotificationDao groupFilter;
    protected AsauhAslstDao listRepo;
    protected AsaudAslsiDao assetLinkHelper;
    protected EventDao eventDao;
    protected MediaDao attachRepo;
    protected CategoryLocalDao permissionRepo;

    protected int selectedId;
    protected int locationId;
    protected File[] attachmentFiles;
    protected int requestCode;
    private String pendingSubject;
    private String pendingPath;
    protected AslocCounter itemHelper;
    protected AlertDialog alertDialog2;
    protected EditText inputField;
    private EditText searchInput;
    protected SearchView searchView;
    protected FileExporter listAdapter2;

    protected ActivityReports.ReportExportTask reportHelper;
    protected int columnIndex2;
    private String searchQuery;

    private int imageFilterType;
    private int editPosition;
    private int previewAssetId;

    private Pelvazo currentAsset;
    String assetType;
    private int assetIndex;
    private List<Pelvazo> pelvazoList2;
    private Asmda currentMedia;
    private Assta currentStatus;
    private MenuItem optionsMenuItem;

    private String assetNameFilter;
    private String barcodeQuery;
    private String attachType;

    protected StorageManager fileStore;
    protected TextView emptyMessageView;
    protected ActivityMainn.BackupRestoreTask drawerState;
    protected ExportColumn listAdapter;
    protected SharedPreferences prefs;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onStop is final, so subclasses cannot hook into it.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This clears focus from the search field each time the screen comes back to the
        // foreground.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_asset_add_general) {
            // The main screen passes request code 12 and every other screen passes
            // REQUEST_CREATE_NEW_ASSET (15). An id of -1 with KEY_CREATE_NEW means there is no
            // existing record.
            showAddMenu(((this instanceof ActivityMainn) ? 12 : 15), -1, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.menu_action_view_notifications) {
            // Any failure to start the notifications screen is ignored, and the item is still
            // reported as handled.
            try {
                Intent intent = new Intent(this, ActivityNotifications.class);
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (itemId == R.id.action_asset_refresh) {
            onSyncFinished();
            return true;
        } else if (itemId == R.id.action_category_add) {
            openAscatDetails(REQUEST_CREATE_NEW_ASSET, -1, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_search) {
            onSearchRequested();
            return true;
        } else if (itemId == R.id.action_asset_location_add) {
            openAslocDetails(REQUEST_CREATE_NEW_ASSET, -1, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_status_add) {
            showAssetDetailsDialog(null, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_audit_add) {
            showAsauhDetails(null, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_list_add) {
            showListDialog(null, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_item_add_general) {
            openAssetDetails(REQUEST_CREATE_NEW_ASSET, -1, KEY_CREATE_NEW, String.valueOf(currentCount));
            return true;
        } else if (itemId == R.id.action_item_edit_existing) {
            showAddMenu(REQUEST_EDIT_ASSET, selectedId, "com.assetmgr.EDIT");
            return true;
        } else if (itemId == R.id.action_item_add_dots) {

            // The request code also goes into the intent under REQUEST_CODE_EXTRA, so the launched
            // screen receives the same code that the result comes back with: 10 from the main
            // screen, 25 from the asset list.
            if (this instanceof ActivityMainn) {
                Intent intent = new Intent(this, ActivityAssetSearch.class);
                intent.putExtra(REQUEST_CODE_EXTRA, 10);
                startActivityForResult(intent, 10);

            } else if (this instanceof ActivityAssetList) {
                // When the stored flag says a search screen is already running, this screen
                // finishes instead of opening another one. A missing flag counts as false.
                final boolean isRunning = prefs.getBoolean("isSearchActivityStillRunning", false);
                if (!isRunning) {
                    Intent intent = new Intent(this, ActivityAssetSearch.class);
                    intent.putExtra(REQUEST_CODE_EXTRA, 25);
                    startActivityForResult(intent, 25);
                } else {
                    // Other activity types get no action for this item but still report it as
                    // handled.
                    finish();
                }
            }
            return true;
        } else if (itemId == R.id.action_item_sync_extras) {
            refreshStacTotal(selectedId);
            return true;
        } else if (itemId == R.id.action_asset_log) {
            showAddMenu(REQUEST_EDIT_ASSET, selectedId, KEY_CREATE_NEW);
            return true;
        } else if (itemId == R.id.action_asset_move) {
            showMoveDialog(null);
            return true;
        } else if (itemId == R.id.action_asset_audit_view) {
            openAsmtlList(null, String.valueOf(selectedId));
            return true;
        } else if (itemId == R.id.action_asset_count) {
            startAssetTask();
            return true;
        } else if (itemId == R.id.action_asset_show_barcode) {
            showAssetBarcodeDialog();
            return true;
        } else if (itemId == R.id.action_asset_audit) {
            // If the lookup throws or returns an empty list, pelvazo stays null and the dialog is
            // opened with null.
            Pelvazo pelvazo = null;
            try {
                pelvazo = (Pelvazo) assetDao.findById(selectedId).get(0);
            } catch (Exception e) {
            }

            try {
                List lists = listRepo.listAll();
                // When no lists exist, the user is sent to add lists instead of to the audit
                // dialog.
                if (!isEmptyList(lists)) {
                    showAssetDialog(pelvazo, false);
                } else {
                    showAddListsDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (itemId == R.id.action_asset_edit) {
            // Same fallback as above: a failed lookup opens the edit dialog with a null asset.
            Pelvazo pelvazo = null;
            try {
                pelvazo = (Pelvazo) assetDao.findById(selectedId).get(0);
            } catch (Exception e) {
            }
            showAssetDialog(pelvazo, true);
            return true;
        } else if (itemId == R.id.menu_action_refresh) {
            reloadData(true);
            return true;
        } else if (itemId == R.id.action_import_data) {
            reloadData(false);
            return true;
        } else if (itemId == R.id.action_help) {
            onRefreshHook();
            return true;
        } else if (itemId == R.id.action_cancel) {
            confirmCancel();
            return true;
        } else if (itemId == R.id.action_delete) {
            // requestCode is set before confirmDelete is called, so the edit code is already in
            // place when the confirmation runs.
            requestCode = REQUEST_EDIT_ASSET;
            confirmDelete(0, null);
            return true;
        } else if (itemId == R.id.action_share) {
            shareFiles();
            return true;
        } else if (itemId == R.id.menu_item_play_audio) {
            assetNameFilter = "com.assetmgr.EDIT";
            showMediaDetails(currentMedia, "com.assetmgr.EDIT");
            return true;
        } else if (itemId == R.id.action_view_full_image) {
            final Asmda asmda = currentMedia;
            final MediaDetailsDialogFragment dialogFragmentMediaDetails = new MediaDetailsDialogFragment();
            final Bundle args = new Bundle();
            args.putParcelable("EXTRA_PARCELABLE_KEY", asmda);
            dialogFragmentMediaDetails.setArguments(args);
            dialogFragmentMediaDetails.show(getSupportFragmentManager(), "fragmentDialogDetailsMediaView");
            return true;
        } else if (itemId == R.id.settings_item_av_import_tab) {
            openFieldList();
            return true;
        } else if (itemId == R.id.action_listiew) {
            // The checkmark is toggled, but the chosen style is stored either way. onRefreshData
            // then redraws with it.
            if (item.isChecked()) item.setChecked(false);
            else item.setChecked(true);
            prefs.edit().putString(PREF_GRIDVIEW_STYLE_KEY, LISTVIEW_STYLE).apply();
            onRefreshData();
            return true;
        } else if (itemId == R.id.action_gridview) {
            if (item.isChecked()) item.setChecked(false);
            else item.setChecked(true);
            prefs.edit().putString(PREF_GRIDVIEW_STYLE_KEY, GRIDVIEW_STYLE).apply();
            onRefreshData();
            return true;
        } else if (itemId == R.id.action_gridview2) {
            if (item.isChecked()) item.setChecked(false);
            else item.setChecked(true);
            prefs.edit().putString(PREF_GRIDVIEW_STYLE_KEY, GRIDVIEW2_STYLE).apply();
            onRefreshData();
            return true;
        } else if (itemId == R.id.action_size) {
            final String key = getString(R.string.pref_look_view_key_ui_size);
            // The stored boolean always matches the item's new checked state.
            if (item.isChecked()) {
                item.setChecked(false);
                prefs.edit().putBoolean(key, false).apply();
            } else {
                item.setChecked(true);
                prefs.edit().putBoolean(key, true).apply();
            }
            onRefreshData();
            return true;
        } else if (itemId == R.id.rest_settings_menu_rest) {

            final Toolbar toolbar = this.toolbar;
            // The popup is anchored to the toolbar field, so the toolbar must be set before this
            // item can be chosen.
            final PopupMenu anchor = new PopupMenu(this, toolbar);
            final Menu menu = anchor.getMenu();
            MenuInflater inflater = anchor.getMenuInflater();
            inflater.inflate(R.menu.menu_settings_restore_or_backup_actions, menu);

            anchor.setOnMenuItemClickListener(new MenuItemClickHandler(AssetBaseActivity.this));
            // enable icon
            try {
                // PopupMenu has no public switch for showing item icons, so this reaches its
                // private "mPopup" helper by reflection and calls setForceShowIcon(true) on it. If
                // the field or method is not found, the exception is swallowed and the menu still
                // opens, only without icons. The loop stops at the first field with that name.
                Field[] fields = PopupMenu.class.getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(anchor);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {

            }
            anchor.show();
            return true;
        } else if (itemId == R.id.action_backup1) {
            // While hasSelection is true, all three backup actions show the premium dialog and do
            // not run the action.
            if (hasSelection) showPremiumDialog(null, null);
            else onActivityResultHook(0);
            return true;
        } else if (itemId == R.id.action_backup2) {
            if (hasSelection) showPremiumDialog(null, null);
            else onActivityResultHook(1);
            return true;
        } else if (itemId == R.id.action_backup3) {
            if (hasSelection) showPremiumDialog(null, null);
            else onLoadComplete();
            return true;
        } else if (itemId == R.id.action_asmtl_help_premium_service
                || itemId == R.id.action_product_help_premium_service) {
            openWebAppPage(item.getTitle().toString(), null, true);
            return true;
        } else if (itemId == R.id.action_settings) {
            Intent intent = new Intent(this, ActivitySettings.class);
            startActivityForResult(intent, 160);
            return true;
        } else if (itemId == R.id.action_help2) {
            Intent intent = new Intent(this, ActivityWebContent.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_TAKE_A_FIELD_PICTURE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The granted branch picks its follow-up from the string in pendingPath. A
                    // value that matches no case does nothing.
                    switch (pendingPath) {
                        case "PERMISSIONS_CAMERA_CONTINUE_TAKE_A_FIELD_PICTURE": {
                            showImageSourceDialog(true);
                            break;
                        }
                    }
                } else {
                    showAlert(getString(R.string.alert_storage_title_permission),
                            getString(R.string.alert_storage_message_permission_denied_camera));
                }
                return;
            }
            case REQUEST_STORAGE_PERMISSION_RESPONSE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A null pendingPath here means a granted result triggers no follow-up. Only a
                    // denial gives visible feedback.
                    if (pendingPath != null) {
                        switch (pendingPath) {
                            case "PERMISSIONS_CONTINUE_SHARE_BACKUP_FILE": {
                                shareFiles();
                                break;
                            }
                            case "PERMISSIONS_STORAGE_CONTINUE_BACKUP_RESTORE": {
                                onDataRefreshed();
                                break;
                            }
                        }
                    }
                } else {
                    showAlert(getString(R.string.alert_storage_title_permission), getString(R.string.alert_storage_message_permission_denied_storage));
                }
                return;
            }
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    switch (pendingPath) {
                        case "PERMISSIONS_CONTINUE_SHARE_BACKUP_FILE": {
                            shareFiles();
                            break;
                        }
                        case "PERMISSIONS_STORAGE_CONTINUE_BACKUP_RESTORE": {
                            onDataRefreshed();
                            break;
                        }
                    }
                } else {
                    showAlert(getString(R.string.alert_storage_title_permission),
                            getString(R.string.alert_storage_message_permission_denied));
                }
                return;
            }
        }
    }

    /**
     * This does nothing on a null dialog, on one that is not showing, or while the activity is
     * finishing.
     */
    protected final void closeDialog(final Dialog dialog) {
        if (!isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The base version returns null, so callers must handle a null list.
     */
    protected List getItems2() {
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    protected final void showAssetItemsPreview(final Pelvazo asset) {
        final AssetBaseActivity c = this;
        // The selected id is copied when the preview starts, so later changes to selectedId do not
        // change which asset was previewed.
        previewAssetId = selectedId;

        // This local task keeps a reference to the activity (c) until it finishes. The
        // StaticFieldLeak warning is suppressed for that reason.
        class AssetItemTask extends AsyncTask<Void, Void, Void> {
            ProgressDialog progressDialog;
            String text = "";
            double totalSum = 0.0;

            AssetItemTask() {
                super();
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(c);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading preview...");
                c.showDialogSafely(progressDialog);
            }

            @Override
            protected Void doInBackground(Void[] v) {
                // With no attached items, text stays empty and the dialog opens on a blank page.
                ArrayList<Pelvazo> assetItems = findAttachments(asset);
                if (!isEmptyList(assetItems)) {

                    // Items are sorted by PelvazoNameComparator before the rows are written, so the
                    // table order follows that comparator.
                    Collections.sort(assetItems, new PelvazoNameComparator());
                    String value = asset.getPelvazo_valu();
                    isBlankString(value);
                    text += "<style>table{border-collapse:collapse;width:100%}table td{border:1px solid #ccc;padding:8px;}</style>";
                    // Names are HTML-encoded because they go straight into markup that is loaded
                    // into a WebView with JavaScript turned on.
                    text += "<div style='margin:10px'><h3>Items inside asset: " + TextUtils.htmlEncode(String.valueOf(asset.getPelvazo_name())) + "<br>" + formatCurrencyText(value) + "</h3><table>";

                    for (Pelvazo a : assetItems) {
                        String val = a.getPelvazo_valu();
                        // A blank stored value counts as 0, both for the row and, below, for each
                        // sub-item.
                        if (isBlankString(val)) {
                            val = "0";
                        }
                        AssetSummary assetSummary = new AssetSummary(a);
                        double subSum = assetSummary.computeTotalValue(assetSummary.getAssets());
                        int count = assetSummary.getCount2();
                        double src = Double.parseDouble(val);
                        // A row's value is the asset's own value plus the value of the assets
                        // nested in it, but only when it has any. For example, own value 100 with
                        // two nested assets worth 50 gives a row of 150, labelled "value includes
                        // 2 assets, worth 50".
                        double sum = count > 0 ? subSum + src : src;
                        String countInfo = "";
                        if (count > 0) {
                            String worth = formatCurrency(subSum);
                            countInfo = "value includes " + assetSummary.getCount2() + " asset";
                            countInfo += count > 1 ? "s" : "";
                            countInfo += ", worth " + worth;
                        }
                        text += "<tr><td style='width:75%;'>" + TextUtils.htmlEncode(String.valueOf(a.getPelvazo_name()));
                        if (count > 0) {
                            text += "<span style='font-size:12px'><br> - " + countInfo;
                            ArrayList<Pelvazo> itemsSub = findAttachments(a);
                            if (!isEmptyList(itemsSub)) {
                                text += "<ul>";
                                for (Pelvazo subitem : itemsSub) {
                                    double x = isBlankString(subitem.getPelvazo_valu()) ? 0 : Double.parseDouble(subitem.getPelvazo_valu());
                                    text += "<li>" + TextUtils.htmlEncode(String.valueOf(subitem.getPelvazo_name())) + " (" + formatCurrency(x) + ")</li>";
                                }
                                text += "</ul>";
                            }
                            text += "</span>";
                        }
                        text += "</td><td style='text-align:right;' valign='top'>" + formatCurrency(sum) + "</td></tr>";
                        // The grand total adds up the row sums, so nested values are counted once
                        // for each row they belong to.
                        totalSum += sum;
                    }
                    text += "<tr><td align='right'><b>Total</b><td align='right'><b>" + formatCurrency(totalSum) + "</b></td></tr>";
                    text += "</table></div>";
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                try {
                    final ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    FrameLayout layout = new FrameLayout(c);
                    layout.setLayoutParams(params);
                    final ProgressBar progressBar = new ProgressBar(c);
                    FrameLayout.LayoutParams progressBarLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER);
                    progressBar.setLayoutParams(progressBarLp);
                    WebView webView = new WebView(c);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new ProgressHidingWebViewClient(progressBar));
                    webView.setLayoutParams(params);
                    layout.addView(webView);
                    layout.addView(progressBar);
                    // The page is built entirely in memory and loaded as UTF-8 HTML. No URL is
                    // fetched.
                    webView.loadData(this.text, "text/HTML;charset=utf-8", "UTF-8");
                    AlertDialog.Builder b = new AlertDialog.Builder(c);
                    b.setView(layout);
                    b.setCancelable(false);
                    // The Print button is offered only when hasSelection is false. The other two
                    // buttons are always shown.
                    if (!hasSelection) {
                        b.setPositiveButton("Print", new ConfirmDeleteListener(this));
                    }
                    b.setNegativeButton("View assets", new ActivityRequestListener(this));
                    b.setNeutralButton(getString(R.string.dialog_list_button_close), new CancelDialogListener());
                    b.create().show();
                    // The progress dialog is closed only after the result dialog is showing, so
                    // the screen never sits without a dialog in between.
                    c.closeDialog(progressDialog);
                } catch (Exception e) {
                    // skip
                }
            }
        }
        ;
        final AssetItemTask task = new AssetItemTask();
        task.execute();
    }

    protected final void setSearchField(EditText searchInput2) {
        searchInput = searchInput2;
    }

    /**
     * A null title leaves the dialog without one. The new dialog replaces whatever alertDialog2
     * held before.
     */
    protected final void showAlert(String title, String msg) {
        final AlertDialog.Builder b = new AlertDialog.Builder(this);
        if (title != null) {
            b.setTitle(title);
        }
        b.setMessage(msg);
        b.setPositiveButton("OK", new DialogDismissListener());
        alertDialog2 = b.create();
        this.showDialogSafely(alertDialog2);
    }

    /**
     * Unlike closeDialog, this does not check whether the fragment is showing, only that the
     * activity is not finishing.
     */
    protected final void closeFragmentDialog(final DialogFragment dialog) {
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    protected final Pelvazo getSelectedAsset() {
        return currentAsset;
    }

    protected final String getItemTypeLabel() {
        // Only filter type 4 gives the category label. Every other value, including 0, gives the
        // asset label.
        return imageFilterType == 4 ? "Category images only" : "Asset images only";
    }


    /**
     * This returns true only if at least one linked Aslsi row has a positive lstc. An empty result
     * gives false, and so does any exception, including a null asset.
     */
    protected final boolean hasLinkedItems(Pelvazo asset) {
        try {
            List<Aslsi> items = new ArrayList();
            ArrayList<Aslsi> local_items = assetLinkHelper.getAslsiByAscd(asset.get_id());
            if (!isEmptyList(local_items)) {
                for (Aslsi a : local_items) {
                    if (a.getAslsi_lstc() > 0) {
                        items.add(a);
                    }
                }
            }
            return !isEmptyList(items);
        } catch (Exception e) {
            // skip
        }
        return false;
    }

    protected final void setSelectedMenuItem(MenuItem item) {
        optionsMenuItem = item;
    }

    /**
     * The dismiss flag becomes showCancel, so true adds a close button that only dismisses the
     * dialog.
     */
    protected final void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener, boolean dismiss) {
        showDialogWithButtons(title, message, listener, dismiss, null, null);
    }

    protected final void showChoiceDialog(final String title, final String[] data) {
        try {
            final AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(title);
            b.setItems(data, new MediaItemMenuListener(this, data))
                    .setNegativeButton(getString(R.string.dialog_list_button_close), new DismissDialogListener6());
            b.show();
        } catch (Exception e) {
            // skip
        }

    }

    /**
     * This wraps currentMedia in a one-element list and returns the first copied file, or null
     * when nothing was copied.
     */
    protected final File findBackupFile(String format) {
        ArrayList<Asmda> items2 = new ArrayList<>();
        items2.add(currentMedia);
        List<File> files = copyAttachmentsToCache(format, items2);
        if (!isEmptyList(files)) {
            return files.get(0);
        }
        return null;
    }

    protected final String getStorageName() {
        String s = "";
        // Codes 100001 through 100005 each map to one label. Any other value gives an empty
        // string.
        if (assetIndex == 100001) {
            s = "Local Drive";
        } else if (assetIndex == 100002) {
            s = "Google Drive";
        } else if (assetIndex == 100003) {
            s = "Dropbox";
        } else if (assetIndex == 100004) {
            s = "OneDrive";
        } else if (assetIndex == 100005) {
            s = "Box";
        }
        return s;
    }

    protected final boolean isDarkMode() {
        boolean isDarkMode = false;
        try {
            int nightModeFlags =
                    getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;

            // Only UI_MODE_NIGHT_YES counts as dark. An undefined night mode is treated as light.
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    isDarkMode = true;
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    break;
            }
        } catch (Exception e) {
            // skip
        }
        return isDarkMode;
    }

    protected final void handleScanResult(int requestCode2, int resultCode2, Intent intent2) {
        try {
            // IntentIntegrator returns null when the request code is not its scan code, so
            // unrelated results fall through untouched.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode2, resultCode2, intent2);
            if (result != null) {
                final String s = result.getContents();
                // Blank contents, as from a cancelled scan, clear both the barcode query and the
                // text query. A scanned value replaces any earlier text query.
                if (isBlankString(s)) {
                    barcodeQuery = null;
                    searchQuery = null;
                } else {
                    barcodeQuery = s;
                    searchQuery = null;
                    _VOSearchOptions _VOSearchOptions = new _VOSearchOptions();
                    handleSearchResults(searchAssets(barcodeQuery, null), _VOSearchOptions, null);
                }
            }
        } catch (Exception e) {
            // skip
        }
        // This resets on every call, whether the scan matched, was blank or threw.
        columnIndex2 = 0;
    }

    public final void setSelectedAssets(ArrayList<Pelvazo> items) {
        pelvazoList2 = items;
    }

    /**
     * The positive button is always "OK" with the given listener. A negative button appears only
     * when showCancel is true, and it just dismisses the dialog when listener2 is null.
     */
    protected final void showDialogWithButtons(String title, String message, DialogInterface.OnClickListener listener, boolean showCancel, String buttonText, DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setMessage(message);

        String buttonLabel = buttonText;
        // A null or blank buttonText falls back to the standard close label.
        if (isBlankString(buttonLabel)) {
            buttonLabel = getString(R.string.dialog_list_button_close);
        }

        b.setPositiveButton("OK", listener);
        if (showCancel) {
            if (listener2 != null) {
                b.setNegativeButton(buttonLabel, listener2);
            } else {
                b.setNegativeButton(buttonLabel, new DialogDismissClickListener());
            }
        }
        alertDialog2 = b.create();
        // The dialog cannot be dismissed by back or by an outside tap, only by a button.
        alertDialog2.setCancelable(false);
        this.showDialogSafely(alertDialog2);
    }

    protected final void openMediaEditor(Asmda val, int typeId, String value) {
        // Records with an id of 0 or below are ignored.
        if (val.get_id() > 0) {
            setRecordId(val.get_id());
            // While an action mode is active, the tap is passed to onPendingChanged instead of
            // opening the editor.
            if (this.actionMode == null) {
                assetNameFilter = "com.assetmgr.EDIT";
                editPosition = typeId;
                currentAsset = currentAsset;
                currentMedia = val;

                // value must not be null. The badge labels are checked before the file-type tests,
                // and when nothing matches, attachType keeps its previous value.
                if (value.equals(getString(R.string.badge_photos))) {
                    attachType = "PHOTO";
                } else if (value.equals(getString(R.string.badge_documents))) {
                    attachType = "DOCUMENT";
                } else if (isMp4File(val.getAsmda_file())) {
                    attachType = "VIDEO";
                } else if (isMp3File(val.getAsmda_file())) {
                    attachType = "AUDIO";
                }
                showAddAttachmentOptions();
            } else {
                onPendingChanged(val.get_id());
            }
        }
    }
}
