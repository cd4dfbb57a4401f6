/*
 * Serializable holder of a third-party account's nickname, read through getNickName.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * 第三方平台账号信息
 */
public class ThirdPartUserInfo implements Serializable {
    public String nickName;

    public String getNickName() {
        return nickName;
    }
}
