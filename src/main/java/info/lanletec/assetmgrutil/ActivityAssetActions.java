/*
 * Hosts the detail screen for one asset. onCreate reads the Pelvazo and a starting page from the
 * intent, fills the name and status header, then calls onRefreshData, which replaces the container
 * with a new AssetPagerFragment carrying the current page, the search text and the asset. Returned
 * activities, audit changes, event results that set a default status, and status picks that create
 * an asset event all lead back to a rebuild. Selections in assetListAdapter drive an action mode
 * offering sharing and deletion, and getDefaultList turns the selected keys into Asmda records for
 * the base class.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.core.widget.TextViewCompat;

import app.assetmgr.AssetContract;
import app.db.error.DatabaseException;
import info.lanletec.dbutils.ascat.vo.Ascat;
import info.lanletec.dbutils.asloc.vo.Asloc;
import info.lanletec.dbutils.aslst.vo.Aslst;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.dbutils.assta.vo.Assta;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the three listener interfaces, only status selection, location selection, event results and
 * audit changes do anything; the other selection callbacks are empty.
 */
public class ActivityAssetActions extends AssetBaseActivity implements AssetEventDialogFragment.ResultCallback, AuditDialog.AuditListener, SelectionDialogFragment.SelectionListener {

    /**
     * Page index from the intent, used only when viewPager is still null.
     */
    private int startPosition;
    private Pelvazo asset;
    private AssetPagerFragment detailsFragment;


    @Override
    protected final void onRefreshData() {
        addFab = findViewById(R.id.fabadd);
        // Keeps the page being viewed across rebuilds and falls back to startPosition on the first
        // build.
        int tempPosition = viewPager != null ? viewPager.getCurrentItem() : startPosition;
        String searchText = getSearchQuery();
        // Any open selection mode is closed before its list is replaced.
        closeActionMode();
        Pelvazo currentAsset = asset;
        AssetPagerFragment fragment = new AssetPagerFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_POSITION", tempPosition);
        args.putString("ARG_SEARCH_QUERY", searchText);
        args.putParcelable("ARG_ASSET", currentAsset);
        fragment.setArguments(args);
        detailsFragment = fragment;
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the previous pager fragment; commit schedules the transaction rather
        // than running it at once.
        transaction.replace(R.id.fragmentContainer, detailsFragment, null);
        transaction.commit();
    }

    @SuppressLint({"InflateParams"})
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_actions);
        setupToolbar(getString(R.string.lbl_asset_details), null, false);

        setMode(25);
        startPosition = getIntent().getIntExtra("fileNameString", 0);
        // The extra must be present, because get_id() is called on it outside the try below.
        asset = (Pelvazo) getIntent().getParcelableExtra("EXTRA_PARCELABLE_KEY");
        setCurrentPelvazo(asset);
        currentCount = asset.get_id();
        Pelvazo assetInstance = asset;
        try {

            emptyMessageView = findViewById(R.id.locationView);
            emptyMessageView.setTextSize(16.0F);
            TextViewCompat.setTextAppearance(emptyMessageView, R.style.TextAppearance_AppCompat_Title);
            // An exception anywhere in this block leaves the header partly filled, but
            // onRefreshData still runs.
            emptyMessageView.setText(getAssetName(assetInstance.get_id()));
            TextView statusView = findViewById(R.id.statusView);
            statusView.setTextSize(14.0F);
            TextViewCompat.setTextAppearance(statusView, R.style.TextAppearance_AppCompat_Title);
            statusView.setText(getStatusName(assetInstance.getPelvazo_stac()));
            statusView.setTextColor(getColorFromCode(assetInstance.getPelvazo_stac()));
        } catch (Exception ignored) {
        }
        onRefreshData();
    }

    @Override
    protected final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Keeps the export file across recreation under EXTRA_FILENAME.
        state.putSerializable("EXTRA_FILENAME", getExportFile());
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result, whatever its code, rebuilds the pager fragment.
        onRefreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    private final class ActionModeCallback implements ActionMode.Callback {
        private ActionModeCallback() {
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_viewasset, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            getWindow().setFlags(67108864, 67108864);
            try {
                // Without the can_delt_soldevia permission the delete item is hidden, while
                // sharing stays available.
                if (!getUserPermissionBoolean("can_delt_soldevia")) {
                    menu.findItem(R.id.menu_action_delete).setVisible(false);
                }
            } catch (Exception ignored) {
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_pdf) {
                shareFiles();
                return true;
            } else if (itemId == R.id.menu_action_delete) {
                confirmDelete(1, actionMode);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Selection is cleared and applyActionMode gets null on every way the mode can end.
            assetListAdapter.clearSelection();
            actionMode = null;
            applyActionMode(null);
        }
    }

    @Override
    protected final void onDataChanged() {
        try {
            // Both refresh calls share one try, so a failure in the remote search also skips
            // syncData.
            runRemoteSearch(AssetContract.ASSETS_TABLE[1], true, currentCount, false);
            syncData("Maintenance", false, true, false, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final List getDefaultList() {
        List list = new ArrayList();
        {
            // The checked keys are looked up as Asmda ids. Only DatabaseException is caught per
            // item.
            SparseBooleanArray checked = assetListAdapter.getSelectedItems();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    try {
                        list.add((Asmda) attachRepo.findById(checked.keyAt(i)).get(0));
                    } catch (DatabaseException ignored) {
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected final void onPendingChanged(int id) {
        assetListAdapter.toggleSelection(id);

        // Same toggle rules as the list screen: the first selection opens the mode, the last
        // deselection closes it, and notifyDataSetChanged redraws the selection state.
        final boolean HAS_ACTION = assetListAdapter.selectedCount() > 0;
        {
            if (HAS_ACTION && actionMode == null) {
                actionMode = startSupportActionMode(new ActivityAssetActions.ActionModeCallback());
                applyActionMode(actionMode);
            } else if (!HAS_ACTION && actionMode != null) {
                closeActionMode();
                applyActionMode(null);
            }


            if (actionMode != null) {
                actionMode.setTitle(String.valueOf(assetListAdapter.selectedCount()) + " selected");
                assetListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void selectList(Aslst list) {
    }

    @Override
    public final void selectStatus(Assta status) {
        // targetId is set before the event is created for the selected asset with the picked
        // status.
        targetId = status.get_id();

        createAssetWithStatus(status, getSelectedAsset().get_id());
    }

    @Override
    public final void selectCategory(Ascat category) {
    }

    @Override
    public final void selectAsset(Pelvazo asset) {
    }

    @Override
    public final void selectLocation(Asloc location) {
        // The location reaches the audit dialog only if it is still attached under that tag;
        // otherwise the pick is dropped.
        AuditDialog auditDialog = (AuditDialog) getSupportFragmentManager().findFragmentByTag("fragmentDialogDetailsAudit");

        if (auditDialog != null) {
            auditDialog.setLocation(location);
        }
    }

    @Override
    public final void onResult(boolean defaultStatusSet) {
        // Only a result that set a default status triggers a rebuild.
        if (defaultStatusSet) {
            onRefreshData();
        }
    }

    @Override
    public final void onAuditChanged() {
        onRefreshData();
    }
}
