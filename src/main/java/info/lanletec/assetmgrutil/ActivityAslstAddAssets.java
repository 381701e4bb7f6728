/*
 * Builds a working set of assets to add to a list. The target list and any preselected assets
 * arrive as intent extras; if no list is passed, the list tree is shown so one can be picked.
 * Assets are added from the search box, search suggestions or a barcode scan, and removed through
 * onRecordSelected. Each change runs an AssetsUpdateTask, which copies the shown assets, merges or
 * removes by id on a background thread, and then refills assets, the adapter and the
 * selected-asset set on the UI thread. onRefreshHook then moves the selected assets into the
 * current list through MoveAssetsTask.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityAslstAddAssets extends AssetBaseActivity implements SelectionDialogFragment.SelectionListener {
	private AutoCompleteTextView searchInput2;
	private TextView emptyView2;
	private TextView listNameView;
	private FrameLayout progressContainer;
	private PelvazoListAdapter adapter;
	/**
	 * Rows the adapter shows. Only AssetsUpdateTask.onPostExecute changes its contents.
	 */
	private ArrayList assets;
	/**
	 * Assets passed in by the caller; they become the initial contents of assets when the screen
	 * refreshes.
	 */
	private ArrayList selectedAssets;
	private Aslst currentList;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Mode 27 matches the columnIndex2 value that the scan icon sets and onActivityResult
		// checks.
		setMode(27);
		
		setContentView(R.layout.aslstadd);
		
		String actionBarTitle = getString(R.string.title_activity_aslst_modify);
		setupToolbar(actionBarTitle, null, false);
		
		View contentView = findViewById(R.id.content_frame);
		applyPadding(contentView);
		
		try {
			Intent intent = getIntent();
			currentList = intent.getParcelableExtra("PERFORM_ACTION_SELECTED_LIST");
			selectedAssets = intent.getParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS");
			
			if(currentList == null){
				showListTree(0);
			} else {
				setCurrentList(currentList);
				selectedId = currentList.get_id();
			}
			
			
			onRefreshData();
			setFilterName("Add to List");
			
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(searchInput2 != null){
			// Selecting the text lets the next typing replace the previous query.
			searchInput2.selectAll();
		}
	}
	
	@Override
	protected void onRecordSelected(Pelvazo asset) {
		// Removes the given asset from the shown set, matching it by id.
		ArrayList selectedAsset = new ArrayList();
		selectedAsset.add(asset);
		
		new AssetsUpdateTask(assets, selectedAsset, "PERFORM_ACTION_REMOVE_FROM_SELECTED_ASSET").execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only scans started from this screen's icon set columnIndex2 to 27. Every match for the
		// scanned text is added, and the flag is reset afterwards.
		if(columnIndex2 == 27) {
			try {
				IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanningResult != null) {  
					String barcode = scanningResult.getContents();
					if(!isBlankString(barcode)) {
						addAssetsToList(searchAssets(barcode, null));
					}
				}
			} catch (Exception e) {
			}
			
			columnIndex2 = 0;
		}
	}
	
	@Override
	protected void onRefreshData() {
		try {
			listNameView = (TextView) findViewById(R.id.aslistname);
			if(currentList != null){
				listNameView.setText(currentList.getAslst_name());
			}

			ImageView scanIcon = (ImageView) findViewById(2131296519);
			scanIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					columnIndex2 = 27;
					IntentIntegrator integrator = new IntentIntegrator(ActivityAslstAddAssets.this);
					integrator.initiateScan();
				}
			});

			searchInput2 = (AutoCompleteTextView) findViewById(R.id.edit_text_search);
			searchInput2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the key-up of an IME_NULL action runs the search, so one key press does
					// not search twice. Returning true consumes every editor action.
					if ((actionId == EditorInfo.IME_NULL) && (event.getAction() == KeyEvent.ACTION_UP)) {
						if (searchInput2 != null) {
							String query = searchInput2.getText().toString();
							ArrayList foundAssets = searchAssets(query, null);
							addAssetsToList(foundAssets);
						}
					}

					return true;
				}
			});

			emptyView2 = (TextView) findViewById(R.id.pelvazo_list_empty);
			progressContainer = (FrameLayout) findViewById(R.id.content_container);

			// A fresh empty list is used on each refresh. The update task below starts from
			// selectedAssets with no new items, so the shown set becomes the passed-in assets; for
			// example, three passed-in assets give three rows.
			assets = new ArrayList();

			// Setup the adapter
			adapter = new PelvazoListAdapter(this, assets);
			ListView listView = (ListView) findViewById(R.id.pelvazo_grid);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Pelvazo asset = adapter.getItem(position);
					if (asset != null) {
						openAssetView(asset.get_id());
					}
				}
			});
			
			// Fill in the search suggestions
			try {
				// Every asset in the database feeds the autocomplete suggestions, and a picked
				// suggestion goes to AssetPickListener.
				ArrayList allAssets = assetDao.getAll();
				searchInput2 = (AutoCompleteTextView) findViewById(R.id.edit_text_search);
				ItemAdapter suggestionAdapter = new ItemAdapter(this, allAssets);
				searchInput2.setAdapter(suggestionAdapter);
				searchInput2.setOnItemClickListener(new AssetPickListener(this));
			} catch (Exception e) {
			}
			
			AssetsUpdateTask updateTask = new AssetsUpdateTask(selectedAssets, null, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS");
			updateTask.execute();

		} catch (Exception e) {
		}
	}

	@Override
	protected void onRefreshHook() {
		// These locals shadow the fields of the same names. The move runs only when both a list
		// and at least one selected asset exist, with targetId set to the list's id.
		Aslst currentList = getCurrentAsset();
		List<Pelvazo> selectedAssets = getPelvazoList();
		if((currentList == null) || (isEmptyList(selectedAssets))){
			showShortToast("No list or assets selected.");
		} else {
			targetId = currentList.get_id();
			new MoveAssetsTask(null, true, true).execute();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.filtermenu_new, menu);

		return true;
	}

	@Override
	public void selectAsset(Pelvazo asset) {
		// Selecting an asset is not supported here
	}

	@Override
	public void selectLocation(Asloc location) {
		// no location selection
	}

	@Override
	public void selectList(Aslst list) {
		// A picked list becomes the target and its name is shown. A null pick offers to choose
		// again, and Cancel closes the screen.
		if(list != null){
			ActivityAslstAddAssets.this.setCurrentList(list);
			selectedId = list.get_id();
			listNameView.setText(getAslstName(list.get_id()));
		} else {
			showDialogWithButtons("Invalid List", "Looks like no list has been selected. Do you want to select a List?", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				showListSelector(ActivityAslstAddAssets.this);
    			}
    		}, true, "Cancel", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				ActivityAslstAddAssets.this.finish();
    			}
    		});
		}
	}

	@Override
	public void selectStatus(Assta status) {
		// no status selection
	}

	@Override
	public void selectCategory(Ascat category) {
		// no category selection
	}
	
	protected void addSingleAsset(Pelvazo asset) {
		ArrayList assetsList = new ArrayList();
		assetsList.add(asset);
		
		new AssetsUpdateTask(assets, assetsList, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS").execute();
	}
	
	private void addAssetsToList(ArrayList foundAssets) {
		// An empty search result leaves the set unchanged and selects the query so it can be
		// retyped.
		if(!isEmptyList(foundAssets)){
			new AssetsUpdateTask(assets, foundAssets, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS").execute();
		} else {
			showShortToast("No assets found...");
			searchInput2.selectAll();
		}
	}
	
    /**
     * Appends each new item whose id is not already present. Because matches are checked against
     * the growing list, original [1,2] with new [2,3,3] gives [1,2,3]. When original is empty,
     * newItems is added whole, so [3,3] stays [3,3].
     */
    private static void mergeAssets(ActivityAslstAddAssets caller, List original, List newItems){
		if(!isEmptyList(newItems)){
			if(!isEmptyList(original)){
				// add only if it does not exist in our list
    			for(Iterator i = newItems.iterator(); i.hasNext();){
    				Pelvazo asset = (Pelvazo) i.next();
    				boolean toBeInserted = true;
    				
    				for(Iterator j = original.iterator(); j.hasNext(); ){
    					Pelvazo currentAsset = (Pelvazo)j.next();
    					if(currentAsset.get_id() == asset.get_id()){
    						toBeInserted = false;
    						break;
    					}
    				}
    				
    				if(toBeInserted){
    					original.add(asset);
    				}
    			}
			} else {
				original.addAll(newItems);
			}
		}
    }
    
    private static void showListSelector(ActivityAslstAddAssets caller) {
		caller.showListTree(0);
	}
    
    /**
     * The constructor runs on the calling thread, hiding the empty message and showing progress
     * before the background work starts.
     */
    private final class AssetsUpdateTask extends AsyncTask<Void, List<Pelvazo>, List<Pelvazo>> {
    	private List<Pelvazo> assetList;
		private List<Pelvazo> newAssets;
		private String action;
		
		AssetsUpdateTask(List assets, ArrayList newAssets, String action){
			// The task works on its own copy, so the list the adapter shows is untouched until
			// onPostExecute.
			assetList = (assets == null) ? null : new ArrayList<Pelvazo>(assets);
			this.newAssets = newAssets;
			this.action = action;
			emptyView2.setVisibility(View.GONE);
			progressContainer.setVisibility(View.VISIBLE);
		}
		
	    @Override
	    protected List<Pelvazo> doInBackground(Void... args) {
	    	// assetList is the task's own copy, so this thread never changes assets, which the
	    	// adapter shows; onPostExecute refills assets from the list returned here.
	    	List<Pelvazo> currentAssets = new ArrayList<Pelvazo>();
	    	
	    	try{
				switch(action){
					case "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS":
						mergeAssets(ActivityAslstAddAssets.this, assetList, newAssets);
						break;
						
					case "PERFORM_ACTION_REMOVE_FROM_SELECTED_ASSET":
						// For each asset to remove, the first entry with the same id is removed,
						// e.g. [1,2,3] minus [2] gives [1,3]. The break right after remove ends
						// the inner for-each before it iterates the modified list again.
						if(!isEmptyList(newAssets) && !isEmptyList(assetList)){
        					for(Pelvazo inAsset : newAssets){
        						for(Pelvazo lAsset : assetList){
        							if(lAsset.get_id() == inAsset.get_id()){
        								assetList.remove(lAsset);
        								break;
        							}
        						}
        					}
        				}
						break;
						
					default:
						break;
				}
				
	    	} catch (Exception e){
	    		
	    	} 
	    	
	    	// The result is always a new list and is empty when nothing is left.
	    	if(!isEmptyList(assetList)){
	    		currentAssets.addAll(assetList);
	    	}
			
	        return currentAssets;
	    }

	    @Override
	    @SuppressLint("SetJavaScriptEnabled") 
	    protected void onPostExecute(List<Pelvazo> result) {
	    	try {
	    		if(null != result){
	    			result.size();
	    		}
	    		
	    		// we need to ensure our assets are actually synchronized with what
    			// we were able to retrieve
    			assets.clear();
    			if(!isEmptyList(result)){

    				for (Iterator i = result.iterator(); i.hasNext();) {
    					Pelvazo asset = (Pelvazo) i.next();
    					assets.add(asset);
    					
    					// Stop once the task is cancelled
    					if(isCancelled()) {
    						break;
    					}
    				}
    			}
    			
    			// The adapter is notified after the refill, and the same list is handed to
    			// setSelectedAssets. The empty message appears only when no asset remains.
    			adapter.notifyDataSetChanged();
    			setSelectedAssets(assets);
    			if(isEmptyList(assets)){
    				emptyView2.setVisibility(View.VISIBLE);
    			}
	    		
	    		if(searchInput2 != null){
	    			searchInput2.selectAll();
	    		}
	    	} catch (Exception e){
	    	}
	    	
	    	// Outside the try, so progress is hidden even when updating the views throws.
	    	progressContainer.setVisibility(View.GONE);
	    }
	}
}
