package com.bramelix.yingsi.core.events.newguide;

/**
 * 隐藏点赞引导
 */
public class HidePraiseGuideEvent {}
