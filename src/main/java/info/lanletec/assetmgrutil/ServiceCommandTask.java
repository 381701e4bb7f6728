/*
 * Cancels and reschedules the app's background alarms off the UI thread, choosing by the action
 * string given at construction. The choices are the sync alarm only, the reminder alarm only,
 * cancel both, or, for any other action, reschedule both.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.os.AsyncTask;

final class ServiceCommandTask extends AsyncTask<Context, Void, Void> {

	private String action;

	ServiceCommandTask(String action) {
		this.action = action;
	}

    @Override
    protected Void doInBackground(Context... ctxt) {

    	// The context is the first execute argument, so execute must be given one.
    	Context context = ctxt[0];

    	_WakefulBroadcastReceiver assetReminderReceiver = new _WakefulBroadcastReceiver();
    	_WakefulBroadcastReceiverSync assetSyncReceiver = new _WakefulBroadcastReceiverSync();

    	// A null action throws here, since switching on a null String throws NullPointerException.
    	switch (action) {

		case "BACKGROUND_SERVICE_SYNC":
    		// Cancelling before scheduling replaces an existing alarm rather than leaving two.
    		assetSyncReceiver.cancelAlarm(context);
            assetSyncReceiver.scheduleAlarm(context);
            break;

		case "BACKGROUND_SERVICE_REMINDERS":
			assetReminderReceiver.cancelAlarm(context);
	        assetReminderReceiver.scheduleAlarm(context);
	        break;

		case "BACKGROUND_SERVICE_CANCEL_ALL":
    		assetReminderReceiver.cancelAlarm(context);
    		assetSyncReceiver.cancelAlarm(context);
            break;

    	default:
    		assetReminderReceiver.cancelAlarm(context);
	        assetReminderReceiver.scheduleAlarm(context);
    		assetSyncReceiver.cancelAlarm(context);
            assetSyncReceiver.scheduleAlarm(context);
    		break;
    	}

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	// do nothing
    }

}
