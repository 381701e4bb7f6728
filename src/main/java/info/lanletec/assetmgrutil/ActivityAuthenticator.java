/*
 * Runs the sign-in screen, collecting an email and password, sending them with the stored Firebase
 * token through SignInTask, and storing the returned login data. attemptLogin checks the network
 * and the credentials before any request is made. applyLoginData saves the token, the user and
 * client JSON and the client preferences into the session, then moves on to the splash screen and
 * closes this activity. The password reset dialog reports back through onResetResult.
 */
package info.lanletec.assetmgrutil;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.welnetia.api.assetmgr.model.AssetMgrApiLoginData;
import com.welnetia.api.assetmgr.model.Client;

import info.lanletec.integrationutils.UtilsStrings;

import assetmgr.client.Credentials;

/**
 * Login form activity.
 */
public class ActivityAuthenticator extends AssetBaseActivity implements
        PasswordResetDialogFragment.PasswordResetListener {

    private EditText emailInput;
    private EditText passwordInput;
    private LinearLayout rootLayout;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_authenticator);
        setImmersiveMode(false);

        emailInput = findViewById(R.id.loginEmailAddress);
        passwordInput = findViewById(R.id.loginPassword);

        rootLayout = findViewById(R.id.authLayoutRoot);

        // Call-to-actions...
        TextView agreeText = findViewById(R.id.authAgreeText);
        // The terms notice is built from HTML with three links; LinkMovementMethod below makes
        // them tappable.
        CharSequence classHTML = UtilsStrings.fromHtmlNoUnderline("By signing in to your account, you agree to our <br><a style='color:blue' href='https://www.assetvendor.example/about/terms'>Terms of Service</a>, <a style='color:blue' href='https://www.assetvendor.example/about/privacy'>Privacy Policy</a>, and <a style='color:blue' href='https://www.assetvendor.example/about/eula'>EULA</a>.<br>");
        agreeText.setText(classHTML);
        agreeText.setLineSpacing(0, 1.2F);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        View loginOkButton = findViewById(R.id.authOkButton);
        loginOkButton.setOnClickListener(new AuthenticatorOnClickListener(this));

        View cancelButton = findViewById(R.id.authCloseButton);
        cancelButton.setOnClickListener(new AuthenticatorCloseListener(this));

        View passwordButton = findViewById(R.id.authPasswordButton);
        passwordButton.setOnClickListener(new ForgotPasswordClickListener(this));

        // UI...
        final String emailSaved = session.getUserEmail();
        emailInput.setText(emailSaved);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setImmersiveMode(false);
    }

    static void attemptLogin(ActivityAuthenticator activity) {

        // Check network connection - stop if not connected...
        if (!ConnectivityChecker.isNetworkConnected(activity)) {
            final String errorMsg = activity.getString(R.string.DISPATCH_NO_NETWORK);
            activity.showShortToast(errorMsg);
            Snackbar.make(activity.rootLayout, activity.getString(R.string.DISPATCH_NO_NETWORK), Snackbar.LENGTH_LONG).show();
            return;
        }

        String email = activity.emailInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        String fcmToken = activity.session.getFirebaseRegToken();

        Credentials loginRequest = new Credentials(email, password, fcmToken);

        // SignInTask starts only when hasValidCredentials returns true; otherwise the
        // login-details error is shown.
        boolean allFilled = loginRequest.hasValidCredentials();

        if (!allFilled) {
            // email address and password are not filled in...
            final String errorMsg = activity.getString(R.string.mgr_error_logindetails);
            activity.showShortToast(errorMsg);
            Snackbar.make(activity.rootLayout, activity.getString(R.string.mgr_error_logindetails), Snackbar.LENGTH_LONG).show();
        } else {
            // Authenticate on the server...
            SignInTask signInTask = new SignInTask(activity, loginRequest);
            signInTask.execute();
        }
    }

    /**
     * The client is round-tripped through JSON to get a Client object to compare with the stored
     * client id.
     */
    static void applyLoginData(final ActivityAuthenticator activity, AssetMgrApiLoginData loginData) {

        final Client client;

        try {
            // Process login data and populate session...
            Gson gson = new GsonBuilder().serializeNulls().create();
            String k = gson.toJson(loginData.getClient());

            if (k != null) {
                client = new Gson().fromJson(k, Client.class);
                // another client than the stored one...
                if (client.get_id() != activity.session.getClientId()) {
                    activity.resetSettings();
                }
            }

            // The token and its expiry are stored as plain preference strings.
            activity.prefs.edit().putString("PREF_APP_AUTH_TOKEN", loginData.getToken()).apply();
            activity.prefs.edit().putString("PREF_APP_AUTH_TOKEN_EXPD", loginData.getTokenExpd()).apply();

            // build session pref params...
            String u = gson.toJson(loginData.getUser());
            activity.session.saveUserJson(u);
            activity.session.saveClientJson(k);

            // general preferences...
            final String genPref = loginData.getClientPrefs().getGeneralPrefs();
            final String fieldPref = loginData.getClientPrefs().getAssetFieldPrefs();
            final String mntFieldPref = loginData.getClientPrefs().getMaintenanceFieldPrefs();
            final String userPerms = loginData.getClientPrefs().getUserPermissions();
            final String countryList = loginData.getClientPrefs().getCountries();

            // The general, asset field, maintenance field, permission and country preferences are
            // stored as the strings the server returned.
            activity.session.saveGenPrefs(genPref);
            activity.session.saveAssetFieldPrefs(fieldPref);
            activity.session.saveMaintenanceFieldPrefs(mntFieldPref);
            activity.session.saveUserPerms(userPerms);
            activity.session.saveCountries(countryList);

            activity.session.restoreGenPrefsToPrefs();

            activity.session.markFirebaseRegistered();
            activity.startActivity(new Intent(activity, ActivitySplashScreen.class));
            // finish removes the login screen, so Back from the splash screen does not return
            // here.
            activity.finish();

        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public final void onResetResult(String message, boolean result) {
        // A failed reset shows nothing; only success shows the returned message in an alert.
        if (result) {
            showAlert("Link Sent", unwrapString(message));
        }
    }
}
