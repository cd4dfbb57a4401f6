/*
 * Names the home tab to switch to. switchTo should hold one of the four constants, and their
 * values do not follow declaration order.
 */
package com.bramelix.yingsi.core.events;

/**
 * 切换首页Tab事件：0，影视页；1，我的页；2，发现页；3，消息页
 */
public class SwitchHomeTabEvent {
    public static final int MAIN = 0;
    public static final int FOUND = 2;
    public static final int MINE = 1;

    public static final int NEWS = 3;

    public final int switchTo;

    public SwitchHomeTabEvent(int switchTo) {
        this.switchTo = switchTo;
    }
}
