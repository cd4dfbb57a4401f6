package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * Function: 肖像的分类导航标签列表
 */

public class FoundNavDataEntity extends ListEntity<FoundNavEntity> {
}
