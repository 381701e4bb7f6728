/*
 * Drives an asset's media screens end to end: the media list with its photo grid, adding a photo
 * by gallery pick or camera capture, and the viewer's turn, crop, description and share actions,
 * plus sharing a selection from the list. openMediaList signs in, stores an asset with id 1 and
 * opens ActivityAssetMediaList through the asset's click listener. Activity results are then
 * delivered while the controller has the list paused and stopped. Checks compare local attachRepo
 * records with the files the server serves under /media.example/ and with bytes read back through
 * the app's FileProvider. Static helpers register handling apps, write a test JPEG and click list
 * items by text.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pelvazo.store.PelvazoDao;

/** An asset's media: the list, adding a photo, viewing, editing and sharing it, against the stand-in server. */
public class MediaJobTest extends ServerJobTestBase {
    /**
     * Kept so tests can move the media list through pause, stop, restart and resume around
     * activity results, and can rebuild it.
     */
    private ActivityController<ActivityAssetMediaList> controller;
    /**
     * The current media list activity; replaced when a test rebuilds the list.
     */
    ActivityAssetMediaList media;

    /** Signs in, stores an asset and opens its media list as the asset's photo row does. */
    void openMediaList() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        Pelvazo asset = new Pelvazo();
        asset.set_id(1);
        asset.setPelvazo_name("Drill");
        new PelvazoDao(home).insert(asset);
        // The listener is built with position 0 and clicked with a null view; the intent it starts
        // opens the media list.
        new PositionedAssetClickListener(home, asset, 0).onClick(null);
        // Built through a controller rather than AppDriver.start so later steps can drive its
        // lifecycle.
        controller = Robolectric.buildActivity(ActivityAssetMediaList.class, AppDriver.nextStarted(home)).setup();
        media = controller.get();
        AppDriver.waitUntil(() -> true);
    }

    /** The Photos tab's add button, "Pick a picture", and the gallery handing back a photo. */
    File addPhotoFromGallery() throws Exception {
        media.findViewById(R.id.assetAddFab).performClick();
        AlertDialog menu = (AlertDialog) AppDriver.dialog();
        handles(Intent.ACTION_PICK, "image/*");
        choose(menu, media.getString(R.string.media_furPicture_menu));
        Intent pick = AppDriver.nextStarted(media);
        // The gallery's reply is a 40 by 30 JPEG written to the cache dir.
        File photo = jpeg(media, 40, 30);
        // the grid shows the asset's photos and a trailing placeholder
        int shown = media.attachRepo.query("asmda_recc = 1").size() + 2;
        // The result is delivered while the list is stopped, then the list is restarted and
        // resumed, as when coming back from the gallery app.
        controller.pause().stop();
        shadowOf(media).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.restart().resume();
        AppDriver.waitUntil(() -> photoGrid().getCount() == shown);
        return photo;
    }

    GridView photoGrid() {
        // Page 0 of the pager holds the Photos tab, and its asset_grid_view is the grid of photos.
        return (GridView) media.pager.getChildAt(0).findViewById(R.id.asset_grid_view);
    }

    @Test
    public void photoPickedFromTheGalleryIsUploadedSyncedBackAndListed() throws Exception {
        openMediaList();
        File photo = addPhotoFromGallery();
        // The record is typed PHOTO, it is the grid's first item, and the server's file holds the
        // same bytes as the picked JPEG.
        Asmda stored = firstPhoto(media);
        assertEquals("PHOTO", stored.getAsmda_type());
        assertEquals(stored.get_id(), ((Asmda) photoGrid().getItemAtPosition(0)).get_id());
        try (InputStream in = serverFile(stored)) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void photoTakenWithTheCameraIsUploadedSyncedBackAndListed() throws Exception {
        openMediaList();
        // Camera permission is granted up front so choosing takePicture goes straight to the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        media.findViewById(R.id.assetAddFab).performClick();
        // Registered without a MIME type, since the capture intent carries none.
        handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        choose((AlertDialog) AppDriver.dialog(), media.getString(R.string.media_takePicture_menu));
        Intent capture = AppDriver.nextStarted(media);
        // takePhoto writes the JPEG to the intent's EXTRA_OUTPUT Uri, so the result can come back
        // with null data.
        File photo = takePhoto(media, capture);
        controller.pause().stop();
        shadowOf(media).receiveResult(capture, Activity.RESULT_OK, null);
        controller.restart().resume();
        // One photo plus the placeholder.
        AppDriver.waitUntil(() -> photoGrid().getCount() == 2);
        Asmda stored = firstPhoto(media);
        assertEquals("PHOTO", stored.getAsmda_type());
        try (InputStream in = serverFile(stored)) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** The media menu of the first photo (a tap on it in the grid). */
    private AlertDialog photoMenu() throws Exception {
        // Clicking the grid's first child opens the media menu dialog for that photo.
        photoGrid().getChildAt(0).performClick();
        return (AlertDialog) AppDriver.dialog();
    }

    /** "View" in the first photo's media menu; waits for the photo to show. */
    private ActivityMediaViewer openViewer() throws Exception {
        choose(photoMenu(), media.getString(R.string.media_viewMedia_menu));
        ActivityMediaViewer viewer = AppDriver.start(ActivityMediaViewer.class, AppDriver.nextStarted(media));
        // shown returns a 1 by 1 bitmap until a bitmap drawable is set, so a width of 40 is
        // reached only once the picked photo is displayed.
        AppDriver.waitUntil(() -> shown(viewer).getWidth() == 40); // the photo, downloaded
        return viewer;
    }

    /** The bitmap the viewer shows (its placeholder until the photo is loaded). */
    static Bitmap shown(ActivityMediaViewer viewer) {
        android.graphics.drawable.Drawable d = ((ImageView) viewer.findViewById(R.id.passImageView)).getDrawable();
        // A drawable that is not a BitmapDrawable, or no drawable, yields a new 1 by 1 bitmap, so
        // callers can read a size without a null check.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /** The asset's first media record in the local database. */
    static Asmda firstPhoto(AssetBaseActivity a) {
        // The query's checked exception, or an empty result at get(0), becomes an AssertionError,
        // so this can be called inside waitUntil lambdas.
        try {
            return (Asmda) a.attachRepo.query("asmda_recc = 1").get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private InputStream serverFile(Asmda stored) throws Exception {
        // Opens the file named by asmda_file from the server on the driver's port, under the
        // /media.example/ path.
        return new URL("http://127.0.0.1:" + driver.server.port() + "/media.example/" + stored.getAsmda_file()).openStream();
    }

    private Bitmap serverImage(Asmda stored) throws Exception {
        try (InputStream in = serverFile(stored)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void photoTurnedInTheViewerIsSavedToTheServer() throws Exception {
        openMediaList();
        addPhotoFromGallery();
        Asmda photo = firstPhoto(media);
        ActivityMediaViewer viewer = openViewer();
        // action_backup2 turns the photo and shows the fab; tapping the fab saves it under a new
        // file name, which the wait watches for.
        shadowOf(viewer).clickMenuItem(R.id.action_backup2);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fab).getVisibility());
        viewer.findViewById(R.id.fab).performClick();
        AppDriver.waitUntil(() -> !photo.getAsmda_file().equals(firstPhoto(viewer).getAsmda_file()));
        Bitmap turned = serverImage(firstPhoto(viewer));
        // The 40 by 30 photo comes back from the server 30 wide and 40 high.
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void croppedPhotoIsWrittenBackAndShown() throws Exception {
        openMediaList();
        addPhotoFromGallery();
        ActivityMediaViewer viewer = openViewer();
        // action_backup3 starts ActivityCropImage; after rotating right and pressing done, its
        // result is passed back to the viewer by hand.
        shadowOf(viewer).clickMenuItem(R.id.action_backup3);
        Intent cropping = AppDriver.nextStarted(viewer);
        ActivityCropImage crop = AppDriver.start(ActivityCropImage.class, cropping);
        crop.findViewById(R.id.buttonRotateCropRight).performClick();
        crop.findViewById(R.id.buttonDoneCrop).performClick();
        AppDriver.waitUntil(crop::isFinishing);
        shadowOf(viewer).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.fab).getVisibility());
        Bitmap shown = shown(viewer);
        // turned in the cropper, written back to the file and shown in the viewer
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void mediaDetailsShowAndDescriptionsEditedInAFreshlyOpenedListAndInTheViewerAreSaved() throws Exception {
        openMediaList();
        addPhotoFromGallery();
        addPhotoFromGallery();
        // the list opened anew, as after leaving it: no file staged
        controller = Robolectric.buildActivity(ActivityAssetMediaList.class, media.getIntent()).setup();
        media = controller.get();
        // The rebuilt list sets up its pager asynchronously, so the wait checks for a pager child
        // before reading the grid: two photos plus the placeholder make 3.
        AppDriver.waitUntil(() -> media.pager != null && media.pager.getChildCount() > 0 && photoGrid().getCount() == 3);
        Asmda front = (Asmda) photoGrid().getItemAtPosition(0);
        choose(photoMenu(), media.getString(R.string.media_mediaDetails_menu));
        AlertDialog details = (AlertDialog) AppDriver.dialog();
        // The details dialog shows the record's type as Photo in item_value; the negative button
        // closes it.
        assertEquals("Photo", ((TextView) details.findViewById(R.id.item_value)).getText().toString());
        details.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        choose(photoMenu(), media.getString(R.string.media_editMedia_menu));
        AlertDialog edit = (AlertDialog) AppDriver.dialog();
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // a blank description is refused and the dialog stays
        assertEquals("Description is required", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        // firstEditText walks the dialog's view tree to reach its description box.
        firstEditText(edit.getWindow().getDecorView()).setText("Front view");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> !edit.isShowing());
        // saved on the server and synced back
        assertEquals("Front view", ((Asmda) media.attachRepo.findById(front.get_id()).get(0)).getAsmda_desc());

        ActivityMediaViewer viewer = openViewer();
        ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.main_viewpager)).setCurrentItem(1); // swiped to the other photo
        Asmda shown = viewer.getAsmda();
        // In the viewer, menu_item_play_audio opens the description dialog for that record.
        shadowOf(viewer).clickMenuItem(R.id.menu_item_play_audio);
        AlertDialog viewerEdit = (AlertDialog) AppDriver.dialog();
        firstEditText(viewerEdit.getWindow().getDecorView()).setText("Side view");
        viewerEdit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> !viewerEdit.isShowing());
        Asmda saved = (Asmda) viewer.attachRepo.findById(shown.get_id()).get(0);
        assertEquals("Side view", saved.getAsmda_desc());
        assertEquals("PHOTO", saved.getAsmda_type());
        // Both descriptions appear in the server's media list after the edits.
        String onServer = call("assets/media/list", "");
        assertTrue(onServer.contains("Front view") && onServer.contains("Side view"));
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, else the first found
     * among its children in order; null when there is none. A view that is not a ViewGroup ends
     * the loop at once.
     */
    static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void photoSharedFromTheViewerGoesOutThroughTheFileProvider() throws Exception {
        openMediaList();
        File photo = addPhotoFromGallery();
        ActivityMediaViewer viewer = openViewer();
        // One photo gives exactly one stream Uri.
        java.util.ArrayList<Uri> streams = share(viewer, "Share only this image...");
        assertEquals(1, streams.size());
        assertSharedThroughTheProvider(viewer, streams.get(0), photo);
    }

    @Test
    public void allPhotosOfTheAssetAreSharedInOneIntent() throws Exception {
        openMediaList();
        addPhotoFromGallery();
        File photo = addPhotoFromGallery();
        ActivityMediaViewer viewer = openViewer();
        java.util.ArrayList<Uri> streams = share(viewer, "Share all images for this asset");
        // Two photos give two different Uris. Each is compared with the last picked file, which
        // works because both picks wrote the same picked.jpg content.
        assertEquals(2, streams.size());
        assertTrue(!streams.get(0).equals(streams.get(1)));
        for (Uri stream : streams) {
            assertSharedThroughTheProvider(viewer, stream, photo);
        }
    }

    @Test
    public void onlyThePhotoSelectedInTheListIsShared() throws Exception {
        openMediaList();
        addPhotoFromGallery();
        File photo = addPhotoFromGallery();
        // The long click on item 1 selects it; action_share_files starts a chooser whose
        // EXTRA_INTENT holds the send intent.
        Asmda selected = (Asmda) photoGrid().getItemAtPosition(1);
        photoGrid().getChildAt(1).performLongClick();
        media.findViewById(R.id.action_share_files).performClick();
        Intent send = AppDriver.nextStarted(media).getParcelableExtra(Intent.EXTRA_INTENT);
        java.util.ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The copy's path holds _1_ followed by the record's id and an underscore, which ties it
        // to the selected record.
        assertTrue(streams.get(0).getPath().contains("_1_" + selected.get_id() + "_")); // the copy of that record's file
        assertSharedThroughTheProvider(media, streams.get(0), photo);
    }

    /** "Share" in the viewer's share popup, then the given choice; returns the content Uris of the send intent. */
    private java.util.ArrayList<Uri> share(ActivityMediaViewer viewer, String choice) throws Exception {
        // rest_settings_menu_rest opens a popup window whose content is a ListView, fetched as the
        // application's latest popup.
        shadowOf(viewer).clickMenuItem(R.id.rest_settings_menu_rest);
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        choose(popup, "Share");
        choose((AlertDialog) AppDriver.dialog(), choice);
        // The viewer starts a chooser; the send intent inside it lists the Uris in EXTRA_STREAM.
        Intent chooser = AppDriver.nextStarted(viewer);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /** The Uri is the app's FileProvider's, and the receiving app reads the photo through it. */
    private void assertSharedThroughTheProvider(Activity a, Uri stream, File photo) throws Exception {
        // The authority must be the package name plus .fileprovider, and reading through the
        // activity's content resolver must give the original bytes.
        assertEquals(media.getPackageName() + ".fileprovider", stream.getAuthority());
        try (InputStream in = a.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** Installs an app whose activity takes the action, as a gallery or camera app would. */
    static void handles(String action, String type) throws Exception {
        // The activity name is built from the action with dots replaced, so each action gets its
        // own activity under com.example.media.
        ComponentName app = new ComponentName("com.example.media", "com.example.media." + action.replace('.', '_'));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // CATEGORY_DEFAULT lets implicit intents resolve to the activity; the data type is added
        // only when one is given.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The camera app: writes a photo where the capture intent asks; returns a copy of it. */
    static File takePhoto(Activity a, Intent capture) throws Exception {
        File photo = jpeg(a, 40, 30);
        // The capture intent's EXTRA_OUTPUT Uri is written through the content resolver, and the
        // returned file keeps the same bytes to compare against.
        try (java.io.OutputStream out = a.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(photo.toPath()));
        }
        return photo;
    }

    /** Clicks the item with the given text in a list dialog. */
    static void choose(AlertDialog d, String item) {
        choose(d.getListView(), item);
    }

    /**
     * Items match on toString, and only the first match is clicked; no match throws an
     * AssertionError naming the item.
     */
    static void choose(ListView list, String item) {
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    static File jpeg(Activity a, int w, int h) throws Exception {
        // The file is always picked.jpg in the cache dir, so each call overwrites the last one.
        File f = new File(a.getCacheDir(), "picked.jpg");
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Every image is one solid colour saved at quality 90, so calls of the same size give the
        // same bytes, which the share tests rely on.
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
