/*
 * Holds face-auth state: verify and detect counters with their caps, four integer flags, nested
 * verify and detect data, a FaceEntity and three message strings. Next to the raw int getters,
 * boolean helpers turn each flag into a test for exactly 1. Other helpers compare each counter
 * with its cap to decide whether another attempt is allowed.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.FaceEntity;

public class FaceInfoDataEntity {

    public int verifyAllNum;
    public int verifyAllNumMax;

    public int detectMoneyNum;
    public int detectMoneyNumMax;

    /**
     * These flags are ints. The boolean helpers below count only the value 1 as set, so 0, 2 or -1
     * all read as false.
     */
    public int isDetect;
    public int isToken;
    public int isCompare;
    public int isMore;

    public FaceInfoVerifyDataEntity verifyData;
    public FaceInfoDetectDataEntity detectData;

    public FaceEntity face;

    public String faceFirstMsg;
    public String faceOverMsg;
    public String faceRestMsg;

    public int getVerifyAllNum() {
        return verifyAllNum;
    }

    public int getVerifyAllNumMax() {
        return verifyAllNumMax;
    }

    public int getDetectMoneyNum() {
        return detectMoneyNum;
    }

    public int getDetectMoneyNumMax() {
        return detectMoneyNumMax;
    }

    public int getIsDetect() {
        return isDetect;
    }

    public int getIsToken() {
        return isToken;
    }

    public int getIsCompare() {
        return isCompare;
    }

    public int getIsMore() {
        return isMore;
    }

    public FaceInfoVerifyDataEntity getVerifyData() {
        return verifyData;
    }

    public FaceInfoDetectDataEntity getDetectData() {
        return detectData;
    }

    public FaceEntity getFace() {
        return face;
    }

    public String getFaceFirstMsg() {
        return faceFirstMsg;
    }

    public String getFaceOverMsg() {
        return faceOverMsg;
    }

    public String getFaceRestMsg() {
        return faceRestMsg;
    }

    /**
     * Reads the same field as getIsDetect, but as a boolean instead of the raw int.
     */
    public boolean isDetect() {
        return isDetect == 1;
    }

    public boolean isToken() {
        return isToken == 1;
    }

    public boolean isCompare() {
        return isCompare == 1;
    }

    /**
     * Reads the isMore flag, so the method name and the field name differ.
     */
    public boolean isCanInviteFirends() {
        return isMore == 1;
    }

    /**
     * A cap of 0 means no limit; otherwise the count must still be below the cap. With a cap of 3,
     * a count of 2 gives true and a count of 3 gives false.
     */
    public boolean isCanHumanAuth() {
        return verifyAllNumMax == 0 || verifyAllNumMax > verifyAllNum;
    }

    /**
     * Applies the same rule as isCanHumanAuth to the detect counters.
     */
    public boolean isCanPhotoAuth() {
        return detectMoneyNumMax == 0 || detectMoneyNumMax > detectMoneyNum;
    }

    /**
     * True when either of the two checks above still allows an attempt.
     */
    public boolean isCanAuth() {
        return isCanHumanAuth() || isCanPhotoAuth();
    }

    public void setVerifyAllNum(int verifyAllNum) {
        this.verifyAllNum = verifyAllNum;
    }

    public void setVerifyAllNumMax(int verifyAllNumMax) {
        this.verifyAllNumMax = verifyAllNumMax;
    }

    public void setDetectMoneyNum(int detectMoneyNum) {
        this.detectMoneyNum = detectMoneyNum;
    }

    public void setDetectMoneyNumMax(int detectMoneyNumMax) {
        this.detectMoneyNumMax = detectMoneyNumMax;
    }

    public void setIsDetect(int isDetect) {
        this.isDetect = isDetect;
    }

    public void setIsToken(int isToken) {
        this.isToken = isToken;
    }

    public void setIsCompare(int isCompare) {
        this.isCompare = isCompare;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setVerifyData(FaceInfoVerifyDataEntity verifyData) {
        this.verifyData = verifyData;
    }

    public void setDetectData(FaceInfoDetectDataEntity detectData) {
        this.detectData = detectData;
    }

    public void setFace(FaceEntity face) {
        this.face = face;
    }

    public void setFaceFirstMsg(String faceFirstMsg) {
        this.faceFirstMsg = faceFirstMsg;
    }

    public void setFaceOverMsg(String faceOverMsg) {
        this.faceOverMsg = faceOverMsg;
    }

    public void setFaceRestMsg(String faceRestMsg) {
        this.faceRestMsg = faceRestMsg;
    }

}
