/*
 * Publishes shared date formatters and fixed label tables as public constants. Each formatter is
 * created once at class load with the device's default locale, so month and day names follow that
 * locale. Implementing BaseColumns gives the class the inherited _ID and _COUNT column name
 * constants.
 */
package app.assetmgr;

import android.provider.BaseColumns;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats implements BaseColumns {
	/**
	 * MMM prints a locale month name rather than a number, so these strings do not sort in time
	 * order.
	 */
	public final static SimpleDateFormat yearMonthDayTimeFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault());
	public final static SimpleDateFormat dashedDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
	public final static SimpleDateFormat slashedDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	// Constructed but not kept
	static {
		new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
	}
	/**
	 * This prints 14 zero-padded digits, largest unit first, so the strings sort in time order.
	 * StorageManager uses it to name timestamped image files.
	 */
	public final static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	public final static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	public final static SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
	public final static SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
	public final static SimpleDateFormat slashedDayDateFormat = new SimpleDateFormat("EEE/dd/MMM/yyyy", Locale.getDefault());
	public final static SimpleDateFormat shortDayDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
	/**
	 * EEEE prints the full day name, where EEE in the formats above prints the abbreviated one.
	 */
	public final static SimpleDateFormat longDayDateFormat = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault());
	/**
	 * A single d does not pad the day, so day 5 prints as 5, not 05.
	 */
	public final static SimpleDateFormat shortDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
	// Constructed but not kept
	static {
		new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
	}
	public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());
	// Constructed but not kept
	static {
		new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
	}
	public final static SimpleDateFormat compactTimeFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
	public final static SimpleDateFormat dayDateTimeFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.getDefault());
	// Constructed but not kept
	static {
		new SimpleDateFormat("yyyy/MMM/dd", Locale.getDefault());
	}
	/**
	 * The colon-separated form matches the date and time text used in EXIF tags.
	 */
	public final static SimpleDateFormat exifDateTimeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
	/**
	 * Entry 0 is empty, so the 14 type names sit at positions 1 to 14.
	 */
	public final static String[] fieldTypeNames = new String[]{"", "Text", "TextArea", "Drop-down"
        , "Number", "Currency", "Date", "Time", "Hyperlink", "Barcode", "Image", "Signature"
        , "Customer", "Supplier", "Person"
	};

    /**
     * Entry 0 is empty, leaving nine durations at positions 1 to 9.
     */
    public static final String[] durationOptions = new String[]{"", "1 day", "2 days", "3 days"
            , "1 week", "2 weeks", "1 month", "3 months", "6 months", "1 year+"};
	public static final String appFolderName = "AssetManagerCloud";
}
