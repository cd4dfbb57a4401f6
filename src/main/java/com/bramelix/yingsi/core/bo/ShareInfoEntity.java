/*
 * Holds what is shared to one target: title, text, link, image and content type, plus an extra
 * data object. Every field has a getter, and all but data have setters, so code can build or
 * adjust a share before sending it.
 */
package com.bramelix.yingsi.core.bo;

import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;

import java.io.Serializable;

/**
 * 一个分享目标的分享内容（标题、文案、链接、图片）
 */
public class ShareInfoEntity implements Serializable {
    public String title;
    public String text;
    public String url;
    public String image;
    /**
     * A free string; nothing in this class checks or limits its value.
     */
    public String contentType;
    /**
     * 小程序等附加数据
     */
    public ShareInfoDataEntity data;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getContentType() {
        return contentType;
    }

    public ShareInfoDataEntity getData() {
        return data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
