/*
 * Lets a start screen take EasyPermissions' result callbacks under its own method names and
 * receive the liveness token from FaceAuthPresenter.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.core.bo.mine.FaceBizTokenDataEntity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * View of the face-value test's start screen (FaceAuthPresenter): asks the permissions the test
 * needs and receives the liveness token.
 */
public interface FaceAuthView extends EasyPermissions.PermissionCallbacks {

    Activity getActivity();

    void onPermissionGranted(int requestCode, List<String> perms);

    void onPermissionDenied(int requestCode, List<String> perms);

    /**
     * The token request ended without a token.
     */
    void hideLoading();

    void onTokenReceived(FaceBizTokenDataEntity token);

    /**
     * EasyPermissions calls the plural names, and these defaults forward the same request code and
     * permission list. An implementing screen therefore writes only onPermissionGranted and
     * onPermissionDenied.
     */
    @Override
    default void onPermissionsGranted(int requestCode, List<String> perms) {
        onPermissionGranted(requestCode, perms);
    }

    @Override
    default void onPermissionsDenied(int requestCode, List<String> perms) {
        onPermissionDenied(requestCode, perms);
    }
}
