package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

/**
 * This implementation can decode a MaxiCode from a pure barcode image.
 */
public final class MaxiCodeReader implements va0 {

    public static final xa0[] NO_POINTS = new xa0[0];
    public final rc0 decoder = new rc0();

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Decodes a MaxiCode without hints; always fails since the PURE_BARCODE hint is required.
     */
    @Override
    public wa0 a(pa0 image) {
        // With null hints the PURE_BARCODE check always fails, so this overload always throws
        // NotFoundException.
        return a(image, null);
    }

    @Override
    public wa0 a(pa0 image, Map<DecodeHintType, ?> hints) {
        try {
            // Only images marked with the PURE_BARCODE hint are supported
            if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
                throw NotFoundException.getNotFoundInstance();
            }
            rb0 matrix = sampleBitMatrix(image.a());
            tb0 decoderResult = decoder.a(matrix, hints);
            wa0 result = new wa0(decoderResult.h(),
                    decoderResult.e(), NO_POINTS, BarcodeFormat.MAXICODE);
            String ecLevel = decoderResult.b();
            if (ecLevel != null) {
                result.a(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
            }
            return result;
        } catch (Throwable thrown) {
            // NotFoundException is checked; sneakyThrow lets it leave this method without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This method reads a code from a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code.
     */
    public static rb0 sampleBitMatrix(rb0 image) throws NotFoundException {
        int[] bounds = image.b();
        if (bounds == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Now just read off the bits
        int left = bounds[0];
        int top = bounds[1];
        int width = bounds[2];
        int height = bounds[3];
        // The grid is fixed at 30 columns by 33 rows; bounds only scale it.
        rb0 matrix = new rb0(30, 33); // MaxiCode is always 30x33 modules
        for (int y = 0; y < 33; y++) {
            // Samples the vertical center of each row: with height 330, row 0 reads iy = top + 165
            // / 33 = top + 5.
            int iy = top + (y * height + height / 2) / 33;
            for (int x = 0; x < 30; x++) {
                // odd rows are shifted by half a module
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
                if (image.b(ix, iy)) {
                    matrix.c(x, y);
                }
            }
        }
        return matrix;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
