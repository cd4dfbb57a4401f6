/** Stand-in for the LanSong SDK's VideoEncoder (not served by the registry): the encoder's debug counters (the stand-in encodes nothing, so they stay 0). */
package com.lansosdk.box;

public final class VideoEncoder {

    public static int firstDebugValue;
    public static int secondDebugValue;
    public static int thirdDebugValue;
    public static int fourthDebugValue;
    public static int fifthDebugValue;

    private VideoEncoder() {
    }
}
