/*
 * Serializable response carrying the ids of the comments removed by one delete.
 */
package com.bramelix.yingsi.core.bo.home;

import java.io.Serializable;
import java.util.List;

/**
 * 删除评论的结果：被一起删除的评论 id
 */
public class CommentDeleteResultDataEntity implements Serializable {
    public List<Long> cmtIdListDelete;
}
