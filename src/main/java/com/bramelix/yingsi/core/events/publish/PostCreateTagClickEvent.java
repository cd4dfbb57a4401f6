package com.bramelix.yingsi.core.events.publish;

/**
 * 点击创建标签
 */
public class PostCreateTagClickEvent {}
