package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 审核列表数据实体类
 */
public class YingSiMainReviewDataEntity extends ListEntity<YingSiMainReviewEntity> {

}
