/*
 * Adapts an Activity host to runtime permission handling. The context is the host itself, and
 * permission requests and rationale checks go through ActivityCompat on that host. The rationale
 * fragment is guarded by a tag lookup in the host's FragmentManager.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.RationaleDialogFragment;

public class ActivityPermissionHelper extends v71<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getTarget();
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... perms) {
        // ActivityCompat takes the permission array before the request code, the reverse of this
        // method's parameter order.
        ActivityCompat.requestPermissions(getTarget(),perms,requestCode);
    }

    @Override
    public void showRationale(@NonNull String text,
                              @NonNull String title,
                              @NonNull String positiveButton,
                              @StyleRes int theme,
                              int requestCode,
                              @NonNull String... perms) {
        Activity host = getTarget();
        FragmentManager fm = host.getFragmentManager();
        // The tag string must match the one passed in the else branch. If a
        // RationaleDialogFragment is already registered under it, a repeat call does nothing but
        // log, so requests made in quick succession are not handled twice.
        if (fm.findFragmentByTag("RationaleDialogFragment") instanceof RationaleDialogFragment) {
            Log.d("ActPermissionHelper", "Found existing fragment, not showing rationale.");
        } else {
            RationaleDialogFragment
                    .a(title, positiveButton, text,
                            theme, requestCode, perms)
                    .a(fm, "RationaleDialogFragment");
        }
    }

    @Override
    public boolean shouldShowRationale(@NonNull String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getTarget(), perm);
    }
}
