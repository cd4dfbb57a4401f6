/*
 * Holds one viewing log record: the two ids cId and cjrId plus a float progress. All three are set
 * by the constructor and can be changed through setters.
 */
package com.bramelix.yingsi.core.bo;

/**
 * 用于保存视频观看日志
 */
public class PreserveLogVideoDataEntity {

    public long cId;
    public long cjrId;
    /**
     * progress is stored as given; no range is enforced.
     */
    public float progress;

    public PreserveLogVideoDataEntity(long cId, long cjrId, float progress) {
        this.cId = cId;
        this.cjrId = cjrId;
        this.progress = progress;
    }

    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public long getCjrId() {
        return cjrId;
    }

    public void setCjrId(long cjrId) {
        this.cjrId = cjrId;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
