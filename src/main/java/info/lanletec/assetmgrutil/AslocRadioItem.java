/*
 * Builds the tree-view row for an Asloc node. The row has a hidden radio button tied to the node's
 * selected flag, a glyph icon, and the location name with HTML turned into plain text. toggle
 * swaps the icon between the checked and unchecked square glyphs.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.johnkil.print.PrintDrawable;
import com.github.johnkil.print.PrintView;

import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.integrationutils.UtilsStrings;

import com.unnamed.b.atv.model.TreeNode;

final class AslocRadioItem extends TreeNode.BaseNodeViewHolder<Asloc> {
    private PrintView icon;

    AslocRadioItem(AssetBaseActivity assetBaseActivity) {
        super(assetBaseActivity);
    }

    @Override
    public void toggle(boolean z) {
        // icon is assigned in createNodeView, so toggle depends on that method having run for this
        // holder.
        String allAdapter = context.getResources()
                .getString(z ? R.string.fa_check_square : R.string.fa_square_o);
        ((PrintDrawable) icon.getDrawable()).setIconText(allAdapter);
    }

    @Override
    public View createNodeView(TreeNode adapter, Asloc Asloc) {
        View newView = LayoutInflater.from(context).inflate(R.layout.checkable_item, null, false);
        RadioButton checkBox = (RadioButton) newView.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new AslocCheckListener(adapter));
        checkBox.setChecked(adapter.isSelected());
        // The button stays hidden but still starts from isSelected and keeps the node in step
        // through AslocCheckListener.
        checkBox.setVisibility(View.GONE);
        icon = (PrintView) newView.findViewById(R.id.print);
        ((TextView) newView.findViewById(R.id.text)).setText(UtilsStrings.htmlToText(Asloc.getAsloc_name()));
        return newView;
    }
}
