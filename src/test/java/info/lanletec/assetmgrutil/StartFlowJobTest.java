/*
 * Walks the app's start paths: the EULA on a first launch, sign-in and its refusals, the
 * forgot-password dialog, the first sync that copies one row of each entity from the server, and
 * the PIN asked at launch. The helpers share one way of working with dialogs: fields gathers a
 * dialog's text fields in layout order, press clicks a button and then runs what has been posted
 * to the main looper, and alert waits for an answer dialog that is not a progress dialog. message
 * reads the text of such an answer, and volleyThreads counts the network dispatcher threads so a
 * test can wait for them to finish.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import api.client.ClientApi;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launcher, EULA, sign-in, forgot password, first sync, PIN and the account's password. */
public class StartFlowJobTest extends ServerJobTestBase {

    /** The text fields of a dialog built in code, in the order they were added. */
    static List<EditText> fields(View v, List<EditText> into) {
        // Depth-first and in child order, so the indexes the tests use (0, 1, 2) follow the layout
        // order; an EditText is not a ViewGroup, so the walk stops there.
        if (v instanceof EditText) {
            into.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                fields(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    static List<EditText> fields(Dialog dialog) {
        // Starting at the window's decor view takes in every field of the dialog, wherever the
        // dialog put it.
        return fields(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Runs the tasks the click posted to the main looper, so their effects are in place before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert showing last, once a reply has replaced the progress dialog. */
    static Dialog alert() throws InterruptedException {
        // ProgressDialog is itself an AlertDialog, so without the last check this would accept a
        // progress dialog that is still waiting for the server's reply.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** The live dispatcher threads of Volley request queues. */
    static long volleyThreads() {
        // The Volley dispatcher threads are Thread subclasses in the com.android.volley package,
        // so a match on the class name finds them without a handle on any request queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    static String message(Dialog dialog) {
        // Reads the standard android.R.id.message view, the text an AlertDialog shows as its
        // message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheEulaAndALaterOneGoesStraightHome() throws Exception {
        // A null second argument starts the launcher without a prepared intent.
        ActivityFirstTimeInstall launcher = AppDriver.start(ActivityFirstTimeInstall.class, null);
        TextView eula = launcher.findViewById(R.id.eula_message);
        assertTrue(eula.getText().toString().contains(launcher.getString(R.string.eula_msg)));
        launcher.findViewById(R.id.accept_eula).performClick();
        // Accepting the EULA brings up a confirmation, and only its positive button leads on to
        // the authenticator.
        press(AppDriver.dialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(ActivityAuthenticator.class.getName(), AppDriver.nextStarted(launcher).getComponent().getClassName());

        AppDriver.signInAndSync();
        // After a sign-in the same launcher skips the EULA and starts ActivityMainn at once.
        ActivityFirstTimeInstall later = AppDriver.start(ActivityFirstTimeInstall.class, null);
        assertEquals(ActivityMainn.class.getName(), AppDriver.nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void signInStoresTheSessionAndOpensTheSplash() throws Exception {
        // The count before sign-in is the baseline, so threads that earlier work left behind don't
        // keep the wait below from ending.
        long dispatchers = volleyThreads();
        ActivityAuthenticator auth = AppDriver.signInScreen(AppDriver.PASSWORD);

        assertEquals(ActivitySplashScreen.class.getName(), AppDriver.nextStarted(auth).getComponent().getClassName());
        // Waits until no more dispatcher threads are alive than before sign-in, so the sign-in's
        // request queue has stopped.
        AppDriver.waitUntil(() -> volleyThreads() <= dispatchers);
        assertTrue(auth.session.isAuthTokenValid());
        assertEquals(AppDriver.EMAIL, auth.session.getUserEmail());
    }

    @Test
    public void signInRefusesEmptyFieldsAWrongPasswordAndNoNetwork() throws Exception {
        // An empty password is refused with a toast, so no alert from the server is expected.
        ActivityAuthenticator auth = AppDriver.signInScreen("");
        assertEquals(auth.getString(R.string.mgr_error_logindetails), ShadowToast.getTextOfLatestToast());

        AppDriver.signInScreen("wrong");
        // A wrong password reaches the server, and its reply text is shown in an alert.
        assertEquals("Invalid email address or password.", message(alert()));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the sign-in is refused with the no-network toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        auth = AppDriver.signInScreen(AppDriver.PASSWORD);
        assertEquals(auth.getString(R.string.DISPATCH_NO_NETWORK), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSendsTheRequestAndShowsTheServersAnswer() throws Exception {
        ActivityAuthenticator auth = AppDriver.start(ActivityAuthenticator.class, null);
        auth.findViewById(R.id.authPasswordButton).performClick();
        Dialog reset = AppDriver.dialog();
        press(reset, Dialog.BUTTON_POSITIVE);
        // An empty email is refused with a toast before any request is made.
        assertEquals("Email address is required", ShadowToast.getTextOfLatestToast());

        fields(reset).get(0).setText("nobody@example.com");
        press(reset, Dialog.BUTTON_POSITIVE);
        // An unknown address brings the server's message as a toast, and the dialog stays open so
        // the user can try again.
        AppDriver.waitUntil(() -> "No account uses that email address.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(reset.isShowing());

        fields(reset).get(0).setText(AppDriver.EMAIL);
        press(reset, Dialog.BUTTON_POSITIVE);
        // A known address closes the dialog, and then the server's confirmation is shown in an
        // alert.
        AppDriver.waitUntil(() -> !reset.isShowing());
        assertEquals("A password reset link has been sent to " + AppDriver.EMAIL + ".", message(alert()));
    }

    @Test
    public void theFirstSyncPullsEveryEntityIntoTheLocalDatabase() throws Exception {
        String token = HomeJobTest.token();
        ClientApi.ClientEndpoints api = HomeJobTest.api();
        String uid = "c-0001";
        // Each entity gets one row through its own insert endpoint, all posted under the same uid
        // "c-0001", with _id 0 and a cltc field of 0.
        HomeJobTest.post(api.assets().insert(uid), token, "assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\",\"pelvazo_cltc\":0}");
        HomeJobTest.post(api.categories().insert(uid), token, "categories", "{\"_id\":0,\"ascat_name\":\"Tools\",\"ascat_cltc\":0}");
        HomeJobTest.post(api.locations().insert(uid), token, "locations", "{\"_id\":0,\"asloc_name\":\"Depot\",\"asloc_cltc\":0}");
        HomeJobTest.post(api.statuses().insert(uid), token, "statuses", "{\"_id\":0,\"assta_name\":\"Ready\",\"assta_cltc\":0}");
        HomeJobTest.post(api.maintenance().insert(uid), token, "maintenance", "{\"_id\":0,\"asmtl_desc\":\"Oiled\",\"asmtl_cltc\":0}");
        HomeJobTest.post(api.lists().insert(uid), token, "lists", "{\"_id\":0,\"aslst_name\":\"Loans\",\"aslst_cltc\":0}");
        HomeJobTest.post(api.audits().insert(uid), token, "audits", "{\"_id\":0,\"asauh_name\":\"Count\",\"asauh_cltc\":0}");
        HomeJobTest.post(api.notifications().insert(uid), token, "notifications", "{\"_id\":0,\"synot_subj\":\"Hello\",\"synot_cltc\":0}");

        ActivityAuthenticator auth = AppDriver.signInScreen(AppDriver.PASSWORD);
        ActivitySplashScreen splash = AppDriver.start(ActivitySplashScreen.class, AppDriver.nextStarted(auth));
        AlertDialog choice = (AlertDialog) AppDriver.dialog();
        // The sync choice offers no negative button, so the positive button is the only way on.
        assertEquals(View.GONE, choice.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        press(choice, Dialog.BUTTON_POSITIVE);
        // The main screen opens only after the sync, and every local table then holds just the one
        // row posted above, so each list has a single name.
        assertEquals(ActivityMainn.class.getName(), AppDriver.nextStarted(splash).getComponent().getClassName());

        assertEquals(List.of("Drill"), HomeJobTest.local("pelvazo", "pelvazo_name"));
        assertEquals(List.of("Tools"), HomeJobTest.local("ascat", "ascat_name"));
        assertEquals(List.of("Depot"), HomeJobTest.local("asloc", "asloc_name"));
        assertEquals(List.of("Ready"), HomeJobTest.local("assta", "assta_name"));
        assertEquals(List.of("Oiled"), HomeJobTest.local("asmtl", "asmtl_desc"));
        assertEquals(List.of("Loans"), HomeJobTest.local("aslst", "aslst_name"));
        assertEquals(List.of("Count"), HomeJobTest.local("asauh", "asauh_name"));
        assertEquals(List.of("Hello"), HomeJobTest.local("synot", "synot_subj"));
    }

    @Test
    public void aPinSetInSettingsIsAskedAtLaunchAndAWrongOneRefused() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        NavigationView drawer = home.findViewById(R.id.nvView);
        // Calls the drawer's handler with the settings item, as a tap on that item would.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_menu_items_settings));
        ActivitySettings settings = AppDriver.start(ActivitySettings.class, AppDriver.nextStarted(home));
        PreferenceFragment prefs = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        // The checkbox under R.string.alert_new_items is the one that asks for a PIN when switched
        // on.
        CheckBoxPreference lock = (CheckBoxPreference) prefs.findPreference(settings.getString(R.string.alert_new_items));
        lock.getOnPreferenceChangeListener().onPreferenceChange(lock, true);
        Dialog set = AppDriver.dialog();
        List<EditText> pins = fields(set);
        // Fields 1 and 2 take the PIN and its repeat; when they differ, as here with "1234"
        // against "4321", the dialog refuses with the pins_do_not_match toast.
        pins.get(1).setText("1234");
        pins.get(2).setText("4321");
        press(set, Dialog.BUTTON_POSITIVE);
        assertEquals(settings.getString(R.string.pins_do_not_match), ShadowToast.getTextOfLatestToast());
        pins.get(2).setText("1234");
        press(set, Dialog.BUTTON_POSITIVE);
        // Once both fields hold "1234" the PIN is accepted and the checkbox ends up checked.
        assertTrue(lock.isChecked());

        ActivityFirstTimeInstall launcher = AppDriver.start(ActivityFirstTimeInstall.class, null);
        Dialog ask = AppDriver.dialog();
        fields(ask).get(0).setText("0000");
        press(ask, Dialog.BUTTON_POSITIVE);
        // A wrong PIN shows the wrong_pin toast and keeps the dialog open, so a second try can be
        // typed into the same field.
        assertEquals(launcher.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        fields(ask).get(0).setText("1234");
        press(ask, Dialog.BUTTON_POSITIVE);
        // The right PIN lets the launcher go on to the splash screen.
        assertEquals(ActivitySplashScreen.class.getName(), AppDriver.nextStarted(launcher).getComponent().getClassName());
    }
}
