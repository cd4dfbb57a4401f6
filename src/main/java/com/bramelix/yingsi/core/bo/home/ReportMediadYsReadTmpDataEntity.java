/*
 * Working record for an exposure report that keeps raw start and end times and derives the
 * duration from them only when asked. Its other fields match ReportMediadYsReadDataEntity, so a
 * caller can record the times first and read a non-negative duration later.
 */
package com.bramelix.yingsi.core.bo.home;

public class ReportMediadYsReadTmpDataEntity {
    public long cjrId;    // 参与人ID
    public long cmId;
    public int num;   // 本次曝光的媒体张数
    public long startTime;
    public long endTime;

    public ReportMediadYsReadTmpDataEntity() {
    }

    /**
     * Leaves cjrId at 0, so it has to be set separately through setCjrId.
     */
    public ReportMediadYsReadTmpDataEntity(long cmId, int num, long startTime, long endTime) {
        this.cmId = cmId;
        this.num = num;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getCjrId() {
        return cjrId;
    }

    public void setCjrId(long cjrId) {
        this.cjrId = cjrId;
    }

    public long getCmId() {
        return cmId;
    }

    public void setCmId(long cmId) {
        this.cmId = cmId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Clamps to 0 when the end comes before the start. For example, start 5000 and end 3000 gives
     * 0, while start 3000 and end 5000 gives 2000. The unit is whatever unit both timestamps use.
     */
    public long getDuration() {
        if (endTime < startTime) {
            return 0;
        }
        return endTime - startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
