/** Stand-in for the LanSong SDK's CameraHelper (not served by the registry): opens and releases the device camera (android.hardware.Camera). */
package com.lansosdk.box;

import android.hardware.Camera;

public final class CameraHelper {

    private static Camera camera;

    private CameraHelper() {
    }

    public static synchronized Camera open(int cameraId) {
        release();
        camera = Camera.open(cameraId);
        return camera;
    }

    public static synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
