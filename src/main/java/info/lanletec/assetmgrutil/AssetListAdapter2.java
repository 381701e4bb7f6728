/*
 * Binds a list of Asmtl records into asset_list_row2 rows. Each row shows the name of the Pelvazo
 * record found through the activity's assetDao by the Asmtl's ascd value, a currency-formatted
 * cost, the date split into weekday, day and month/year, a time, an expiry line and a remark. The
 * host AssetBaseActivity supplies the DAO, the formatting helpers, the string resources and the
 * margins. The detailMode flag, fixed at construction, picks between a detail row (full date
 * label, tinted expiry icon, no checkbox or action row) and a list row (checkbox and action row).
 * Checked state lives in a SparseBooleanArray that toggleChecked and clearChecked change before
 * calling notifyDataSetChanged, so visible rows rebind through getView. Views are recycled through
 * a ViewHolder kept in each row's tag.
 */
package info.lanletec.assetmgrutil;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.assetmgr.DateFormats;

import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class AssetListAdapter2 extends ArrayAdapter {
    private AssetBaseActivity activity;
    /**
     * The constructor stores the caller's list itself, and getCount, getItem and getItemId read
     * this field, so edits to that list appear after the next notifyDataSetChanged.
     */
    private List<Asmtl> items;
    private int layoutResId;
    private boolean detailMode;
    /**
     * Checked-state map; getView reads it with the bound record's id as the key, and clearChecked
     * replaces it rather than emptying it.
     */
    private SparseBooleanArray checkedItems;

    AssetListAdapter2(AssetBaseActivity activity, List items, boolean detailMode) {
        super(activity, R.layout.asset_list_row2, items);
        this.activity = activity;
        this.items = items;
        this.layoutResId = R.layout.asset_list_row2;
        this.checkedItems = new SparseBooleanArray();
        this.detailMode = detailMode;
    }

    /**
     * Counts only checked entries, because toggleChecked deletes a key instead of storing false.
     */
    protected final int getCheckedItemCount() {
        return this.checkedItems.size();
    }

    protected final SparseBooleanArray getCheckedItems() {
        return this.checkedItems;
    }

    /**
     * A new array replaces the old one, so an array obtained earlier from getCheckedItems keeps
     * its entries; the notify makes visible rows rebind with every checkbox unchecked.
     */
    protected final void clearChecked() {
        this.checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * An absent key becomes true and a present one is deleted; for example, toggling 5 twice
     * leaves the array empty and getCheckedItemCount at 0.
     */
    protected final void toggleChecked(int position) {
        if (!this.checkedItems.get(position)) {
            this.checkedItems.put(position, true);
        } else {
            this.checkedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the record's own id, not its position in the list.
        return (long) this.items.get(position).get_id();
    }

    /**
     * Everything is inside a try that swallows all exceptions. An unparsable expiry date in detail
     * mode stops binding midway, and the row is returned invisible.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder asmtlViewHolder;
        View rowView = null;

        try {
            // A recycled row already carries its ViewHolder in its tag, so the findViewById
            // lookups below run only for newly inflated rows.
            if (convertView != null) {
                rowView = convertView;
                asmtlViewHolder = (ViewHolder) convertView.getTag();
            } else {
                asmtlViewHolder = new ViewHolder();
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                rowView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(this.layoutResId, null);
                asmtlViewHolder.recordName = (TextView) rowView.findViewById(R.id.txt_pelvazo_name);
                asmtlViewHolder.cost = (TextView) rowView.findViewById(R.id.txt_package_cost);
                asmtlViewHolder.description = (TextView) rowView.findViewById(R.id.txt_package_desc);
                asmtlViewHolder.dateText = (TextView) rowView.findViewById(R.id.date_of_week);
                asmtlViewHolder.dayText = (TextView) rowView.findViewById(R.id.day);
                asmtlViewHolder.monthYearText = (TextView) rowView.findViewById(R.id.month_year);
                asmtlViewHolder.timeText = (TextView) rowView.findViewById(R.id.time);
                asmtlViewHolder.checkBox = (CheckBox) rowView.findViewById(R.id.check_list);
                asmtlViewHolder.expiryIcon = (ImageView) rowView.findViewById(R.id.iv_expiry_date);
                asmtlViewHolder.expiryText = (TextView) rowView.findViewById(R.id.txt_package_expd);
                asmtlViewHolder.remarkText = (TextView) rowView.findViewById(R.id.txt_package_remark);
                asmtlViewHolder.dateLabel = (TextView) rowView.findViewById(R.id.txt_date_label);
                asmtlViewHolder.contentLayout = (LinearLayout) rowView.findViewById(R.id.content_layout);
                asmtlViewHolder.actionRow = (LinearLayout) rowView.findViewById(R.id.action_row);
                rowView.setTag(asmtlViewHolder);
            }

            if (this.items != null) {
                // Even positions get the light grey selector and odd ones the white grey one;
                // positions 0, 2 and 4 are light, and 1 and 3 are white.
                if (position % 2 == 0) {
                    rowView.setBackgroundResource(R.drawable.list_selector_light_grey);
                } else {
                    rowView.setBackgroundResource(R.drawable.list_selector_white_grey);
                }

                Asmtl currentAsmtl = this.items.get(position);
                int recordId = currentAsmtl.get_id();

                // Only records with an id above zero are bound; the row is made visible again
                // because a recycled view may have been hidden by an earlier bind.
                if (recordId > 0) {
                    rowView.setVisibility(View.VISIBLE);
                    int parentAssetId = currentAsmtl.getAsmtl_ascd();
                    // The parent name comes from the first record returned for the ascd value, and
                    // an empty result gives an empty name.
                    ArrayList<Pelvazo> recList = this.activity.assetDao.findById(parentAssetId);

                    String assetNameForCode;
                    if (!this.activity.isEmptyList(recList)) {
                        assetNameForCode = this.activity.unwrapString(recList.get(0).getPelvazo_name());
                    } else {
                        assetNameForCode = "";
                    }

                    String asmtlDesc = this.activity.unwrapString(currentAsmtl.getAsmtl_desc());
                    String costStr = currentAsmtl.getAsmtl_cost();
                    // A blank or non-numeric cost counts as zero.
                    double cost = 0.0;
                    try {
                        cost = Double.parseDouble(this.activity.isBlankString(costStr) ? "0.00" : costStr);
                    } catch (NumberFormatException nfe) {
                    }
                    String date = currentAsmtl.getAsmtl_date();
                    String time = currentAsmtl.getAsmtl_time();
                    String expDate = currentAsmtl.getAsmtl_expd();
                    String reminder = currentAsmtl.getAsmtl_rmdr();

                    // Kept on the holder as the key for the checked state below and for the
                    // checkbox listener.
                    asmtlViewHolder.assetId = recordId;

                    // An ascd of 0 hides the name line, while a nonzero one with no matching
                    // record shows the line empty.
                    if (parentAssetId == 0) {
                        asmtlViewHolder.recordName.setText("");
                        asmtlViewHolder.recordName.setVisibility(View.GONE);
                    } else {
                        asmtlViewHolder.recordName.setVisibility(View.VISIBLE);
                        asmtlViewHolder.recordName.setText(assetNameForCode);
                    }

                    asmtlViewHolder.description.setText(asmtlDesc);
                    if (asmtlDesc == null || asmtlDesc.isEmpty()) {
                        asmtlViewHolder.description.setVisibility(View.GONE);
                    } else {
                        asmtlViewHolder.description.setVisibility(View.VISIBLE);
                    }

                    String currencyAmount = this.activity.formatCurrency(cost);
                    asmtlViewHolder.cost.setText(currencyAmount);

                    // The date must parse with compactDateFormat. A null or unparsable date clears
                    // the date parts, and the rest of the row is still bound.
                    try {
                    Date itemDate = DateFormats.compactDateFormat.parse(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(itemDate);

                    String dayOfWeek = DateFormats.dayOfWeekFormat.format(itemDate);
                    String dayOfMonth = NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.DAY_OF_MONTH));
                    // Calendar months are zero-based, so 1 is added before padding.
                    String month = NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.MONTH) + 1);
                    String year = String.valueOf(calendar.get(Calendar.YEAR));
                    // The padded parts are joined back into the compact form and parsed again, and
                    // the result feeds monthFormat.
                    Date monthDate = DateFormats.compactDateFormat.parse(year + month + dayOfMonth);
                    String monthName = DateFormats.monthFormat.format(monthDate);

                    asmtlViewHolder.dateText.setText(dayOfWeek);
                    asmtlViewHolder.dayText.setText(dayOfMonth);
                    // The month name and the year share one view on two lines.
                    asmtlViewHolder.monthYearText.setText(monthName + "\n" + year);
                    } catch (Exception dateExc) {
                        asmtlViewHolder.dateText.setText("");
                        asmtlViewHolder.dayText.setText("");
                        asmtlViewHolder.monthYearText.setText("");
                    }

                    // A time shorter than four characters is treated as missing and its view
                    // hidden; longer ones go through formatTime.
                    if (time == null || time.isEmpty() || time.length() < 4) {
                        asmtlViewHolder.timeText.setVisibility(View.GONE);
                    } else {
                        asmtlViewHolder.timeText.setVisibility(View.VISIBLE);
                        String formattedTime = this.activity.formatTime(time);
                        asmtlViewHolder.timeText.setText(formattedTime);
                    }

                    // Taken once and used both for today's compact string and as the lower bound
                    // of the three-day window.
                    Calendar currentDate = Calendar.getInstance();

                    if (!this.activity.isBlankString(expDate)) {
                        asmtlViewHolder.expiryText.setVisibility(View.VISIBLE);
                        String expiryPrefix = this.activity.getString(R.string.assetsExpiry);
                        String expiryDateFormatted = this.activity.formatDate(expDate);
                        String expiryLabel = expiryPrefix + ": " + expiryDateFormatted;
                        asmtlViewHolder.expiryText.setText(expiryLabel);

                        if (this.detailMode) {
                            asmtlViewHolder.expiryIcon.setVisibility(View.VISIBLE);
                            Date expiryDate = DateFormats.compactDateFormat.parse(expDate);
                            // Today is compared as a compact string, so an expiry equal to today's
                            // string matches even when its parsed time is already behind now.
                            String todayStr = DateFormats.compactDateFormat.format(currentDate.getTime());

                            Calendar threeDaysFromNow = Calendar.getInstance();
                            threeDaysFromNow.add(Calendar.DAY_OF_MONTH, 3);

                            Calendar oneMonthFromNow = Calendar.getInstance();
                            oneMonthFromNow.add(Calendar.MONTH, 1);

                            // The image is reset on every bind. The tint is set when one of the
                            // two windows below matches, and cleared otherwise.
                            asmtlViewHolder.expiryIcon.setImageResource(R.drawable.ic_today_black_24dp);

                            // Black when the expiry is today or strictly between now and three
                            // days ahead; orange when strictly between three days and one month
                            // ahead; for example, an expiry ten days ahead is orange, while one
                            // already past (other than today) or beyond a month gets no tint.
                            if (todayStr.equals(expDate) || (expiryDate.after(currentDate.getTime()) && expiryDate.before(threeDaysFromNow.getTime()))) {
                                asmtlViewHolder.expiryIcon.setColorFilter(ContextCompat.getColor(this.activity, R.color.black));
                            } else if (expiryDate.after(threeDaysFromNow.getTime()) && expiryDate.before(oneMonthFromNow.getTime())) {
                                asmtlViewHolder.expiryIcon.setColorFilter(ContextCompat.getColor(this.activity, R.color.orange_700));
                            } else {
                                asmtlViewHolder.expiryIcon.clearColorFilter();
                            }
                        }
                    } else {
                        asmtlViewHolder.expiryText.setText("");
                        asmtlViewHolder.expiryText.setVisibility(View.GONE);
                    }

                    String remarkPrefix = this.activity.getString(R.string.assetMaintRemarkPrefix) + ": ";
                    String remarkSuffix = " " + this.activity.getString(R.string.assetMaintRemarkSuffix);
                    // A blank reminder sets the remark text to empty rather than hiding the view.
                    asmtlViewHolder.remarkText.setText(this.activity.isBlankString(reminder) ? "" : remarkPrefix + reminder + remarkSuffix);

                    if (this.detailMode) {
                        asmtlViewHolder.checkBox.setVisibility(View.GONE);

                        String dateLabel = this.activity.getString(R.string.generic_date_label) + ": ";
                        asmtlViewHolder.dateLabel.setVisibility(View.VISIBLE);
                        // A blank date leaves just the label; otherwise the formatted date follows
                        // it, plus the formatted time after a space when the time is not blank, a
                        // looser test than the four-character rule used for timeText.
                        String formattedDate = this.activity.isBlankString(date) ? dateLabel :
                                dateLabel + this.activity.formatDate(date) + (this.activity.isBlankString(time) ? "" : " " + this.activity.formatTime(time));
                        asmtlViewHolder.dateLabel.setText(formattedDate);

                        // Hide action row in detail mode
                        asmtlViewHolder.actionRow.setVisibility(View.GONE);

                        asmtlViewHolder.contentLayout.setPadding(this.activity.margin, this.activity.margin, this.activity.margin, this.activity.margin);
                    } else {
                        asmtlViewHolder.checkBox.setVisibility(View.VISIBLE);
                        asmtlViewHolder.checkBox.setTag(currentAsmtl);
                        // Absent keys read as false, so a record never toggled shows unchecked.
                        asmtlViewHolder.checkBox.setChecked(this.checkedItems.get(asmtlViewHolder.assetId));

                        final ViewHolder finalHolder = asmtlViewHolder;
                        // A click does not change checkedItems here; it passes the record id to
                        // the activity's onPendingChanged, reading the id from the holder at click
                        // time, so after recycling it reports the record the row now shows.
                        asmtlViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.onPendingChanged(finalHolder.assetId);
                            }
                        });

                        // List rows hide the expiry icon, and hide the date label because the
                        // split date parts already show the date.
                        asmtlViewHolder.expiryIcon.setVisibility(View.GONE);
                        asmtlViewHolder.dateLabel.setVisibility(View.GONE);

                        // Show action row in non-detail mode
                        asmtlViewHolder.actionRow.setVisibility(View.VISIBLE);

                        // Detail rows pad by margin on all four sides, and list rows use
                        // cardMarginSmall left and right.
                        asmtlViewHolder.contentLayout.setPadding(this.activity.cardMarginSmall, this.activity.margin, this.activity.cardMarginSmall, this.activity.margin);
                    }
                } else {
                    rowView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            if (rowView != null) {
                // A record that cannot be bound is hidden like one with a non-positive id.
                rowView.setVisibility(View.INVISIBLE);
            }
        }

        return rowView;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById; assetId is the id of the
     * record last bound to the row.
     */
    static final class ViewHolder {
        TextView recordName;
        TextView cost;
        TextView description;
        TextView dateText;
        TextView dayText;
        TextView monthYearText;
        TextView timeText;
        CheckBox checkBox;
        ImageView expiryIcon;
        TextView expiryText;
        TextView remarkText;
        TextView dateLabel;
        LinearLayout contentLayout;
        LinearLayout actionRow;
        int assetId;
    }
}
