/*
 * Carries three unread counts, for questions, notices and statuses, set together in one
 * constructor and readable through fields or getters.
 */
package com.bramelix.yingsi.core.events.ys;

public class FoundUnreadNumEvent {


    public final int questionNum;
    public final int noticeNum;
    public final int statusNum;

    public FoundUnreadNumEvent(int questionNum, int noticeNum, int statusNum) {
        this.questionNum = questionNum;
        this.noticeNum = noticeNum;
        this.statusNum = statusNum;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public int getStatusNum() {
        return statusNum;
    }
}
