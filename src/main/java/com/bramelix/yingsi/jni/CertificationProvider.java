/*
 * Exposes key, digest and request-signing functions that are implemented in a native library. The
 * static block loads that library when the class is first initialized, before any native method
 * can run; if the library can't be loaded, class initialization fails.
 */
package com.bramelix.yingsi.jni;

/**
 * 加密Provider
 */

public class CertificationProvider {
    static {
        System.loadLibrary("certification-provider");
    }

    public static native String getAppRequestKey();

    public static native String md5BaiduPoi(String data);

    public static native String md5TencentPoi(String data);

    public static native String httpSign(String data, String time);

    public static native String devidSign(String data);
}
