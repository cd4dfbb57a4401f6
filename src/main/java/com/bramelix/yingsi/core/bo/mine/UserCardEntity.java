/*
 * Carries one user's profile card: display texts, a numeric uId and a separate idNum string, and
 * int status flags. Every member is a plain field with a getter and setter, and nothing is
 * derived. Flags are raw ints rather than booleans, so callers must compare them against 0 or 1
 * themselves.
 */
package com.bramelix.yingsi.core.bo.mine;

/**
 * 用户名片实体类
 */
public class UserCardEntity {
    public String nickName;
    public String signature;
    public int uId;
    /**
     * Kept as a String separate from the numeric uId, so leading zeros or non-digit characters are
     * preserved.
     */
    public String idNum;
    public String avatar;
    /**
     * Flags are plain ints, so any value other than 0 or 1 is stored and returned untouched; an
     * unset flag reads 0, which for isFollow, isFans and isSys means no.
     */
    public int isFollow; // 是否关注此人：0否 1是
    public int isFans;   // 是否粉丝：0否 1是
    /**
     * Unlike isFollow, isFans and isSys, this flag and isFansDisabled have no stated value
     * meanings, so they are compared only as raw ints.
     */
    public int isBeDisabled;
    public int isFansDisabled;
    public int isSys; // 是否系统：0否 1是
    public String url;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsSys() {
        return isSys;
    }

    public void setIsSys(int isSys) {
        this.isSys = isSys;
    }

    public int getIsBeDisabled() {
        return isBeDisabled;
    }

    public void setIsBeDisabled(int isBeDisabled) {
        this.isBeDisabled = isBeDisabled;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public int getIsFansDisabled() {
        return isFansDisabled;
    }

    public void setIsFansDisabled(int isFansDisabled) {
        this.isFansDisabled = isFansDisabled;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
