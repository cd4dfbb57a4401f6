/*
 * Shows or dismisses a Dialog only while the Activity behind its context is alive, and forwards
 * loading-indicator calls to LoadingDialog. Both guarded methods first find the owning Activity by
 * unwrapping the dialog's context. They skip the call when no Activity is found or it is
 * finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;

public class DialogUtils {

    /**
     * traverse the Context chain to find Activity
     *
     * @param dialog which show the special Activity
     * @return the special Activity or null if not found
     */
    public static Activity getActivityFromDialog(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextThemeWrapper layers one at a time. A context that is neither an Activity
        // nor a wrapper, such as an application context, ends the loop and gives null.
        while (context instanceof ContextThemeWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextThemeWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog == null) return;
        // Dismissing a dialog that is not showing is skipped, so dismiss never runs on a hidden
        // dialog.
        if (!dialog.isShowing()) return;

        Activity ownerActivity = getActivityFromDialog(dialog);
        // When no live Activity is found, dismissal is skipped silently, unlike showSafely, which
        // logs the refusal.
        if (ownerActivity == null || ownerActivity.isFinishing()) return;

        dialog.dismiss();
    }

    public static void showSafely(Dialog dialog) {
        if (dialog == null) return;
        // A dialog that is already showing is left alone, so show is not called twice.
        if (dialog.isShowing()) return;

        Activity ownerActivity = getActivityFromDialog(dialog);
        if (ownerActivity == null || ownerActivity.isFinishing()) {
            String msg = "The Dialog bind's Activity was recycled or finished!";
            Log.d("Dialog shown failed:", msg);
            return;
        }
        dialog.show();
    }

    public static void showLoading(Context context) {
        LoadingDialog.show(context);
    }

    public static void showLoading(Context context, String msg) {
        LoadingDialog.show(context, msg);
    }

    public static void dismissLoading() {
        LoadingDialog.dismiss();
    }
}
