/*
 * Exercises the home screen and the syncing of server records into the local database. Records are
 * posted through the app's own client classes, using a token from a separate sign-in. call runs
 * each blocking request on a worker thread and idles the main looper in between. Tests then sign
 * in and sync, or pull to refresh, and inspect local tables with local, shown text with texts and
 * open dialogs with dialogTitles. Other tests cover drawer items by permission, first-run dialogs,
 * the daily sync, sign-out, a forced password change, the update prompt and sharing.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import api.client.AssetMgrClient;
import api.client.ClientApi;


import assetmgr.client.AccountApi;
import assetmgr.client.Credentials;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelvazo.store.PelvazoDao;
import querybuilder.QueryParams;

/** The home screen, and the records the server holds coming into the local database by sync. */
public class HomeJobTest extends ServerJobTestBase {

    /** Runs a blocking client call off the main thread while the main looper delivers the reply. */
    static JSONObject call(Callable<JSONObject> request) throws Exception {
        // FutureTask carries the request's result or exception back to this thread.
        FutureTask<JSONObject> task = new FutureTask<>(request);
        new Thread(task).start();
        // Idling between polls runs whatever the request posts to the main thread. Without it, a
        // request waiting on that thread would never finish and this loop would not end.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep stops the loop from spinning between idles.
            Thread.sleep(5);
        }
        // get returns the reply, or rethrows a failure of the request wrapped in an
        // ExecutionException.
        return task.get();
    }

    /** Signs in through the client as another device would; returns the session token. */
    static String token() throws Exception {
        JSONObject reply = call(() -> new AccountApi(RuntimeEnvironment.getApplication())
                .signIn(new Credentials(AppDriver.EMAIL, AppDriver.PASSWORD, "guid")));
        // The response value is taken as text and parsed again, which works whether it arrived as
        // a nested object or as a JSON string.
        return new JSONObject(reply.get("response").toString()).getString("token");
    }

    /** Posts one record through a client request; returns the server's reply. */
    static JSONObject post(AssetMgrClient<?> request, String token, String key, String json) throws Exception {
        // The request carries two parameters: auth_token, and the record JSON under its key, for
        // example assets.
        QueryParams params = new QueryParams();
        params.put("auth_token", token);
        params.put(key, json);
        request.setParams(params);
        JSONObject reply = call(request::execute);
        // Any status other than SUCCESS fails the test here, so callers need not check the reply.
        assertEquals("SUCCESS", reply.getString("status"));
        return reply;
    }

    static ClientApi.ClientEndpoints api() {
        return new ClientApi(RuntimeEnvironment.getApplication()).endpoints();
    }

    /** The values of one column of a local table. */
    static List<String> local(String table, String column) throws Exception {
        List<String> values = new ArrayList<>();
        // The column and table are concatenated into the SQL, so callers pass only fixed names;
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor c = new PelvazoDao(RuntimeEnvironment.getApplication()).rawQuery("SELECT " + column + " FROM " + table)) {
            while (c.moveToNext()) {
                // Each row's first column is read as a string; an empty table gives an empty list.
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /** Pulls the home screen down, as the user does to sync, and waits for the sync to end. */
    static void pullToRefresh(ActivityMainn home) throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_layout);
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection; if
        // the field name changes, this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first so that the wait below has a state for the sync to clear.
        // Calling the listener alone would leave isRefreshing false, and the wait would end at
        // once.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshBringsARecordInsertedThroughTheClientAndDropsOneDeletedOnTheServer() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        String token = token();
        String uid = home.session.getClientUid();
        // The reply is kept because its response is sent back below to delete this same record.
        JSONObject saved = post(api().assets().insert(uid), token, "assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\",\"pelvazo_cltc\":0}");

        // The app did not post the asset itself, so only this sync can bring it into the local
        // pelvazo table.
        pullToRefresh(home);
        assertEquals(List.of("Drill"), local("pelvazo", "pelvazo_name"));

        // The saved response is wrapped in a JSON array for the delete request.
        post(api().assets().delete(uid), token, "assets", "[" + saved.get("response") + "]");
        pullToRefresh(home);
        assertTrue(local("pelvazo", "pelvazo_name").isEmpty());
    }

    /** Every text shown under a view. */
    static String texts(View v) {
        // Each TextView adds its text followed by |, so a card whose labels are Tools and 2 yields
        // Tools|2|. Other views add only their children's text.
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            // The recursion walks the tree depth first, so texts appear in child order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs stay in Robolectric's shown list after being dismissed, hence the isShowing
            // check; only AlertDialogs are counted.
            if (d instanceof android.app.AlertDialog && d.isShowing()) {
                titles.add(String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()));
            }
        }
        return titles;
    }

    @Test
    public void theDashboardShowsTheSyncedRecordsAndTheBadgeThePendingNotifications() throws Exception {
        String token = token();
        // No session exists yet to read a uid from, so the client uid is given directly.
        String uid = "c-0001";
        post(api().categories().insert(uid), token, "categories", "{\"_id\":0,\"ascat_name\":\"Tools\",\"ascat_cltc\":0}");
        post(api().categories().insert(uid), token, "categories", "{\"_id\":0,\"ascat_name\":\"Vehicles\",\"ascat_cltc\":0}");
        post(api().locations().insert(uid), token, "locations", "{\"_id\":0,\"asloc_name\":\"Depot\",\"asloc_cltc\":0}");
        post(api().locations().insert(uid), token, "locations", "{\"_id\":0,\"asloc_name\":\"Yard\",\"asloc_cltc\":0}");
        // Drill and Saw are in category 1 and Van in 2; Drill is at location 1, Saw and Van at 2.
        // That yields Tools 2, Vehicles 1, Depot 1 and Yard 2 below.
        post(api().assets().insert(uid), token, "assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\",\"pelvazo_cltc\":0,\"pelvazo_ccod\":1,\"pelvazo_lcod\":1}");
        post(api().assets().insert(uid), token, "assets", "{\"_id\":0,\"pelvazo_name\":\"Saw\",\"pelvazo_cltc\":0,\"pelvazo_ccod\":1,\"pelvazo_lcod\":2}");
        post(api().assets().insert(uid), token, "assets", "{\"_id\":0,\"pelvazo_name\":\"Van\",\"pelvazo_cltc\":0,\"pelvazo_ccod\":2,\"pelvazo_lcod\":2}");
        // The unread notification addressed to the test user is what the badge count of 1 below
        // checks.
        post(api().notifications().insert(uid), token, "notifications", "{\"_id\":0,\"synot_subj\":\"Hello\",\"synot_cltc\":0,"
                + "\"synot_usrc\":1,\"synot_ntto\":\"" + AppDriver.EMAIL + "\",\"synot_read\":0}");

        // Every record is on the server before the first sign-in, so the initial sync brings them
        // all in.
        ActivityMainn home = AppDriver.signInAndSync();

        // The regex requires each name to be followed directly by its count, with the names in
        // this order.
        assertTrue(texts(home.findViewById(R.id.category_list)).matches(".*Tools\\|2\\|.*Vehicles\\|1\\|.*"));
        assertTrue(texts(home.findViewById(R.id.location_list)).matches(".*Depot\\|1\\|.*Yard\\|2\\|.*"));
        assertTrue(texts(home.findViewById(R.id.recyclerview_upcoming)).contains("in 1 week|"));
        assertEquals(View.GONE, home.findViewById(R.id.category_empty).getVisibility());
        NavigationView drawer = home.findViewById(R.id.nvView);
        // The badge is the action view of the notifications menu item.
        View badge = drawer.getMenu().findItem(R.id.nav_menu_items_notifications).getActionView();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", ((TextView) badge.findViewById(R.id.counter_textview)).getText().toString());
    }

    @Test
    public void theDrawerShowsTheSectionsTheUsersPermissionsAllow() throws Exception {
        // The user gets only can_read_ascus besides a confirmed email, so of the four items
        // checked, only new customer shows.
        driver.server.setUser(false, "{\"has_confirmed_email\":\"Y\",\"can_read_ascus\":\"Y\"}");

        Menu menu = ((NavigationView) AppDriver.signInAndSync().findViewById(R.id.nvView)).getMenu();

        assertTrue(menu.findItem(R.id.nav_menu_items_new_customer).isVisible());
        assertFalse(menu.findItem(R.id.nav_menu_items_new_supplier).isVisible());
        assertFalse(menu.findItem(R.id.nav_menu_items_barcodes).isVisible());
        assertFalse(menu.findItem(R.id.nav_menu_items_edit_fields).isVisible());
    }

    @Test
    public void theFirstRunDialogsShowOnceAndThenASignInMaySkipTheSync() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        // After the first sync, the setup dialog and a what's-new hint are both showing.
        List<String> titles = dialogTitles();
        assertTrue(titles.toString(), titles.contains("Set up " + home.getString(R.string.app_name)));
        String whatsNew = home.getString(R.string.whats_new_title);
        Dialog hint = null;
        // The hint's title begins with the what's-new string, so it is matched by prefix; the last
        // matching dialog still showing is kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && String.valueOf(shadowOf((android.app.AlertDialog) d).getTitle()).startsWith(whatsNew)) {
                hint = d;
            }
        }
        // The hint is answered, then the shadow's list is reset, so that the next start is judged
        // only by the dialogs it opens itself.
        StartFlowJobTest.press(hint, Dialog.BUTTON_POSITIVE);
        ShadowDialog.reset();

        // A second start of home with a null intent must show no first-run dialog.
        AppDriver.start(ActivityMainn.class, null);
        assertTrue(dialogTitles().toString(), dialogTitles().isEmpty());

        // An asset added elsewhere after the last sync reveals whether the next start syncs.
        post(api().assets().insert(home.session.getClientUid()), token(), "assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\",\"pelvazo_cltc\":0}");
        ActivitySplashScreen splash = AppDriver.start(ActivitySplashScreen.class, null);
        // Answering the splash dialog negatively skips the sync: home still starts, but the new
        // asset stays out of the local table.
        StartFlowJobTest.press(AppDriver.dialog(), Dialog.BUTTON_NEGATIVE);
        assertEquals(ActivityMainn.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(local("pelvazo", "pelvazo_name").isEmpty());
    }

    @Test
    public void theDailyCheckSyncsOnceTheLastSyncIsADayOld() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        assertFalse(home.session.getStringPrefByKey("APP_SYNC_LAST_DATE").isEmpty());
        post(api().assets().insert(home.session.getClientUid()), token(), "assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\",\"pelvazo_cltc\":0}");

        // A restart within the same day does not sync, so the asset is still absent.
        AppDriver.start(ActivityMainn.class, null);
        assertTrue(local("pelvazo", "pelvazo_name").isEmpty());

        // A last-sync date far in the past makes the next start's daily check sync.
        home.session.putPref("APP_SYNC_LAST_DATE", "2020-01-01 00:00:00");
        AppDriver.start(ActivityMainn.class, null);
        // local throws checked exceptions that the lambda cannot throw, so they are rethrown
        // unchecked.
        AppDriver.waitUntil(() -> {
            try {
                return !local("pelvazo", "pelvazo_name").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void signingOutClearsTheSessionAndGoesBackToSignIn() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        NavigationView drawer = home.findViewById(R.id.nvView);
        // The sign-out button sits in the drawer's header view at index 0.
        drawer.getHeaderView(0).findViewById(R.id.logout_button).performClick();
        Dialog confirm = AppDriver.dialog();
        assertEquals("Signing out", String.valueOf(shadowOf((android.app.AlertDialog) confirm).getTitle()));
        StartFlowJobTest.press(confirm, Dialog.BUTTON_POSITIVE);

        // Confirming starts the authenticator and invalidates the session token.
        assertEquals(ActivityAuthenticator.class.getName(), AppDriver.nextStarted(home).getComponent().getClassName());
        assertFalse(home.session.isAuthTokenValid());
    }

    @Test
    public void anEnforcedPasswordChangeIsAskedAtHomeAndReachesTheServer() throws Exception {
        driver.server.setUser(false, "{\"has_confirmed_email\":\"Y\",\"should_change_password\":\"Y\"}");
        ActivityMainn home = AppDriver.signInAndSync();
        // The dialog is found by its fragment tag; its negative button is hidden, so the change
        // cannot be skipped.
        Dialog change = ((ChangePasswordDialog) home.getSupportFragmentManager().findFragmentByTag("fragmentDialogDetailsAccessPass")).getDialog();
        assertEquals(View.GONE, ((android.app.AlertDialog) change).getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        // The three fields are used as current password, new password and confirmation; a
        // confirmation that differs raises the mismatch toast.
        List<EditText> fields = StartFlowJobTest.fields(change);
        fields.get(0).setText(AppDriver.PASSWORD);
        fields.get(1).setText("new=secret&2");
        fields.get(2).setText("other");
        StartFlowJobTest.press(change, Dialog.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.toastEnterNewPasswordTallies), ShadowToast.getTextOfLatestToast());

        fields.get(2).setText("new=secret&2");
        StartFlowJobTest.press(change, Dialog.BUTTON_POSITIVE);
        AppDriver.waitUntil(() -> !change.isShowing());
        // Signing in with the new password through the client shows that the server stored it.
        JSONObject reply = call(() -> new AccountApi(home).signIn(new Credentials(AppDriver.EMAIL, "new=secret&2", "guid")));
        assertEquals("SUCCESS", reply.getString("status"));
        // The same sign-in as a raw form post: the password is URL-encoded, because its = and &
        // would otherwise split the form fields.
        assertTrue(postForm("/api.example/signin", "emad=" + AppDriver.EMAIL + "&pass=" + java.net.URLEncoder.encode("new=secret&2", "UTF-8")).contains("\"token\""));
        // The local permission flag is cleared after the change.
        assertFalse(home.getUserPermissionBoolean("should_change_password"));
    }

    @Test
    public void theUpdatePromptShowsForANewerVersionAfterTwentyLaunchesAndAWeek() throws Exception {
        driver.server.setLatestAppVersion("999/9.9");
        ActivityMainn home = AppDriver.signInAndSync();
        // A launch count of 20 and an install time 8 days back (8 × 86,400,000 ms) meet the
        // twenty-launches-and-a-week condition in the test's name.
        home.prefs.edit().putLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_LAUNCH_COUNT", 20)
                .putLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_INSTALLED_SINCE", System.currentTimeMillis() - 8 * 86400000L).commit();

        // The prompt is checked on the next start, which reads these stored values.
        AppDriver.start(ActivityMainn.class, null);

        assertEquals("Update Now!", ((android.app.AlertDialog) AppDriver.dialog()).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void shareTheAppOffersTheMessageToTheTextApps() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        // A mail activity is registered with a text/plain SEND filter in the default category, so
        // the share has a target to resolve to.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addDataType("text/plain");
        text.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mail, text);

        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nvView)).getMenu().findItem(R.id.nav_menu_items_share));

        // Sharing starts a chooser whose wrapped SEND intent is aimed at the registered package
        // and begins with the share message.
        Intent chooser = AppDriver.nextStarted(home);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("org.example.mail", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.share_app_message)));
    }
}
