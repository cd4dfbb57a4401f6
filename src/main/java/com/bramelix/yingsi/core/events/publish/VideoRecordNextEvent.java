package com.bramelix.yingsi.core.events.publish;

/**
 * 视频录制点击下一步
 */
public class VideoRecordNextEvent {}
