/*
 * Lazily created singleton that reads Build.SERIAL and maps a missing or hidden value to an empty
 * string.
 */
package unnamed;

import android.os.Build;

/**
 * The device's hardware serial number for the device report (DeviceInfoCollector).
 */
public class SerialProvider {

    public static SerialProvider instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SerialProvider getInstance() {
        if (instance == null) {
            instance = new SerialProvider();
        }
        return instance;
    }

    /**
     * Build.SERIAL, or "" where the system hides it ("unknown").
     */
    @SuppressWarnings("deprecation")
    public String getSerialNumber() {
        String serial = Build.SERIAL;
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
