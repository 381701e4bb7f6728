/*
 * List adapter that shows NameValuePair rows from a fixed layout, reusing row views through a
 * holder stored in each view's tag. The row whose name equals selectedValue gets a different text
 * appearance. Counts, items and row ids all come straight from the pairs list, with each pair's
 * own id as the row id.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows NameValuePair rows by value only. hideName is fixed true, so the name view is always
 * hidden.
 */
final class NameValueAdapter extends ArrayAdapter {
	private AssetBaseActivity activity;
	private int layoutId;
	/**
	 * The overrides below read this list directly, so it must stay in step with what the adapter
	 * is told to display.
	 */
	private List<NameValuePair> pairs;
	private final boolean hideName;
	private final String selectedValue;

	NameValueAdapter(AssetBaseActivity activity, ArrayList pairs, String selectedValue) {
		super(activity, 2131492966, pairs);
		this.activity = activity;
		this.layoutId = 2131492966;
		this.pairs = pairs;
		this.hideName = true;
		this.selectedValue = selectedValue;
	}
	@Override
	public final int getCount() {
		return pairs.size();
	}
	@Override
	public final Object getItem(int position) {
		return pairs.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return pairs.get(position).getId();
	}
	@SuppressLint("DefaultLocale")
	public final View getView(int position, View view, ViewGroup parent) {
		String lsv = selectedValue;
		NameValueHolder holder = null;
		try {
			// A new row is inflated once and its two text views are cached in the holder; recycled
			// rows take the cached views from the tag.
			if(view == null) {
				holder = new NameValueHolder();
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(layoutId, parent, false);
				holder.nameView = view.findViewById(R.id.name);
				holder.valueView = view.findViewById(R.id.value);
				view.setTag(holder);
			}
			else {
				holder = (NameValueHolder) view.getTag();
			}
			NameValuePair pair = pairs.get(position);
			// A null pair leaves a recycled row showing its previous contents.
			if(pair != null) {
				// names and values
				String action = pair.getName();
				String actionValue = String.valueOf(pair.getValue());
				holder.nameView.setText(action);
				holder.valueView.setText(actionValue);
				if(hideName) {
					holder.nameView.setVisibility(View.GONE);
				}
				// highlight the selected entry
				if(!activity.isBlankString(lsv) && lsv.equals(action)) {
					androidx.core.widget.TextViewCompat.setTextAppearance(holder.valueView, 2131952068);
				}
				else {
					androidx.core.widget.TextViewCompat.setTextAppearance(holder.valueView, 2131952074);
				}
			}
		}
		catch (Exception e) {
		}
		return view;
	}

	/**
	 * Holds a row's views so that getView avoids repeated findViewById calls.
	 */
	static final class NameValueHolder {
		TextView nameView, valueView;
	}
}
