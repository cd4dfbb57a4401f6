/*
 * Turns an Android Bitmap into NV21 bytes (a full-resolution Y plane followed by interleaved V/U
 * samples) and runs still-image face detection on them. detectFaces passes the bitmap's own size
 * to detectFacesInBitmap, which reads the top-left width×height pixels through bitmapToNv21 and
 * hands the bytes to detectFacesInNv21. Each detection call creates, initialises and releases its
 * own engine, so calls share no engine state, and the faces come back in a new list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectUtils {
    public static String TAG = "ek";

    /**
     * 检测图片中的人脸信息。
     */
    public static List<AFD_FSDKFace> detectFaces(Bitmap rgbBitmap) {
        // Uses the whole bitmap, so the size check in bitmapToNv21 always passes for a non-null
        // bitmap.
        return detectFacesInBitmap(rgbBitmap, rgbBitmap.getWidth(), rgbBitmap.getHeight());
    }


    /**
     * 检测图片中的人脸信息。
     *
     * @param nv21     YUV图片数据。
     * @param width    图片宽度。
     * @param height   图片高度。
     */
    public static List<AFD_FSDKFace> detectFacesInNv21(byte[] nv21, int width, int height) {
        // A fresh engine per call; it is uninitialised before returning, whatever codes the
        // earlier steps gave.
        AFD_FSDKEngine engine = new AFD_FSDKEngine();
        List<AFD_FSDKFace> result = new ArrayList<>();
        AFD_FSDKError err = engine.AFD_FSDK_InitialFaceEngine("YOUR_APP_ID", "YOUR_SDK_KEY", 5, 16, 5);
        // Error codes are only logged, never checked, so the method returns the list in every
        // case, holding whatever detection added to it.
        Log.d(TAG, "AFD_FSDK_InitialFaceEngine = " + err.getCode());
        err = engine.AFD_FSDK_StillImageFaceDetection(nv21, width, height, 2050, result);
        Log.d(TAG, "AFD_FSDK_StillImageFaceDetection =" + err.getCode());
        Log.d(TAG, "Face=" + result.size());
        err = engine.AFD_FSDK_UninitialFaceEngine();
        Log.d(TAG, "AFD_FSDK_UninitialFaceEngine =" + err.getCode());
        return result;
    }

    /**
     * rgb to yuv.
     */
    public static byte[] bitmapToNv21(Bitmap src, int width, int height) {
        // Only the top-left width×height region is read; a missing bitmap or one smaller than the
        // requested size yields null.
        if (src != null && src.getWidth() >= width && src.getHeight() >= height) {

            int[] argb = new int[width * height];
            // A stride equal to width packs the rows contiguously, so pixel (i, j) sits at
            // j*width+i, the order argbToYuv420 walks.
            src.getPixels(argb, 0, width, 0, 0, width, height);

            return argbToYuv420(argb, width, height);
        } else {
            return null;
        }
    }

    public static byte[] argbToYuv420(int[] argb, int width, int height) {
        // Output is frameSize Y bytes followed by chroma pairs, 1.5×frameSize in total; for a 4×2
        // image that is 8 Y bytes plus 4 chroma bytes, 12 in all.
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        byte[] yuv420sp = new byte[frameSize * 3 / 2];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // The alpha byte is dropped.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                // Integer BT.601 weights with +128 for rounding; white (255,255,255) gives Y =
                // ((220*255+128)>>8)+16 = 235, and U = V = 128 because their weights sum to zero.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                // Each value is clamped to 0..255 before the cast to byte.
                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is taken once per 2×2 block, only on even rows at even pixel indexes, and
                // written V before U as NV21 requires.
                if (j % 2 == 0 && index % 2 == 0) {
                    // Keeps the pair write inside the array.
                    if (uvIndex < yuv420sp.length - 2) {
                        yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                        yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    }
                }
                index++;
            }
        }
        return yuv420sp;
    }



    public static List<AFD_FSDKFace> detectFacesInBitmap(Bitmap bitmap, int width, int height) {
        byte[] nv21 = bitmapToNv21(bitmap, width, height);
        return detectFacesInNv21(nv21, width, height);
    }

}
