package com.bramelix.yingsi.core.events.publish;

/**
 * 点击位置栏
 */
public class ClickLocationLayoutEvent {}
