package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 评论列表分页数据
 */
public class YsCommentDataEntity extends ListEntity<YsCommentEntity> {
}
