package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import assetdata.AssetDao;
import auditdata.AuditDao;
import categorydata.CategoryDao;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import dates.DateFormats;
import detaildata.DetailDao;
import eventdata.EventDao;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;
import querydata.QueryDao;
import tagdata.TagDao;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class AssetBaseActivity extends AppCompatActivity {
    private int filterMode;
    protected EditText nameInput;
    protected EditText descriptionEdit;
    protected int groupId;
    protected EditText statusInput;
    private EditText searchInput;
    protected SwipeRefreshLayout refreshLayout;
    protected int rowLimit;
    protected SharedPreferences prefs;
    protected ArrayList codeList;
    protected AssetDao assetDao;
    protected AuditDao auditDao;
    protected QueryDao queryDao;
    private LinearLayout container;
    protected File[] attachmentFiles;
    protected SyncManager syncManager;
    protected AppPrefs session;
    private String descriptionFilter;
    private Pelvazo currentAsset;
    private String assetNameFilter;
    protected TagDao tagDao;
    private int loadCount;
    protected LinearLayout sectionLayout;
    protected CategoryDao categoryDao;
    private String attachType;
    protected DetailDao detailDao;
    protected TextView emptyView;
    private Bitmap bitmap;
    protected EventDao eventDao;
    private int sortOrder;
    protected boolean dirty;
    private String barcodeQuery;
    protected FileExporter fileExporter;
    private Soldevia currentEvent;
    private int assetIndex;
    private Aslst asltRecord;
    private boolean busy;
    protected int statusId;
    private String apiKey;

    /**
     * Returns null for a null asset, for no matching rows and when the query throws. Callers must
     * test for null, not for an empty list.
     */
    protected final ArrayList loadAuditHistory(Pelvazo asset) {
        ArrayList list = null;

        if (asset == null) {
            return null;
        }

        ArrayList rows = new ArrayList<>();
        String criteria;

        try {

            // The criteria string carries both the filter and the ordering: newest date first,
            // with time breaking ties within a day. It is scoped to the session client and this
            // asset's id.
            criteria = "asaud_cltc = " + session.getClientId() + " AND " +
                    "asaud_ascd = " + asset.get_id() +
                    " ORDER BY asaud_date desc, " +
                    "asaud_time desc";

            rows = auditDao.findByCriteria(criteria);

        } catch (Exception exception) {
        }

        // Only a non-empty result is returned; everything else falls through to the null in list.
        if (!isEmptyList(rows)) {
            return rows;
        }
        return list;
    }

    /**
     * Appends the client uid, "/media/" and the file name to the fixed base. For uid "abc" and
     * file "p.jpg" the path ends in "abc/media/p.jpg".
     */
    final String buildMediaUrl(String mediaFileName) {
        String mediaUrl = "https://media.example/";

        mediaUrl += session.getClientUid() + "/media/";

        mediaUrl = mediaUrl + mediaFileName;

        return mediaUrl;
    }

    /**
     * Builds one dashboard section grouped by "Asset", "Category" or "Location". fullList applies
     * the group filter and returns every group. Otherwise no filter is applied and at most 10
     * groups are returned. The Asset grouping ignores the preview sort and always orders by parent
     * name.
     */
    protected final void bindStatsSection(final String groupBy, final View view, final boolean fullList) {
        ArrayList<_VOStatsInfo> arrayList = new ArrayList<>();
        String orderBy;
        if (fullList) {
            orderBy = "name";
        } else {
            orderBy = "cred DESC ";
        }
        String filterSql;
        String take;
        if (fullList) {
            filterSql = buildGroupFilter(null);
            take = "";
        } else {
            // The preview's LIMIT text has no leading space, so the ORDER BY text before it must
            // end in a space; both preview ORDER BY forms do.
            take = "LIMIT 10 OFFSET 0";
            filterSql = "";
        }
        String sort;
        switch (groupBy) {
            case "Asset": {
                // Self-join: each asset is counted and valued under the record named in its
                // pelvazo_ascd, within the same client. Assets with no matching parent drop out of
                // the inner join in both modes.
                String sql = fullList ? buildGroupFilter("parent") : filterSql;
                StringBuilder builder = new StringBuilder("SELECT    IFNULL(parent._id,-1),   parent.pelvazo_name,   COUNT(parent._id),   SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset    INNER JOIN pelvazo AS parent        ON asset.pelvazo_ascd = parent._id        AND asset.pelvazo_cltc = parent.pelvazo_cltc WHERE asset.pelvazo_cltc = ");
                // The filter text goes straight before GROUP BY with no separator, so a filter
                // from buildGroupFilter must be empty or end in a space.
                builder.append(session.getClientId()).append(" ").append(sql)
                        .append("GROUP BY parent._id,parent.pelvazo_name ORDER BY parent.pelvazo_name ");
                sort = builder.append(take).toString();
                break;
            }
            case "Category": {
                StringBuilder builder = new StringBuilder("SELECT    IFNULL(cat._id,-1),    IFNULL(cat.ascat_name,'_UNASSIGNED'),    COUNT(asset._id),    SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset ");
                // The full list uses LEFT JOIN, so assets without a category are kept and grouped
                // under id -1 and '_UNASSIGNED'. The preview uses INNER JOIN and leaves them out.
                builder.append(fullList ? "LEFT" : "INNER");
                builder.append(" JOIN ascat AS cat        ON asset.pelvazo_ccod = cat._id        AND asset.pelvazo_cltc = cat.ascat_cltc WHERE asset.pelvazo_cltc = ");
                builder.append(session.getClientId()).append(" ").append(filterSql)
                        .append("GROUP BY cat._id,cat.ascat_name ORDER BY ");
                // The preview sorts by asset.pelvazo_cred DESC and keeps the first 10 groups. The
                // full list sorts by category name with no limit.
                sort = builder.append(fullList ? "cat.ascat_name" : "asset.pelvazo_".concat(orderBy))
                        .append(take).toString();
                break;
            }
            case "Location": {
                StringBuilder builder = new StringBuilder("SELECT    IFNULL(loc._id,-1),    IFNULL(loc.asloc_name,'_UNASSIGNED'),    COUNT(asset._id),    SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset ");
                builder.append(fullList ? "LEFT" : "INNER");
                builder.append(" JOIN asloc AS loc        ON asset.pelvazo_lcod = loc._id        AND asset.pelvazo_cltc = loc.asloc_cltc WHERE asset.pelvazo_cltc = ");
                builder.append(session.getClientId()).append(" ").append(filterSql)
                        .append("GROUP BY loc._id,loc.asloc_name ORDER BY ");
                sort = builder.append(fullList ? "loc.asloc_name" : "asset.pelvazo_".concat(orderBy))
                        .append(take).toString();
                break;
            }
            // Only the three group names above produce a query.
            default:
                sort = null;
                break;
        }

        try {
            Cursor dataCursor = queryDao.rawQuery(sort);
            if (dataCursor != null) {
                dataCursor.getCount();
                if (dataCursor.moveToFirst()) {
                    // Columns: group id, group name, asset count, total value
                    do {
                        _VOStatsInfo statItem = new _VOStatsInfo();
                        statItem.setId(dataCursor.getInt(0));
                        statItem.setName(dataCursor.getString(1));
                        statItem.setAssetCount(dataCursor.getString(2));
                        statItem.setTotalValue(dataCursor.getString(3));
                        arrayList.add(statItem);
                    } while (dataCursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        }

        int emptyId;
        int recyclerId;
        int moreId = 0;
        // Custom titles have "~" and "#" stripped. The view-all link is hidden when the matching
        // read permission is missing.
        if (groupBy.equals("Asset")) {
            String title1 = getCustomLabel("dash_title_parent_assets");
            if (!isBlankString(title1)) {
                ((TextView) view.findViewById(R.id.actionbar_title)).setText(title1.replace("~", "").replace("#", ""));
            }
            TextView viewAll = (TextView) view.findViewById(R.id.more_parent_assets);
            if (hasPermission("can_read_pelvazo")) {
                viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AssetBaseActivity.this.handleActivityResult(0, null);
                    }
                });
            } else {
                viewAll.setVisibility(View.GONE);
            }
            recyclerId = R.id.parent_asset_list;
            moreId = R.id.parent_more_assets_layout;
            emptyId = R.id.parent_empty;
        } else if (groupBy.equals("Category")) {
            String title12 = getCustomLabel("dash_title_categories");
            if (!isBlankString(title12)) {
                ((TextView) view.findViewById(R.id.actionbar_title6)).setText(title12.replace("~", "").replace("#", ""));
            }
            TextView viewAll2 = (TextView) view.findViewById(R.id.more_category);
            if (hasPermission("can_read_ascat")) {
                viewAll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AssetBaseActivity.this.handleActivityResult(56, null);
                    }
                });
            } else {
                viewAll2.setVisibility(View.GONE);
            }
            recyclerId = R.id.category_list;
            moreId = R.id.category_more_layout;
            emptyId = R.id.category_empty;
        } else if (groupBy.equals("Location")) {
            String title13 = getCustomLabel("dash_title_locations");
            if (!isBlankString(title13)) {
                ((TextView) view.findViewById(R.id.actionbar_title_loc)).setText(title13.replace("~", "").replace("#", ""));
            }
            TextView viewAll3 = (TextView) view.findViewById(R.id.more_location);
            if (hasPermission("can_read_asloc")) {
                viewAll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view2) {
                        AssetBaseActivity.this.handleActivityResult(66, null);
                    }
                });
            } else {
                viewAll3.setVisibility(View.GONE);
            }
            recyclerId = R.id.location_list;
            moreId = R.id.location_more_layout;
            emptyId = R.id.location_empty;
        } else {
            recyclerId = 0;
            emptyId = 0;
        }
        TextView emptyText = (TextView) view.findViewById(emptyId);
        ((TextView) view.findViewById(R.id.sort)).setText("");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(recyclerId);
        recyclerView.setLayoutManager(new NonScrollingLayoutManager(this));
        recyclerView.setAdapter(new AssetListAdapter4(this, arrayList, groupBy, fullList));
        View moreLayout = (LinearLayout) view.findViewById(moreId);
        // With rows, the empty text is hidden; with none, the "more" row is hidden instead.
        if (!isEmptyList(arrayList)) {
            emptyText.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null status clears the input and sets statusId to 0.
     */
    protected void bindStatus(Assta parent) {
        try {
            if (parent != null) {
                statusId = parent.get_id();
                statusInput.setText(unwrapString(parent.getAssta_name()));
            } else {
                statusId = 0;
                statusInput.setText((CharSequence) null);
            }
        } catch (Exception exception) {
        }
    }

    protected final void setCurrentList(Aslst currentList) {
        asltRecord = currentList;
    }

    /**
     * Needs both the dashboard and read permissions; otherwise the card is hidden and no query
     * runs.
     */
    protected final void bindLocationsCard(View view, boolean fullList) {
        CardView locsCardView = view.findViewById(R.id.dashboard_loc_card_id);
        if (hasPermission("can_view_dash_locations") && hasPermission("can_read_asloc")) {
            bindStatsSection("Location", view, fullList);
            locsCardView.setVisibility(View.VISIBLE);
        } else {
            locsCardView.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button keeps the task. Cancelling is the negative button, which finishes with
     * asset id 0.
     */
    protected void confirmCancel() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Confirm Cancel");
        alert.setMessage("Cancel task? ");
        alert.setPositiveButton("Don't cancel", new KeepTaskListener());
        alert.setNegativeButton("Yes, cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface alertDialog, int position) {
                AssetBaseActivity.this.finishWithAssetId(0);
            }
        });
        alert.create().show();
    }

    protected final String getLabel() {
        return barcodeQuery;
    }

    public final int getFilterMode() {
        return filterMode;
    }

    protected final void findContainer() {
        container = findViewById(R.id.list_section);
    }

    /**
     * Also resets rowLimit to 10 on every call. With permission, itemName is hidden and the row
     * opens its list. Without permission, itemName is shown and no click handler is set. Names
     * that match no entry change nothing.
     */
    protected final void bindReportItem(View reportGroup, _VOReportsItem item, TextView itemName) {
        rowLimit = 10;
        if (item.getName().equals(getString(2131886187))) {
            if (hasPermission("can_read_pelvazo")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.openNewList();
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886179))) {
            if (hasPermission("can_read_ascat")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(56, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886182))) {
            if (hasPermission("can_read_asloc")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(66, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886186))) {
            if (hasPermission("can_read_assta")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(69, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886181))) {
            if (hasPermission("can_read_aslst")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(72, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        } else if (item.getName().equals(getString(2131886183))) {
            if (hasPermission("can_read_asmtl")) {
                itemName.setVisibility(View.GONE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.handleActivityResult(74, null);
                    }
                });
            } else {
                itemName.setVisibility(View.VISIBLE);
            }
        }
    }

    protected final void setCurrentEvent(Soldevia currentEvent) {
        this.currentEvent = currentEvent;
    }

    /**
     * Needs both the dashboard and read permissions; otherwise the card is hidden and no query
     * runs. Result columns are 0 id, 1 name, 2 colour, 3 count and 4 value.
     */
    protected final void bindStatusesCard(View view, boolean fullList) {
        CardView statusCardView = view.findViewById(R.id.dashboard_statuses_card_id);
        if (hasPermission("can_view_dash_statuses") && hasPermission("can_read_assta")) {
            String title = getCustomLabel("dash_title_statuses");
            if (!isBlankString(title)) {
                ((TextView) view.findViewById(R.id.actionbar_title2)).setText(title);
            }
            ArrayList<_VOStatsInfo> arrayList2 = new ArrayList<>();
            String filterSql;
            String take;
            if (fullList) {
                filterSql = buildGroupFilter(null);
                take = "";
            } else {
                take = " LIMIT 10 OFFSET 0";
                filterSql = "";
            }
            StringBuilder builder = new StringBuilder("SELECT IFNULL(sta._id,0),IFNULL(sta.assta_name,'_UNASSIGNED'), IFNULL(sta.assta_colr,'");
            builder.append(getDefaultColour());
            // Statuses always use LEFT JOIN, so assets without a status are counted under id 0 and
            // '_UNASSIGNED' in both modes. The colour falls back to the default colour inside the
            // query.
            builder.append("'),COUNT(asset._id), SUM(IFNULL(asset.pelvazo_valu,0)) FROM pelvazo AS asset    LEFT JOIN Assta AS sta        ON asset.pelvazo_stac = sta._id        AND asset.pelvazo_cltc = sta.assta_cltc WHERE asset.pelvazo_cltc = ");
            // Grouped by status name only, so two statuses sharing a name merge into one slice.
            builder.append(session.getClientId()).append(" ").append(filterSql)
                    .append("GROUP BY sta.assta_name ORDER BY sta.assta_name ");
            String sql = builder.append(take).toString();
            try {
                Cursor cursor = queryDao.rawQuery(sql);
                if (cursor != null) {
                    cursor.getCount();
                    if (cursor.moveToFirst()) {
                        do {
                            _VOStatsInfo statItem = new _VOStatsInfo();
                            // The legend label carries the count, e.g. "Broken (4)".
                            statItem.setLabel(cursor.getString(1) + " (" + cursor.getString(3) + ")");
                            statItem.setColour(cursor.getString(2));
                            statItem.setCount(cursor.getString(3));
                            statItem.setValue(cursor.getString(4));
                            arrayList2.add(statItem);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception exception) {
            }
            TextView message = (TextView) view.findViewById(R.id.status_empty);
            ((TextView) view.findViewById(R.id.sort)).setText("");
            PieChart chart = (PieChart) view.findViewById(R.id.chart);
            chart.P();
            chart.d().f();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                String val = arrayList2.get(i2).getCount();
                String str = arrayList2.get(i2).getLabel();
                // The slice size is the asset count parsed as a float.
                a0.b_2 entry = new PieEntry(Float.parseFloat(val), str);
                entry.c(arrayList2.get(i2));
                arrayList4.add(entry);
                // A stored colour always gets "#" prepended, e.g. "FF0000" becomes "#FF0000". The
                // default colour gets "#" only when it lacks one.
                String colour2 = arrayList2.get(i2).getColour();
                String finalColour;
                if (isBlankString(colour2)) {
                    finalColour = getDefaultColour();
                } else {
                    finalColour = "#" + colour2;
                }
                if (!finalColour.startsWith("#")) {
                    finalColour = "#".concat(finalColour);
                }
                // A colour that Color.parseColor rejects adds no entry, so the colour list can end
                // up shorter than the entry list.
                try {
                    arrayList3.add(Integer.valueOf(Color.parseColor(finalColour)));
                } catch (Exception ignored) {
                }
            }
            a0.e_2 dataSet = new a0.e_2(arrayList4);
            dataSet.M();
            dataSet.L(arrayList3);
            dataSet.O();
            dataSet.N();
            a0.d_2 data = new a0.d_2(dataSet);
            data.i(new b0.c_2());
            data.k();
            data.j();
            chart.m(data);
            chart.O();
            chart.n(new ChartMarkerView(this, this));
            Z.e_2 l = chart.g();
            l.s();
            l.g(isDarkMode() ? -1 : -7829368);
            if (arrayList3.size() > 10) {
                l.r(9);
            } else {
                l.r(2);
            }
            arrayList2.size();
            LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.sta_more_layout);
            if (!isEmptyList(arrayList2)) {
                message.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            statusCardView.setVisibility(View.VISIBLE);
        } else {
            statusCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Only EDIT and NEW actions can prompt. Unsaved changes are read from the flag in prefs. The
     * local variable shadows the dirty field, which is not consulted here.
     */
    protected final void handleBackPress(String action) {
        if (action.equals("com.assetmgr.EDIT") || action.equals("com.assetmgr.NEW")) {
            boolean dirty = prefs.getBoolean(getString(2131886797), false);
            if (dirty) {
                confirmCancel();
            } else {
                finishWithAssetId(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null when there is no intent (after a toast), when there is no data Uri (no toast),
     * on an IOException, or when BitmapFactory cannot decode the stream.
     */
    protected final Bitmap loadBitmapFromIntent(Intent data) {
        try {
            if (data != null) {
                Uri capturedImage = data.getData();
                if (capturedImage != null) {
                    return BitmapFactory.decodeStream(getContentResolver().openInputStream(capturedImage));
                }
            } else {
                showShortToast("Could not load captured/selected image. Please try again.");
            }
        } catch (IOException exception) {
        }
        return null;
    }

    protected final int getSortOrder() {
        return sortOrder;
    }

    /**
     * A null view means the layout is looked up in the activity itself. refreshLayout stays null
     * when there is none, and colours are only set when it is found.
     */
    protected final void initSwipeRefresh(ViewGroup view) {
        try {
            if (view != null) {
                refreshLayout = view.findViewById(R.id.swipe_layout);
            } else {
                refreshLayout = findViewById(R.id.swipe_layout);
            }
            if (refreshLayout != null) {
                int color1 = ContextCompat.getColor(this, 2131100433);
                int color2 = ContextCompat.getColor(this, 2131099770);
                int color3 = ContextCompat.getColor(this, 2131099683);
                refreshLayout.setColorSchemeColors(color1,
                        color2,
                        color3);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike bindReportItem, this shows or hides the whole row. Names that match no entry leave
     * the row untouched.
     */
    protected final void bindReportAction(View reportGroup, _VOReportsItem item) {
        if (item.getName().equals(getString(2131886188))) {
            if (hasPermission("can_read_asauh")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity activity = AssetBaseActivity.this;
                        // The permission is checked again at click time before the audit history
                        // screen opens with request code 140.
                        if (activity.hasPermission("can_read_asauh")) {
                            activity.startActivityForResult(new Intent(activity, ActivityAsauhList.class), 140);
                        }
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        } else if (item.getName().equals(getString(2131886177))) {
            if (hasPermission("can_customise_fields")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.openFieldList();
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        } else if (item.getName().equals(getString(2131886176))) {
            if (hasPermission("can_wrte_soldevia")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.refreshStacTotal(-1);
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        } else if (item.getName().equals(getString(2131886953))) {
            if (hasPermission("can_read_pelvazo")) {
                reportGroup.setVisibility(View.VISIBLE);
                reportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View anchor) {
                        AssetBaseActivity.this.startBarcodeScan();
                    }
                });
                return;
            }
            reportGroup.setVisibility(View.GONE);
        }
    }

    protected final void setTabIndex(int assetIndex) {
        this.assetIndex = assetIndex;
    }

    /**
     * Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, which is
     * what DatePicker.updateDate expects. The picker opens on today unless the input holds a date.
     */
    protected final void showDatePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            int mYear = calendar.get(1);
            int mMonth = calendar.get(2);
            int mDay = calendar.get(5);
            String str = searchInput.getText().toString().trim();
            // Text longer than 2 characters must parse with longDateFormat. A parse failure is
            // caught below and no dialog is shown.
            if (str.length() > 2) {
                calendar.setTime(DateFormats.longDateFormat.parse(str));
                mYear = calendar.get(1);
                mMonth = calendar.get(2);
                mDay = calendar.get(5);
            }
            // The dialog title is the input's hint when there is one, else "Set date".
            String title = !isBlankObject(searchInput) && !isBlankObject(searchInput.getHint()) ? String.valueOf(searchInput.getHint()) : "Set date";
            final DatePicker picker = new DatePicker(this);
            picker.setCalendarViewShown(false);
            picker.updateDate(mYear, mMonth, mDay);
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(title).setView(picker);
            alert.setPositiveButton(android.R.string.ok, new DatePickerSetListener(this, picker));
            alert.setNegativeButton("Clear", new ClearTextClickListener(this));
            alert.setNeutralButton(android.R.string.cancel, new DismissDialogClickListener());
            alert.create().show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onLoadComplete() {
    }

    /**
     * The first preference wins and has "UTC" rewritten to "GMT", e.g. "UTC+02:00" becomes
     * "GMT+02:00". The fallback preference is returned unchanged. With neither set, the default
     * string resource is used.
     */
    protected final String getTimeZoneLabel() {
        Object gtmPref = session.getGenPrefValue(getString(2131886912));
        if (isBlankObject(gtmPref)) {
            Object tzPref = session.getGenPrefValue(getString(2131886908));
            if (isBlankObject(tzPref)) {
                return getString(2131886907);
            }
            return tzPref.toString();
        }
        return gtmPref.toString().replace("UTC", "GMT");
    }

    public final String getServerName() {
        return apiKey;
    }
}
