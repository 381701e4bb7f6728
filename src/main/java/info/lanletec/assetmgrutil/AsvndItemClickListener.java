/*
 * Reacts to a pick from the autocomplete dropdown by copying the chosen Asvnd record onto the text
 * field.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import info.lanletec.dbutils.asvnd.vo.Asvnd;

final class AsvndItemClickListener implements AdapterView.OnItemClickListener {
  final AutoCompleteTextView view;

  AsvndItemClickListener(AutoCompleteTextView adapterView) {
    view = adapterView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    Asvnd asvnd = (Asvnd)parent.getItemAtPosition(position);
    view.setId(asvnd.get_id());
    // The text shown is the record's getAsvnd_cnam value, while the id goes into the view id
    // above.
    view.setText(asvnd.getAsvnd_cnam());
  }
}
