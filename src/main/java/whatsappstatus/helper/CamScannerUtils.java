/*
 * Compares and formats days for dates stored as epoch-millisecond strings, such as MediaData
 * dates; both methods throw NumberFormatException on text that is not a long.
 */
package whatsappstatus.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates given as epoch milliseconds in a String.
 */
public class CamScannerUtils {

    public static boolean isSameDay(String millis1, String millis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(Long.parseLong(millis1));
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(Long.parseLong(millis2));
        // Compares year and day of year in the default time zone, so two times on either side of
        // local midnight count as different days.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The day of the date, e.g. "05 Mar 2024".
     */
    public static String convertDate(String millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
