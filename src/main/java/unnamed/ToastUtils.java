/*
 * Every overload ends in the private showToast, which drops null or empty text and hands the rest
 * to UiUtils.showToast with the chosen duration. Only showLong uses the long duration. Resource
 * ids are first turned into text through the context, and the named aliases such as showHint and
 * showErrorToast only forward.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Short and long toasts. The calls without a context use the application context; a null
 * context, a fragment that is not attached, or empty text shows nothing.
 */
public class ToastUtils {

    public static void show(CharSequence msg) {
        show(AppUtils.getAppContext(), msg);
    }

    public static void show(int resId) {
        show(AppUtils.getAppContext(), resId);
    }

    public static void show(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // Without this check getString would be called on a null context.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void show(Fragment fragment, CharSequence msg) {
        show(fragment.getContext(), msg);
    }

    public static void show(Fragment fragment, int resId) {
        // A fragment that is not attached gives a null context, and the resource overload then
        // shows nothing.
        show(fragment.getContext(), resId);
    }

    public static void showToast(CharSequence msg) {
        show(msg);
    }

    public static void showShortToast(CharSequence msg) {
        show(msg);
    }

    public static void showHint(CharSequence msg) {
        show(msg);
    }

    public static void showErrorToast(CharSequence msg) {
        show(msg);
    }

    public static void showError(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showOn(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showLong(CharSequence msg) {
        showToast(AppUtils.getAppContext(), msg, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence msg, int duration) {
        // Null or zero-length text returns before anything is shown, so show("") does nothing.
        if (msg == null || msg.length() == 0) {
            return;
        }
        UiUtils.showToast(context, msg, duration);
    }
}
