/*
 * Serializable page of received letters with a position string, a reportBack string and the isMore
 * flag.
 */
package com.bramelix.yingsi.core.bo.letter.server;

import java.io.Serializable;
import java.util.List;

/**
 * 拉取到的私信；isMore 为 1 时还有更多
 */
public class HttpLetterRecvList implements Serializable {
    public List<ServerLetterMessage> list;
    public String position;
    public String reportBack;
    public int isMore;
}
