/*
 * Outcome of a follow or unfollow action on a tag: the tag id and the resulting isFollow value,
 * exposed through plain accessors.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 标签关注/取消关注 操作结果参数
 */
public class TagFollowResultEntity {
    public long tlId;

    // 1关注   0取消
    public int isFollow;

    public long getTlId() {
        return tlId;
    }

    public void setTlId(long tlId) {
        this.tlId = tlId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
