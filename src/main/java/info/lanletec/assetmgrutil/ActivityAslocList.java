/*
 * Lists location records in a grid, one page at a time, and lets the user act on a single location
 * or select several for deletion. getOptionList fills locations from the search text or intent
 * extras: a barcode or name search, the sub-locations of a passed-in parent for request code 67,
 * or otherwise the top-level locations. It sorts them by name and copies the first page into
 * locationList, which the adapter shows. When scrolling stops at the last item, LoadMoreTask
 * appends the next page. It relies on loadedCount, which holds how many entries of locations are
 * already shown. A tap opens a permission-filtered options dialog, or toggles selection while the
 * contextual action bar is open. A long press always toggles selection. A barcode scan started
 * from the scan icon is matched against location barcodes in onActivityResult.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;
import app.db.error.DatabaseException;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityAslocList extends AssetBaseActivity implements SelectionDialogFragment.SelectionListener {
	private AslocListAdapter adapter;
	private GridView gridView;
	/**
	 * Full sorted result of the last query; locationList holds only the part already paged in.
	 */
	private ArrayList locations;
	
	/**
	 * Index in locations of the next entry to show. getOptionList resets it to 0 and counts the
	 * first page; LoadMoreTask keeps advancing it.
	 */
	private int loadedCount = 0;
	protected ArrayList locationList;
	
	/**
	 * Gathers the next page on a background thread into its own items list, then appends it to
	 * locationList on the UI thread. A new instance is created for every load, so items starts
	 * empty each time.
	 */
	private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {
		private ArrayList items = new ArrayList();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingLayout();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Loads the next page from locations, sized by getPageSize(), and stops early
			// once loadedCount reaches the end. loadedCount carries over between runs, so each run
			// continues where the last one stopped.
			for(int i=0; (i<getPageSize()) && (loadedCount < locations.size()); i++){
    			items.add(locations.get(loadedCount));
    			loadedCount++;
    		}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			try {
				// The position is taken before the adapter is replaced, because setting a new
				// adapter resets the scroll; setSelection then returns the grid to roughly where
				// the user stopped.
				int position = gridView.getLastVisiblePosition();
				locationList.addAll(items);
				adapter = new AslocListAdapter(ActivityAslocList.this, locationList);
				gridView.setAdapter(adapter);
				gridView.setSelection(position);
			} catch (Exception e) { 
				
			}
			
			hideSummaryBar();
		}
		
	}
	
	@Override
	@SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.grid_list);
		
		applyPadding(findViewById(R.id.asset_grid));
		
		setCurrentKey(AssetContract.LOCATIONS_TABLE[1]);
		setupToolbar(getString(R.string.title_activity_asloc_list), null, false);

		// Mode 6 is what the scan icon copies into columnIndex2, and onActivityResult treats
		// columnIndex2 == 6 as a barcode result for this screen.
		setMode(6);
		findContainer();
		saveSelectedPosition(0);
		
		Intent intent = getIntent();
		handleSearchIntent(intent);
		
		onRefreshData();
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The add-location menu is inflated only for users with write permission on locations;
    	// search is added for everyone.
    	if(getUserPermissionBoolean("can_wrte_asloc")){
    		MenuInflater inflater = getMenuInflater();
        	inflater.inflate(R.menu.locationadd, menu);
    	}
    	
        getMenuInflater().inflate(R.menu.search, menu);
    	setupSearchView();
    	
    	return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    protected void onRefreshData ()
	{
		// Rebuilds the screen state: both lists are replaced with empty ones, the listeners are
		// attached again, and the grid gets a fresh, empty adapter before LoadGridTask runs.
		try {
			setupRefresh(null);
			
			locations = new ArrayList();
	    	locationList = new ArrayList();
			
			statsTitleView = (TextView)findViewById(R.id.text_list_message);
	    	contentFrame = (FrameLayout)findViewById(R.id.list_content);
	    	
	    	gridView = (GridView) findViewById(R.id.asset_grid);
	    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	    @Override
	    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	    	Asloc asloc = (Asloc) gridView.getItemAtPosition(position);
	    	    	selectedId = asloc.get_id();
	    	    	setFilterText(asloc.getAsloc_name());
	    	    	saveSelectedPosition(position);
	    			
	    			// Outside selection mode a tap shows the options dialog; while the action bar
	    			// is open, the same tap toggles the item's selection instead.
	    			if(actionMode == null){
		    			// Ask for action
		    			String[] options = null;
		    			
		    			ArrayList optionsList = new ArrayList();
		    			optionsList.add(getString(R.string.title_action_edit_asset));
		    			optionsList.add(getString(R.string.title_new_sublocation));
		    			optionsList.add(getString(R.string.title_delete_asloc));
		    			optionsList.add(getString(R.string.title_new_asset_at_asloc));
		    			optionsList.add(getString(R.string.title_print_label));
		    			optionsList.add(getString(R.string.title_generate_barcode));
		    			optionsList.add(getString(R.string.title_share_action_dialog));
		    			optionsList.add(getString(R.string.title_action_move_action_dialog));
		    			
		    			// Remove the ones we don't have permission to use
		    			if(!getUserPermissionBoolean("can_wrte_asloc")){
		    				optionsList.remove(getString(R.string.title_action_edit_asset));
		    				optionsList.remove(getString(R.string.title_new_sublocation));
		    				optionsList.remove(getString(R.string.title_action_move_action_dialog));
		    			}
		    			
		    			if(!getUserPermissionBoolean("can_delt_asloc")){
		    				optionsList.remove(getString(R.string.title_delete_asloc));
		    			}
		    			
		    			if(!getUserPermissionBoolean("can_read_pelvazo")){
		    				optionsList.remove(getString(R.string.title_print_label));
		    				optionsList.remove(getString(R.string.title_generate_barcode));
		    				optionsList.remove(getString(R.string.title_share_action_dialog));
		    			}
		    			
		    			if(!getUserPermissionBoolean("can_wrte_pelvazo")){
		    				optionsList.remove(getString(R.string.title_action_move_action_dialog));
		    			}
		    						
		    			// The array keeps the list's order, and the same array goes to
		    			// AssetListMenuListener, so the clicked index can be mapped back to its
		    			// label after the filtering.
		    			options = (String[]) optionsList.toArray(new String[optionsList.size()]);
		    			
		    			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAslocList.this);
		    	    	builder.setTitle("Options for " + getLocationName(selectedId));
		    	    	builder.setItems(options, new AssetListMenuListener(ActivityAslocList.this, options));
		    	    	builder.show();
	    			} else {
	    				onPendingChanged(selectedId);
	    			}
	    	    }
	    	});
	    	
	    	gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					Asloc asloc = (Asloc) gridView.getItemAtPosition(position);
	    	    	selectedId = asloc.get_id();
	    	    	setFilterText(asloc.getAsloc_name());
	    	    	onPendingChanged(selectedId);
	    	    	
	    			// Returning true consumes the long press, so no ordinary click follows it.
	    			return true;
				}
			});
	    	
	    	gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

    	        @Override
    	        public void onScroll(AbsListView view, 
    	        		int firstVisibleItem, int visibleItemCount,
    	        		int totalItemCount) { }

    	        @Override
    	        public void onScrollStateChanged(AbsListView view, int scrollState) {
    	            int count = gridView.getCount();
    	            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
    	                int position =  gridView.getLastVisiblePosition();
    	                // Paging triggers only when scrolling stops with the last item visible.
    	                // For example, with 20 items shown, count is 20 and a last visible
    	                // position of 19 satisfies 19 >= 19. Nothing loads while the action bar is
    	                // open or once loadedCount equals locations.size().
    	                if (position >= (count - 1)) {
    	                	if(actionMode == null){
    		    				if(loadedCount < locations.size()){
    		    					StorageManager.executeAsync(new LoadMoreTask(), new Void[0]);
    		    				}
    		    			}
    	                }
    	            }
    	        }
       	     });
	    	
	    	adapter = new AslocListAdapter(this, locationList);
	    	gridView.setAdapter(adapter);
	    	
	    	ImageView scanIcon = (ImageView) findViewById(R.id.tab_img_scan_barcode);
	 	    scanIcon.setOnClickListener(new View.OnClickListener() {
	 	       @Override
	 	       public void onClick(View v) {
	 	    	   setTitleText(null);
	   	           startBarcodeScan(null);
	   	           // Records the current mode, 6, so that onActivityResult handles the returned
	   	           // result as a scanned barcode.
	   	           columnIndex2 = getMode();
	 	       }
	 	    });
	 	    tintImageView(scanIcon);
	    	
	    	new LoadGridTask(gridView, adapter).execute();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected List<?> getOptionList(String query) {
		try {
			String info = "";
			Intent intent = getIntent();
			int requestCode = intent.getIntExtra("com.assetmgr.PASSED_IN_REQUEST_CODE", 0);
			
			if(!isBlankString(query)){
				// Escape quotes so the query stays a plain SQL literal
				String safeQuery = query.replace("'", "''");
				// Wrapping in % makes LIKE match the text anywhere in the column, e.g. room
				// becomes '%room%'.
				String pQuery = "%"+safeQuery+"%";
				String where = 
						"_id = '"+safeQuery+"' OR "+ 
						"asloc_name LIKE '" + pQuery + "' OR "+ 
						"asloc_desc LIKE '" + pQuery + "' OR "+
						"asloc_brcd LIKE '" + pQuery + "' ";
				
				locations = locationDao.findByClause(where);
				info = "Showing locations with \""+query+"\" for id, name, description, barcode";
			} else {		
				// Request code 67 with a blank query lists the children of the location passed as
				// ASSET_ID. If that extra is absent, the parent id is -1.
				if(requestCode == 67){
					int parentId = getIntent().getIntExtra("com.assetmgr.ASSET_ID", -1);
					selectedId = parentId;
					currentCount = parentId;
					
					locations = locationDao.findByLcod(parentId);
					info = "Sub-locations of " + getLocationName(currentCount);
				} else {
					// A top-level location has asloc_lcod equal to '0' or NULL.
					locations = locationDao.findByClause(
							"asloc_lcod = '0' OR "+ 
							"asloc_lcod IS NULL");
					info = "Showing top level locations";
				}
			}
			
			// Sorting happens before paging, so every page continues in name order.
			Collections.sort(locations, new AslocNameComparator());
			
			info = info + " ("+locations.size()+" results)";
			updateLabels(info, null);
			
			// Load the first set
			loadedCount = 0;
			// Copies at most one page. If getPageSize() returned 20 and there were 45 results, 20
			// rows are added here and loadedCount becomes 20; two LoadMoreTask runs would then add
			// 20 and 5.
			for(int i=0; (i<getPageSize()) && (i < locations.size()); i++){
    			locationList.add((Asloc) locations.get(i));
    			loadedCount++;
    		}
			
		} catch(Exception e) {
		}
		
		return locations;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected List getDefaultList() {
		List checkedLocations = new ArrayList();
		SparseBooleanArray checked = adapter.getCheckedItems();
		
		Asloc checkedAsloc = null;
		for(int i=0; i < checked.size(); i++) {
			if(checked.valueAt(i)) {
				try {
					checkedAsloc = (Asloc) locationDao.findById(checked.keyAt(i)).get(0);
					checkedLocations.add(checkedAsloc);
				} catch (DatabaseException e) {
				}
			}
		}
		
		return checkedLocations;
	}
	
	@Override
	protected void onPendingChanged(int position) {
		boolean hasItems = false;
		// Enable the CAB menu if something is selected
		int count = 0;
		
		if(adapter != null) {
			adapter.toggleSelection(position);
			count = adapter.getCheckedCount();
		}
		
		hasItems = (count > 0) ? true : false;

		// Start the CAB using the ActionMode.Callback defined below
		if(hasItems && actionMode == null){
	        actionMode = startSupportActionMode(new MultiSelectCallback());
	    } else {
	    	if(!hasItems && actionMode != null) {
	    		closeActionMode();
	    	}
	    }
		
		// Fill in the toolbar title
	    if(actionMode != null){
			actionMode.setTitle(String.valueOf(count) + " selected");
	    }
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls read the new search's extras.
		setIntent(intent);
		
		setSavedTitle("");
		handleSearchIntent(intent);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A single barcode match selects that location. Several matches rerun the list as a
		// search, with the barcode as the shown title. No match shows a toast. Any result from
		// another source only refreshes the list.
		if(columnIndex2 == 6) {
			try {
				IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanningResult != null) {  
					String barcode = scanningResult.getContents();
					if(!isBlankString(barcode)) {
						ArrayList locsList = locationDao.findByColumnValue(AssetContract.LOCATIONS_BARCODE[0], barcode);

						if(!isEmptyList(locsList)){
							if(locsList.size() == 1){
								Asloc currentLoc = (Asloc) locsList.get(0);
								int locId = currentLoc.get_id();
								String locName = currentLoc.getAsloc_name();
								selectedId = locId;
								selectLocationById(locId);
							} else {
								// Show the breadcrumb search text
								setSavedTitle(barcode);
			        	 		setupSearchView();
								onRefreshData();
							}
						} else {
							showShortToast("No location found with the scanned barcode");
						}
					}
				}
			} catch (Exception e) {
			}
			
			// Reset so the next activity result is not mistaken for a scan.
			columnIndex2 = 0;
		} else {
			onRefreshData();
		}
		
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	protected void onDataChanged() {
		syncData("Location", false, true, false, false);
	}
	
	final void selectLocationById(int locationId) {
		// Starts state change 52 only when the scanned location has assets; otherwise it shows a
		// short toast.
		List assetsAtLocation = listAssetsByLocation(locationId, true);
		if(!isEmptyList(assetsAtLocation)) {
			beginStateChange(52);
		} else {
			showToast(Toast.LENGTH_SHORT, getString(2131886735));
		}
	}
	
	/**
	 * Contextual action bar for multi-select. Its only action is delete, which is hidden without
	 * delete permission.
	 */
	private final class MultiSelectCallback implements ActionMode.Callback {

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			if(adapter != null) {
				adapter.clearSelection();
			}
			
			// Clearing actionMode lets taps show the options dialog again and lets scroll paging
			// resume.
			actionMode = null;
			setToolbarVisible(true);
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
		    inflater.inflate(R.menu.delete, menu);
		    return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
            case R.id.menu_item_delete:
            	confirmDelete(1, mode);
                return true;
        	default:
		        break;
			}
			return false;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			try {
				if(!getUserPermissionBoolean("can_delt_asloc")){
					menu.findItem(R.id.menu_item_delete).setVisible(false);
				}
			} catch (Exception e) {
				// Ignored; the delete option simply stays as it is
			}
			
			return true;
		}
		
	}

	/**
	 * Each selection callback below records the picked record's id as targetId and asks to confirm
	 * the move for the current action mode.
	 */
	@Override
	public void selectLocation(Asloc asloc) {
		// The chosen item becomes the target of the move
		targetId = asloc.get_id();
				
		confirmMove(getActionMode());
	}

	@Override
	public void selectStatus(Assta status) {
		// The chosen item becomes the target of the move
		targetId = status.get_id();
				
		confirmMove(getActionMode());
	}

	@Override
	public void selectCategory(Ascat category) {
		// The chosen item becomes the target of the move
		targetId = category.get_id();
				
		confirmMove(getActionMode());
	}

	@Override
	public void selectList(Aslst list) {
		// The chosen item becomes the target of the move
		targetId = list.get_id();
				
		confirmMove(getActionMode());	
	}

	@Override
	public void selectAsset(Pelvazo asset) {
		// Do nothing here for this activity
	}

}
