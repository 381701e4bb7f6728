/*
 * Adapter that renders a list of Asmtl records as single-line, numbered labels, each showing the
 * host activity's getAssetName result for the record's getAsmtl_ascd value. getView inflates a row
 * once, styles its label and caches the label in a view holder kept in the row's tag. Recycled
 * rows skip that setup and only get new text. getItem, getItemId and getCount read the list passed
 * to the constructor.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.List;

public final class AsmtlListAdapter extends ArrayAdapter {

    private AssetBaseActivity activity;
    private List<Asmtl> items;
    private int layoutResId;

    /**
     * The same layout resource id goes to the superclass and into layoutResId, which getView
     * inflates; the list reference is kept as items.
     */
    public AsmtlListAdapter (AssetBaseActivity context, List list) {
        super(context, 2131493138, list);

        this.activity = context;
        this.items = list;
        this.layoutResId = 2131493138;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getDropDownView (int position, View convertView, ViewGroup parent) {
        // Drop-down rows reuse the list row, so they get the same styling and numbering.
        return this.getView(position, convertView, parent);

    }

    @Override
    public final Object getItem (int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId (int position) {
        // Ids come from the record's get_id value, not from its position.
        return this.items.get(position).get_id();
    }


    @Override
    public final View getView (int index, View view, ViewGroup viewGroup) {
        View rowView = null;

        try {

            AsmtlViewHolder viewHolder = null;

            // Styling is applied only when a row is inflated; a recycled row keeps the styling
            // from its first use.
            if (view == null) {

                LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(this.layoutResId, viewGroup, false);

                viewHolder = new AsmtlViewHolder();

                viewHolder.label = (TextView) rowView.findViewById(2131297372);
                viewHolder.label.setTextSize(13);
                viewHolder.label.setMaxLines(1);
                viewHolder.label.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.label.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimaryDark));
                viewHolder.label.setPadding(this.activity.cardMarginMedium, this.activity.paddingSmall, this.activity.paddingSmall, this.activity.paddingSmall);

                rowView.setTag(viewHolder);

            } else {

                rowView = view;
                viewHolder = (AsmtlViewHolder) rowView.getTag();

            }

            if (this.items != null) {

                Asmtl record = this.items.get(index);

                long _id = record.get_id();

                // Numbering starts at 1: index 0 shows "1. " followed by the asset name, and index
                // 4 shows "5. ".
                viewHolder.label.setText( (index + 1) + ". " + this.activity.getAssetName(this.items.get(index).getAsmtl_ascd()));

            }

        } catch (Exception e) {}

        return rowView;
    }

    protected static final class AsmtlViewHolder {

        TextView label;

    }

}
