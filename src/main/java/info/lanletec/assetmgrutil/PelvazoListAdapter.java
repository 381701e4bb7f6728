/*
 * Adapter that shows Pelvazo records as cards with a name, a description, an optional codes line
 * and a menu button. getView inflates simple_card once per row view and caches its four child
 * views in a PelvazoViewHolder stored in the tag. Each call then fills those views from the record
 * at that position. getItem, getItemId and getCount read the list kept at construction.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.List;

/**
 * Card adapter for Pelvazo records. Each card's menu button reports its record to the activity.
 */
final class PelvazoListAdapter extends ArrayAdapter<Pelvazo> {

    private AssetBaseActivity activity;
    private List<Pelvazo> records;
    private int layoutResId;

    PelvazoListAdapter (AssetBaseActivity context, List<Pelvazo> list) {

        super(context, R.layout.simple_card, list);

        this.activity = context;

        this.records = list;
        this.layoutResId = R.layout.simple_card;

    }

    @Override
    public final Pelvazo getItem (int position) {
        return this.records.get(position);
    }

    @Override
    public final int getCount () {
        return this.records.size();
    }

    @Override
    public final long getItemId (int position) {
        // The id is the record's get_id value, not its position.
        return records.get(position).get_id();
    }

    @Override
    public final View getView (int index, View view, ViewGroup parent) {

        // Starting from the passed view means a recycled row is reused as is, and only its tag is
        // read.
        View rowView = view;

        try {

            PelvazoViewHolder viewHolder;

            if (view == null) {

                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(this.layoutResId, parent, false);

                viewHolder = new PelvazoViewHolder();

                viewHolder.nameView = rowView.findViewById(R.id.name);
                viewHolder.descriptionView = rowView.findViewById(R.id.description);
                viewHolder.codesView = rowView.findViewById(R.id.code);

                viewHolder.menuButton = rowView.findViewById(R.id.menuButton);

                rowView.setTag(viewHolder);

            } else {

                viewHolder = (PelvazoViewHolder) rowView.getTag();
            }

            if (this.records != null) {

                final Pelvazo pelvazo = this.records.get(index);

                String brc1 = pelvazo.getPelvazo_brc1();
                brc1 = this.activity.isBlankString(brc1) ? "" : brc1;

                String brc2 = pelvazo.getPelvazo_brc2();
                brc2 = this.activity.isBlankString(brc2) ? "" : brc2;

                String rfid = pelvazo.getPelvazo_isbn();
                rfid = this.activity.isBlankString(rfid) ? "" : rfid;

                // Blank codes become empty strings before joining with single spaces. So brc1
                // "A1", a blank brc2 and isbn "B2" give "A1  B2" with two inner spaces; the trim
                // below removes only the outer spaces.
                String codes = brc1 + " " + brc2 + " " + rfid;

                viewHolder.nameView.setText(this.activity.unwrapString(pelvazo.getPelvazo_name()));
                viewHolder.descriptionView.setText(this.activity.unwrapString(pelvazo.getPelvazo_desc()));

                // Whether the line hides when all three codes are blank depends on isBlankString
                // treating the two joining spaces as blank.
                if (!this.activity.isBlankString(codes)) {
                    viewHolder.codesView.setVisibility(View.VISIBLE);
                    viewHolder.codesView.setText(codes.trim());
                } else {
                    viewHolder.codesView.setVisibility(View.GONE);
                }

                // The listener is set on every call, not just at inflation, because a recycled
                // card must report the record now at this position, captured in the final pelvazo.
                viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick (View view) {
                        PelvazoListAdapter.this.activity.onRecordSelected(pelvazo);
                    }
                });

                // Tinting is applied on every bind, including recycled rows.
                this.activity.tintImageView(viewHolder.menuButton);

            }

        } catch (Exception e) {}

        return rowView;
    }

    protected static final class PelvazoViewHolder {
        TextView nameView;
        ImageView menuButton;
        TextView descriptionView;
        TextView codesView;
    }

}
