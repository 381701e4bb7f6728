/*
 * Binds a list of Pelvazo assets to row views for a list or grid and keeps a per-asset checked
 * state. getView reads the display-style preference and two boolean preferences from the activity
 * on every call. It inflates and styles a row only when no recycled view is offered, and caches
 * the row's child views in a RowHolder. It then fills the text from the activity's formatting and
 * lookup helpers and starts an asynchronous load of the first photo attachment. The checked state
 * lives in one SparseBooleanArray that the activity can read, and toggleChecked and clearChecked
 * change it and refresh the list.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.assetmgr.AssetContract;
import app.imageloader.AsyncImageLoader;

import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

/**
 * Counting, item lookup and row binding all read this class's own items field, not the list kept
 * by the ArrayAdapter superclass.
 */
final class AssetListAdapter3 extends ArrayAdapter<Pelvazo> {
    private AssetBaseActivity activity;
    /**
     * May be null or empty; getCount then reports 0 and getItem returns null.
     */
    private List<Pelvazo> items;
    private int layoutRes;
    /**
     * Keys are only ever put with the value true and are deleted when toggled off, so the key set
     * is the checked set.
     */
    private SparseBooleanArray checkedPositions;

    AssetListAdapter3(final AssetBaseActivity assetBaseActivity, final int layoutRes, final List<Pelvazo> items) {
        // The same list is also handed to the superclass, but setItems later replaces only this
        // class's reference.
        super((Context)assetBaseActivity, layoutRes, (List)items);
        this.activity = assetBaseActivity;
        this.items = items;
        this.layoutRes = layoutRes;
        checkedPositions = new SparseBooleanArray();
    }

    /**
     * Sets every text view in the row to -1, the packed ARGB int for opaque white, for the
     * GRIDVIEW2 style. If a view is missing, the exception is swallowed and the views after it
     * keep their colour.
     */
    private void applyWhiteText(final RowHolder rowHolder) {
        try {
            rowHolder.nameView.setTextColor(-1);
            rowHolder.descView.setTextColor(-1);
            rowHolder.roomView.setTextColor(-1);
            rowHolder.placeView.setTextColor(-1);
            rowHolder.statusView.setTextColor(-1);
            rowHolder.updatedView.setTextColor(-1);
            rowHolder.valueView.setTextColor(-1);
            rowHolder.quantityView.setTextColor(-1);
            rowHolder.countView.setTextColor(-1);
            rowHolder.checkBox.setTextColor(-1);
        }
        catch (Exception ex) {
            this.activity.getClass();
        }
    }

    /**
     * Returns null when isEmptyList reports the list empty; otherwise an index outside the list
     * makes List.get throw.
     */
    public Pelvazo getItem(final int n) {
        final AssetBaseActivity activity = this.activity;
        final List<Pelvazo> items = this.items;
        activity.getClass();
        Pelvazo asset;
        if (AssetBaseActivity.isEmptyList(items)) {
            asset = null;
        }
        else {
            asset = this.items.get(n);
        }
        return asset;
    }

    public int getCount() {
        final AssetBaseActivity activity = this.activity;
        final List<Pelvazo> items = this.items;
        activity.getClass();
        return AssetBaseActivity.isEmptyList(items) ? 0 : this.items.size();
    }

    /**
     * Uses the asset's own _id rather than the position, and -1 when the list is empty.
     */
    public long getItemId(final int n) {
        final AssetBaseActivity activity = this.activity;
        final List<Pelvazo> items = this.items;
        activity.getClass();
        long _id;
        if (AssetBaseActivity.isEmptyList(items)) {
            _id = -1L;
        }
        else {
            _id = this.items.get(n).get_id();
        }
        return _id;
    }

    /**
     * Equals the number of checked keys only as long as entries are added through toggleChecked,
     * which never stores false.
     */
    protected final int getCheckedCount() {
        return this.checkedPositions.size();
    }

    /**
     * Returns the live array, not a copy; clearChecked swaps in a new array, so a reference taken
     * earlier goes stale.
     */
    protected final SparseBooleanArray getCheckedPositions() {
        return this.checkedPositions;
    }

    /**
     * Only this class's field is swapped, so the superclass keeps the list given at construction.
     */
    public final void setItems(final ArrayList<Pelvazo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        RowHolder tag = null;

        try {
            // Defaults to "LISTVIEW"; "GRIDVIEW" and "GRIDVIEW2" select the grid styles, and only
            // GRIDVIEW2 adds the dark background with white text.
            final String stringPref = this.activity.prefs.getString("com.assetmgr.PREF_GRIDVIEW_STYLE_KEY", "LISTVIEW");
            final boolean equals2 = stringPref.equals("GRIDVIEW");
            final boolean equals3 = stringPref.equals("GRIDVIEW2");
            // boolPref decides whether the code view is shown outside selection mode; boolPref2
            // makes the code view show a barcode or ISBN instead of the id.
            final boolean boolPref = this.activity.prefs.getBoolean(this.activity.getString(2131886156),
                    false);
            final boolean boolPref2 = this.activity.prefs.getBoolean(this.activity.getString(2131886892),
                    false);
            // Background, white text, scale type and padding are applied only at inflation. A
            // recycled row keeps the styling it got when it was created, so a changed style
            // preference shows only on newly inflated rows.
            if (inflate == null) {
                inflate = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutRes, viewGroup, false);
                tag = new RowHolder();
                tag.imageView = inflate.findViewById(2131297062);
                tag.codeView = inflate.findViewById(2131297058);
                tag.nameView = inflate.findViewById(2131297063);
                tag.descView = inflate.findViewById(2131297060);
                tag.roomView = inflate.findViewById(2131297057);
                tag.placeView = inflate.findViewById(2131297061);
                tag.statusView = inflate.findViewById(2131297065);
                tag.updatedView = inflate.findViewById(2131297059);
                tag.valueView = inflate.findViewById(2131297067);
                tag.quantityView = inflate.findViewById(2131297064);
                tag.countView = inflate.findViewById(2131297056);
                tag.checkBox = inflate.findViewById(2131297066);

                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131296611);
                if (equals3) {
                    linearLayout.setBackgroundResource(2131230904);
                    this.applyWhiteText(tag);
                }
                tag.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Set padding for the row layout
                int padding = (int)this.activity.getResources().getDimension(2131165368);
                // The dimension is truncated to whole pixels by the int cast and used for all four
                // sides.
                linearLayout.setPadding(padding, padding, padding, padding);
                // reuse holder for performance
                inflate.setTag(tag);
            } else {
                // Recycled views always carry a RowHolder, because setTag runs on every newly
                // inflated row.
                tag = (RowHolder) inflate.getTag();
            }
            // Returns the row unbound, even if it still shows an earlier asset's data.
            if (this.items == null) {
                return inflate; // Return the view immediately if items is null
            }
            final Pelvazo asset = items.get(n);
            // The id is the fallback; with boolPref2 the first non-blank of brc1, brc2 and isbn
            // replaces it. Example: brc1 blank and brc2 "123" shows "123"; all three blank keeps
            // the id.
            String str = "" + asset.get_id();
            tag.codeView.setText(str);
            if (boolPref2) {
                final String pelvazo_brc1 = asset.getPelvazo_brc1();
                final String pelvazo_brc2 = asset.getPelvazo_brc2();
                final String pelvazo_isbn = asset.getPelvazo_isbn();
                if (!AssetBaseActivity.isBlankString(pelvazo_brc1)) {
                    tag.codeView.setText(pelvazo_brc1);
                }
                else {
                    this.activity.getClass();
                    if (!AssetBaseActivity.isBlankString(pelvazo_brc2)) {
                        tag.codeView.setText(pelvazo_brc2);
                    }
                    else {
                        this.activity.getClass();
                        if (!AssetBaseActivity.isBlankString(pelvazo_isbn)) {
                            tag.codeView.setText(pelvazo_isbn);
                        }
                    }
                }
            }
            final TextView textView = tag.nameView;
            AssetBaseActivity activity4 = this.activity;
            final String pelvazo_name = asset.getPelvazo_name();
            this.activity.getClass();
            textView.setText((CharSequence)AssetBaseActivity.unwrapString(pelvazo_name));
            final TextView textView2 = tag.descView;
            activity4 = this.activity;
            final String pelvazo_desc = asset.getPelvazo_desc();
            activity4.getClass();
            textView2.setText((CharSequence)AssetBaseActivity.unwrapString(pelvazo_desc));
            // In selection mode the code view's visibility and the status colour are left as the
            // recycled row last had them.
            if (!this.activity.hasSelection) {
                if (!boolPref) {
                    inflate.findViewById(2131297058).setVisibility(View.GONE);
                }
                else {
                    inflate.findViewById(2131297058).setVisibility(View.VISIBLE);
                }
                try {
                    final String statusColour = this.activity.getStatusColour(asset.getPelvazo_stac());
                    tag.statusView.setTextColor(this.activity.getColorFromCode(asset.getPelvazo_stac()));
                    // In GRIDVIEW2, a status that maps to the default colour is drawn in white
                    // instead, matching applyWhiteText.
                    if (equals3 && statusColour.equals(this.activity.getDefaultColour())) {
                        tag.statusView.setTextColor(-1);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            final String pelvazo_valu = asset.getPelvazo_valu();
            AssetBaseActivity activity5 = this.activity;
            this.activity.getClass();
            double d;
            // A blank or non-numeric value counts as 0.
            if (AssetBaseActivity.isBlankString(pelvazo_valu)) {
                d = 0.0;
            }
            else {
                try {
                    d = Double.parseDouble(pelvazo_valu);
                }
                catch (NumberFormatException nfe) {
                    d = 0.0;
                }
            }
            // Example: "12.5" is parsed to 12.5 and passed to formatCurrency, while "abc" falls
            // back to 0.0.
            tag.valueView.setText((CharSequence) activity5.formatCurrency(d));
            final int pelvazo_ccod = asset.getPelvazo_ccod();
            // A category code below 1 means none, so only the bare prefix "in " is shown; the
            // location and status codes below follow the same rule.
            if (pelvazo_ccod < 1) {
                tag.roomView.setText((CharSequence)"in ");
            }
            else {
                tag.roomView.setText((CharSequence)("in " + this.activity.getCategoryName(pelvazo_ccod)));
            }
            final int pelvazo_lcod = asset.getPelvazo_lcod();
            if (pelvazo_lcod < 1) {
                tag.placeView.setText((CharSequence)"at ");
            }
            else {
                tag.placeView.setText((CharSequence)("at " + this.activity.getLocationName(pelvazo_lcod)));
            }
            final int pelvazo_stac = asset.getPelvazo_stac();
            if (pelvazo_stac < 1) {
                tag.statusView.setText((CharSequence)"");
            }
            else {
                tag.statusView.setText((CharSequence)this.activity.getStatusName(pelvazo_stac));
            }
            final String pelvazo_qtty = asset.getPelvazo_qtty();
            activity5 = this.activity;
            this.activity.getClass();
            double d2;
            if (AssetBaseActivity.isBlankString(pelvazo_qtty)) {
                d2 = 0.0;
            }
            else {
                try {
                    d2 = Double.parseDouble(pelvazo_qtty);
                }
                catch (NumberFormatException nfe) {
                    d2 = 0.0;
                }
            }
            // Any quantity below 1, such as 0.5 or a negative value, shows "Qtty: 0"; for example,
            // "2" shows "Qtty: " plus formatNumber(2.0).
            if (d2 < 1.0) {
                tag.quantityView.setText((CharSequence)"Qtty: 0");
            }
            else {
                tag.quantityView.setText((CharSequence)("Qtty: " + this.activity.formatNumber(d2)));
            }
            activity5 = this.activity;
            if (!activity5.hasSelection) {
                final AssetBaseActivity.AssetContents assetSummary = activity5.new AssetContents(asset);
                // The summary line is hidden when getCount is 0 and always in selection mode.
                if (assetSummary.getCount() == 0) {
                    tag.countView.setVisibility(View.GONE);
                } else {
                    // The text is the summary string followed directly by the formatted total
                    // value of the asset's children.
                    final String str2 = assetSummary.getSummary() + activity5.formatCurrency(assetSummary.computeTotalValue(assetSummary.getChildren()));
                    tag.countView.setVisibility(View.VISIBLE);
                    tag.countView.setText((CharSequence)str2);
                }
            } else {
                tag.countView.setVisibility(View.GONE);
            }

            tag.assetId = asset.get_id();
            tag.checkBox.setTag(asset);
            // The checked state is looked up by the asset id, not by the list position.
            tag.checkBox.setChecked(checkedPositions.get(tag.assetId));
            final RowHolder holder = tag;
            // A new listener is set on every bind and reads holder.assetId at click time, so it
            // reports the asset last bound to this row. It only notifies the activity and does not
            // change checkedPositions.
            tag.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AssetListAdapter3.this.activity.onPendingChanged(holder.assetId);
                }
            });

            String formattedDate = this.activity.formatDateForDisplay(asset.getPelvazo_cred());
            // Grid styles keep the first three space-separated tokens, so "A B C D" becomes "A B
            // C". Fewer than three tokens keeps the whole string.
            if ((equals2 || equals3) && formattedDate.split(" ").length >= 3) {
                formattedDate =
                        formattedDate.split(" ")[0] + " " + formattedDate.split(" ")[1] + " " + formattedDate.split(" ")[2];
            }
            tag.updatedView.setText((CharSequence)("Lst upd: " + formattedDate));
            // Only the first PHOTO attachment is shown; the loader gets the asset id as a string
            // and the attachment key, and assets without photos get the placeholder drawable.
            final List photos = this.activity.loadAttachments(asset, "PHOTO");
            final Asmda assetPhoto = AssetBaseActivity.isEmptyList(photos) ? null : (Asmda) photos.get(0);
            if (assetPhoto != null) {
                activity5 = this.activity;
                this.activity.getClass();
                final String asmdaKey = AssetBaseActivity.buildAsmdaKey(assetPhoto);
                final String buildAttachmentPath = this.activity.buildAttachmentPath(assetPhoto,
                        AssetContract.ASSETS_TABLE[1]);
                new AsyncImageLoader(this.activity.imageCache).load((Context)this.activity,tag.assetId + "",
                        asmdaKey, buildAttachmentPath,tag.imageView,null);
            }
            else {
                tag.imageView.setImageResource(2131231090);
            }
        }
        catch (Exception ex2) {
            // Any failure while binding is swallowed, and the row is returned as far as it was
            // filled.
            this.activity.getClass();
        }
        return inflate;
    }

    protected final void clearChecked() {
        // Replaces the array instead of clearing it, so callers holding the old reference from
        // getCheckedPositions keep the old state.
        this.checkedPositions = new SparseBooleanArray();
        this.notifyDataSetChanged();
    }

    protected void toggleChecked(int position) {
        // Example: toggleChecked(5) stores 5→true, and a second call deletes key 5, so unchecked
        // keys never linger.
        if (!checkedPositions.get(position)) {
            checkedPositions.put(position, true);
        } else {
            checkedPositions.delete(position);
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the looked-up child views of one row, stored as that row's view tag, plus the id of
     * the asset last bound to it.
     */
    protected static final class RowHolder
    {
        TextView countView;
        TextView nameView;
        TextView descView;
        TextView roomView;
        TextView placeView;
        TextView statusView;
        TextView updatedView;
        TextView valueView;
        TextView quantityView;
        TextView codeView;
        ImageView imageView;
        CheckBox checkBox;
        int assetId;
    }
}
