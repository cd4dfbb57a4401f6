/*
 * Holds one item's media, either a story list or a single common entry, and picks which entry
 * supplies its image. getOneYingSiMainMediaEntity uses the list only when the story flag is set,
 * and getImageUrl and getThumbUrl build on that choice. getFoundMediaList and getCJRId read the
 * list without checking the flag.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ImageUrlUtil;

public class YingSiStoryMediaDataEntity {
    public List<YingSiMainMediaEntity> storyMediaDataList;
    public YingSiMainMediaEntity commonMainMediaEntity;
    public boolean isShowTypeJigsaw;
    public boolean isStoryType;
    public boolean isSelected;

    public YingSiStoryMediaDataEntity() {
    }

    public YingSiStoryMediaDataEntity(List<YingSiMainMediaEntity> storyMediaDataList, YingSiMainMediaEntity commonMainMediaEntity) {
        this.storyMediaDataList = storyMediaDataList;
        this.commonMainMediaEntity = commonMainMediaEntity;
    }

    /**
     * Creates the list on first add, so an instance from the no-argument constructor can still
     * collect entries.
     */
    public void addYingSiMainMediaData(YingSiMainMediaEntity data) {
        if (storyMediaDataList == null) {
            storyMediaDataList = new ArrayList<>();
        }
        storyMediaDataList.add(data);
    }

    /**
     * -1 means the story list is null or empty; otherwise the first entry's id is used.
     */
    public long getCJRId() {
        if (storyMediaDataList != null && storyMediaDataList.size() > 0) {
            return storyMediaDataList.get(0).cjrId;
        }
        return -1;
    }

    public YingSiMainMediaEntity getCommonMainMediaEntity() {
        return commonMainMediaEntity;
    }

    /**
     * A non-empty story list is returned itself, so edits to the result change this object;
     * otherwise a new list holds the common entry, or nothing if that is null.
     */
    public List<YingSiMainMediaEntity> getFoundMediaList() {
        List<YingSiMainMediaEntity> dataList = storyMediaDataList;
        if (CollectionUtils.isEmpty(dataList)) {
            dataList = new ArrayList<>();
            if (commonMainMediaEntity != null) {
                dataList.add(commonMainMediaEntity);
            }
        }
        return dataList;
    }

    /**
     * Type 1 returns url, and type 2 returns urlImg even when it is empty. Other types fall back
     * to url when urlImg is empty. With no entry the result is the empty string.
     */
    public String getImageUrl() {
        String imageUrl = "";
        String url = "";
        int type = 0;
        YingSiMainMediaEntity mainMediaEntity = getOneYingSiMainMediaEntity();
        if (mainMediaEntity != null) {
            type = mainMediaEntity.type;
            url = mainMediaEntity.url;
            if (type == 1) {
                return url;
            }
            imageUrl = mainMediaEntity.urlImg;
        }
        if (type == 2) {
            return imageUrl;
        }
        // 无封面图时退回原地址
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = url;
        }
        return imageUrl;
    }

    public YingSiMainMediaEntity getOneYingSiMainMediaEntity() {
        if (isStoryType() && storyMediaDataList != null && storyMediaDataList.size() > 0) {
            return storyMediaDataList.get(0);
        } else {
            return commonMainMediaEntity;
        }
    }

    public List<YingSiMainMediaEntity> getStoryMediaDataList() {
        return storyMediaDataList;
    }

    public String getThumbUrl() {
        String imageUrl = getImageUrl();
        // Crops the chosen address to size 200 through ImageUrlUtil.
        return ImageUrlUtil.getCropUrl(imageUrl, 200);
    }

    public boolean isShowTypeJigsaw() {
        return isShowTypeJigsaw;
    }

    public boolean isStoryType() {
        return isStoryType;
    }

    public void setCommonMainMediaEntity(YingSiMainMediaEntity commonMainMediaEntity) {
        this.commonMainMediaEntity = commonMainMediaEntity;
    }

    public void setShowTypeJigsaw(boolean showTypeJigsaw) {
        isShowTypeJigsaw = showTypeJigsaw;
    }

    public void setStoryMediaDataList(List<YingSiMainMediaEntity> storyMediaDataList) {
        this.storyMediaDataList = storyMediaDataList;
    }

    public void setStoryType(boolean storyType) {
        isStoryType = storyType;
    }
}
