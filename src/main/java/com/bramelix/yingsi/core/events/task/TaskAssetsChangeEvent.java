package com.bramelix.yingsi.core.events.task;

/**
 * 任务资产（金币、红包）变化
 */
public class TaskAssetsChangeEvent {}
