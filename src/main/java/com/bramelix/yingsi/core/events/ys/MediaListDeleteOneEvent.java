/*
 * Removes one media item, matched by cjrId, from a YingSiMainEntity with the same cId. The return
 * value tells whether any media remain.
 */
package com.bramelix.yingsi.core.events.ys;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;

import java.util.Iterator;
import java.util.List;

/**
 * 影视主频道：剧照、场景列表，从列表中，删除一个item
 */
public class MediaListDeleteOneEvent {
    public final long cId;
    public final long cjrId;

    public MediaListDeleteOneEvent(long cId, long cjrId) {
        this.cId = cId;
        this.cjrId = cjrId;
    }


    /**
     * @return true: 数据中没有相关的图片了，刷新整个列表，false: 刷新列表的指定项
     */
    public boolean onDeleteMediaData(YingSiMainEntity data) {
        if (data == null) {
            return false;
        }
        // An event for another cId leaves data unchanged and returns false.
        if (this.cId != data.cId) {
            return false;
        }
        List<YingSiMainMediaEntity> mediaList = data.mediaList;
        // A null or already empty list returns true at once, without touching index.
        if (mediaList == null || mediaList.size() == 0) {
            return true;
        }

        Iterator<YingSiMainMediaEntity> iterator = mediaList.iterator();
        // Removes every media item with this cjrId, not just the first one.
        while (iterator.hasNext()) {
            YingSiMainMediaEntity next = iterator.next();
            if (MediaListDeleteOneEvent.this.cjrId == next.cjrId) {
                iterator.remove();
            }
        }

        data.removePartOneDataById(cjrId);
        // The index steps back by one even when nothing matched, and is clamped at 0; an index of
        // 0 stays 0.
        data.index --;
        if (data.index < 0) {
            data.index = 0;
        }
        // Returns true only once the last media item is gone.
        if (mediaList != null && mediaList.size() != 0) {
            return false;
        }
        return true;
    }
}
