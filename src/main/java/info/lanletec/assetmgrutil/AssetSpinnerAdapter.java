/*
 * Shows Assta records by name in a spinner, using one custom row layout for both the closed
 * spinner and its drop-down. Row ids are the records' ids, and a list that owner.isEmptyList
 * rejects counts as having no rows.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.List;

public final class AssetSpinnerAdapter extends ArrayAdapter<Assta> {

    private List<Assta> items;
    private AssetBaseActivity owner;

    public AssetSpinnerAdapter(final AssetBaseActivity owner, final ArrayList items) {
        super(owner, android.R.layout.simple_spinner_dropdown_item, items);
        this.owner = owner;
        this.items = items;
    }
    // end method

    @Override
    public final Assta getItem(final int position) {
        return items.get(position);
    }
    // end method

    @Override
    public final int getCount() {
        // isEmptyList decides emptiness, so a list it rejects yields zero rows instead of its
        // size.
        boolean isEmpty = owner.isEmptyList(items);
        return isEmpty ? 0 : items.size();
    }
    // end method

    @Override
    public final View getDropDownView(final int position,
                                      final View convertView,
                                      final ViewGroup parent) {
        // The drop-down reuses the closed-spinner row, so both show the same layout and text.
        return getView(position, convertView, parent);
    }
    // end method

    @Override
    public final long getItemId(final int position) {
        Assta assta = items.get(position);
        return assta.get_id();
    }
    // end method

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = convertView;
        try {
            SpinnerViewHolder holder;
            // A new row is inflated and its name view cached in a holder; recycled rows reuse that
            // holder.
            if (itemView == null) {
                LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.view_spinner, parent, false);
                holder = new SpinnerViewHolder();
                holder.nameView = (TextView) itemView.findViewById(R.id.audit_spinner);
                itemView.setTag(holder);
            } else {
                holder = (SpinnerViewHolder) itemView.getTag();
            }
            if (items != null) {
                Assta item = items.get(position);
                TextView nameView = holder.nameView;
                String name = item.getAssta_name();
                nameView.setText(name);
                items.get(position).get_id();
            }
        } catch (Exception eSpin) {
        }
        // If filling a row fails, the row is returned as it stands.
        return itemView;
    }
    // end method

    // Caches the views of one row.
    protected static final class SpinnerViewHolder {
        TextView nameView;
    }
    // end holder
}
// end class
