/*
 * Represents one hot label offered when asking a question, pairing a numeric tag id with a name.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 我要提问 -- 热门标签数据结构
 */
public class QuestionHotLabelEntity {

    // 标签ID
    public long tlId;
    // 标签名称
    public String name;

    public long getTlId() {
        return tlId;
    }

    public void setTlId(long tlId) {
        this.tlId = tlId;
    }

    /**
     * Returns the same value as getTlId, so code asking for a generic id gets the tag id.
     */
    public long getId() {
        return tlId;
    }

    public String getName() {
        return name;
    }

    /**
     * Prepends "#" to the stored name.
     */
    public String getNameText() {
        return "#" + name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
