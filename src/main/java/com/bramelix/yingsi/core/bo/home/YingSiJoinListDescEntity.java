/*
 * Carries a participant count and a list of avatar URLs, with accessors that treat a null list as
 * empty.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

/**
 * 多图界面->底部参与者用户信息
 *
 */
public class YingSiJoinListDescEntity {
    public int num;
    public List<String> list;

    /**
     * 获取指定位置的参与者头像地址
     */
    public String getJoinListDescUserAvatarUrl(int index) {
        // An index at or past the list size, or a null list, gives null instead of throwing.
        return list != null && list.size() > index ? list.get(index) : null;
    }

    public List<String> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    /**
     * 获取用户头像数量
     */
    public int getUserAvatarListSize() {
        return list != null ? list.size() : 0;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
