/*
 * Binds ListEntity's element type to RechargeEntity and adds no members.
 */
package com.bramelix.yingsi.core.bo.wallet;

import com.bramelix.yingsi.core.bo.ListEntity;

public class RechargeList extends ListEntity<RechargeEntity> {
}
