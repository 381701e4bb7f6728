/*
 * Fills a month grid of day cells and shows the events due on a chosen day. onBindViewHolder
 * colours each cell by whether its date lies in the shown month and is today. It then queries the
 * events due that day and shows their count, and a cell with events opens them through
 * ListClickListener. showEventsDialog builds a table dialog with one row per event, with links to
 * the event's asset and to creating an event on that date. Both paths key days by
 * DateFormats.compactDateFormat strings.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.assetmgr.DateFormats;
import app.soldevia.db.SoldeviaDao;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.integrationutils.UtilsStrings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarDayViewHolder> {
	/**
	 * One date per grid cell, in display order; its size is the item count.
	 */
	private final List<Date> dates;
	/**
	 * Gives the month being shown; cells whose month or year differ from it are drawn as outside
	 * the month.
	 */
	private final Calendar monthCalendar;
	/**
	 * Scratch reference overwritten by both create and bind; it holds no lasting per-cell state.
	 */
	private View itemView;
	final AssetBaseActivity activity;

	CalendarAdapter(AssetBaseActivity activity, ArrayList dates, Calendar monthCalendar) {
		this.activity = activity;
		this.dates = dates;
		this.monthCalendar = monthCalendar;
	}

	public final int getItemCount() {
		return this.dates.size();
	}

	/**
	 * Static and given the adapter so that listeners created here can reach the activity.
	 * dateString must parse with compactDateFormat for the title. Any exception, including that
	 * parse failing, is swallowed and no dialog is shown.
	 */
	static void showEventsDialog(CalendarAdapter adapter, List events, String dateString) {
		AssetBaseActivity activity = adapter.activity;

		try {
			View dialogView = View.inflate(activity, R.layout.view_table_events, null);
			ScrollView scroller = (ScrollView) dialogView.findViewById(R.id.scroller_dialog_events);
			TextView createEventView = (TextView) dialogView.findViewById(R.id.textview_create_event);
			createEventView.setOnClickListener(new ParseIdClickListener(adapter, dateString));
			TableLayout table = (TableLayout) scroller.findViewById(R.id.table_layout_events);
			// A null or empty list skips the rows, so the dialog shows only its header and the
			// create link.
			if(!UtilsStrings.isNullOrEmptyList(events)) {
				events.size();
				TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
				for(Soldevia event : (List<Soldevia>) events) {
					TableRow row = new TableRow(activity);
					row.setLayoutParams(rowParams);

					TextView nameView = new TextView(activity);
					nameView.setLayoutParams(new TableRow.LayoutParams(activity.columnWidth, TableRow.LayoutParams.WRAP_CONTENT));
					nameView.setGravity(Gravity.START);
					int margin = activity.margin;
					nameView.setPadding(margin, activity.paddingSmall, activity.paddingVertical, margin);
					// The asset name comes from the first asset found by the event's
					// soldevia_ascd; if none is found the cell stays blank.
					ArrayList assets = activity.assetDao.findById(event.getSoldevia_ascd());
					nameView.setText(UtilsStrings.isNullOrEmptyList(assets) ? null : ((Pelvazo) assets.get(0)).getPelvazo_name());
					nameView.setTextColor(ContextCompat.getColor(activity, R.color.colorRi4JustUseful));
					nameView.setOnClickListener(new EventAssetClickListener(adapter, event));
					row.addView(nameView);

					String dateTime = AssetBaseActivity.formatDate(event.getSoldevia_date()) + "\n" + AssetBaseActivity.formatTime(event.getSoldevia_time());
					TextView dateView = new TextView(activity);
					dateView.setGravity(Gravity.START);
					int dateMargin = activity.margin;
					dateView.setPadding(dateMargin, activity.paddingSmall, activity.paddingVertical, dateMargin);
					dateView.setText(dateTime);
					row.addView(dateView);

					TextView statusView = new TextView(activity);
					statusView.setGravity(Gravity.START);
					int statusMargin = activity.margin;
					statusView.setPadding(statusMargin, activity.paddingSmall, activity.paddingVertical, statusMargin);
					statusView.setText(event.getSoldevia_stan());
					row.addView(statusView);

					TextView personView = new TextView(activity);
					personView.setGravity(Gravity.START);
					int personMargin = activity.margin;
					personView.setPadding(personMargin, activity.paddingSmall, activity.paddingVertical, personMargin);
					personView.setText(event.getSoldevia_prsn());
					row.addView(personView);

					TextView costView = new TextView(activity);
					costView.setGravity(Gravity.END);
					int costMargin = activity.margin;
					costView.setPadding(costMargin, activity.paddingSmall, activity.paddingVertical, costMargin);
					try {
						String cost = event.getSoldevia_cost();
						// A missing cost is shown as zero. A cost that does not parse as a double
						// throws before addView, so that row gets no cost cell and its note moves
						// one column left.
						if(UtilsStrings.isNullOrNullString(cost)) {
							cost = "0.00";
						}
						costView.setText(activity.formatCurrency(Double.parseDouble(cost)));
						row.addView(costView);
					} catch (NumberFormatException ex) {
					}

					TextView noteView = new TextView(activity);
					noteView.setGravity(Gravity.START);
					int noteMargin = activity.margin;
					noteView.setPadding(noteMargin, activity.paddingSmall, activity.paddingVertical, noteMargin);
					noteView.setText(event.getSoldevia_note());
					row.addView(noteView);
					table.addView(row);
				}
			}

			// Title date: the compact key reformatted in the short display format.
			String shownDate = DateFormats.shortDateFormat.format(DateFormats.compactDateFormat.parse(dateString));
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.calendar_events_header) + " " + shownDate);
			// Not cancelable, so only the Done button, which dismisses, closes it.
			builder.setView(scroller).setCancelable(false).setPositiveButton(activity.getString(R.string.generic_done), new DismissAlertListener()).create()
					.show();
		} catch (Exception ex) {
		}
	}

	public final CalendarDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_calendar_day, parent, false);
		return new CalendarDayViewHolder(this.itemView);
	}

	/**
	 * Colours the cell, writes its day number and due count, and sets or clears its click
	 * listener.
	 */
	public final void onBindViewHolder(CalendarDayViewHolder holder, int position) {
		Calendar monthCalendar = this.monthCalendar;
		Calendar cellDate;
		int day;
		int month;
		int year;
		int shownMonth;
		int shownYear;
		Calendar now;
		int nowDay;
		int nowMonth;
		int nowYear;

		try {
			Date date = this.dates.get(position);
			cellDate = Calendar.getInstance();
			cellDate.setTime(date);
			// Calendar.get(5), get(2) and get(1) read day of month, zero-based month and year,
			// hence the +1 on months. Any failure reading the date leaves the cell as it was last
			// bound.
			day = cellDate.get(5);
			month = cellDate.get(2) + 1;
			year = cellDate.get(1);
			shownMonth = monthCalendar.get(2) + 1;
			shownYear = monthCalendar.get(1);
			now = Calendar.getInstance();
			nowDay = now.get(5);
			nowMonth = now.get(2) + 1;
			nowYear = now.get(1);
		} catch (Exception ex) {
			return;
		}

		AssetBaseActivity activity = this.activity;
		this.itemView = holder.itemView;
		try {
			// A leading cell from the previous month fails the month test and gets the inactive
			// colour. An in-month cell matching today's day, month and year gets the highlight.
			if(month == shownMonth && year == shownYear) {
				if(nowDay == day && nowMonth == month && nowYear == year) {
					this.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorLibertyGreen));
				} else {
					// Other in-month days use a colour chosen by dark mode.
					int colorRes = activity.isDarkMode() ? R.color.light_teal : R.color.colorRi4UtilityColour;
					this.itemView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
				}
			} else {
				this.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.button_color_inactive));
			}

			TextView dayView = (TextView) this.itemView.findViewById(R.id.calendar_day);
			if(month == shownMonth && year == shownYear) {
				dayView.setText(String.valueOf(day));
			} else {
				dayView.setText(String.valueOf(day));
			}

			TextView countView = (TextView) this.itemView.findViewById(R.id.calendar_event_count);
			DateFormat compactFormat = DateFormats.compactDateFormat;
			String dayKey = compactFormat.format(cellDate.getTime());
			compactFormat.format(now.getTime());
			// A new DAO is made per bound cell, so each bind runs its own query for dayKey.
			SoldeviaDao eventDao = new SoldeviaDao(activity, 0);
			ArrayList dueEvents = null;

			try {
				// A failed query counts as no events due.
				dueEvents = eventDao.findByDueDate(dayKey);
			} catch (Exception ex) {
			}

			if(!UtilsStrings.isNullOrEmptyList(dueEvents)) {
				countView.setText(String.valueOf(dueEvents.size()));
				countView.append(" due");
				// Three due events show "3 due", and the click opens those three for dayKey.
				this.itemView.setOnClickListener(new ListClickListener(this, dueEvents, dayKey));
			} else {
				countView.setText(null);
				// Clearing matters because holders are recycled; otherwise a day with no events
				// would keep the previous day's listener.
				this.itemView.setOnClickListener(null);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Holds only the item view; the adapter finds its child views itself on each bind.
	 */
	public static final class CalendarDayViewHolder extends RecyclerView.ViewHolder {
		
		public CalendarDayViewHolder(View itemView) {
			super(itemView);
			TextView firstLabel = (TextView) itemView.findViewById(2131297400);
			TextView secondLabel = (TextView) itemView.findViewById(2131297269);
		}
	}
}
