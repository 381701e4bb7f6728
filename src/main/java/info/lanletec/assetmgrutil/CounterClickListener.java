/*
 * Steps the owning calendar's currentMonth back one month, with Calendar.add rolling January into
 * the previous December, then calls populateDays to redraw.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import java.util.Calendar;

final class CounterClickListener implements View.OnClickListener {

    final MonthCalendarView owner;

    CounterClickListener(MonthCalendarView calendar) {
        this.owner = calendar;
    }

    @Override
    public final void onClick (View v) {
        owner.currentMonth.add(Calendar.MONTH, -1);
        owner.populateDays();
    }

}
