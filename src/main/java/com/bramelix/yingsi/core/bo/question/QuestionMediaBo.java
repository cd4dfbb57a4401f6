/*
 * Describes one attached image or video by its type, storage keys and pixel size, and picks which
 * key to show as a preview.
 */
package com.bramelix.yingsi.core.bo.question;

public class QuestionMediaBo {
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_IMAGE = 1;
    public int type;
    /**
     * 视频封面图
     */
    public String urlKeyImg;
    public String urlKey;
    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    /**
     * Only type TYPE_VIDEO (2) returns the cover image key. TYPE_IMAGE and any other type value,
     * including an unset 0, return urlKey.
     */
    public String getMediaPath() {
        return TYPE_VIDEO == type ? urlKeyImg : urlKey;
    }

    public int getType() {
        return type;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public String getUrlKeyImg() {
        return urlKeyImg;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public void setUrlKeyImg(String urlKeyImg) {
        this.urlKeyImg = urlKeyImg;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
