/*
 * Carries the user info entity picked from the @ search results, fixed at construction.
 */
package com.bramelix.yingsi.core.events.publish;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

/**
 * @ 搜索结果点击
 */
public class InputAtSearchResultClickEvent {
    public final UserInfoEntity userInfo;

    public InputAtSearchResultClickEvent(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
