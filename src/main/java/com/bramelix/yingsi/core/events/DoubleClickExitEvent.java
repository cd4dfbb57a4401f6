package com.bramelix.yingsi.core.events;

/**
 * 连按两次返回键退出
 */
public class DoubleClickExitEvent {}
