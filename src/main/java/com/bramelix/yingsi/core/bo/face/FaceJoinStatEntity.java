/*
 * Holds two counters, the uses taken and the allowed maximum, and decides from them whether a face
 * change is still permitted. Implements Serializable, so instances can go through Java
 * serialization as a whole.
 */
package com.bramelix.yingsi.core.bo.face;

import java.io.Serializable;

/**
 * 换脸类节目的参与次数统计信息
 */

public class FaceJoinStatEntity implements Serializable {

    /**
     * Both counters are public and default to 0 with the no-argument constructor, so
     * isCanChangeFace stays false until maxNum is set above zero.
     */
    public int useNum, maxNum;


    public FaceJoinStatEntity() {
    }

    public FaceJoinStatEntity(int useNum, int maxNum) {
        this.useNum = useNum;
        this.maxNum = maxNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getUseNum() {
        return useNum;
    }

    /**
     * Needs a positive limit and a use left: with maxNum 0 or below it is always false, and with
     * maxNum 3 it is true for useNum 2 but false for useNum 3.
     */
    public boolean isCanChangeFace() {
        return maxNum > 0 && (useNum < maxNum);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    @Override
    public String toString() {
        return "FaceJoinStatEntity{" +
                "useNum=" + useNum +
                ", maxNum=" + maxNum +
                '}';
    }
}
