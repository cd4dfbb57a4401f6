/*
 * Carries the long id of the user taken off the block list.
 */
package com.bramelix.yingsi.core.events.user;

/**
 * 取消拉黑用户
 */
public class FollowDisabledCalcelEvent {
    public final long uId;

    public FollowDisabledCalcelEvent(long uId) {
        this.uId = uId;
    }
}
