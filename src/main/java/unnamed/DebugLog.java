/*
 * Static wrappers over android.util.Log that emit debug, warning and error lines only while the
 * shared enabled flag is true.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean enabled;

    public static void debug(String tag, String msg) {

        if (!enabled) return;

        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (!enabled) return;
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (!enabled) return;
        Log.e(tag, msg);
    }
}
