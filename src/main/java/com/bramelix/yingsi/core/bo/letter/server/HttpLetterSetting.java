/*
 * Serializable letter setting for one session, holding a single int, receiveLevel.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;

/**
 * 一个会话的私信设置；receiveLevel 大于 0 时接收该会话的消息提醒
 */
public class HttpLetterSetting implements Serializable {
    public int receiveLevel;
}
