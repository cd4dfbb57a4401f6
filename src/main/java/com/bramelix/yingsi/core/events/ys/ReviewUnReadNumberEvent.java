/*
 * Carries two waiting counts for a cId. Each factory method sets one count and sets the other to
 * -1.
 */
package com.bramelix.yingsi.core.events.ys;

/**
 * description:影视频道，评点的小红点需要用到
 */
public class ReviewUnReadNumberEvent {
    public final long cId;
    public final int waitBestNum;
    public final int waitReviewNum;

    public ReviewUnReadNumberEvent(long cId, int waitBestNum, int waitReviewNum) {
        this.cId = cId;
        this.waitBestNum = waitBestNum;
        this.waitReviewNum = waitReviewNum;
    }

    /**
     * For example, writeWaitBestNum(7, 3) gives cId 7, waitBestNum 3 and waitReviewNum -1.
     */
    public static ReviewUnReadNumberEvent writeWaitBestNum(long cId, int waitBestNum) {
        return new ReviewUnReadNumberEvent(cId, waitBestNum, -1);
    }

    /**
     * For example, writeWaitReviewNum(7, 2) gives waitBestNum -1 and waitReviewNum 2.
     */
    public static ReviewUnReadNumberEvent writeWaitReviewNum(long cId, int waitReviewNum) {
        return new ReviewUnReadNumberEvent(cId, -1, waitReviewNum);
    }

    public long getcId() {
        return cId;
    }

    public int getWaitBestNum() {
        return waitBestNum;
    }

    public int getWaitReviewNum() {
        return waitReviewNum;
    }
}
