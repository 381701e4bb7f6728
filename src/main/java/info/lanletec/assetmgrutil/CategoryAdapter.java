/*
 * Binds Ascat records to category_view rows showing the name, the description, three stat lines
 * from getCategoryStats, the id and a last-update line, plus a thumbnail when an image preference
 * is on. getView builds a CategoryViewHolder on first inflation and reuses it through the row tag
 * afterwards, rebinding every field on each call. A SparseBooleanArray of checked keys is changed
 * by toggleChecked and clearChecked, which both call notifyDataSetChanged, and getView reads it to
 * set each checkbox. Checkbox clicks go to onPendingChanged with the category id, and image clicks
 * ask the activity for a preview.
 */
package info.lanletec.assetmgrutil;

import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.assetmgr.StorageManager;
import info.lanletec.dbutils.ascat.vo.Ascat;

import java.util.List;

final class CategoryAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    private List<Ascat> items;
    /**
     * Stores only true entries, so size() equals the number of checked keys.
     */
    private SparseBooleanArray checked;

    protected static final class CategoryViewHolder {
        int categoryId;
        TextView nameView;
        TextView descView;
        TextView lastUpdView;
        TextView idView;
        TextView firstStatView;
        TextView secondStatView;
        TextView thirdStatView;
        CheckBox checkBox;
        ImageView imageView;
        FrameLayout imageContainer;
    }

    /**
     * The list is kept in items, which getCount, getItem and getItemId read directly.
     */
    CategoryAdapter(AssetBaseActivity context, List values) {
        super(context, R.layout.category_view, values);
        this.activity = context;
        this.items = values;
        StorageManager fileStore = this.activity.fileStore;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.back_arrow);
        BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder);
        this.checked = new SparseBooleanArray();
    }

    protected final int getCheckedCount() {
        return this.checked.size();
    }

    /**
     * Returns the live map; after clearChecked, a reference obtained earlier no longer follows the
     * adapter.
     */
    protected final SparseBooleanArray getCheckedPositions() {
        return this.checked;
    }

    protected final void clearChecked() {
        this.checked = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Example: toggling 3 on an empty map stores it and getCheckedCount returns 1; toggling 3
     * again deletes it and the count returns to 0.
     */
    protected final void toggleChecked(int position) {
        if (this.checked.get(position)) {
            checked.delete(position);
        } else {
            this.checked.put(position, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return this.items.get(arg0);
    }

    @Override
    public final long getItemId(int position) {
        return this.items.get(position).get_id();
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        CategoryViewHolder holder = null;
        try {
            // A null row means nothing to recycle, so category_view is inflated and all ten child
            // views are cached in a new holder.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
                row = inflater.inflate(R.layout.category_view, parent, false);
                holder = new CategoryViewHolder();
                holder.nameView = row.findViewById(R.id.category_name);
                holder.descView = row.findViewById(R.id.category_desc);
                holder.thirdStatView = row.findViewById(R.id.category_cr);
                holder.firstStatView = row.findViewById(R.id.category_ac);
                holder.secondStatView = row.findViewById(R.id.category_avco);
                holder.lastUpdView = row.findViewById(R.id.category_upd);
                holder.checkBox = row.findViewById(R.id.category_check);
                holder.idView = row.findViewById(R.id.category_id);
                holder.imageView = row.findViewById(R.id.category_image);
                holder.imageContainer = row.findViewById(R.id.cat_img_parent);
                row.setTag(holder);
            } else {
                holder = (CategoryViewHolder) row.getTag();
            }

            if (this.items != null) {
                Ascat c = this.items.get(position);
                // Stats are fetched before any field is set, so a throw here leaves a recycled row
                // showing the previous record's values.
                _VOStatsInfo statsInfo = this.activity.getCategoryStats(c);

                String catagoryName = c.getAscat_name();
                TextView textView = holder.nameView;
                String strdat = AssetBaseActivity.unwrapString(catagoryName);
                textView.setText(strdat);

                String catagoryDesc = c.getAscat_desc();
                TextView descView = holder.descView;
                String strdat2 = AssetBaseActivity.unwrapString(catagoryDesc);
                descView.setText(strdat2);
                // The total is appended after the label and ": ", so a total of 4 ends the text
                // with ": 4".
                String assetCount2 = this.activity.getString(R.string.asset_count_text) + ": " + statsInfo.getRecordsUsingObjTotal();
                holder.firstStatView.setText(assetCount2);
                String currentValue = statsInfo.getRecordsUsingObjValue();

                // The values come formatted as currency from getCategoryStats; one missing after
                // a failed lookup shows as "null".
                String currencyStr = this.activity.getString(R.string.cur_value) + ": " + currentValue;
                holder.secondStatView.setText(currencyStr);
                // The third stat line shows getRecordsUsingObjValueIncSub under the original-cost
                // label.
                String originalCost = statsInfo.getRecordsUsingObjValueIncSub();
                String originalCostStr = this.activity.getString(R.string.orig_cost_text) + ": " + originalCost;
                holder.thirdStatView.setText(originalCostStr);

                holder.categoryId = c.get_id();
                // Concatenating with "" turns the int id into text for the id view.
                String idString = "" + holder.categoryId;
                holder.idView.setText(idString);
                String imgPath = c.getAscat_imge();
                holder.checkBox.setTag(c);
                // Keys never stored read as false, so a category is unchecked until its id is put
                // in the map.
                holder.checkBox.setChecked(this.checked.get(holder.categoryId));
                final CategoryViewHolder finalHolder = holder;
                // The listener reads categoryId when clicked, which is the id bound last to this
                // holder.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View checkBox) {
                        activity.onPendingChanged(finalHolder.categoryId);
                    }
                });

                // The preference defaults to false and is read on every bind, so a change takes
                // effect as rows rebind.
                boolean bprefs = this.activity.prefs.getBoolean(this.activity.getString(R.string.images_processing_key), false);
                if (bprefs) {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                    // A thumbnail is loaded only for a non-blank path longer than 16 characters; a
                    // 10-character path, for example, shows the placeholder.
                    if (!AssetBaseActivity.isBlankString(imgPath) && imgPath.length() > 16) {
                        this.activity.loadThumbnail(holder.categoryId, holder.imageView, imgPath);
                    } else {
                        holder.imageView.setImageResource(R.drawable.placeholder);
                    }

                    final CategoryViewHolder finalHolder1 = holder;
                    // Captures c, the record bound in this call, and passes this adapter along to
                    // showImagePreview.
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View iv) {
                            activity.showImagePreview(AssetBaseActivity.unwrapString(c.getAscat_name()), finalHolder1.imageView, CategoryAdapter.this);
                        }
                    });
                } else {
                    // GONE removes the container from layout entirely, so the row takes no space
                    // for it.
                    holder.imageContainer.setVisibility(View.GONE);
                }
                // The date shown comes from getAscat_cred and is formatted by the activity.
                String lastUpd = "Last upd: " + this.activity.formatDateForDisplay(c.getAscat_cred());
                holder.lastUpdView.setText(lastUpd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Without a row there is nothing to return, so a failed inflation is raised to the list.
            if (row == null) {
                throw new IllegalStateException("Failed to inflate category row at position " + position, e);
            }
        }
        // After a failed bind the row is still returned, with the fields set before the failure.
        return row;
    }
}
