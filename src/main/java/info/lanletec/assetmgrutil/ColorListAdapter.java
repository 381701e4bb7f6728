/*
 * Lists NameValuePair items as colour swatches: each row's text is cleared and its background set
 * to the colour whose hex code is the item's name. The drop-down uses the same row view, so a
 * spinner shows swatches both closed and open.
 */
package info.lanletec.assetmgrutil;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class ColorListAdapter extends ArrayAdapter<NameValuePair> {
    private AssetBaseActivity context;
    private List<NameValuePair> items;
    private int layoutId;

    protected static final class ColorViewHolder {
        TextView colorView;

        ColorViewHolder() {
        }
    }

    ColorListAdapter(AssetBaseActivity assetBaseActivity, List list) {
        super(assetBaseActivity, 2131493138, list);
        this.context = assetBaseActivity;
        this.items = list;
        this.layoutId = 2131493138;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // items must not be null here, unlike in getView, which checks it.
        return this.items.size();
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return getView(i, view, viewGroup);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return this.items.get(i).getId();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final NameValuePair getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        try {
            // The holder comes from the tag of a recycled row, or is new when a row has to be
            // inflated.
            ColorViewHolder colorViewHolder = view == null ? new ColorViewHolder() : (ColorViewHolder) view.getTag();
            if (view == null) {
                view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutId, viewGroup, false);
                colorViewHolder.colorView = (TextView) view.findViewById(2131297372);
                view.setTag(colorViewHolder);
            }
            if (this.items != null) {
                // Reset before parsing because rows are recycled and would otherwise keep the
                // previous item's colour.
                colorViewHolder.colorView.setBackgroundColor(Color.TRANSPARENT);
                // Any "#" is removed and one added, so "00ff00" and "#00ff00" both become
                // "#00ff00".
                String str = "#" + this.items.get(i).getName().replace("#", "");
                colorViewHolder.colorView.setText("");
                // A malformed colour throws, and the row stays clear.
                colorViewHolder.colorView.setBackgroundColor(Color.parseColor(str));
            }
        } catch (Exception e) {
            if (view == null) {
                // If inflating failed, an empty View is returned so the caller never gets null.
                view = new View(this.context);
            }
        }
        return view;
    }
}
