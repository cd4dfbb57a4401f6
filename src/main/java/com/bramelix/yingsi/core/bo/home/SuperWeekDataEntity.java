/*
 * Groups two weekly lists, last week's and the current week's, each paired with its own heading
 * text. The accessors are plain, so either list or text stays null if it is never set. Callers
 * should check a list before iterating over it.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

public class SuperWeekDataEntity {
    public String lastWeekText;
    public List<SuperWeekEntity> lastWeekList;

    public String currWeekText;
    public List<SuperWeekEntity> currWeekList;

    public String getLastWeekText() {
        return lastWeekText;
    }

    public void setLastWeekText(String lastWeekText) {
        this.lastWeekText = lastWeekText;
    }

    public List<SuperWeekEntity> getLastWeekList() {
        return lastWeekList;
    }

    public void setLastWeekList(List<SuperWeekEntity> lastWeekList) {
        this.lastWeekList = lastWeekList;
    }

    public String getCurrWeekText() {
        return currWeekText;
    }

    public void setCurrWeekText(String currWeekText) {
        this.currWeekText = currWeekText;
    }

    public List<SuperWeekEntity> getCurrWeekList() {
        return currWeekList;
    }

    public void setCurrWeekList(List<SuperWeekEntity> currWeekList) {
        this.currWeekList = currWeekList;
    }
}
