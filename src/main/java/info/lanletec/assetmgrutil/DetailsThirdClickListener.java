/*
 * Click handler that points the details screen at its time input as the target field, then opens
 * the time picker.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class DetailsThirdClickListener implements View.OnClickListener {
  final ActivityAsmtlDetails details;

  DetailsThirdClickListener(ActivityAsmtlDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    details.setSearchField(details.timeInput);
    details.showTimePicker();
}
}
