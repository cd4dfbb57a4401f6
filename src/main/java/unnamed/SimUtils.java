/*
 * Reads per-slot IMEIs through TelephonyManager. A missing service, a null id or a thrown runtime
 * error each become an empty string.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device ids of the SIM slots. Each read needs the phone-state permission; without it, or when
 * the platform withholds the id, "" is returned.
 */
public class SimUtils {

    public static boolean isDualSim(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // More than one phone slot counts as dual SIM, and a missing service counts as single.
        return manager != null && manager.getPhoneCount() > 1;
    }

    public static String getSlotImei(Context context, int slot) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        try {
            String imei = manager.getImei(slot);
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        return getSlotImei(context, 0);
    }
}
