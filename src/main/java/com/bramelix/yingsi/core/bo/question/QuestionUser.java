/*
 * Serializable user shown in questions, with a nickname and an avatar address returned by plain
 * getters.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;

/**
 * 问答中的用户
 */
public class QuestionUser implements Serializable {
    public String nickName;
    public String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
