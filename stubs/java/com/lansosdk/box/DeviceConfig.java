/** Stand-in for the LanSong SDK's DeviceConfig (not served by the registry): how this device reads pixels back and how fast its CPU is. */
package com.lansosdk.box;

public final class DeviceConfig {

    private DeviceConfig() {
    }

    /** Pixels are read with glReadPixels (mode 0); the PixelReader path is not used. */
    public static boolean usePixelReader() {
        return false;
    }

    public static int getPixelReadMode() {
        return 0;
    }

    /** 0 is the lowest level; the stand-in does no heavy work, so it needs no faster level. */
    public static int getCpuLevel() {
        return 0;
    }
}
