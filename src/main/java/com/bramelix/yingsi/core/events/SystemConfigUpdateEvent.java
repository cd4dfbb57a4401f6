package com.bramelix.yingsi.core.events;

/**
 * 系统配置已更新
 */
public class SystemConfigUpdateEvent {}
