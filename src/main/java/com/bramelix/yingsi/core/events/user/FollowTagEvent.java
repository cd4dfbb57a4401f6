/*
 * Carries the tag id, the source page and the follow state, kept as an int flag.
 */
package com.bramelix.yingsi.core.events.user;

/**
 * 关注/取消关注标签
 */
public class FollowTagEvent {
    public final int page;
    public final int isFollow;
    public final long tlId;

    public FollowTagEvent(int page, int isFollow, long tlId) {
        this.page = page;
        this.isFollow = isFollow;
        this.tlId = tlId;
    }
}
