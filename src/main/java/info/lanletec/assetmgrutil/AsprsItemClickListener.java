/*
 * Reacts to a pick from the autocomplete dropdown by copying the chosen Asprs record onto the text
 * field.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import info.lanletec.dbutils.asprs.vo.Asprs;

final class AsprsItemClickListener implements AdapterView.OnItemClickListener {
  final AutoCompleteTextView view;

  AsprsItemClickListener(AutoCompleteTextView owner) {
    view = owner;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    Asprs asprs = (Asprs)parent.getItemAtPosition(position);
    // Stores the record id in the view's own id, replacing any id the view had before.
    view.setId(asprs.get_id());
    view.setText(asprs.getAsprs_name());
  }
}
