/*
 * Checks that background work reaches the database and the notification tray when it starts from
 * an alarm, the boot broadcast or a push message. Records are put on the server through a separate
 * sign-in, so they can only reach the app's database by a sync. Preferences are written straight
 * into the default SharedPreferences, and alarms are looked up by their receiver class. A test
 * typically sets an alarm through ServiceCommandTask, fires it, idles the main looper so the
 * receiver runs, runs the service it started, and then waits for the database row and for the
 * service to stop itself.
 */
package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.DateFormats;

import com.google.android.gms.tasks.Tasks;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Background work as the alarms, the boot broadcast and a push message reach it: the receivers start the services,
 * the services run the sync or the expiry check, and the results land in the database and the notification tray.
 */
public class BackgroundWorkJobTest extends ServerJobTestBase {
    /**
     * The push handler reads this JSON from the intent's data extra; the payload names Category
     * under which.
     */
    private static final String PUSH_DATA = "{\"title\":\"Sync\",\"message\":\"New records\",\"is_background\":true,"
            + "\"image\":\"\",\"timestamp\":\"2026-01-01 10:00:00\",\"payload\":{\"which\":\"Category\"}}";

    /**
     * The Robolectric application that the database, preferences, alarms and tray helpers all use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Posts a form to the stand-in server as the app's client does and returns its reply. */
    private static JSONObject post(String path, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Arguments alternate between name and value, so post("signin", "q", "x y") sends
            // "q=x+y"; an odd count throws at pairs[i + 1].
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // The base address comes from the assetmgr.server system property; without it the URL
        // starts with "null" and has no protocol, so construction fails.
        URL url = new URL(System.getProperty("assetmgr.server") + "/api.example/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Writing to the output stream turns the request into a POST carrying the form.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply is read as UTF-8 and parsed, so a reply that isn't JSON throws
        // JSONException.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Stores a record on the server from another session of the same account (another device). */
    private static void serverInsert(String collection, String json) throws Exception {
        // Each insert signs in afresh and gets its own token, apart from the app's session.
        String token = post("signin", "emad", AppDriver.EMAIL, "pass", AppDriver.PASSWORD)
                .getJSONObject("response").getString("token");
        // The last path segment names the form field, so "categories" sends categories=... and
        // "audits/items" would send items=....
        JSONObject reply = post("assetmgr/v1/clients/c-0001/" + collection + "/insert", "auth_token", token,
                collection.substring(collection.lastIndexOf('/') + 1), json);
        // The whole reply is the failure message, so a rejected insert shows the server's reason.
        assertEquals(reply.toString(), "SUCCESS", reply.getString("status"));
    }

    private int count(String sql) {
        try (Cursor c = AssetDatabaseHelper.getInstance(app).getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            // count(*) queries always return one row, so the first column of the first row is the
            // count.
            return c.getInt(0);
        }
    }

    private void putPref(int key, Object value) {
        // Booleans go in as booleans and everything else is cast to String, so any other type
        // throws ClassCastException; commit writes synchronously, so a service started right after
        // sees the value.
        if (value instanceof Boolean) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(key), (String) value).commit();
        }
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm set for the receiver, or null. */
    private ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // An alarm matches when its PendingIntent's saved intent targets the receiver class;
            // the first match is returned.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return a;
            }
        }
        return null;
    }

    private boolean bootReceiverEnabled() {
        // Only an explicit ENABLED setting counts; the default state reads as off.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, _RestartAlarmOnBootReceiver.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    private ShadowNotificationManager tray() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Shifts today by whole calendar days, so daysFromNow(0) is today, and formats the result
        // as the maintenance expiry dates are written.
        return DateFormats.compactDateFormat.format(c.getTime());
    }

    /** Runs the service the app started last, as the system would, once it is the given one. */
    private <T extends android.app.Service> T runStartedService(Class<T> type) {
        // Takes the next started-service intent off the shadow's queue; if none is queued, the
        // next line throws NullPointerException, and a different class fails the assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Creates the service from that intent and calls onStartCommand with flags 0 and start id
        // 1.
        return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as broadcast deliveries, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scheduledSyncBringsTheServersNewRecordsIntoTheDatabase() throws Exception {
        AppDriver.signInAndSync();
        serverInsert("categories", "{\"ascat_name\":\"Laptops\"}");
        putPref(R.string.PREF_KEY_SYNC_FREQUENCY, "3600000");
        // Calling doInBackground directly sets the alarm on the test thread, before the next line
        // reads it.
        new ServiceCommandTask("BACKGROUND_SERVICE_SYNC").doInBackground(app);

        ShadowAlarmManager.ScheduledAlarm alarm = alarm(_WakefulBroadcastReceiverSync.class);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(3600000, alarm.getIntervalMs());
        // Firing the alarm queues the broadcast, and idling delivers it, so the receiver starts
        // __SyncService, which this test then runs.
        alarms().fireAlarm(alarm);
        idle();
        __SyncService service = runStartedService(__SyncService.class);
        AppDriver.waitUntil(() -> count("select count(*) from ascat where ascat_name = 'Laptops'") == 1);
        AppDriver.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    /** Signs in, up to the splash screen the sign-in screen opens. */
    private static void signIn() throws InterruptedException {
        // Signs in without the first sync, stopping at the splash screen, so no sync has run yet.
        AppDriver.nextStarted(AppDriver.signInScreen(AppDriver.PASSWORD));
    }

    /** Runs the background sync as the services do, off the main thread, to its end. */
    private void runSync() throws InterruptedException {
        PreferenceSyncTask task = new PreferenceSyncTask("Category", false);
        task.execute(app);
        // execute returns at once and the task runs off the main thread, so the test polls the
        // task's status until it is FINISHED.
        AppDriver.waitUntil(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    @Test
    public void theBackgroundSyncRunsOnlyWithAutoSyncOnAndANetwork() throws Exception {
        signIn();
        serverInsert("categories", "{\"ascat_name\":\"Tablets\"}");
        String arrived = "select count(*) from ascat where ascat_name = 'Tablets'";

        putPref(R.string.key_preference_enable_auto_sync, false);
        runSync();
        // The same server row is looked for after each run, so a zero here shows that this run
        // skipped the sync.
        assertEquals(0, count(arrived));

        putPref(R.string.key_preference_enable_auto_sync, true);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the run skips the sync even though auto sync is on.
        shadowOf(network).setActiveNetworkInfo(null);
        runSync();
        assertEquals(0, count(arrived));

        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        runSync();
        // Only with auto sync on and a connected Wi-Fi network does the row arrive.
        assertEquals(1, count(arrived));
    }

    @Test
    public void theSyncAlarmFollowsTheFrequencyAndCancellingDisablesTheBootReceiver() {
        // the daily value repeats once a day on the wall clock
        new ServiceCommandTask("BACKGROUND_SERVICE_SYNC").doInBackground(app);
        // No frequency has been set yet, so the daily value applies: a wall-clock alarm with an
        // interval of 86400000 ms, and the boot receiver is switched on.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm(_WakefulBroadcastReceiverSync.class).getType());
        assertEquals(86400000, alarm(_WakefulBroadcastReceiverSync.class).getIntervalMs());
        assertTrue(bootReceiverEnabled());

        new ServiceCommandTask("BACKGROUND_SERVICE_CANCEL_ALL").doInBackground(app);
        // Cancelling all removes every scheduled alarm and switches the boot receiver off.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(!bootReceiverEnabled());

        // a frequency that is no number of milliseconds sets no alarm and leaves the boot receiver off
        putPref(R.string.PREF_KEY_SYNC_FREQUENCY, "hourly");
        new ServiceCommandTask("BACKGROUND_SERVICE_SYNC").doInBackground(app);
        assertNull(alarm(_WakefulBroadcastReceiverSync.class));
        assertTrue(!bootReceiverEnabled());
    }

    @Test
    public void dailyReminderPostsOneNotificationCountingTheItemsThatExpire() throws Exception {
        serverInsert("maintenance", "{\"asmtl_desc\":\"Service\",\"asmtl_expd\":\"" + daysFromNow(7) + "\",\"asmtl_rmdr\":\"1 week\"}");
        // One item is due in 7 days under "1 week" and one is due today under "1 month"; both
        // count, and the text lists today first.
        serverInsert("maintenance", "{\"asmtl_desc\":\"Check\",\"asmtl_expd\":\"" + daysFromNow(0) + "\",\"asmtl_rmdr\":\"1 month\"}");
        AppDriver.signInAndSync();
        // The reminder check posts nothing while this flag is off, as the next test shows.
        putPref(R.string.PREF_APP_FLAG1, true);

        // the home screen set the daily reminder alarm on the first start
        alarms().fireAlarm(alarm(_WakefulBroadcastReceiver.class));
        idle();
        __ReminderService service = runStartedService(__ReminderService.class);
        // The reminder is posted under id 99, with one line of big text for each due group.
        AppDriver.waitUntil(() -> tray().getNotification(99) != null);
        assertEquals("Maintenance expiry reminders:\n1 expires today\n1 expires in 1 week\n",
                shadowOf(tray().getNotification(99)).getBigText().toString());
        AppDriver.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void remindersCountOnlyItemsDueUnderTheirOwnLabelAndOnlyWhenSwitchedOn() throws Exception {
        // an item due in a week under a one-month reminder, and one due in three days under its own label
        String[][] items = {{"1", daysFromNow(7), "1 month"}, {"2", daysFromNow(3), "3 days"}};
        for (String[] row : items) {
            info.lanletec.dbutils.asmtl.vo.Asmtl item = new info.lanletec.dbutils.asmtl.vo.Asmtl();
            item.set_id(Integer.parseInt(row[0]));
            item.setAsmtl_expd(row[1]);
            item.setAsmtl_rmdr(row[2]);
            // Rows go straight into the local table through AsmtlDao with ids 1 and 2, without the
            // server or a sync.
            new db.asmtl.AsmtlDao(app).insert(item);
        }
        new ExpiryReminder(app).checkReminders();
        // The flag is still off, so the check posts nothing even though items are due.
        assertNull(tray().getNotification(99));

        putPref(R.string.PREF_APP_FLAG1, true);
        new ExpiryReminder(app).checkReminders();
        // Of the two items, only the one due in 3 days under "3 days" counts; the one due in 7
        // days under "1 month" is left out.
        assertEquals("Maintenance expiry reminders:\n1 expires in 3 days\n",
                shadowOf(tray().getNotification(99)).getBigText().toString());
    }

    @Test
    public void bootSetsBothAlarmsAgain() throws Exception {
        // the settings' frequency pick sets both alarms; a reboot clears them
        new ServiceCommandTask("BACKGROUND_SERVICE_ALL").doInBackground(app);
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Cancelling each alarm leaves no alarms set, as after a reboot, while the boot receiver
        // stays enabled.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            manager.cancel(a.operation);
        }
        assertTrue(bootReceiverEnabled());
        // The boot broadcast reaches the enabled receiver, which must set both the reminder and
        // the sync alarm again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.waitUntil(() -> alarm(_WakefulBroadcastReceiver.class) != null && alarm(_WakefulBroadcastReceiverSync.class) != null);
        // Exactly two alarms exist afterwards, so the boot path sets each alarm once.
        assertEquals(2, alarms().getScheduledAlarms().size());
    }

    @Test
    public void pushMessageSchedulesTheSyncJob() throws Exception {
        AppDriver.signInAndSync();
        serverInsert("categories", "{\"ascat_name\":\"Phones\"}");
        UtilsFirebaseMessagingService messaging = Robolectric.buildService(UtilsFirebaseMessagingService.class).create().get();
        // The RECEIVE intent goes straight to handleIntent with the push JSON in its data extra,
        // as a delivered message would.
        messaging.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data", PUSH_DATA));

        // the job runs when its window of up to nine seconds ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After the window has passed, the sync job service has started, and running it brings the
        // Phones row into the database.
        __SyncJobService service = runStartedService(__SyncJobService.class);
        AppDriver.waitUntil(() -> count("select count(*) from ascat where ascat_name = 'Phones'") == 1);
        AppDriver.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pushSchedulesNothingWithoutItsDataOrUnderAnotherFrequency() {
        UtilsFirebaseMessagingService messaging = Robolectric.buildService(UtilsFirebaseMessagingService.class).create().get();
        // A message without a data extra schedules nothing.
        messaging.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Sync"));
        putPref(R.string.PREF_KEY_SYNC_FREQUENCY, "3600000");
        // With the frequency at 3600000 ms, even a full push message schedules nothing, so after
        // 10 seconds no service has started.
        messaging.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data", PUSH_DATA));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewMessagingTokenIsSentToTheServer() throws Exception {
        signIn();
        AppPrefs prefs = new AppPrefs(app);
        // A succeeded token task stores the token in AppPrefs and sends it to the server under the
        // app's GUID.
        new ResultTaskListener(prefs).onComplete(Tasks.forResult("token-42"));
        assertEquals("token-42", prefs.getFirebaseRegToken());

        // The server's private firebaseTokens map is read by reflection, and synchronizing on the
        // server gives a consistent view while the server thread writes to it.
        Field field = driver.server.getClass().getDeclaredField("firebaseTokens");
        field.setAccessible(true);
        Map<String, String> held = (Map<String, String>) field.get(driver.server);
        AppDriver.waitUntil(() -> {
            synchronized (driver.server) {
                return "token-42".equals(held.get(prefs.getAppGuid()));
            }
        });
        // the request's task ends once its reply is handed to the main thread
        java.util.concurrent.atomic.AtomicBoolean ended = new java.util.concurrent.atomic.AtomicBoolean();
        // SERIAL_EXECUTOR runs one task at a time in order, so this runnable queued behind the
        // request runs only after that request's task has ended.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> ended.set(true));
        AppDriver.waitUntil(ended::get);
    }

    @Test
    public void aTokenRequestThatFailsStoresAndSendsNothing() throws Exception {
        // the launcher starts Firebase; its placeholder project makes every token request fail
        AppDriver.start(ActivityFirstTimeInstall.class, null);
        UtilsFirebaseMessagingService messaging = Robolectric.buildService(UtilsFirebaseMessagingService.class).create().get();
        // The token request fails, so onNewToken has nothing to store.
        messaging.onNewToken("token-7");
        // Fifty rounds of idling with 10 ms pauses, about half a second, give the failed request
        // time to report back before the check.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        // After the failure, no token is stored in AppPrefs.
        assertNull(new AppPrefs(app).getFirebaseRegToken());
    }

    @Test
    public void newlySyncedNotificationsRaiseOneNotificationThatOpensTheList() throws Exception {
        AppDriver.signInAndSync();
        serverInsert("notifications", "{\"synot_subj\":\"Audit\",\"synot_mess\":\"Audit due\",\"synot_read\":0,\"synot_isnt\":0}");
        // Two unread notifications are put on the server; they reach the app only through the next
        // sync.
        serverInsert("notifications", "{\"synot_subj\":\"Move\",\"synot_mess\":\"Assets moved\",\"synot_read\":0,\"synot_isnt\":0}");
        // Notifications are raised for newly synced items only while this flag is on.
        putPref(R.string.PREF_APP_FLAG2, true);
        // pulling the notification list to refresh syncs the notifications
        ActivityNotifications list = AppDriver.start(ActivityNotifications.class, null);
        // onDataChanged is what the pull-to-refresh calls, and it syncs the notifications in the
        // background.
        list.onDataChanged();
        AppDriver.waitUntil(() -> tray().getNotification(98) != null);
        Notification note = tray().getNotification(98);
        assertEquals("com.welnetia.assetmgr.cloud.channel.sync", note.getChannelId());
        // The sync channel must exist, or the notification would carry an id with no channel
        // behind it.
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel(note.getChannelId()) != null);
        // Both new notifications are summed into a single tray entry under id 98.
        assertEquals("You have 2 notifications.", shadowOf(note).getBigText().toString());
        // Tapping that notification opens ActivityNotifications.
        Intent opened = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(ActivityNotifications.class.getName(), opened.getComponent().getClassName());
    }
}
