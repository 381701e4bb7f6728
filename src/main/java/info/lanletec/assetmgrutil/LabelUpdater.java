/*
 * Handles taps on nodes of a selection tree. Depending on the owning fragment's screenMode, it
 * casts the tapped item to the matching record type, stores it as the fragment's selection, and
 * shows selectedPrefix plus the record's name in the title view. The three list modes share one
 * branch.
 */
package info.lanletec.assetmgrutil;

import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

final class LabelUpdater implements TreeNode.TreeNodeClickListener {

  /**
   * All state the handler reads or writes is reached through owner.fragment.
   */
  final SelectionDialogFragment.LoadItemsTask owner;

  /**
   * Instantiates a new label updater.
   *
   * @param loadItemsTask
   *          the load items task
   */
  LabelUpdater(SelectionDialogFragment.LoadItemsTask loadItemsTask) {
    owner = loadItemsTask;
  }

  /** {@inheritDoc} */
  @Override
  public final void onClick(TreeNode parent, Object item) {
    // When screenMode matches no case, nothing is selected and the title shows only the prefix.
    String tempText = owner.fragment.selectedPrefix;
    // Each case casts item to its mode's type, so tree nodes must hold that type or the cast
    // throws ClassCastException.
    switch (owner.fragment.screenMode) {
    case "Category":
      Ascat ascat = (Ascat) item;
      owner.fragment.setSelected(ascat);
      tempText = owner.fragment.selectedPrefix + ascat.getAscat_name();
      break;
    case "Status":
      Assta assta = (Assta) item;
      owner.fragment.setSelected(assta);
      tempText = owner.fragment.selectedPrefix + assta.getAssta_name();
      break;
    case "Location":
      Asloc asloc = (Asloc) item;
      owner.fragment.setSelected(asloc);
      tempText = owner.fragment.selectedPrefix + asloc.getAsloc_name();
      break;
    case "Add to List":
    case "Remove from List":
    case "List":
      Aslst aslst = (Aslst) item;
      owner.fragment.setSelected(aslst);
      tempText = owner.fragment.selectedPrefix + aslst.getAslst_name();
      break;
    case "Asset":
      Pelvazo pelvazo = (Pelvazo) item;
      owner.fragment.setSelected(pelvazo);
      tempText = owner.fragment.selectedPrefix + pelvazo.getPelvazo_name();
      break;
    }
    owner.fragment.titleView.setText(owner.fragment.activity
        .unwrapString(tempText));
  }
}
