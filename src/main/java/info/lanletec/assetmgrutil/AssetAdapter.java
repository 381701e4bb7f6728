/*
 * Backs a list of Asauh records with one row per record. Each row shows the record's name and
 * description, a display date, how many Pelvazo records collectAssetsByAudit returns for the
 * record's id, and the sum of their values. getView inflates asset_view only when no recycled row
 * is offered, and otherwise reuses the AssetViewHolder kept in the row's tag. A SparseBooleanArray
 * of checked keys is changed by toggleChecked and clearChecked, which both call
 * notifyDataSetChanged so visible rows rebind, and getView reads it to set each checkbox. Checkbox
 * clicks go to the activity's onPendingChanged with the row's record id.
 */
package info.lanletec.assetmgrutil;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

final class AssetAdapter extends ArrayAdapter {
    /**
     * Holds only true entries, because toggleChecked deletes a key rather than storing false, so
     * size() equals the number of checked keys.
     */
    private SparseBooleanArray checked;
    private AssetBaseActivity activity;
    private List<Asauh> items;

    /**
     * Caches a row's child views so a recycled row skips findViewById; assetId is rewritten on
     * every bind.
     */
    protected static final class AssetViewHolder {
        int assetId;
        TextView nameView;
        TextView descView;
        TextView statusView;
        TextView valueView;
        TextView countView;
        CheckBox checkBox;
    }

    /**
     * The same list is kept in items, and getCount, getItem and getItemId read it directly.
     */
    AssetAdapter(AssetBaseActivity context, List values) {
        super(context, R.layout.asset_view, values);
        this.activity = context;
        this.items = values;
        this.checked = new SparseBooleanArray();
    }

    protected final int getCheckedCount() {
        return this.checked.size();
    }

    /**
     * Returns the live map, so later toggles show through it; after clearChecked, a reference
     * obtained earlier no longer follows the adapter.
     */
    protected final SparseBooleanArray getCheckedPositions() {
        return this.checked;
    }

    protected final void clearChecked() {
        this.checked = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Example: on an empty map, toggling 5 stores it and the count becomes 1; toggling 5 again
     * deletes it and the count drops back to 0.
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
        AssetViewHolder holder = null;
        try {
            // A null row means there is nothing to recycle, so the layout is inflated and its
            // child views are cached in a new holder stored as the row's tag.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
                row = inflater.inflate(R.layout.asset_view, parent, false);
                holder = new AssetViewHolder();
                holder.nameView = row.findViewById(R.id.asset_name2);
                holder.descView = row.findViewById(R.id.asset_desc);
                holder.statusView = row.findViewById(R.id.asset_statu);
                holder.countView = row.findViewById(R.id.asset_count);
                holder.valueView = row.findViewById(R.id.asset_value);
                holder.checkBox = row.findViewById(R.id.asset_check);
                row.setTag(holder);
            } else {
                holder = (AssetViewHolder) row.getTag();
            }

            if (this.items != null) {
                Asauh c = this.items.get(position);
                // Holds the Asaud records for this record's id; only the first element is read
                // below.
                ArrayList a = this.activity.adapterHelper.getAsaudByAuhc(c.get_id());

                String asauh_name = c.getAsauh_name();
                TextView textView = holder.nameView;
                String strdat = AssetBaseActivity.unwrapString(asauh_name);
                textView.setText(strdat);

                String asauh_desc = c.getAsauh_desc();
                TextView descView = holder.descView;
                String strdat2 = AssetBaseActivity.unwrapString(asauh_desc);
                descView.setText(strdat2);

                String asauh_modd;
                // With no Asaud records, the record's own getAsauh_modd value is formatted;
                // otherwise the first Asaud date is used, with every "T" character removed before
                // formatting.
                if (AssetBaseActivity.isEmptyList(a)) {
                    asauh_modd = c.getAsauh_modd();
                } else {
                    Asaud auditRecord = (Asaud) a.get(0);
                    asauh_modd = auditRecord.getAsaud_date().replace("T", "");
                }
                AssetBaseActivity assetBaseActivity4 = this.activity;
                String strdat3 = assetBaseActivity4.formatDateForDisplay(asauh_modd);
                holder.statusView.setText(strdat3);

                c.getAsauh_modd();

                List<Pelvazo> assetRecords = this.activity.collectAssetsByAudit(c.get_id());
                Double current_value = 0.0;
                for (Pelvazo as : assetRecords) {
                    String pelvazo_valu = as.getPelvazo_valu();
                    // Null, blank or unparseable values add nothing. For example, "10.5", "" and
                    // "4" sum to 14.5.
                    try {
                        current_value += (pelvazo_valu != null && !pelvazo_valu.trim().equals("")) ? Double.parseDouble(pelvazo_valu) : 0.0;
                    } catch (NumberFormatException nfe) {
                        // Each bad value is logged on its own, and the loop goes on to the next
                        // record.
                        Log.w("AssetAdapter", "Unparseable asset value", nfe);
                    }
                }
                // STEP: count and sum
                holder.countView.setText("Total assets: " + assetRecords.size());
                // When collectAssetsByAudit returns an empty list, the count shows 0 and
                // formatCurrency receives 0.0.
                holder.valueView.setText("Est. val: " + this.activity.formatCurrency(current_value));

                // Reassigned on each bind because a recycled holder still carries the id of the
                // record it showed before.
                holder.assetId = c.get_id();
                holder.checkBox.setTag(c);
                // SparseBooleanArray.get returns false for any key that was never stored, so such
                // a row starts unchecked.
                holder.checkBox.setChecked(checked.get(holder.assetId));
                final AssetViewHolder finalHolder = holder;
                // The listener reads finalHolder.assetId when clicked, which is the id bound last
                // to this holder.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View checkBox) {
                        activity.onPendingChanged(finalHolder.assetId);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while inflating or binding is logged and the row is returned as it
            // stands; it is null if inflation itself failed.
            Log.e("AssetAdapter", "Failed to bind asset row", e);
        }
        return row;
    }
}
