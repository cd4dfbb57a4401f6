/*
 * Holds a user's invite details: texts, an invite code, an image address, a nested
 * InviteStateEntity and a Bitmap, each with a getter and setter. It is Serializable, so a whole
 * instance, including its inviteStatus, can be written out with Java serialization.
 */
package com.bramelix.yingsi.core.bo.invite;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserInviteInfoEntity implements Serializable {
    /**
     * This field is transient, so Java serialization skips the Bitmap. After an instance is
     * deserialized the field is null until setBitmap is called again.
     */
    public transient Bitmap bitmap;
    public String inviteBeTips;
    public String inviteBeTitle;
    public String inviteCode;
    public String inviteImageUrl;
    /**
     * Serializing this object also serializes the referenced InviteStateEntity, which implements
     * Serializable.
     */
    public InviteStateEntity inviteStatus;
    public String inviteTips;
    public String inviteTitle;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getInviteBeTips() {
        return this.inviteBeTips;
    }

    public String getInviteBeTitle() {
        return this.inviteBeTitle;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public String getInviteImageUrl() {
        return this.inviteImageUrl;
    }

    public InviteStateEntity getInviteStatus() {
        return this.inviteStatus;
    }

    public String getInviteTips() {
        return this.inviteTips;
    }

    public String getInviteTitle() {
        return this.inviteTitle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInviteBeTips(String inviteBeTips) {
        this.inviteBeTips = inviteBeTips;
    }

    public void setInviteBeTitle(String inviteBeTitle) {
        this.inviteBeTitle = inviteBeTitle;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteImageUrl(String inviteImageUrl) {
        this.inviteImageUrl = inviteImageUrl;
    }

    public void setInviteStatus(InviteStateEntity inviteStateEntity) {
        this.inviteStatus = inviteStateEntity;
    }

    public void setInviteTips(String inviteTips) {
        this.inviteTips = inviteTips;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }
}
