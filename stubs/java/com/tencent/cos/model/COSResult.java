/** Stand-in for the legacy Tencent COS SDK's COSResult (not served by the registry): a result code (0 = success) and message. */
package com.tencent.cos.model;

public class COSResult {

    public int code;
    public String msg;
}
