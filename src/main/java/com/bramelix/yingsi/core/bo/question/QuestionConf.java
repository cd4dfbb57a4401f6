/*
 * Serializable configuration made of three string lists, with plain getters and setters.
 */
package com.bramelix.yingsi.core.bo.question;

import java.io.Serializable;
import java.util.List;

public class QuestionConf implements Serializable {
    /**
     * The lists are stored and returned by reference, with no copying and no default values, so a
     * caller that edits a returned list changes this object's state.
     */
    public List<String> cameraList;
    public List<String> textList;
    public List<String> shareTextList;

    public List<String> getCameraList() {
        return cameraList;
    }

    public List<String> getShareTextList() {
        return shareTextList;
    }

    public List<String> getTextList() {
        return textList;
    }

    public void setCameraList(List<String> cameraList) {
        this.cameraList = cameraList;
    }

    public void setShareTextList(List<String> shareTextList) {
        this.shareTextList = shareTextList;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }
}
