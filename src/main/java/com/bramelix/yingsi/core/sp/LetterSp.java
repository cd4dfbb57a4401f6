/*
 * Stores letter state in a preference store shared through getInstance; each value has its own
 * key, a typed getter with a fixed default, and a setter that overwrites it.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

/**
 * Letter (chat) state: the chat token the server gives out, the counter of sent messages that
 * local message ids are built from, and the position the receiving of letters has reached.
 */
public class LetterSp extends BaseSp {

    public static final String KEY_CHAT_TOKEN = "chatToken";
    public static final String KEY_CHAT_SEND_ID = "chatSendId";
    public static final String KEY_CHAT_RECV_POSITION = "chatRecvPosition";

    public static LetterSp sInstance;

    public LetterSp() {
        super(App.getContext());
    }

    /**
     * Built once on the first call, then returned unchanged on every later call.
     */
    public static LetterSp getInstance() {
        if (sInstance == null) {
            synchronized (LetterSp.class) {
                if (sInstance == null) {
                    sInstance = new LetterSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * 0 until a token is stored.
     */
    public long getChatToken() {
        return getLong(KEY_CHAT_TOKEN, 0);
    }

    public void setChatToken(long token) {
        put(KEY_CHAT_TOKEN, token);
    }

    /**
     * 0 before the first send; this class only reads and writes the counter, so a caller must read
     * it, add one and store the result, e.g. 41 becomes 42.
     */
    public long getChatSendId() {
        return getLong(KEY_CHAT_SEND_ID, 0);
    }

    public void setChatSendId(long sendId) {
        put(KEY_CHAT_SEND_ID, sendId);
    }

    /**
     * "" until the server has returned a position.
     */
    public String getChatRecvPosition() {
        return getString(KEY_CHAT_RECV_POSITION, "");
    }

    /**
     * Overwrites whatever position was stored before.
     */
    public void setChatRecvPosition(String position) {
        put(KEY_CHAT_RECV_POSITION, position);
    }
}
