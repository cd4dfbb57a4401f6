/*
 * Holds one participant floor of a post: its ids and title, a user object and a media object. Its
 * display getters read through those two objects. Each getter that reaches into userInfo or
 * mediaInfo checks for null first. It then falls back to an empty string, zero or null, so a view
 * can bind before either object is filled.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;

import unnamed.TimeFormatter;

public class WeiTuJoinFloorEntity {


    public long cId;//微图id (17093) ,
    public long cjrId;//微图楼信id (21260) ,
    public String title;//名称 (测试男--5) ,
    public UserInfoEntity userInfo;//用户信息
    public YingSiMainMediaEntity mediaInfo;//多媒体信息
    public String mediaKey;

    public long getCId() {
        return cId;
    }

    /**
     * The media id is read from the media object, not from this class, and is 0 when no media is
     * attached.
     */
    public long getCmId() {
        return mediaInfo != null ? mediaInfo.cmId : 0;
    }


    public String getDateText() {
        // The first-add time of the media is formatted by TimeFormatter; with no media the text is
        // empty rather than null.
        return mediaInfo != null ? TimeFormatter.format(mediaInfo.firstTime) : "";
    }

    /**
     * 获取微图楼信标题Text
     */
    public String getJoinTitleText() {
        return title;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    /**
     * 获取缩略图url
     */
    public String getMediaUrl() {
        // Delegates to YingSiMainMediaEntity.getThumbUrl, which sizes the thumbnail from the
        // media's own width, height and the capped base width.
        return mediaInfo != null ? mediaInfo.getThumbUrl() : "";
    }

    public String getUrlGif() {
        return mediaInfo != null ? mediaInfo.urlGif : "";
    }

    /**
     * 获取用户头像地址
     */
    public String getUserAvatarUrl() {
        return userInfo != null ? userInfo.getAvatar() : "";
    }

    /**
     * 获取用户信息对象
     */
    public UserInfoEntity getUserInfo() {
        return userInfo;
    }


    /**
     * 获取用户光环的相关信息
     */
    public UserInfoGloryEntity getUserInfoGloryData() {
        return userInfo != null ? userInfo.getGlory() : null;
    }

    /**
     * 获取用户名称
     */
    public String getUserName() {
        return userInfo != null ? userInfo.getShowUserName() : "";
    }


    /**
     * 获取用户信息Uid
     */
    public long getUserUId() {
        return userInfo != null ? userInfo.getUId() : 0L;
    }

    /**
     * 获取用户VIP等级数据对象
     */
    public UserVIPGradeEntity getUserVIPGradeData() {
        return userInfo != null ? userInfo.getVip() : null;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
