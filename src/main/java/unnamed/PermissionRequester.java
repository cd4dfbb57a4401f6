/*
 * Thin wrappers over EasyPermissions for asking for permissions and checking them, with alias
 * names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime permissions through EasyPermissions: the results come back to the activity's
 * onRequestPermissionsResult / @AfterPermissionGranted as usual.
 */
public class PermissionRequester {

    /**
     * rationale is shown when the system says one is needed; requestCode comes back with the
     * result.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    public static void request(Activity host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static boolean hasPermissions(Context context, List<String> perms) {
        // The list is turned into an array because EasyPermissions.hasPermissions takes varargs.
        return EasyPermissions.hasPermissions(context, perms.toArray(new String[0]));
    }

    /**
     * True when any listed permission was denied with "don't ask again", so only app settings can
     * grant it.
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(host, perms);
    }

    public static boolean isPermanentlyDenied(Activity host, List<String> perms) {
        return somePermissionPermanentlyDenied(host, perms);
    }
}
