package info.lanletec.assetmgrutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.assetmgr.StorageManager;

/**
 * Sets the reminder and sync alarms again after a reboot, which clears all alarms. The alarm
 * receivers enable this receiver when they set an alarm and disable it when they cancel one.
 */
public class _RestartAlarmOnBootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            StorageManager.executeAsync(new ServiceCommandTask("BACKGROUND_SERVICE_ALL"), new Context[]{context});
        }
    }
}
