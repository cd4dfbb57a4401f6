/*
 * Binds ListEntity's element type to ExchangeEntity and adds no members.
 */
package com.bramelix.yingsi.core.bo.wallet;

import com.bramelix.yingsi.core.bo.ListEntity;

public class ExchangeList extends ListEntity<ExchangeEntity> {
}
