package com.bramelix.yingsi.core.events.publish;

/**
 * 取消选择位置
 */
public class UnselectLocationEvent {}
