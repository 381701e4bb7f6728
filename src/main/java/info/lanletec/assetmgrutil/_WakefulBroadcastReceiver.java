/*
 * Runs a daily reminder alarm. scheduleAlarm registers an inexact repeating broadcast back to this
 * receiver and enables the boot receiver, cancelAlarm removes the alarm and disables that
 * receiver, and each broadcast starts __ReminderService. Both calls build the PendingIntent
 * through getAlarmIntent so that the cancel matches what was scheduled.
 */
package info.lanletec.assetmgrutil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.util.SystemHelper;

import java.util.Calendar;

public class _WakefulBroadcastReceiver  extends WakefulBroadcastReceiver {
    /**
     * Both fields are overwritten by each cancel or schedule call.
     */
    private AlarmManager  alarmManager;
    private PendingIntent pendingIntent;

    public final void cancelAlarm(Context context)
    {
        alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, _WakefulBroadcastReceiver.class);
        pendingIntent = getAlarmIntent(context, intent);
        PendingIntent pendingintent = getAlarmIntent(context, intent);
        // The intent here has no extra, but PendingIntent matching ignores extras, so it still
        // finds the scheduled alarm.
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
        // Request code 1000 together with the target class identifies the alarm. From Android 12 a
        // mutability flag is required, so FLAG_MUTABLE is passed there and no flags on earlier
        // versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                PendingIntent.getBroadcast(context, 1000, intent, 0):
                PendingIntent.getBroadcast(context, 1000, intent, PendingIntent.FLAG_MUTABLE);
    }

    public final void scheduleAlarm(Context context)
    {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour is reset, so the minutes and seconds stay: called at 14:37:05, the
            // first trigger is 00:37:05 today, which is already past, so the alarm fires soon and
            // then about every 24 hours (86,400,000 ms).
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, _WakefulBroadcastReceiver.class);
            intent.putExtra("EXTRA_ALARM_TYPE", "REMINDERS");
            pendingIntent = getAlarmIntent(context, intent);
            // repeats once a day
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), (long) 86400000, pendingIntent);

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
        try {
            Intent intent1 = new Intent(context, __ReminderService.class);
            // On Android 8 and later, background service starts are restricted, so the service
            // goes through SystemHelper.startForegroundService; older versions use
            // startWakefulService, which holds a wake lock.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                SystemHelper.startForegroundService(context, intent1);
            else
                WakefulBroadcastReceiver.startWakefulService(context, intent1);

        } catch (Exception e) {
        }
    }

    public _WakefulBroadcastReceiver() {

    }
}
