/*
 * Gathers the text and image inputs for one composed card showing a face score, a star comparison,
 * a nickname and a QR code. Each face picture and the QR code has both a URL field and a Bitmap
 * field; ysIcon has only a Bitmap. The ten-argument constructor fills only the Bitmap and text
 * fields and leaves the three URL fields null. The empty constructor leaves every field null for
 * the setters or direct field writes to fill. Unlike the invite entities, it does not implement
 * Serializable.
 */
package com.bramelix.yingsi.core.bo.mine;

import android.graphics.Bitmap;

public class MontageFaceNeedDataEntity {
    /**
     * The URL fields stay null unless set explicitly, because neither constructor assigns them.
     */
    public String qrCodeUrl;
    public String faceValueUrl;
    public String starFaceValueUrl;
    /**
     * Stored as text exactly as passed in, so any number formatting is up to the caller.
     */
    public String faceScore;
    public String nickName;
    public String qrMessage;
    public String starNameText;
    public String faceValueTitle;
    public String ysTitle;

    /**
     * Only references are held: nothing here copies or recycles these Bitmaps, so whoever created
     * them controls their lifetime.
     */
    public Bitmap starFaceValueBitmap;
    public Bitmap faceValueBitmap;
    public Bitmap ysIcon;
    public Bitmap qrCodeBitmap;

    public MontageFaceNeedDataEntity() {
    }

    /**
     * Parameter names do not match the fields: faceValueStarBitmapIn goes to starFaceValueBitmap,
     * starText to starNameText, faceText to faceValueTitle and qrText to qrMessage. Most text
     * arguments are Strings, so swapping two of them still compiles and silently puts text in the
     * wrong place.
     */
    public MontageFaceNeedDataEntity(Bitmap ysIcon, String ysTitle, Bitmap faceValueBitmapIn,
                                     String nickNameIn, String faceScoreNumIn,
                                     String starText, Bitmap faceValueStarBitmapIn,
                                     String faceText, Bitmap qrCodeBitmapIn, String qrText) {
        this.ysIcon = ysIcon;
        this.ysTitle = ysTitle;
        this.faceValueBitmap = faceValueBitmapIn;
        this.nickName = nickNameIn;
        this.faceScore = faceScoreNumIn;
        this.starNameText = starText;
        this.starFaceValueBitmap = faceValueStarBitmapIn;
        this.faceValueTitle = faceText;
        this.qrCodeBitmap = qrCodeBitmapIn;
        this.qrMessage = qrText;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getFaceValueUrl() {
        return faceValueUrl;
    }

    public void setFaceValueUrl(String faceValueUrl) {
        this.faceValueUrl = faceValueUrl;
    }

    public String getStarFaceValueUrl() {
        return starFaceValueUrl;
    }

    public void setStarFaceValueUrl(String starFaceValueUrl) {
        this.starFaceValueUrl = starFaceValueUrl;
    }

    public String getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(String faceScore) {
        this.faceScore = faceScore;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getQrMessage() {
        return qrMessage;
    }

    public void setQrMessage(String qrMessage) {
        this.qrMessage = qrMessage;
    }

    public String getStarNameText() {
        return starNameText;
    }

    public void setStarNameText(String starNameText) {
        this.starNameText = starNameText;
    }

    public String getFaceValueTitle() {
        return faceValueTitle;
    }

    public void setFaceValueTitle(String faceValueTitle) {
        this.faceValueTitle = faceValueTitle;
    }

    public Bitmap getStarFaceValueBitmap() {
        return starFaceValueBitmap;
    }

    public void setStarFaceValueBitmap(Bitmap starFaceValueBitmap) {
        this.starFaceValueBitmap = starFaceValueBitmap;
    }

    public Bitmap getFaceValueBitmap() {
        return faceValueBitmap;
    }

    public void setFaceValueBitmap(Bitmap faceValueBitmap) {
        this.faceValueBitmap = faceValueBitmap;
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    public void setQrCodeBitmap(Bitmap qrCodeBitmap) {
        this.qrCodeBitmap = qrCodeBitmap;
    }

    public Bitmap getYsIcon() {
        return ysIcon;
    }

    public void setYsIcon(Bitmap ysIcon) {
        this.ysIcon = ysIcon;
    }

    public String getYsTitle() {
        return ysTitle;
    }

    public void setYsTitle(String ysTitle) {
        this.ysTitle = ysTitle;
    }
}
