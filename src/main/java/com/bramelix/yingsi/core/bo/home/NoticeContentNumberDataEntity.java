/*
 * Holds the counters shown on a notice detail screen and turns two of them into capped display
 * strings. Each int field has a plain getter and setter. The methods getWaitReviewNumText and
 * getWaitBestUnreadNumText both go through the static getMax99, so their text is at most three
 * characters.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 我的通知 详情数字统计
 */
public class NoticeContentNumberDataEntity {

    public int waitReviewNum;  // 待审核图数
    public int joinNum;    // 参与人数
    public int waitBestNum;    // 待评选数
    public int autoAccessNum;  // 自动关注数
    public int waitBestUnreadNum;  // 候选未读数

    /**
     * Zero and negative counts both become "0", counts from 1 to 99 become their digits, and
     * anything above 99 becomes "99+". For example, 100 gives "99+" and -3 gives "0".
     */
    public static String getMax99(int numSource) {
        return numSource > 0 ? (numSource > 99 ? "99+" : String.valueOf(numSource)) : "0";
    }

    public int getWaitReviewNum() {
        return waitReviewNum;
    }

    public String getWaitReviewNumText() {
        return getMax99(waitReviewNum);
    }

    public void setWaitReviewNum(int waitReviewNum) {
        this.waitReviewNum = waitReviewNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getWaitBestNum() {
        return waitBestNum;
    }

    public void setWaitBestNum(int waitBestNum) {
        this.waitBestNum = waitBestNum;
    }

    public int getAutoAccessNum() {
        return autoAccessNum;
    }

    public void setAutoAccessNum(int autoAccessNum) {
        this.autoAccessNum = autoAccessNum;
    }

    public int getWaitBestUnreadNum() {
        return waitBestUnreadNum;
    }

    public void setWaitBestUnreadNum(int waitBestUnreadNum) {
        this.waitBestUnreadNum = waitBestUnreadNum;
    }

    public String getWaitBestUnreadNumText() {
        return getMax99(waitBestUnreadNum);
    }
}
