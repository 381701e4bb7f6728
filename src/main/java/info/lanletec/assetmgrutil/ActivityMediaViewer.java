/*
 * Shows an asset's photo attachments in a swipeable pager and lets the user rotate, crop, rename
 * and re-upload the photo on screen. onAssetSaved builds the pager, title, page listener and save
 * button from the Pelvazo passed in the launching intent, and it is run again after a refresh or
 * rename to rebuild them. Rotation and a finished crop both land in editedBitmap, which
 * getCurrentBitmap prefers over the page's own drawable, so edits stack until a page change clears
 * them. The floating button appears once an edit exists and uploads the edited bitmap as a saved
 * file.
 */
package info.lanletec.assetmgrutil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.assetmgr.AssetContract;

import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ActivityMediaViewer extends AssetBaseActivity
        implements AttachmentEditDialogFragment.AttachmentDialogListener {
    /**
     * Pending edit of the shown photo, where null means the page's own drawable is current. It is
     * set by a rotation or a finished crop, and cleared on a page change or a rebuild.
     */
    private Bitmap editedBitmap;
    /**
     * Angle of the last rotation step: -90 or 90 after a rotate, 0 after a reset.
     */
    private float rotation;
    /**
     * Image view of the page found by the last getCurrentBitmap call; rotation and crop results
     * are drawn into it.
     */
    private ImageView imageView3;
    /**
     * File handed to the crop screen, whose contents are read back when that screen returns.
     */
    private File imageFile;

    private AssetImagePagerAdapter adapter;
    private ViewPager viewPager;
    private FloatingActionButton fab;
    private Pelvazo pelvazo;
    /**
     * Kept so that the previous listener can be removed before onAssetSaved adds a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Static and given the activity so that the page listener can clear the pending edit; the fab
     * may not be found yet, hence the null check.
     */
    static void resetEditState(ActivityMediaViewer activity) {
        activity.rotation = 0.0f;
        activity.editedBitmap = null;
        if (activity.fab != null) {
            activity.fab.setVisibility(FloatingActionButton.GONE);
        }
    }

    /**
     * Finds the shown page's ImageView by the tag "image_" plus its position, e.g. "image_2" for
     * the third page, and remembers it in imageView3. Returns the pending edit if there is one,
     * else the bitmap of the view's drawable, and null when no view carries the tag.
     */
    private Bitmap getCurrentBitmap() {
        ViewPager vp = this.viewPager;
        int position = vp.getCurrentItem();
        ImageView imageView = null;
        if (vp != null) {
            try {
                imageView = vp.findViewWithTag("image_" + position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.imageView3 = imageView;
        if (imageView != null) {
            Bitmap editedBitmap = this.editedBitmap;
            if (editedBitmap == null) {
                // The cast expects the page to show a BitmapDrawable; any other drawable throws
                // here.
                return ((BitmapDrawable) this.imageView3.getDrawable()).getBitmap();
            }
            return editedBitmap;
        }
        return null;
    }

    /**
     * Hides the description view when the text is blank, so no empty row is left.
     */
    private static void showDescription(Asmda asmda, TextView textView) {
        if (!isBlankString(asmda.getAsmda_desc())) {
            textView.setVisibility(TextView.VISIBLE);
            textView.setText(unwrapString(asmda.getAsmda_desc()));
        } else {
            textView.setVisibility(TextView.GONE);
        }
    }

    @Override
    protected final void onDataReady() {
        try {
            if (getExportFile() != null) {
                // replace removes every ".jpg" in the name, not only a trailing one.
                String nameWithoutExtension = getExportFile().getName().replace(".jpg", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.rename_image));
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                TextView textView = new TextView(this);
                textView.setText("First image added is the one displayed first in asset listing. Rename this image to rank it as first. Please leave out the extension, it will be added upon save.");
                textView.setPadding(cardMarginSmall, cardMarginSmall, cardMarginSmall, cardMarginSmall);
                EditText input = new EditText(this);
                input.setText(nameWithoutExtension);
                input.setPadding(cardMarginSmall, cardMarginSmall, cardMarginSmall, cardMarginSmall);
                layout.addView(textView);
                layout.addView(input);
                builder.setView(layout);
                builder.setPositiveButton("OK", (DialogInterface.OnClickListener) (dialog, which) -> {
                    String name = input.getText().toString();
                    String trimmed = name.trim();
                    // The blank check runs on the trimmed text, but the task receives the text as
                    // typed.
                    if (!isBlankString(trimmed)) {
                        new RenameImageTask(name).execute();
                    } else {
                        showShortToast("A name is required...");
                    }
                });
                builder.setNegativeButton("Cancel", new DismissClickListener());
                builder.create().show();
            } else {
                showToast(Toast.LENGTH_SHORT, "Image not selected yet. Please select one first");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onActivityResultHook(int menuItemId) {
        try {
            if (getCurrentBitmap() != null) {
                if (this.rotation == 360.0f) {
                    this.rotation = 0.0f;
                }
                //mode 0 == rotate left
                if (menuItemId == 0) {
                    this.rotation = -90.0f;
                } else {
                    this.rotation = 90.0f;
                }
                Bitmap currentBitmap = getCurrentBitmap();
                Matrix matrix = new Matrix();
                matrix.postRotate(this.rotation);
                // Builds a new bitmap through the matrix. Width and height swap on a 90 degree
                // turn, so 800x600 becomes 600x800.
                this.editedBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, false);
                this.imageView3.setImageBitmap(this.editedBitmap);
                this.fab.setVisibility(FloatingActionButton.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onAssetSaved(int fileNameString) {
        try {
            bindAssetTitle(pelvazo);
            statsTitleView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            TextView description = (TextView) findViewById(R.id.textview_description_header);
            ArrayList<Asmda> asmdaLibrary = loadAttachments(pelvazo, "PHOTO");
            viewPager = findViewById(R.id.main_viewpager);
            adapter = new AssetImagePagerAdapter(this, asmdaLibrary, true);
            viewPager.setAdapter(adapter);
            // The counter is 1-based: an argument of 2 gives "3 of N", and -1 on a fresh pager
            // gives "1 of N".
            int index = 1 + ((fileNameString != -1) ? fileNameString : this.viewPager.getCurrentItem());
            statsTitleView.setText(statsTitleView.getText().toString() + ("\n" + index + " of " + this.adapter.getCount()));
            if (!isEmptyList(asmdaLibrary)) {
                if (fileNameString != -1) {
                    setSelectedTab(fileNameString);
                    this.viewPager.setCurrentItem(fileNameString, false);
                    Asmda asset = adapter.getAssetAt(fileNameString);
                    setCurrentMedia(asset);
                    showDescription(asset, description);
                } else {
                    Asmda asset = adapter.getAssetAt(0);
                    setCurrentMedia(asset);
                    showDescription(asset, description);
                }
                // A stored selected position above 0 moves the pager once more, this time with
                // animation.
                if (getSelectedPosition() > 0) {
                    this.viewPager.setCurrentItem(getSelectedPosition());
                }
            }
            // Without this removal, each rebuild would stack another listener and run the page
            // work several times.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                final ActivityMediaViewer activity = ActivityMediaViewer.this;
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public final void onPageSelected(int position) {
                    // Rebuilds the title from the asset name rather than appending to it, so the
                    // counter line is replaced on each swipe.
                    statsTitleView.setText(getAssetName(activity.pelvazo.get_id()) + "\n " + (position + 1) + " of " + adapter.getCount());
                    setSelectedTab(position);
                    Asmda asset = adapter.getAssetAt(position);
                    setCurrentMedia(asset);
                    showDescription(asset, description);
                    getSelectedPosition();
                    // Clears the rotation and the edited bitmap so that an edit made on one page
                    // is not saved against another.
                    resetEditState(activity);
                }

                @Override
                public final void onPageScrollStateChanged(int position) {
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            fab = findViewById(R.id.fab);
            fab.setImageResource(R.drawable.quantum_ic_edit_24);
            // Saves the edited bitmap to a file and uploads it as an edit of the current
            // attachment, carrying over that attachment's rank and description.
            fab.setOnClickListener(view -> {
                Asmda asset = getAsmda();
                setSelectedPosition2(asset.getAsmda_rank());
                setSearchQuery(asset.getAsmda_desc());
                setPendingFileName("com.assetmgr.EDIT");
                setPendingHeader("PHOTO");
                setExportFile(saveBitmapToFile(getEditedBitmap()));
                startUploadTask(getExportFile(), getAsmda(), getSelectedAsset(), getSearchText(), getRequestCode(), null);
            });
            // Every rebuild starts with no pending edit and with the save button hidden.
            rotation = 0;
            editedBitmap = null;
            if (null != fab) {
                fab.setVisibility(FloatingActionButton.GONE);
            }
            // Hint
            showHintDialog("DO_NOT_SHOW_AGAIN_IMAGE_ZOOM",
                    "Pinch image in and out, or double-tap to zoom. Use the buttons in the action bar for other features. Remember to save your changes to persist them.",
                    false, null, getString(R.string.button_text_ok));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onRefreshData() {
        // Reopens on the stored selected position rather than on the pager's current page.
        onAssetSaved(getSelectedPosition());
    }

    @Override
    protected final void onLoadComplete() {
        try {
            new SaveForCropTask(getCurrentBitmap()).execute();
        } catch (Exception ignored) {
        }
    }

    protected final Bitmap getEditedBitmap() {
        return editedBitmap;
    }

    private final class SaveForCropTask extends AsyncTask<Void, Integer, Boolean> {
        private final Bitmap bitmap;
        private ProgressDialog progressDialog;

        SaveForCropTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected final Boolean doInBackground(Void... args) {
            try {
                File file = findBackupFile(getHeaderText());
                exportFileLabel(AssetContract.ASSETS_TABLE[1]);
                if (file != null) {
                    imageFile = file;
                    // An existing file is reused without rewriting it unless there is a pending
                    // edit, which is written over it so the crop works on the edited bitmap.
                    if (!imageFile.exists() || editedBitmap != null) {
                        // Creates a temp file in the cache directory named after the target file
                        try {
                            // The handle to the temp file is not kept; the JPEG is written to
                            // imageFile itself.
                            File.createTempFile(Uri.parse(imageFile.getAbsolutePath()).getLastPathSegment(), null,
                                    getCacheDir());
                        } catch (IOException ignored) {
                        }
                        if (bitmap != null) {
                            try {
                                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
                                // Quality 100 is the highest JPEG quality, so the crop starts from
                                // the fullest image.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.flush();
                                outputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    return true;
                }
            } catch (Exception ignored) {
            }
            return false;
        }

        @Override
        protected final void onPostExecute(Boolean args) {
            if (args) {
                if (null != imageFile) {
                    Intent intent = new Intent(ActivityMediaViewer.this, ActivityCropImage.class);
                    intent.setData(Uri.fromFile(imageFile));
                    intent.putExtra("EXTRA_IMAGE_PATH", imageFile.getPath());
                    // 1020 is the request code that onActivityResult checks for the crop result.
                    startActivityForResult(intent, 1020);
                }
            } else {
                showToast(Toast.LENGTH_SHORT, "Could not load image for crop, try again...");
            }
            progressDialog.dismiss();
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityMediaViewer.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }

    private final class RenameImageTask extends AsyncTask<Void, Integer, Boolean> {
        private ProgressDialog progressDialog;
        private String newName;

        RenameImageTask(String name) {
            newName = name;
        }

        @Override
        protected final Boolean doInBackground(Void... args) {
            try {
                File file = getExportFile();
                String newName = this.newName + ".jpg";
                if (file != null) {
                    String parentPath = file.getParent();
                    File newFile = new File(parentPath, newName);
                    // Checks that the parent and the file exist before renaming; renameTo reports
                    // failure by returning false rather than by throwing.
                    boolean success = file.getParentFile().exists() && file.exists() && file.renameTo(newFile);
                    if (success) {
                        File backupDir = new File(parentPath);
                        if (backupDir.exists()) {
                            int position = 0;
                            File[] assets = backupDir.listFiles();
                            for (File asset : assets) {
                                if (asset.getName().equals(newName)) {
                                    setSelectedTab(position);
                                    break;
                                }
                                position++;
                            }
                        }
                    }
                    return success;
                }
            } catch (Exception ignored) {
            }
            return false;
        }

        @Override
        protected final void onPostExecute(Boolean args) {
            if (args) {
                showToast(Toast.LENGTH_SHORT, "Image saved");
                // Rebuilds the pager on the selected tab so that the renamed photo is shown.
                onAssetSaved(getSelectedPosition());
            } else {
                showToast(Toast.LENGTH_SHORT, "Could not rename image, please try again...");
            }
            progressDialog.dismiss();
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityMediaViewer.this);
            progressDialog.setMessage("Working...");
            progressDialog.show();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        setMode(10);
        setPendingHeader("PHOTO"); // the viewer's media are photos: an edit of one's details keeps that type
        setupToolbar("", null, false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.grey));
        Intent intent = getIntent();
        // parseInt throws if the extra is missing or is not a number.
        selectedId = Integer.parseInt(intent.getStringExtra("com.assetmgr.ASSET_ID"));
        int selectedTab = intent.getIntExtra("fileNameString", -1);
        pelvazo = intent.getParcelableExtra("EXTRA_PARCELABLE_KEY");
        setCurrentPelvazo(pelvazo);
        currentCount = pelvazo.get_id();
        findContainer();
        onAssetSaved(selectedTab);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_viewer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        try {
            MenuItem overflow = menu.findItem(R.id.action_overflow);
            overflow.setVisible(false);
            if (!getUserPermissionBoolean("can_wrte_pelvazo") || !getUserPermissionBoolean("can_wrte_asmda")) {
                MenuItem mi = menu.findItem(R.id.action_backup3);
                mi.setVisible(false);
                MenuItem mi2 = menu.findItem(R.id.action_backup2);
                mi2.setVisible(false);
                MenuItem mi3 = menu.findItem(R.id.action_backup1);
                mi3.setVisible(false);
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // 1020: crop request started by SaveForCropTask
        if (requestCode == 1020) {
            if (data.getStringExtra("EXTRA_IMAGE_PATH") == null) {
                showToast(Toast.LENGTH_SHORT, "Data not returned, try cropping again...");
                return;
            }
            Bitmap resultBitmap = imageFile != null ? BitmapFactory.decodeFile(imageFile.getPath()) : null;
            if (resultBitmap != null) {
                editedBitmap = resultBitmap;
                if (imageView3 != null) {
                    imageView3.setImageBitmap(editedBitmap);
                }
                fab.setVisibility(FloatingActionButton.VISIBLE);
            }
        }
        // Every OK result, including the crop, is also passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void onDataChanged() {
        onRefreshData();
    }

    @Override
    public final void onAttachmentChanged(boolean hasPendingEdit) {
        if (hasPendingEdit) {
            setPendingFileName("com.assetmgr.EDIT");
            setPendingHeader("PHOTO");
            startUploadTask(getExportFile(), getAsmda(), getSelectedAsset(), getSearchText(), getRequestCode(), null);
        } else {
            File fileDir = getExportFile();
            if (fileDir != null) {
                if (fileDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    fileDir.delete();
                }
            }
        }
    }
}
