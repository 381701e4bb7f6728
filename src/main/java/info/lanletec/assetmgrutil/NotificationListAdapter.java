package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.lanletec.dbutils.synot.vo.Synot;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Synot notifications, reusing row views through ViewHolder tags.
 */
final class NotificationListAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    private List<Synot> items;
    private SparseBooleanArray checkedItems;

    NotificationListAdapter(AssetBaseActivity context, List<Synot> objects) {
        super(context, R.layout.notification_list_row, objects);
        activity = context;
        items = objects;
        checkedItems = new SparseBooleanArray();
    }

    /**
     * getCount, getItem and getView all read this field, so the replacement list is what gets
     * shown.
     */
    public void updateItems(ArrayList<Synot> inboxItems) {
        items = inboxItems;
        notifyDataSetChanged();
    }

    /**
     * Only selected positions are stored: deselecting deletes the entry instead of storing false.
     * Positions are not shifted when the list changes.
     */
    protected void toggleSelection(int position) {
        if (!checkedItems.get(position)) {
            checkedItems.put(position, true);
        } else {
            checkedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size;
        // A list that isEmptyList reports as empty counts as zero rows.
        if (AssetBaseActivity.isEmptyList(items)) {
            size = 0;
        } else {
            size = items.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the record's own _id, not its position.
        return items.get(position).get_id();
    }

    protected static final class ViewHolder {
        TextView sender;
        TextView date;
        TextView subject;
        TextView message;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Any exception while binding is caught, and the possibly half-filled view is still
        // returned.
        try {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater vp = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing parent gives the row correct layout params; false leaves attaching the
                // row to the list view.
                vi = vp.inflate(R.layout.notification_list_row, parent, false);

                holder = new ViewHolder();

                holder.sender = (TextView) vi.findViewById(R.id.tvSenderRow);
                holder.date = (TextView) vi.findViewById(R.id.tvDateRow);
                holder.subject = (TextView) vi.findViewById(R.id.tvSubjectRow);
                holder.message = (TextView) vi.findViewById(R.id.tvMessageRow);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            if (items != null) {
                Synot item = items.get(position);
                holder.sender.setText(item.getSynot_ntfr());
                holder.date.setText(activity.formatDateForDisplay(item.getSynot_date()));
                holder.subject.setText(AssetBaseActivity.unwrapString(item.getSynot_subj()));
                holder.message.setText(AssetBaseActivity.unwrapString(item.getSynot_mess()));

                // Unread rows (read flag other than 1) show the sender in bold. Both branches set
                // the typeface because recycled rows keep their previous style.
                if (!(item.getSynot_read() == 1)) {
                    holder.sender.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.sender.setTypeface(null, Typeface.NORMAL);
                }

                item.get_id();
            }
        } catch (Exception e) {
        }

        return vi;
    }
}
