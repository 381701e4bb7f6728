/*
 * Decides where the app goes at launch and, until the licence terms are accepted, shows the
 * welcome and terms screen. Once the terms flag is set, a user with an invalid token goes to
 * sign-in, and a user with a valid token and sync enabled gets the access PIN dialog. Any other
 * user goes straight to the main screen. onPinResult receives the PIN dialog's outcome and either
 * opens the splash screen or closes. Before acceptance the layout shows either the sign-in and
 * access-code actions or, for a returning user whose stored token is still valid, the terms with
 * links and a sign-out button.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import info.lanletec.integrationutils.UtilsStrings;

public class ActivityFirstTimeInstall extends AssetBaseActivity implements PinDialogFragment.PinResultListener {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    @Override
    public final void onPinResult(boolean z, boolean z2) {
        if (z2) {
            startActivity(new Intent(this, ActivitySplashScreen.class));
            finish();
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.session.getClass();

        // Firebase is set up here, before any of the routing below starts another activity.
        FirebaseApp.initializeApp(this);

        setImmersiveMode(false);
        // Defaults to true, so a device that has never stored this key is treated as a first
        // install.
        detailsShown = prefs.getBoolean("com.assetmgr.is_first_time_install_key", true);

        try {
            // The terms flag defaults to false, so with no stored value the welcome screen below
            // is shown.
            if (prefs.getBoolean(eulaKey, false)) {
                if (!this.session.isAuthTokenValid()) {
                    startActivity(new Intent(this, ActivityAuthenticator.class));
                    finish();
                } else if (isSyncEnabled())
                    showAccessPinDialog("com.assetmgr.NEW", isSyncEnabled(), true);
                else {
                    startActivity(new Intent(this, ActivityMainn.class));
                    finish();
                }
            } else {
                setContentView(R.layout.activity_first_time_install);
                AppPrefs session = this.session;
                // The GUID read from the session is written back to it, so it is saved as soon as
                // this first screen appears.
                String guid = session.getAppGuid();
                session.saveAppGuid(guid);
                // Joins the welcome and EULA text with a blank line between them and adds an
                // exclamation mark at the end.
                String str = getString(R.string.dlg_welcome) + "\n\n" + getString(R.string.eula_msg) + "!";
                ((TextView) findViewById(R.id.eula_message)).setText(str);
                View actionLayout = (LinearLayout) findViewById(R.id.action_layout);
                View termsLayout = (LinearLayout) findViewById(R.id.terms_layout);

                // The action buttons are shown on a first install, or when the token is blank or
                // invalid. The terms view appears only for a returning user whose stored token is
                // still valid.
                if (detailsShown || AssetBaseActivity.isBlankString(this.session.getAuthToken()) || !this.session.isAuthTokenValid()) {
                    termsLayout.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.accept_eula)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            int i = defaultIndex;
                            ActivityFirstTimeInstall firstTimeInstall = ActivityFirstTimeInstall.this;
                            // Asks for confirmation before requesting an access code; the answer
                            // goes to a SignInCallback built with this activity.
                            firstTimeInstall.showConfirmDialog(firstTimeInstall.getString(R.string.signin_btn_msg_get_access_code), firstTimeInstall.getString(R.string.get_code_msg2), new SignInCallback(firstTimeInstall), true);
                        }
                    });

                    ((TextView) findViewById(R.id.new_signin)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ActivityFirstTimeInstall firstTimeInstall = ActivityFirstTimeInstall.this;
                            firstTimeInstall.startActivity(new Intent(firstTimeInstall, ActivityAuthenticator.class));
                            // Finishing here keeps this screen off the back stack once sign-in has
                            // opened.
                            firstTimeInstall.finish();
                        }
                    });
                } else {
                    // The stored token is cleared before the terms are shown, so the next start
                    // goes to sign-in, where signing in accepts the terms.
                    this.session.clearAuthToken();
                    termsLayout.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                    TextView termsInfo = (TextView) findViewById(R.id.terms_info);
                    termsInfo.setText(UtilsStrings.fromHtmlNoUnderline("By signing in to your account, you agree to our <br><a style='color:blue' href='https://www.company.example/about/terms'>Terms of Service</a>, <a style='color:blue' href='https://www.company.example/about/privacy'>Privacy Policy</a>, and <a style='color:blue' href='https://www.company.example/about/eula'>EULA</a>.<br>"));
                    // Multiplies line height by 1.2 with no extra fixed spacing.
                    termsInfo.setLineSpacing(0f, 1.2f);
                    // Without LinkMovementMethod the links in the HTML would show but would not
                    // respond to taps.
                    termsInfo.setMovementMethod(LinkMovementMethod.getInstance());

                    ((TextView) findViewById(R.id.btnNotifyMe)).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    signOut(true);
                                }
                            });

                }
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the setting from onCreate holds after the activity returns
        // to the foreground.
        setImmersiveMode(false);
    }

}
