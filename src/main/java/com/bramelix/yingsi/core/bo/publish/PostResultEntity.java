/*
 * Serializable response of a publish step. It holds the created content item, two int flags that
 * isAutoReview and isShowOneRmbDialog turn into booleans, a text to show, and a group of face
 * fields: a title, a text, a button text, a URL and an int show flag. Callers read the raw ints
 * through the getters or use the two boolean helpers.
 */
package com.bramelix.yingsi.core.bo.publish;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.io.Serializable;

public class PostResultEntity implements Serializable {

    public YingSiMainEntity contentData;
    public int isReview;
    public String showText;
    public int isShowJoinOneRmb;
    public String faceShowText;
    public String faceShowTitle;
    public String faceToButtonText;
    public String faceToUrl;
    /**
     * Unlike isReview and isShowJoinOneRmb, this flag has no boolean helper, so callers compare
     * the int returned by getIsFaceShow themselves.
     */
    public int isFaceShow;

    public YingSiMainEntity getContentData() {
        return contentData;
    }

    public int getIsReview() {
        return isReview;
    }

    public String getShowText() {
        return showText;
    }

    public int getIsShowJoinOneRmb() {
        return isShowJoinOneRmb;
    }

    public String getFaceShowText() {
        return faceShowText;
    }

    public String getFaceShowTitle() {
        return faceShowTitle;
    }

    public String getFaceToButtonText() {
        return faceToButtonText;
    }

    public String getFaceToUrl() {
        return faceToUrl;
    }

    public int getIsFaceShow() {
        return isFaceShow;
    }


    /**
     * Only the exact value 1 counts; 0, 2 or a negative value all give false.
     */
    public boolean isAutoReview() {
        return isReview == 1;
    }

    /**
     * Same rule as isAutoReview: true only when isShowJoinOneRmb equals 1, so 0 or any other value
     * gives false.
     */
    public boolean isShowOneRmbDialog() {
        return isShowJoinOneRmb == 1;
    }

    public void setContentData(YingSiMainEntity contentData) {
        this.contentData = contentData;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setIsShowJoinOneRmb(int isShowJoinOneRmb) {
        this.isShowJoinOneRmb = isShowJoinOneRmb;
    }

    public void setFaceShowText(String faceShowText) {
        this.faceShowText = faceShowText;
    }

    public void setFaceShowTitle(String faceShowTitle) {
        this.faceShowTitle = faceShowTitle;
    }

    public void setFaceToButtonText(String faceToButtonText) {
        this.faceToButtonText = faceToButtonText;
    }

    public void setFaceToUrl(String faceToUrl) {
        this.faceToUrl = faceToUrl;
    }

    public void setIsFaceShow(int isFaceShow) {
        this.isFaceShow = isFaceShow;
    }
}
