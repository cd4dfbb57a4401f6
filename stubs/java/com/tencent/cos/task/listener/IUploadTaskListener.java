/** Stand-in for the legacy Tencent COS SDK's IUploadTaskListener (not served by the registry): upload progress and outcome. */
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener {

    void onSuccess(COSRequest request, COSResult result);

    void onFailed(COSRequest request, COSResult result);

    void onCancel(COSRequest request, COSResult result);

    void onProgress(COSRequest request, long currentSize, long totalSize);
}
