/*
 * List entity whose items are NewsDynamicsEntity, with all list behaviour inherited from
 * ListEntity.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

public class NewsDynamicsDataEntity extends ListEntity<NewsDynamicsEntity> {
}
