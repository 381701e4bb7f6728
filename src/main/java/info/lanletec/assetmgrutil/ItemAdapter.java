/*
 * Shows Pelvazo names in a single-label row layout, for both the closed view and the drop-down,
 * and filters them by name. performFiltering builds a fresh match list from the allItems snapshot,
 * and publishResults clears the adapter and re-adds the matches. Count, item and id lookups all
 * read the items field.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose own filter matches Pelvazo names. Filtering always searches the snapshot taken at
 * construction, not the currently shown rows.
 */
final class ItemAdapter extends ArrayAdapter {
    private AssetBaseActivity activity;
    /**
     * A shallow clone of the starting list, so the filter still finds rows after clear() has
     * emptied the shown list.
     */
    private ArrayList<Pelvazo> allItems;
    /**
     * This is the list given to the superclass, so the adapter's clear and add in publishResults
     * change this list, and getCount follows them.
     */
    private ArrayList<Pelvazo> items;
    private int layoutRes;
    private ArrayList<Pelvazo> filteredItems;

    ItemAdapter(final AssetBaseActivity assetBaseActivity, final ArrayList<Pelvazo> arrayList) {
        // The layout resource is fixed here and repeated in layoutRes for getView.
        super((Context)assetBaseActivity, 2131493138, (List)arrayList);
        this.activity = assetBaseActivity;
        this.items = arrayList;
        this.allItems =  (ArrayList<Pelvazo>) this.items.clone();
        this.filteredItems = new ArrayList<Pelvazo>();
        this.layoutRes = 2131493138;
    }

    private Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(final Object o) {
            final AssetBaseActivity activity = ItemAdapter.this.activity;
            final String pelvazo_name = ((Pelvazo)o).getPelvazo_name();
            activity.getClass();
            return AssetBaseActivity.unwrapString(pelvazo_name);
        }

        // Matching is a case-insensitive substring test on the name, so "lap" matches "Laptop". An
        // empty string matches every name and brings back the whole snapshot. A null constraint
        // returns empty results with count 0.
        protected FilterResults performFiltering(final CharSequence charSequence) {
            if (charSequence != null) {
                final ItemAdapter adapter = ItemAdapter.this;
                adapter.filteredItems = new ArrayList<Pelvazo>();
                for (final Pelvazo assetExpence : adapter.allItems)
                {
                    if (assetExpence.getPelvazo_name().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        adapter.filteredItems.add(assetExpence);
                    }
                }
                final FilterResults filterResults = new FilterResults();
                // values refers to the filteredItems list built by this pass; the next filtering
                // pass builds a new list.
                filterResults.values = adapter.filteredItems;
                filterResults.count = adapter.filteredItems.size();
                return filterResults;
            }
            return new FilterResults();
        }

        protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
            final ItemAdapter adapter = ItemAdapter.this;
            try {
                final List list = (ArrayList)filterResults.values;
                // With zero matches nothing is cleared, so the rows from the previous filter stay
                // on screen.
                if (filterResults.count > 0) {
                    adapter.clear();
                    for (final Pelvazo e : (List<Pelvazo>) list) {
                        adapter.add(e);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public int getCount() {
        return this.items.size();
    }

    /**
     * The drop-down uses the same label row as the closed view.
     */
    public View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
        return this.getView(n, view, viewGroup);
    }

    public Filter getFilter() {
        return this.filter;
    }

    public Object getItem(final int n) {
        return this.items.get(n);
    }

    public long getItemId(final int n) {
        return this.items.get(n).get_id();
    }

    /**
     * Recycles the view through an ItemHolder tag and sets only the label. Any exception is
     * swallowed, and the view is returned as far as it was set up.
     */
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        ItemHolder tag;
        try {
            if (inflate == null) {
                inflate = ((LayoutInflater)this.activity.getSystemService("layout_inflater")).inflate(this.layoutRes, viewGroup, false);
                tag = new ItemHolder();
                tag.labelView = inflate.findViewById(2131297372);
                inflate.setTag((Object)tag);
            }
            else {
                tag = (ItemHolder)inflate.getTag();
            }
            ArrayList<Pelvazo> items;
            if ((items = this.items) != null) {
                final TextView labelView = tag.labelView;
                final AssetBaseActivity activity = this.activity;
                final String pelvazo_name = this.items.get(n).getPelvazo_name();
                activity.getClass();
                labelView.setText((CharSequence)AssetBaseActivity.unwrapString(pelvazo_name));
                items = this.items;
                items.get(n).get_id();
            }
        }
        catch (Exception ex) {}
        return inflate;
    }

    protected static final class ItemHolder
    {
        TextView labelView;
    }
}
