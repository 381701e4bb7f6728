package info.lanletec.assetmgrutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Reads the timestamps the server stores on records. */
final class DateParser {

	private DateParser() {
	}

	/**
	 * A stored timestamp, written by the server in UTC as "yyyy-MM-dd HH:mm:ss", as a calendar
	 * in the given time zone (e.g. "GMT+01:00").
	 */
	static Calendar parse(String value, String timeZoneLabel) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneLabel));
		calendar.setTime(format.parse(value));
		return calendar;
	}
}
