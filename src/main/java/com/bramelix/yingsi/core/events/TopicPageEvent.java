/*
 * Holds one topic page number, set once in the constructor and never changed.
 */
package com.bramelix.yingsi.core.events;

/**
 * 话题详情页->根据这个页码来设置不同的状态
 */
public class TopicPageEvent {
    public final int topicPage;
    public TopicPageEvent(int topicPage) {
        this.topicPage = topicPage;
    }
}
