/*
 * Holds five int counters, each exposed as a number and as text. Each number getter clamps a
 * negative stored value to 0 and writes that 0 back into the field, so a read changes state. Each
 * Text getter calls the matching number getter and therefore clamps too. The setters store values
 * unchanged, negatives included, so a negative value lasts only until the next read.
 */
package com.bramelix.yingsi.core.bo.mine;

public class StatNumEntity {
    public int contentNum;
    public int collectNum;
    public int followNum;
    public int fansNum;
    public int mediaNum;

    public int getFansNum() {
        // Because of the write-back, fansNum -3 returns 0 and leaves the field at 0, so a later
        // direct field read also sees 0.
        if (fansNum < 0) {
            fansNum = 0;
        }
        return fansNum;
    }

    public int getFollowNum() {
        if (followNum < 0) {
            followNum = 0;
        }
        return followNum;
    }

    public int getContentNum() {
        if (contentNum < 0) {
            contentNum = 0;
        }
        return contentNum;
    }

    public int getCollectNum() {
        if (collectNum < 0) {
            collectNum = 0;
        }
        return collectNum;
    }

    public int getMediaNum() {
        if (mediaNum < 0) {
            mediaNum = 0;
        }
        return mediaNum;
    }

    public String getMediaNumText() {
        return String.valueOf(getMediaNum());
    }

    public void setMediaNum(int mediaNum) {
        this.mediaNum = mediaNum;
    }

    public String getFansNumText() {
        return String.valueOf(getFansNum());
    }

    public String getFollowNumText() {
        return String.valueOf(getFollowNum());
    }

    public String getContentNumText() {
        return String.valueOf(getContentNum());
    }

    public String getCollectNumText() {
        return String.valueOf(getCollectNum());
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
