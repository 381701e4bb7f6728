/*
 * Builds a fixed list of report periods with one row per period, and for each bound row starts a
 * PeriodItemsLoadTask that loads that period's task records through the host's loadReportList. The
 * task sorts the records by AsmtlExpiryComparator2 in reverse and keeps at most three. When it
 * finishes, it fills the row's grid through an AsmtlListAdapter and shows a "VIEW ALL" link when
 * three came back. Each row is tagged with its period item at bind time, and the task checks that
 * tag before touching the row, so a result arriving after the holder was rebound is dropped.
 * Tapping a grid cell opens the host's details dialog for that record.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.assetmgr.StorageManager;

final class ReportPeriodAdapter extends RecyclerView.Adapter<ReportPeriodAdapter.PeriodViewHolder> {
    
    private View itemView; AssetBaseActivity host;
    /**
     * Raw list of _VOReportsItem entries, filled in the constructor and cast back on each bind.
     */
    private ArrayList options;
    
    // constructor
    ReportPeriodAdapter(final AssetBaseActivity context,final boolean setupLong)
    {
        host = context;
        options = new ArrayList();
        // initialise report periods
        if(setupLong){
            // With setupLong true, the five rows have ids 0 to 4 and names from "0 day" to "1
            // week".
            options.add(new _VOReportsItem(0,"0 day",0,0));
            options.add(new _VOReportsItem(1,"1 day",0,1));
            options.add(new _VOReportsItem(2,"2 days",0,2));
            options.add(new _VOReportsItem(3,"3 days",0,3));
            options.add(new _VOReportsItem(4,"1 week",0,7));
        }else{
            // Otherwise the five rows have ids 5 to 9 and names from "2 weeks" to "1 year+", with
            // last arguments 14, 1, 3, 6 and 1.
            options.add(new _VOReportsItem(5,"2 weeks",0,14));
            options.add(new _VOReportsItem(6,"1 month",0,1));
            options.add(new _VOReportsItem(7,"3 months",0,3));
            options.add(new _VOReportsItem(8,"6 months",0,6));
            options.add(new _VOReportsItem(9,"1 year+",0,1));
        }
    }
    
    public final int getItemCount() {
        return options.size();
    }
    
    public final void onBindViewHolder(PeriodViewHolder holder, int position) {
        try{
            _VOReportsItem item = (_VOReportsItem)options.get(position);
            if(item!=null){
                String iName = item.getName();
                String label="";
                // The label comes from the name: "0 day" shows Today, "1 day" shows Tomorrow, and
                // any other name is prefixed, e.g. "3 days" shows "in 3 days".
                if(iName.equals("0 day")) label="Today";
                else if(iName.equals("1 day")) label="Tomorrow";
                else label="in "+iName;
                // The summary starts as "none" and keeps that text if the load brings back
                // nothing.
                holder.summaryView.setText("none");
                holder.labelView.setText(label);
                host.tintImageView(holder.iconView);
                // The tag records which period this holder now shows; onPostExecute compares
                // against it before updating the row.
                holder.itemView.setTag(item);
                // A new load starts on every bind, so a row scrolled back into view reloads its
                // records.
                StorageManager.executeAsync(new PeriodItemsLoadTask(item, holder), new Void[0]);
            }
        }catch(Exception e){};
    }
    
    public final PeriodViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflator = LayoutInflater.from(context);
        itemView = inflator.inflate(R.layout.single_report_option, parent, false);
        return new PeriodViewHolder(itemView,host);
    }
    
    // custom view holder
    public static final class PeriodViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iconView;
        TextView summaryView,labelView;
        _CustomGridViewExpanded gridView;
        
        // constructor
        public PeriodViewHolder(View itemView,final AssetBaseActivity host)
        {
            super(itemView);
            summaryView = itemView.findViewById(R.id.report_option_summary);
            labelView = itemView.findViewById(R.id.report_option_label);
            gridView = itemView.findViewById(R.id.report_option_gridview);
            gridView.expanded=true;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                    public final void onItemClick(final AdapterView<?> p1, final View p2, final int index, final long id)
                    {
                        // The cast relies on the grid holding Asmtl records; onPostExecute fills
                        // it with an AsmtlListAdapter built from the loaded Asmtl list.
                        final Asmtl item = (Asmtl) (gridView.getItemAtPosition(index));
                        host.showDetailsDialog(item);
                    }
                });
            iconView = itemView.findViewById(R.id.report_option_icon);
        }
    }
    
    // custom task for period task loading operations
    final class PeriodItemsLoadTask extends AsyncTask<Void, Void, Object>{
        // enclosing adapter, used by the view-all listener
        final ReportPeriodAdapter adapter = ReportPeriodAdapter.this;
        _VOReportsItem item;
        PeriodViewHolder holder;
        FrameLayout loadingView;
        
        PeriodItemsLoadTask(_VOReportsItem item, PeriodViewHolder holder){
            this.item = item; this.holder = holder;
            loadingView = View.inflate(host, R.layout.item_generic_loading, null)
					.findViewById(R.id.item_loading);
            // display loading indicator
            loadingView.setVisibility(View.VISIBLE);
        }
        
        /**
         * Loads the period's records, sorts them by AsmtlExpiryComparator2 in reverse and returns
         * at most three; a null item or an error returns null.
         */
        protected final Object doInBackground(final Void[] sparams) {
            List<Asmtl> periodItems = null;
            try
            {
                // A null period skips loading, and the still-null periodItems is returned further
                // down.
                if(item!=null){
                    periodItems =
                            host.loadReportList(item);
                    if(!host.isEmptyList
                    (periodItems)){
                        // The sort reorders this task's list in place.
                        Collections.sort
                        (periodItems,
                         Collections.reverseOrder(new AsmtlExpiryComparator2()));
                        List<Asmtl> limitItems = new ArrayList<Asmtl>();
                        // take at most three items; shorter lists are returned whole
                        Iterator iterator = periodItems.iterator();
                        // Example: five sorted records yield the first three. With two records the
                        // iterator runs out at i = 2, and the whole two-element list is returned
                        // instead.
                        for(int i = 0; i<=2; i++){
                            if(!iterator.hasNext())
                                return periodItems;
                            limitItems.add((Asmtl)iterator.next());
                        }
                        return limitItems;
                    }
                }
            }
            catch (final Exception ignored) {
                // A loading error is logged and produces null, which onPostExecute treats like an
                // empty result.
                Log.e("ReportPeriodAdapter", "Failed to load period records", ignored);
                return null;
            }
            // Reached when the item is null or the loaded list is reported empty; that list is
            // returned unchanged.
            return periodItems;
        }
        
        protected final void onPostExecute(final Object rwt) {
            // Drops the result if the holder has been rebound to another period since this task
            // started.
            if (holder.itemView.getTag() != item) return;
            final List returnedList = (List)rwt;
            try{
                if (!host.isEmptyList(returnedList)){
                    holder.summaryView.setVisibility(View.GONE);
                    holder.gridView.setVisibility(View.VISIBLE);
                    AsmtlListAdapter adapter =
                            new AsmtlListAdapter(host, returnedList);
                    holder.gridView.setAdapter(adapter);
                    // Since at most three records come back, the link appears only when exactly
                    // three are returned, that is, when the period has three or more.
                    if(returnedList.size()>2){
                        String label = "View All".
                                toUpperCase();
                        holder.summaryView.setVisibility(View.VISIBLE);
                        holder.summaryView.setTextColor
                            (ContextCompat.getColor(host, R.color.colorDarkBlue));
                        holder.summaryView.setText(label);
                        // The listener keeps this task so it can reload the same period and reach
                        // the adapter's host later.
                        holder.summaryView.setOnClickListener(new ViewAllClickListener(this));
                    }
                }else{
                    // A null or empty result shows the summary and hides the grid.
                    holder.summaryView.setVisibility(View.VISIBLE);
                    holder.gridView.setVisibility(View.GONE);
                }
                // hide loading spinner
                loadingView.setVisibility(View.GONE);
            }catch(final Exception ignored){
                // A failure while showing results is logged, and the loading view is still hidden.
                Log.e("ReportPeriodAdapter", "Failed to show period records", ignored);
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
