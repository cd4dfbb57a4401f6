package com.bramelix.yingsi.core.events;

/**
 * 个人配置已更新
 */
public class SelfConfigUpdateEvent {}
