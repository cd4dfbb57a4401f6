/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds; formatCountdown clamps the
 * count before formatting.
 */
package unnamed;

import java.util.Locale;

/**
 * Countdown texts of the form HH:mm:ss from a number of seconds.
 */
public class CountdownFormatter {

    /**
     * For example 3725 gives "01:02:05"; a negative count gets a leading minus sign.
     */
    public static String format(long seconds) {
        if (seconds < 0) {
            return "-" + format(-seconds);
        }
        // Hours do not wrap at 24, so 90000 gives "25:00:00", and past 99 hours the field just
        // widens.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Like format, but a count below min is shown as min, so an ended countdown reads 00:00:00
     * with min 0.
     */
    public static String formatCountdown(long seconds, long min) {
        return format(Math.max(seconds, min));
    }
}
