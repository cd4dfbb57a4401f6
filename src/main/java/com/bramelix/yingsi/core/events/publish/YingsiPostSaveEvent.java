package com.bramelix.yingsi.core.events.publish;

/**
 * 发布内容已保存
 */
public class YingsiPostSaveEvent {}
