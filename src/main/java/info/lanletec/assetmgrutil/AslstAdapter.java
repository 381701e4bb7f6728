/*
 * Shows a list of Aslst records in a spinner. Each row is one TextView holding the record's name,
 * passed through the activity's unwrapString. The closed spinner and its drop-down use the same
 * layout. Rows are recycled through a ViewHolder kept in the view's tag. Counts, items and ids are
 * all read from the stored list, and an id is the record's own get_id() rather than its position.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.lanletec.dbutils.aslst.vo.Aslst;

import java.util.ArrayList;
import java.util.List;

public final class AslstAdapter extends ArrayAdapter {

	private AssetBaseActivity activity;
	private List<Aslst> items;

	public AslstAdapter(AssetBaseActivity context, ArrayList items) {
		super(context, R.layout.asset_asset_spinner_item, items);
		this.activity = context;
		// The raw ArrayList is kept as a typed List so getView and getItemId can call Aslst
		// getters without casting each element.
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Listeners get the record's stored id, not the row position.
		return items.get(position).get_id();
	}

	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// Drop-down rows are built by getView, so open and closed spinner rows look the same.
		return getView(position, convertView, parent);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			// Only a new row is inflated and given a holder. A recycled row already carries its
			// holder in the tag, so findViewById runs once per view.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.asset_asset_spinner_item, parent, false);
				holder = new ViewHolder();
				holder.nameView = ((TextView) convertView
						.findViewById(R.id.asset_spinner_item_name));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (items != null) {	
				holder.nameView.setText(activity.unwrapString(items.get(position).getAslst_name()));
				items.get(position).get_id();
			}

		} catch (Exception e) {
			// A row that fails to bind is shown blank rather than with a recycled row's name.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				((ViewHolder) convertView.getTag()).nameView.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's name TextView so recycled rows skip the lookup.
	 */
	protected static final class ViewHolder {
		TextView nameView;
	}

}
