/*
 * Click handler that points the details screen at its time input as the target field, then opens
 * the time picker.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class DetailsFourthClickListener implements View.OnClickListener {

  final ActivityAsmtlDetails details;

  DetailsFourthClickListener(ActivityAsmtlDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    details.setSearchField(details.timeInput);
    details.showTimePicker();
  }
}
