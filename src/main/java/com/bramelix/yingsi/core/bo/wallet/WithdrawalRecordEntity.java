/*
 * Declares no fields or methods and, unlike its neighbours, is not Serializable.
 */
package com.bramelix.yingsi.core.bo.wallet;

public class WithdrawalRecordEntity {
}
