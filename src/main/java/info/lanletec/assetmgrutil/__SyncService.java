/*
 * Runs preference sync requests one at a time on a background HandlerThread while the service is
 * in the foreground. Each start command posts a message carrying its start id. The handler runs
 * PreferenceSyncTask.syncIfEnabled with the application and then calls stopSelf with that id. The
 * service cannot be bound.
 */
package info.lanletec.assetmgrutil;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class __SyncService extends Service {

    private Application application;
    private SyncHandler handler;

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }
    // end method

    @Override
    public final void onCreate() {
        application = super.getApplication();
        // Background priority keeps sync work from competing with the UI thread.
        HandlerThread thread = new HandlerThread("AssetMngrCloudSyncService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        Looper looper = thread.getLooper();
        handler = new SyncHandler(looper);
        AppPrefs prefs = new AppPrefs(this);
        // Started in onCreate, so the service is in the foreground before any sync runs.
        prefs.startForegroundNotification(this, 1, "com.welnetia.assetmgr.cloud.channel.sync");
    }
    // end method

    @Override
    public void onDestroy() {
        // Quitting the looper ends the worker thread; messages not yet handled are dropped.
        handler.getLooper().quit();
        super.onDestroy();
    }
    // end method

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        handler.sendMessage(msg);
        // START_STICKY asks the system to recreate the service if it is killed; the intent is
        // never read, so a null intent on restart does no harm.
        return Service.START_STICKY;
    }
    // end method

    private final class SyncHandler extends Handler {
        SyncHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(final Message msg) {
            PreferenceSyncTask task = new PreferenceSyncTask(null, false);
            Application application = __SyncService.this.application;
            task.syncIfEnabled(application);
            // stopSelf with a start id stops the service only if no newer start has arrived since.
            stopSelf(msg.arg1);
        }
    }
    // end handler
}
// end class
