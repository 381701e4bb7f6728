/*
 * Parses the captured text as a record id and passes it to the activity, then calls
 * handleActivityResult with code 55.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class ParseIdClickListener implements View.OnClickListener {
  final String text;
  final CalendarAdapter owner;

  ParseIdClickListener(CalendarAdapter calendarAdapter, String s) {
    owner = calendarAdapter;
    text = s;
  }

  @Override
  public final void onClick(View view) {
    try {
      // Non-numeric text skips both setters, yet the result call below still runs.
      owner.activity.setRecordId(Integer.parseInt(text));
      owner.activity.setRequestCodeId(owner.activity.selectedId);
    } catch (NumberFormatException e) {
    }
    owner.activity.handleActivityResult(55, null);
  }
}
