/*
 * Wraps a barcode reader to collect the candidate points reported through the result-point
 * callback during one decode attempt. The list is cleared before each attempt. Any decode
 * exception is swallowed and turned into a null result, and the wrapped reader is reset after
 * every attempt.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PointTrackingReader implements ResultPointCallback {
    public List<FloatPoint> resultPoints = new ArrayList<>();
    public BarcodeReader reader;

    public PointTrackingReader(BarcodeReader reader) {
        this.reader = reader;
    }

    public List<FloatPoint> getResultPoints() {
        // Returns a copy, so callers' lists do not change when the next decode clears or adds
        // points.
        return new ArrayList<>(this.resultPoints);
    }

    public DecodeResult decodeBitmap(BinaryBitmap bitmap) {
        this.resultPoints.clear();
        DecodeResult result = null;

        try {
            BarcodeReader currentReader = this.reader;
            // ReaderVariant instances decode through decodeWithState. Other readers use plain
            // decode.
            if (currentReader instanceof ReaderVariant) {
                result = ((ReaderVariant) currentReader).decodeWithState(bitmap);
            } else {
                result = currentReader.decode(bitmap);
            }
        } catch (Exception e) {
        } finally {
            this.reader.reset();
        }

        return result;
    }

    public DecodeResult decode(GrayscaleSource source) {
        BinaryBitmap bitmap = this.toBinaryBitmap(source);
        return this.decodeBitmap(bitmap);
    }

    @Override
    public void foundPossibleResultPoint(FloatPoint point) {
        this.resultPoints.add(point);
    }

    public BinaryBitmap toBinaryBitmap(GrayscaleSource source) {
        // Binarizes the grayscale source with HybridBinarizer before decoding.
        return new BinaryBitmap(new HybridBinarizer(source));
    }
}
