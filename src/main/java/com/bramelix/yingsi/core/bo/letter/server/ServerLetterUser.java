/*
 * Serializable letter sender: an int uId and a long time.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;

/**
 * 私信发送者
 */
public class ServerLetterUser implements Serializable {
    public int uId;
    public long time;
}
