/*
 * Binds Soldevia events to item_event list rows through a per-row view holder. getView reuses the
 * holder on recycled rows and fills in the title. Recipient, cost, due, returned and note lines
 * are each hidden when blank. The event date is split into weekday, day, month-name and year
 * labels, the time is formatted, and an edit icon is added when the user may write events. Blank
 * checks, formatting and permission lookups go through AssetBaseActivity. If binding throws, the
 * row's date, time and icon are cleared so a recycled row does not keep another event's values.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.error.DatabaseException;
import app.assetmgr.DateFormats;

import info.lanletec.dbutils.soldevia.vo.Soldevia;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class EventListAdapter extends ArrayAdapter {

    private AssetBaseActivity activity;
    private List<Soldevia> events;
    private int layoutResId;

    /**
     * The same list goes to ArrayAdapter and to this field; getCount, getItem, getItemId and
     * getView all read the field.
     */
    EventListAdapter(AssetBaseActivity activity, List events) {
        super(activity, R.layout.item_event, events);
        this.activity = activity;
        this.events = events;
        this.layoutResId = R.layout.item_event;

        SparseBooleanArray checkedPositions = new SparseBooleanArray();
    }

    @Override
    public final int getCount() {
        // When activity.isEmptyList reports the list as empty, 0 is returned without calling
        // size().
        return this.activity.isEmptyList(this.events) ? 0 : this.events.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.events.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are the event's _id values.
        return this.events.get(position).get_id();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        try {
            EventViewHolder holder;

            // A recycled view already carries its EventViewHolder as its tag. A new view is
            // inflated with no parent and tagged below, so later binds skip the lookups.
            if (view != null) {
                holder = (EventViewHolder) view.getTag();
            } else {
                holder = new EventViewHolder();
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(this.layoutResId, null);
                holder.titleView = (TextView) view.findViewById(R.id.event_title);
                holder.recipientView = (TextView) view.findViewById(R.id.event_recipient);
                holder.costView = (TextView) view.findViewById(R.id.event_cost);
                holder.duedView = (TextView) view.findViewById(R.id.event_dued);
                holder.returnedView = (TextView) view.findViewById(R.id.event_retd);
                holder.noteView = (TextView) view.findViewById(R.id.event_note);
                holder.monthView = (TextView) view.findViewById(R.id.event_month);
                holder.dayView = (TextView) view.findViewById(R.id.event_day);
                holder.yearView = (TextView) view.findViewById(R.id.event_year);
                holder.timeView = (TextView) view.findViewById(R.id.event_time);
                LinearLayout container = (LinearLayout) view.findViewById(R.id.event_container);
                LinearLayout textContainer = (LinearLayout) view.findViewById(R.id.event_text_container);
                holder.iconView = (ImageView) view.findViewById(R.id.event_update);

                // The light grey tint is applied once, when the view is inflated.
                holder.iconView.setColorFilter(Color.LTGRAY);

                view.setTag(holder);
            }

            if (this.events != null) {
                Soldevia event = this.events.get(position);

                // An event whose _id is 0 or less keeps its slot but is drawn INVISIBLE. For
                // example, _id 0 leaves a blank gap the size of a row.
                if (event.get_id() > 0) {
                    // The visibility is restored because a recycled view may have been made
                    // invisible for an earlier placeholder row.
                    view.setVisibility(view.VISIBLE);

                    String title = event.getSoldevia_stan();
                    String recipient = this.activity.unwrapString(event.getSoldevia_prsn());
                    String cost = event.getSoldevia_cost();
                    String dued = event.getSoldevia_dued();
                    String returned = event.getSoldevia_retd();
                    String note = this.activity.unwrapString(event.getSoldevia_note());
                    String day = event.getSoldevia_date();
                    String time = event.getSoldevia_time();

                    holder.setTitle(title);

                    if (this.activity.isBlankString(recipient)) {
                        holder.setRecipientVisibility(View.GONE);
                    } else {
                        // The recipient line reads "To: " followed by the unwrapped recipient.
                        String toString = "To: " + recipient;
                        holder.recipientText(toString);
                        holder.setRecipientVisibility(View.VISIBLE);
                    }

                    double costLabel;

                    // A blank or non-numeric cost counts as 0.00.
                    if (this.activity.isBlankString(cost))
                        costLabel = 0.00;
                    else {
                        try {
                            costLabel = Double.parseDouble(cost);
                        } catch (NumberFormatException e) {
                            costLabel = 0.00;
                        }
                    }

                    // Cost shows only when it is positive. For example, "12.5" is passed to
                    // formatCurrency, while blank, "0", "-3" and "abc" all hide the line.
                    if (this.activity.isBlankString(cost) || costLabel <= 0) {
                        holder.setCostVisibility(View.GONE);
                    } else {
                        String costString = this.activity.formatCurrency(costLabel);
                        holder.setCost(costString);
                        holder.setCostVisibility(View.VISIBLE);
                    }

                    if (this.activity.isBlankString(dued)) {
                        holder.setDuedVisibility(View.GONE);
                    } else {
                        // The due and returned lines are built the same way: a resource label, ":
                        // ", and the value passed through formatDate.
                        String duedString = this.activity.getString(R.string.label_dued) + ": " + this.activity.formatDate(dued);
                        holder.setDued(duedString);
                        holder.setDuedVisibility(View.VISIBLE);
                    }

                    if (this.activity.isBlankString(returned)) {
                        holder.setReturnedVisibility(View.GONE);
                    } else {
                        String returnedString = this.activity.getString(R.string.label_retd) + ": " + this.activity.formatDate(returned);
                        holder.setReturned(returnedString);
                        holder.setReturnedVisibility(View.VISIBLE);
                    }

                    if (this.activity.isBlankString(note)) {
                        holder.setNoteVisibility(View.GONE);
                    } else {
                        holder.setNote(note);
                        holder.setNoteVisibility(View.VISIBLE);
                    }

                    // day must parse with compactDateFormat. A parse failure is caught by the
                    // outer catch, and the date, time and icon are then cleared and hidden.
                    DateFormat df = DateFormats.compactDateFormat;
                    Date date = df.parse(day);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    // The weekday name goes into monthView through setMonth. The day number goes
                    // into dayView, and the month name and year go into yearView on two lines.
                    String eventDay = DateFormats.dayOfWeekFormat.format(date);
                    // Day and month are padded to two digits; for example, 5 March gives "05" and
                    // "03" (the month is one-based after the +1).
                    String eventDate = NumberUtils.ZeroPadder.pad("00", cal.get(Calendar.DAY_OF_MONTH));
                    String eventMonth = NumberUtils.ZeroPadder.pad("00", (cal.get(Calendar.MONTH) + 1));
                    String eventYear = String.valueOf(cal.get(Calendar.YEAR));
                    // The padded year, month and day are joined in that order and parsed again
                    // with the same compact format. The month name is taken from the resulting
                    // date2.
                    Date date2 = df.parse(eventYear + eventMonth + eventDate);
                    String firstDay = DateFormats.monthFormat.format(date2);

                    holder.setMonth(eventDay);
                    holder.setDay(eventDate);
                    holder.setYear(firstDay + "\n" + eventYear);

                    // A null, empty or shorter-than-four-character time hides the time view; any
                    // other value goes through formatTime.
                    if (time == null || time.isEmpty() || time.length() < 4) {
                        holder.setTimeVisibility(View.GONE);
                    } else {
                        holder.setTimeVisibility(View.VISIBLE);
                        String stringTime = this.activity.formatTime(time);
                        holder.setTime(stringTime);
                    }

                    // The edit icon appears only with the can_wrte_soldevia permission. Its listener
                    // is set again on every bind so it acts on this row's event.
                    if (!this.activity.getUserPermissionBoolean("can_wrte_soldevia")) {
                        holder.setIconImageVisibility(ImageView.GONE);
                    } else {
                        holder.setIconImageVisibility(ImageView.VISIBLE);

                        holder.setIconImage(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                try {
                                    // The selected assets are looked up by the event's asset code
                                    // before the details open in EDIT mode. A DatabaseException is
                                    // printed, and the details do not open.
                                    EventListAdapter.this.activity.setSelectedAssets(EventListAdapter.this.activity.assetDao.findById(event.getSoldevia_ascd()));
                                    EventListAdapter.this.activity.setCurrentEvent(event);
                                    EventListAdapter.this.activity.showEventDetails(event, "com.assetmgr.EDIT");
                                } catch (DatabaseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    view.setVisibility(view.INVISIBLE);
                }
            }
        } catch (Exception ignored) {
            // Cleanup runs only when the tag is an EventViewHolder. It also removes the icon's
            // click listener, so a half-bound row cannot open another event.
            if (view != null && view.getTag() instanceof EventViewHolder) {
                EventViewHolder stale = (EventViewHolder) view.getTag();
                stale.setIconImage(null);
                stale.setIconImageVisibility(ImageView.GONE);
                stale.setTimeVisibility(View.GONE);
                stale.setMonth("");
                stale.setDay("");
                stale.setYear("");
            }
        }

        return view;
    }

    /**
     * Keeps a row's views so recycled rows skip findViewById. Each setter passes text, visibility
     * or a click listener on to a single view.
     */
    static final class EventViewHolder {

        TextView titleView;
        TextView recipientView;
        TextView costView;
        TextView duedView;
        TextView returnedView;
        TextView noteView;
        TextView monthView;
        TextView dayView;
        TextView yearView;
        TextView timeView;
        ImageView iconView;

        EventViewHolder() {
        }

        void setTimeVisibility(int visibility) {
            timeView.setVisibility(visibility);
        }

        void setTime(String time) {
            timeView.setText(time);
        }

        void setIconImageVisibility(int visibility) {
            iconView.setVisibility(visibility);
        }

        void setIconImage(View.OnClickListener onClickListener) {
            iconView.setOnClickListener(onClickListener);
        }

        void setDay(String day) {
            dayView.setText(day);
        }

        void setYear(String year) {
            yearView.setText(year);
        }

        void setMonth(String month) {
            monthView.setText(month);
        }

        void setTitle(String title) {
            titleView.setText(title);
        }

        void setNoteVisibility(int visibility) {
            noteView.setVisibility(visibility);
        }

        void setNote(String note) {
            noteView.setText(note);
        }

        void setReturnedVisibility(int visibility) {
            returnedView.setVisibility(visibility);
        }

        void setReturned(String returned) {
            returnedView.setText(returned);
        }

        void setDuedVisibility(int visibility) {
            duedView.setVisibility(visibility);
        }

        void setDued(String dued) {
            duedView.setText(dued);
        }

        void setCostVisibility(int visibility) {
            costView.setVisibility(visibility);
        }

        void setCost(String cost) {
            costView.setText(cost);
        }

        void recipientText(String recipient) {
            recipientView.setText(recipient);
        }

        void setRecipientVisibility(int visibility) {
            recipientView.setVisibility(visibility);
        }
    }
}
