/*
 * List entity whose items are NewsWeiTuReviewEntity, with all list behaviour inherited from
 * ListEntity.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

public class NewsWeiTuReviewDataEntity extends ListEntity<NewsWeiTuReviewEntity> {
}
