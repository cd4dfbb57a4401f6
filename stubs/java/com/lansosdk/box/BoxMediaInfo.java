/** Stand-in for the LanSong SDK's BoxMediaInfo (not served by the registry): what a media file holds (video size, rotation, frame rate, durations, audio), read with android.media.MediaMetadataRetriever. */
package com.lansosdk.box;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class BoxMediaInfo {

    public final String filePath;
    /** Video duration in seconds. */
    public float vDuration;
    public int vWidth;
    public int vHeight;
    public float vRotateAngle;
    public float vFrameRate;
    public int vBitRate;
    /** Audio duration in seconds (the file's duration when it has audio). */
    public float aDuration;
    public boolean hasVideo;
    public boolean hasAudio;

    public BoxMediaInfo(String filePath) {
        this.filePath = filePath;
    }

    /** The flag asks for verbose output in the SDK; it changes nothing here. */
    public BoxMediaInfo(String filePath, boolean verbose) {
        this(filePath);
    }

    /** Reads the file's metadata; false when the file does not exist or holds no readable media. */
    public boolean prepare() {
        if (filePath == null || !new File(filePath).isFile()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            float duration = parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
            hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            vWidth = (int) parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            vHeight = (int) parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            vRotateAngle = parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            vBitRate = (int) parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            float frameCount = parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            if (!hasVideo && vWidth > 0 && vHeight > 0) {
                hasVideo = true;
            }
            vDuration = hasVideo ? duration : 0f;
            aDuration = hasAudio ? duration : 0f;
            // The rate is estimated as frame count over duration, so 750 frames over 30 s gives
            // 25. When the frame count is missing (the key is absent before Android 9), video is
            // assumed to run at a fixed 25, whereas the SDK reads the stream's own rate.
            vFrameRate = frameCount > 0 && duration > 0 ? frameCount / duration : (hasVideo ? 25f : 0f);
            return hasVideo || hasAudio;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing was held open.
            }
        }
    }

    public boolean isHaveVideo() {
        return hasVideo;
    }

    public boolean isHaveAudio() {
        return hasAudio;
    }

    /** The width as shown, that is after the rotation is applied. */
    public int getWidth() {
        return isTurned() ? vHeight : vWidth;
    }

    /** The height as shown, that is after the rotation is applied. */
    public int getHeight() {
        return isTurned() ? vWidth : vHeight;
    }

    private boolean isTurned() {
        return vRotateAngle == 90f || vRotateAngle == 270f;
    }

    private static float parseFloat(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
