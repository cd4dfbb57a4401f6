/*
 * Holds one category's name, background image reference and ccId. The fields are public and can be
 * used directly or through matching getters and setters, with no checks on any value.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * Function: 换脸-主题分类
 */

public class FoundCategoryEntity {

    // 分类名称
    public String name;
    // 分类icon
    public String bgImage;
    // 专题id
    public int ccId;


    public String getBgImage() {
        return bgImage;
    }

    public int getCcId() {
        return ccId;
    }

    public String getName() {
        return name;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setCcId(int ccId) {
        this.ccId = ccId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
