/*
 * Static wrappers over android.util.Log under one tag. Each level method formats through format
 * and logs under TAG, and every alias name forwards to one of those level methods, so a level is
 * changed in its single-letter method. The Throwable overloads log the throwable's text and stack
 * trace without any formatting.
 */
package unnamed;

import android.util.Log;

/**
 * The app logger. Every method takes a message and optional String.format arguments; the message
 * is formatted only when arguments are given. The spellings (log/d/debug, info/i, warn/w, ...)
 * only choose the android.util.Log level.
 */
public class Logger {

    /**
     * Every entry carries this tag, so logcat can filter the app's lines by it.
     */
    public static final String TAG = "weitu";

    /**
     * Formats msg with args. A format that does not fit its arguments must not break the caller,
     * so the message is then printed as it is, followed by the arguments.
     */
    public static String format(String msg, Object... args) {
        // With no arguments msg is logged as written; for example, "50%" stays "50%" instead of
        // failing as a format.
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            StringBuilder builder = new StringBuilder(String.valueOf(msg));
            for (Object arg : args) {
                builder.append(", ").append(arg);
            }
            return builder.toString();
        }
    }

    public static void v(String msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public static void verbose(String msg, Object... args) {
        v(msg, args);
    }

    public static void trace(String msg, Object... args) {
        v(msg, args);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void log(String msg, Object... args) {
        d(msg, args);
    }

    public static void debug(String msg, Object... args) {
        d(msg, args);
    }

    public static void print(String msg, Object... args) {
        d(msg, args);
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void info(String msg, Object... args) {
        i(msg, args);
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        w(msg, args);
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        e(msg, args);
    }

    public static void logError(String msg, Object... args) {
        e(msg, args);
    }

    public static void log(Throwable t) {
        // Debug level. A call log(e) with a Throwable picks this overload, not the varargs message
        // one.
        Log.d(TAG, String.valueOf(t), t);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        error(t);
    }
}
