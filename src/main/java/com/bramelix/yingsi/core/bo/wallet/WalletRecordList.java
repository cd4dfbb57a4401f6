/*
 * Binds ListEntity's element type to WalletRecordEntity and adds no members.
 */
package com.bramelix.yingsi.core.bo.wallet;

import com.bramelix.yingsi.core.bo.ListEntity;

public class WalletRecordList  extends ListEntity<WalletRecordEntity> {
}
