/*
 * Serializable task data: a background image URL, an int time and a url string, each with a plain
 * getter and setter.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

/**
 * 任务按钮的数据
 */
public class TaskData implements Serializable {
    public String bgImgUrl;
    /**
     * Stored as a bare int; the code sets no unit or range for it.
     */
    public int time;
    public String url;

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
