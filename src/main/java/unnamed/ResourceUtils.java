/*
 * Static pass-throughs to AppUtils for the application context, resources, formatted strings and
 * colours. Every method has a second name that does exactly the same, so callers may use either.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

/**
 * Resource access through the application context, so callers need no Context of their own.
 * The work is done by AppUtils.
 */
public class ResourceUtils {

    public static Context getContext() {
        // The application context, not an activity's, so it fits resource lookups but not work
        // that needs an activity.
        return AppUtils.getAppContext();
    }

    public static Context getAppContext() {
        return AppUtils.getAppContext();
    }

    public static Resources getResources() {
        return AppUtils.getResources2();
    }

    public static Resources getResources2() {
        return AppUtils.getResources2();
    }

    public static String getString(@StringRes int resId, Object... args) {
        return AppUtils.getFormattedString(resId, args);
    }

    public static String getFormattedString(@StringRes int resId, Object... args) {
        return AppUtils.getFormattedString(resId, args);
    }

    public static int getColor(@ColorRes int color) {
        return AppUtils.getColor2(color);
    }

    public static int getColor2(@ColorRes int color) {
        return AppUtils.getColor2(color);
    }
}
