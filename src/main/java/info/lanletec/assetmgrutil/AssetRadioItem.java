/*
 * Builds the tree-node view for one Pelvazo asset, showing its name converted from HTML to plain
 * text next to an icon. The radio button gets an ItemCheckListener for the node and is set to the
 * node's selection state, and is then hidden. toggle swaps the icon text between two string
 * resources and relies on printView, which createNodeView sets.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.unnamed.b.atv.model.TreeNode;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.integrationutils.UtilsStrings;

final class AssetRadioItem extends TreeNode.BaseNodeViewHolder {
    private RadioButton radioButton;
    private PrintView printView;

    AssetRadioItem(AssetBaseActivity activity) {
        super(activity);
    }

    @Override
    public View createNodeView(TreeNode client, Object item) {
        Pelvazo asset = (Pelvazo) item;

        View view = LayoutInflater.from(context).inflate(R.layout.list_item_radio_asset, null, false);

        radioButton = view.findViewById(R.id.radio);
        radioButton.setOnCheckedChangeListener(new ItemCheckListener(client));
        radioButton.setChecked(client.isSelected());

        radioButton.setVisibility(View.GONE);

        printView = view.findViewById(R.id.print_view);

        TextView textView = view.findViewById(R.id.textview);
        textView.setText(UtilsStrings.htmlToText(asset.getPelvazo_name()));

        return view;
    }

    @Override
    public void toggle(boolean busy) {
        // busy true picks ic_file, and false picks ic_file_alt.
        String iconText = context.getResources().getString(busy ? R.string.ic_file : R.string.ic_file_alt);
        ((com.github.johnkil.print.PrintDrawable) printView.getDrawable()).setIconText(iconText);
    }
}
