package com.bramelix.yingsi.core.events.publish;

/**
 * 点击添加图片
 */
public class ImageAddClickEvent {}
