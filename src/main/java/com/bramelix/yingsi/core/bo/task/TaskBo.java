/*
 * Serializable task that mixes server fields with two local-only flags, isDoGet and isExpand. Each
 * server field has a plain getter.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

/**
 * 任务
 */
public class TaskBo implements Serializable {
    public String key;
    public String name;
    public String desc;
    public String icon;
    /**
     * 奖励说明
     */
    public String text;
    /**
     * 非 0 时奖励待领取
     */
    public int isGet;
    public TaskBtn btn;
    public TaskData data;
    /**
     * 本地：奖励已领取
     */
    public boolean isDoGet;
    /**
     * 本地：是否展开
     */
    public boolean isExpand;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getIsGet() {
        return isGet;
    }

    public TaskBtn getBtn() {
        return btn;
    }

    public TaskData getData() {
        return data;
    }

    /**
     * This is the only setter, so the reward text can be replaced through the API. The other
     * fields have getters only, although they stay public.
     */
    public void setText(String text) {
        this.text = text;
    }
}
