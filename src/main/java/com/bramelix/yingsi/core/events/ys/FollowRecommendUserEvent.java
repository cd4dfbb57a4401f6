package com.bramelix.yingsi.core.events.ys;

/**
 * 关注了推荐用户
 */
public class FollowRecommendUserEvent {}
