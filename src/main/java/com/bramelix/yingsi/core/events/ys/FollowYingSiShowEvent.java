package com.bramelix.yingsi.core.events.ys;

/**
 * 显示关注的影思列表
 */
public class FollowYingSiShowEvent {}
