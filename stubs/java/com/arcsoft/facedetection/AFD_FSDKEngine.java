/** Stand-in for ArcSoft's AFD_FSDKEngine (face detection SDK, not served by the registry): finds one face in an NV21 picture when enough of it has skin colour. */
package com.arcsoft.facedetection;

import java.util.List;

public class AFD_FSDKEngine {

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appId, String sdkKey, int orientPriority, int scale, int maxFaceNumber) {
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    /**
     * Adds one face when at least a tenth of the picture's colour samples (the V,U pairs after the
     * width x height Y plane) lie in the skin range: Cr 133 to 173 and Cb 77 to 127.
     */
    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format, List<AFD_FSDKFace> faces) {
        int samples = 0;
        int skin = 0;
        for (int i = width * height; data != null && i + 1 < data.length; i += 2) {
            int v = data[i] & 0xff;
            int u = data[i + 1] & 0xff;
            samples++;
            if (v >= 133 && v <= 173 && u >= 77 && u <= 127) {
                skin++;
            }
        }
        if (samples > 0 && skin * 10 >= samples) {
            faces.add(new AFD_FSDKFace());
        }
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }
}
