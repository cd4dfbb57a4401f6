/*
 * Carries whether a red point should show, fixed at construction.
 */
package com.bramelix.yingsi.core.events.ys;

public class FoundRedPointEvent {

    public final boolean isShow;

    public FoundRedPointEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
