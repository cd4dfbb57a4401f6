package com.bramelix.yingsi.core.bo.search;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 标签分类分页数据
 */
public class TagCategoryList extends ListEntity<TagCategoryEntity> {
}
