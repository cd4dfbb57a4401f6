/*
 * Pairs a cId with a newly submitted YingSiMainReviewEntity. Both references are final and can be
 * read through fields or getters.
 */
package com.bramelix.yingsi.core.events.news;

import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;

/**
 * 评点提交后，把新提交的数据添加到评点列表
 */
public class PostReviewDataEvent {
    public final long cId;
    public final YingSiMainReviewEntity data;

    public PostReviewDataEvent(long cId, YingSiMainReviewEntity data) {
        this.cId = cId;
        this.data = data;
    }

    public long getcId() {
        return cId;
    }

    public YingSiMainReviewEntity getData() {
        return data;
    }
}
