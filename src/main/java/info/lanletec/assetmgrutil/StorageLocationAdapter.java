/*
 * Adapter offering storage destinations: three rows with the local entry first, or only the two
 * cloud entries, chosen by includeLocal. Icons and labels come from parallel arrays picked by that
 * flag. Each row's icon and title are set when its view is inflated, and a holder stored in the
 * view's tag carries the icon.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class StorageLocationAdapter extends BaseAdapter {
	private AssetBaseActivity host;
	private boolean includeLocal;
	/**
	 * Each icons array runs in step with the labels array of the same scope, so index i of
	 * cloudIcons belongs to cloudLabels[i].
	 */
	private Integer[] allIcons = {2131689482, 2131689476, 2131689474};
	private Integer[] cloudIcons = {2131689476, 2131689474};
	private String[] allLabels = {"Local Drive", "Google Drive", "Dropbox"};
	private String[] cloudLabels = {"Google Drive", "Dropbox"};

	StorageLocationAdapter(AssetBaseActivity host, boolean includeLocal) {
		this.host = host;
		this.includeLocal = includeLocal;
	}

	public final int getCount() {
		return includeLocal ? allIcons.length : cloudIcons.length;
	}
	public final Object getItem(int position) {
		// The item at a position is its icon resource id.
		return includeLocal ? allIcons[position] : cloudIcons[position];
	}
	public final long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell the entries apart.
		return 0;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {
		StorageViewHolder holder;
		if(convertView == null) {
			holder = new StorageViewHolder();
			LayoutInflater inflater = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(2131492964, parent, false);
			// When hasSelection is set, the row shows its premium marker if the allLabels entry at
			// this position is one of the two cloud labels.
			if (host.hasSelection && (allLabels[position].equals("Google Drive") || allLabels[position].equals("Dropbox"))) {
				LinearLayout premiumRow = convertView.findViewById(R.id.premiumRow);
				premiumRow.setVisibility(View.VISIBLE);
			}
			holder.icon = convertView.findViewById(R.id.rowIcon);
			holder.icon.setImageResource(includeLocal ? allIcons[position] : cloudIcons[position]);
			// CENTER_CROP fills the icon view and trims whatever overflows instead of
			// letterboxing.
			holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			TextView size = convertView.findViewById(R.id.rowTitle1);
			size.setText(includeLocal ? allLabels[position] : cloudLabels[position]);
			convertView.setTag(holder);
		}
		else {
			holder = (StorageViewHolder) convertView.getTag();
		}
		return convertView;
	}
	static final class StorageViewHolder {
		ImageView icon;
	}
}
