/*
 * Lists asset statuses in a grid that pages in more rows as the user scrolls, with search, a
 * per-item option menu and multi-selection for deletion. onRefreshData rebuilds the grid and
 * adapter and wires the click, long-click and scroll listeners; getOptionList loads the matching
 * statuses into statusList, sorts them and shows the first page, and StatusLoadTask appends each
 * further page. statusList, adapterItems and loadedCount are shared by these steps, with
 * loadedCount marking how far statusList has been copied into the grid. Selection is keyed by
 * status id: both grid listeners pass the id to onPendingChanged, and getDefaultList looks the
 * selected ids up again.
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
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import app.assetmgr.StorageManager;
import app.db.error.DatabaseException;
import info.lanletec.assetmgrutil.StatusDialog.StatusDialogListener;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityAsstaList extends AssetBaseActivity implements StatusDialogListener, SelectionDialogFragment.SelectionListener {
	
	//table screen variables
	private GridView gridView;
	/**
	 * Rows currently shown; getOptionList and StatusLoadTask only append to it, and onRefreshData
	 * replaces it with a new empty list.
	 */
	protected ArrayList adapterItems;
	private AssetSelectAdapter adapter;
	private ArrayList statusList; //load the status list and then chunk it out
    /**
     * Index of the next statusList entry not yet copied into adapterItems; paging stops once it
     * reaches statusList.size().
     */
    private int loadedCount = 0;
	
    /**
	 * Loads the statuses matching the search query (all of them for a blank query)
	 * and puts the first page into the grid.
	 * @param query
	 */
	@Override
	protected final List<?> getOptionList(String query) {
    	
    	try {
			
			// Any exception in the lookup below is swallowed and this list, possibly still empty,
			// is returned.
			statusList = new ArrayList();
            String tag;
			
			if (isBlankString(query)) {
				statusList = statusDao.getAll();
				tag = "Showing all asset statuses";
			} else {
			    // quotes are doubled so the query stays inside the SQL literals
			    String safeQuery = query.replace("'", "''");
			    String stringToSearch = "%"+safeQuery+"%";

			    String whereClause = "";
			    // The query is compared with _id as a whole value and matched anywhere inside the
			    // name or description.
			    whereClause += "_id = '"+safeQuery+"' ";
			    whereClause += "OR assta_name LIKE '"+stringToSearch+"' ";
			    whereClause += "OR assta_desc LIKE '"+stringToSearch+"' ";

				statusList = statusDao.findByWhere(whereClause);
				
				tag = "Showing statuses with \""+query+"\" for id, name, description";
			}
			
			// Sorting happens before paging, so each page is a contiguous slice of the sorted
			// list.
			Collections.sort(statusList, new AstaNameComparator());
			tag += " ("+statusList.size()+" results)";
			updateLabels(tag, null);

            // Restarts paging from the top of the new result list.
            loadedCount = 0;
            // The page size is getPageSize(). With 25 statuses and a value of 10, the first
            // 10 are shown and loadedCount ends at 10.
            for(int idx = 0; idx < getPageSize() && idx < statusList.size(); idx++){   
            	adapterItems.add((Assta) statusList.get(idx));
                loadedCount++;
            }

		} catch (Exception e) {
		}
		return statusList;
    }

    /**
     * Copies the next page of statusList into the grid: doInBackground takes up to getPageSize()
     * entries starting at loadedCount, and onPostExecute appends them to adapterItems and hands
     * the list to the adapter. With 25 statuses, a page size of 10 and loadedCount at 10, one run
     * adds entries 10 to 19 and leaves loadedCount at 20; the next adds 20 to 24 and stops at 25.
     */
    private final class StatusLoadTask extends AsyncTask{

        /**
         * Created fresh for each task instance, so a task carries only its own page.
         */
        private ArrayList items = new ArrayList();

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            ActivityAsstaList.this.showLoadingLayout();
        }   

        @Override
        protected void onPostExecute(Object result){
            try {
                for(int idx = 0; idx < items.size(); idx++){     
                    adapterItems.add((Assta) items.get(idx));
                }
                adapter.setItems(adapterItems);
            } catch (Exception e) {
            }
            // Sits after the try, so it runs even when appending fails.
            ActivityAsstaList.this.hideSummaryBar();
        }

        @Override
        protected Object doInBackground(Object[] params){
            for(int idx = 0; idx < getPageSize() && loadedCount < statusList.size(); idx++){
                items.add((Assta) statusList.get(loadedCount));
                loadedCount++;
            }
            return null;
        }
    }

	@Override
	protected final void onRefreshData() {
		
    	try {
    		
    		setupRefresh(null);
			
    		statsTitleView = (TextView)findViewById(R.id.summaryTitle);
    		contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
    		
			gridView = (GridView) findViewById(R.id.gridView); 
			
			// A plain click opens the option menu when no selection is active, and toggles the
			// item's selection while action mode is on.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    // argument position gives the index of item which is clicked
			    @Override
			    public void onItemClick(AdapterView<?> arg0, View v,int position, long arg3) {
			    	
					final Assta status = (Assta) gridView.getItemAtPosition(position);
				    selectedId = status.get_id();
					saveSelectedPosition(position);
					
					if (actionMode == null) {
						
						ArrayList<String> options = new ArrayList<>();

						options.add(getString(R.string.assetUsageHistory));
						options.add(getString(R.string.viewAsstaInfo));
						options.add(getString(R.string.trasferState));
						options.add(getString(R.string.allAssetsBelonging));
						options.add(getString(R.string.allOperationsHistory));
						options.add(getString(R.string.showAssets));
						options.add(getString(R.string.newOperationCapture));
						
						// Each missing permission removes its options by string equality; an
						// option already dropped by an earlier check is simply not found again, as
						// with newOperationCapture.
						if(!getUserPermissionBoolean("can_wrte_assta")) {
							options.remove(getString(R.string.assetUsageHistory));
							options.remove(getString(R.string.viewAsstaInfo));
							options.remove(getString(R.string.newOperationCapture));
						}
						if(!getUserPermissionBoolean("can_delt_assta")) {
							options.remove(getString(R.string.trasferState));
						}
						if(!getUserPermissionBoolean("can_read_pelvazo")) {
							options.remove(getString(R.string.allAssetsBelonging));
							options.remove(getString(R.string.allOperationsHistory));
							options.remove(getString(R.string.showAssets));
						}
						if(!getUserPermissionBoolean("can_wrte_pelvazo")) {
							options.remove(getString(R.string.newOperationCapture));
						}
						
						Object[] objectList = options.toArray();
						// setItems needs a String array, so the Object array from toArray is
						// copied into one.
						String[] optionList = Arrays.copyOf(objectList, objectList.length, String[].class);						
						AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAsstaList.this);
						
						try {
							// A DatabaseException here only leaves the dialog without a title.
							builder.setTitle("Options for " + statusDao.findById(selectedId).get(0).getAssta_name());
						} catch (DatabaseException e) {
							e.printStackTrace();
						}
						
						// The listener receives the same filtered array that the dialog shows.
						builder.setItems(optionList, new AssetMenuClickListener(ActivityAsstaList.this, optionList, status));	         
				        builder.show();
						
					} else {
						
						onPendingChanged(selectedId);
					}
				}

			});

			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,final int position, long arg3) {
		            
					final Assta status = (Assta) gridView.getItemAtPosition(position);
				    selectedId = status.get_id();
				    // A long click always toggles selection, which starts action mode when it
				    // selects the first item.
				    onPendingChanged(selectedId);
			
				    return true;
				}
			});
			
		    gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
 
		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) {
		        	
		        	// With threshold 1 a page loads once the last row is visible: for 10 rows,
		        	// last visible position 9 satisfies 9 >= 10 - 1.
		        	int threshold = 1;
		            int count = gridView.getCount();

		            if (scrollState == SCROLL_STATE_IDLE) {
		                // Paging is skipped while action mode is active and once loadedCount has
		                // reached the end of statusList.
		                if (gridView.getLastVisiblePosition() >= count - threshold && actionMode == null && loadedCount < statusList.size()) {
		                    // load the next page of statuses
		                	StorageManager.executeAsync(new StatusLoadTask(), new Void[0]);
		                }
		            }
		        }
 
		        @Override
		        public void onScroll(AbsListView view, int first, int total, int scrollTotal) {
		        }

		    });
			
			// The list and adapter are recreated after the listeners are set, so each refresh
			// starts from an empty grid before LoadGridTask runs against the new adapter.
			adapterItems = new ArrayList();
			adapter = new AssetSelectAdapter(this, adapterItems);

			gridView.setAdapter(adapter);
			
		    new LoadGridTask(gridView, adapter).execute(new Void[0]);
			
		} catch (Exception e) {
		}
    }
	
	@Override
	protected final List getDefaultList() {
		
		final ArrayList list = new ArrayList();
		
        // The keys here are status ids, because onPendingChanged toggles selection with the id
        // rather than a grid position.
        final SparseBooleanArray selected = adapter.getSelectedPositions();
                   
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
				try {
                	// An id whose lookup fails or returns nothing is skipped without notice.
                	list.add(statusDao.findById(selected.keyAt(i)).get(0));
				} catch (Exception e) {
				}
            }
        }
		
		return list;
	}
	
	private final class ActionModeCallback implements ActionMode.Callback {

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending action mode drops every selection and shows the toolbar again, which
            // onPendingChanged hid.
            adapter.clearSelection();
            actionMode = null;
            setToolbarVisible(true);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) { 
        	
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.assetselect, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			
        	switch(item.getItemId()){
			case R.id.menu_delete:
				confirmDelete(1, mode);
				return true;
			}
			return false;
        }

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            
			try {
				
				// Without delete permission the delete item is hidden, so the action mode only
				// tracks selection.
				if(!getUserPermissionBoolean("can_delt_assta")) {
					menu.findItem(R.id.menu_delete).setVisible(false);
				}
				
			} catch (Exception e) {
			}
			return true;
		}
    }
	
	/**
	 * Receives a status id from both grid listeners. Selecting the first item starts action mode
	 * and hides the toolbar, deselecting the last one closes it, and the title shows the current
	 * count.
	 */
	@Override
	protected final void onPendingChanged(int position) {

		adapter.toggleSelection(position);
		
        boolean hasCheckedItems = adapter.selectedCount() > 0;
        if (hasCheckedItems && actionMode == null){
        	// there are some selected items, start the actionMode
            actionMode = startSupportActionMode(new ActionModeCallback());
			setToolbarVisible(false);
        }
        else if (!hasCheckedItems && actionMode != null){
            // there no selected items, finish the actionMode
            closeActionMode();
        }

        if(actionMode != null){
            actionMode.setTitle(String.valueOf(adapter.selectedCount()) + " selected");        
        }
	}

	@Override
	public final void onStatusSaved() {
		
		// Rebuilds the grid and adapter from scratch after a save.
		onRefreshData();
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its request code or result code, rebuilds the grid.
		onRefreshData(); 
    }
	
	@SuppressLint("InflateParams")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setMode(8);
        setContentView(R.layout.screen_asset_status);
        applyPadding(findViewById(R.id.gridView));
        setupToolbar(getString(R.string.assetStattuses), null, false);

		findContainer();

		saveSelectedPosition(0); //by default select first element
		// The search intent is handled before onRefreshData builds the grid.
		handleSearchIntent(getIntent());
		
		onRefreshData();
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		
		// The status menu needs write permission; the hints menu is always added.
		if(getUserPermissionBoolean("can_wrte_assta")) getMenuInflater().inflate(R.menu.assetstatus, menu);
		getMenuInflater().inflate(R.menu.hints, menu);
		setupSearchView();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected final void onNewIntent(Intent intent) {
		
		// Makes later getIntent calls return the new search intent instead of the one that started
		// the screen.
		setIntent(intent);
		
		setSavedTitle("");
		
		handleSearchIntent(intent);
	}

	@Override
	protected final void onResume() {
		
	    super.onResume();
	    setSoftInputMode2();
	}

	@Override
	public final void selectStatus(Assta selectedStatus) {
		// All five selection callbacks share targetId, so confirmMove acts on the latest pick
		// together with the current action mode.
		targetId = selectedStatus.get_id();
		confirmMove(this.getActionMode());
	}

	@Override
	public final void selectCategory(Ascat selectedCategory) {
		targetId = selectedCategory.get_id();
		confirmMove(this.getActionMode());
	}

	@Override
	public final void selectAsset(Pelvazo target) {
		targetId = target.get_id();
		confirmMove(this.getActionMode());
	}

	@Override
	public final void selectLocation(Asloc selectedLocation) {
		targetId = selectedLocation.get_id();
		confirmMove(this.getActionMode());
	}

	@Override
	public final void selectList(Aslst selectedList) {
		targetId = selectedList.get_id();
		confirmMove(this.getActionMode());
	}

	@Override
	protected final void onDataChanged() {
        syncData("Status", false, true, false, false);
    }
}
