/*
 * Builds and updates the tree row for one Ascat. createNodeView inflates the row and shows the
 * Ascat name, converted from HTML to text. It also keeps the radio button and icon view in fields.
 * toggle reads the icon field, so it works only after createNodeView has run for this holder. The
 * radio button follows the node's selection but stays hidden.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.integrationutils.UtilsStrings;

import com.unnamed.b.atv.model.TreeNode;

final class AscatItemView extends TreeNode.BaseNodeViewHolder {

    private RadioButton radioButton;
    private PrintView iconView;

    AscatItemView(AssetBaseActivity activity) {
        super(activity);
    }

    @Override
    public final View createNodeView(TreeNode adapter, Object obj) {
        // obj must be an Ascat; any other value throws ClassCastException.
        Ascat category = (Ascat) obj;
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_category, null, false);
        this.radioButton = view.findViewById(R.id.category_checked);

        // The listener is attached before setChecked, so setting the initial state from the node's
        // selection can already reach CheckChangeListener.
        this.radioButton.setOnCheckedChangeListener(new CheckChangeListener(adapter));
        this.radioButton.setChecked(adapter.isSelected());
        this.radioButton.setVisibility(View.GONE);

        this.iconView = view.findViewById(R.id.category_icon);

        ((TextView) view.findViewById(R.id.category_name)).setText(UtilsStrings.htmlToText(category.getAscat_name()));

        return view;
    }

    @Override
    public final void toggle(boolean isChecked) {
        // Switches the icon text between the checked-box and blank-box strings. The icon view's
        // drawable must be a PrintDrawable, or the cast throws.
        ImageView icon = this.iconView;
        String iconText = this.context.getResources().getString(isChecked ? R.string.ic_check_box : R.string.ic_check_box_outline_blank);
        ((com.github.johnkil.print.PrintDrawable) icon.getDrawable()).setIconText(iconText);
    }
}
