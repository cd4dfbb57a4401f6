/*
 * Holds a user's extension data (a mobile number kept as a long, a registration type and an int
 * code) as public Serializable fields with plain accessors.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class UserInfoExtEntity implements Serializable {
    public long mobile;
    /**
     * 注册类型
     */
    public int regType;

    public int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }
}
