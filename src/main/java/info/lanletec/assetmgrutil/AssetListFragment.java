/*
 * Shows one tab of an asset's records as a single-column grid, and picks one of four record kinds
 * by comparing the tab-title argument with four header strings. onCreateView builds an empty
 * backing list and its adapter, stores the adapter in a field of the host activity and sets it on
 * the grid. onViewCreated then starts LoadAssetsTask, which loads the matching records for the
 * asset off the main thread. onPostExecute appends them to the backing list and adds a footer row
 * with id -1 for three of the kinds. It then refreshes the adapter or shows an empty message, and
 * in both cases hides the loading overlay.
 */
package info.lanletec.assetmgrutil;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.assetmgr.StorageManager;

import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.syaud.vo.Syaud;

import java.util.ArrayList;
import java.util.List;

public class AssetListFragment extends Fragment {

    private ViewGroup rootView;
    private AssetBaseActivity assetActivity;
    private Pelvazo asset;

    private GridView gridView;
    private FrameLayout loadingView;

    /**
     * Only the list that matches the tab is created; the others stay null.
     */
    private ArrayList soldeviaList;
    private ArrayList asaudList;
    private ArrayList asmtlList;
    private ArrayList syaudList;

    /**
     * These flags are set from the tab title. The if-else chains below act on the first true flag
     * in the order events, audits, maintenance, syaud, and do nothing when none is true.
     */
    private boolean showEvents;
    private boolean showAudits;
    private boolean showMaintenance;
    private boolean showSyaud;

    private String tabTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            assetActivity = (AssetBaseActivity)getActivity();

            // Both arguments are read here; if the title is missing, the exception is caught
            // before inflation and null is returned as the view.
            tabTitle = getArguments().getString("ARG_TAB_STRING_TEXT");

            asset = (Pelvazo) getArguments().getParcelable("ARG_ASSET");

            showEvents = tabTitle.equals(getString(R.string.soldevia_header));
            showMaintenance = tabTitle.equals(getString(R.string.asmtl_header));
            showAudits = tabTitle.equals(getString(R.string.asaud_header));
            showSyaud = tabTitle.equals(getString(R.string.syaud_header));

            rootView = (ViewGroup)inflater.inflate(R.layout.fragment_asset_list_collection, container, false);

            assetActivity.setupRefresh(rootView);

            assetActivity.findContainer();

            // Find the collection
            gridView = rootView.findViewById(R.id.contentList);
            assetActivity.applyPadding(gridView);

            // One column makes the grid lay out like a plain list.
            gridView.setNumColumns(1);

            if (showEvents) {
                soldeviaList = new ArrayList();
                assetActivity.eventListAdapter = new EventListAdapter(assetActivity, soldeviaList);
                gridView.setAdapter(assetActivity.eventListAdapter);
            } else if (showAudits) {
                asaudList = new ArrayList();
                assetActivity.fieldDao = new AsaudAdapter(assetActivity, asaudList);
                gridView.setAdapter(assetActivity.fieldDao);
            } else if (showMaintenance) {
                asmtlList = new ArrayList();
                assetActivity.listDao = new AssetListAdapter2(assetActivity, asmtlList, true);
                gridView.setAdapter(assetActivity.listDao);

                // Only the maintenance tab reacts to taps, opening the activity's details dialog
                // for the tapped Asmtl.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Asmtl selectedItem = (Asmtl)gridView.getItemAtPosition(position);
                        assetActivity.showDetailsDialog(selectedItem);
                    }
                });
            } else if (showSyaud) {
                syaudList = new ArrayList();
                assetActivity.auditLogAdapter = new AuditLogAdapter(assetActivity,syaudList);
                gridView.setAdapter(assetActivity.auditLogAdapter);
            }

            // rootView and the overlay must be set here, before onViewCreated, because the task's
            // constructor and onPreExecute read them.
            loadingView = rootView.findViewById(R.id.progressOverlay);

        } catch (Exception e) {

        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters are read from the activity fields at this moment; the task uses only the
        // one this tab created in onCreateView.
        final LoadAssetsTask task = new LoadAssetsTask(assetActivity.eventListAdapter, assetActivity.listDao, assetActivity.fieldDao, assetActivity.auditLogAdapter, tabTitle);
        StorageManager.executeAsync(task, new Void[0]);
    }

    private final class LoadAssetsTask extends AsyncTask<Void, Integer, List> {

        private AsaudAdapter audAdapter;
        private AssetListAdapter2 maintenanceAdapter;
        private EventListAdapter eventAdapter;
        private AuditLogAdapter syaudAdapter;
        private String title;
        private TextView emptyView;

        LoadAssetsTask(EventListAdapter eventListAdapter, AssetListAdapter2 listAdapter, AsaudAdapter fieldAdapter, AuditLogAdapter syaudAdapter, String title) {
            this.title = title;

            this.eventAdapter = eventListAdapter;
            this.maintenanceAdapter = listAdapter;
            this.audAdapter = fieldAdapter;
            this.syaudAdapter = syaudAdapter;

            // The empty view is looked up when the task is built, so rootView must already exist.
            emptyView = rootView.findViewById(R.id.emptyView);
        }
        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected List doInBackground(Void... v) {
            List collection = new ArrayList();

            try {
                // The activity's subtitle is set to the asset's name before any records are
                // loaded.
                assetActivity.currentSubtitle = asset.getPelvazo_name();

                if (showEvents) {
                    collection = assetActivity.loadAssetEvents(asset);
                } else if (showAudits) {
                    collection = assetActivity.loadAuditHistory(asset);
                } else if (showMaintenance) {
                    collection = assetActivity.loadHistory(asset);
                } else if (showSyaud) {
                    // The syaud history is loaded by the asset id as a string, so an id of 42 is
                    // passed as "42".
                    collection = assetActivity.loadHistory(String.valueOf(asset.get_id()));
                }
            } catch (Exception e) {

            }
            // A failed load is caught and leaves the empty list created above, which onPostExecute
            // treats as finding no records.
            return collection;
        }

        @Override
        protected void onPostExecute(List result) {
            try {
                if (!assetActivity.isEmptyList(result)) { // Found some records
                    if (showEvents) {
                        for (Object item : result) { // Add the items to the adapter
                            soldeviaList.add((Soldevia) item);
                        }

                        // The footer is a blank record with id -1, added after the real rows so it
                        // is always last.
                        Soldevia dummy = new Soldevia(); // Add a footer row
                        dummy.set_id(-1);
                        soldeviaList.add(dummy);

                        // Ensure the empty view is hidden
                        emptyView.setVisibility(View.GONE);

                        // Refresh the adapter
                        eventAdapter.notifyDataSetChanged();
                    } else if (showAudits) {
                        for (Object item : result) { // Add the items to the adapter
                            asaudList.add((Asaud) item);
                        }

                        Asaud dummy = new Asaud(); // Add a footer row
                        dummy.set_id(-1);
                        asaudList.add(dummy);

                        // Ensure the empty view is hidden
                        emptyView.setVisibility(View.GONE);

                        // Refresh the adapter
                        audAdapter.notifyDataSetChanged();
                    } else if (showMaintenance) {
                        for (Object item : result) { // Add the items to the adapter
                            asmtlList.add((Asmtl) item);
                        }

                        Asmtl dummy = new Asmtl(); // Add a footer row
                        dummy.set_id(-1);
                        asmtlList.add(dummy);

                        // Ensure the empty view is hidden
                        emptyView.setVisibility(View.GONE);

                        // Refresh the adapter
                        maintenanceAdapter.notifyDataSetChanged();
                    } else if (showSyaud) {
                        // Syaud records are added without a footer row.
                        for (Object item : result) { // Add the items to the adapter
                            syaudList.add((Syaud) item);
                        }

                        // Ensure the empty view is hidden
                        emptyView.setVisibility(View.GONE);

                        // Refresh the adapter
                        syaudAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Example: a title of "Events" gives "No events found".
                    String emptyText = "No " + title.toLowerCase() + " found";

                    // Display the empty view
                    emptyView.setText(emptyText);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // The overlay is hidden and refreshing is stopped whether or not records were
                // found.
                loadingView.setVisibility(View.GONE);

                assetActivity.stopRefreshing();
            } catch (Exception e) {
            }
        }
    }
}
