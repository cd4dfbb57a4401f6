/*
 * Builds QR bitmaps with ZXing. Every createQrCode variant ends in encode, which sets the margin
 * and error correction level, turns the bit matrix into black and white pixels and returns a new
 * ARGB_8888 bitmap. The logo variant encodes at level H and then paints the logo over the centre.
 * The generate methods only forward.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text (UTF-8) as a black-on-white QR code bitmap. A size of 0 or below gives the
 * code's smallest size, one pixel per module. Empty content or content too long to encode gives
 * null.
 */
public class QrCodeUtils {

    /**
     * With a one-module white margin.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        return createQrCode(content, width, height, false);
    }

    /**
     * @param noMargin true leaves out the white margin, for codes placed on a white poster
     */
    public static Bitmap createQrCode(String content, int width, int height, boolean noMargin) {
        // Level M is used when there is no logo.
        return encode(content, width, height, noMargin ? 0 : 1, ErrorCorrectionLevel.M);
    }

    /**
     * With logo (if not null) drawn in the middle at a fifth of the code's width; the code then
     * uses the highest error correction so it still scans.
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (logo == null) {
            return createQrCode(content, width, height);
        }
        Bitmap bitmap = encode(content, width, height, 1, ErrorCorrectionLevel.H);
        if (bitmap == null) {
            return null;
        }
        // E.g. a 500-pixel code gets a 100-pixel logo square at 200,200; the logo is scaled to
        // that square whatever its own size.
        int size = bitmap.getWidth() / 5;
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        // The logo is drawn onto the returned bitmap itself and covers the modules under it.
        new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return bitmap;
    }

    public static Bitmap generateQrCode(String content, int width, int height) {
        return createQrCode(content, width, height);
    }

    public static Bitmap generate(String content, int width, int height) {
        return createQrCode(content, width, height);
    }

    private static Bitmap encode(String content, int width, int height, int margin, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // Negative sizes are clamped to 0. ZXing makes the matrix at least as large as the
            // code needs, so it may be bigger than requested.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, Math.max(width, 0), Math.max(height, 0), hints);
        } catch (WriterException | IllegalArgumentException e) {
            Logger.log("createQrCode - e = " + e);
            return null;
        }
        // The bitmap takes the matrix size, which can differ from width and height.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row, so row y starts at y * w.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
