/*
 * Defines a three-slot layout of recommended items (big, top and bottom) over one shared items
 * list. Subclasses decide which list index fills each slot, and the image, media and more-flag
 * getters for a slot must agree on that mapping.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

/**
 * 颖丝推荐 内容详情
 */

public abstract class YingsiRecommendBigEntity {

    public final List<YingsiRecommendEntity> items;

    public abstract String getBigImageUrl();

    public abstract YingsiRecommendEntity getBigMedia();

    public abstract String getBottomImageUrl();

    public abstract YingsiRecommendEntity getBottomMedia();

    public List<YingsiRecommendEntity> getItems() {
        return items;
    }

    public abstract String getTopImageUrl();

    public abstract YingsiRecommendEntity getTopMedia();

    public abstract String getVideoUrl();

    public abstract boolean isBigMore();

    public abstract boolean isBottomMore();

    public abstract boolean isTopMore();

    public YingsiRecommendBigEntity(List<YingsiRecommendEntity> items) {
        this.items = items;
    }
}
