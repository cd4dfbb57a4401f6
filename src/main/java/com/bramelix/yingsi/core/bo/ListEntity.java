/*
 * A generic page container whose items are typed by T. Besides the list it keeps paging markers, a
 * total count and a haveBest int; hasMore answers from the next marker alone.
 */
package com.bramelix.yingsi.core.bo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 分页list返回数据
 */

public class ListEntity<T> implements Serializable {

    /**
     * 主要用于判断是否有更多，next字段值不为空时，说明有更多数据，否则说明已经到底了
     */
    public String next;

    /**
     * 表示当前页面的标记id，即当前页是从哪页拉取的数据
     */
    public String curr;
    public int haveBest;
    /**
     * May be null; nothing here replaces it with an empty list.
     */
    public List<T> list;
    public int totalNum;

    public ListEntity() {
    }

    public boolean hasMore() {
        // Null and "" both give false. Any non-empty marker, such as "20", gives true whatever the
        // list holds.
        return !TextUtils.isEmpty(next);
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getCurr() {
        return curr;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public int getHaveBest() {
        return haveBest;
    }

    public void setHaveBest(int haveBest) {
        this.haveBest = haveBest;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
