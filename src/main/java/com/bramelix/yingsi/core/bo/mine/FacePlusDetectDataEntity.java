/*
 * Pairs the detect counter and its cap with the detection data. Unlike FaceInfoDataEntity, it has
 * no helper that compares the two numbers.
 */
package com.bramelix.yingsi.core.bo.mine;

public class FacePlusDetectDataEntity {

    public int detectMoneyNum;
    public int detectMoneyNumMax;

    public FaceInfoDetectDataEntity detectData;

    public FaceInfoDetectDataEntity getDetectData() {
        return detectData;
    }

    public int getDetectMoneyNum() {
        return detectMoneyNum;
    }

    public int getDetectMoneyNumMax() {
        return detectMoneyNumMax;
    }

    public void setDetectData(FaceInfoDetectDataEntity detectData) {
        this.detectData = detectData;
    }

    public void setDetectMoneyNum(int detectMoneyNum) {
        this.detectMoneyNum = detectMoneyNum;
    }

    public void setDetectMoneyNumMax(int detectMoneyNumMax) {
        this.detectMoneyNumMax = detectMoneyNumMax;
    }

    /**
     * Nests detectData's own toString, or prints null when it is unset.
     */
    @Override
    public String toString() {
        return "FacePlusDetectDataEntity{" +
                "detectMoneyNum=" + detectMoneyNum +
                ", detectMoneyNumMax=" + detectMoneyNumMax +
                ", detectData=" + detectData +
                '}';
    }
}
