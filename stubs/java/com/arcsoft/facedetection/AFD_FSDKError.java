/** Stand-in for ArcSoft's AFD_FSDKError (face detection SDK, not served by the registry): a result code. */
package com.arcsoft.facedetection;

public class AFD_FSDKError {

    public static final int MOK = 0;

    private final int code;

    public AFD_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
