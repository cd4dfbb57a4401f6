/*
 * Wraps a newly published YingSiMainEntity and prepares it in the constructor as a list item. It
 * sets item type 0, builds the story media list with StoryMediaHelper's legacy builder, and sets a
 * selected index.
 */
package com.bramelix.yingsi.core.events.publish;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

import unnamed.StoryMediaHelper;

/**
 * description:发布影视成功后，把新发布的数据添加到影视列表里面
 *
 */
public class PublishYingsiSuccessEvent {
    public final YingSiMainEntity entity;
    public PublishYingsiSuccessEvent(YingSiMainEntity entity) {
        this.entity = entity;

        // A null entity is stored as is and left untouched.
        if (entity != null) {
            entity.index = entity.getCurrentPosition();
            entity.setItemType(0);
            entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
            // Replaces the index taken from getCurrentPosition with the index StoryMediaHelper
            // finds selected in the list just built.
            entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);
        }
    }


}
