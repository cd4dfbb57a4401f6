/*
 * Joins the main list response and the weekly response into one object. On construction it
 * rebuilds the story media list of each item in the current week. The empty checks tell callers
 * whether one part, both parts or neither part has anything to show.
 */
package com.bramelix.yingsi.core.bo;

import com.bramelix.yingsi.core.bo.home.SuperWeekDataEntity;
import com.bramelix.yingsi.core.bo.home.SuperWeekEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.StoryMediaHelper;

/**
 * 发现页接口数据聚合Data
 */

public class FoundPageData {

    public YingSiMainDataEntity yingsiMainData;
    public SuperWeekDataEntity weekData;

    public FoundPageData(YingSiMainDataEntity yingsiMainData, SuperWeekDataEntity weekData) {
        this.yingsiMainData = yingsiMainData;
        this.weekData = weekData;

        // weekData is dereferenced here, so it must not be null. Only the current week list is
        // processed; the last week list is left as received.
        List<SuperWeekEntity> dataList = weekData.getCurrWeekList();
        if (dataList != null && dataList.size() != 0) {
            for (SuperWeekEntity weekEntity : dataList) {
                if (weekEntity == null) continue;
                YingSiMainEntity itemData = weekEntity.getContent();

                if (itemData == null) continue;

                // Each non-null content item has mediaStoryList replaced by the helper's result,
                // built from its participation list, its media list and its story-type flag.
                itemData.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(
                        itemData.participationList,
                        itemData.mediaList,
                        itemData.isStoryType()
                );
            }
        }
    }

    public YingSiMainDataEntity getYingsiMainData() {
        return yingsiMainData;
    }

    public void setYingsiMainData(YingSiMainDataEntity yingsiMainData) {
        this.yingsiMainData = yingsiMainData;
    }

    public SuperWeekDataEntity getWeekData() {
        return weekData;
    }

    public void setWeekData(SuperWeekDataEntity weekData) {
        this.weekData = weekData;
    }

    public boolean isDataEmpty() {
        // True only when both parts are empty; one non-empty part is enough to make the page data
        // non-empty.
        return isYingsiMainDataEmpty() && isWeekDataEmpty();
    }

    public boolean isYingsiMainDataEmpty() {
        return yingsiMainData == null
                || CollectionUtils.isEmpty(yingsiMainData.getList());
    }

    public boolean isWeekDataEmpty() {
        // Week data counts as empty when it is null, or when both its current and last week lists
        // are empty.
        return weekData == null
                || (CollectionUtils.isEmpty(weekData.getCurrWeekList())
                && CollectionUtils.isEmpty(weekData.getLastWeekList()));
    }
}
