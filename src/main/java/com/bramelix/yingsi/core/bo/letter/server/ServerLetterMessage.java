/*
 * Serializable server letter with a message id, a session key, a type, a sender, a body and a
 * noText string, all read directly as public fields.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;

/**
 * 服务端私信消息；type 6 为撤回，7 为刷新
 */
public class ServerLetterMessage implements Serializable {
    public String msgId;
    /**
     * 会话 key
     */
    public String skey;
    public int type;
    public ServerLetterUser sender;
    public ServerLetterBody body;
    public String noText;
}
