/*
 * Shows one tab of an asset's attachments in a grid. onCreateView reads the tab label and the
 * Pelvazo asset from the fragment arguments. It compares the label with the photo label, the
 * activity's asset label and the document label to choose the tab kind. It then builds the grid
 * and puts a new AssetListAdapter over the fragment's own list on the activity. onViewCreated
 * starts LoadAssetsTask, which loads the matching attachments in the background and appends them
 * to that list on the main thread.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;
import java.util.List;

public class AssetTabFragment extends Fragment {

	private AssetBaseActivity activity;
	protected GridView gridView;
	private ViewGroup container;
	private String tabText;
	private ArrayList assets;
	private Pelvazo asset;
	private FrameLayout progressView;

	private boolean isPhotoTab;
	private boolean isMixedTab;
	private boolean isDocumentTab;

	public AssetTabFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {

		try {
			// One-time initializations
			activity = (AssetBaseActivity) getActivity();
			this.tabText = getArguments().getString(
					"ARG_TAB_STRING_TEXT");
			this.asset = getArguments().getParcelable("ARG_ASSET");
			// If the label matches none of the three, every flag stays false. doInBackground then
			// returns an empty list and the empty message is shown.
			this.isPhotoTab = tabText.equals(getString(R.string.tab_label_photo));
			this.isMixedTab = tabText.equals(activity.getAssetLabel());
			this.isDocumentTab = tabText.equals(getString(R.string.tab_label_document));
			// Inflate the layout container.
			container = (ViewGroup) inflater.inflate(R.layout.asset_fragment_assets,
					viewGroup, false);
			activity.setupRefresh(container);
			activity.findContainer();
			// Assets Grid Layout
			this.gridView = (GridView) container.findViewById(R.id.asset_grid_view);
			activity.applyPadding(gridView);
			this.gridView.setNumColumns(GridView.AUTO_FIT);
			// With AUTO_FIT the grid fits as many columns of the activity's width as the screen
			// allows.
			this.gridView.setColumnWidth(activity.columnWidth);
			this.progressView = (FrameLayout) container
					.findViewById(R.id.progress_layout);
			// Add content
			assets = new ArrayList();
			// The adapter wraps the assets list itself, so rows added to it later appear after
			// notifyDataSetChanged. Because the adapter is stored on the activity, each tab
			// created replaces the previous one there.
			activity.assetListAdapter = new AssetListAdapter(activity, assets,
					tabText);
			gridView.setAdapter(activity.assetListAdapter);
		} catch (Exception e) {
		}
		return container;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	    // The load starts only once the view exists, because the task constructor looks up the
	    // empty-text view inside container.
	    StorageManager.executeAsync(new LoadAssetsTask(activity.assetListAdapter, tabText), new Void[0]);
	}

	private final class LoadAssetsTask extends AsyncTask<Void, Void, List> {

		private AssetListAdapter adapter;
		private String tabLabel;
		private TextView emptyText;

		LoadAssetsTask(AssetListAdapter adapter, String tabLabel) {
			this.tabLabel = tabLabel;
			this.adapter = adapter;
			// emptyText is found when the task is created, so container must already be inflated.
			emptyText = (TextView) container.findViewById(R.id.empty_text_view);
		}

		@Override
		protected final void onPreExecute() {
			progressView.setVisibility(progressView.VISIBLE);
		}

		@Override
		protected final List doInBackground(Void... unused) {
			List assets = new ArrayList();
			try {
				// The asset's name becomes the activity subtitle for this tab.
				activity.currentSubtitle = asset.getPelvazo_name();
				if (isPhotoTab) {
					// The flag chosen in onCreateView picks the attachment type string: "PHOTO",
					// "MIXED" or "DOCUMENT".
					assets = activity.loadAttachments(asset, "PHOTO");
				} else if (isMixedTab) {
					assets = activity.loadAttachments(asset, "MIXED");
				} else if (isDocumentTab) {
					assets = activity.loadAttachments(asset,
							"DOCUMENT");
				}
			} catch (Exception e) {
			}
			// If loading throws, the empty list is returned and onPostExecute reports that nothing
			// was found.
			return assets;
		}

		@Override
		protected final void onPostExecute(List assets) {
			try {
				if (!activity.isEmptyList(assets)) {
					// Results are copied into the list the adapter already holds rather than
					// replacing it, since the adapter keeps that list reference.
					for (Object object : assets) {
						AssetTabFragment.this.assets.add(object);
					}
					// Trailing placeholder entry with id -1
					Asmda add = new Asmda();
					add.set_id(-1);
					AssetTabFragment.this.assets.add(add);
					emptyText.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else {
					// In the tab label, the plural resource text is replaced with the singular one
					// and the result is lowercased, giving a "No … found" message.
					this.emptyText.setText("No "
							+ this.tabLabel
									.replace(getString(R.string.items),
											getString(R.string.item))
									.toLowerCase() + " found");
					emptyText.setVisibility(View.VISIBLE);
				}
				// The progress overlay and the activity's refresh indicator are cleared in both
				// branches.
				progressView.setVisibility(View.GONE);
				activity.stopRefreshing();
			} catch (Exception e) {
			}
		}
	}
}
