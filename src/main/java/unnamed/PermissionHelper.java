/*
 * Static permission groups and checks over EasyPermissions, plus several alias names that delegate
 * to the same few checks. Storage checks read STORAGE, photo checks read STORAGE_CAMERA, and media
 * checks read ALL. The getters hand out copies or lists of these arrays. The dialog and toast
 * helpers show the settings prompt or a message.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The app's permission sets and checks, on top of EasyPermissions.
 */
public class PermissionHelper {

    /**
     * Read and write external storage, the smallest group the checks use.
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Storage and camera: picking or taking a photo. */
    public static final String[] STORAGE_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Storage, camera and microphone: recording and publishing media. */
    public static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    /**
     * True only when every permission in STORAGE is granted.
     */
    public static boolean hasStoragePermission(Context context) {
        return EasyPermissions.hasPermissions(context, STORAGE);
    }

    /**
     * Alias: checks storage only, not the camera.
     */
    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }

    /**
     * Alias: checks storage only.
     */
    public static boolean isGranted(Context context) {
        return hasStoragePermission(context);
    }

    /**
     * Despite its general name, this checks storage and camera together.
     */
    public static boolean hasPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, STORAGE_CAMERA);
    }

    /**
     * Alias for the storage-and-camera check used before picking an image.
     */
    public static boolean hasPickImagePermissions(Context context) {
        return hasPermissions(context);
    }

    /**
     * True only when all four permissions in ALL are granted.
     */
    public static boolean hasAllPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, ALL);
    }

    /**
     * Checks the camera alone, without storage.
     */
    public static boolean hasCameraPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * Checks fine location alone.
     */
    public static boolean hasLocationPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Checks phone state alone.
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns a copy, so callers cannot change the shared array.
     */
    public static String[] getStoragePermissions() {
        return STORAGE.clone();
    }

    /**
     * Arrays.asList gives a fixed-size list backed by STORAGE_CAMERA itself: add and remove throw,
     * and set writes through to the array.
     */
    public static List<String> getPermissions() {
        return Arrays.asList(STORAGE_CAMERA);
    }

    public static List<String> getRequiredPermissions() {
        return getPermissions();
    }

    /**
     * Returns a copy of ALL.
     */
    public static String[] getAllPermissions() {
        return ALL.clone();
    }

    public static String[] getPermissionList() {
        return getAllPermissions();
    }

    /**
     * Like getPermissions, a fixed-size list backed by the shared ALL array.
     */
    public static List<String> getAllPermissionList() {
        return Arrays.asList(ALL);
    }

    /**
     * Sends the user to the app's system settings page, explaining why with message.
     */
    public static void showSettingsDialog(Activity activity, String message) {
        // The rationale text is shown in the dialog, and confirming opens the app's system
        // settings.
        new AppSettingsDialog.Builder(activity).setRationale(message).build().show();
    }

    public static void showPermissionSettingDialog(Activity activity, String message) {
        showSettingsDialog(activity, message);
    }

    public static void showRationale(Activity activity, String message) {
        showSettingsDialog(activity, message);
    }

    /**
     * Passes straight to ToastUtils.
     */
    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
