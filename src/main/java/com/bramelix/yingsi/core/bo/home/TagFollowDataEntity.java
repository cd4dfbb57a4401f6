/*
 * List of TagInfoEntity entries whose behaviour all comes from ListEntity.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

public class TagFollowDataEntity extends ListEntity<TagInfoEntity> {
}
