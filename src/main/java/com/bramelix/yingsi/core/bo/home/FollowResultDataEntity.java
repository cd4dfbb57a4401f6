/*
 * Serializable follow result with isFans and isFollow flags, as int values.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 关注/取消关注的结果：与对方的最新关系
 */
public class FollowResultDataEntity implements Serializable {
    public int isFans;
    public int isFollow;
}
