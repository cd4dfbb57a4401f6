/** Stand-in for the LanSong SDK's LanSongUtil (not served by the registry): screen shape helpers. */
package com.lansosdk.videoeditor;

public final class LanSongUtil {

    private LanSongUtil() {
    }

    /** True for a screen longer than 16:9 (an "all-screen" phone, e.g. 18:9), in either orientation. */
    public static boolean isFullScreenRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        float ratio = Math.max(width, height) / (float) Math.min(width, height);
        return ratio > 16f / 9f + 0.01f;
    }
}
