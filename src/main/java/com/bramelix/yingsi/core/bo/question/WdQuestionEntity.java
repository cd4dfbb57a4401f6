/*
 * Question entry carrying the asker's identity twice: as flat avatar and nickname fields, and as
 * an optional nested UserInfoEntity. The display getters prefer the nested user info when it is
 * present and fall back to the flat fields. getUserInfo never returns null, because it builds an
 * anonymous user when none is set. Flag fields are plain ints tested against 1.
 */
package com.bramelix.yingsi.core.bo.question;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.weitu666.weitu.R;

import unnamed.AppUtils;

public class WdQuestionEntity {
    public String avatar; //头像
    public UserInfoEntity userInfoQuestion;
    public String nickName; //昵称
    public long money;
    public long qtrId; //问题ID
    public int questionState;
    public int isAnonym; //是否匿名
    public int isRand; //是否随机 0 非随机提问 1 随机提问
    public long firstTime;
    public long expireTime;
    public String showText;
    public String text; //问题

    public String getAvatar() {
        return avatar;
    }

    /**
     * Current wall-clock time in whole seconds, truncated by integer division, so 1500 ms after
     * the epoch gives 1. It reads no field of this entity.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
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

    /**
     * Formats money into the localized resource string through AppUtils, so the visible text
     * depends on that resource's format pattern.
     */
    public String getMoneyText() {
        return AppUtils.getFormattedString(R.string.mwt_gems_txt_1, money);
    }

    public String getNickName() {
        return nickName;
    }

    public long getQtrId() {
        return qtrId;
    }

    /**
     * Returns the same showText value as getShowText.
     */
    public String getQuestionSourceText() {
        return showText;
    }

    public int getQuestionState() {
        return questionState;
    }

    /**
     * The nested asker's avatar wins whenever userInfoQuestion is non-null, even if that avatar is
     * empty. The flat avatar is used only when there is no nested user.
     */
    public String getShowAvatar() {
        return null != userInfoQuestion ? userInfoQuestion.getAvatar() : avatar;
    }

    public String getShowNickName() {
        return null != userInfoQuestion ? userInfoQuestion.getShowUserName() : nickName;
    }

    public String getShowText() {
        return showText;
    }

    public String getText() {
        return text;
    }

    public UserInfoEntity getUserInfo() {
        UserInfoEntity userInfo = userInfoQuestion;
        if (null == userInfo) {
            // No asker info: fall back to an anonymous user, not stored on this entity
            userInfo = new UserInfoEntity();
            userInfo.setIsAnonym(1);
        }
        return userInfo;
    }

    public UserInfoEntity getUserInfoQuestion() {
        return userInfoQuestion;
    }

    /**
     * Only the value 1 counts as random; 0 and any other value report false.
     */
    public boolean isRandomQuestion() {
        return isRand == 1;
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

    public void setQuestionState(int questionState) {
        this.questionState = questionState;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserInfoQuestion(UserInfoEntity userInfoQuestion) {
        this.userInfoQuestion = userInfoQuestion;
    }
}
