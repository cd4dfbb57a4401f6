/*
 * Serializable server session entry: its skey and the last send time.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;

/**
 * 服务端会话
 */
public class HttpLetterSession implements Serializable {
    public String skey;
    public long lastSendTime;
}
