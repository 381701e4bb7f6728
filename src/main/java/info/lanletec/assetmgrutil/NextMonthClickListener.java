/*
 * Moves the panel's currentMonth forward one step with add(2, 1), then has the panel rebuild its
 * days through populateDays.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener
{
    final MonthCalendarView panel;

    NextMonthClickListener(final MonthCalendarView panel) {
        this.panel = panel;
    }

    public void onClick(final View view) {
        final MonthCalendarView panel = this.panel;
        panel.currentMonth.add(2, 1);
        panel.populateDays();
    }
}
