/** Stand-in for the LanSong SDK's VideoEditor (not served by the registry): video editing commands; there is no encoder in this build, so trimming and scaling hand back an unchanged copy of the video and GIF conversion is not available. */
package com.lansosdk.videoeditor;

import android.util.Log;

import com.lansosdk.box.LSLog;

public class VideoEditor {

    /**
     * Would keep durationS seconds from startS; the copy keeps the whole video. Returns the new
     * file's path, or null when the video cannot be read.
     */
    public String executeCutVideo(String videoPath, float startS, float durationS) {
        return copyUnchanged(videoPath, "cut " + startS + "+" + durationS);
    }

    /** Would scale the frames to width x height; the copy keeps the video's size. */
    public String executeScaleVideoFrame(String videoPath, int width, int height) {
        return copyUnchanged(videoPath, "scale " + width + "x" + height);
    }

    /** Needs an encoder: returns null (no GIF is made). */
    public String executeConvertToGif(String videoPath, float fps, int width, int height, float speed) {
        Log.w(LSLog.TAG, "no GIF encoder in this build: " + videoPath);
        return null;
    }

    private static String copyUnchanged(String videoPath, String what) {
        if (!LanSongFileUtil.fileExist(videoPath)) {
            return null;
        }
        String out = LanSongFileUtil.newMp4PathInBox();
        if (!LanSongFileUtil.copyFile(videoPath, out)) {
            return null;
        }
        Log.w(LSLog.TAG, "no encoder in this build, " + what + " not applied: " + out);
        return out;
    }
}
