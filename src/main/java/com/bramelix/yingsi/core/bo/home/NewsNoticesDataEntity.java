package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * A ListEntity of NewsNoticesEntity items that adds no fields of its own.
 */
public class NewsNoticesDataEntity extends ListEntity<NewsNoticesEntity> {
}
