/** Stand-in for the LanSong SDK's VideoDecoder (not served by the registry): decodes a video file onto a surface; this stand-in decodes nothing, so it never gets ready. */
package com.lansosdk.box;

import android.view.Surface;

public class VideoDecoder {

    public final Surface surface;
    public final String videoPath;

    public VideoDecoder(Surface surface, String videoPath) {
        this.surface = surface;
        this.videoPath = videoPath;
    }

    /** False: there is no decoder behind this stand-in. */
    public boolean prepare() {
        return false;
    }

    public void addRepeatRange(long startUs, long endUs, int loopCount) {
    }

    public void start() {
    }

    public void startAt(long timeUs) {
    }

    public void seek(long timeUs) {
    }

    public boolean hasNextFrame() {
        return false;
    }

    /** The time of the decoded frame, or -1: no frame is decoded. */
    public long decodeFrame() {
        return -1;
    }

    public long getVideoTimeUs() {
        return 0;
    }

    public boolean isEnded() {
        return true;
    }

    public void release() {
    }
}
