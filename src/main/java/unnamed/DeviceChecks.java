/*
 * Two static checks that only read the file system and build constants, with no side effects.
 */
package unnamed;

import android.os.Build;

import java.io.File;

/**
 * Rough checks of the device, reported with the device info.
 */
public class DeviceChecks {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    /** True when an su binary is found in one of the usual places. */
    public static boolean isRooted() {
        // Stops at the first path that exists; File.exists looks only at the path, not at whether
        // the file can run.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True when the build properties name an emulator image. */
    public static boolean isEmulator() {
        // Any one of these matches in the build fields counts as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
