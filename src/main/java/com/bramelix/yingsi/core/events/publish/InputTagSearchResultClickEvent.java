/*
 * Carries the tag info entity picked from the tag search results, fixed at construction.
 */
package com.bramelix.yingsi.core.events.publish;

import com.bramelix.yingsi.core.bo.home.TagInfoEntity;

/**
 * 标签搜索结果点击
 */
public class InputTagSearchResultClickEvent {
    public final TagInfoEntity tagInfo;

    public InputTagSearchResultClickEvent(TagInfoEntity tagInfo) {
        this.tagInfo = tagInfo;
    }
}
