/*
 * Carries a clicked publish media item's position and delete flag; isRealPosition is false unless
 * a sender sets it after construction.
 */
package com.bramelix.yingsi.core.events.publish;

/**
 * 点击发布中的图片/视频；delete 为可删除
 */
public class PublishMediaItemClickEvent {
    public final int position;
    public final boolean delete;
    /**
     * position 已是文件下标，无需减去列表头部偏移
     */
    public boolean isRealPosition;

    public PublishMediaItemClickEvent(int position, boolean delete) {
        this.position = position;
        this.delete = delete;
    }
}
