package com.bramelix.yingsi.core.events.account;

/**
 * 切换到登录页
 */
public class ToLoginPageEvent {}
