/*
 * Binds Asfld records to grid rows, each showing the field's rank, a display name built from its
 * code and name, and a checkbox. Selection is not kept in the adapter but in the activity's
 * checkedItems SparseBooleanArray. getView reads that array by item _id, while toggleSelection and
 * clearSelection change it and then refresh the rows. Taps on a row or its checkbox, and long
 * presses, are reported to the activity's onPendingChanged with the item's _id.
 */
package info.lanletec.assetmgrutil;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.List;

final class AsfldListAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    private List<Asfld> items;

    /**
     * The holder is cached in the row's tag so that recycled rows skip findViewById. itemId holds
     * the _id of the item the row currently shows.
     */
    protected static final class AsfldViewHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView rankView;
        int itemId;
    }

    AsfldListAdapter(AssetBaseActivity assetBaseActivity, List list) {
        super(assetBaseActivity, R.layout.asfld_list_item, list);
        this.activity = assetBaseActivity;
        this.items = list;
    }

    protected final int getSelectedCount() {
        return this.activity.checkedItems.size();
    }

    protected final SparseBooleanArray getSelectedItems() {
        return this.activity.checkedItems;
    }

    /**
     * The array is replaced rather than cleared, so a SparseBooleanArray obtained earlier from
     * getSelectedItems still holds the old selection.
     */
    protected final void clearSelection() {
        this.activity.checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Flips the entry for key i: a stored true entry is deleted and an absent one is put as true,
     * so this method never leaves false values in the array.
     */
    protected final void toggleSelection(int i) {
        if (this.activity.checkedItems.get(i)) {
            this.activity.checkedItems.delete(i);
        } else {
            this.activity.checkedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are the records' _id values widened to long, not their positions.
        return (long) this.items.get(i).get_id();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AsfldViewHolder holder;
        try {
            if (view == null) {
                view = ((LayoutInflater) this.activity.getSystemService("layout_inflater"))
                        .inflate(R.layout.asfld_list_item, viewGroup, false);
                holder = new AsfldViewHolder();
                holder.rankView = (TextView) view.findViewById(R.id.item_rank);
                holder.nameView = (TextView) view.findViewById(R.id.item_name);
                holder.checkBox = (CheckBox) view.findViewById(R.id.asloc_check);
                view.setTag(holder);
            } else {
                holder = (AsfldViewHolder) view.getTag();
            }
            if (this.items != null) {
                Asfld asfld = this.items.get(i);
                holder.rankView.setText(asfld.getAsfld_rank());
                TextView textView = holder.nameView;
                this.activity.getClass();
                textView.setText(AssetBaseActivity.stripIdFromColumn(asfld.getAsfld_code(), asfld.getAsfld_nnam()));
                holder.itemId = asfld.get_id();
                holder.checkBox.setTag(asfld);
                // SparseBooleanArray.get returns false for keys it never stored, so items that
                // were never selected show unchecked.
                holder.checkBox.setChecked(this.activity.checkedItems.get(holder.itemId));
                // Each listener reads holder.itemId when it is clicked, not when it is bound, and
                // each bind replaces the listeners. A recycled row therefore reports the item it
                // shows at click time.
                AsfldViewHolder clickHolder = holder;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AsfldListAdapter.this.activity.onPendingChanged(clickHolder.itemId);
                    }
                });
                final AsfldViewHolder asfldViewHolder = holder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AsfldListAdapter.this.activity.onPendingChanged(asfldViewHolder.itemId);
                    }
                });
                final AsfldViewHolder asfldViewHolder2 = holder;
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(View view) {
                        AsfldListAdapter.this.activity.onPendingChanged(asfldViewHolder2.itemId);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            // If binding fails, the row is returned cleared, without any earlier item's data.
            this.activity.getClass();
            if (view != null && view.getTag() instanceof AsfldViewHolder) {
                AsfldViewHolder failedHolder = (AsfldViewHolder) view.getTag();
                failedHolder.rankView.setText("");
                failedHolder.nameView.setText("");
                failedHolder.checkBox.setTag(null);
                failedHolder.checkBox.setOnClickListener(null);
                failedHolder.checkBox.setChecked(false);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
            }
        }
        return view;
    }
}
