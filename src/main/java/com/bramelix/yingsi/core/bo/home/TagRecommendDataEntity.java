package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 标签推荐列表
 */
public class TagRecommendDataEntity extends ListEntity<TagInfoEntity> {
}
