/*
 * Shows the custom fields of one table in a grid. The list is loaded and filtered in the
 * background and then paged in as the user scrolls. onCreateView picks the table from the tab
 * title, puts a FieldListAdapter over the empty pageItems list, and wires up item taps and scroll
 * events. onViewCreated starts AsfldSearchTask, which fills allItems with the sorted matches and
 * hands the first 100 to pageItems. Each later AsfldLoadMoreTask copies the next run of allItems
 * into pageItems. loadedCount marks how far both tasks have read.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.ArrayList;
import java.util.Collections;

public class AsfldListFragment extends Fragment {
    private ViewGroup container;
    private AssetBaseActivity host;

    // List field related member variables
    private GridView grid;
    private String searchQuery;
    private ArrayList pageItems;
    private ArrayList allItems;
    /**
     * Index in allItems of the next entry not yet shown. It is shared by the search task, the
     * load-more task and the scroll check.
     */
    private int loadedCount = 0;
    private FrameLayout progress;
    private String fieldTable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        try {
            host = (AssetBaseActivity) getActivity();
            String tabTitle = getArguments().getString("ARG_TAB_STRING_TEXT");
            searchQuery = getArguments().getString("ARG_SEARCH_QUERY");
            container = (ViewGroup) inflater.inflate(R.layout.activity_grid, parent, false);
            host.setupRefresh(container);

            // Set up the grid view for displaying custom field list
            grid = container.findViewById(R.id.items_grid);

            // Set up item and page lists
            allItems = new ArrayList<Asfld>();
            pageItems = new ArrayList<Asfld>();

            // The Tab2 title selects FIELD_PELVAZO. Any other title selects FIELD_ASMTL.
            fieldTable = tabTitle.equals(this.getString(R.string.Tab2_title))
                    ? "FIELD_PELVAZO" : "FIELD_ASMTL";

            progress = container.findViewById(R.id.field_list_progress);
            // Stored on host.fieldListAdapter so the load-more task can hand it the grown page list.
            host.fieldListAdapter = new FieldListAdapter(host, pageItems, fieldTable);
            grid.setAdapter(host.fieldListAdapter);
            // A tap and a long press both set the host's record id and then report the item's _id
            // to onPendingChanged. The long press returns true to consume the event.
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Asfld item = (Asfld) grid.getItemAtPosition(position);
                    host.setRecordId(item.get_id());
                    host.onPendingChanged(item.get_id());
                }
            });
            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Asfld item = (Asfld) grid.getItemAtPosition(position);
                    host.setRecordId(item.get_id());
                    host.onPendingChanged(item.get_id());
                    return true;
                }
            });
            grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                }
                // Load more items when user has reached the end of list

                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    int threshold = grid.getCount() - 1;
                    // More items load only when scrolling stops at the last row, no action mode is
                    // active, and allItems still has unread entries. For example, with 250 matches
                    // and 100 shown, a last visible position of 99 meets the threshold of 99 and
                    // 100 is below 250, so a task starts. Before the search task adds anything, 0
                    // is not below 0, so nothing loads.
                    if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && grid.getLastVisiblePosition() >= threshold
                            // Make sure not doing multi select
                            && host.actionMode == null
                            && loadedCount < allItems.size()) {
                        StorageManager.executeAsync(new AsfldLoadMoreTask(), new Void[0]);
                    }
                }
            });
        } catch (Exception e) { }
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // The task relies on onCreateView having set host.fieldListAdapter, which was built over
        // the pageItems list that the task adds to.
        new AsfldSearchTask(searchQuery, host.fieldListAdapter).execute();
    }

    private final class AsfldSearchTask extends AsyncTask<Void, Void, Void> {
        private String query;
        private TextView emptyText;
        private FieldListAdapter adapter;
        /**
         * Set when any step in doInBackground throws. onPostExecute then leaves pageItems
         * unchanged.
         */
        private boolean failed;
        private final ArrayList<Asfld> firstPage = new ArrayList<Asfld>();

        AsfldSearchTask(String query, FieldListAdapter adapter) {
            this.query = query;
            this.adapter = adapter;
            this.emptyText = container.findViewById(R.id.field_list_empty);
        }

        @Override
        protected void onPreExecute() {
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // This is the default subtitle. It is replaced below when the query is not blank,
                // and the final text is passed to updateLabels after filtering.
                host.currentSubtitle = "Showing all custom fields";
                ArrayList<Asfld> items = host.loadFieldList(fieldTable);
                host.getClass();
                // A blank query keeps every field. Otherwise a field is kept when its lowercased
                // name contains the lowercased query.
                boolean isBlankString = AssetBaseActivity.isBlankString(query);
                if (!isBlankString) {
                    for (Asfld field : items) {
                        if (field.getAsfld_nnam().toLowerCase().contains(query.toLowerCase())) {
                            allItems.add(field);
                        }
                    }
                    host.currentSubtitle = "Showing fields with \"" + query + "\" in name";
                } else {
                    for (Asfld field : items) {
                        allItems.add(field);
                    }
                }

                host.updateLabels(host.currentSubtitle, null);
                host.getClass();
                // Sorting happens before the first page is cut, so pages follow ascending rank.
                Collections.sort(allItems, new AsfldRankComparator(host));
                host.getClass();

                // The first page holds at most 100 items. For example, 250 matches give firstPage
                // entries 0 to 99 and set loadedCount to 100.
                int limit = 100;
                for (int i = 0; i < limit; i++) {
                    if (i >= allItems.size()) {
                        break;
                    }
                    firstPage.add((Asfld) allItems.get(i));
                    loadedCount++;
                }
            } catch (Exception e) {
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                host.getClass();
                // A failed load shows an error. An empty first page shows "No records found".
                // Otherwise the adapter is told that items were added.
                if (!failed) {
                    pageItems.addAll(firstPage);
                }
                boolean isEmptyList = AssetBaseActivity.isEmptyList(pageItems);
                if (!isEmptyList) {
                    emptyText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyText.setText(failed ? "Could not load fields" : "No records found");
                    emptyText.setVisibility(View.VISIBLE);
                }
                progress.setVisibility(View.GONE);
                host.stopRefreshing();
            } catch (Exception e) { }
        }
    }

    private final class AsfldLoadMoreTask extends AsyncTask<Void, Void, Void> {
        private ArrayList pager;

        AsfldLoadMoreTask() {
            // Collects one page in the background. It is merged into pageItems only on the UI
            // thread, in onPostExecute.
            pager = new ArrayList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            host.showLoadingLayout();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            int i = 0;
            while (true) {
                // Stops at the bound taken from host.getPageSize() or when allItems runs out,
                // whichever comes first.
                if (i >= host.getPageSize() || loadedCount >= allItems.size()) {
                    return null;
                }
                // Reading starts at loadedCount, so each page continues where the first page or
                // the previous load ended. With 250 items and loadedCount at 100, at most 150
                // remain, so a larger page size still stops at 250.
                pager.add(allItems.get(loadedCount));
                loadedCount++;
                i++;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // The last visible position is taken before the adapter gets the longer list and
                // restored afterwards with setSelection, so the grid stays where the user stopped.
                int lastVisiblePosition = grid.getLastVisiblePosition();
                for (int i = 0; i < pager.size(); i++) {
                    pageItems.add((Asfld) pager.get(i));
                }
                // setFields receives the same pageItems list, now with the new page appended.
                host.fieldListAdapter.setFields(pageItems);
                grid.setSelection(lastVisiblePosition);
            } catch (Exception e) { }
        }
    }
}
