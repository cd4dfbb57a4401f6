/*
 * Reports a follow change for a user id, tagged with a page code from PAGE_1 to PAGE_21, where
 * each value equals its number.
 */
package com.bramelix.yingsi.core.events.user;

/**
 * 关注用户事件
 */
public class FollowUserEvent {
    public static final int PAGE_1 = 1;
    public static final int PAGE_2 = 2;

    public static final int PAGE_3 = 3;

    public static final int PAGE_4 = 4;
    public static final int PAGE_5 = 5;

    public static final int PAGE_6 = 6;

    public static final int PAGE_7 = 7;

    public static final int PAGE_8 = 8;

    public static final int PAGE_9 = 9;

    public static final int PAGE_10 = 10;
    public static final int PAGE_11 = 11;
    public static final int PAGE_12 = 12;
    public static final int PAGE_13 = 13;
    public static final int PAGE_14 = 14;

    public static final int PAGE_15 = 15;
    public static final int PAGE_16 = 16;
    public static final int PAGE_17 = 17;
    public static final int PAGE_18 = 18;

    public static final int PAGE_19 = 19;
    public static final int PAGE_20 = 20;

    public static final int PAGE_21 = 21;

    /**
     * page is stored without checks, so any int is accepted, not only the 21 constants.
     */
    public final int page;
    /**
     * isFollow is an int, not a boolean; its meaning comes from the values callers pass.
     */
    public final int isFollow;
    public final long uId;

    public FollowUserEvent(int page, int isFollow, long uId) {
        this.page = page;
        this.isFollow = isFollow;
        this.uId = uId;
    }

}
