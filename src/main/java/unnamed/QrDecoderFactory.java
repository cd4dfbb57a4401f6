/*
 * Declares one factory method that builds a PointTrackingReader from a map of ZXing decode hints.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public interface QrDecoderFactory {

    PointTrackingReader createDecoder(Map<DecodeHintType, ?> hints);
}
