package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 影思列表分页数据
 */
public class YingSiMainDataEntity extends ListEntity<YingSiMainEntity> {
}
