/*
 * Holds the data for sharing an invite as plain Serializable fields: text strings, image and page
 * addresses, an invite code and two int counters. It has no logic: every getter returns its field
 * and every setter assigns it. All fields are Strings or ints, so Java serialization of an
 * instance needs no further serializable classes.
 */
package com.bramelix.yingsi.core.bo.invite;

import java.io.Serializable;

public class ShareInfoDataEntity implements Serializable {
    public String commentText;
    public String imageQrUrl;
    public String imageText;
    public String imageTitle;
    public String inviteCode;
    /**
     * The comment and like counts default to 0 when never set.
     */
    public int numComment;
    public int numLike;
    public String originalId;
    public String pagePath;
    public String qText;
    public String qTitle;
    public String qrText;

    public String getCommentText() {
        return this.commentText;
    }

    public String getImageQrUrl() {
        return this.imageQrUrl;
    }

    public String getImageText() {
        return this.imageText;
    }

    public String getImageTitle() {
        return this.imageTitle;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public int getNumComment() {
        return this.numComment;
    }

    public int getNumLike() {
        return this.numLike;
    }

    public String getOriginalId() {
        return this.originalId;
    }

    public String getPagePath() {
        return this.pagePath;
    }

    public String getQrText() {
        return this.qrText;
    }

    /**
     * The lowercase q keeps the JavaBeans property name as qText, matching the field. A getQText
     * name would map to the property QText instead, so bean-based tools would see a different
     * name.
     */
    public String getqText() {
        return this.qText;
    }

    public String getqTitle() {
        return this.qTitle;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setImageQrUrl(String imageQrUrl) {
        this.imageQrUrl = imageQrUrl;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNumComment(int numComment) {
        this.numComment = numComment;
    }

    public void setNumLike(int numLike) {
        this.numLike = numLike;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setQrText(String qrText) {
        this.qrText = qrText;
    }

    /**
     * These accessors are named like getqText and getqTitle for the same property-name reason.
     * Rename all four together if any one changes.
     */
    public void setqText(String qText) {
        this.qText = qText;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }
}
