package com.bramelix.yingsi.core.events.publish;

/**
 * 点击任务设置
 */
public class PostTaskClickEvent {}
