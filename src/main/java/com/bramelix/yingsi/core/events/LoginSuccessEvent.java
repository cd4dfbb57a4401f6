package com.bramelix.yingsi.core.events;

/**
 * 登录成功事件
 */
public class LoginSuccessEvent {}
