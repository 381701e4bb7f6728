/*
 * Draws a month view: a label with the month name, previous and next buttons, and a non-scrolling
 * grid of 42 days filled by CalendarAdapter. populateDays rebuilds the label and grid from
 * currentMonth, which has package access. The constructor builds the grid once and gives the
 * previous and next buttons CounterClickListener and NextMonthClickListener.
 */
package info.lanletec.assetmgrutil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class MonthCalendarView extends LinearLayout
{
    private SimpleDateFormat monthFormat;
    Calendar currentMonth;

    private AssetBaseActivity activity;

    private TextView monthLabel;
    private ImageView prevButton;
    private ImageView nextButton;
    private RecyclerView daysGrid;

    public MonthCalendarView(AssetBaseActivity mContext)
    {
        super(mContext, null);

        // The formatter and the calendar both use Locale.ENGLISH, so the label shows the English
        // month name and four-digit year whatever the device language.
        this.monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        this.currentMonth = Calendar.getInstance(Locale.ENGLISH);

        this.activity = mContext;
        LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
        if (inflater != null)
        {
            View findViewById = inflater.inflate(R.layout.month_calendar, this);

            this.prevButton = ((ImageView)findViewById.findViewById(R.id.calendarPrevButton));
            this.nextButton = ((ImageView)findViewById.findViewById(R.id.calendarNextButton));
            this.activity.tintImageView(this.prevButton);
            this.activity.tintImageView(this.nextButton);

            this.monthLabel = ((TextView)findViewById.findViewById(R.id.calendarMonth));

            RecyclerView.LayoutManager gridLayoutManager = new NonScrollingGridLayoutManager(this.activity);

            this.daysGrid = ((RecyclerView)findViewById.findViewById(R.id.calendarDaysGrid));
            this.daysGrid.setLayoutManager(gridLayoutManager);
        }
        // populateDays runs after inflation because it writes to monthLabel and daysGrid.
        populateDays();

        this.prevButton.setOnClickListener(new CounterClickListener(this));
        this.nextButton.setOnClickListener(new NextMonthClickListener(this));
    }

    // Fills a six-week grid that starts on the first day of the week containing the 1st of the month.
    final void populateDays()
    {
        Object days = new ArrayList();

        // Works on a clone so that moving back to the grid's first day leaves currentMonth
        // unchanged.
        Calendar calendar = (Calendar)this.currentMonth.clone();
        calendar.set(5, 1);
        // Field 5 is DAY_OF_MONTH and field 7 is DAY_OF_WEEK, where Sunday is 1. If the 1st falls
        // on a Wednesday (4), the start moves back 3 days to Sunday, and 42 dates, six weeks of
        // seven, follow.
        int i = calendar.get(7);
        calendar.add(5, -(i - 1));
        while (((ArrayList)days).size() < 42)
        {
            ((ArrayList)days).add(calendar.getTime());
            calendar.add(5, 1);
        }
        String monthName = this.monthFormat.format(this.currentMonth.getTime());
        this.monthLabel.setText(monthName);

        CalendarAdapter calendarAdapter = new CalendarAdapter(this.activity, (ArrayList)days, this.currentMonth);
        this.daysGrid.setAdapter(calendarAdapter);
    }
}
