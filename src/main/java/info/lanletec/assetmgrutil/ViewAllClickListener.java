/*
 * Click handler for a period row's view-all link. It reloads that period's records and either
 * opens the full task list for the period or shows a short toast when there are none.
 */
package info.lanletec.assetmgrutil;

import android.view.View;
import android.widget.Toast;

import java.util.List;

final class ViewAllClickListener implements View.OnClickListener{
    
    final ReportPeriodAdapter.PeriodItemsLoadTask holder;
    
    ViewAllClickListener(final ReportPeriodAdapter.PeriodItemsLoadTask holder){
        this.holder = holder;
    }
    
    public final void onClick(View v) {
        AssetBaseActivity host = holder.adapter.host;
        try {
            // open the full list only if the period has records
            List list = host.loadReportList(holder.item);
            // The records are loaded again at click time rather than reusing the three the task
            // kept. A null or empty result shows the toast, and any exception is ignored.
            if (list != null && !list.isEmpty()) {
                host.openAsmtlList(holder.item,null);
            } else {
                host.showToast(Toast.LENGTH_SHORT, host.getString(2131886734));
            }
        } catch (final Exception ignored) {}
    }
    
}
