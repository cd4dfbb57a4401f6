/*
 * Receives either a decoded ScanResult or the points found while scanning.
 */
package unnamed;

import java.util.List;

public interface ResultCallback {
    /**
     * 识别结果
     */
    void onDecoded(ScanResult result);
    /**
     * 寻找码点
     */
    void onPointsFound(List<FloatPoint> points);
}
