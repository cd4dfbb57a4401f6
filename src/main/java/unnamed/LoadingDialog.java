/*
 * Keeps at most one progress dialog in a static field. The String show first closes the previous
 * dialog through dismiss, then builds a new non-cancelable one. Every other show and alias method
 * funnels into show(Context, String), and isShowing and dismiss read and clear that same field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bramelix.yingsi.common.dialog.CustomProgressDialog;

/**
 * One loading dialog for the whole app: showing a new one dismisses the one before. Only an
 * activity context can show it; other contexts show nothing.
 */
public class LoadingDialog {

    private static CustomProgressDialog dialog;

    public static void show(Context context) {
        show(context, "");
    }

    public static void show(Context context, int resId) {
        // With a null context nothing happens, and unlike the String variant, a dialog that is
        // already up stays showing.
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void show(Context context, String msg) {
        // Dismissed before the context check, so a non-activity or finishing context still closes
        // the old dialog.
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = CustomProgressDialog.createDialog(context);
        // The back key cannot close it; only dismiss or hideLoading can.
        dialog.setCancelable(false);
        dialog.setMessage(msg == null ? "" : msg);
        dialog.show();
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showWithText(Context context, String msg) {
        show(context, msg);
    }

    public static void showLoading(Context context, int resId) {
        show(context, resId);
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            DialogUtils.dismissSafely(dialog);
            // Cleared so that isShowing reports false and a later dismiss does nothing.
            dialog = null;
        }
    }

    public static void hideLoading() {
        dismiss();
    }
}
