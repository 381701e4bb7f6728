/*
 * Maps a tap on a summary row to a screen. It compares the row's name with five localized labels
 * and calls handleActivityResult with the code for the label that matches. The codes are assets 2,
 * lists 3, locations 4, connections 6 and messages 5.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class TypeSelectClickListener implements View.OnClickListener {

  final SummaryAdapter.CountLoadTask selection;

  /**
   * Instantiates a new type select click listener.
   *
   * @param countLoadTask
   *          the count load task
   */
  TypeSelectClickListener(SummaryAdapter.CountLoadTask countLoadTask) {
    selection = countLoadTask;
  }

  /** {@inheritDoc} */
  @Override
  public final void onClick(View view) {
    // Names are matched exactly and the first match wins; a name matching none of the five does
    // nothing.
    if (selection.item.getName().equals(selection.adapter.activity.getString(R.string.assets_colon))) {
      selection.adapter.activity.handleActivityResult(2, null);
    } else if (selection.item.getName().equals(selection.adapter.activity.getString(R.string.lists_colon))) {
      selection.adapter.activity.handleActivityResult(3, null);
    } else if (selection.item.getName().equals(selection.adapter.activity.getString(R.string.locations_colon))) {
      selection.adapter.activity.handleActivityResult(4, null);
    } else if (selection.item.getName().equals(selection.adapter.activity.getString(R.string.connections_colon))) {
      selection.adapter.activity.handleActivityResult(6, null);
    } else if (selection.item.getName().equals(selection.adapter.activity.getString(R.string.messages_colon))) {
      selection.adapter.activity.handleActivityResult(5, null);
    }
  }

}
