/*
 * Pairs a fmrId with the path of a local image file. It is built either empty or with both values
 * at once, its fields are public and mutable, and nothing here checks that the path is non-null or
 * exists.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function: 本地换脸Entity
 */

public class ChangeFaceLocalDataEntity {

    // 换脸任务id
    public long fmrId;
    // 合成人脸本地图片文件地址
    public String changeFacePath;

    public ChangeFaceLocalDataEntity() {
    }

    public ChangeFaceLocalDataEntity(long fmrId, String changeFacePath) {
        this.fmrId = fmrId;
        this.changeFacePath = changeFacePath;
    }

    public String getChangeFacePath() {
        return changeFacePath;
    }

    public long getFmrId() {
        return fmrId;
    }

    public void setChangeFacePath(String changeFacePath) {
        this.changeFacePath = changeFacePath;
    }

    public void setFmrId(long fmrId) {
        this.fmrId = fmrId;
    }
}
