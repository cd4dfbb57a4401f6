package com.bramelix.yingsi.core.events.publish;

/**
 * 点击红包设置
 */
public class PostPocketClickEvent {}
