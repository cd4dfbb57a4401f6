/*
 * Holds unread counts for the notice categories listed below, plus a private-letter unread count.
 * Only letterUnreadCount has accessors; the other counts are used as public fields.
 */
package com.bramelix.yingsi.core.bo.home;

public class MyNoticeNumDataEntity {

    /**
     * noticeNum : 通知消息
     * statusNum : 状态提醒
     * questionNum : 问答数据
     * reviewNum : 微图审核
     */

    public int noticeNum;
    public int statusNum;
    public int questionNum;
    public int reviewNum;


    public int letterUnreadCount;


    public int getLetterUnreadCount() {
        return letterUnreadCount;
    }

    public void setLetterUnreadCount(int letterUnreadCount) {
        this.letterUnreadCount = letterUnreadCount;
    }
}
