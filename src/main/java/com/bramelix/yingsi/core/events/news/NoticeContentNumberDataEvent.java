/*
 * Pairs a cId with a NoticeContentNumberDataEntity. Both are final, set in the constructor, and
 * exposed through fields and getters.
 */
package com.bramelix.yingsi.core.events.news;

import com.bramelix.yingsi.core.bo.home.NoticeContentNumberDataEntity;

public class NoticeContentNumberDataEvent {
    public final long cId;
    public final NoticeContentNumberDataEntity data;

    public NoticeContentNumberDataEvent(long cId, NoticeContentNumberDataEntity data) {
        this.cId = cId;
        this.data = data;
    }

    public long getcId() {
        return cId;
    }

    public NoticeContentNumberDataEntity getData() {
        return data;
    }
}
