/*
 * Builds the tree-node view for one Assta record. The view has a label with the record's name
 * converted from HTML to text, a hidden radio button tied to the node's selection, and an icon.
 * toggle swaps that icon between checked and unchecked box glyphs. iconView is assigned only in
 * createNodeView, so toggle needs the node view to exist first.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;

import info.lanletec.dbutils.assta.vo.Assta;
import info.lanletec.integrationutils.UtilsStrings;

import com.unnamed.b.atv.model.TreeNode;

final class AssetSelectionItem extends
		TreeNode.BaseNodeViewHolder<Assta> {

	private PrintView iconView;

	AssetSelectionItem(AssetBaseActivity activity) {
		super(activity);
	}

	@Override
	public final void toggle(boolean checked) {
		((com.github.johnkil.print.PrintDrawable) iconView.getDrawable()).setIconText(context.getResources().getString(
				checked ? R.string.ic_check_box : R.string.ic_check_box_outline));
	}

	@Override
	public final View createNodeView(final TreeNode listAdapter,
			final Assta item) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.asset_asset_selection_item, null, false);

		RadioButton checkbox = (RadioButton) v
				.findViewById(R.id.asset_selection_item_radio);
		// The listener gets the tree node itself, so changes to the button are reported against
		// this node.
		checkbox.setOnCheckedChangeListener(new CheckChangeListener(
				listAdapter));
		checkbox.setChecked(listAdapter.isSelected());
		// The radio button stays in the layout and tracks the node's selection but is never shown.
		// The icon that toggle updates is the visible check mark.
		checkbox.setVisibility(View.GONE);

		iconView = ((PrintView) v.findViewById(R.id.asset_icon));
		TextView descriptionView = ((TextView) v
				.findViewById(R.id.asset_selection_item_label));
		descriptionView.setText(UtilsStrings.htmlToText(item.getAssta_name()));
		return v;
	}
}
