/*
 * Holds an invite's state as three mutable fields with getters and setters. It is Serializable, so
 * it can be written out inside a serialized UserInviteInfoEntity, whose inviteStatus field refers
 * to it.
 */
package com.bramelix.yingsi.core.bo.invite;

import java.io.Serializable;

public class InviteStateEntity implements Serializable {
    public int firstTime;
    public String inviteCode;
    public int uIdInvite;

    public int getFirstTime() {
        return this.firstTime;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public int getUIdInvite() {
        return this.uIdInvite;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUIdInvite(int uIdInvite) {
        this.uIdInvite = uIdInvite;
    }
}
