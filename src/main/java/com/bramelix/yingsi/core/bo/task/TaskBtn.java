/*
 * Serializable button data: an int is field, a text label and an int type.
 */
package com.bramelix.yingsi.core.bo.task;

import java.io.Serializable;

/**
 * 任务按钮
 */
public class TaskBtn implements Serializable {
    /**
     * Named is, so its accessors are getIs and setIs; it is an int, not a boolean.
     */
    public int is;
    public String text;
    public int type;

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
