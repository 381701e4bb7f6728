/*
 * Shows a tab of Synot notifications in a grid that loads page by page. onCreateView reads the tab
 * label and search query from the arguments. It puts a NotificationListAdapter over
 * shownNotifications on the activity and wires tap, long-press and scroll listeners. onViewCreated
 * starts LoadNotificationsTask, which fills allNotifications and returns the first page. Scrolling
 * to the last row while idle, and outside action mode, starts LoadMoreTask for the next page.
 * loadedCount is the shared cursor that both tasks advance.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.assetmgr.DateFormats;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.synot.vo.Synot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists one tab's notifications, optionally filtered by a search query. All matches go into
 * allNotifications, while shownNotifications, the adapter's list, grows by up to
 * activity.getPageSize() entries per batch.
 */
public class NotificationsFragment extends Fragment {

	private AssetBaseActivity activity;
	private ViewGroup container;
	private GridView gridView;

	private String tabText;
	private String searchQuery;

	private ArrayList allNotifications;
	private ArrayList shownNotifications;

	private FrameLayout progressView;
	/**
	 * Number of allNotifications entries already copied to the shown list. Once it reaches
	 * allNotifications.size(), scrolling starts no more LoadMoreTask runs.
	 */
	private int loadedCount;

	public NotificationsFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {

		try {
			// One-time initializations
			activity = (AssetBaseActivity) getActivity();
			this.tabText = getArguments().getString(
					"ARG_TAB_STRING_TEXT");
			this.searchQuery = getArguments().getString(
					"ARG_SEARCH_QUERY");
			// Inflate the layout container.
			this.container = (ViewGroup) inflater.inflate(
					R.layout.asset_fragment_assets, viewGroup, false);
			activity.setupRefresh(container);
			activity.findContainer();
			this.progressView = (FrameLayout) container
					.findViewById(R.id.progress_layout);
			this.allNotifications = new ArrayList();
			this.shownNotifications = new ArrayList();
			// The adapter wraps shownNotifications itself, so entries added to that list later
			// appear once the adapter is notified.
			activity.gridAdapter = new NotificationListAdapter(activity,
					shownNotifications);
			gridView = (GridView) container.findViewById(R.id.asset_grid_view);
			gridView.setAdapter(activity.gridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public final void onItemClick(AdapterView adapterView,
						View view, int position, long id) {
					// The tapped row's item is cast to Synot, so every entry in the shown list
					// must be one.
					Synot notification = (Synot) gridView
							.getItemAtPosition(position);
					activity.setRecordId(notification.get_id());
					try {
						// A notification whose read flag is 0 is marked read locally and sent
						// through SendNotificationTask before the dialog is built, so the flag
						// changes even if the dialog later fails.
						if (notification.getSynot_read() == 0) {
							notification.setSynot_read(1);
							StorageManager.executeAsync(new SendNotificationTask(activity, notification), new Void[0]);
						}
						// Init Dialog Builder
						LayoutInflater inflater = LayoutInflater
								.from(activity);
						// dateText stays null if parsing or formatting throws, which leaves the
						// date view empty.
						String dateText = null;
						ViewGroup dialogView = (ViewGroup) inflater.inflate(
								R.layout.asset_dlg_read_notification, null,
								false);
						ScrollView scrollView = (ScrollView) dialogView
								.findViewById(R.id.notification_scroll_view);
						LinearLayout infoLayout = (LinearLayout) dialogView
								.findViewById(R.id.info);
						// Set Title
						((TextView) dialogView
								.findViewById(R.id.notification_subject_view))
								.setText(notification.getSynot_subj());
						((TextView) dialogView
								.findViewById(R.id.notification_sender_view))
								.setText(notification.getSynot_ntfr());
						((TextView) dialogView
								.findViewById(R.id.notification_recipient_view))
								.setText(notification.getSynot_ntto());
						try {
							// The stored date is parsed with the activity's time zone label and
							// then formatted with DateFormats.dateTimeFormat.
							Calendar calendar = DateParser.parse(notification.getSynot_date(),
									activity.getTimeZoneLabel());
							calendar.get(Calendar.YEAR);
							NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.MONTH) + 1);
							NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.DAY_OF_MONTH));
							NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.HOUR_OF_DAY));
							NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.MINUTE));
							NumberUtils.ZeroPadder.pad("00", calendar.get(Calendar.SECOND));
							dateText = DateFormats.dateTimeFormat.format(calendar.getTime());
							notification.getSynot_date();
							activity.getTimeZoneLabel();
						} catch (Exception e) {
						}
						((TextView) dialogView
								.findViewById(R.id.notification_date_view))
								.setText(dateText);
						((TextView) dialogView
								.findViewById(R.id.notification_message_view))
								.setText(notification.getSynot_mess());
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
								activity);
						dialogBuilder.setPositiveButton(
								activity.getString(R.string.ok_button),
								new DismissDialogListener());
						// Init Dialog
						AlertDialog dialog = dialogBuilder.create();
						dialog.setView(scrollView);
						dialog.show();
					} catch (Exception e) {
						Log.e("NotificationsFragment", "Could not show notification", e);
					}
				}
			});
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public final boolean onItemLongClick(AdapterView adapterView,
						View view, int position, long id) {
					Synot notification = (Synot) gridView
							.getItemAtPosition(position);
					activity.setRecordId(notification.get_id());
					// A long press records the id and passes it to onPendingChanged. Returning
					// true consumes the event, so no tap follows.
					activity.onPendingChanged(notification.get_id());
					return true;
				}
			});			
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
				@Override
				public final void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Load the next page once the end of the grid is reached
					int threshold = gridView.getCount() - 1;
				    if (scrollState == SCROLL_STATE_IDLE) {
				    	// No page is loaded while the activity has an action mode open.
				    	if (gridView.getLastVisiblePosition() >= threshold
				    			&& activity.actionMode == null) {
				        	// The check stops further loads once every match has been copied to
				        	// the shown list.
				        	if (loadedCount < allNotifications.size()) {
				        		StorageManager.executeAsync(new LoadMoreTask(), new Void[0]);
				        	}
				        }
				    }
				}
			});
		} catch (Exception e) {
			Log.e("NotificationsFragment", "Could not create view", e);
		}

		return container;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new LoadNotificationsTask(activity.gridAdapter, this.tabText,
		this.searchQuery).execute();
	}

	private final class LoadNotificationsTask extends
			AsyncTask<Void, Void, List> {

		private String searchQuery;
		private String tabText;

		private NotificationListAdapter adapter;
		private TextView emptyText;

		LoadNotificationsTask(NotificationListAdapter adapter, String tabText,
				String searchQuery) {
			this.tabText = tabText;
			this.searchQuery = searchQuery;
			this.adapter = adapter;
			emptyText = (TextView) container.findViewById(R.id.empty_text_view);
		}

		@Override
		protected final void onPreExecute() {
			progressView.setVisibility(progressView.VISIBLE);
		}

		@Override
		protected final List doInBackground(Void... unused) {
			List batch = new ArrayList();
			try {
				activity.currentSubtitle = "Showing all notifications";
				List results = null;
				// A blank query searches the tab with "" to get its full set. A non-blank query
				// also puts the search term in the subtitle.
				if (!activity.isBlankString(searchQuery)) {
					results = activity.searchNotifications(tabText, searchQuery);
					activity.currentSubtitle = "Showing notifications with \""
							+ searchQuery + "\" search term";
				} else {
					results = activity.searchNotifications(tabText, "");
				}
				if (!activity.isEmptyList(results)) {
					// Results are appended, and allNotifications is created empty in onCreateView.
					allNotifications.addAll(results);
				}
				activity.updateLabels(activity.currentSubtitle, null);
				allNotifications.size();
				// The loop indexes from 0, so it relies on loadedCount being 0 when this first
				// task runs. Example: with a page size of 20 and 45 matches, entries 0–19 are
				// copied and loadedCount ends at 20. With 5 matches, all 5 are copied.
				for (int i = 0; i < activity.getPageSize() && i < allNotifications.size(); i++) {
					batch.add((Synot) allNotifications.get(i));
					loadedCount++;
				}
			} catch (Exception e) {
				Log.e("NotificationsFragment", "Could not load notifications", e);
			}
			// Returns the first batch, which onPostExecute appends to the shared shown list
			// before notifying the adapter.
			return batch;
		}

		@Override
		protected final void onPostExecute(List shownNotifications) {
			try {
				// The batch is appended even when it is empty. In that case the empty message uses
				// the lowercased tab label.
				NotificationsFragment.this.shownNotifications.addAll(shownNotifications);
				if (!activity.isEmptyList(shownNotifications)) {
					emptyText.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else {
					this.emptyText.setText("No " + tabText.toLowerCase()
							+ " notifications found");
					emptyText.setVisibility(View.VISIBLE);
				}
				progressView.setVisibility(View.GONE);
				activity.stopRefreshing();
			} catch (Exception e) {
			}
		}
	}

	private final class LoadMoreTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds one page, filled on the background thread and appended to the shown list on the
		 * main thread in onPostExecute.
		 */
		private ArrayList pending = new ArrayList();

		LoadMoreTask() {
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			activity.showLoadingLayout();
		}

		@Override
		protected final Void doInBackground(Void... unused) {
			// Example: with loadedCount 20, 45 matches and a page size of 20, entries 20–39 are
			// copied and loadedCount becomes 40. The next run copies 40–44 and stops at 45.
			for (int i = 0; i < activity.getPageSize()
					&& loadedCount < allNotifications.size(); i++) {
				pending.add((Synot) allNotifications.get(loadedCount));
				loadedCount++;
			}
			return null;
		}

		@Override
		protected final void onPostExecute(Void results) {
			try {
				// The last visible position is saved before the list grows and restored with
				// setSelection afterwards, so the grid stays near where the user was.
				final int y = gridView.getLastVisiblePosition();
				shownNotifications.addAll(pending);
				((NotificationListAdapter) gridView.getAdapter()).updateItems(shownNotifications);
				gridView.setSelection(y);
			} catch (Exception e) {
			}
			// This sits outside the try, so it runs even when updating the grid throws.
			activity.hideSummaryBar();
		}
	}
}
