/*
 * Serializable record of one asked question: ids, money and time values, text, counters, the
 * asker's display fields and two nested user records. Two helpers turn numeric fields into
 * booleans: isAnswer uses the answer count and isExpired uses the expiry flag. Everything else is
 * plain getters and setters over public fields.
 */
package com.bramelix.yingsi.core.bo.question;

import com.bramelix.yingsi.core.bo.UserInfoEntity;

import java.io.Serializable;

public class QuestionInfoEntity implements Serializable {

    public int uId;
    /**
     * Money is kept as a long, like the time values and qtrId, while the user ids are ints.
     */
    public long money;
    public String text;
    public int isRand;
    public long firstTime;
    public long qtrId;
    public int answerNum;
    public String avatar;
    public String nickName;
    /**
     * An int flag with no boolean helper here, unlike the boolean isAnonym on PostQuestionData, so
     * callers compare the raw value returned by getIsAnonym.
     */
    public int isAnonym;
    public int uIdQuestion;
    public UserInfoEntity userInfo;
    public long expireTime;
    public int isExpired;

    /**
     * A second nested user record next to userInfo; the two are independent references with their
     * own getter and setter, and either may be null.
     */
    public UserInfoEntity userInfoQuestion;

    public int getAnswerNum() {
        return answerNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public int getIsAnonym() {
        return isAnonym;
    }

    public int getIsRand() {
        return isRand;
    }

    public long getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public long getQtrId() {
        return qtrId;
    }

    public String getText() {
        return text;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public UserInfoEntity getUserInfoQuestion() {
        return userInfoQuestion;
    }

    public int getuId() {
        return uId;
    }

    public int getuIdQuestion() {
        return uIdQuestion;
    }

    /**
     * True for any positive count, for example answerNum 3 gives true; 0 or a negative value gives
     * false.
     */
    public boolean isAnswer() {

        return answerNum > 0;
    }

    /*isExpired :  0：未过期 1：已过期*/
    public boolean isExpired() {
        // Only 1 counts as expired; 0 means not expired, and any other value also reads as not
        // expired. expireTime plays no part in this check.
        return isExpired == 1;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsAnonym(int isAnonym) {
        this.isAnonym = isAnonym;
    }

    public void setIsRand(int isRand) {
        this.isRand = isRand;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQtrId(long qtrId) {
        this.qtrId = qtrId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserInfoQuestion(UserInfoEntity userInfoQuestion) {
        this.userInfoQuestion = userInfoQuestion;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public void setuIdQuestion(int uIdQuestion) {
        this.uIdQuestion = uIdQuestion;
    }
}
