package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * Function: 话题列表
 */

public class FoundCategoryListEntity extends ListEntity<FoundCategoryEntity> {
}
