/*
 * Background task that sums the values of all asset records from the DAO, formats the sum as
 * currency and shows it in the given text view once the task completes.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.widget.TextView;

// task for loading total costs
final class TotalCostTask extends AsyncTask<Void, Void, Object>{
	
    final DashboardFragment host;
    final TextView valueView;
    /**
     * Fallback result: if reading, summing or formatting throws, "0.00" is what gets shown.
     */
    String total = "0.00";
    
    // constructor
    TotalCostTask(DashboardFragment activity, TextView view){
        host = activity; valueView = view;
    }
    
    protected final Object doInBackground(final Void[] sparams) {
        try {
            total = String.valueOf(host.activity.formatCurrency(host.activity.sumPelvazoValues(host.activity.assetDao.getAll())));
        }catch (final Exception ignored) {}
        return total;
    }
    
    protected final void onPostExecute(final Object rwt) {
        // doInBackground returns the String field total in every case, so this cast holds.
        final String returnedObject = (String) rwt;
        valueView.setText(returnedObject);
    }
}
