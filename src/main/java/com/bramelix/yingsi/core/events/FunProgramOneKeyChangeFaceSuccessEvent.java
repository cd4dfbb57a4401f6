package com.bramelix.yingsi.core.events;

/**
 * 一键换脸成功事件
 */
public class FunProgramOneKeyChangeFaceSuccessEvent {}
