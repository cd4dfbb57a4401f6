/*
 * Carries only the fmrId returned from the request; it stays 0 until set.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function: 点击合成换脸模板照片后，合成接口返回数据
 */

public class FaceMergeTPLSendResultDataEntity {

    public long fmrId;

    public long getFmrId() {
        return fmrId;
    }

    public void setFmrId(long fmrId) {
        this.fmrId = fmrId;
    }

}
