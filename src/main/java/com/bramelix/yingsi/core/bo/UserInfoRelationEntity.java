/*
 * Holds the relation between the current user and another user, identified by uId, as int flags
 * plus that user's id. It is Serializable, so it can be passed whole between components. Each
 * field is public and also has a plain getter and setter, so reading through either gives the same
 * value.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class UserInfoRelationEntity implements Serializable {

    /**
     * Each flag is stored as a raw int, and no setter checks it, so values outside the 0/1 range
     * listed at the bottom are kept as given; isChat has no documented values at all.
     */
    public int isFollow;
    public int isFans;
    public int isChat;
    public int isFansDisabled;
    public int isBeDisabled;
    /**
     * Unlike the flags, the id is a long, so it holds values beyond the int range.
     */
    public long uId;

    public int getIsBeDisabled() {
        return isBeDisabled;
    }

    public int getIsChat() {
        return isChat;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsFansDisabled() {
        return isFansDisabled;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public long getuId() {
        return uId;
    }

    public void setIsBeDisabled(int isBeDisabled) {
        this.isBeDisabled = isBeDisabled;
    }

    public void setIsChat(int isChat) {
        this.isChat = isChat;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setIsFansDisabled(int isFansDisabled) {
        this.isFansDisabled = isFansDisabled;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

//    isFollow:是否关注（0：没有，1：有）
//    isFans:是否是TA的粉丝(0：不是，1:是)
//    isChat:是否启动聊天
//    isFansDisabled:他是不是我的粉丝禁用状态（0：没禁用，1禁用）
//    isBeDisabled:我是不是他的粉丝禁用状态（0：没禁用，1禁用）
}
