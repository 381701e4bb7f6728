/*
 * Schedules the repeating sync alarm whose broadcasts start __SyncService. The interval comes from
 * AppPrefs: the daily setting repeats from midnight in wall clock time, and any other value is
 * parsed as milliseconds and repeats on elapsed time from the moment of scheduling. scheduleAlarm
 * enables and cancelAlarm disables the boot receiver, which is the same component
 * _WakefulBroadcastReceiver toggles, so the last call from either class decides its state.
 */
package info.lanletec.assetmgrutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.util.SystemHelper;

import java.util.Calendar;

public class _WakefulBroadcastReceiverSync  extends WakefulBroadcastReceiver {
    private AlarmManager  alarmManager;
    private PendingIntent pendingIntent;

    public final void cancelAlarm(Context context)
    {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, _WakefulBroadcastReceiverSync.class);
        pendingIntent = getAlarmIntent(context, intent);
        PendingIntent pendingintent = getAlarmIntent(context, intent);
        // The cancel intent carries no extra; PendingIntent matching ignores extras, so it matches
        // the scheduled one.
        alarmManager.cancel(pendingintent);
        alarmManager.cancel(pendingIntent);
        //disable the boot receiver from running on boot automatically
        try {
            ComponentName componentname = new ComponentName(context, _RestartAlarmOnBootReceiver.class);
            PackageManager packagemanager = context.getPackageManager();
            packagemanager.setComponentEnabledSetting(componentname,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception exception) {

        }
    }

    final PendingIntent getAlarmIntent(Context context, Intent intent) {
        // This uses the same request code as the reminder receiver, but the target class differs,
        // so the two alarms stay separate.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context, 1000, intent, 0):
                PendingIntent.getBroadcast(context, 1000, intent, PendingIntent.FLAG_MUTABLE);
    }

    public final void scheduleAlarm(Context context)
    {
        try {
            AppPrefs prefs = new AppPrefs(context);
            // A null interval, or one that is not a number, throws inside the try, so no alarm is
            // set and the boot receiver keeps its previous state.
            String interval = prefs.getSyncInterval();
            // a daily interval is scheduled from midnight, any other interval from now
            if(interval.equals("S86400000")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Only the hour is zeroed, so the first trigger keeps the current minutes and
                // seconds and is usually already past.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, _WakefulBroadcastReceiverSync.class);
                intent.putExtra("EXTRA_ALARM_TYPE", "SYNC");
                pendingIntent = getAlarmIntent(context, intent);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), (long) 86400000, pendingIntent);
            } else {
                alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, _WakefulBroadcastReceiverSync.class);
                intent.putExtra("EXTRA_ALARM_TYPE", "SYNC");
                pendingIntent = getAlarmIntent(context, intent);
                // Example: a value of "3600000" first fires one hour after this call and then
                // about hourly; elapsed time keeps counting through sleep and ignores wall clock
                // changes.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Long.parseLong(interval),
                        Long.parseLong(interval), pendingIntent);
            }

            ComponentName componentname = new ComponentName(context, _RestartAlarmOnBootReceiver.class);
            PackageManager packagemanager = context.getPackageManager();
            packagemanager.setComponentEnabledSetting(componentname,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception exception) {

        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Intent intent1 = new Intent(context, info.lanletec.assetmgrutil.__SyncService.class);
        try {
            // The service intent is built outside the try; only starting it is guarded, and any
            // failure is dropped.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                SystemHelper.startForegroundService(context, intent1);
            else
                WakefulBroadcastReceiver.startWakefulService(context, intent1);

        } catch (Exception e) {

        }
    }

    public _WakefulBroadcastReceiverSync() {

    }
}
