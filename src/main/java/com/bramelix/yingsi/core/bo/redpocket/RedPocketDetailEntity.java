/*
 * One participant entry in a red pocket detail list, holding the user, an amount, text, a vote
 * count and two int flags that are exposed as booleans.
 */
package com.bramelix.yingsi.core.bo.redpocket;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

public class RedPocketDetailEntity {
    public UserInfoEntity userInfo;
    /**
     * Kept as an int here, while WdQuestionEntity stores its money as a long.
     */
    public int money;
    public String text;
    public int voteNum;
    public int type;
    public int isBest;
    public int isHot;

    public int getIsBest() {
        return isBest;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getMoney() {
        return money;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public int getVoteNum() {
        return voteNum;
    }

    /**
     * True only when isBest equals 1; any other stored value, including an unset 0, reads as
     * false.
     */
    public boolean isBestJoin() {
        return isBest == 1;
    }

    /**
     * Same rule as isBestJoin, applied to isHot.
     */
    public boolean isHotJoin() {
        return isHot == 1;
    }

    public void setIsBest(int isBest) {
        this.isBest = isBest;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }
}
