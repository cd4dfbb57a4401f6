/*
 * Carries a YingSiMainEntity after gems are paid to see an answer. The constructor prepares the
 * entity as a list item with type 0, a story media list and a selected index. replaceData then
 * swaps the entity into an existing list in place, matching items by cId.
 */
package com.bramelix.yingsi.core.events.question;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.StoryMediaHelper;

/**
 * 使用钻石观看回答后的事件
 */
public class UseGemsWatchAnswerPayEvent {
    public final YingSiMainEntity data;

    public UseGemsWatchAnswerPayEvent(YingSiMainEntity entity) {
        this.data = entity;
        if (entity != null) {
            entity.index = entity.getCurrentPosition();
            entity.setItemType(0);
            entity.mediaStoryList = StoryMediaHelper.buildStoryMediaList(entity.participationList, entity.mediaList);
            entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
        }
    }

    public YingSiMainEntity getData() {
        return data;
    }

    /**
     * 更新列表数据，更新相同cId的值
     */
    public boolean replaceData(List<BaseMultiItemEntity> datas) {
        // Returns false without touching the list when the list is null or empty, or when there is
        // no entity to insert.
        if (CollectionUtils.isEmpty(datas) || data == null) {
            return false;
        }


        YingSiMainEntity dataItem = null;
        // Only YingSiMainEntity items are compared; other BaseMultiItemEntity types are skipped.
        // The first item with the same cId is the one replaced.
        for (BaseMultiItemEntity item : datas) {
            YingSiMainEntity sourceData = getYingSiMainEntityByObject(item);
            if (sourceData == null) {
                continue;
            }
            if (data.cId == sourceData.cId) {// cid相同的时候->替换数据
                dataItem = sourceData;
                break;
            }
        }

        if (dataItem == null) {
            return false;
        }
        // indexOf locates the matched item by equals. Removing and then adding at that index keeps
        // the slot, so a match at position 3 is replaced at position 3.
        int index = datas.indexOf(dataItem);
        datas.remove(index);
        datas.add(index, data);
        return true;
    }

    /**
     * Returns null for any object that is not a YingSiMainEntity, including null.
     */
    private YingSiMainEntity getYingSiMainEntityByObject(Object object) {
        if (object instanceof YingSiMainEntity) {
            return (YingSiMainEntity) object;
        }
        return null;
    }


}
