/*
 * Binds Aslst asset-list records to rows showing the name, the description, how many assets each
 * list holds and their summed estimated value, and tracks which rows are checked. getView reuses a
 * view holder stored as the row tag, asks the activity for the list's assets on every bind and
 * totals their value strings. Checkbox clicks go to the activity with the record id.
 * toggleSelection, clearSelection and getCheckedItems share one SparseBooleanArray of checked
 * keys.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

final class AslstListAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    private List<Aslst> aslsts;

    /**
     * Only true entries are stored, because unchecked keys are deleted, so size() is the checked
     * count.
     */
    private SparseBooleanArray checkedItems;

    AslstListAdapter(AssetBaseActivity activity, List aslsts) {
        super(activity, R.layout.aslst_list_row, aslsts);

        this.activity = activity;
        this.aslsts = aslsts;
        this.checkedItems = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return aslsts.size();
    }
    @Override
    public Object getItem(int position) {
        return aslsts.get(position);
    }
    @Override
    public long getItemId(int pos) {
        return aslsts.get(pos).get_id();
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        try {
            AslstViewHolder holder = null;
            // Child views are looked up once per inflated row and cached in the holder; recycled
            // rows get their holder back from getTag.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.aslst_list_row, parent, false);
                holder = new AslstViewHolder();

                holder.nameView = (TextView)rowView.findViewById(2131297055);
                holder.descView = (TextView)rowView.findViewById(2131297054);

                holder.countView = (TextView)rowView.findViewById(2131297051);
                holder.valueView = (TextView)rowView.findViewById(2131297052);

                holder.selectBox = (CheckBox)rowView.findViewById(2131297053);

                rowView.setTag(holder);
            } else {
                holder = (AslstViewHolder) rowView.getTag();
            }

            if (aslsts == null) {
                return rowView;
            }

            Aslst bp = aslsts.get(position);

            holder.nameView.setText(activity.unwrapString(bp.getAslst_name()));
            holder.descView.setText(activity.unwrapString(bp.getAslst_desc()));

            double y = 0.0;

            // The list's assets are fetched again each time the row is bound, so the count and
            // total follow the current data.
            ArrayList arr = activity.getAssetsForList(bp.get_id());
            for (Object items : arr) {
                Pelvazo asset = (Pelvazo)items;
                String dollars = asset.getPelvazo_valu();

                // Null or blank values count as zero. Example: "12.5", "" and "7" sum to 19.5. A
                // non-numeric value also counts as zero, so the row is still fully bound.
                if (dollars == null || dollars.trim().equals("")) {
                    dollars = "0";
                }
                try {
                    y += Double.valueOf(dollars);
                } catch (NumberFormatException nfe) {
                    // Counted as zero.
                }
            }

            // The count covers every returned asset, including those whose value counted as zero.
            String assetCount = "Total assets: " + arr.size();

            holder.countView.setText(assetCount);

            String dollarStr = "Est. val: " + activity.formatCurrency(y);

            holder.valueView.setText(dollarStr);

            holder.assetId = bp.get_id();

            holder.selectBox.setTag(bp);
            // The checked state is looked up by record id, and an absent key reads as false.
            holder.selectBox.setChecked(checkedItems.get(holder.assetId));

            final AslstViewHolder rowHolder = holder;
            // The listener is replaced on each bind and reads the holder's current assetId when
            // clicked.
            holder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onPendingChanged(rowHolder.assetId);
                }
            });
        } catch (Exception e) {

        }

        // If binding throws, the exception is caught and the partly filled row is returned.
        return rowView;
    }

    protected int getCheckedCount() {
        return checkedItems.size();
    }

    protected void toggleSelection(int position) {
        if (!checkedItems.get(position)) {
            checkedItems.put(position, true);
        } else {
            checkedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    protected void clearSelection() {
        // A fresh array replaces the old one, so an array returned earlier by getCheckedItems
        // keeps its old entries.
        checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    protected SparseBooleanArray getCheckedItems() {
        return this.checkedItems;
    }

    // Holds the Views of each list row.
    protected static final class AslstViewHolder {
        TextView nameView;
        TextView descView;

        TextView valueView;
        TextView countView;

        CheckBox selectBox;

        int assetId;
    }
}
