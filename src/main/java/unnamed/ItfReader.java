package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

/**
 * <p>
 * 实现 ITF 读取器。
 *
 */
public final class ItfReader extends dd0 {

    /**
     * A match must average below this variance, and no single bar may deviate by more than
     * MAX_INDIVIDUAL_VARIANCE. Lower means closer.
     */
    private static final float MAX_AVG_VARIANCE = 0.38f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.78f;

    /**
     * The digits come in pairs, so every default length is even. A hint with ALLOWED_LENGTHS
     * replaces this list.
     */
    private static final int[] DEFAULT_ALLOWED_LENGTHS = {6, 8, 10, 12, 14};

    /**
     * Four narrow elements, so the measured width divided by 4 gives the narrow module width.
     */
    private static final int[] START_PATTERN = {1, 1, 1, 1};
    private static final int[] END_PATTERN = {1, 1, 3};
    /**
     * The row index is the digit. Each row has two wide (3) and three narrow (1) elements.
     */
    private static final int[][] DIGIT_PATTERNS = {
        {1, 1, 3, 3, 1},
        {3, 1, 1, 1, 3},
        {1, 3, 1, 1, 3},
        {3, 3, 1, 1, 1},
        {1, 1, 3, 1, 3},
        {3, 1, 3, 1, 1},
        {1, 3, 3, 1, 1},
        {1, 1, 1, 3, 3},
        {3, 1, 1, 3, 1},
        {1, 3, 1, 3, 1}
    };

    /**
     * Set by decodeStart and reused by the end pattern's quiet-zone check, so the start must be
     * decoded first. Because of this state, an instance must not decode two rows at once.
     */
    private int narrowWidth = -1;

    @Override
    public wa0 a(
            int rowNumber, qb0 row, Map<DecodeHintType, ?> hints) {
        try {
            // The order matters: decodeStart sets narrowWidth, which decodeEnd relies on.
            int[] startRange = decodeStart(row);
            int[] endRange = decodeEnd(row);

            StringBuilder resultString = new StringBuilder(20);
            decodePairs(row, startRange[1], endRange[0], resultString);

            String result = resultString.toString();
            int[] allowedLengths = null;
            if (hints != null) {
                allowedLengths = (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS);
            }
            if (allowedLengths == null) {
                allowedLengths = DEFAULT_ALLOWED_LENGTHS;
            }
            int length = result.length();
            boolean lengthOK = false;
            int maxAllowedLength = 0;
            // A length is accepted if it is listed or longer than every listed length. With the
            // defaults, 16 passes and 4 fails. An empty list lets any non-empty result through.
            for (int allowedLength : allowedLengths) {
                if (length == allowedLength) {
                    lengthOK = true;
                    break;
                }
                if (allowedLength > maxAllowedLength) {
                    maxAllowedLength = allowedLength;
                }
            }
            if (!lengthOK && length > maxAllowedLength) {
                lengthOK = true;
            }
            if (!lengthOK) {
                throw FormatException.getFormatInstance();
            }

            // The two points mark the inner edges of the guards, where the payload begins and
            // ends.
            return new wa0(
                    result,
                    null, // no natural byte representation for these barcodes
                    new xa0[]{new xa0(startRange[1], rowNumber),
                              new xa0(endRange[0], rowNumber)},
                    BarcodeFormat.ITF);
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown unchanged even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * @param row          a row of the barcode
     * @return start/end range of the start pattern
     * @throws NotFoundException if the start pattern is not found
     */
    private int[] decodeStart(qb0 row) throws NotFoundException {
      int endStart = skipWhiteSpace(row);
      int[] startPattern = findGuardPattern(row, endStart, START_PATTERN);
      // For example, a start pattern 40 px wide gives narrowWidth 10, so a 100 px quiet zone is
      // needed.
      this.narrowWidth = (startPattern[1] - startPattern[0]) / 4;
      validateQuietZone(row, startPattern[0]);
      return startPattern;
    }

    /**
     * 确保给定位置之前有一段空白区，宽度为窄条宽度的 10 倍（不超过该位置本身）。
     */
    private void validateQuietZone(qb0 row, int startPattern) throws NotFoundException {

      // The zone is capped at the pattern's position. A pattern 20 px from the edge with
      // narrowWidth 3 needs all 20 pixels before it clear, not 30.
      int quietCount = this.narrowWidth * 10;
      if (quietCount >= startPattern) {
        quietCount = startPattern;
      }

      int i = startPattern - 1;
      while (quietCount > 0 && i >= 0) {
        // Any pixel for which row.b is true ends the scan early. quietCount then stays above zero
        // and the check fails.
        if (row.b(i)) {
          break;
        }
        quietCount--;
        i += -1;
      }
      if (quietCount != 0) {
        throw NotFoundException.getNotFoundInstance();
      }
    }

    private static int skipWhiteSpace(qb0 row) throws NotFoundException {
      int width = row.c();
      int endStart = row.c(0);
      // Fails when the offset found equals the row width.
      if (endStart == width) {
        throw NotFoundException.getNotFoundInstance();
      }
      return endStart;
    }

    /**
     * @param row          条码的一行
     * @return 结束图案的 start/end 范围
     * @throws NotFoundException 如果未找到结束图案
     */
    private int[] decodeEnd(qb0 row) throws NotFoundException {
      // For convenience, reverse the row and then
      // search from 'the start' for the end block
      row.e();
      try {
        int endStart = skipWhiteSpace(row);
        int[] endPattern = findGuardPattern(row, endStart, END_PATTERN);
        // The end pattern must be preceded by a quiet zone.
        validateQuietZone(row, endPattern[0]);

        // Now recalculate the indices of where the 'endblock' starts & stops to accommodate
        // the reversed nature of the search
        int temp = endPattern[0];
        // Maps the range back to original coordinates. With width 100, a reversed range [5, 12]
        // becomes [88, 95].
        endPattern[0] = row.c() - endPattern[1];
        endPattern[1] = row.c() - temp;

        return endPattern;
      } finally {
        // Run in finally, so the reversal is undone even when no end pattern is found.
        row.e();
      }
    }
    
    private static int decodeDigit(int[] counters) throws NotFoundException {
        // Starting at MAX_AVG_VARIANCE means a pattern must score strictly below it to count.
        // bestMatch stays -1 if none does.
        float bestVariance = MAX_AVG_VARIANCE;
        int bestMatch = -1;
        int max = DIGIT_PATTERNS.length;
        for (int i = 0; i < max; i++) {
            int[] pattern = DIGIT_PATTERNS[i];
            float variance = dd0.a(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    private static void decodePairs(qb0 row, int payloadStart, int payloadEnd, StringBuilder resultString) throws NotFoundException {
        // Each step reads ten runs. The runs alternate between two interleaved digits: even runs
        // give the first digit, odd runs the second.
        int[] counters = new int[10];
        int[] counterBlack = new int[5];
        int[] counterWhite = new int[5];
        
        while (payloadStart < payloadEnd) {
            // Get 10 runs of black/white.
            dd0.a(row, payloadStart, counters);
            // Split them into each array
            for (int k = 0; k < 5; k++) {
                int twoK = 2 * k;
                counterBlack[k] = counters[twoK];
                counterWhite[k] = counters[twoK + 1];
            }

            int bestMatch = decodeDigit(counterBlack);
            resultString.append((char) ('0' + bestMatch));
            bestMatch = decodeDigit(counterWhite);
            resultString.append((char) ('0' + bestMatch));
            // The position moves past the total width of the ten runs just decoded.
            for (int counterDigit : counters) {
                payloadStart += counterDigit;
            }
        }
    }

    /**
     * @param row    the set of black/whites to search
     * @param rowOffset position to start search
     * @param pattern pattern of counts of number of black and white pixels that are being searched for as a pattern
     * @return start/end horizontal offset of guard pattern, as an array of two ints.
     * @throws NotFoundException if pattern is not found
     */
    private static int[] findGuardPattern(qb0 row, int rowOffset, int[] pattern) throws NotFoundException {
      int patternLength = pattern.length;
      int[] counters = new int[patternLength];
      int width = row.c();
      boolean isWhite = false;

      int counterPosition = 0;
      int patternStart = rowOffset;

      // The first run counted covers pixels where row.b is true. After that, each colour change
      // starts the next counter.
      for (int x = rowOffset; x < width; x++) {
        boolean pixel = row.b(x);
        if (pixel ^ isWhite) {
          counters[counterPosition]++;
        } else {
          int patternLen_minus_one = patternLength-1;

          if (counterPosition != patternLen_minus_one) {
              ++counterPosition;
          } else {
            if (dd0.a(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE ) {
                return new int[]{patternStart, x};
            }
            // The window slides by two runs, so the candidate pattern still starts on the same
            // colour.
            patternStart += counters[0] + counters[1];
            int patternLen_minus_two = patternLength-2;
            System.arraycopy(counters,2,counters,0, patternLen_minus_two);
            counters[patternLen_minus_two] = 0;
            counters[patternLen_minus_one] = 0;
            counterPosition--;              
          }
          // The pixel that caused the colour change is the first pixel of the new run.
          counters[counterPosition] = 1;
          isWhite = !isWhite;
        }
      }
      throw NotFoundException.getNotFoundInstance();
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
