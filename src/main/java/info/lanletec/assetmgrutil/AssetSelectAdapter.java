/*
 * Lists Assta records as checkable rows. Each row shows the record's name in a colour from
 * owner.getStatusColour, its description, the number of Pelvazo assets found for its id, and their
 * summed value. Checked state lives in a SparseBooleanArray that holds only true entries, so its
 * size is the number of checked rows. Toggling or clearing redraws the list. A checkbox click does
 * not change the array here; it is passed to owner.onPendingChanged with the row's Assta id.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.List;

final class AssetSelectAdapter
        extends ArrayAdapter {

    private List<Assta> items;
    /**
     * Holds only true entries: toggling on adds a key and toggling off deletes it, so a missing
     * key reads as false.
     */
    private SparseBooleanArray selectedPositions;
    private AssetBaseActivity owner;

    AssetSelectAdapter(final AssetBaseActivity owner, final List items) {
        super(owner, R.layout.view_asset_row_select, items);
        this.owner = owner;
        this.items = items;
        this.selectedPositions = new SparseBooleanArray();
    }
    // end method

    protected final int selectedCount() {
        // Equals the number of checked keys, because false values are never stored.
        return selectedPositions.size();
    }
    // end method

    protected final SparseBooleanArray getSelectedPositions() {
        return selectedPositions;
    }
    // end method

    public final void setItems(final ArrayList items) {
        // Swaps the list the adapter reads from without touching the selection.
        this.items = items;
        notifyDataSetChanged();
    }
    // end method

    protected final void clearSelection() {
        // A new array replaces the old one, so a caller still holding the array from
        // getSelectedPositions keeps the old state.
        selectedPositions = new SparseBooleanArray();
        notifyDataSetChanged();
    }
    // end method

    protected final void toggleSelection(final int position) {
        // get returns false for a missing key, so the first toggle of a key checks it and the
        // second removes it.
        boolean value = selectedPositions.get(position);
        if ( ! value) {
            selectedPositions.put(position, true);
        } else {
            selectedPositions.delete(position);
        }
        notifyDataSetChanged();
    }
    // end method

    @Override
    public final int getCount() {
        return items.size();
    }
    // end method

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }
    // end method

    @Override
    public final long getItemId(final int position) {
        Assta assta = items.get(position);
        // Row ids are the Assta record ids, not positions.
        return assta.get_id();
    }
    // end method

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;
        try {
            AssetViewHolder holder;
            // A recycled row reuses its cached holder; a new row is inflated and its views looked
            // up once.
            if (itemView == null) {
                LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.view_asset_row_select, parent, false);
                holder = new AssetViewHolder();
                holder.nameView = (TextView) itemView.findViewById(R.id.asset_name);
                holder.descriptionView = (TextView) itemView.findViewById(R.id.asset_desc);
                holder.totalView = (TextView) itemView.findViewById(R.id.asset_count);
                holder.valueView = (TextView) itemView.findViewById(R.id.asset_value);
                holder.checkBox = (CheckBox) itemView.findViewById(R.id.chkSelect);
                itemView.setTag(holder);
            } else {
                holder = (AssetViewHolder) itemView.getTag();
            }
            if (items != null) {
                Assta item = items.get(position);
                TextView textName = holder.nameView;
                String name = item.getAssta_name();
                textName.setText(owner.unwrapString(name));
                TextView textDesc = holder.descriptionView;
                String desc = item.getAssta_desc();
                textDesc.setText(owner.unwrapString(desc));
                int status = item.get_id();
                String color = owner.getStatusColour(status);
                try {
                    // Any leading # is stripped and one added back, so both ff0000 and #ff0000
                    // parse; a null or unparseable value leaves the row's current colour.
                    int statusColor = Color.parseColor("#" + color.replace("#", ""));
                    holder.nameView.setTextColor(statusColor);
                } catch (Exception e) {
                    // Status has no usable colour value.
                }
                int id = item.get_id();
                // Every asset for this Assta id is loaded each time the row is drawn.
                ArrayList assets = owner.assetDao.findByStac(id);
                double total = 0;
                for (Object object : assets) {
                    Pelvazo asset = (Pelvazo) object;
                    String value = asset.getPelvazo_valu();
                    // Blank or missing values count as zero, e.g. "12.5", "" and null give a total
                    // of 12.5. A value that is not a number also counts as zero.
                    value = value == null || value.trim().equals("") ? "0" : value;
                    double price = 0;
                    try {
                        price = Double.valueOf(value);
                    } catch (NumberFormatException e) {
                        // Not a number; counts as zero.
                    }
                    total += price;
                }
                int size = assets.size();
                String string = "Total assets: " + size;
                holder.totalView.setText(string);
                String string2 = "Est. val: " + owner.formatCurrency(total);
                holder.valueView.setText(string2);
                int itemStatusId = item.get_id();
                holder.assetId = itemStatusId;
                holder.checkBox.setTag(item);
                // Checked state is read with the record id as the key.
                boolean selected = selectedPositions.get(holder.assetId);
                holder.checkBox.setChecked(selected);
                // The final copy lets the listener read the holder's id at click time, so a
                // recycled row reports the record it now shows.
                final AssetViewHolder cell = holder;
                holder.checkBox.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int id = cell.assetId;
                                owner.onPendingChanged(id);
                            }
                        }
                );
            }
        } catch (Exception e) {
        }
        // On any failure the row is returned as far as it was filled.
        return itemView;
    }
    // end method

    // Caches the views of one row.
    protected static final class AssetViewHolder {
        TextView nameView;
        TextView descriptionView;
        TextView totalView;
        TextView valueView;
        CheckBox checkBox;
        /**
         * Id of the Assta record the row last showed; read by the checkbox listener.
         */
        int assetId;
    }
    // end holder
}
// end class
