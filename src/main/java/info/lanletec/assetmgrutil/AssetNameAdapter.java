/*
 * Shows each Asauh record's name, passed through AssetBaseActivity.unwrapString, in a single
 * spinner_item row, and uses the same view for the spinner's drop-down list. A row is inflated
 * only when none is offered for reuse, and its TextView is cached in a NameViewHolder kept in the
 * row's tag. The count, the items and the ids all come from the list given to the constructor.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.lanletec.dbutils.asauh.vo.Asauh;

import java.util.ArrayList;
import java.util.List;

public final class AssetNameAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    private List<Asauh> items;

    protected static final class NameViewHolder {
        TextView nameView;
    }

    public AssetNameAdapter(AssetBaseActivity context, ArrayList values) {
        super(context, R.layout.spinner_item, values);
        this.activity = context;
        this.items = values;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getDropDownView(int position, View row, ViewGroup parent) {
        return this.getView(position, row, parent);
    }

    @Override
    public final Object getItem(int arg0) {
        return this.items.get(arg0);
    }

    @Override
    public final long getItemId(int position) {
        // The record's get_id() serves as the item id, widened to long.
        return this.items.get(position).get_id();
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        NameViewHolder holder = null;
        try {
            // With no view to recycle, spinner_item is inflated and its one TextView is cached in
            // the tag.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
                row = inflater.inflate(R.layout.spinner_item, parent, false);
                holder = new NameViewHolder();
                holder.nameView = row.findViewById(R.id.spinner_val);
                row.setTag(holder);
            } else {
                holder = (NameViewHolder) row.getTag();
            }

            if (this.items != null) {
                TextView textView = holder.nameView;
                String asauh_name = this.items.get(position).getAsauh_name();
                String strdat = AssetBaseActivity.unwrapString(asauh_name);
                textView.setText(strdat);
                this.items.get(position).get_id();
            }
        } catch (Exception e) {
        }
        // Errors are swallowed, so a failed inflation returns null and a failed bind returns the
        // recycled row still showing its earlier text.
        return row;
    }
}
