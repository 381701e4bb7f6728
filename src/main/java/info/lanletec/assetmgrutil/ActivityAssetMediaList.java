/*
 * Shows the media attachments of one asset (a Pelvazo read from the launching intent), tracks
 * multi-selection over them, and stages picked files for upload. onCreate stores the asset, sets
 * currentCount to its id and calls onRefreshData, which swaps a new AuditPagerFragment into the
 * container with the position, search query and asset. Picker results reach onActivityResult,
 * which copies the returned content into a local file through getFilesFromIntent and
 * copyUriToFile, stores it as the export file and raises hasPendingFile. onPostResume then starts
 * the upload and clears the flag. Selection changes open or close an action mode whose callback
 * handles delete and share.
 */
package info.lanletec.assetmgrutil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.io.ByteStreams;

import app.assetmgr.AssetContract;

import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityAssetMediaList extends AssetBaseActivity implements AttachmentEditDialogFragment.AttachmentDialogListener {
    /**
     * Raised only by an OK result in onActivityResult and reset after every onPostResume, so one
     * result leads to at most one upload attempt.
     */
    private boolean hasPendingFile = false;

    private Pelvazo asset;
    /**
     * Taken from the "fileNameString" int extra (default 0) and used only while no pager exists
     * yet.
     */
    private int initialPosition;

    /**
     * Returns null when the stream cannot be opened or the copy itself fails; a failed copy's
     * file is deleted. The name comes from currentCount and ext, so
     * copies made with the same id and extension share one path.
     */
    private File copyUriToFile(Uri uri, String ext) {
        File file = null;
        if (uri != null) {
            // Only an IOException from opening or closing the stream is caught here, and it yields
            // null. Other exceptions pass to the caller, which swallows them.
            try (InputStream input = getContentResolver().openInputStream(uri)) {
                file = fileStore.getTimestampedImageFile(AssetContract.ASSETS_TABLE[1], getAttachmentFolder(), currentCount + "", ext);
                file.deleteOnExit();

                try (FileOutputStream output = new FileOutputStream(file)) {
                    ByteStreams.copy(input, output);
                } catch (Exception e) {
                    // A partial copy is removed so that a truncated file never reaches the caller.
                    file.delete();
                    file = null;
                }
            } catch (IOException io) {
                file = null;
            }
        }
        return file;
    }

    /**
     * Entries can be null, because copyUriToFile returns null on failure, and callers read only
     * element 0.
     */
    private ArrayList getFilesFromIntent(Intent data, String ext) {
        ArrayList returnFiles = new ArrayList<File>();
        if (data != null) {
            try {
                // Only a "PHOTO" header copies clip items. With two clip items, elements 0 and 1
                // come from those items, in order.
                switch (getHeaderText()) {
                    case "PHOTO":
                        if (data.getClipData() != null) {
                            int count = data.getClipData().getItemCount();
                            int currentItem = 0;
                            while (currentItem < count) {
                                Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
                                currentItem = currentItem + 1;
                                returnFiles.add(copyUriToFile(imageUri, ext));
                            }
                        } else if (data.getData() != null) {
                            returnFiles.add(copyUriToFile(data.getData(), ext));
                        }
                }
                // Runs for every header, so a non-PHOTO result yields a list whose single entry is
                // the copy of data.getData().
                returnFiles.add(copyUriToFile(data.getData(), ext));
            } catch (Exception ignored) {
            }
        }
        return returnFiles;
    }

    @Override
    protected final void onRefreshData() {
        addFab = (FloatingActionButton) findViewById(R.id.assetAddFab);
        // The pager's current tab wins over the launch position once the pager exists, so a
        // refresh keeps the tab the user is on.
        int position = initialPosition;
        if (pager != null)
            position = pager.getCurrentItem();

        String searchQuery = getSearchQuery();
        // The selection belongs to the fragment being replaced, so the action mode is closed
        // before the swap.
        closeActionMode();

        try {
            Pelvazo asset = ActivityAssetMediaList.this.asset;

            AuditPagerFragment mFragment = new AuditPagerFragment();
            Bundle extras = new Bundle();
            extras.putInt("ARG_POSITION", position);
            extras.putString("ARG_SEARCH_QUERY", searchQuery);
            extras.putParcelable("ARG_ASSET", asset);
            mFragment.setArguments(extras);

            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.asset_container, mFragment, "fragmentAssetMedia");
            mFragmentTransaction.commit();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onPendingChanged(int position) {
        if (pager != null) {
            TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
            AssetTabFragment fragment = (AssetTabFragment) adapter.getCurrentFragment();
            if (fragment != null) {
                AssetListAdapter adapter1 = (AssetListAdapter) fragment.gridView.getAdapter();
                // Toggles the tapped position in the visible tab's grid adapter before the
                // selection count below is read.
                adapter1.toggleSelection(position);
            }
        }

        // Show the action mode while items are selected, close it once the selection is empty
        boolean hasCheckedItems = assetListAdapter.selectedCount() > 0;
        if (hasCheckedItems && actionMode == null) {
            actionMode = startSupportActionMode(new ActionModeCallback());
            setActionMode(actionMode);
        } else if (!hasCheckedItems && actionMode != null) {
            closeActionMode();
            setActionMode(null);
        }

        if (actionMode != null) {
            // With three items selected the title reads "3 selected".
            actionMode.setTitle(assetListAdapter.selectedCount() + " selected");
        }
    }

    @Override
    protected final List getDefaultList() {
        List<Asmda> list;
        list = new ArrayList<>();
        // Each key whose value is true is looked up in attachRepo as an id. For {4: true, 9:
        // false} only the first record found for id 4 is returned. Failed lookups are skipped.
        SparseBooleanArray sparseBooleanArray = assetListAdapter.getSelectedItems();
        int size = sparseBooleanArray.size();
        int currentIndex = 0;
        while (currentIndex < size) {
            if (sparseBooleanArray.valueAt(currentIndex)) {
                try {
                    list.add((Asmda) attachRepo.findById(sparseBooleanArray.keyAt(currentIndex)).get(0));
                } catch (Exception e) {
                }
            }
            currentIndex++;
        }
        return list;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Maps request codes to the staging extension: 105 gives .jpg, 111/112 give .mp4,
            // 113/114 give .mp3 and 116 gives .pdf. Code 100 only raises the flag, without copying
            // anything.
            if (requestCode != 100) {
                if (requestCode != 105) {
                    if (!(requestCode == 111 || requestCode == 112)) {
                        if (!(requestCode == 113 || requestCode == 114)) {
                            if (requestCode == 116 && resultCode == RESULT_OK) {
                                // An empty list or a failed cast throws here, so the flag stays
                                // down and nothing is uploaded. A null file still raises the flag
                                // and later gives the not-found toast.
                                setExportFile((File) getFilesFromIntent(data, ".pdf").get(0));
                                hasPendingFile = true;
                            }
                        } else if (resultCode == RESULT_OK) {
                            setExportFile((File) getFilesFromIntent(data, ".mp3").get(0));
                            hasPendingFile = true;
                        }
                    } else if (resultCode == RESULT_OK) {
                        setExportFile((File) getFilesFromIntent(data, ".mp4").get(0));
                        hasPendingFile = true;
                    }
                } else if (resultCode == RESULT_OK) {
                    setExportFile((File) getFilesFromIntent(data, ".jpg").get(0));
                    hasPendingFile = true;
                }
            } else if (resultCode == RESULT_OK) {
                hasPendingFile = true;
            }

        } catch (Exception e) {

        }
        // Runs for every result, cancelled ones included, so the list is always rebuilt.
        super.onActivityResult(requestCode, resultCode, data);
        onRefreshData();
    }

    @SuppressLint("InflateParams")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_audit_list);

        setupToolbar(getString(R.string.title_activity_asset_audit), null, false);
        setMode(22);
        Intent intent = getIntent();
        initialPosition = intent.getIntExtra("fileNameString", 0);
        // The intent must carry this extra, because get_id is called on it at once.
        asset = (Pelvazo) intent.getParcelableExtra("EXTRA_PARCELABLE_KEY");
        setCurrentPelvazo(asset);
        // currentCount names the staged files in copyUriToFile and scopes the search in
        // onDataChanged. It must be set before any picker result arrives.
        currentCount = asset.get_id();
        bindAssetTitle(asset);
        // Runs last because it needs asset and initialPosition already set.
        onRefreshData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDataChanged() {
        try {
            // Re-runs the search for the asset table entry, limited to the current asset id.
            // Failures are dropped silently.
            runRemoteSearch(AssetContract.ASSETS_TABLE[1], true, currentCount, false);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onPostResume() {
        super.onPostResume();

        if (hasPendingFile) {
            try {
                File file = getExportFile();
                if (file != null && file.exists()) {
                    // Only an existing file is uploaded. A missing or null file gives a toast
                    // instead.
                    startUploadTask(file, getAsmda(), getSelectedAsset(), getSearchText(), getRequestCode(), null);
                } else showShortToast("File not found. Please make sure you have selected an image or a PDF file.");
            } catch (Exception ignored) {
            }
        }
        hasPendingFile = false;
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the staged file under "EXTRA_FILENAME"; File is Serializable, and a null value is
        // stored as null.
        outState.putSerializable("EXTRA_FILENAME", getExportFile());
    }

    @Override
    public final void onAttachmentChanged(boolean changed) {
        if (changed)
            onRefreshData();

        // The staged copy is deleted whether or not the attachment changed.
        File fileToDelete = getExportFile();
        if (fileToDelete != null && fileToDelete.exists())
            fileToDelete.delete();
    }

    private final class ActionModeCallback implements ActionMode.Callback {
        ActionModeCallback() {
        }

        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multiline, menu);
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            getWindow().setFlags(67108864, 67108864);
            try {
                // When the permission check throws, the menu is left as inflated and delete stays
                // visible.
                if (!getUserPermissionBoolean("can_delt_asmda"))
                    menu.findItem(R.id.action_delete).setVisible(false);
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // The mode is passed along so the delete flow can finish it.
                    confirmDelete(1, mode);
                    return true;
                case R.id.action_share_files:
                    shareFiles();
                    return true;
                default:
                    // Returning false leaves unhandled items to the system.
                    return false;
            }
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode) {
            // Clears the selection in both adapters so the next tap starts empty.
            assetListAdapter.clearSelection();
            if (pager != null) {
                TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
                AssetTabFragment fragment = (AssetTabFragment) adapter.getCurrentFragment();
                if (fragment != null) {
                    AssetListAdapter adapter1 = (AssetListAdapter) fragment.gridView.getAdapter();
                    adapter1.clearSelection();
                }
            }
            // Nulling the field lets onPendingChanged start a fresh action mode on the next
            // selection.
            actionMode = null;
            setActionMode(null);
        }
    }
}
