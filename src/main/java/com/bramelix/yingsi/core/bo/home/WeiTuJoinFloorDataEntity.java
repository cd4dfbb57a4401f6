package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 参与楼层分页数据
 */
public class WeiTuJoinFloorDataEntity extends ListEntity<WeiTuJoinFloorEntity> {
}
