/*
 * Carries the LocationBo that was picked, in a final field set once.
 */
package com.bramelix.yingsi.core.events.publish;

import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

/**
 * 选择位置后的事件
 */
public class SelectLocationEvent {
    public final LocationBo location;

    public SelectLocationEvent(LocationBo location) {
        this.location = location;
    }
}
