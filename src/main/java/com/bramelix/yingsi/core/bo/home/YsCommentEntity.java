/*
 * Holds one comment returned for a piece of content, with its author, the user it replies to and
 * the media it belongs to. Getters replace a null user or media object with defaults of -1 for ids
 * and 0 for disabled flags. A parent id above zero marks the comment as a reply, which changes how
 * its text is formatted.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import unnamed.AppUtils;

/**
 * 评论列表Bean
 */

public class YsCommentEntity {


    public long cmtId;
    public long cmtIdParent;
    public long uIdAt;
    public int isTakeUp;
    public String content;
    public long firstTime;
    public long uId;
    public UserInfoEntity userInfo;
    public UserInfoEntity userInfoAt;
    public int type;  // 1评论内容 2评论标题


    public String mediaKey;
    public YingSiMainMediaEntity mediaInfo;

    public long getcId() {
        return mediaInfo != null ? mediaInfo.cId : -1;
    }

    public long getcmId() {
        return mediaInfo != null ? mediaInfo.cmId : -1;
    }

    public String getContentText() {
        // Replies wrap the text in a formatted string resource with the content as its single
        // argument; top-level comments return the text unchanged.
        if (isSecondLevel()) {
            return AppUtils.getFormattedString(
                    R.string.ys_release_comment_at_x_content_txt, new Object[]{content});
        }
        return content;
    }

    public String getContentTextNew() {
        if (isSecondLevel()) {
            return AppUtils.getFormattedString(
                    R.string.ys_release_comment_at_x_content_txt_1, new Object[]{content});
        }
        return content;
    }

    public int getIsBeDisabled() {
        return userInfo != null ? userInfo.getIsBeDisabled() : 0;
    }

    public long getUserInfoAtUId() {
        return userInfoAt != null ? userInfoAt.getUId() : -1;
    }

    public int getUserInfoAtIsFansDisabled() {
        return userInfoAt != null ? userInfoAt.getIsFansDisabled() : 0;
    }


    public long getcmtId() {
        return cmtId;
    }

    /**
     * Any positive parent id makes this a reply; zero or a negative id means top level.
     */
    public boolean isSecondLevel() {
        return cmtIdParent > 0;
    }

    public boolean isSelf() {
        // Compares against the uid held by UserInfoSp, so the result depends on who is logged in
        // at call time.
        return uId == UserInfoSp.getInstance().getUid();
    }

    /**
     * Own comments and title rows cannot be swiped.
     */
    public boolean isSwipeEnable() {
        return !isSelf() && !isTitle();
    }

    public boolean isTitle() {
        return type == 2;
    }

    public void setIsBeDisabled(int isBeDisabled) {
        if (userInfo == null) {
            return;
        }
        userInfo.setIsBeDisabled(isBeDisabled);
    }
}
