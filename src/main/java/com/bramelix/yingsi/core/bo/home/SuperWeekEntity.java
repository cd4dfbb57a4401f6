/*
 * One weekly entry that ties a group id and group name to its share code, its start timestamp and
 * the group's main content entity.
 */
package com.bramelix.yingsi.core.bo.home;

public class SuperWeekEntity {
    public long cId; // 影组ID
    public String groupName; // 影组名称
    public String showCode;    // 官方分享时的动态码
    public YingSiMainEntity content; // 影组数据
    public long csTime;    // 开始时间戳

    /**
     * The accessor names keep the lowercase c of the field cId (getcId and setcId), so callers
     * must use that exact spelling.
     */
    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public YingSiMainEntity getContent() {
        return content;
    }

    public void setContent(YingSiMainEntity content) {
        this.content = content;
    }

    public long getCsTime() {
        return csTime;
    }

    public void setCsTime(long csTime) {
        this.csTime = csTime;
    }
}
