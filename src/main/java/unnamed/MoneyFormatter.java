/*
 * All the format names share one BigDecimal conversion, and toPenny converts the other way.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money texts. Amounts are kept in fen (penny); the texts are yuan with at most two decimals and
 * no trailing zeros, e.g. 1250 gives "12.5" and 600 gives "6". Callers use several names for
 * the one conversion.
 */
public class MoneyFormatter {

    public static String format(long penny) {
        // valueOf(penny, 2) shifts the value two places exactly, and toPlainString keeps the
        // stripped value out of exponent form. So 100000 gives "1000", not "1E+3", and -50 gives
        // "-0.5".
        return BigDecimal.valueOf(penny, 2).stripTrailingZeros().toPlainString();
    }

    public static String formatPenny(long penny) {
        return format(penny);
    }

    public static String formatYuan(long penny) {
        return format(penny);
    }

    public static String formatAmount(long penny) {
        return format(penny);
    }

    public static String formatPennyAmount(long penny) {
        return format(penny);
    }

    public static String formatCash(long penny) {
        return format(penny);
    }

    public static String formatPrice(long penny) {
        return format(penny);
    }

    /**
     * Yuan text to fen; decimals past the second are cut. Text that is not a number gives 0.
     */
    public static long toPenny(String yuan) {
        try {
            // Decimals are cut toward zero: "12.349" gives 1234 and "-1.239" gives -123. Exponent
            // text such as "1e2" is accepted and gives 10000.
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.DOWN).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
