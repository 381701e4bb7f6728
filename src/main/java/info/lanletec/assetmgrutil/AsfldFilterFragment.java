/*
 * Loads one tab's field list off the UI thread, filters it, sorts it by rank and shows at most the
 * first 100 entries in a grid. onCreateView reads the tab title and search query from the
 * arguments and picks the source table. It also puts a new AsfldListAdapter over the empty
 * pageItems list and stores it on host.listAdapter. onViewCreated then starts AsfldFilterTask with
 * that adapter. The task fills allItems and firstPage in doInBackground, and onPostExecute copies
 * firstPage into pageItems, the list the adapter reads, so rows appear only after that step.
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

import com.google.gson.Gson;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Filter tab over PELVAZO fields. Which subset it shows depends on whether the tab title matches
 * Tab4, Tab5 or Tab6.
 */
public class AsfldFilterFragment extends Fragment {

    private ViewGroup container;
    private AssetBaseActivity host;

    // List field related member variables
    protected GridView grid;
    private String query;
    private ArrayList pageItems;
    private ArrayList allItems;
    /**
     * Counts how many entries of allItems have been copied into the first page; in this class it
     * rises to at most 100.
     */
    private int loadedCount = 0;
    private FrameLayout progress;
    private String source;
    private boolean isFirstTab;
    private boolean isSecondTab;
    private boolean isThirdTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        try {
            host = (AssetBaseActivity) getActivity();
            String tabTitle = getArguments().getString("ARG_TAB_STRING_TEXT");
            query = getArguments().getString("ARG_SEARCH_QUERY");
            container = (ViewGroup) inflater.inflate(R.layout.activity_grid, parent, false);
            host.setupRefresh(container);
            grid = container.findViewById(R.id.items_grid);

            // Set up allItems and pageItems
            allItems = new ArrayList<Asfld>();
            pageItems = new ArrayList<Asfld>();

            // Each flag is true only when the title equals that tab's string exactly. If the title
            // matches none of the three, all flags stay false, so with a blank query the task adds
            // nothing and the tab shows "No records found".
            isFirstTab = tabTitle.equals(getString(R.string.Tab4_title));
            isSecondTab = tabTitle.equals(getString(R.string.Tab5_title));
            isThirdTab = tabTitle.equals(getString(R.string.Tab6_title));

            // The first tab uses the key field table, the others use PELVAZO
            source = isFirstTab ? "FIELD_PELVAZO_KEY" : "FIELD_PELVAZO";
            progress = container.findViewById(R.id.field_list_progress);

            // The adapter keeps pageItems as its list, so adding to pageItems and then calling
            // notifyDataSetChanged is how rows reach the grid.
            host.listAdapter = new AsfldListAdapter(host, pageItems);
            grid.setAdapter(host.listAdapter);
        } catch (Exception e) {
        }
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // The argument order maps tabs to task flags: Tab4 sets useSavedOrder, Tab5 sets includeNo
        // and Tab6 sets includeYes.
        new AsfldFilterTask(query, isFirstTab, isSecondTab, isThirdTab,
                host.listAdapter).execute();
    }

    private final class AsfldFilterTask extends AsyncTask<Void, Void, Void> {
        private String query;
        private TextView emptyText;
        boolean includeYes;
        boolean includeNo;
        boolean useSavedOrder;
        private AsfldListAdapter adapter;
        private final ArrayList<Asfld> firstPage = new ArrayList<Asfld>();

        AsfldFilterTask(String query, boolean z, boolean z2, boolean z3,
                        AsfldListAdapter asfldListAdapter) {
            this.query = query;
            this.useSavedOrder = z;
            this.includeNo = z2;
            this.includeYes = z3;
            this.adapter = asfldListAdapter;
            // The empty-state text is looked up in container, so the task must be built after
            // onCreateView has inflated it.
            this.emptyText = container.findViewById(R.id.field_list_empty);
        }

        @Override
        protected void onPreExecute() {
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            boolean found;
            try {
                ArrayList<Asfld> items = host.loadFieldList(source);
                Gson gson = new Gson();
                gson.toJson(items);
                host.getClass();
                boolean isBlankString = AssetBaseActivity.isBlankString(query);
                // A non-blank query replaces the tab rules: every field whose lowercased name
                // contains the lowercased query is kept.
                if (!isBlankString) {
                    for (Asfld field : items) {
                        if (field.getAsfld_nnam().toLowerCase().contains(query.toLowerCase())) {
                            allItems.add(field);
                        }
                    }
                    host.currentSubtitle = "Showing fields with \"" + query + "\" in name";
                } else {
                    host.getClass();
                    boolean isBlankObject = AssetBaseActivity.isBlankObject(items);
                    if (!isBlankObject) {
                        // Tab4 keeps every field whose code is not listed in the JSON array string
                        // from session.getFieldsExcludedFromGlobalEdit. The match uses the code as
                        // loaded, before "Id" is removed from it.
                        if (useSavedOrder) {
                            String string = host.session.getFieldsExcludedFromGlobalEdit();
                            host.getClass();
                            JSONArray jSONArray = new JSONArray(string);
                            for (Asfld asfld : items) {
                                found = false;
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    if (jSONArray.get(i).toString().equals(asfld.getAsfld_code())) {
                                        found = true;
                                    }
                                }

                                if (!found) {
                                    // String.replace removes every "Id" in the code, so "ownerId"
                                    // becomes "owner"; this changed code is what the adapter later
                                    // passes to stripIdFromColumn.
                                    asfld.setAsfld_code(asfld.getAsfld_code().replace("Id", ""));
                                    asfld.set_id(asfld.get_id());
                                    allItems.add(asfld);
                                }
                            }
                        } else {
                            for (Asfld field : items) {
                                // Tab5 and Tab6 only consider fields whose iuse is "Y" in any
                                // case. Tab6 keeps those with chgn "Y" unless the type is exactly
                                // "Signature" or "Image"; Tab5 keeps those with chgn "N". For
                                // example, a field with iuse "y", chgn "Y" and type "Image" is
                                // dropped on Tab6 and never considered on Tab5.
                                if ("Y".equalsIgnoreCase(field.getAsfld_iuse())) {
                                    if (field.getAsfld_chgn().equalsIgnoreCase("Y") && includeYes) {
                                        host.getClass();
                                        ArrayList arrayList = new ArrayList();
                                        arrayList.add("Signature");
                                        arrayList.add("Image");
                                        if (!arrayList.contains(field.getAsfld_type())) {
                                            allItems.add(field);
                                        }
                                    }
                                    if (field.getAsfld_chgn().equalsIgnoreCase("N") && includeNo) {
                                        allItems.add(field);
                                    }
                                }
                            }
                        }
                    }
                }

                host.getClass();
                // Sorting comes before the first page is cut, so the page holds the lowest ranks.
                Collections.sort(allItems, new AsfldRankComparator(host));
                host.getClass();

                int limit = 100;
                // At most 100 entries are copied. For example, 30 matches all go into firstPage
                // and leave loadedCount at 30.
                for (int i = 0; i < limit; i++) {
                    if (i >= allItems.size()) {
                        break;
                    }
                    firstPage.add((Asfld) allItems.get(i));
                    loadedCount++;
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                host.getClass();
                // pageItems is only changed here, on the UI thread, because the adapter reads it
                // while drawing.
                pageItems.addAll(firstPage);
                boolean isEmptyList = AssetBaseActivity.isEmptyList(pageItems);
                if (!isEmptyList) {
                    emptyText.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyText.setText("No records found");
                    emptyText.setVisibility(View.VISIBLE);
                }
                // The progress view is hidden and refreshing stops whether the list turned out
                // empty or not.
                progress.setVisibility(View.GONE);
                host.stopRefreshing();
            } catch (Exception e) {
            }
        }
    }
}
