/*
 * Pairs a gift id with a maximum number. The no-argument constructor leaves both at 0, and the
 * two-argument one sets both at once.
 */
package com.bramelix.yingsi.core.bo.mine;

public class GiveGiftTypeRecordEntity {

    public long gId;
    public int maxNumber;

    public GiveGiftTypeRecordEntity() {
    }

    public GiveGiftTypeRecordEntity(long gid, int maxNumber) {
        this.gId = gid;
        this.maxNumber = maxNumber;
    }

    public long getgId() {
        return gId;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setgId(long gid) {
        this.gId = gid;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

}
