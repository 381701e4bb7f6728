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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launcher, EULA, sign-in, forgot password, first sync, PIN and the account's password. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowJobTest {
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    /** The text fields of a dialog built in code, in the order they were added. */
    static List<EditText> fields(View v, List<EditText> into) {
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
        return fields(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstLaunchShowsTheEulaAndALaterOneGoesStraightHome() throws Exception {
        ActivityFirstTimeInstall launcher = AppDriver.start(ActivityFirstTimeInstall.class, null);
        TextView eula = launcher.findViewById(R.id.eula_message);
        assertTrue(eula.getText().toString().contains(launcher.getString(R.string.eula_msg)));
        launcher.findViewById(R.id.accept_eula).performClick();
        press(AppDriver.dialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(ActivityAuthenticator.class.getName(), AppDriver.nextStarted(launcher).getComponent().getClassName());

        AppDriver.signInAndSync();
        ActivityFirstTimeInstall later = AppDriver.start(ActivityFirstTimeInstall.class, null);
        assertEquals(ActivityMainn.class.getName(), AppDriver.nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void signInStoresTheSessionAndOpensTheSplash() throws Exception {
        ActivityAuthenticator auth = AppDriver.signInScreen(AppDriver.PASSWORD);

        assertEquals(ActivitySplashScreen.class.getName(), AppDriver.nextStarted(auth).getComponent().getClassName());
        assertTrue(auth.session.isAuthTokenValid());
        assertEquals(AppDriver.EMAIL, auth.session.getUserEmail());
    }

    @Test
    public void signInRefusesEmptyFieldsAWrongPasswordAndNoNetwork() throws Exception {
        ActivityAuthenticator auth = AppDriver.signInScreen("");
        assertEquals(auth.getString(R.string.mgr_error_logindetails), ShadowToast.getTextOfLatestToast());

        AppDriver.signInScreen("wrong");
        assertEquals("Invalid email address or password.", message(AppDriver.dialog()));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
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
        assertEquals("Email address is required", ShadowToast.getTextOfLatestToast());

        fields(reset).get(0).setText(AppDriver.EMAIL);
        press(reset, Dialog.BUTTON_POSITIVE);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != reset && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertEquals("A password reset link has been sent to " + AppDriver.EMAIL + ".", message(ShadowDialog.getLatestDialog()));
    }
}
