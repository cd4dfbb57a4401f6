/*
 * Holds three long counters for likes, answers and questions, with plain accessors; there is no
 * clamping or formatting, and unset counters read as 0.
 */
package com.bramelix.yingsi.core.bo.mine;

/**
 * 我的统计数据（点赞、QA）
 */
public class MyNumStatDataEntity {
    /**
     * These are long, unlike the int counters in StatNumEntity, so counts above the int range fit
     * without overflow.
     */
    public long likeNum;
    public long qaAnswerNum;
    public long qaQuestionNum;

    public long getLikeNum() {
        return likeNum;
    }

    public long getQaAnswerNum() {
        return qaAnswerNum;
    }

    public long getQaQuestionNum() {
        return qaQuestionNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public void setQaAnswerNum(long qaAnswerNum) {
        this.qaAnswerNum = qaAnswerNum;
    }

    public void setQaQuestionNum(long qaQuestionNum) {
        this.qaQuestionNum = qaQuestionNum;
    }
}
