package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 往期超级周分页数据
 */
public class SuperWeekMoreList extends ListEntity<SuperWeekEntity> {
}
