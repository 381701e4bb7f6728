/*
 * Click handler that points the details screen at its date input as the target field, then opens
 * the date picker.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class DetailsFirstClickListener implements View.OnClickListener {
  final ActivityAsmtlDetails details;

  DetailsFirstClickListener(ActivityAsmtlDetails details) {
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    details.setSearchField(details.dateInput);
    details.showDatePicker();
  }
}
