/*
 * Binds Asfld custom fields to item_field rows and opens an edit dialog when a row is tapped.
 * getView reuses a FieldViewHolder kept in the view tag and shows rank, name, type and a usage
 * icon. Tapping a row passes its field to a CustomFieldDialogFragment in EDIT mode. setFields
 * replaces the list read by getCount, getItem, getItemId and getView, then refreshes the list.
 * toggleSelection keeps a per-position checked set, and any error while binding is swallowed.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.ArrayList;
import java.util.List;

final class FieldListAdapter extends ArrayAdapter {

    private AssetBaseActivity activity;
    private List<Asfld> fields;
    private SparseBooleanArray checkedPositions;
    /**
     * Passed to setTitleText2 on each row tap, before the dialog is created.
     */
    private final String tag;

    FieldListAdapter(AssetBaseActivity activity, List fields, String tag) {
        super(activity, R.layout.item_field, fields);
        this.activity = activity;
        this.fields = fields;
        this.tag = tag;

        this.checkedPositions = new SparseBooleanArray();
    }

    /**
     * Only this field is replaced; after notifyDataSetChanged, the overridden getCount, getItem,
     * getItemId and getView read the new list.
     */
    public final void setFields(ArrayList fields) {
        this.fields = fields;
        this.notifyDataSetChanged();
    }

    /**
     * An unchecked position is stored as true, and a checked one is deleted instead of set to
     * false, so the array holds only checked positions. For example, toggling 2 twice leaves the
     * array empty.
     */
    protected final void toggleSelection(int position) {
        if (!this.checkedPositions.get(position))
            this.checkedPositions.put(position, true);
        else
            this.checkedPositions.delete(position);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Requires a non-null fields list; this method does no null check.
        return this.fields.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.fields.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return this.fields.get(position).get_id();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        FieldViewHolder holder;
        try {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The row is inflated against parent without being attached, so it gets layout
                // params suited to the list.
                view = inflater.inflate(R.layout.item_field, parent, false);

                holder = new FieldViewHolder();

                holder.rankView = (TextView) view.findViewById(R.id.field_rank);
                holder.nameView = (TextView) view.findViewById(R.id.field_name);
                holder.typeView = (TextView) view.findViewById(R.id.field_type);
                holder.usageIcon = (ImageView) view.findViewById(R.id.field_iuse);
                holder.hiddenIcon = (ImageView) view.findViewById(R.id.field_ishd);

                view.setTag(holder);
            } else {
                holder = (FieldViewHolder) view.getTag();
            }

            if (this.fields != null) {
                final Asfld field = this.fields.get(position);

                holder.rankView.setText(field.getAsfld_rank());
                holder.nameView.setText(field.getAsfld_nnam());

                // A blank type is shown as "Text".
                String typeLabel = field.getAsfld_type();
                if (this.activity.isBlankString(typeLabel)) {
                    typeLabel = "Text";
                }

                holder.typeView.setText(typeLabel);

                holder.usageIcon.setColorFilter(Color.LTGRAY);

                // Only "Y", in any case, shows the check icon. A null value shows the blank icon.
                if ("Y".equalsIgnoreCase(field.getAsfld_iuse())) {
                    holder.usageIcon.setImageResource(R.drawable.ic_check);
                } else {
                    holder.usageIcon.setImageResource(R.drawable.ic_blank);
                }

                // A new listener is set on every bind, so a recycled row opens the field it now
                // shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        FieldListAdapter.this.activity.setTitleText2(FieldListAdapter.this.tag);
                        FragmentActivity hostActivity = FieldListAdapter.this.activity;
                        try {
                            CustomFieldDialogFragment dialog = new CustomFieldDialogFragment();
                            Bundle bundle = new Bundle();
                            // The dialog receives EDIT mode and the field under
                            // EXTRA_PARCELABLE_KEY; if showing it fails, the error is swallowed
                            // and nothing opens.
                            bundle.putString("com.assetmgr.SCREEN_MODE", "com.assetmgr.EDIT");
                            bundle.putParcelable("EXTRA_PARCELABLE_KEY", field);
                            dialog.setArguments(bundle);
                            dialog.show(hostActivity.getSupportFragmentManager(), "fragmentDialogDetailsAsfld");
                        } catch (Exception ignored) {
                        }
                    }
                });

                // The hidden-state icon is hidden for every field, whatever its values.
                holder.hiddenIcon.setVisibility(View.GONE);

                long fieldId = field.get_id();
            }
        } catch (Exception ignored) {
        }

        return view;
    }

    /**
     * Row view references, found once at inflation and kept in the view's tag.
     */
    protected static final class FieldViewHolder {
        TextView rankView;
        TextView nameView;
        TextView typeView;
        ImageView usageIcon;
        ImageView hiddenIcon;
    }
}
