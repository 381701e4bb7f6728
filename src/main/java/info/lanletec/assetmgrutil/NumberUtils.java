package info.lanletec.assetmgrutil;

import java.text.DecimalFormat;

/** Checks and formatting for numbers kept as text (custom field values, colours, dates). */
final class NumberUtils {

	private NumberUtils() {
	}

	static final class DirectoryValidator {

		private DirectoryValidator() {
		}

		/** Whole numbers that fit an int, e.g. "42" or "-7". */
		static boolean isInteger(String value) {
			try {
				Integer.parseInt(value);
				return true;
			} catch (NumberFormatException | NullPointerException e) {
				return false;
			}
		}

		/** Numbers with or without a fractional part, e.g. "12.50", ".5" or "900". */
		static boolean isDecimal(String value) {
			return value != null && value.matches("[-+]?\\d*\\.?\\d+");
		}

		/** Digits only, e.g. a colour stored as "16711680". */
		static boolean isNumeric(String value) {
			return value != null && value.matches("\\d+");
		}
	}

	static final class ZeroPadder {

		private ZeroPadder() {
		}

		/** The number padded to the pattern's width: pad("00", 5) gives "05". */
		static String pad(String pattern, int value) {
			return new DecimalFormat(pattern).format(value);
		}
	}
}
