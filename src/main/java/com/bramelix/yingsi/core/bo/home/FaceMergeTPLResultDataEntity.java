/*
 * Holds a numeric result code together with the YingSiMainEntity sent back with it. contentData
 * stays null until set, and no meaning is given to result values here.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function--发布换脸模板试题
 */

public class FaceMergeTPLResultDataEntity {

    public int result;
    public YingSiMainEntity contentData;

    public YingSiMainEntity getContentData() {
        return contentData;
    }

    public int getResult() {
        return result;
    }

    public void setContentData(YingSiMainEntity contentData) {
        this.contentData = contentData;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
