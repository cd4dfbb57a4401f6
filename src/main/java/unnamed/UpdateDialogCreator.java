/*
 * Builds the install prompt for a downloaded update, showing the version name and description. A
 * forced update gets only the install button, and the dialog stays open after it; otherwise a
 * cancel button is added, plus an ignore button when the update is ignorable.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public class UpdateDialogCreator extends Clock2 {

    @Override
    public Dialog createDialog(final RetryRequest updateInfo, final String downFileUri, Activity activity) {
        // Returns null instead of a dialog, so callers must handle that case.
        if (activity == null || activity.isFinishing()) {
            Log.e("DownDialogCreator--->", "show install dialog failed:activity was recycled or finished");
            return null;
        }
        String message = activity.getText(StringResIds.update_version_name) + ": " + updateInfo.getVersionName() + "\n\n\n" + updateInfo.getDescription();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(StringResIds.install_title)
                .setMessage(message).setPositiveButton(StringResIds.install_immediate, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Forced updates leave the dialog showing while the install starts.
                        if (!updateInfo.isForced()) {
                            DialogUtils.dismissSafely((Dialog) dialog);
                        }
                        install(downFileUri);
                    }
                });
        // Forced wins: an update that is ignorable but forced still gets no ignore button.
        if (!updateInfo.isForced() && updateInfo.isIgnorable()) {
            builder.setNeutralButton(StringResIds.update_ignore, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ignoreUpdate(updateInfo);
                    DialogUtils.dismissSafely((Dialog) dialog);
                }
            });
        }
        if (!updateInfo.isForced()) {
            builder.setNegativeButton(StringResIds.update_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancelUpdate();
                    DialogUtils.dismissSafely((Dialog) dialog);
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        // Back presses and outside taps cannot close it, so it closes only through a button that
        // dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
