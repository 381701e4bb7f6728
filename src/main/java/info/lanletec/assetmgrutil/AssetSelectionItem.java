package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;

import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.integrationutils.UtilsStrings;

import tree.CheckableListAdapter;

/**
 * One Assta row in a checkable list. Selection is held by the list adapter, and the radio button
 * is hidden.
 */
final class AssetSelectionItem extends
		CheckableListAdapter.CheckableItemBase<Assta> {

	private PrintView iconView;

	AssetSelectionItem(AssetBaseActivity activity) {
		super(activity);
	}

	/**
	 * Swaps the icon glyph between the checked and outline check-box strings. iconView is set only
	 * in createView, so this must run after it.
	 */
	@Override
	public final void setCheckedIcon(boolean checked) {
		((com.github.johnkil.print.b_2) iconView.getDrawable()).a(context.getResources().getString(
				checked ? R.string.ic_check_box : R.string.ic_check_box_outline));
	}

	@Override
	public final View createView(final CheckableListAdapter listAdapter,
			final Assta item) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.asset_asset_selection_item, null, false);

		RadioButton checkbox = (RadioButton) v
				.findViewById(R.id.asset_selection_item_radio);
		// The listener is attached first, so the setChecked below also reaches the adapter,
		// writing back the value it already holds.
		checkbox.setOnCheckedChangeListener(new CheckChangeListener(
				listAdapter));
		checkbox.setChecked(listAdapter.isSelected());
		checkbox.setVisibility(View.GONE);

		iconView = ((PrintView) v.findViewById(R.id.asset_icon));
		TextView descriptionView = ((TextView) v
				.findViewById(R.id.asset_selection_item_label));
		descriptionView.setText(UtilsStrings.htmlToText(item.getAssta_name()));
		return v;
	}
}
