/*
 * Collects what a third-party login returns: token, open id, union id, pf, a platform type and the
 * third-party user info. The constructor sets only token and openId; the rest come through
 * setters.
 */
package com.bramelix.yingsi.core.bo;

/**
 * 登录:第三方平台信息
 */

public class PlatformEntity {

    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WEIBO = 3;

    public String token;
    public String openId;
    /**
     * unionid and pf start as empty strings rather than null, so they read "" until they are set.
     */
    public String unionid = "";
    public String pf = "";
    /**
     * Starts at 0, which matches none of the three TYPE_ constants until setType is called;
     * setType accepts any int.
     */
    public int type;
    public ThirdPartUserInfo info;

    public PlatformEntity(String token, String openId) {
        this.token = token;
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ThirdPartUserInfo getInfo() {
        return info;
    }

    public void setInfo(ThirdPartUserInfo info) {
        this.info = info;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
