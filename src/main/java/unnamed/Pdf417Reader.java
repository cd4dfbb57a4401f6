/*
 * Reads PDF417 barcodes: Pdf417Locator finds symbols in a ScanBitmap, and Pdf417ScanDecoder
 * decodes each one using bounds on codeword width taken from the located points. Each payload
 * becomes a ScanResult with error-correction metadata and optional extra metadata. decode asks for
 * a single symbol and returns the first result. No state is kept, so reset has nothing to clear.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements BarcodeReader, MultiBarcodeReader {

    @Override public void reset() {
    }

    @Override
    public ScanResult decode(ScanBitmap image) {
        return decode(image, null);
    }

    @Override
    public ScanResult decode(ScanBitmap image, Map<DecodeHintType,?> hints) {
        // Every failure, including the NotFoundException for an empty result, goes through
        // rethrowUnchecked, so checked zxing exceptions reach the caller without being declared.
        try {
            ScanResult[] result = decodeMultiple(image, hints, false);
            if (result == null || result.length == 0 || result[0] == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            return result[0];
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Truncated horizontal distance; a missing point gives 0, which cannot raise the maximum.
     */
    public static int xDifference(FloatPoint a, FloatPoint b) {
        return a == null || b == null ? 0 : (int) Math.abs(a.getX() - b.getX());
    }

    public static int maxCodewordWidth(FloatPoint[] p) {
        // The pairs (6,2) and (7,3) are scaled by 17/18 in integer arithmetic; for example, a span
        // of 36 gives 36 * 17 / 18 = 34.
        return Math.max(
            Math.max(xDifference(p[0], p[4]), (int) (xDifference(p[6], p[2]) * 17 / 18)),
            Math.max(xDifference(p[1], p[5]), (int) (xDifference(p[7], p[3]) * 17 / 18)));
    }

    /**
     * Counterpart for minCodewordWidth: a missing point gives Integer.MAX_VALUE instead of 0.
     */
    public static int xDifferenceOrMax(FloatPoint a, FloatPoint b) {
        return a == null || b == null ? Integer.MAX_VALUE : (int) Math.abs(a.getX() - b.getX());
    }

    public static int minCodewordWidth(FloatPoint[] p) {
        return Math.min(
            Math.min(xDifferenceOrMax(p[0], p[4]), (int) (xDifferenceOrMax(p[6], p[2]) * 17 / 18)),
            Math.min(xDifferenceOrMax(p[1], p[5]), (int) (xDifferenceOrMax(p[7], p[3]) * 17 / 18)));
    }

    /**
     * The locator returns one bit matrix and a point array per symbol, each read at indexes 0 to
     * 7, and entries 4 to 7 go to the decoder. Finding no symbols gives an empty array, while a
     * decode failure aborts the whole call.
     */
    public static ScanResult[] decodeMultiple(ScanBitmap image,
                                              Map<DecodeHintType,?> hints,
                                              boolean multiple) throws NotFoundException, FormatException, ChecksumException {
        List<ScanResult> results = new ArrayList<>();
        DetectionOutcome detectorResult = Pdf417Locator.locate(image, hints, multiple);
        for (FloatPoint[] points : detectorResult.getPoints()) {
            DecodedPayload decoderResult = Pdf417ScanDecoder.decode(detectorResult.getBits(),
                                                        points[4],
                                                        points[5],
                                                        points[6],
                                                        points[7],
                                                        minCodewordWidth(points),
                                                        maxCodewordWidth(points));
            ScanResult result = new ScanResult(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getErrorCorrectionLevel());
            // Extra metadata is attached only when the decoder supplied it.
            NoOpCallbacks pdf417ResultMetadata = (NoOpCallbacks) decoderResult.getExtra();
            if (pdf417ResultMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        return results.toArray(new ScanResult[results.size()]);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the throwable is thrown unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

}
