/*
 * Binds the generic ListEntity to UserInfoEntity items as a concrete type.
 */
package com.bramelix.yingsi.core.bo;

public class UserInfoListEntity extends ListEntity<UserInfoEntity> {
}
