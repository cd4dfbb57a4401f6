/*
 * Binds the generic ListEntity container to InviteUserEntity elements and adds nothing.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.ListEntity;

public class InviteUserDataEntity extends ListEntity<InviteUserEntity> {
}
