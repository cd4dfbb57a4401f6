/*
 * Always returns a string: empty when there is no wifi service, no connection info or no address.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The wifi MAC address as the platform reports it; recent Android versions give the fixed
 * "02:00:00:00:00:00" to apps.
 */
public class WifiUtils {

    public static String getMacAddress(Context context) {
        // The service is looked up on the application context, whatever context is passed in.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return "";
        }
        WifiInfo info = manager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
