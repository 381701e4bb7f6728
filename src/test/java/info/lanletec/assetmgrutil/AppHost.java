package info.lanletec.assetmgrutil;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host for a run by hand (README, "Starting the app"): the stand-in server, then the
 * launcher under Robolectric through sign-in and the first sync to the home screen, printing
 * what each screen shows. Run it with: mvn -q clean test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static void show(String screen, Activity activity, Dialog dialog) {
        System.out.println("=== " + screen);
        AppDriver.dump(activity.getWindow().getDecorView(), "");
        if (dialog != null) {
            AppDriver.dump(dialog.getWindow().getDecorView(), "  [dialog] ");
        }
    }

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            ActivityFirstTimeInstall launcher = AppDriver.start(ActivityFirstTimeInstall.class, null);
            show("Launcher", launcher, null);
            launcher.findViewById(R.id.new_signin).performClick();
            ActivityAuthenticator auth = AppDriver.start(ActivityAuthenticator.class, AppDriver.nextStarted(launcher));
            ((TextView) auth.findViewById(R.id.loginEmailAddress)).setText(AppDriver.EMAIL);
            ((TextView) auth.findViewById(R.id.loginPassword)).setText(AppDriver.PASSWORD);
            show("Sign-in", auth, null);
            auth.findViewById(R.id.authOkButton).performClick();
            ActivitySplashScreen splash = AppDriver.start(ActivitySplashScreen.class, AppDriver.nextStarted(auth));
            Dialog sync = AppDriver.dialog();
            show("Splash", splash, sync);
            ((android.app.AlertDialog) sync).getButton(Dialog.BUTTON_POSITIVE).performClick();
            ActivityMainn home = AppDriver.start(ActivityMainn.class, AppDriver.nextStarted(splash));
            show("Home", home, AppDriver.dialog());
        } finally {
            driver.stop();
        }
    }
}
