/** Stand-in for the LanSong SDK's VideoEditor (not served by the registry): video editing commands; there is no encoder in this build, so trimming and scaling hand back an unchanged copy of the video and GIF conversion writes a plain one-colour GIF of the asked size. */
package com.lansosdk.videoeditor;

import android.util.Log;

import com.lansosdk.box.FileUtil;
import com.lansosdk.box.LSLog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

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

    /**
     * Writes a new .gif of width x height in the SDK's folder: one grey frame, as no frames are
     * decoded. Returns its path, or null when the video cannot be read or the file not written.
     */
    public String executeConvertToGif(String videoPath, float fps, int width, int height, float speed) {
        if (!LanSongFileUtil.fileExist(videoPath)) {
            return null;
        }
        String out = LanSongFileUtil.newFilePathInBox(".gif");
        FileUtil.prepareOutputFile(out);
        try (OutputStream file = new FileOutputStream(out)) {
            file.write(plainGif(Math.max(1, width), Math.max(1, height)));
        } catch (IOException e) {
            return null;
        }
        Log.w(LSLog.TAG, "no decoder in this build, plain GIF written: " + out);
        return out;
    }

    /**
     * A GIF89a of one grey frame. Its LZW data sends a clear code before every two pixels, so all
     * codes stay 3 bits wide.
     */
    private static byte[] plainGif(int width, int height) {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        gif.write(new byte[]{'G', 'I', 'F', '8', '9', 'a'}, 0, 6);
        writeShort(gif, width);
        writeShort(gif, height);
        // A global table of two colours: grey and black.
        gif.write(0x80);
        gif.write(0);
        gif.write(0);
        gif.write(new byte[]{(byte) 0x80, (byte) 0x80, (byte) 0x80, 0, 0, 0}, 0, 6);
        gif.write(0x2C);
        writeShort(gif, 0);
        writeShort(gif, 0);
        writeShort(gif, width);
        writeShort(gif, height);
        gif.write(0);
        gif.write(2);
        // Clear (4) before every second pixel (colour 0), then the end code (5).
        int pixels = width * height;
        int[] codes = new int[pixels + (pixels + 1) / 2 + 1];
        int n = 0;
        for (int i = 0; i < pixels; i++) {
            if (i % 2 == 0) {
                codes[n++] = 4;
            }
            codes[n++] = 0;
        }
        codes[n++] = 5;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < n; i++) {
            bits |= codes[i] << count;
            count += 3;
            while (count >= 8) {
                data.write(bits & 0xff);
                bits >>= 8;
                count -= 8;
            }
        }
        if (count > 0) {
            data.write(bits & 0xff);
        }
        byte[] bytes = data.toByteArray();
        for (int at = 0; at < bytes.length; at += 255) {
            int size = Math.min(255, bytes.length - at);
            gif.write(size);
            gif.write(bytes, at, size);
        }
        gif.write(0);
        gif.write(0x3B);
        return gif.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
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
