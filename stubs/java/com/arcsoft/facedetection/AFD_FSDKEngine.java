/** Stand-in for ArcSoft's AFD_FSDKEngine (face detection SDK, not served by the registry): answers "not supported" and detects no face. */
package com.arcsoft.facedetection;

import java.util.List;

public class AFD_FSDKEngine {

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appId, String sdkKey, int orientPriority, int scale, int maxFaceNumber) {
        return new AFD_FSDKError(AFD_FSDKError.MERR_UNSUPPORTED);
    }

    /** Leaves the face list untouched (no face is found) and says detection is not supported. */
    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format, List<AFD_FSDKFace> faces) {
        return new AFD_FSDKError(AFD_FSDKError.MERR_UNSUPPORTED);
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        return new AFD_FSDKError(AFD_FSDKError.MOK);
    }
}
