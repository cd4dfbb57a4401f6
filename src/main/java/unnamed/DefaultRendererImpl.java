/*
 * Builds an indeterminate ProgressDialog with a fixed message and returns it without showing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * A plain spinner dialog; a forced update cannot be sent away while it downloads.
 */
public class DefaultRendererImpl implements DefaultRenderer {

    @Override
    public Dialog create(RetryRequest update, Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在下载新版本…");
        dialog.setIndeterminate(true);
        // Only the forced flag decides whether back or an outside tap can dismiss the dialog.
        dialog.setCancelable(!update.isForced());
        return dialog;
    }
}
