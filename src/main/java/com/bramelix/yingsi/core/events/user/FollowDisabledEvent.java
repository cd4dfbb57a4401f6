/*
 * Carries the long id of the user being added to the block list.
 */
package com.bramelix.yingsi.core.events.user;

/**
 * 拉黑用户
 */
public class FollowDisabledEvent {
    public final long uId;

    public FollowDisabledEvent(long uId) {
        this.uId = uId;
    }
}
