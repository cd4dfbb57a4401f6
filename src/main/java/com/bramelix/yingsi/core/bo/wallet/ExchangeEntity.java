/*
 * Serializable exchange option with two text fields and three int fields. Each accessor reads or
 * writes its public field directly, and ExchangeList collects these entries.
 */
package com.bramelix.yingsi.core.bo.wallet;

import java.io.Serializable;

public class ExchangeEntity implements Serializable {

    public String mark;  // 描述
    public String name;  // 奖品名称
    /**
     * Setters take any int, so a zero or negative cost is stored unchecked.
     */
    public int rmb;      // 所需瑞币数量
    public int verId;    // 兑换券id
    public int voucher;  // 兑换券数量

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public int getVerId() {
        return verId;
    }

    public void setVerId(int verId) {
        this.verId = verId;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }
}
