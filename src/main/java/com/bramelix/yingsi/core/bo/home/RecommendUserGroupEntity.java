package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable group of recommended users: the header title and icon URL, the curr and next
 * strings, and the list of RecommendUserItemEntity entries. All fields are public and are exposed
 * through plain getters and setters with no checks. The list and the strings stay null until they
 * are set.
 */
public class RecommendUserGroupEntity implements Serializable {

    public String title;
    public String iconUrl;
    public String curr;
    public String next;
    public List<RecommendUserItemEntity> list;

    public String getCurr() {
        return curr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<RecommendUserItemEntity> getList() {
        return list;
    }

    public String getNext() {
        return next;
    }

    public String getTitle() {
        return title;
    }

    public void setCurr(String curr) {
        this.curr = curr;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setList(List<RecommendUserItemEntity> list) {
        this.list = list;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
