/*
 * Returns a square of side min(width, height), rounded down to an even number, centred along the
 * longer side; the coordinates start from 0 rather than from rect.left or rect.top.
 */
package unnamed;

import android.graphics.Rect;

public class RectUtils {
    public static Rect toSquare(Rect rect) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        Rect result = null;
        int left = width / 2;
        int top = height / 2;
        // The half of the shorter side: for a 100x60 rect, left=50, top=30, scFactor=30, giving
        // (20,0,80,60); for a 60x100 rect the result is (0,20,60,80).
        int scFactor = width > height ? top : left;
        if (width > height) {
            result = new Rect(left - scFactor, 0, left + scFactor,
                    scFactor * 2);
        } else {
            result = new Rect(0, top - scFactor, scFactor * 2,
                    top + scFactor);
        }
        return result;
    }
}
