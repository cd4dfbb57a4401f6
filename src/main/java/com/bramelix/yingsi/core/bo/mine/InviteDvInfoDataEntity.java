/*
 * Serializable wrapper holding a single InviteDvInfoEntity, with a plain getter and setter.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.io.Serializable;

public class InviteDvInfoDataEntity implements Serializable {

    public InviteDvInfoEntity inviteDvInfo;

    public InviteDvInfoEntity getInviteDvInfo() {
        return inviteDvInfo;
    }

    public void setInviteDvInfo(InviteDvInfoEntity inviteDvInfo) {
        this.inviteDvInfo = inviteDvInfo;
    }
}
