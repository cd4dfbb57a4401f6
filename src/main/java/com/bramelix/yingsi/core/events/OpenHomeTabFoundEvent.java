package com.bramelix.yingsi.core.events;

/**
 * 打开首页发现页事件
 */
public class OpenHomeTabFoundEvent {}
