/*
 * Tracks one slot: whether it is playing, its list position and the time of the last click.
 */
package com.bramelix.yingsi.core.bo.mine;

public class GiveGiftPlayAnimIndexEntity {

    public boolean isPlaying;
    public int position;

    /**
     * Stored as a long with no unit fixed here, so every writer and reader must use the same
     * clock.
     */
    public long lastTimeClick;

    public long getLastTimeClick() {
        return lastTimeClick;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getPosition() {
        return position;
    }

    public void setLastTimeClick(long lastTimeClick) {
        this.lastTimeClick = lastTimeClick;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public void setPosition(int index) {
        this.position = index;
    }

}
