/*
 * Service that checks expiry reminders on its own background thread. onCreate starts the
 * HandlerThread and the foreground notification. Each start request posts a message carrying its
 * start id, and the handler runs ExpiryReminder.checkReminders and then stops with that id.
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

public class __ReminderService extends Service {
    private Application application;
    private ReminderHandler handler;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    private final class ReminderHandler extends Handler {

        @Override
        public final void handleMessage(Message message) {
            (new ExpiryReminder(__ReminderService.this.application)).checkReminders();
            // stopSelf with the start id stops the service only if no newer start request has
            // arrived since.
            __ReminderService.this.stopSelf(message.arg1);
        }

        ReminderHandler(Looper looper) {
            super(looper);
        }
    }

    @Override
    public final void onCreate() {
        application = super.getApplication();
        HandlerThread handlerthread = new HandlerThread("AssetMngrRemindersService", 10);
        handlerthread.start();
        Looper looper = handlerthread.getLooper();
        handler = new ReminderHandler(looper);
        AppPrefs prefs = new AppPrefs(this);
        prefs.startForegroundNotification(this, 2, "com.welnetia.assetmgr.cloud.channel.reminder");
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int j) {
        Message message = handler.obtainMessage();
        message.arg1 = j;
        handler.sendMessage(message);
        return 1;
    }

    @Override
    public final void onDestroy() {
        // Quitting the looper ends the background thread, and any messages still queued are
        // dropped.
        handler.getLooper().quit();
        super.onDestroy();
    }


}
