/*
 * Shared SimpleDateFormat patterns, plus helpers that turn dates and zero-based month numbers into
 * month names and years. The month-name lookups back getLongDateString and getMonth, and
 * Convert.toDate parses with DefaultFormat.
 */
package info.evvovio.common.extensions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeExtensions {

    /**
     * With this pattern, "2021-03-05 14:30:00" parses and formats. Convert.toDate uses it as its
     * default, so a string lacking the time part fails there.
     */
    public static final SimpleDateFormat DefaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat TrippleMFormat = new SimpleDateFormat("dd-MMM-yyyy");
    public static final SimpleDateFormat TrippleMDateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    public static final SimpleDateFormat DDMMMMYYYYFormat = new SimpleDateFormat("dd MMMM, yyyy");
    public static final SimpleDateFormat MonthFormat = new SimpleDateFormat("MMMM yyyy");
    public static final SimpleDateFormat DDMMYYYYFormat = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat LongDateTimeFormat = new SimpleDateFormat("dd MMMM, yyyy hh:mm:ss a");
    public static final SimpleDateFormat ShortDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
    public static final SimpleDateFormat YYMMDDFormat = new SimpleDateFormat("yyMMdd");
    public static final SimpleDateFormat MMYYYYFormat = new SimpleDateFormat("MM/yyyy");
    public static final SimpleDateFormat HHMMFormat = new SimpleDateFormat("HH:mm");


    public static String getLongDateString(long ticks) {
        Date dt = new Date(ticks);
        if (dt.getYear() < 1900) dt.setYear(dt.getYear() + 1900);
        // Builds the day of month, the full month name and the year from the Date getters,
        // separated as day, space, month, comma and year.
        return dt.getDate() + " " + getFullMonth(dt.getMonth()) + ", " + dt.getYear();
    }

    public static String[] getShortMonths() {
        String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        return months;
    }

    public static String getShortMonth(final int monthIndexZeroBased) {
        // The index is zero-based, so 0 gives "JAN" and 11 gives "DEC". Any value outside 0..11
        // throws ArrayIndexOutOfBoundsException.
        return getShortMonths()[monthIndexZeroBased];
    }

    public static String[] getFullMonths() {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        return months;
    }

    public static String getFullMonth(final int monthIndexZeroBased) {
        return getFullMonths()[monthIndexZeroBased];
    }


    public static int getYear(Date date) {
        // Calendar.getInstance uses the default time zone and locale, so the year and month follow
        // the device settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static String getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, which matches the array index, so a March date gives
        // "MAR".
        return getShortMonth(cal.get(Calendar.MONTH));
    }

}
