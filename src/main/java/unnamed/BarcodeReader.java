/*
 * Contract for readers that decode a barcode Result from a BinaryBitmap, optionally guided by
 * decode hints, and reset their state.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public interface BarcodeReader {
    /**
     * 解码图像中的条码。
     */
    Result decode(BinaryBitmap image);

    /**
     * 按给定的解码提示解码图像中的条码。
     */
    Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints);

    /**
     * 重置读取器的状态。
     */
    void reset();
}
