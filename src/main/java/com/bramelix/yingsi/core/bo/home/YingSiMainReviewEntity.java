/*
 * Wraps one reviewed post with its review code, removal flag and reward count, and forwards most
 * queries to the contained YingSiMainEntity. Each forwarding method checks contentData for null
 * first. It then returns a fixed fallback (-1 for the id, empty text, a ratio of 1.0, or false)
 * instead of throwing.
 */
package com.bramelix.yingsi.core.bo.home;

import com.weitu666.weitu.R;

import unnamed.ResourceUtils;

/**
 * 审核数据实体类
 */
public class YingSiMainReviewEntity {

    public int review;
    public int isRemove;
    public long rewardVoucherNum;//赞赏钻石数量
    public YingSiMainEntity contentData;

    /**
     * 追加赞赏钻石数量
     */
    public void appendRewardRmbNum(long num) {
        // The count accumulates in place across calls, and a negative num lowers it.
        rewardVoucherNum += num;
    }

    public long getCId() {
        return contentData != null ? contentData.cId : -1;
    }

    /**
     * 获取颜值的Text
     */
    public String getFaceScoreText() {
        return contentData != null ? contentData.getFaceScoreText() : "";
    }

    /**
     * 获取当前随记的系统存入时间
     */
    public long getFirstTime() {
        if (contentData == null) {
            return 0;
        }
        // Starts from the post's own firstTime, then replaces it with the current participation's
        // firstTime when one exists, so the participant's time takes precedence.
        long firstTime = contentData.firstTime;

        YingSiMainParticipationEntity participation = contentData.getCurrentYingSiMainParticipationEntity();
        if (participation != null) {
            firstTime = participation.firstTime;
        }

        return firstTime;
    }

    /**
     * 获取格式化之后的金额
     */
    public String getFormatRewardRMBNumText() {
        // Puts the plain count from getRewardRMBNumText into a formatted resource string.
        return ResourceUtils.getFormattedString(R.string.ys_reward_pay_amount_money_title_txt, getRewardRMBNumText());
    }

    /**
     * 获取微图上提到的nickName
     */
    public String getMentionUserNickName() {
        return contentData != null ? contentData.getMentionUserNickName() : "";
    }

    public float getRatioByPosition(int position) {
        if (contentData != null) {
            return contentData.getRatioByPosition(position);
        }
        return 1.0f;
    }

    /**
     * 获取打赏微图钻石的NumText
     */
    public String getRewardRMBNumText() {
        return String.valueOf(rewardVoucherNum);
    }

    public String getTmpCommentContent() {
        return contentData != null ? contentData.getTmpCommentContent() : "";
    }

    /**
     * 是否是系统通过的(3系统,1人工)
     */
    public boolean isAutoPassThrough() {
        // Only code 3 counts here, while isPassThrough also accepts 1.
        return review == 3;
    }

    /**
     * 是否是颜值随记
     */
    public boolean isFaceValueYs() {
        return contentData != null && contentData.faceScore > 0;
    }

    /**
     * 判断是否已经通过审核
     */
    public boolean isPassThrough() {
        return review == 1 || review == 3;
    }

    /**
     * 当前状态是否为移除状态(0未移除,1已移除)
     */
    public boolean isRemove() {
        return isRemove == 1;
    }

    /**
     * 是否是每日随记的类型
     */
    public boolean isStoryType(){
        return contentData != null ? contentData.isStoryType() : false;
    }

    public void setTmpCommentContent(String tmpCommentContent) {
        // Without contentData the comment draft is dropped and nothing else happens.
        if (contentData != null) {
            this.contentData.setTmpCommentContent(tmpCommentContent);
        }
    }
}
