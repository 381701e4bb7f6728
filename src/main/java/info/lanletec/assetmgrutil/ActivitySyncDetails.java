/*
 * Shows the last sync date and a grid of fourteen syncable record types, plus a button that starts
 * a full sync. onCreate sets the layout and padding first and then calls onRefreshData, which
 * builds the text, button and grid. Tapping a row only records its id in selectedId.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivitySyncDetails extends AssetBaseActivity {
	protected ArrayList syncItems;
	private GridView syncGrid;
	@Override
	protected void onRefreshData() {
		try {
			syncGrid = findViewById(R.id.gridview);
			syncGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					_VOSyncItem item = (_VOSyncItem)syncGrid.getItemAtPosition(position);
					selectedId = item.getId();
				}
			});
			// A blank or missing date is shown as "never"; otherwise the stored value goes through
			// formatDateForDisplay, giving the label, a colon and then the date.
			String lastSyncDate = session.getStringPrefByKey("APP_SYNC_LAST_DATE");
			final StringBuilder msg = new StringBuilder("");
			final String dStr = getString(R.string.label_last_sync_date);
	    	msg.append(dStr);
	    	msg.append(": ");
	    	msg.append(isBlankString(lastSyncDate) ? "never" : formatDateForDisplay(lastSyncDate));
	    	final TextView _t = findViewById(R.id.last_sync_text);
	    	_t.setText(msg.toString());
	    	final ImageView syncButton = findViewById(R.id.sync_button);
	    	syncButton.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View arg0) {
		        	// Syncing starts only with a network connection; otherwise checkConnection
		        	// handles the offline case and no sync runs.
		        	if (ConnectivityChecker.isNetworkConnected(ActivitySyncDetails.this)) {
		            	// user has a connection
		            	syncData("All", false, true, true, false);   // user requested syncing now
		        	} else {
		        		checkConnection();
		        	}
		        }
	    	});
	    	tintImageView(syncButton);
			// Each row pairs a sequential id, a localized title and a type key, and all rows share
			// the last-sync label as their fourth argument.
			syncItems = new ArrayList();
			syncItems.add(new _VOSyncItem (1, getString(R.string.menu_asset),  "Asset", dStr));
			syncItems.add(new _VOSyncItem (2, getString(R.string.menu_category),  "Category", dStr));
			syncItems.add(new _VOSyncItem (3, getString(R.string.menu_location),  "Location", dStr));
			syncItems.add(new _VOSyncItem (4, getString(R.string.menu_status),  "Status", dStr));
			syncItems.add(new _VOSyncItem (5, getString(R.string.menu_list),  "List", dStr));
			syncItems.add(new _VOSyncItem (6, getString(R.string.menu_audit),  "Audit", dStr));
			syncItems.add(new _VOSyncItem (7, getString(R.string.menu_maintenance),  "Maintenance", dStr));
			syncItems.add(new _VOSyncItem (8, getString(R.string.menu_media),  "Media", dStr));
			syncItems.add(new _VOSyncItem (9, getString(R.string.menu_event),  "Event", dStr));
			syncItems.add(new _VOSyncItem (10, getString(R.string.menu_customer),  "Customer", dStr));
			syncItems.add(new _VOSyncItem (11, getString(R.string.menu_supplier),  "Supplier", dStr));
			syncItems.add(new _VOSyncItem (12, getString(R.string.menu_personnel),  "Personnel", dStr));
			syncItems.add(new _VOSyncItem (13, getString(R.string.menu_notifications),  "Notification", dStr));
			syncItems.add(new _VOSyncItem (14, getString(R.string.menu_fields),  "Field", dStr));
			SyncItemAdapter tableSyncAdapter = new SyncItemAdapter(this, syncItems);
			syncGrid.setAdapter(tableSyncAdapter);
			// Restores the previously selected position after the adapter is set, since
			// setSelection needs the adapter's items.
			syncGrid.setSelection(selectedPosition);
		} catch(Exception ex) {
			// Any failure is logged and leaves the screen partly built instead of crashing.
			Log.e("ActivitySyncDetails", "Failed to build sync details", ex);
		}
		
	}
	@Override
	protected void onDataChanged() { }  
	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMode(24);
		setContentView(R.layout.activity_sync_details);
		setupToolbar(getString(R.string.sync_configuration), null, false);
		// Padding is applied before onRefreshData fills the grid.
		applyPadding(findViewById(R.id.grid_layout));
		onRefreshData();   // refresh the data at the last possible minute
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}
}
