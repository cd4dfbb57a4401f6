/*
 * Serializable answer media item; isVideo and getMediaUrl decide what is shown.
 */
package com.bramelix.yingsi.core.bo.question;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 回答中的图片或视频；type 2 为视频
 */
public class AnswerInfoDataMediaEntity implements Serializable {
    public int type;
    /**
     * 视频地址（图片时为图片地址）
     */
    public String url;
    /**
     * 图片或视频封面地址
     */
    public String urlImg;

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return type == 2;
    }

    /**
     * The image to show: the cover for a video, else the picture.
     */
    public String getMediaUrl() {
        // An empty or null cover falls back to url. For example, a picture with urlImg "" shows
        // url, while a video that has a cover shows the cover.
        return TextUtils.isEmpty(urlImg) ? url : urlImg;
    }
}
