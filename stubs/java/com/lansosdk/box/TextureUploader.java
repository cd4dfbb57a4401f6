/** Stand-in for the LanSong SDK's TextureUploader (not served by the registry): uploads a bitmap into a texture; this stand-in makes no texture. */
package com.lansosdk.box;

import android.graphics.Bitmap;

public final class TextureUploader {

    /** The identity 4x4 matrix. */
    public static final float[] DEFAULT_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    private TextureUploader() {
    }

    /** Returns the texture the bitmap would be in: the one given (-1 when there is none). */
    public static int uploadBitmap(Bitmap bitmap, int texture, boolean recycle) {
        if (recycle && bitmap != null) {
            bitmap.recycle();
        }
        return texture;
    }
}
