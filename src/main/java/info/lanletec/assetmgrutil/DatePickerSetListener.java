/*
 * On confirm, reads the picker's date and builds a year, month, day digit string. It converts that
 * string with convertToLongDate and puts the result in the activity's search field.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.widget.DatePicker;

final class DatePickerSetListener implements DialogInterface.OnClickListener {
	final AssetBaseActivity activity;
	final DatePicker picker;

	DatePickerSetListener(AssetBaseActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	public final void onClick(DialogInterface dialog, int which) {
		DatePicker datePicker = this.picker;
		int year = datePicker.getYear();
		int monthValue = datePicker.getMonth();
		int day = datePicker.getDayOfMonth();

		// DatePicker months start at zero, so the +1 makes the first month 1 before padding.
		String formattedMonth = NumberUtils.ZeroPadder.pad("00", monthValue + 1);
		String formattedDay = NumberUtils.ZeroPadder.pad("00", day);
		String dateString = year + formattedMonth + formattedDay;

		AssetBaseActivity activity = this.activity;
		String altDate = AssetBaseActivity.convertToLongDate(dateString);
		activity.getSearchEditText().setText(altDate);
	}
}
