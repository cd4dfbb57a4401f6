/*
 * Binds the PermissionRequester base to a FragmentActivity, where context, permission requests and
 * rationale checks go through ActivityCompat with the wrapped activity, and fragments come from
 * its support FragmentManager.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentPermissionRequester extends PermissionRequester<FragmentActivity> {
    public FragmentPermissionRequester(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void requestPermissions(int requestCode, @NonNull String... permissions) {
        // The outcome arrives later in the activity's onRequestPermissionsResult with this
        // requestCode, not as a return value.
        ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }
}
