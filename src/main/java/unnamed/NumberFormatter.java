/*
 * Turns numbers into display text: whole counts unchanged, doubles rounded to two decimals.
 */
package unnamed;

import java.util.Locale;

/**
 * Number texts for display: counts as whole numbers, scores and amounts with two decimals.
 */
public class NumberFormatter {

    public static String format(long value) {
        return String.valueOf(value);
    }

    /**
     * Two decimals, e.g. 5 gives "5.00" and 8.567 gives "8.57".
     */
    public static String format(double value) {
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatVoucher(long voucher) {
        return format(voucher);
    }
}
