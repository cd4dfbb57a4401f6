/*
 * Binds the generic ListEntity container to InviteDvInfoDataEntity elements and adds nothing.
 */
package com.bramelix.yingsi.core.bo.mine;

import com.bramelix.yingsi.core.bo.ListEntity;

public class InviteDvInfoListEntity extends ListEntity<InviteDvInfoDataEntity> {
}
