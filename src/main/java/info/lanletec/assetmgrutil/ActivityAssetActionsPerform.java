/*
 * Builds and applies a status action to a list of assets that the user collects by typing a query,
 * picking an autocomplete entry or scanning a barcode. The launching Intent supplies the status
 * and the starting assets; onCreate stores them and calls onRefreshData, which wires the views and
 * starts the first AssetActionTask. Every add or remove goes through AssetActionTask, which works
 * on a copy of the displayed list in the background and then, on the UI thread, replaces the
 * displayed list, refreshes the adapter and stores it with setSelectedAssets. The refresh hook
 * opens the event dialog, and a successful result rebuilds the screen.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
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
import java.util.List;

@SuppressWarnings({"CanBeFinal", "unchecked"})
public class ActivityAssetActionsPerform extends AssetBaseActivity implements AssetEventDialogFragment.ResultCallback, SelectionDialogFragment.SelectionListener
{
	private Assta selectedStatus;
	private TextView statusNameView;
	private TextView emptyView3;
	private FrameLayout progressContainer;
	private AutoCompleteTextView searchInput3;
	private ArrayList selectedAssets;
	private ArrayList assets;
	private PelvazoListAdapter adapter;

	// Appends to target, in place, each source record whose id is not already in target. For
	// example, target ids [1, 2] and source ids [2, 3] give [1, 2, 3]. A repeated id within source
	// is added once when target starts non-empty, because the first copy is then found in target.
	// When target is empty, every source record is copied, repeats included.
	static void mergeAssets(ActivityAssetActionsPerform that, List target, List source)
	{
		if (!that.isEmptyList(source))
		{
			if (!that.isEmptyList(target))
			{
				for (Object object : source)
				{
					boolean exists = false;
					Pelvazo s = (Pelvazo) object;
					for (Object value : target)
					{
						Pelvazo a = (Pelvazo) value;
						if (a.get_id() == s.get_id())
						{
							exists = true;
							break;
						}
					}
					if (!exists)
						target.add(s);
				}
			}
			else
				for (Object o : source)
				{
					Pelvazo s = (Pelvazo) o;
					target.add(s);
				}
		}
	}

	// The displayed list is copied so the background merge never changes the adapter's list. On an
	// empty result the query text is selected, so the next typing replaces it.
	private void addAssets(ArrayList searchResults)
	{
		if (!isEmptyList(searchResults))
			new AssetActionTask(new ArrayList(assets), searchResults, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS").execute();
		else
		{
			showShortToast("No assets found...");
			searchInput3.selectAll();
		}
	}

	@Override
	protected final void onRefreshHook()
	{
		// The event dialog opens only when both a status and at least one selected asset exist.
		Assta action = getAssta();
		List<Pelvazo> assets = getSelectedAssets();
		if (action == null || isEmptyList(assets))
			showShortToast("No action or assets selected.");
		else
			showEventDetails(null, "com.assetmgr.NEW");
	}

	@Override
	protected final void onRefreshData()
	{
		try
		{
			// Runs from onCreate and again after an event is created, so it rebuilds every view
			// reference, listener and list.
			statusNameView = findViewById(R.id.ogtew);
			if (selectedStatus != null)
				statusNameView.setText(selectedStatus.getAssta_name());
			// Set the text color from the selected status.
			try
			{
				// With no status selected, get_id throws, and the exception is caught, so the text
				// keeps its current color.
				int code = getColorFromCode(selectedStatus.get_id());
				statusNameView.setTextColor(code);
			}
			catch (Exception ignored) {}

			// Handling barcode button to launch the scanner
			ImageView barcodeView = findViewById(R.id.bvwen);
			barcodeView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Store this to verify it in the onActivityResult function later.
					columnIndex2 = 26;
					IntentIntegrator integrator = new IntentIntegrator(ActivityAssetActionsPerform.this);
					integrator.initiateScan();
				}
			});

			searchInput3 = findViewById(R.id.stvpb);
			searchInput3.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event)
				{
					// Only the release of the Enter key triggers a search, so one press searches
					// once. Returning true consumes every editor action.
					if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP)
						if (searchInput3 != null)
						{
							String query = searchInput3.getText().toString();
							ArrayList searchResults = searchAssets(query, null);
							addAssets(searchResults);
						}

					return true;
				}
			});

			emptyView3 = findViewById(R.id.view_empty);
			progressContainer = findViewById(R.id.database_load_progress);

			// A new list and adapter are made on each refresh. The task's results are copied into
			// this list instance.
			assets = new ArrayList<Pelvazo>();
			adapter = new PelvazoListAdapter(this, assets);
			ListView listView = findViewById(R.id.lvwen);
			listView.setAdapter(adapter);

			// Make the item clickable and set the click handler.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					Pelvazo selected = adapter.getItem(position);
					if (selected != null)
						openAssetView(selected.get_id());
				}
			});

			try
			{
				// If loading the autocomplete list fails, the Enter-key search still works.
				ArrayList autoCompleteAssets = assetDao.getAll();
				searchInput3 = findViewById(R.id.stvpb);
				ItemAdapter searchAdapter = new ItemAdapter(this, autoCompleteAssets);
				searchInput3.setAdapter(searchAdapter);
				searchInput3.setOnItemClickListener(new AssetActionItemClickListener(this));
			}
			catch (Exception ignored) {}

			// The intent's asset list is passed as the target with no source, so the merge leaves
			// it as is and it becomes the first displayed list. This must run after emptyView3 and
			// progressContainer are set, because the task's constructor uses them.
			new AssetActionTask(selectedAssets, null, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS").execute();
		}
		catch (Exception ignored) {}
	}

	@Override
	public final void selectStatus(Assta assta)
	{
		// A null status offers two choices: pick a status again, or close the screen.
		if (assta != null)
		{
			selectedStatus = assta;
			setAssetStatus(assta);
			statusNameView.setText(getStatusName(assta.get_id()));
		}
		else
			showDialogWithButtons("Invalid Action", "Looks like no action has been selected. Do you want to select an action?",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							refreshStacTotal(-1);
						}
					}, true, "Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
							finish();
						}
					});
	}

	@Override
	public final void selectCategory(Ascat category) {}

	@Override
	public final void selectAsset(Pelvazo asset) {}

	@Override
	public final void selectLocation(Asloc location) {}

	// Wraps one asset so it follows the same merge path as search results, which skips it if its
	// id is already shown.
	protected final void addAssetToSelection(Pelvazo asset)
	{
		ArrayList searchResults = new ArrayList();
		searchResults.add(asset);
		new AssetActionTask(new ArrayList(assets), searchResults, "PERFORM_ACTION_ADD_TO_SELECTED_ASSETS").execute();
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Only handle results of a barcode scan started from this screen
		if (columnIndex2 == 26)
		{
			try
			{
				IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
				if (scanningResult != null)
				{
					String barcode = scanningResult.getContents();
					if (!isBlankString(barcode))
					{
						ArrayList searchResults = searchAssets(barcode, null);
						addAssets(searchResults);
					}
				}
			}
			catch (Exception ignored) {}
			// Reset even when parsing fails, so later results from other activities are ignored.
			columnIndex2 = 0;
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMode(26);
		setContentView(R.layout.performactions_main);
		setupToolbar(getString(R.string.fretmdovm_te_iavmgo), null, false);
		applyPadding(findViewById(R.id.ae));
		try
		{
			Intent intent = getIntent();
			// If no status came with the intent, refreshStacTotal(-1) is called, the same call
			// selectStatus makes when the user chooses to pick again.
			selectedStatus = intent.getParcelableExtra("PERFORM_ACTION_SELECTED_STATUS");
			selectedAssets = intent.getParcelableArrayListExtra("PERFORM_ACTION_SELECTED_ASSETS");
			if (selectedStatus == null)
				refreshStacTotal(-1);
			else
				setAssetStatus(selectedStatus);
			onRefreshData();
		}
		catch (Exception ignored) {}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		if (searchInput3 != null)
			searchInput3.selectAll();
	}

	@Override
	public final void selectList(Aslst list) {}

	@Override
	public final void onResult(boolean isPelvazoCreated)
	{
		// After an event is created, the passed selection is cleared and the screen is rebuilt, so
		// the list starts empty.
		if (isPelvazoCreated)
		{
			if (!isEmptyList(selectedAssets))
				selectedAssets.clear();
			onRefreshData();
		}
	}

	@Override
	protected final void onRecordSelected(Pelvazo assetRecord)
	{
		// Removes the record by id from a copy of the displayed list in the background.
		ArrayList searchResults = new ArrayList();
		searchResults.add(assetRecord);
		new AssetActionTask(new ArrayList(assets), searchResults, "PERFORM_ACTION_REMOVE_FROM_SELECTED_ASSET").execute();
	}

	// The constructor runs on the calling thread and changes views, so it must be built on the UI
	// thread. Only the two action strings tested in doInBackground change the target.
	private final class AssetActionTask extends AsyncTask
	{
		private String action;
		private List<Pelvazo> targetAssets;
		private List<Pelvazo> sourceAssets;

		AssetActionTask(List target, ArrayList source, String action)
		{
			this.targetAssets = target;
			this.sourceAssets = source;
			this.action = action;
			// Hide the empty view and show the progress indicator
			emptyView3.setVisibility(View.GONE);
			progressContainer.setVisibility(View.VISIBLE);
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			ActivityAssetActionsPerform that = ActivityAssetActionsPerform.this;
			ArrayList output = new ArrayList();
			try
			{
				if ("PERFORM_ACTION_ADD_TO_SELECTED_ASSETS".equals(action))
					mergeAssets(that, targetAssets, sourceAssets);
				else if ("PERFORM_ACTION_REMOVE_FROM_SELECTED_ASSET".equals(action))
				{
					// For each source record, the first target record with the same id is removed.
					// The break ends the inner loop at once, since continuing to iterate a list
					// after removing from it would throw.
					if (!that.isEmptyList(sourceAssets) && !that.isEmptyList(targetAssets))
						for (Pelvazo s : sourceAssets)
							for (Pelvazo a : targetAssets)
								if (a.get_id() == s.get_id())
								{
									targetAssets.remove(a);
									break;
								}
				}
			}
			catch (Exception ignored) {}

			// The result is a new list, so clearing assets in onPostExecute cannot empty it. If
			// the work threw, the target is returned as it stood when the exception happened.
			if (!that.isEmptyList(targetAssets))
				for (Pelvazo pelvazo : targetAssets)
					output.add(pelvazo);
			return output;
		}

		@Override
		@SuppressLint("SetJavaScriptEnabled")
		protected final void onPostExecute(Object object)
		{
			ActivityAssetActionsPerform that = ActivityAssetActionsPerform.this;
			try
			{
				List<Pelvazo> searchResults = (List<Pelvazo>) object;
				if (searchResults != null)
				{
					searchResults.size();
				}

				// The displayed list is replaced whenever a result is returned, even an empty one.
				if (searchResults != null)
				{
					// If the task is cancelled, copying stops partway and only the records copied
					// so far are shown.
					assets.clear();
					Pelvazo rec;
					for (Object value : searchResults)
					{
						rec = (Pelvazo) value;
						assets.add(rec);
						if (isCancelled())
							break;
					}
				}

				adapter.notifyDataSetChanged();
				// The adapter is refreshed and the selection stored every time; the empty view is
				// shown when no records remain.
				that.setSelectedAssets(assets);
				if (that.isEmptyList(assets))
					emptyView3.setVisibility(View.VISIBLE);

				if (searchInput3 != null)
					searchInput3.selectAll();
			}
			catch (Exception ignored) {}
			// The progress indicator is hidden even when an exception was caught.
			progressContainer.setVisibility(View.GONE);
		}
	}
}
