/*
 * Carries a content id and that content's pack entity; the id is not checked against the pack.
 */
package com.bramelix.yingsi.core.events.ys;

import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;

/**
 * 红包状态变化
 */
public class YingSiPackEvent {
    public final long cId;
    public final YingSiPackEntity pack;

    public YingSiPackEvent(long cId, YingSiPackEntity pack) {
        this.cId = cId;
        this.pack = pack;
    }
}
