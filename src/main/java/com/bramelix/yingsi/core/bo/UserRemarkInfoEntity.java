/*
 * Stores one user's private remark about another user: a message, contact details, a display name
 * and two int ids. isEmptyRemark tells callers whether any of the text parts has content.
 */
package com.bramelix.yingsi.core.bo;

import android.text.TextUtils;

import java.io.Serializable;

public class UserRemarkInfoEntity implements Serializable {

    // 留言
    public String desc;
    // 联系方式
    public String contact;
    // 用户对该用户的备注信息
    public String nickName;
    // 该用户id
    public int uIdRemark;
    // 备注用户id
    public int urId;

    public String getContact() {
        return contact;
    }

    public String getDesc() {
        return desc;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUIdRemark() {
        return uIdRemark;
    }

    public int getUrId() {
        return urId;
    }

    /**
     * TextUtils.isEmpty is true for null or zero-length strings, so this is true only when all
     * three texts are null or "". For example, nickName "", contact null and desc " " give false,
     * because a single space has length 1. The ids are not checked.
     */
    public boolean isEmptyRemark() {
        return TextUtils.isEmpty(nickName) && TextUtils.isEmpty(contact) && TextUtils.isEmpty(desc);
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUIdRemark(int uIdRemark) {
        this.uIdRemark = uIdRemark;
    }

    public void setUrId(int urId) {
        this.urId = urId;
    }
}
