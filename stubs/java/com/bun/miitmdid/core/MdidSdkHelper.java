/** Stand-in for the MSA OAID SDK's MdidSdkHelper (not served by the registry): reports the device as not supported. */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    /** Result code for a device the SDK does not support. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * No OAID provider stands behind this stand-in, so every device is unsupported: the code says
     * so and the listener is never called, as the SDK does for such a device.
     */
    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
