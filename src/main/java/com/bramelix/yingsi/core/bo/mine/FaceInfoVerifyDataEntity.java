/*
 * Verification data for one face check: a business number, an image string, a result code and a
 * use flag, with plain accessors.
 */
package com.bramelix.yingsi.core.bo.mine;

public class FaceInfoVerifyDataEntity {

    public String bizNo;
    public String verifyImage;
    public int verifyResult;
    /**
     * Starts at -1, so an object whose value was never set reads as -1 rather than 0.
     */
    public int isUse = -1;

    public String getBizNo() {
        return bizNo;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getVerifyImage() {
        return verifyImage;
    }

    public int getVerifyResult() {
        return verifyResult;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setVerifyImage(String verifyImage) {
        this.verifyImage = verifyImage;
    }

    public void setVerifyResult(int verifyResult) {
        this.verifyResult = verifyResult;
    }

}
