package com.bramelix.yingsi.core.events.letter;

/**
 * 刷新私信会话列表
 */
public class UpdateLetterSessionListEvent {}
