package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AssetBaseActivity extends AppCompatActivity {
    protected int pageNumber;
    private int requestCodeId;
    private boolean includeSubCategories;
    protected EditText searchInput;
    private boolean includeSubLocations;
    protected EditText assetInput;
    protected int cardMarginLarge;
    private String pendingAssetName;
    protected EditText categoryInput;
    protected NavigationHelper navigationHelper;
    protected EditText locationInput;
    protected EditText statusInput;
    protected int count;
    protected int imageHeight;
    protected boolean detailsShown;
    private String sortField;
    protected SwipeRefreshLayout refreshLayout;
    private int actionType;
    protected ViewPager pager;
    protected int operationCode;
    protected File photoFile;
    protected int selectedId;
    protected Spinner filterSpinner;
    private String notes;
    private ColorListAdapter dataHelper;
    private ArrayList matchingAssets;
    protected int targetId;
    protected String currentTitle2;
    private String actionPrefix;
    private String pendingSubject;
    private String actionType2;
    protected AuditAndListLocalDaos.AuditDao assetAdapter;
    private String actionSuffix;
    protected AuditDetailLocalDaos.AuditDetailDao adapterHelper;
    protected MaintenanceLocalDaos.MaintenanceDao maintenanceRepo;
    protected AssetLocalDaos.AssetDao assetDao;
    private LinearLayout container;
    protected CategoryLocalDaos.CategoryDao categoryDao;
    private String itemType;
    private ActionMode actionMode;
    protected LocationLocalDaos.LocationDao locationDao;
    private String deleteTableName;
    protected StatusLocalDaos.StatusDao statusDao;
    private String deleteItemType;
    String assetType;
    protected MediaLocalDaos.MediaDao attachRepo;
    private int cachedId;
    protected AsfldListAdapter listAdapter;
    protected AuditAndListLocalDaos.AuditDao listDao;
    protected PackageInfoProvider.AppInfo appInfo;
    private Asmda currentMedia;
    protected AuditDetailLocalDaos.AuditDetailDao listDetailDao;
    protected AppPrefs session;
    private String dateText;
    protected SupplierLocalDaos.SupplierDao supplierDao;
    private String timeText;
    protected TextView statsTitleView;
    protected TextView emptyView;
    protected FieldLocalDaos.FieldDao fieldDao;
    private int lastSelection;
    private String searchQuery;
    protected FileExporter fileExporter;
    protected int assetId;
    protected boolean hasPendingChange;
    protected int categoryId;
    protected AlertDialog alertDialog;
    protected int locationId;
    protected int margin;
    protected int statusId;
    private String pendingTitle;

    /** Opens the details dialog for a status. */
    protected final void showAssetDetailsDialog(Assta assetRecord, String screenMode) {
        // Any failure to build or show the dialog is ignored, and nothing is shown.
        try {
            StatusDetailsDialog dialog = new StatusDetailsDialog();
            Bundle args = new Bundle();
            args.putString("com.assetmgr.SCREEN_MODE", screenMode);
            args.putParcelable("EXTRA_PARCELABLE_KEY", assetRecord);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "fragmentDialogDetailsAssta");
        } catch (Exception e) {

        }
    }

    /** Re-tints a drawable when dark mode is active. */
    protected final void applyIconTint(Drawable icon) {
        if (icon == null) {
            return;
        }

        if (isDarkMode()) {
            // SRC_IN recolours the icon's pixels and keeps its alpha shape. Outside dark mode the
            // drawable is left as it is, and an earlier filter is not cleared.
            icon.setColorFilter(new PorterDuffColorFilter(ContextCompat
                    .getColor(this, 2131099722), PorterDuff.Mode.SRC_IN));
        }
    }

    /** Builds a media URL for a file inside a subfolder. */
    protected final String resolvePath(String folder, String fileName) {
        // File.separator is "/" on Android, so this gives the same form of path as
        // buildAttachmentPath.
        return buildMediaUrl(folder + File.separator + fileName);
    }

    /** Looks up the rows linked to the given asset; null on failure. */
    protected final ArrayList findAttachments(Pelvazo record) {
        try {
            return assetDao.findByAscd(record.get_id());
        } catch (Exception e) {

            // null means the lookup failed. An empty list means it succeeded with no rows, so
            // callers can tell them apart.
            return null;
        }
    }

    /** Resolves the display colour for a status ID. */
    protected final String getStatusColour(int statusId) {
        try {
            ArrayList statusRecords = statusDao.findById(statusId);
            if (!isEmptyList(statusRecords)) {
                String colour = ((Assta) statusRecords.get(0)).getAssta_colr();
                if (!isBlankString(colour)) {
                    // A purely numeric colour is parsed as an int and run through the padder with
                    // the "000000" template. Any other text is returned exactly as stored.
                    return NumberUtils.DirectoryValidator.isNumeric(colour)
                            ? NumberUtils.ZeroPadder.pad("000000", Integer.parseInt(colour))
                            : colour;
                }
            }
        } catch (Exception e) {

        }

        // Reached when the status row is missing, its colour is blank, or any lookup or parse
        // throws. The caller always gets a colour string.
        return getDefaultColour();
    }

    /** Hides the summary container. */
    protected final void hideSummaryBar() {
        // 8 is View.GONE, so the container takes no layout space.
        container.setVisibility(8);
    }

    /** Shows a category in its input field and stores its id. */
    protected void showCategory(Ascat category) {
        try {
            if (category != null) {
                // A null category clears both the id (to 0) and the text, so the filter is
                // removed. showLocationFilter and showAssetFilter follow the same rule.
                categoryId = category.get_id();
                categoryInput.setText(unwrapString(category.getAscat_name()));
            } else {
                categoryId = 0;
                categoryInput.setText(null);
            }
        } catch (Exception e) {

        }
    }

    /** Hook for subclasses; does nothing by default. */
    protected void onDataRefreshed() {
    }


    /** Saves the current search and selection state, then handles the given action. */
    protected final void beginStateChange(int actionType) {
        // The current search text is kept as the pending name and cleared before the action runs.
        // The selected id is remembered the same way.
        pendingAssetName = searchQuery;
        searchQuery = null;
        requestCodeId = selectedId;

        // Both include flags always take the same value. isSelectionActive and isEditingMode read
        // them.
        if (isSelectedIdListed()) {
            includeSubCategories = true;
            includeSubLocations = true;
        } else {
            includeSubCategories = false;
            includeSubLocations = false;
        }

        // The action is handled with null result data.
        handleActivityResult(actionType, null);
    }

    /** Builds the URL of a media file. */
    protected final String buildAttachmentPath(Asmda media, String folder) {
        // e.g. folder "img", record 12, file "a.jpg" gives "img/12/a.jpg", which is then passed to
        // buildMediaUrl.
        return buildMediaUrl(folder + "/" + media.getAsmda_recc() + "/" + media.getAsmda_file());
    }

    /**
     * Returns the distinct assets linked to a list/audit through audit details.
     * <p>
     * Each asset is included at most once, even if referenced by multiple audit rows.
     */
    public final ArrayList collectAssetsByAudit(int auditId) {
        ArrayList result = new ArrayList();
        ArrayList seenIds = new ArrayList();

        try {
            ArrayList audits = adapterHelper.getAsaudByAuhc(auditId);
            if (!isEmptyList(audits)) {
                for (int i = 0; i < audits.size(); i++) {
                    int assetId = ((Asaud) audits.get(i)).getAsaud_ascd();

                    ArrayList assetRecords = assetDao.findById(assetId);
                    // Audit rows whose asset no longer exists are skipped silently.
                    if (!isEmptyList(assetRecords)) {
                        Pelvazo asset = (Pelvazo) assetRecords.get(0);

                        // The asset row is fetched before the duplicate check, so a repeated id
                        // still costs a query. The first occurrence fixes the position in the
                        // result. contains() compares boxed Integers by equals, so matching ids
                        // are found.
                        if (!seenIds.contains(assetId)) {
                            result.add(asset);
                            seenIds.add(assetId);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // On an exception the assets collected so far are returned, not an empty list.
        return result;
    }

    /** Returns the app's default accent colour as a hex string. */
    protected final String getDefaultColour() {
        String colour = Integer.toHexString(ContextCompat.getColor(this, 2131099720));
        // Integer.toHexString of an ARGB colour gives 8 digits when alpha is nonzero, so the alpha
        // byte is cut off, e.g. 0xFF3F51B5 gives "ff3f51b5", returned as "3f51b5". A colour with
        // zero alpha has no leading zeros and comes back shorter, unchanged.
        return colour.length() == 8 ? colour.substring(2, colour.length()) : colour;
    }

    /** Stops the swipe-to-refresh indicator. */
    protected final void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Listens for selection changes on the filter spinner and stores the
     * value of the selected item.
     */
    protected final void bindStatusSpinner() {
        try {
            // With no matchingAssets the spinner gets no listener, so currentTitle2 is not
            // updated.
            if (matchingAssets == null) {
                return;
            }

            filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
                    _VONameValuePair selected = dataHelper.getItem(pos);
                    // currentTitle2 holds the value of the chosen pair, or null when the adapter
                    // has no item at that position.
                    currentTitle2 = (selected != null) ? selected.getValue() : null;
                }
                @Override
                public final void onNothingSelected(AdapterView parent) { }
            });

            dataHelper.notifyDataSetChanged();

        } catch (Exception e) {
        }
    }

    /**
     * Sets the title label and shows the subtitle label only when it has text.
     */
    protected final void updateLabels(String c, String str) {
        if (statsTitleView != null) {
            // Both updates are posted with runOnUiThread, so this method can be called off the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    statsTitleView.setText(c);
                }
            });
        }

        if (emptyView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A blank subtitle hides the view instead of showing empty text.
                    if (!isBlankString(str)) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(str);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows the image of the given view in a zoomable dialog.
     */
    protected final void showImagePreview(String name, ImageView imageView, ArrayAdapter adapter) {
        if (imageView == null || adapter == null) {
            return;
        }

        try {

            // Only BitmapDrawable content works. Another drawable type or a null drawable throws,
            // and nothing is shown.
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();

            if (bitmap != null) {
                LinearLayout dialogLayout = new LinearLayout(this);
                dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                TouchImageView touchImageView = new TouchImageView(this);
                touchImageView.setImageBitmap(bitmap);
                // The zoomable image fills the width and uses imageHeight as its height.
                dialogLayout.addView(touchImageView, LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(name);
                builder.setView(dialogLayout);
                builder.setPositiveButton("Close", new CancelDialogClickListener());
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Formats a comma-separated drilldown path into a readable filter breadcrumb.
     */
    protected final String buildDrilldownPath(String filterTitle, String drillDown) {
        // The drilldown path must start with a comma and hold "key~value" parts, e.g. filterTitle
        // "Active" and ",51~7,52~3" give "Active\nDrilled down into category: <name of 7> ->
        // location: <name of 3>".
        if (isBlankString(drillDown) || !drillDown.startsWith(",")) {
            return null;
        }

        String result = filterTitle + (isBlankString(filterTitle) ? "" : "\n") + "Drilled down into ";

        try {
            String[] parts = drillDown.substring(1).split(",");
            if (parts == null || parts.length == 0) {
                return result;
            } else {
                for (int i = 0, lenj = parts.length; i < lenj; i++) {
                    String part = parts[i];
                    String[] kv = part.split("~");
                    if (kv == null || kv.length == 0) {

                    } else {
                        String key = kv[0];
                        // A part without "~", or with a non-numeric key or value, throws here. The
                        // catch then makes the whole breadcrumb null, not just that part.
                        String value = kv[1];
                        int intKey = Integer.parseInt(key);
                        int c = Integer.parseInt(kv[1]);

                        // The arrow depends on the position in the parts array, not on what has
                        // been written. A key with no matching case appends nothing at all.
                        String arrow = (i < parts.length - 1) ? " -> " : ""; // Add arrow except for last item

                        switch (intKey) {
                            case 3:
                                result += "Assets " + getString(2131886977) + arrow;
                                break;
                            case 4:
                                result += "Assets " + getString(2131886979) + arrow;
                                break;
                            case 5:
                                result += "Assets " + getString(2131886980) + arrow;
                                break;
                            case 2:
                                result += "Assets " + getString(2131886981) + arrow;
                                break;
                            case 6:
                                result += "Assets " + getString(2131886976) + arrow;
                                break;
                            case 7:
                                result += "Assets " + getString(2131886977) + arrow;
                                break;
                            case 9:
                                result += "Assets in asset: " + getAssetName(c);
                                break;
                            case 51:
                                result += "category: " + getCategoryName(c) + arrow;
                                break;
                            case 52:
                                result += "location: " + getLocationName(c) + arrow;
                                break;
                            case 53:
                                result += "status: " + getStatusName(c) + arrow;
                                break;
                            case 59:
                                result += "audit: " + getAslstName(c) + arrow;
                                break;
                            case 54:
                                result += "list: " + getAslstName(c) + arrow;
                                break;
                            case 55:
                                // The due date reaches the formatter as the decimal text of the
                                // parsed int, so any leading zeros in the stored value are gone.
                                result += "assets due on: " + formatDueDate(String.valueOf(c)) + arrow;
                                break;
                        }
                    }
                }
            }
            return result;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Returns the assets of the list that have no PHOTO attachment;
     * stops early once the given task is cancelled.
     */
    protected final ArrayList filterPhotoRecords(List records, AsyncTask owner) {
        ArrayList result = new ArrayList();
        try {
            for (Iterator it = records.iterator(); it.hasNext(); ) {
                Pelvazo asset = (Pelvazo) it.next();
                ArrayList attachments = loadAttachments(asset, "PHOTO");
                if (isEmptyList(attachments)) {
                    result.add(asset);
                }
                // Cancellation is checked after the current asset is handled, so that asset's
                // result is already in the list. A cancelled run returns a partial list.
                if (owner != null && owner.isCancelled()) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        // If records is null or an attachment lookup throws, whatever was collected so far is
        // returned.
        return result;
    }

    /** Builds an intent that opens this app's Play Store page. */
    protected final Intent buildPlayStoreIntent() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The store page is keyed by the running package name.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.getPackageName()));
        return intent;
    }

    protected final boolean isSelectionActive() {
        return includeSubCategories;
    }


    /** Displays a location filter. */
    protected void showLocationFilter(Asloc location) {
        try {
            if (location != null) {
                locationId = location.get_id();
                locationInput.setText(unwrapString(location.getAsloc_name()));
            } else {
                locationId = 0;
                locationInput.setText(null);
            }
        } catch (Exception e) {
        }
    }

    /** Stores the pending title. */
    public final void setPendingTitle(String value) {
        pendingTitle = value;
    }

    /**
     * Opens the "Backup/Restore to" picker dialog.
     */
    protected final void showBackupRestoreDialog(String c) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(2131493013, null, false);
            LinearLayout sdParent = (LinearLayout) dialogView.findViewById(2131296754);

            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(sdParent)
                    .setNegativeButton(getString(2131886109), new DismissListenerT())
                    .create();

            // Only operationCode 500 gives the Backup wording. Every other code gives Restore.
            String backupPart = (operationCode == 500) ? "Backup " : "Restore ";
            dialog.setTitle(new StringBuilder()
                    .append(backupPart)
                    .append("images for ")
                    .append(c)
                    .append(" using...")
                    .toString());

            GridView grid = (GridView) dialogView.findViewById(2131296752);
            grid.setAdapter(new StorageLocationAdapter(this, false));

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> l, View v, int i, long id) {
                    // Grid items are parsed as ints and compared with fixed values. A value
                    // matching neither branch just closes the dialog.
                    int selected = Integer.parseInt(grid.getItemAtPosition(i).toString());
                    int tab = -1;
                    if (selected == 2131689476){
                        tab = 100002;
                        setTabIndex(tab);

                    }
                    else if (selected == 2131689474){
                        tab = 100003;
                        setTabIndex(tab);
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();

            // The button is hidden after show(). A missing view throws, and the catch swallows it
            // after the dialog is already visible.
            View msgBtn = dialogView.findViewById(2131296753);
            msgBtn.setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }

    /** Shows delete confirmation and runs deletion in background. */
    protected final void confirmDelete(int i, final ActionMode mode) {
        if (ConnectivityUtils.ConnectivityChecker.isNetworkConnected(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Delete");
            // i == 0 means a single item, whose name is looked up from selectedId. Any other value
            // uses the plural wording.
            boolean flag = i == 0;
            String msg = "";
            try {
                // An actionType with no case leaves the message as just "Delete ". deleteItemType
                // and deleteTableName then keep the values from the previous call.
                switch (actionType) {
                    case 4:
                        if (flag) {
                            Ascat category = (Ascat) categoryDao.findById(selectedId).get(0);
                            msg = category.getAscat_name() + "? ";
                        } else {
                            msg = "the selected categories?";
                        }
                        deleteItemType = "Category";
                        deleteTableName = AppUtils.AppConstants.CATEGORIES_TABLE[1];
                        break;
                    case 8:
                        if (flag) {
                            Assta assta = (Assta) statusDao.findById(selectedId).get(0);
                            msg = assta.getAssta_name() + "? ";
                        } else {
                            msg = "the selected status(es)?";
                        }
                        deleteItemType = "Status";
                        deleteTableName = AppUtils.AppConstants.STATUSES_TABLE[1];
                        break;
                    case 22:
                        msg = "the selected attachment(s)?";
                        deleteItemType = "Media";
                        deleteTableName = AppUtils.AppConstants.MEDIA_TABLE[1];
                        break;
                    case 6:
                        if (flag) {
                            Asloc location = (Asloc) locationDao.findById(selectedId).get(0);
                            msg = location.getAsloc_name() + "? ";
                        } else {
                            msg = "the selected location(s)?";
                        }
                        deleteItemType = "Location";
                        deleteTableName = AppUtils.AppConstants.LOCATIONS_TABLE[1];
                        break;
                    case 1:
                    case 2:
                        msg = "the selected asset(s). \n\nAll attached images and events will also be deleted. ";
                        deleteItemType = "Asset";
                        deleteTableName = AppUtils.AppConstants.ASSETS_TABLE[1];
                        break;
                    case 29:
                        if (flag) {
                            msg = getAuditName(selectedId) + "? ";
                        } else {
                            msg = "the selected audit(s)?";
                        }
                        deleteItemType = "Audit";
                        deleteTableName = AppUtils.AppConstants.AUDITS_TABLE[1];
                        break;
                    case 28:
                        if (flag) {
                            msg = getAslstName(selectedId) + "? ";
                        } else {
                            msg = "the selected List(s)?";
                        }
                        deleteItemType = "List";
                        deleteTableName = AppUtils.AppConstants.LISTS_TABLE[1];
                        break;
                    case 17:
                    case -1:
                        msg = "the selected maintenance log(s)?";
                        deleteItemType = "Maintenance";
                        deleteTableName = AppUtils.AppConstants.MAINTENANCE_TABLE[1];
                        break;
                }
                // If a lookup throws, for example .get(0) on an empty result, this line is skipped
                // and the dialog shows no message.
                builder.setMessage("Delete " + msg);
            } catch (Exception e) {
            }

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                     // The delete fields have already been assigned before this task starts from
                     // the Yes button.
                     new DeleteItemsTask(mode).execute(new Void[0]);
                }
            });
            builder.setNegativeButton("Cancel", new DismissListenerK());
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // With no network connection no dialog is shown at all.
            checkConnection();
        }
    }

    protected final String getAuditName(int auditId) {
        // Ids of zero or less return "" without a query. The if without braces covers the whole
        // try.
        if(auditId > 0)
            try {
                ArrayList details = assetAdapter.findById(auditId);
                if (!isEmptyList(details)) {
                    Asauh auditItem = (Asauh) details.get(0);
                    return unwrapString(auditItem.getAsauh_name());
                }
            } catch (Exception e) {
            }
        return "";
    }

    protected final String getPlainNotes() {
        String cleaned = isBlankString(notes) ? "" : notes;
        // null or blank notes become "" before HTML parsing. Markup is stripped, so the result is
        // plain text.
        return Html.fromHtml(cleaned).toString();
    }

    protected final boolean isEditingMode() {
     return includeSubLocations;
    }

    /** Displays an asset filter. */
    protected void showAssetFilter(Pelvazo asset) {
        try {
            if (asset != null) {
                assetId = asset.get_id();
                assetInput.setText(unwrapString(asset.getPelvazo_name()));
            } else {
                assetId = 0;
                assetInput.setText(null);
            }
        } catch (Exception e) {
        }
    }

    protected final void setSavedTitle(String c) {
        searchQuery = c;
    }

    /**
     * Shows or hides the category stats card depending on whether the current
     * user is allowed to see the Categories dashboard card.
     */
    protected final void bindCategoryCard(View view, boolean z2) {
        CardView card = (CardView) view.findViewById(2131296740);
        // Both the dashboard permission and the read permission are required. Otherwise the card
        // is hidden and its stats are not bound.
        if (getUserPermissionBoolean("can_view_dash_categories")
                && getUserPermissionBoolean("can_read_ascat")) {
            bindStatsSection("Category", view, z2);
            card.setVisibility(View.VISIBLE);
        } else {
            card.setVisibility(View.GONE);
        }
    }

    /** Asks for confirmation, then moves the selected items in the background. */
    protected final void confirmMove(final ActionMode mode) {
        // actionType 2 and 1 choose the wording. The dialog's positive action passes true when
        // either is set.
        boolean flag = actionType == 2;
        final boolean flag2 = actionType == 1;

        String move = flag ? "Move asset" : "Move all assets ";
        try {
            // A null itemType throws here. The catch leaves pendingSubject as it was, and the
            // message still gets built.
            if (itemType.equalsIgnoreCase("Asset")) {
                move = "Move";
                pendingSubject = getAssetName(targetId);
            } else if (itemType.equalsIgnoreCase("Category")) {
                pendingSubject = getCategoryName(targetId);
            } else if (itemType.equalsIgnoreCase("Location")) {
                pendingSubject = getLocationName(targetId);
            } else if (itemType.equalsIgnoreCase("Status")) {
                pendingSubject = getStatusName(targetId);
            } else if (itemType.contains("List")) {
                pendingSubject = getAslstName(targetId);
                // Only for List types with actionType 1 is actionType2 rewritten with a "- "
                // prefix. The field itself is reassigned.
                actionType2 = flag2 ? "- " + actionType2 : actionType2;
            }
        } catch (Exception e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm Move");
        String message = move + actionSuffix + " \"" + actionPrefix + "\" " + " to " + "\"" + pendingSubject + "\" " + actionType2 + "? ";
        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(cardMarginLarge, cardMarginLarge, cardMarginLarge, cardMarginLarge);
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setText(message);
        String message2 = session.getMoveToStatusAlsoMessage();
        TextView textView2 = new TextView(this);
        textView2.setTextSize(16);
        textView2.setPadding(margin, cardMarginLarge, margin, margin);
        textView2.setText(message2);

        TextView textView3 = new TextView(this);
        textView3.setTextSize(16);
        textView3.setPadding(margin, cardMarginLarge, margin, margin);
        textView3.setText("Status");

        final Spinner statusBox = new Spinner(this);
        statusBox.setBackgroundResource(2131230877);

        try {
            ArrayList statuses = statusDao.getAll();
            if (!isEmptyList(statuses)) {
                // The blank status with id 0 goes first, so the spinner starts on an entry with no
                // status. It is added only when at least one status exists; otherwise the spinner
                // has no adapter.
                Assta emptyItem = new Assta();
                emptyItem.set_id(0);
                statuses.add(0, emptyItem);

                AssetSpinnerAdapter spinnerAdapter = new AssetSpinnerAdapter(this, statuses);
                statusBox.setAdapter(spinnerAdapter);
                statusBox.setOnItemSelectedListener(new StatusSelectionListener(this, spinnerAdapter));
            }
        } catch (Exception e) {
        }

        layout.addView(textView);
        layout.addView(textView2);
        layout.addView(textView3);
        layout.addView(statusBox);

        String statusNoteField = AppUtils.AppConstants.ASSETS_STATUS_NOTE[0];
        final EditText etStatusNote = new EditText(this);
        // The status-note input is added only when the asset field list uses that field. The Yes
        // handler reads it only in that case.
        final boolean showNote = isFieldUsed("FIELD_PELVAZO", statusNoteField, loadFieldList("FIELD_PELVAZO"));
        if (showNote) {
            TextView textStatusNote = new TextView(this);
            textStatusNote.setTextSize(16);
            textStatusNote.setPadding(margin, cardMarginLarge, margin, margin);
            textStatusNote.setText("Status note");

            etStatusNote.setInputType(
                    InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_FLAG_MULTI_LINE
            );
            etStatusNote.setEms(10);
            etStatusNote.setBackgroundResource(2131230877);
            layout.addView(textStatusNote);
            layout.addView(etStatusNote);
        }

        scrollView.addView(layout);
        builder.setView(scrollView);
        builder.setPositiveButton(getString(2131886162), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (showNote) {
                    String statusNote = etStatusNote.getText().toString();
                    // The note is stored before MoveAssetsTask starts.
                    setStatusNote(statusNote);
                }

                boolean isFlag = flag || flag2;

                new MoveAssetsTask(mode, isFlag,false).execute(new Void[0]);
            }
        });
        builder.setNegativeButton(getString(2131886109), new DismissListenerI());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
