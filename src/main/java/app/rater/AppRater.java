/*
 * Shows an update prompt once enough launches and a week have passed, recording state in the
 * default SharedPreferences. countLaunch receives the previous count and install time as arguments
 * instead of reading them. It writes the new values through one shared editor and may show the
 * dialog. Each of the dialog's three buttons gets a listener that writes through that same editor.
 */
package app.rater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class AppRater {
    Context context;
    /**
     * Package access lets the listeners write through it; unsaved puts from any of them are saved
     * by whichever commit or apply runs next.
     */
    SharedPreferences.Editor editor;

    public AppRater(Context c) {
        this.context = c;
        this.editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
    }

    private void showRateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage("A new version of " + "Asset Manager (Cloud) app" + " is available on Google Play. Please update the app to the latest version to enjoy all new features.");
            builder.setPositiveButton("Update Now!", new UpdateNowListener(this));
            builder.setNegativeButton(null, new ResetLaunchCountListener(this));
            builder.setNeutralButton("Later", new NoThanksListener(this));
            builder.create().show();
        } catch (Exception e) {
            Log.e("TAG", "Error Rate", e);
        }
    }

    // Stores the next launch count and shows the dialog after 20 launches and one week since install.
    public final void countLaunch(boolean timeRange, long launchTimeRange, long installTimeRange) {
        if (!timeRange) {
            try {
                this.editor.putLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_LAUNCH_COUNT", 1 + launchTimeRange);
                if (installTimeRange == 0) {
                    this.editor.putLong("info.lanletec.appraterequestlib.PREF_RATING_REQUEST_INSTALLED_SINCE", System.currentTimeMillis());
                }
                // 604800000 ms is seven days; e.g. launchTimeRange 20 stores 21 and passes the
                // count test.
                if (launchTimeRange >= ((long) 20) && System.currentTimeMillis() >= installTimeRange + 604800000) {
                    showRateDialog();
                }
                this.editor.commit();
            } catch (Exception e) {
                Log.e("TAG", "Error Rate", e);
            }
        }
    }
}
