/*
 * Holds the result of a red packet receive-list request: the invite records, the packet receive
 * records and the packet itself. Each count is stored separately from its list, and nothing here
 * keeps a count equal to its list's size. All fields are public and also reachable through the
 * getters and setters.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

/**
 * 红包领取列表
 */
public class YsPackListDataEntity {

    public int listInviteNum;
    public List<YsPackReceiveDetailsDataEntity> listInvite;
    public int listPackNum;
    public List<YsPackReceiveDetailsDataEntity> listPack;
    public YingSiPackEntity pack;

    public List<YsPackReceiveDetailsDataEntity> getListInvite() {
        return listInvite;
    }

    public int getListInviteNum() {
        return listInviteNum;
    }

    public List<YsPackReceiveDetailsDataEntity> getListPack() {
        return listPack;
    }

    public int getListPackNum() {
        return listPackNum;
    }

    public YingSiPackEntity getPack() {
        return pack;
    }

    public void setListInvite(List<YsPackReceiveDetailsDataEntity> listInvite) {
        this.listInvite = listInvite;
    }

    public void setListInviteNum(int listInviteNum) {
        this.listInviteNum = listInviteNum;
    }

    public void setListPack(List<YsPackReceiveDetailsDataEntity> listPack) {
        this.listPack = listPack;
    }

    public void setListPackNum(int listPackNum) {
        this.listPackNum = listPackNum;
    }

    public void setPack(YingSiPackEntity pack) {
        this.pack = pack;
    }
}
