/*
 * Carries the recommended-user group entity being closed; the reference is fixed when the event is
 * built.
 */
package com.bramelix.yingsi.core.events.user;

import com.bramelix.yingsi.core.bo.home.RecommendUserItemDataEntity;

/**
 * 关闭推荐用户分组
 */
public class CloseRecommendGroupEvent {
    public final RecommendUserItemDataEntity userGroup;

    public CloseRecommendGroupEvent(RecommendUserItemDataEntity userGroup) {
        this.userGroup = userGroup;
    }
}
