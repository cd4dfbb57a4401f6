/*
 * Plain holder for the four ids returned after a story vote (cjrId, cmId, cId and uId), each
 * readable and settable.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 故事投票 返回数据对象
 */
public class YsVoteResultDataEntity {

    public long cjrId;
    public long cmId;
    public long cId;
    public long uId;

    public long getCjrId() {
        return cjrId;
    }

    public long getCmId() {
        return cmId;
    }

    public long getcId() {
        return cId;
    }

    public long getuId() {
        return uId;
    }

    public void setCjrId(long cjrId) {
        this.cjrId = cjrId;
    }

    public void setCmId(long cmId) {
        this.cmId = cmId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }
}
