/*
 * When the String-result Task succeeds, passes its token to AppPrefs.ensureFirebaseToken and then
 * starts a ServerRequestTask with the same token; a failed task starts nothing.
 */
package info.lanletec.assetmgrutil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class ResultTaskListener implements OnCompleteListener<String> {
    final AppPrefs host;

    ResultTaskListener(AppPrefs host) {
        this.host = host;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            this.host.ensureFirebaseToken(token);
            new ServerRequestTask(this.host, token).execute(new Void[0]);
            return;
        }
        task.getException();
    }
}
