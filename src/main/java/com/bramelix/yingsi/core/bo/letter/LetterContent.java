/*
 * Carries the body of one letter: texts, a colour, media addresses and sizes, upload state and a
 * few ids. It can be filled field by field through setters or copied in one step from a
 * ServerLetterBody. It builds cropped image addresses through ImageUrlUtil. LetterMessage holds
 * one instance as its content and reads its type field directly.
 */
package com.bramelix.yingsi.core.bo.letter;

import com.bramelix.yingsi.core.bo.letter.server.ServerLetterBody;

import java.io.Serializable;
import java.util.List;

import unnamed.ImageUrlUtil;

public class LetterContent implements Serializable {
    public String color;
    public long duration;
    public int height;
    public boolean isImageUpload;
    public String localImagePath;
    public long size;
    public String text;
    public String title;
    public String uploadImageKey;
    public String url;
    public List<String> urlList;
    public String urlImage;
    public String urlTo;
    public int width;
    /**
     * type, uId and idNum have no getters or setters here and are reached as public fields.
     * LetterMessage.isIllegalType reads type and checks it against 1.
     */
    public int type;
    public int uId;
    public String idNum;

    public LetterContent() {
    }

    /**
     * Copies every server field except the local upload state, so isImageUpload stays false and
     * localImagePath and uploadImageKey stay null. serverLetterBody must not be null, or the first
     * getter call throws a NullPointerException.
     */
    public LetterContent(ServerLetterBody serverLetterBody) {
        this.title = serverLetterBody.getTitle();
        this.text = serverLetterBody.getText();
        this.color = serverLetterBody.getColor();
        this.url = serverLetterBody.getUrl();
        this.urlList = serverLetterBody.getUrlList();
        this.urlTo = serverLetterBody.getUrlTo();
        this.urlImage = serverLetterBody.getUrlImage();
        this.width = serverLetterBody.getWidth();
        this.height = serverLetterBody.getHeight();
        this.duration = serverLetterBody.getDuration();
        this.size = serverLetterBody.getSize();
        this.type = serverLetterBody.getType();
        this.uId = serverLetterBody.getUid();
        this.idNum = serverLetterBody.getIdNum();
    }

    /**
     * Passes url and the fixed value 1200 to ImageUrlUtil.cropUrl and returns its result
     * unchanged. getCropVideoImageUrl does the same with urlImage, so both use the same 1200
     * argument.
     */
    public String getCropImageUrl() {
        return ImageUrlUtil.cropUrl(this.url, 1200);
    }

    public String getCropVideoImageUrl() {
        return ImageUrlUtil.cropUrl(this.urlImage, 1200);
    }

    public long getDuration() {
        return this.duration;
    }

    public int getHeight() {
        return this.height;
    }

    public String getLocalImagePath() {
        return this.localImagePath;
    }

    public long getSize() {
        return this.size;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUploadImageKey() {
        return this.uploadImageKey;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUrlImage() {
        return this.urlImage;
    }

    public String getUrlTo() {
        return this.urlTo;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * The boolean getter isImageUpload and the setter setImageUpload make the JavaBeans property
     * name imageUpload, not isImageUpload.
     */
    public boolean isImageUpload() {
        return this.isImageUpload;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUpload(boolean isImageUpload) {
        this.isImageUpload = isImageUpload;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadImageKey(String uploadImageKey) {
        this.uploadImageKey = uploadImageKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setUrlTo(String urlTo) {
        this.urlTo = urlTo;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Lists the title, texts, addresses, sizes and upload state. It leaves out color, urlList,
     * type, uId and idNum, so two contents that differ only in those fields print identically.
     */
    @Override
    public String toString() {
        return "LetterContent{title='" + this.title + '\'' + ", text='" + this.text + '\'' + ", url='" + this.url + '\'' + ", urlImage='" + this.urlImage + '\'' + ", urlTo='" + this.urlTo + '\'' + ", width=" + this.width + ", height=" + this.height + ", duration=" + this.duration + ", size=" + this.size + ", localImagePath='" + this.localImagePath + '\'' + ", isImageUpload=" + this.isImageUpload + ", uploadImageKey='" + this.uploadImageKey + '\'' + '}';
    }
}
