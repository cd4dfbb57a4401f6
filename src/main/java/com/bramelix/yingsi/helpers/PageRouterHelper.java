/*
 * Holds the home screen's news and mine tab positions in static fields, where -1 means no position
 * has been set, and broadcasts page changes through EventBusHelper. The two setters store the
 * value before they post, so a subscriber that calls getNewsPage or getMinePage while handling the
 * event already sees the new position. The topic and found methods only post an event and keep no
 * state.
 */
package com.bramelix.yingsi.helpers;

import com.bramelix.yingsi.core.events.NavFoundPageEvent;
import com.bramelix.yingsi.core.events.NavMinePageEvent;
import com.bramelix.yingsi.core.events.TopicPageEvent;
import com.bramelix.yingsi.core.events.news.NewsPageEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.EventBusHelper;

/**
 * 记录首页各tab的页面位置，并分发页面切换事件
 */
public class PageRouterHelper {

    /**
     * Source-retention markers only document which int values a parameter expects. They are
     * dropped at compile time, so nothing checks them at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsPage { }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TopicPage { }

    public static int newsPageId = -1;
    public static int minePageId = -1;

    /**
     * 获取动态tab位置{@link NewsPage}
     */
    public static int getNewsPage() {
        return newsPageId;
    }

    /**
     * Restores the unset value without posting any event, so subscribers are not told about the
     * reset.
     */
    public static void resetNewsPage() {
        newsPageId = -1;
    }

    /**
     * @param page {@link NewsPage}
     */
    public static void setNewsPage(@NewsPage int page) {
        newsPageId = page;
        EventBusHelper.post(new NewsPageEvent(page));
    }

    /**
     * @param page {@link TopicPage}
     */
    public static void postTopicPage(@TopicPage int page) {
        EventBusHelper.post(new TopicPageEvent(page));
    }

    public static void postNavFoundPage(@TopicPage int page) {
        EventBusHelper.post(new NavFoundPageEvent(page));
    }

    public static int getMinePage() {
        return minePageId;
    }

    /**
     * @param page {@link TopicPage}
     */
    public static void setMinePage(@TopicPage int page) {
        minePageId = page;
        EventBusHelper.post(new NavMinePageEvent(page));
    }

    public static void reserved() {
    }
}
