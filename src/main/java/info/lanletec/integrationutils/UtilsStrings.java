package info.lanletec.integrationutils;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

import androidx.core.text.HtmlCompat;

import java.text.BreakIterator;
import java.util.List;

/**
 * Various utility methods for handling strings.
 */
public final class UtilsStrings {

    /**
     * Used to strip HTML off an HTML String if and when displaying to GUI.
     * @param htmlText The string to strip HTML of and return
     * @return The string without HTML tags
     */
    public static String htmlToText(String htmlText) {
        // The "\r\n" pass must run before the "\n" pass so each Windows line break becomes one
        // <br>; in the other order a stray "\r" would be left before every <br>. Line breaks are
        // turned into <br> because HTML parsing folds raw newlines into spaces.
        htmlText = htmlText.replace("\r\n", "<br>");
        htmlText = htmlText.replace("\n", "<br>");

        // The check is on API level N; older devices take the single-argument Html.fromHtml
        // branch.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() :
                Html.fromHtml(htmlText).toString();
    }

    /**
     * Text html type string values, containing underlined links, are by default always displayed with those
     * links underlined. This method will ensure that when setting text fields using this type of formatted String
     * that the underline format of the links will be removed.
     * @param htmlTextWithUnderline The formatted text containing the underlined links, embedded as the A href tag
     */
    public static Spannable fromHtmlNoUnderline(String htmlTextWithUnderline) {
        Spannable spanText = (Spannable) Html.fromHtml(htmlTextWithUnderline);

        for (URLSpan span : spanText.getSpans(0, spanText.length(), URLSpan.class)) {
            // The original URLSpan stays in place, and the replacement span covers exactly the
            // same start and end.
            spanText.setSpan(
                    new URLSpanNoUnderline(span.getURL()),
                    spanText.getSpanStart(span),
                    spanText.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spanText;
    }

    /**
     * Complete check on a String value to classify if it is blank, null or is formatted so that it is set to the null
     * string value.
     * @param stringValue The String value to check
     * @return true if stringValue is null, is set to the null string value or is blank
     */
    public static boolean isNullOrNullString(String stringValue) {
        // The "null" match ignores case and surrounding whitespace, so " NULL " counts. A string
        // of only whitespace counts as blank.
        return stringValue == null ||
                stringValue.trim().toLowerCase().equals("null") ||
                stringValue.trim().isEmpty();
    }

    /**
     * Complete check on a list to indicate if it is empty or null.
     * @param list The list to check
     * @return true if list is null or has no elements
     */
    public static boolean isNullOrEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Build a string representing the given time, expressed as years and months for a given time in seconds.
     * @param seconds The entire time expressed using as seconds
     * @return A string representing the time expressed in seconds in terms of years, with the remaining part expressed
     * as months. Eg, 451 days would be represented as 1yr & 2mths
     */
    public static String formatYearsMonths(long seconds) {
        // The division is on longs, so it truncates before Math.floor runs. A year is taken as 365
        // days (31536000 s) and a month as 30 days (2592000 s). For example, 451 days is 38966400
        // s: that is 1 year with 7430400 s left, which is 2 months (2.87 truncated), giving "1yr &
        // 2mths". The "s" is added only for values above 1, so 0 gives "0yr".
        double years = Math.floor(seconds / 31536000);
        double months = Math.floor(seconds % 31536000 / 2592000);

        return
                new StringBuilder()
                        .append((int) years).append("yr").append((int) years > 1 ? "s" : "")
                        .append(" & ")
                        .append((int) months).append("mth").append((int) months > 1 ? "s" : "")
                        .toString()
                ;
    }

    /**
     * Convert the first letter of every word to uppercase and the rest of the word to lowercase.
     * @param string The string to capitalize first letters of words in
     * @return The string with words in title case
     */
    public static String titleCaseWords(String string) {
        // Title-case the words in the string.
        String start = "";
        // Word boundaries split the text into words, spaces and punctuation alike, and every
        // segment is passed through. Empty input yields no segments and returns "".
        BreakIterator wordIterator = BreakIterator.getWordInstance();
        wordIterator.setText(string);

        for (
                int last = wordIterator.first(), current = wordIterator.next();
                current != BreakIterator.DONE;
                last = current, current = wordIterator.next()) {
            String word = string.substring(last, current);
            // Two consecutive boundaries always differ, so a segment is never empty and
            // substring(0, 1) stays in range.
            String firstCharacter = word.substring(0, 1);
            String restOfWord = word.substring(1, word.length());
            start = start.concat(firstCharacter.toUpperCase() + restOfWord.toLowerCase());
        }

        return start;
    }

    /**
     * URL span that is drawn without an underline.
     */
    private static class URLSpanNoUnderline extends URLSpan  {

        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This runs after super so the base link styling is kept and only its underline is
            // turned off.
            ds.setUnderlineText(false);
        }
    }
}
