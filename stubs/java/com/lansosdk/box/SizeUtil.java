/** Stand-in for the LanSong SDK's SizeUtil (not served by the registry): sizes aligned for the encoder. */
package com.lansosdk.box;

public final class SizeUtil {

    private SizeUtil() {
    }

    /** Rounds up to a multiple of 16, e.g. 540 gives 544. */
    public static int alignSize(int size) {
        return (size + 15) / 16 * 16;
    }
}
