/*
 * Builds the update prompt from a RetryRequest: the message joins a localized version label, the
 * version name and the description, and the buttons shown depend on the request's forced and
 * ignorable flags. Each button first calls the matching BaseDialogCreator hook, then dismisses the
 * dialog through DialogUtils.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public class UpdateDialogCreator2 extends BaseDialogCreator {
    @Override
    public Dialog createDialog(RetryRequest info, Activity activity) {

        // A null or finishing activity gives null instead of a dialog, so callers must handle a
        // null result.
        if (activity == null || activity.isFinishing() ) {
            Log.e("DialogCreator--->", "Activity was recycled or finished,dialog shown failed!");
            return null;
        }

        String updateInfo = activity.getText(StringResIds.update_version_name) + ": " + info.getVersionName() + "\n\n\n" + info.getDescription();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(updateInfo).setTitle(StringResIds.update_title).setPositiveButton(StringResIds.update_immediate, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onUpdateClick(info);
                DialogUtils.dismissSafely((Dialog) dialog);
            }
        });

        // The ignore button appears only for ignorable updates that are not forced; a forced
        // update gets neither ignore nor cancel.
        if (info.isIgnorable() && !info.isForced()) {
            builder.setNeutralButton(StringResIds.update_ignore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onIgnoreClick(info);
                    DialogUtils.dismissSafely((Dialog) dialog);
                }
            });
        }

        if (!info.isForced()) {
            builder.setNegativeButton(StringResIds.update_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onCancelClick();
                    DialogUtils.dismissSafely((Dialog) dialog);
                }
            });
        }

        // Back presses and outside touches cannot dismiss the dialog, so for a forced update the
        // update button is the only button left.
        builder.setCancelable(false);

        return builder.create();
    }
}
