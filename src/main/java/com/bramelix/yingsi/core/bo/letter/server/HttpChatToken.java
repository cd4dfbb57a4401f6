/*
 * Serializable chat token response holding one long value, chatTokenNum.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;

/**
 * 私信 token
 */
public class HttpChatToken implements Serializable {
    public long chatTokenNum;
}
