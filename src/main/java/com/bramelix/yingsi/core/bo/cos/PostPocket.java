/*
 * Serializable pair of int values, time and rmb, that PostBo holds as its pocket; both are 0 when
 * the no-argument constructor is used.
 */
package com.bramelix.yingsi.core.bo.cos;

import java.io.Serializable;

public class PostPocket implements Serializable {
    public int time;// 时间
    public int rmb;// 人民币

    public PostPocket() {
    }

    /**
     * The arguments go straight into the fields with no range check, so negative values are kept
     * as given.
     */
    public PostPocket(int time, int rmb) {
        this.time = time;
        this.rmb = rmb;
    }

    public int getRmb() {
        return rmb;
    }

    public int getTime() {
        return time;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public void setTime(int time) {
        this.time = time;
    }


    @Override
    public String toString() {
        return "PostPocket{" +
                "time=" + time +
                ", rmb=" + rmb +
                '}';
    }
}
