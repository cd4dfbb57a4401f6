package com.bramelix.yingsi.core.events.newguide;

/**
 * 显示点赞引导
 */
public class ShowPraiseGuideEvent {}
