/*
 * Wraps one candidate's YingSiMainEntity and adds an int best flag, a cjbcId and a running reward
 * count. Methods that read from contentData fall back to an empty string, false, 0 or 1f when it
 * is null, so callers need no null check, and setTmpCommentContent then does nothing.
 */
package com.bramelix.yingsi.core.bo.home;

import com.weitu666.weitu.R;

import unnamed.AppUtils;

/**
 * Function: 选手
 */

public class BestCandidateEntity {

    public YingSiMainEntity contentData;

    public YingSiMainEntity getContentData() {
        return contentData;
    }

    public void setContentData(YingSiMainEntity contentData) {
        this.contentData = contentData;
    }

    public String getFaceScoreText() {
        return contentData != null ? contentData.getFaceScoreText() : "";
    }

    /**
     * Only the value 1 counts as best; any other value, including the default 0, makes isBest()
     * return false.
     */
    public int isBest;

    public boolean isBest() {
        return isBest == 1;
    }

    public int getIsBest() {
        return isBest;
    }

    public void setIsBest(int isBest) {
        this.isBest = isBest;
    }

    public String getMentionUserNickName() {
        return this.contentData != null ? this.contentData.getMentionUserNickName() : "";
    }

    public long getCjbcId() {
        return cjbcId;
    }

    public void setCjbcId(long cjbcId) {
        this.cjbcId = cjbcId;
    }

    public long cjbcId;

    public long getRewardVoucherNum() {
        return rewardVoucherNum;
    }

    public void setRewardVoucherNum(long rewardVoucherNum) {
        this.rewardVoucherNum = rewardVoucherNum;
    }

    /**
     * Returns the raw count as decimal text, with no unit conversion or grouping: a
     * rewardVoucherNum of 150 gives "150".
     */
    public String getRewardRMBNumText() {
        return String.valueOf(rewardVoucherNum);
    }

    public String getFormatRewardRMBNumText() {
        // Passes the text from getRewardRMBNumText as the single format argument to the string
        // resource ys_reward_pay_amount_money_title_txt through AppUtils.
        return AppUtils.getFormattedString(R.string.ys_reward_pay_amount_money_title_txt, new Object[]{getRewardRMBNumText()});
    }

    /**
     * Adds to the total instead of replacing it: calls with 100 and then 50 on a total of 0 leave
     * 150, and a negative argument lowers it.
     */
    public void appendRewardRmbNum(long rmbNumFen) {
        this.rewardVoucherNum += rmbNumFen;
    }

    public long rewardVoucherNum;

    public String getTmpCommentContent() {
        return this.contentData != null ? this.contentData.getTmpCommentContent() : "";
    }

    public void setTmpCommentContent(String tmpCommentContent) {
        if (this.contentData != null) {
            this.contentData.setTmpCommentContent(tmpCommentContent);
        }
    }

    public boolean isStoryType() {
        return this.contentData != null ? this.contentData.isStoryType() : false;
    }

    /**
     * 获取当前题目存的开始答题时间
     */
    public long getFirstTime() {
        if (this.contentData == null) {
            return 0;
        }

        // Starts from the main entity's firstTime and lets the current participation's firstTime
        // replace it when a participation exists, even if that value is 0.
        long firstTime = this.contentData.firstTime;
        YingSiMainParticipationEntity participationEntity = this.contentData.getCurrentYingSiMainParticipationEntity();
        if (participationEntity != null) {
            firstTime = participationEntity.firstTime;
        }

        return firstTime;
    }

    public float getRatioByPosition(int position) {
        if (this.contentData != null) {
            return this.contentData.getRatioByPosition(position);
        }
        // Without contentData the ratio for any position defaults to 1f.
        return 1f;
    }

    public boolean isFaceValueYs() {
        // True only when contentData exists and its faceScore is strictly positive; a score of 0
        // gives false.
        return this.contentData != null && this.contentData.faceScore > 0;
    }
}
