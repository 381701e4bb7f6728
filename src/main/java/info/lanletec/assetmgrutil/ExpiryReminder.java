/*
 * Builds one notification listing maintenance records whose expiry date falls at one of ten fixed
 * offsets from today. checkReminders calls countExpiring for each offset. Each call appends a line
 * to the shared message and sets hasReminders when matching records exist. The notification is
 * posted only when the AppPrefs flag is on and at least one line was added. message and
 * hasReminders are not reset, so lines accumulate across calls on one instance.
 */
package info.lanletec.assetmgrutil;

import android.app.Application;

import app.assetmgr.DateFormats;
import db.asmtl.AsmtlDao;
import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.ArrayList;
import java.util.Calendar;

final class ExpiryReminder {
	private AsmtlDao assetDb;
	private AppPrefs notifier;
	private String message = "Maintenance expiry reminders:\n";
	private boolean hasReminders = false;

	ExpiryReminder(Application application) {
		assetDb = new AsmtlDao(application);
		notifier = new AppPrefs(application);
	}
	private void countExpiring(int quantity, String label) {
		try {
			Calendar calendar = Calendar.getInstance();
			// The label picks the calendar field: day and week labels add days, month labels add
			// months, and "1 year+" adds years; an unknown label adds nothing and queries today's
			// date.
			switch (label) {
				case "0 day":
				case "1 day":
				case "2 days":
				case "3 days":
				case "1 week":
				case "2 weeks":
					calendar.add(Calendar.DAY_OF_MONTH, quantity);
					break;
				case "1 month":
				case "3 months":
				case "6 months":
					calendar.add(Calendar.MONTH, quantity);
					break;
				case "1 year+":
					calendar.add(Calendar.YEAR, quantity);
					break;
				default:
					break;
			}
			// The date is formatted with the same compactDateFormat that getByExpd matches against
			// stored expiry dates.
			String compactDateString = DateFormats.compactDateFormat.format(calendar.getTime());
			ArrayList<Asmtl> items = assetDb.getByExpd(compactDateString);
			if(!items.isEmpty()) {
				int dueItems = 0;
				for(Asmtl item : items) {
					// A record counts when its own reminder setting equals the label; for "0 day",
					// every record expiring today counts whatever its setting.
					if(label.equals(item.getAsmtl_rmdr()) || (quantity == 0 && label.equals("0 day"))) {
						dueItems ++;
					}
				}
				if(dueItems > 0) {
					// For example, one record at "0 day" gives "1 expires today", and two at "1
					// week" give "2 expire in 1 week".
					label = label.replace("0 day", " today").replace("1 day", " tomorrow");
					String prefix = (label.contains("today") || label.contains("tomorrow")) ? "" : " in ";
					message = message + dueItems + " expire" + (dueItems == 1 ? "s" : "") + prefix + label + "\n";
					this.hasReminders = true;
				}
			}
		}
		catch(Exception e) {
		}
	}
	final void checkReminders() {
		if (notifier.isFlagEnabled1()) {
			countExpiring(0, "0 day");
			countExpiring(1, "1 day");
			countExpiring(2, "2 days");
			countExpiring(3, "3 days");
			countExpiring(7, "1 week");
			countExpiring(14, "2 weeks");
			countExpiring(1, "1 month");
			countExpiring(3, "3 months");
			countExpiring(6, "6 months");
			countExpiring(1, "1 year+");
			if(hasReminders) {
				notifier.showNotification(message, 99, "com.welnetia.assetmgr.cloud.channel.reminder", ActivityMainn.class);
			}
		}
	}
}
