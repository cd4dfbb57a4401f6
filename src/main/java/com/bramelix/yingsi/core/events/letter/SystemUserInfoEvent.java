package com.bramelix.yingsi.core.events.letter;

/**
 * 系统用户信息
 */
public class SystemUserInfoEvent {}
