/*
 * Reacts to a pick from the autocomplete dropdown by copying the chosen Ascus record onto the text
 * field.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import info.lanletec.dbutils.ascus.vo.Ascus;

final class AscusItemClickListener implements AdapterView.OnItemClickListener {
  final AutoCompleteTextView view;

  AscusItemClickListener(AutoCompleteTextView adapterView) {
    view = adapterView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    Ascus ascus = (Ascus)parent.getItemAtPosition(position);
    // Stores the record id in the view's own id, replacing any id the view had before.
    view.setId(ascus.get_id());
    view.setText(ascus.getAscus_name());
  }
}
