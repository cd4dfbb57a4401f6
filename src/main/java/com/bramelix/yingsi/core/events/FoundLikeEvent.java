package com.bramelix.yingsi.core.events;

/**
 * 发现页点赞事件
 */
public class FoundLikeEvent {}
