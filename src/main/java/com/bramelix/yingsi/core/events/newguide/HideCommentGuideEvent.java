package com.bramelix.yingsi.core.events.newguide;

/**
 * 隐藏评论引导
 */
public class HideCommentGuideEvent {}
