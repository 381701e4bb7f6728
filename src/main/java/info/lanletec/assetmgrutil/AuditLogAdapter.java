/*
 * Binds Syaud audit records into list rows, showing each record's action, description, weekday,
 * day, month with year, and time. getView reuses rows through an AuditViewHolder kept in the
 * view's tag, then parses the record's date with the activity's time-zone label through DateParser
 * and formats the resulting Calendar with the shared DateFormats patterns. Any exception inside
 * getView is swallowed and the row is returned as filled so far.
 */
package info.lanletec.assetmgrutil;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.assetmgr.DateFormats;
import info.lanletec.assetmgrutil.DateParser;
import info.lanletec.assetmgrutil.NumberUtils.ZeroPadder;

import info.lanletec.dbutils.syaud.vo.Syaud;

import java.util.Calendar;
import java.util.List;

final class AuditLogAdapter extends ArrayAdapter {
    private AssetBaseActivity context;
    private List<Syaud> items;
    private int layoutId;

    static final class AuditViewHolder {
        TextView actionView;
        TextView dateView;
        TextView dayView;
        TextView descView;
        TextView timeView;
        TextView yearView;

        AuditViewHolder() {
        }
    }

    AuditLogAdapter(AssetBaseActivity assetBaseActivity, List list) {
        super(assetBaseActivity, 2131492976, list);
        this.context = assetBaseActivity;
        this.items = list;
        this.layoutId = 2131492976;
        new SparseBooleanArray();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final int getCount() {
        // An empty or missing list, as isEmptyList judges it, reports 0 rows.
        return AssetBaseActivity.isEmptyList(this.items) ? 0 : this.items.size();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final long getItemId(int i) {
        // Row ids are the records' _id values.
        return this.items.get(i).get_id();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AuditViewHolder auditViewHolder;
        try {
            // A new row is inflated only when none is recycled; its looked-up views are cached in
            // the tag so later calls skip findViewById.
            if (view == null) {
                auditViewHolder = new AuditViewHolder();
                view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutId, null);
                auditViewHolder.actionView = (TextView) view.findViewById(2131296422);
                auditViewHolder.descView = (TextView) view.findViewById(2131296426);
                auditViewHolder.dateView = (TextView) view.findViewById(2131296425);
                auditViewHolder.dayView = (TextView) view.findViewById(2131296424);
                auditViewHolder.yearView = (TextView) view.findViewById(2131296428);
                auditViewHolder.timeView = (TextView) view.findViewById(2131296429);
                view.findViewById(2131296427);
                view.findViewById(2131296423);
                view.setTag(auditViewHolder);
            } else {
                auditViewHolder = (AuditViewHolder) view.getTag();
            }
            if (this.items != null) {
                Syaud syaud = this.items.get(i);
                syaud.get_id();
                String syaud_actn = syaud.getSyaud_actn();
                String unwrapString = AssetBaseActivity.unwrapString(syaud.getSyaud_desc());
                String syaud_date = syaud.getSyaud_date();
                auditViewHolder.actionView.setText(syaud_actn);
                auditViewHolder.descView.setText(unwrapString);
                // The date and time views are cleared first, so if parsing below throws, a
                // recycled row shows blanks rather than another record's date.
                auditViewHolder.dateView.setText("");
                auditViewHolder.dayView.setText("");
                auditViewHolder.yearView.setText("");
                auditViewHolder.timeView.setText("");
                this.context.getTimeZoneLabel();
                // Parses the stored date string with the activity's time-zone label; every field
                // below is read from the returned Calendar.
                Calendar c = DateParser.parse(syaud_date, this.context.getTimeZoneLabel());
                c.getTimeZone().toString();
                c.getTime().toString();
                String format = DateFormats.dayOfWeekFormat.format(c.getTime());
                // Calendar field 5 is DAY_OF_MONTH, 2 is the zero-based MONTH, hence the +1, and 1
                // is YEAR.
                String format2 = ZeroPadder.pad("00", c.get(5));
                String format3 = ZeroPadder.pad("00", c.get(2) + 1);
                String valueOf = String.valueOf(c.get(1));
                String format4 = DateFormats.monthFormat.format(c.getTime());
                c.get(11);
                // The slicing below needs this format to produce at least 14 characters. A shorter
                // result throws, and the date and time views stay blank.
                String format5 = DateFormats.compactDateTimeFormat.format(c.getTime());
                // Hour, minute and second digits of the compact timestamp
                String substring = format5.substring(8, 10);
                String substring2 = format5.substring(10, 12);
                String substring3 = format5.substring(12, 14);
                auditViewHolder.dateView.setText(format);
                auditViewHolder.dayView.setText(format2);
                // The year view shows the month text above the year number.
                auditViewHolder.yearView.setText(format4 + "\n" + valueOf);
                // Builds "T" followed by six digits, for example T143005 when characters 8 to 13
                // of the compact string are 143005, and that string goes to formatTime.
                String str = "T" + substring + substring2 + substring3;
                if (str.isEmpty() || str.length() < 4) {
                    auditViewHolder.timeView.setVisibility(View.GONE);
                } else {
                    auditViewHolder.timeView.setVisibility(View.VISIBLE);
                    String formatTime = AssetBaseActivity.formatTime(str);
                    auditViewHolder.timeView.setText(formatTime);
                }
            }
        } catch (Exception e) {
        }
        return view;
    }
}
