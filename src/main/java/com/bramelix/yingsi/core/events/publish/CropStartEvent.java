package com.bramelix.yingsi.core.events.publish;

/**
 * 开始裁剪
 */
public class CropStartEvent {}
