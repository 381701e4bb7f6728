/*
 * Backs a vendor drop-down with a list of Asvnd records and filters it as the user types. Each row
 * shows the vendor's company name. A picked row puts the vendor's name into the field, not the
 * company name. The filter searches a copy of the full list taken at construction. publishResults
 * then replaces the shown entries through the ArrayAdapter's clear and add. Because the same list
 * object is given to the superclass and kept in items, those calls change what getCount and
 * getView read.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import info.lanletec.dbutils.asvnd.vo.Asvnd;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
final class AsvndArrayAdapter extends ArrayAdapter {


    /**
     * Caches the row's label view so a recycled row does not need findViewById again.
     */
    protected static final class AsvndViewHolder {
        TextView label;
    }
    private AssetBaseActivity activity;
    private ArrayList<Asvnd> items;
    private ArrayList<Asvnd> allItems;
    private ArrayList<Asvnd> filteredItems;

    private int itemLayout;

    @SuppressWarnings("unchecked")
    AsvndArrayAdapter(AssetBaseActivity currentActivity, ArrayList itemList) {
        super(currentActivity, R.layout.auto_drop_item, itemList);
        activity = currentActivity;
        items = itemList;
        // A shallow copy taken before any filtering; later clear() calls empty the shared list but
        // leave this one whole, so each new search starts from every vendor.
        allItems = (ArrayList) itemList.clone();
        filteredItems = new ArrayList<>();
        itemLayout = R.layout.auto_drop_item;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    public long getItemId(int arg0) {
        // Uses the record's _id, not its position, as the row id.
        return items.get(arg0).get_id();
    }

    @Override
    public View getDropDownView(int pos, View v, ViewGroup parent) {
        // Drop-down rows reuse the normal row view, so both show the company name.
        return getView(pos, v, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            AsvndViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AsvndViewHolder();
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(itemLayout, parent, false);
                viewHolder.label = (TextView) convertView.findViewById(R.id.vendor_name);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already holds its holder from the setTag call above.
                viewHolder = (AsvndViewHolder) convertView.getTag();
            }
            if (items != null) {
                viewHolder.label.setText(items.get(position).getAsvnd_cnam());
                @SuppressWarnings({ "unused", "UnusedAssignment" })
                long itemKey = items.get(position).get_id();
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private Filter filter = new Filter() {
        public CharSequence convertResultToString(Object resultValue) {
            // The text written into the input after a pick is the vendor name, although the list
            // row shows the company name.
            return ((Asvnd) (resultValue)).getAsvnd_name();
        }

        @SuppressWarnings("unchecked")
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh list is made on every call, so a list already handed out in earlier
                // results is never changed while it is being published.
                filteredItems = new ArrayList<>();
                for (Asvnd itemVO: allItems) {
                    String name = itemVO.getAsvnd_name();
                    String reference = itemVO.getAsvnd_refr();
                    String company = itemVO.getAsvnd_cnam();
                    // A vendor with a blank company name is never offered, even when its name or
                    // reference matches.
                    if (!activity.isBlankString(company)) {
                        // Matching is a case-insensitive substring test on any of the three
                        // fields; for example typing "acm" matches a company "Acme Ltd".
                        if (company.toLowerCase().contains(constraint.toString().toLowerCase())
                                || reference.toLowerCase().contains(constraint.toString().toLowerCase())
                                || name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredItems.add(itemVO);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            } else {
                // A null constraint yields an empty result with count 0, which publishResults
                // treats as no change.
                return new FilterResults();
            }

        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                List<Asvnd> filteredList = (ArrayList<Asvnd>) results.values;
                // A search that matches nothing leaves the previously shown entries in place
                // rather than emptying the list.
                if (results.count > 0) {
                    clear();
                    for (Asvnd item : filteredList) {
                        add(item);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return filter;
    }
}
