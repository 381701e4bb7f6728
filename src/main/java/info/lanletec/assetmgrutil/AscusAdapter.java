/*
 * Feeds a list of Ascus records to a list or drop-down view and filters them by typed text. The
 * constructor keeps the given list as the displayed list and a shallow copy as the full set. The
 * filter searches the full set and then, on the UI thread, replaces the displayed list's contents
 * with the matches. getCount, getItem, getItemId and getView all read the displayed list, so they
 * show the latest non-empty filter result.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import info.lanletec.dbutils.ascus.vo.Ascus;

import java.util.ArrayList;
import java.util.List;

final class AscusAdapter extends ArrayAdapter {

    /**
     * Row layout inflated for each new row; set once in the constructor to the same layout passed
     * to super.
     */
    private int layoutResId;
    private AssetBaseActivity activity;
    /**
     * Same list object handed to super, which ArrayAdapter keeps, so the clear() and add() calls
     * in publishResults change this list too.
     */
    private ArrayList<Ascus> items;
    /**
     * Unfiltered snapshot taken at construction, so a new query is never narrowed by the previous
     * one. Later changes to the caller's list are not seen here.
     */
    private ArrayList<Ascus> originalItems;
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null constraint leaves values null and count 0, which publishResults ignores.
            if (constraint != null) {
            	// A new list is built for every query; results.values refers to
            	// this list.
            	ArrayList<Ascus> filteredItems = new ArrayList<>();
                for (Ascus item : originalItems) {
                    String placeItem = item.getAscus_name();
                    String placeItemRefr = item.getAscus_refr();
                    // Note: change the "contains" to "startsWith" to only begin with search item
                    if (!activity.isBlankString(placeItem) && (placeItem.toLowerCase().contains(constraint.toString().toLowerCase()) || placeItemRefr.toLowerCase().contains(constraint.toString().toLowerCase()))) {
                    	filteredItems.add(item);
                    }
                }
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
			try {
				List<Ascus> adapterList = (ArrayList<Ascus>) results.values;
				// A zero count, from no matches or a null query, leaves the current rows
				// unchanged.
				if (results.count > 0) {
				    // Clearing first makes the displayed list hold exactly the matches after the
				    // loop.
				    clear();
				    for (Ascus item : adapterList) {
				        add(item);
				    }
				    notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Ascus) resultValue).getAscus_name();
        }

    };

    protected static final class AscusViewHolder {
        TextView label;
    }

    AscusAdapter(AssetBaseActivity activity, ArrayList aAscusList) {
        super(activity, R.layout.forms_ascus_values, aAscusList);
        this.activity = activity;
        this.items = aAscusList;
        this.originalItems = (ArrayList<Ascus>) aAscusList.clone();
        this.layoutResId = R.layout.forms_ascus_values;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the record's own id, not its position.
        return items.get(position).get_id();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
     	// Drop-down rows reuse the same layout and binding as normal rows.
     	return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	AscusViewHolder holder;

        try {
			// New rows are inflated and get a holder; recycled rows keep theirs in the tag, which
			// avoids repeating the findViewById lookup.
			if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = inflater.inflate(layoutResId, parent, false);

	            holder = new AscusViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.ascus_name);

	            convertView.setTag(holder);
	        } else {
	            holder = (AscusViewHolder) convertView.getTag();
	        }

			if (items != null) {
	            // Only the name is shown; the reference takes part in filtering but is not
	            // displayed.
	            holder.label.setText(items.get(position).getAscus_name());

				// get the item id
	        	long iid = items.get(position).get_id();  // do not use
			}

    	} catch (Exception e) {
			// do nothing
    	}

        // Any exception while inflating or binding is swallowed, and convertView is returned as it
        // stands.
        return convertView;
    }

}
