/*
 * Reads the status bar height from the platform dimension resource of the given context.
 */
package unnamed;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class StatusBarUtil {

    /**
     * Height of the system status bar in pixels, or 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // An id of 0 means the resource is absent, which gives a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
