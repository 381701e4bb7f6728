package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cloudstub.CloudServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would under Robolectric: the stand-in server on a free loopback port
 * (assetmgr.server points the app's hosts at it), the launcher, sign-in and the first sync.
 */
final class AppDriver {
    static final String EMAIL = "user@example.com";
    static final String PASSWORD = "secret";

    final CloudServer server;

    /** A test's own stand-in server, and its own database: the app keeps one database helper a process. */
    AppDriver() throws Exception {
        java.lang.reflect.Field helper = app.assetmgr.AssetDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((app.assetmgr.AssetDatabaseHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        // and the file provider keeps the roots of the first test's storage folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = CloudServer.start(0, EMAIL, PASSWORD);
        System.setProperty("assetmgr.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * Lets the screens' queued and parallel tasks finish against this server and hand their results to the screens
     * within this test (a result that came later would lay out a screen while the next test is set up), then stops it.
     */
    void stop() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
        System.clearProperty("assetmgr.server");
        server.stop();
    }

    /** Runs the main looper (and so the AsyncTasks' results) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 8000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The dialog showing last, once it shows. */
    static Dialog dialog() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Launcher → sign in with the given password; returns the sign-in screen after its reply. */
    static ActivityAuthenticator signInScreen(String password) throws InterruptedException {
        ActivityFirstTimeInstall launcher = start(ActivityFirstTimeInstall.class, null);
        launcher.findViewById(R.id.new_signin).performClick();
        ActivityAuthenticator auth = start(ActivityAuthenticator.class, nextStarted(launcher));
        ((TextView) auth.findViewById(R.id.loginEmailAddress)).setText(EMAIL);
        ((TextView) auth.findViewById(R.id.loginPassword)).setText(password);
        auth.findViewById(R.id.authOkButton).performClick();
        return auth;
    }

    /** Signs in and runs the first sync; returns the home screen. */
    static ActivityMainn signInAndSync() throws InterruptedException {
        ActivityAuthenticator auth = signInScreen(PASSWORD);
        ActivitySplashScreen splash = start(ActivitySplashScreen.class, nextStarted(auth));
        ((android.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ActivityMainn home = start(ActivityMainn.class, nextStarted(splash));
        assertNotNull(home);
        return home;
    }

    /** Prints a view tree: class, id, text, hidden. */
    static void dump(View v, String indent) {
        String s = indent + v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                s += " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView) {
            s += " '" + ((TextView) v).getText() + "'";
        }
        if (v.getVisibility() != View.VISIBLE) {
            s += " (hidden)";
        }
        System.out.println(s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
