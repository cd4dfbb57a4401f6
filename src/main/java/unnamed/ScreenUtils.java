/*
 * Reads screen width, height and status bar height in pixels from a context's resources. The
 * overloads without a context use AppUtils.getAppContext(), and every size read goes through
 * getDisplayMetrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the app's display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return getScreenWidth(AppUtils.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(AppUtils.getAppContext());
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Height of the system status bar, or 0 when the platform does not define one.
     */
    public static int getStatusBarHeight() {
        Context context = AppUtils.getAppContext();
        // getIdentifier returns 0 when no such resource exists, and the check below turns that
        // into a height of 0 instead of a failed lookup.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
