/*
 * List type whose elements are UserInfoEntity; all behaviour comes from ListEntity.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.ListEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;

public class FansBlackListDataEntity extends ListEntity<UserInfoEntity> {

}
