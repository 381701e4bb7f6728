/*
 * Click handler that opens the calendar adapter's events dialog, passing the list and date text
 * captured when the listener was built.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class ListClickListener implements View.OnClickListener {
  final CalendarAdapter owner;
  final List items;
  final String title;

  ListClickListener(CalendarAdapter calendarAdapter, ArrayList list, String date) {
    owner = calendarAdapter;
    items = list;
    title = date;
  }

  @Override
  public final void onClick(View view) {
    CalendarAdapter.showEventsDialog(owner, items, title);
  }
}
