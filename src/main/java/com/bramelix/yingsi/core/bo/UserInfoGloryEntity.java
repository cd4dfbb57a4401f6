/*
 * Serializable holder of one honour badge's image address, read through getImageUrl.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * 用户荣誉标识
 */
public class UserInfoGloryEntity implements Serializable {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
