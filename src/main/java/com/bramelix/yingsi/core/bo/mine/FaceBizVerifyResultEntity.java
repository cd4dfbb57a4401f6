/*
 * Holds a face verification count, its maximum and the verification data, kept in public fields
 * with plain accessors.
 */
package com.bramelix.yingsi.core.bo.mine;

public class FaceBizVerifyResultEntity {

    public int verifyAllNum;
    public int verifyAllNumMax;

    public FaceInfoVerifyDataEntity verifyData;

    public int getVerifyAllNum() {
        return verifyAllNum;
    }

    public int getVerifyAllNumMax() {
        return verifyAllNumMax;
    }

    public FaceInfoVerifyDataEntity getVerifyData() {
        return verifyData;
    }

    public void setVerifyAllNum(int verifyAllNum) {
        this.verifyAllNum = verifyAllNum;
    }

    public void setVerifyAllNumMax(int verifyAllNumMax) {
        this.verifyAllNumMax = verifyAllNumMax;
    }

    public void setVerifyData(FaceInfoVerifyDataEntity verifyData) {
        this.verifyData = verifyData;
    }

}
