package com.bramelix.yingsi.ui.activitys.publish;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the publish screens: BaseLayoutActivity plus the permission answers handed to
 * EasyPermissions, so a screen's @AfterPermissionGranted method runs once its request is granted
 * and onPermissionsDenied hears of a refusal.
 */
public abstract class BaseYingsiPostActivity extends BaseLayoutActivity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
