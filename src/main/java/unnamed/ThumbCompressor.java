/*
 * A single static method encodes a bitmap again at falling JPEG quality until the bytes fit under
 * the size cap.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes share thumbnails as JPEG bytes small enough for a WeChat message (at most 128 KB).
 */
public class ThumbCompressor {

    public static final int MAX_BYTES = 128 * 1024;

    /**
     * Starts at quality 90 and lowers it by 10 while the result is above MAX_BYTES; quality 10 is
     * returned whatever its size.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > MAX_BYTES && quality >= 10);
        return bytes;
    }
}
