/*
 * Camera frame in a YUV byte layout, with its size, format, rotation and crop rectangle. toBitmap
 * crops and compresses the frame to JPEG through YuvImage, decodes it with a sample size and then
 * rotates the bitmap. toRawFrame instead rotates the first width*height bytes, one byte per pixel,
 * and swaps width and height for 90 and 270 degrees. toRawFrame reads cropRect, so setCropRect
 * must be called before it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class YuvFrame {
    public byte[] data;
    public int width, height, rotation, format;
    public Rect cropRect;

    public YuvFrame(byte[] data, int width, int height, int format, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        // Checks only that data holds at least one byte per pixel; for example, a 640x480 frame
        // needs 307200 bytes.
        if (width * height > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. "
                    + width + "x" + height + " > " + data.length);
        }
    }

    public static byte[] rotateFrame(int rotation, byte[] frame, int width, int height) {
        // Any angle other than 90, 180 or 270 returns the input array itself, not a copy, and so
        // does 0.
        switch (rotation) {
            case 0:
                return frame;
            case 90:
                return rotate90(frame, width, height);
            case 180:
                return rotate180(frame, width, height);
            case 270:
                return rotate270(frame, width, height);
            default:
                return frame;
        }
    }

    public static byte[] rotate180(byte[] frame, int width, int height) {
        int size = width * height;
        byte[] rotated = new byte[size];
        // Reversing the byte order flips the image both vertically and horizontally, which is a
        // 180-degree turn.
        for (int i = 0, j = size - 1; i < size; i++, j--) {
            rotated[j] = frame[i];
        }
        return rotated;
    }

    public static byte[] rotate270(byte[] frame, int width, int height) {
        int size = width * height;
        byte[] rotated = new byte[size];
        // Walks the columns left to right, each from the bottom row up, and fills the output from
        // its end backward; a 2x2 frame a b / c d becomes b d / a c.
        for (int x = 0, i = size - 1; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                rotated[i] = frame[y * width + x];
                i--;
            }
        }
        return rotated;
    }

    public static byte[] rotate90(byte[] frame, int width, int height) {
        int size = width * height;
        byte[] rotated = new byte[size];
        // Same walk but fills the output from the front, so a b / c d becomes c a / d b, and the
        // output width is the old height.
        for (int x = 0, i = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                rotated[i] = frame[y * width + x];
                i++;
            }
        }
        return rotated;
    }

    public Bitmap toBitmap(int inSampleSize) {
        return toBitmap(cropRect, inSampleSize);
    }

    public final Bitmap toBitmap(Rect crop, int inSampleSize) {
        if (isRotated()) {
            // For 90 and 270 the crop's x and y are swapped because the crop applies before
            // rotation; for example, Rect(10,20,110,220) becomes Rect(20,10,220,110).
            crop = new Rect(crop.top, crop.left, crop.bottom, crop.right);
        }
        YuvImage image = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compressToJpeg(crop, 90, os);
        byte[] jpegByteArray = os.toByteArray();
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        // A sample size above 1 shrinks the decoded bitmap; for example, 2 halves each side.
        bitmapFactoryOptions.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegByteArray, 0,
                jpegByteArray.length, bitmapFactoryOptions);
        // The matrix rotates by the stored angle itself, so angles that toRawFrame ignores are
        // still applied here.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    public RawFrame toRawFrame() {
        byte[] rotated = rotateFrame(rotation, data, width, height); // Rotate
        if (isRotated()) {
            // Width and height are reported swapped to match the rotated array, while the crop
            // rectangle is passed unchanged.
            return new RawFrame(rotated, height, width, cropRect.left, cropRect.top,
                    cropRect.width(), cropRect.height(), false);
        }
        return new RawFrame(rotated, width, height, cropRect.left, cropRect.top,
                cropRect.width(), cropRect.height(), false);
    }

    public void setCropRect(Rect crop) {
        cropRect = crop;
    }

    public boolean isRotated() {
        // True for 90, 270 and -90, and false for 0 and 180.
        return rotation % 180 != 0;
    }
}
