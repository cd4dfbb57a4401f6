/*
 * Carries the collect state, the content id and the entity; the id is passed separately and is not
 * checked against the entity.
 */
package com.bramelix.yingsi.core.events.ys;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

/**
 * 收藏/取消收藏事件
 */
public class CollectYsEvent {
    public final boolean isCollect;
    public final long cId;
    public final YingSiMainEntity entity;

    public CollectYsEvent(boolean isCollect, long cId, YingSiMainEntity entity) {
        this.isCollect = isCollect;
        this.cId = cId;
        this.entity = entity;
    }
}
