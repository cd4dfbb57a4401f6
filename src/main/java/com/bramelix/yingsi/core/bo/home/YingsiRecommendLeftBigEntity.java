/*
 * Lays out the big slot on the left: item 0 fills the big slot, item 1 the top and item 2 the
 * bottom. Each getter first checks that the list is long enough for its slot's index. When it is
 * too short, the getter returns null for addresses and media and false for the more flags instead
 * of indexing past the end. The video address comes from the big slot.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

import unnamed.CollectionUtils;

/**
 * 颖丝推荐 内容详情
 */
public class YingsiRecommendLeftBigEntity extends YingsiRecommendBigEntity {

    public YingsiRecommendLeftBigEntity(List<YingsiRecommendEntity> items) {
        super(items);
    }

    @Override
    public String getBigImageUrl() {
        // With zero items the big slot is empty; with one or more, item 0 fills it.
        if (CollectionUtils.size(getItems()) < 1) {
            return null;
        }
        return getItems().get(0).getImageUrl();
    }

    @Override
    public YingsiRecommendEntity getBigMedia() {
        if (CollectionUtils.size(getItems()) < 1) {
            return null;
        }
        return getItems().get(0);
    }

    @Override
    public String getBottomImageUrl() {
        // The bottom slot needs three items, so a two-item list returns null here.
        if (CollectionUtils.size(getItems()) < 3) {
            return null;
        }
        return getItems().get(2).getImageUrl();
    }

    @Override
    public YingsiRecommendEntity getBottomMedia() {
        if (CollectionUtils.size(getItems()) < 3) {
            return null;
        }
        return getItems().get(2);
    }

    @Override
    public String getTopImageUrl() {
        if (CollectionUtils.size(getItems()) < 2) {
            return null;
        }
        return getItems().get(1).getImageUrl();
    }

    @Override
    public YingsiRecommendEntity getTopMedia() {
        if (CollectionUtils.size(getItems()) < 2) {
            return null;
        }
        return getItems().get(1);
    }

    @Override
    public String getVideoUrl() {
        // Video is tied to the big slot, so this reads item 0, the same item as getBigImageUrl.
        if (CollectionUtils.size(getItems()) < 1) {
            return null;
        }
        return getItems().get(0).getVideoUrl();
    }

    @Override
    public boolean isBigMore() {
        if (CollectionUtils.size(getItems()) < 1) {
            return false;
        }
        return getItems().get(0).isMore();
    }

    @Override
    public boolean isBottomMore() {
        if (CollectionUtils.size(getItems()) < 3) {
            return false;
        }
        return getItems().get(2).isMore();
    }

    @Override
    public boolean isTopMore() {
        if (CollectionUtils.size(getItems()) < 2) {
            return false;
        }
        return getItems().get(1).isMore();
    }


}
