/*
 * Serializable comment preview: the comment's ids, the commenter's uId, the text, the first time
 * and the take-up flag, all public fields without getters.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;

/**
 * 影思列表中的评论预览
 */
public class YingSiMainCommentEntity implements Serializable {
    public long cmId;
    public long cmtId;
    /**
     * 评论者 uId，用户信息在所属影思的 userList 中
     */
    public long uIdComment;
    public String content;
    public long firstTime;
    /**
     * 长文是否收起
     */
    public int isTakeUp;
}
