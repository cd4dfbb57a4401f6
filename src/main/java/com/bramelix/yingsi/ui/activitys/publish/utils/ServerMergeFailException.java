/*
 * Unchecked exception that carries a FaceMergeResult in a public final field so a catching caller
 * can read it.
 */
package com.bramelix.yingsi.ui.activitys.publish.utils;

import com.bramelix.yingsi.core.bo.face.FaceMergeResult;

public class ServerMergeFailException extends RuntimeException {
    public final FaceMergeResult result;

    public ServerMergeFailException(FaceMergeResult result) {
        this.result = result;
    }
}
