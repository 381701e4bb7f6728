/*
 * Shows task records (Asmtl) as rows in a RecyclerView, with one inflated row layout per holder.
 * For each bound row the adapter finds the linked asset through the host's assetDao and reads the
 * record's description, cost text, date, time, expiry date and reminder. It passes them to
 * TaskViewHolder.populateView, which formats them with host helpers and the shared DateFormats.
 * The host activity is shared by the adapter, the holder and ItemOpenClickListener. It supplies
 * the DAO, blank and empty checks, formatting, strings, colors and the margin used for padding.
 * Any exception while binding is caught in onBindViewHolder, and the row keeps whatever had been
 * set up to that point.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.assetmgr.DateFormats;

final class AssetTaskAdapter extends RecyclerView.Adapter<AssetTaskAdapter.TaskViewHolder> {
    
    private View rowView;
    private List<Asmtl> items;

    /**
     * Package-visible so ItemOpenClickListener can reach the host and open its details dialog.
     */
    AssetBaseActivity host;

    // constructor
    AssetTaskAdapter(AssetBaseActivity host,List<Asmtl> list)
    {
        this.host = host;
        items = list;
    }
    
    @Override
    public int getItemCount() {
        // isEmptyList decides what counts as empty; if it reports the list empty, the count is 0
        // and size() is never called.
        return !host.isEmptyList(items) ? items.size() : 0;
    }
    
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        try {
            // A null list binds nothing, so a recycled holder keeps the content it showed before.
            if(items!=null){
                Asmtl item = items.get(position);
                // add stripes to list
                if(position % 2 == 0){
                    // Even positions get white and odd positions the entry_row color. Both
                    // branches must set it because holders are reused: a holder moved from
                    // position 3 to position 4 has to lose the stripe color.
                    holder.itemView.setBackgroundResource(R.color.colorWhite);
                }else{
                    holder.itemView.setBackgroundResource(R.color.entry_row);
                }
                // item click listener to open details
                holder.itemView.setOnClickListener(new ItemOpenClickListener(this,item));
                
                //original id
                @SuppressWarnings("unused")
                int asmlOriginalId = item.get_id();
                // asset id
                int assetId = item.getAsmtl_ascd();
                // findById returns a list, and only its first element supplies the name. An empty
                // list leaves the name empty, and populateView then replaces it with the fallback
                // label.
                ArrayList<Pelvazo> list = host.
                        assetDao.findById(assetId);
                
                String assetName = "";
                // get the asset name from the first matching pelvazo
                if(!list.isEmpty()){
                    Pelvazo asset = list.get(0);
                    assetName = asset.getPelvazo_name();
                }
                
                
                String asmtlName = item.getAsmtl_desc();
                
                String costText = "";
                double cost=0.00;
                costText = item.getAsmtl_cost();
                // Empty cost text becomes "0.00", so parseDouble yields 0.0. Null or non-numeric
                // text throws here, and the outer catch abandons the rest of the row.
                if(costText.isEmpty())costText="0.00";
                cost = Double.parseDouble(costText);
                
                
                String date = "";
                date = item.getAsmtl_date();
                
                // time
                String time = "";
                time = item.getAsmtl_time();
                
                // expiry date
                
                String expiryDate = "";
                expiryDate = item.getAsmtl_expd();
                
                
                String reminder = "";
                reminder = item.getAsmtl_rmdr();
                
                
                
                // Date, time, expiry and reminder are passed as the raw stored strings;
                // populateView does all parsing and formatting.
                holder.populateView(host, assetName, asmtlName,cost,date,time,expiryDate,reminder);
            }
        } catch (Exception e) {}
    }
    
    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself; rowView
        // ends up holding only the most recently inflated row.
        rowView = inflater.inflate(R.layout.itemrow_task_assigned, parent, false);
        return new TaskViewHolder(rowView);
    }
    
    // custom view holder
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        
        TextView assetNameView, descView, dateView,
            dayView, monthYearView,timeView,costView;
        CheckBox checkBox;
        
        TextView reminderView,expiryView,dueView;
        ImageView alertIcon;
        LinearLayout contentLayout,extraLayout;
        
        /**
         * Looks up every child view once per holder, so that binding only has to set values.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            assetNameView = itemView.findViewById(R.id.item_assigned_asset_name);
            costView = itemView.findViewById(R.id.item_assigned_cost);
            descView = itemView.findViewById(R.id.item_assigned_desc);
            dateView = itemView.findViewById(R.id.item_assigned_date);
            dayView = itemView.findViewById(R.id.item_assigned_day);
            monthYearView = itemView.findViewById(R.id.item_assigned_month_year);
            timeView = itemView.findViewById(R.id.item_assigned_time);
            checkBox = itemView.findViewById(R.id.item_assigned_done);
            alertIcon = itemView.findViewById(R.id.item_assigned_alert);
            expiryView = itemView.findViewById(R.id.item_assigned_expiry);
            reminderView = itemView.findViewById(R.id.item_assigned_reminder);
            dueView = itemView.findViewById(R.id.item_assigned_due);
            contentLayout = itemView.findViewById(R.id.item_assigned_layout);
            extraLayout = itemView.findViewById(R.id.item_assigned_layout_extra);
        }
        
        // populate detail view
        
        public void populateView(final AssetBaseActivity host,String assetName,final String asmtlName,final double cost,
                                 final String date,String time,String expiryDate,String reminder) throws Exception {
            
            String blank = "No assigned asset";
            // Whatever isBlankString treats as blank is replaced by the fallback label before
            // display.
            if (host.isBlankString(assetName)) assetName = blank;
            // if there is no name, "no asset" will be displayed
            assetNameView.setText(assetName);
            descView.setText(asmtlName);
            // The description is removed from layout when it is null or empty and made visible
            // otherwise, since a recycled holder may have hidden it earlier.
            if (asmtlName == null || asmtlName.isEmpty()){
                descView.setVisibility(View.GONE);
            }else{
                descView.setVisibility(View.VISIBLE);
            }
            
            String s_cost = host.formatCurrency(cost);
            
            costView.setText(s_cost);
            
            DateFormat input_format = DateFormats.compactDateFormat;
            
            // The due date must parse with compactDateFormat. A null or unparsable date throws out
            // of populateView, leaving the later views of this row unset.
            Date dateObject = input_format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dateObject);
            
            // date display
            
            String day_of_week = DateFormats.dayOfWeekFormat.
                format(dateObject);
            String dayNumber = NumberUtils.ZeroPadder.pad("00",c.get(Calendar.DAY_OF_MONTH));
            
            // Calendar.MONTH counts from zero, so 1 is added: a March date gives 2 + 1 = 3 before
            // padding.
            String monthNumber = NumberUtils.ZeroPadder.pad("00",c.get(Calendar.MONTH)+1);
            
            String year = c.get(Calendar.YEAR)+"";
            
            // The month name comes from joining year, month and day as text, parsing that again
            // with the compact format, then formatting with monthFormat. This gives the intended
            // date only if the compact format reads year, month and day in that order.
            String monthName = DateFormats.monthFormat.
                format(input_format.parse(year+monthNumber+dayNumber));
            // set date text
            dateView.setText(day_of_week);
            dayView.setText(dayNumber);
            // Month name and year share one view, on two lines.
            String monthYear=monthName+"\n"+year;
            monthYearView.setText(monthYear);
            
            // display asset task time value
            if(time!=null && !time.isEmpty() && time.length()>=4){
                // A time that is null, empty or shorter than four characters hides the time view
                // instead of being formatted.
                timeView.setVisibility(View.VISIBLE);
                String formatTime = host.formatTime(time);
                timeView.setText(formatTime);
            }else{
                timeView.setVisibility(View.GONE);
            }
            
            // get asset expiry date and create a calendar
            
        Calendar today = Calendar.getInstance();
		
		// A non-blank expiry date shows both the expiry line and the alert icon; a blank one hides
		// both in the else branch.
		if(!host.isBlankString(expiryDate)){
            expiryView.setVisibility(View.VISIBLE);
			String expiryString = "";
			expiryString = host.getString(R.string.label_expiry_date);
			expiryString +=": ";
			expiryString += host.formatDate(expiryDate);
			expiryView.setText(expiryString);
			
			alertIcon.setVisibility(View.VISIBLE);
			
			// convert expiry date to date object
			Date expiryDateObject = input_format.parse(expiryDate);
			// current date
			String strDateNow = input_format.format(today.getTime());
			
			// adjust the alert icon color depending on how soon the expiry is
			// 1. if expiring today or within 3 days, the orange color is used
			
			Calendar expiringSoon = Calendar.getInstance();
			// Window bounds: now plus 3 days and now plus 1 month, both keeping the current time
			// of day.
			expiringSoon.add(Calendar.DATE, 3);
			
			Calendar expiringLater = Calendar.getInstance();
			expiringLater.add(Calendar.MONTH, 1);
			
                // The icon image is reset on every bind before a tint is chosen.
                alertIcon.setImageResource(R.drawable.ic_alert_black);
            // An expiry whose text equals today's date, formatted the same way, is tinted orange.
            // This check comes first because the parsed expiry can fall earlier than the current
            // moment and would then fail the after-now test below.
            if(strDateNow.equals(expiryDate)){   
			    alertIcon.setColorFilter(ContextCompat.getColor(host, R.color.bgOrange2));
            }else if(expiryDateObject.after(today.getTime())&&
               expiryDateObject.before(expiringSoon.getTime())){
                alertIcon.setColorFilter(ContextCompat.getColor(host, R.color.bgOrange2));
                // 2. if expiring within a month but later than 3 days, color will be an orange/amber variant
            }else if(expiryDateObject.after(expiringSoon.getTime())&&
               expiryDateObject.before(expiringLater.getTime())){
                // Example: with the current time at noon, an expiry 10 days ahead is after now
                // plus 3 days and before now plus 1 month, so it gets amber. One 2 days ahead was
                // tinted orange in the branch above.
                alertIcon.setColorFilter(ContextCompat.getColor(host, R.color.colorAmber));
            }else{
                // Past expiries, those a month or more ahead, and dates landing exactly on a
                // window bound (which neither strict test matches) keep the icon visible but
                // untinted.
                alertIcon.clearColorFilter();
            }
                    // 3. otherwise, the icon has no color filter
                    
		}else{
            expiryView.setVisibility(View.GONE);
            alertIcon.setVisibility(View.GONE);
        }
        String reminderPrelabel = host.getString(R.string.reminderLabel)+": ";
        String postfix = " "+host.getString(R.string.msg_before);
        // A blank reminder clears the text. Otherwise the text is the reminder label, a colon, the
        // stored value and then the "before" message.
        reminderView.setText(host.isBlankString(reminder)?"":(reminderPrelabel+reminder+postfix));
            
            // The done checkbox here and the extra section further down are hidden on every bind.
            checkBox.setVisibility(View.GONE);
            
            // due date to be preceded with due
            String prelabel = host.getString(R.string.label_dashboard_due)+": ";
            dueView.setVisibility(View.VISIBLE);
            // For a blank date the due text is the label alone. Otherwise it adds the formatted
            // date, plus a space and the formatted time when the time is not blank.
            dueView.setText(host.isBlankString(date)?prelabel:(prelabel+host.formatDate(date)
                                                              +(host.isBlankString(time)?"":" "+host.formatTime(time))));
            
            extraLayout.setVisibility(View.GONE);
            contentLayout.setPadding(host.margin,host.margin,host.margin,host.margin);
        }
    }
}
