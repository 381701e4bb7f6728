/*
 * Click handler that passes request code 74 with no data to the dashboard's activity through
 * handleActivityResult, on every click.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

// listener to handle option click
final class OptionClickListener implements View.OnClickListener {

    final DashboardFragment host;
  
  OptionClickListener(DashboardFragment host){
    this.host = host;
  }

    public final void onClick(View v) {
        host.activity.handleActivityResult(74, null);
    }
}
