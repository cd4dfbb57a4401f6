/*
 * Decodes the 5-digit supplement in one row of bits and turns it into suggested-price metadata.
 * decodeRow clears the reused buffer and has decodeMiddle read digits from the end of the start
 * range. It then builds a DecodeResult from the start range's midpoint to where decoding stopped.
 * decodeMiddle compares the check digit implied by the digits' pattern choices with checksum, and
 * buildMetadata adds SUGGESTED_PRICE only when parseSuggestedPrice returns a value.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.EnumMap;
import java.util.Map;

public final class UpcEanExtensionReader {

    /**
     * Indexed by check digit: lookupDigit returns the index whose entry equals the 5-bit parity
     * mask built in decodeMiddle.
     */
    public static final int[] CHECK_WEIGHTS = {24, 20, 18, 17, 12, 6, 3, 10, 9, 5};

    /**
     * Scratch state reused by every call on this instance, so two rows decoded at once on one
     * reader would overwrite each other's counters and text.
     */
    public final int[] counters = new int[4];
    public final StringBuilder resultBuilder = new StringBuilder();

    /**
     * 解码 Extension
     */
    public DecodeResult decodeRow(int rowNumber, BitArray row, int[] extensionStartRange) throws NotFoundException {
        StringBuilder result = resultBuilder;
        result.setLength(0);
        int end = decodeMiddle(row, extensionStartRange, result);
        String resultString = result.toString();
        Map<ResultMetadataType, Object> extensionData = buildMetadata(resultString);

        // The first point is the centre of the start range and the second is the offset just past
        // the last digit read, both on rowNumber.
        FloatPoint[] resultPoints = {
                new FloatPoint((extensionStartRange[0] + extensionStartRange[1]) / 2.0f, rowNumber),
                new FloatPoint(end, rowNumber),
        };

        DecodeResult extensionResult =
                new DecodeResult(resultString, null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
        // extensionData is null when the digits give no price, which leaves the result without
        // metadata.
        if (extensionData != null) {
            extensionResult.putAllMetadata(extensionData);
        }
        return extensionResult;
    }

    public final int decodeMiddle(BitArray row,
                             int[] extensionStartRange,
                             StringBuilder resultString) throws NotFoundException {
        int[] counters = this.counters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = extensionStartRange[1];

        int checkParity = 0;

        // Stops early if the row runs out, which leaves fewer than five digits and fails the
        // length check below.
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset, UpcEanReader.L_AND_G_PATTERNS);
            // A match index of 10 or more yields the same digit as the index minus 10, e.g. 13
            // appends '3', and also sets a parity bit below.
            resultString.append((char) ('0' + bestMatch % 10));
            // Adding the widths just measured moves rowOffset past this digit.
            for (int counter : counters) {
                rowOffset += counter;
            }
            if (bestMatch >= 10) {
                // Shift binds looser than minus, so this is 1 << (4 - x): digit 0 sets bit 4 (16)
                // and digit 4 sets bit 0. If only digits 0 and 1 matched at index 10 or above, the
                // mask is 24 and lookupDigit returns 0.
                checkParity |= 1 << 4 - x;
            }
            if (x != 4) {
                // Read off separator if not last
                rowOffset = row.nextSetBit(rowOffset);
                rowOffset = row.nextClearBit(rowOffset);
            }
        }
        if (resultString.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        // A mask not found in CHECK_WEIGHTS throws here, before the checksum is compared.
        int checkDigit = lookupDigit(checkParity);
        int expectedCheckDigit = checksum(resultString.toString());

        if (expectedCheckDigit != checkDigit) {
            throw NotFoundException.getNotFoundInstance();
        }
        return rowOffset;
    }

    public static int lookupDigit(int n) throws NotFoundException {
        for (int digit = 0; digit < 10; digit++) {
            if (n == CHECK_WEIGHTS[digit]) {
                return digit;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Works out to (3 × the sum of the chars at length-1, length-3, … plus 9 × the sum of those at
     * length-2, length-4, …) mod 10. For "12345" that is 3·9 + 9·6 = 81, giving 1.
     */
    public static int checksum(CharSequence s) {
        int length = s.length();
        int sum = 0;
        for (int i = length - 2; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        for (int i = length - 1; i >= 0; i -= 2) {
            sum += s.charAt(i) - '0';
        }
        sum *= 3;
        return sum % 10;
    }

    public static Map<ResultMetadataType, Object> buildMetadata(String s) {
        // Any length other than 5 yields no metadata, so on this path parseSuggestedPrice receives
        // exactly five characters.
        if (s.length() != 5) {
            return null;
        }
        String suggestedPrice = parseSuggestedPrice(s);
        if (suggestedPrice == null) {
            return null;
        }
        Map<ResultMetadataType, Object> metadata = new EnumMap<>(ResultMetadataType.class);
        metadata.put(ResultMetadataType.SUGGESTED_PRICE, suggestedPrice);
        return metadata;
    }

    public static String parseSuggestedPrice(String s) {
        char currencyFirstDigit = s.charAt(0);
        String unit;
        // The first digit picks the currency prefix, and the remaining four digits are read as an
        // amount in hundredths. For example, "51299" gives "$12.99", "00500" gives "£5.00", and a
        // first digit other than 0, 5 or 9 gets no prefix.
        switch (currencyFirstDigit) {
            case '0':
                unit = "£";
                break;
            case '5':
                unit = "$";
                break;
            case '9':
                // Three codes starting with 9 have fixed results: "90000" gives null, so
                // buildMetadata returns null; "99991" gives "0.00"; and "99990" gives "Used". Any
                // other 9 code is formatted without a prefix, e.g. "95000" gives "50.00".
                switch (s) {
                    case "90000":
                        return null;
                    case "99991":
                        return "0.00";
                    case "99990":
                        return "Used";
                }
                unit = "";
                break;
            default:
                unit = "";
                break;
        }
        int priceInTenthUnits = Integer.parseInt(s.substring(1));
        String unitsString = String.valueOf(priceInTenthUnits / 100);
        int hundredths = priceInTenthUnits % 100;
        // Pads single-digit hundredths, so "50105" becomes "$1.05" rather than "$1.5".
        String hundredthsString = hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths);
        return unit + unitsString + '.' + hundredthsString;
    }

}
