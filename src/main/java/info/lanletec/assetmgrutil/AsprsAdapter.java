/*
 * Feeds a list of Asprs records to a list or drop-down view and filters them by typed text. The
 * constructor keeps the given list as the displayed list and a shallow copy as the full set. The
 * filter searches the full set by name and then, on the UI thread, replaces the displayed list's
 * contents with the matches. getCount, getItem, getItemId and getView all read the displayed list,
 * so they show the latest non-empty filter result.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import info.lanletec.dbutils.asprs.vo.Asprs;

import java.util.ArrayList;
import java.util.List;

final class AsprsAdapter extends ArrayAdapter {

    /**
     * Row layout inflated for each new row; it reuses the Ascus values layout, as the constructor
     * also passes it to super.
     */
    private int layoutResId;
    private AssetBaseActivity activity;
    /**
     * Same list object handed to super, which ArrayAdapter keeps, so the clear() and add() calls
     * in publishResults change this list too.
     */
    private ArrayList<Asprs> items;
    /**
     * Unfiltered snapshot taken at construction, so a new query is never narrowed by the previous
     * one. Later changes to the caller's list are not seen here.
     */
    private ArrayList<Asprs> originalItems;
    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null constraint leaves values null and count 0, which publishResults ignores.
            if (constraint != null) {
            	// A new list is built for every query; results.values refers to
            	// this list.
            	ArrayList<Asprs> filteredItems = new ArrayList<>();
                for (Asprs item : originalItems) {
                    String placeItem = item.getAsprs_name();
                    // Note: change the "contains" to "startsWith" to only begin with search item
					if (!activity.isBlankString(placeItem) && placeItem.toLowerCase().contains(constraint.toString().toLowerCase())) {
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
                List<Asprs> adapterList = (ArrayList<Asprs>) results.values;
                // A zero count, from no matches or a null query, leaves the current rows
                // unchanged.
                if (results.count > 0) {
                    // Clearing first makes the displayed list hold exactly the matches after the
                    // loop.
                    clear();
                    for (Asprs item : adapterList) {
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
            // Text reported for a chosen result is the Asprs name.
            return ((Asprs) resultValue).getAsprs_name();
        }

    };

    protected static final class AsprsViewHolder {
        TextView label;
    }

    AsprsAdapter(AssetBaseActivity activity, ArrayList aAsprsList) {
        super(activity, R.layout.forms_ascus_values, aAsprsList);
        this.activity = activity;
        this.items = aAsprsList;
        this.originalItems = (ArrayList<Asprs>) aAsprsList.clone();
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

    	AsprsViewHolder holder;

        try {
			// New rows are inflated and get a holder; recycled rows keep theirs in the tag. The
			// label uses the ascus_name view id from the shared layout.
			if (convertView == null) {
	            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = inflater.inflate(layoutResId, parent, false);

	            holder = new AsprsViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.ascus_name);

	            convertView.setTag(holder);
	        } else {
	            holder = (AsprsViewHolder) convertView.getTag();
	        }

			if (items != null) {
	            holder.label.setText(items.get(position).getAsprs_name());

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
