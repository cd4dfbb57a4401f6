/*
 * Carries the text of the tag to insert into the post.
 */
package com.bramelix.yingsi.core.events.publish;

/**
 * 插入标签
 */
public class PostAddTagEvent {
    public final String tagText;

    public PostAddTagEvent(String tagText) {
        this.tagText = tagText;
    }
}
