/*
 * Record for one media exposure report: the participant id, cmId, the number of media shown, and a
 * duration. It can be filled field by field through setters or all at once through the
 * four-argument constructor.
 */
package com.bramelix.yingsi.core.bo.home;

public class ReportMediadYsReadDataEntity {
    public long cjrId;    // 参与人ID
    public long cmId;
    public int num;   // 本次曝光的媒体张数
    public long duration;

    public ReportMediadYsReadDataEntity() {
    }

    /**
     * Stores the arguments as given, with no checks. The duration is taken from the caller,
     * whereas ReportMediadYsReadTmpDataEntity derives it from start and end times.
     */
    public ReportMediadYsReadDataEntity(long cjrId, long cmId, int num, long duration) {
        this.cjrId = cjrId;
        this.cmId = cmId;
        this.num = num;
        this.duration = duration;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
