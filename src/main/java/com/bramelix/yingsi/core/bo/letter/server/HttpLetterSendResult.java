/*
 * Serializable send response: the sent message in msgData and any system messages in sysData.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;
import java.util.List;

/**
 * 发送私信的结果：发出的消息及系统消息
 */
public class HttpLetterSendResult implements Serializable {
    public ServerLetterMessage msgData;
    public List<ServerLetterMessage> sysData;
}
