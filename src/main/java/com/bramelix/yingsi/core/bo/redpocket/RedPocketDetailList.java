/*
 * Page of red pocket detail entries inherited from ListEntity, extended with the pack they belong
 * to and three list-level counts.
 */
package com.bramelix.yingsi.core.bo.redpocket;

import com.bramelix.yingsi.core.bo.ListEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;

public class RedPocketDetailList extends ListEntity<RedPocketDetailEntity> {
    /**
     * Pack data delivered alongside the entries. It stays null when the source omits it, since
     * nothing here initializes it.
     */
    public YingSiPackEntity pack;
    /**
     * These counts are set independently of the inherited entries, and nothing here checks them
     * against the list size.
     */
    public int listPackNum;
    public int listVoteNum;
    public int listInviteNum;

    public int getListInviteNum() {
        return listInviteNum;
    }

    public int getListPackNum() {
        return listPackNum;
    }

    public int getListVoteNum() {
        return listVoteNum;
    }

    public YingSiPackEntity getPack() {
        return pack;
    }

    public void setListInviteNum(int listInviteNum) {
        this.listInviteNum = listInviteNum;
    }

    public void setListPackNum(int listPackNum) {
        this.listPackNum = listPackNum;
    }

    public void setListVoteNum(int listVoteNum) {
        this.listVoteNum = listVoteNum;
    }

    public void setPack(YingSiPackEntity pack) {
        this.pack = pack;
    }
}
