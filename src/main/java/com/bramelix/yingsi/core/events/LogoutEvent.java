package com.bramelix.yingsi.core.events;

/**
 * 退出登录事件
 */
public class LogoutEvent {}
