/** Stand-in for the LanSong SDK's GlWrapper (not served by the registry): the GL calls the layers make, passed to GLES20 (they run only on a GL thread, which this stand-in never starts). */
package com.lansosdk.box;

import android.opengl.GLES20;

import java.nio.Buffer;

public final class GlWrapper {

    private GlWrapper() {
    }

    public static void activeTexture(int texture) {
        GLES20.glActiveTexture(texture);
    }

    public static void genTextures(int n, int[] textures, int offset) {
        GLES20.glGenTextures(n, textures, offset);
    }

    public static void bindTexture(int target, int texture) {
        GLES20.glBindTexture(target, texture);
    }

    public static void texParameterf(int target, int name, float value) {
        GLES20.glTexParameterf(target, name, value);
    }

    public static void texParameteri(int target, int name, int value) {
        GLES20.glTexParameteri(target, name, value);
    }

    public static void texImage2D(int target, int level, int internalFormat, int width, int height, int border,
                                  int format, int type, Buffer pixels) {
        GLES20.glTexImage2D(target, level, internalFormat, width, height, border, format, type, pixels);
    }

    public static void texSubImage2D(int target, int level, int x, int y, int width, int height, int format,
                                     int type, Buffer pixels) {
        GLES20.glTexSubImage2D(target, level, x, y, width, height, format, type, pixels);
    }
}
