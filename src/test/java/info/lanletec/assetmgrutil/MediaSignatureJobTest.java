/*
 * Drives the asset and maintenance forms in Robolectric against the local server that the base
 * class starts. It checks that a captured photo and a drawn signature each end up as a field
 * value, a saved record and an uploaded image, and that deleting a media item removes it both
 * locally and on the server. Each scenario signs in and syncs, fills the media fields, selects
 * action_help and waits for the form to finish, and only then checks the database, the staged file
 * and the server copy.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import app.assetmgr.DateFormats;
import db.asmtl.AsmtlDao;
import info.lanletec.dbutils.asmtl.vo.Asmtl;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import pelvazo.store.PelvazoDao;

/** A signature drawn into an asset's or a maintenance record's signature field, a photo taken into an asset's image field, and media deleted from the media list, against the stand-in server. */
public class MediaSignatureJobTest extends ServerJobTestBase {
    /** The media tests' steps, on this test's server. */
    private final MediaJobTest media = new MediaJobTest();

    /**
     * JUnit 4 runs the superclass's startServer first, so driver is already set when it is handed
     * to the media steps, which then reach the same server.
     */
    @Before
    public void shareTheServer() {
        media.driver = driver;
    }

    /** Draws a stroke across the view as a finger would. */
    private static void stroke(View pad) {
        // All three events share one down time, so they form a single gesture, with event times 10
        // ms apart.
        long t = SystemClock.uptimeMillis();
        // Starts 5 px in from the top-left corner. The last argument is the meta state, none here.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Passes through the centre: on a pad 200 wide and 100 high that is (100, 50).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, pad.getWidth() / 2f, pad.getHeight() / 2f, 0));
        // Lifts 5 px inside the far corner, so every point stays within the view and the stroke
        // spans nearly the whole pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, pad.getWidth() - 5, pad.getHeight() - 5, 0));
    }

    /**
     * Depth-first search that checks the view itself before its children in order, and returns the
     * first match or null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof test ends the loop at once for leaf views, so only view groups are
        // descended.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Asset fields of the given codes and types (in pairs), then the home screen's add-asset menu: the new-asset form, named. */
    private ActivityController<ActivityAssetDetails> newAssetForm(String name, String... codesAndTypes) throws Exception {
        // Codes and types come in pairs, so i steps by 2. An odd count would throw on
        // codesAndTypes[i + 1].
        for (int i = 0; i < codesAndTypes.length; i += 2) {
            String code = codesAndTypes[i], type = codesAndTypes[i + 1];
            // Each pair's index gives its _id and rank: the pairs (ext1, Image), (ext0, Signature)
            // become ids 1 and 2, ranked 1 and 2.
            call("fields/update", ""
                    + "&forWhich=asset&fields=" + URLEncoder.encode("{\"_id\":" + (i / 2 + 1) + ",\"asfld_tabl\":\"pelvazo\",\"asfld_code\":\"" + code
                    + "\",\"asfld_name\":\"Extra\",\"asfld_iuse\":\"Y\",\"asfld_chgn\":\"Y\",\"asfld_nnam\":\"" + type
                    + "\",\"asfld_type\":\"" + type + "\",\"asfld_vlst\":\"\",\"asfld_rank\":\"" + (i / 2 + 1) + "\"}", "UTF-8"));
        }
        // Fields are set on the server before sign-in, so the sync brings them into the form.
        ActivityMainn home = AppDriver.signInAndSync();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_asset_add_general));
        // Item 0 of the chooser that the add-asset menu opens is the one that leads to the
        // new-asset form.
        shadowOf((AlertDialog) AppDriver.dialog()).clickOnItem(0);
        // Robolectric only records the started intent, so the form is built from it here.
        ActivityController<ActivityAssetDetails> form = Robolectric.buildActivity(ActivityAssetDetails.class, AppDriver.nextStarted(home)).setup();
        ((EditText) form.get().findViewById(R.id.pelvazo_name)).setText(name);
        return form;
    }

    /** Waits until the field shows its image's file name. */
    private static void showsFile(ActivityAssetDetails form, String code) throws InterruptedException {
        // Value fields carry the tag value_ plus the field code.
        EditText value = (EditText) form.getWindow().getDecorView().findViewWithTag("value_" + code);
        // Polls, since the name may appear only after the tap has returned.
        AppDriver.waitUntil(() -> (code + ".jpg").equals(value.getText().toString()));
    }

    /** The saved asset holds the field's file name, the server the image, this wide, and the staged file is gone. */
    private void savedAndUploaded(ActivityAssetDetails form, String type, String code, int width) throws Exception {
        // The staged copy under Photos/<type>/ must be gone once the upload is done.
        assertFalse(new File(form.getExternalFilesDir("Photos"), type + "/" + code + ".jpg").exists());
        Pelvazo saved = (Pelvazo) new PelvazoDao(form).getAll().get(0);
        // Reads the field by its code through Gson's JSON tree, so any field code works without a
        // getter per code.
        assertEquals(code + ".jpg", new Gson().toJsonTree(saved).getAsJsonObject().get(code).getAsString());
        try (InputStream in = new URL("http://127.0.0.1:" + driver.server.port() + "/media.example/" + code + ".jpg").openStream()) {
            assertEquals(width, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void photoAndSignatureInOneAssetFormAreEachSavedToTheirOwnFileAndUploaded() throws Exception {
        ActivityController<ActivityAssetDetails> controller = newAssetForm("Boiler", "pelvazo_ext1", "Image", "pelvazo_ext0", "Signature");
        ActivityAssetDetails form = controller.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MediaJobTest.handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        form.getWindow().getDecorView().findViewWithTag("image_pelvazo_ext1").performClick();
        MediaJobTest.choose((AlertDialog) AppDriver.dialog(), form.getString(R.string.option_take_a_field_picture));
        Intent capture = AppDriver.nextStarted(form);
        MediaJobTest.takePhoto(form, capture);
        // Pausing and stopping before the result, then restarting and resuming, mirrors the form
        // being covered by the camera app.
        controller.pause().stop();
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        controller.restart().resume();
        showsFile(form, "pelvazo_ext1");
        form.getWindow().getDecorView().findViewWithTag("image_pelvazo_ext0").performClick();
        AlertDialog sign = (AlertDialog) AppDriver.dialog();
        DrawingView pad = find(sign.getWindow().getDecorView(), DrawingView.class);
        stroke(pad);
        // OK on the signature dialog is what stores the drawing into the field.
        sign.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        showsFile(form, "pelvazo_ext0");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(form::isFinishing);
        savedAndUploaded(form, "Image", "pelvazo_ext1", 40);
        // The uploaded signature is as wide as the pad it was drawn on.
        savedAndUploaded(form, "Signature", "pelvazo_ext0", pad.getWidth());
    }

    @Test
    public void signatureDrawnIntoAMaintenanceFieldIsSavedAndUploaded() throws Exception {
        seedDrillWithMaintenanceField("Signed off by", "Signature");
        ActivityAsmtlDetails form = MaintenanceJobTest.newForm(AppDriver.signInAndSync(), new ActivityAsmtlList[1]);
        MaintenanceJobTest.pick(form.findViewById(R.id.maintainAssetText), "Dri", 0);
        ((EditText) form.findViewById(R.id.dateText)).setText(DateFormats.longDayDateFormat.format(new Date()));
        ((EditText) form.findViewById(R.id.timeText)).setText("14:05");
        // Custom fields sit inside formWrapper and are found there by their tags.
        form.findViewById(R.id.formWrapper).findViewWithTag("image_asmtl_ext0").performClick();
        AlertDialog sign = (AlertDialog) AppDriver.dialog();
        DrawingView pad = find(sign.getWindow().getDecorView(), DrawingView.class);
        stroke(pad);
        sign.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditText value = (EditText) form.findViewById(R.id.formWrapper).findViewWithTag("value_asmtl_ext0");
        // Polls until the signature's file name is shown, as with the asset form.
        AppDriver.waitUntil(() -> "asmtl_ext0.jpg".equals(value.getText().toString()));
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        AppDriver.waitUntil(form::isFinishing);
        assertEquals("asmtl_ext0.jpg", ((Asmtl) new AsmtlDao(form).getAll().get(0)).getAsmtl_ext0());
        // Polls the server's media path until the upload is there.
        assertFalse(new File(form.getExternalFilesDir("Photos"), "Signature/asmtl_ext0.jpg").exists()); // the staged file, cleared
        try (InputStream in = new URL("http://127.0.0.1:" + driver.server.port() + "/media.example/asmtl_ext0.jpg").openStream()) {
            assertEquals(pad.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void selectedMediaAreDeletedLocallyAndOnTheServer() throws Exception {
        media.openMediaList();
        media.addPhotoFromGallery();
        // Asserts the server lists the item before the delete, so the empty list at the end shows
        // the delete reached the server.
        assertTrue(call("assets/media/list", "").contains("\"items\":[{"));
        // Long-pressing the first tile selects it for the delete action.
        media.photoGrid().getChildAt(0).performLongClick();
        media.media.findViewById(R.id.action_delete).performClick();
        ((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> "Delete was successful...".equals(ShadowToast.getTextOfLatestToast()));
        // No local row with asmda_recc = 1 remains.
        assertTrue(media.media.attachRepo.query("asmda_recc = 1").isEmpty());
        assertTrue(call("assets/media/list", "").contains("\"items\":[]"));
    }
}
