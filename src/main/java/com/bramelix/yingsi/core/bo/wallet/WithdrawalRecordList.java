/*
 * Binds ListEntity's element type to the member-less WithdrawalRecordEntity and adds nothing.
 */
package com.bramelix.yingsi.core.bo.wallet;

import com.bramelix.yingsi.core.bo.ListEntity;

public class WithdrawalRecordList extends ListEntity<WithdrawalRecordEntity> {
}
