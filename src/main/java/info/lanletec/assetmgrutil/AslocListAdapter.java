/*
 * Binds a list of Asloc location records to list rows, one row per record, and tracks which rows
 * are checked. getView reuses a recycled row through a view holder stored as the row's tag. It
 * then fills in the name, description, a multi-line address, barcode, id, last-updated date and an
 * optional thumbnail, and starts a stats task for that row. Checkbox clicks go to the activity
 * with the record id. The checked state lives in one SparseBooleanArray that getView,
 * toggleSelection, clearSelection and getCheckedItems share.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.lanletec.dbutils.asloc.vo.Asloc;

import java.util.List;

final class AslocListAdapter extends ArrayAdapter {

    /**
     * Only true entries are stored, because unchecked keys are deleted rather than set to false,
     * so size() equals the number of checked entries.
     */
    private SparseBooleanArray checkedItems;
    private AssetBaseActivity activity;
    private List<Asloc> asLocs;

    AslocListAdapter(AssetBaseActivity activity, List asLocs) {
        super(activity, R.layout.asloc_list_row, asLocs);

        this.activity = activity;
        this.asLocs = asLocs;
        this.checkedItems = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return asLocs.size();
    }
    @Override
    public Object getItem(int position) {
        return asLocs.get(position);
    }
    @Override
    public long getItemId(int pos) {
        // Returns the record's own database id, not the position, so callbacks that receive an
        // item id get the Asloc id.
        return asLocs.get(pos).get_id();
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {
            AslocViewHolder holder = null;
            // A new row is inflated and its child views are looked up once, then cached in the
            // holder via setTag; a recycled convertView skips the lookups and takes its holder
            // back from getTag.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.asloc_list_row, parent, false);
                holder = new AslocViewHolder();

                holder.nameView = (TextView)rowView.findViewById(2131297049);
                holder.descView = (TextView)rowView.findViewById(2131297047);

                holder.addressView = (TextView)rowView.findViewById(R.id.textViewStringBgnd);
                holder.barcodeView = (TextView)rowView.findViewById(R.id.textViewStringFont);

                holder.countView = (TextView)rowView.findViewById(2131297048);
                holder.valueView = (TextView)rowView.findViewById(2131297042);

                holder.typeView = (TextView)rowView.findViewById(R.id.textViewStringType);
                holder.updatedView = (TextView)rowView.findViewById(R.id.textViewStringText3);

                holder.selectBox = (CheckBox)rowView.findViewById(2131297045);

                holder.idView = (TextView)rowView.findViewById(R.id.textViewLngIndfChn);

                holder.imageView = (ImageView)rowView.findViewById(R.id.imageViewBrekerImage);
                holder.imageContainer = (FrameLayout)rowView.findViewById(R.id.frameLayout3);
                holder.rowLayout = (LinearLayout)rowView.findViewById(R.id.linearLayout11);

                rowView.setTag(holder);
            } else {
                holder = (AslocViewHolder) rowView.getTag();
            }

            if (asLocs == null) {
                return rowView;
            }

            // The background is set on every bind, so a recycled row picks up the current dark or
            // light mode.
            if (activity.isDarkMode()) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.pelvazo_loc_dark));
            } else {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.pelvazo_loc_light));
            }

            Asloc bp = asLocs.get(position);

            holder.nameView.setText(activity.unwrapString(bp.getAsloc_name()));
            holder.descView.setText(activity.unwrapString(bp.getAsloc_desc()));

            String pelvazo_loc = activity.unwrapString(bp.getAsloc_add1());
            String pelvazo_loc1 = activity.unwrapString(bp.getAsloc_add2());
            String pelvazo_loc2 = activity.unwrapString(bp.getAsloc_city());
            String pelvazo_loc3 = activity.unwrapString(bp.getAsloc_cnty());
            String pelvazo_loc4 = activity.unwrapString(bp.getAsloc_zpcd());
            String pelvazo_loc5 = activity.unwrapString(bp.getAsloc_cnty());
            String str_latt = activity.unwrapString(bp.getAsloc_latt());
            String str_long = activity.unwrapString(bp.getAsloc_long());
            String str_brcd = activity.unwrapString(bp.getAsloc_brcd());

            // The first line joins the first four parts with ", " and skips blank ones, so a line
            // starts with ", " when the first part is blank but a later one is not. Example: add1
            // "A", add2 blank, city "C", cnty "K" and zpcd "Z" give "A, C, K", and the next line
            // is "Z, K".
            String assetInfo = "";

            if (!activity.isBlankString(pelvazo_loc)) {
                assetInfo += pelvazo_loc;
            }
            if (!activity.isBlankString(pelvazo_loc1)) {
                assetInfo += ", " + pelvazo_loc1;
            }
            if (!activity.isBlankString(pelvazo_loc2)) {
                assetInfo += ", " + pelvazo_loc2;
            }
            if (!activity.isBlankString(pelvazo_loc3)) {
                assetInfo += ", " + pelvazo_loc3;
            }

            String locInfo = "";
            if (!activity.isBlankString(pelvazo_loc4)) {
                locInfo += pelvazo_loc4;
            }
            if (!activity.isBlankString(pelvazo_loc5)) {
                locInfo += ", " + pelvazo_loc5;
            }

            // The newline is added even when locInfo is empty, so the address text always has at
            // least two lines.
            assetInfo += "\n" + locInfo;

            // A coordinate line is added when either value is non-blank; the other value is
            // printed as it stands, with a space between the two.
            if (!activity.isBlankString(str_latt) || !activity.isBlankString(str_long)) {
                assetInfo += "\n" + str_latt + " " +  str_long;
            }

            holder.addressView.setText(assetInfo);

            holder.barcodeView.setText(str_brcd);

            // A blank barcode is hidden with GONE so it takes no space. The visible case is set
            // explicitly too, because a recycled row may arrive with the view hidden.
            if (activity.isBlankString(str_brcd)) {
                holder.barcodeView.setVisibility(View.GONE);
            } else {
                holder.barcodeView.setVisibility(View.VISIBLE);
            }

            // The id is kept in the holder so the listeners set below read the id of whatever
            // record the row shows at click time.
            holder.assetId = bp.get_id();
            String assetId = "" + holder.assetId;

            holder.idView.setText(assetId);

            holder.selectBox.setTag(bp);
            // The checked state is looked up by record id, and an absent key reads as false.
            holder.selectBox.setChecked(checkedItems.get(holder.assetId));

            final AslocViewHolder rowHolder = holder;
            // A new listener replaces the one left on a recycled row on each bind; it reads
            // rowHolder.assetId when clicked and reports that id to the activity.
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onPendingChanged(rowHolder.assetId);
                }
            });

            String imageFmt = (bp.getAsloc_imge());

            // The preference is read on every bind, defaulting to false, so a change takes effect
            // as rows are rebound.
            final boolean showImages = activity.prefs.getBoolean(activity.getString(R.string.show_images), false);

            if (showImages) {
                holder.imageContainer.setVisibility(View.VISIBLE);
                // A thumbnail is loaded only for a non-blank image string longer than 16
                // characters. Otherwise the placeholder is set, which also replaces an image left
                // on a recycled row.
                if (!activity.isBlankString(imageFmt) && imageFmt.length() > 16) {
                    activity.loadThumbnail(holder.assetId, holder.imageView, imageFmt);
                } else {
                    holder.imageView.setImageResource(R.drawable.img_placeholder);
                }

                // The handler captures bp, the record bound at this moment, and uses its name as
                // the preview title.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showImagePreview(activity.unwrapString(bp.getAsloc_name()), rowHolder.imageView, AslocListAdapter.this);
                    }
                });
            } else {
                holder.imageContainer.setVisibility(View.GONE);
            }

            final String dateStr = "Last upd: " + activity.formatDateForDisplay(bp.getAsloc_cred());

            holder.updatedView.setText(dateStr);

            // A new stats task is created and started on every bind, with this row's id string,
            // record and holder.
            final _AssetStatsLoaderTask task = new _AssetStatsLoaderTask(activity, assetId, bp, holder);
            task.startLoad(activity, assetId, bp, holder);
        } catch (Exception e) {

        }

        // Any exception while binding is caught above, and the row is returned as far as it was
        // filled.
        return rowView;
    }

    protected int getCheckedCount() {
        return checkedItems.size();
    }

    /**
     * Flips the entry for the given key, so an absent key becomes true and a true one is deleted,
     * then asks the list to redraw so getView re-reads the checked states.
     */
    protected void toggleSelection(int position) {
        if (!checkedItems.get(position)) {
            checkedItems.put(position, true);
        } else {
            checkedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    protected void clearSelection() {
        // A new array replaces the old one instead of clearing it, so an array returned earlier by
        // getCheckedItems keeps its old entries and is no longer updated.
        checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy, so later toggles show through it.
     */
    protected SparseBooleanArray getCheckedItems() {
        return this.checkedItems;
    }

    /**
     * Caches one row's child views and the bound record id, so recycled rows skip view lookups;
     * statsInfo is reachable only through its getter and setter.
     */
    protected static final class AslocViewHolder {
        TextView idView;
        TextView nameView;
        TextView descView;

        TextView addressView;
        TextView barcodeView;

        TextView valueView;
        TextView countView;

        TextView typeView;
        TextView updatedView;

        private _VOStatsInfo statsInfo;

        CheckBox selectBox;

        int assetId;

        ImageView imageView;
        FrameLayout imageContainer;

        LinearLayout rowLayout;

        public _VOStatsInfo getStatsInfo() {
            return statsInfo;
        }

        public void setStatsInfo(_VOStatsInfo statsInfo) {
            this.statsInfo = statsInfo;
        }
    }
}
