/*
 * Decodes UPC-E barcodes on top of the shared UPC/EAN reader. Six digits are read from the middle
 * of the row, and a mask records which of them used the second parity set. That mask is looked up
 * in a table to find the number system and check digit, giving eight characters. For the checksum,
 * the text is expanded to the 12-digit UPC-A form and checked by the parent class.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class UpcEReader extends UpcEanReader {
    /**
     * An end guard of six single-width modules, located by findGuardPattern.
     */
    public static final int[] MIDDLE_END_PATTERN = new int[]{1, 1, 1, 1, 1, 1};
    /**
     * Indexed as [number system][check digit]. Each entry is a 6-bit parity mask compared against
     * the mask built in decodeMiddle.
     */
    public static final int[][] NUMSYS_AND_CHECK_DIGIT_PATTERNS = new int[][]{{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};
    /**
     * The per-instance scratch buffer is reused by each call, so one instance must not decode on
     * two threads at once.
     */
    public final int[] decodeMiddleCounters = new int[4];

    public UpcEReader() {
    }

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int lgPatternFound = 0;
        int rowOffset = startRange[1];

        // Stops before six digits if the row ends. The mask then has fewer bits set and may match
        // no table entry.
        for (int x = 0; x < 6 && rowOffset < end; ++x) {
            int bestMatch = decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
            // A match index modulo 10 gives the digit, and adding 48 turns it into its ASCII
            // character.
            result.append((char) (bestMatch % 10 + 48));

            for (int counter : counters) {
                rowOffset += counter;
            }

            if (bestMatch >= 10) {
                // Digit x sets bit 5 minus x. Example: if only the first digit uses the second
                // set, the mask is 1<<5 = 32.
                lgPatternFound |= 1 << 5 - x;
            }
        }

        appendNumSysAndCheckDigit(result, lgPatternFound);
        return rowOffset;
    }

    @Override
    public int[] findGuardPattern(BitArray row, int endStart) {
        return findPattern(row, endStart, true, MIDDLE_END_PATTERN);
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    @Override
    public boolean checkChecksum(String text) throws FormatException {
        return super.checkChecksum(convertToUpcA(text));
    }

    /**
     * On a match, the number system is put in front and the check digit is appended, so six digits
     * become eight. With no match it throws NotFoundException.
     */
    public static void appendNumSysAndCheckDigit(StringBuilder result, int lgPatternFound) throws NotFoundException {
        for (int numSys = 0; numSys <= 1; ++numSys) {
            for (int digit = 0; digit < 10; ++digit) {
                if (lgPatternFound == NUMSYS_AND_CHECK_DIGIT_PATTERNS[numSys][digit]) {
                    result.insert(0, (char) (numSys + 48));
                    result.append((char) (digit + 48));
                    return;
                }
            }
        }

        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Expects 8 characters: the number system, six digits and the check digit. The sixth digit
     * picks the expansion. Example: 01234565 ends in 6, so it becomes 0, 12345, 0000, 6, 5, giving
     * 012345000065. For 01234500 the result is 0, 12, 0, 0000, 345 and the check digit 0.
     */
    public static String convertToUpcA(String upce) {
        char[] upceChars = new char[6];
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            case '3':
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            case '4':
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            default:
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
        }

        result.append(upce.charAt(7));
        return result.toString();
    }
}
