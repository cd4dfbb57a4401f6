package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 标签下的影思分页数据
 */
public class TagYingSiList extends ListEntity<YingSiMainEntity> {
}
