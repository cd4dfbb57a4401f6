/** Stand-in for the legacy Tencent COS SDK's PutObjectResult (not served by the registry): the outcome and the URL the file is served at. */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {

    public String access_url;
}
