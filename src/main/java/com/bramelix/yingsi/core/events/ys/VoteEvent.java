/*
 * Carries the page the vote came from, plus cId and cjrId, all fixed at construction.
 */
package com.bramelix.yingsi.core.events.ys;

/**
 * 投票事件
 */
public class VoteEvent {
    public final int page;
    public final long cId;
    public final long cjrId;

    public VoteEvent(int page, long cId, long cjrId) {
        this.page = page;
        this.cId = cId;
        this.cjrId = cjrId;
    }
}
