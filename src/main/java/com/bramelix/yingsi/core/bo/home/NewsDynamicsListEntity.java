/*
 * Serializable feed item pairing a followed user with that user's media. The media accessors fall
 * back when mediaInfo is null: isGif gives false and both url getters give an empty string instead
 * of throwing.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.io.Serializable;

/**
 * 动态中的一项：关注的用户及其发布的图片
 */
public class NewsDynamicsListEntity implements Serializable {
    public UserInfoEntity uIdInfoFollow;
    public YingSiMainMediaEntity mediaInfo;
    public String mediaKey;

    public boolean isGif() {
        return mediaInfo != null && mediaInfo.isGif();
    }

    public String getGifUrl() {
        // The gif address is read straight from the urlGif field, not through a getter.
        return mediaInfo != null ? mediaInfo.urlGif : "";
    }

    public String getImageUrl() {
        return mediaInfo != null ? mediaInfo.getImageUrl() : "";
    }
}
