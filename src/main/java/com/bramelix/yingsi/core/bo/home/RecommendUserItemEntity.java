/*
 * Describes one recommended user, with their media list and the display strings shown beside them,
 * plus a selection flag that starts checked. The text getters derive display values from the
 * nested UserInfoEntity. Equality is delegated to that user info, so two entries are equal when
 * their users are equal, whatever their media or flags.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐的用户+内容列表数据结构
 */
public class RecommendUserItemEntity implements Serializable {

    public UserInfoEntity userInfo;
    public List<YingSiMainMediaEntity> mediaList;

    /**
     * Used by getSignText as the fallback when the user's signature is empty.
     */
    public String noSignText;
    public String packOnText;
    public String releaseText;

    // 默认选中
    public boolean isCheck = true;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Returns an empty string rather than null when userInfo is missing; otherwise it returns
     * whatever the user info supplies.
     */
    public String getQaTipsText() {
        String qaTips = "";

        if (userInfo != null) {
            qaTips = userInfo.getQaTipsText();
        }

        return qaTips;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public List<YingSiMainMediaEntity> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<YingSiMainMediaEntity> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Requires userInfo to be set, because it is dereferenced without a check. It falls back to
     * noSignText when the signature is null or empty according to TextUtils.isEmpty.
     */
    public String getSignText() {
        String signName = userInfo.getSignature();

        if (TextUtils.isEmpty(signName)) {
            signName = this.noSignText;
        }

        return signName;
    }

    public String getNoSignText() {
        return noSignText;
    }

    public void setNoSignText(String noSignText) {
        this.noSignText = noSignText;
    }

    public String getPackOnText() {
        return packOnText;
    }

    public void setPackOnText(String packText) {
        this.packOnText = packText;
    }

    public String getReleaseText() {
        return releaseText;
    }

    public void setReleaseText(String releaseText) {
        this.releaseText = releaseText;
    }

    // isEqual 比较

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        boolean sameFlag = false;
        // Requires an exact class match, so subclass instances never compare equal. The result
        // then rests on userInfo.equals, which needs this entry's userInfo to be non-null.
        if (object != null && RecommendUserItemEntity.class == object.getClass()) {
            RecommendUserItemEntity entity = (RecommendUserItemEntity) object;
            sameFlag = this.userInfo.equals(entity.userInfo);
        }

        return sameFlag;
    }
}
