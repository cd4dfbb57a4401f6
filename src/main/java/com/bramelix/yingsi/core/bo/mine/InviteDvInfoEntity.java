/*
 * Holds one invite record: account and name fields, a directory id, an inviter id, avatar fields
 * and a list of GoodFieldBo entries. Every field is public and also has a getter and setter, so
 * callers may use either route. isSettled is the only value computed from the stored fields.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets instances go through Java serialization; a non-null field list must hold
 * serializable GoodFieldBo elements for that to succeed.
 */
public class InviteDvInfoEntity implements Serializable {
    public String account;
    public long dirId;
    public String dvCode;
    public int uIdInvite;
    public String remark;
    public int uId;
    public String name;
    public String avatar;
    public String avatarUrl;
    /**
     * May be null; getField returns this same list, not a copy, so changing the returned list
     * changes this entity.
     */
    public List<GoodFieldBo> field;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getDirId() {
        return dirId;
    }

    public void setDirId(long dirId) {
        this.dirId = dirId;
    }

    public String getDvCode() {
        return dvCode;
    }

    public void setDvCode(String dvCode) {
        this.dvCode = dvCode;
    }

    public int getuIdInvite() {
        return uIdInvite;
    }

    public void setuIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<GoodFieldBo> getField() {
        return field;
    }

    public void setField(List<GoodFieldBo> field) {
        this.field = field;
    }

    /**
     * 该DV是否已有邀请人
     */
    public boolean isSettled() {
        // Any positive inviter id counts as settled, e.g. uIdInvite 57 gives true, while 0 (the
        // int default when never set) or a negative value gives false.
        return uIdInvite > 0;
    }
}
