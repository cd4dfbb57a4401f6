package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 点赞用户分页数据
 */
public class YsLikeDataEntity extends ListEntity<YsLikeEntity> {
}
