/*
 * Wraps the list of price options; getList returns the stored list itself, which may be null.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.util.List;

/**
 * 价格实体类
 */
public class PayPriceDataEntity {
    public List<PayPriceItemEntity> list;

    public List<PayPriceItemEntity> getList() {
        return list;
    }

    public void setList(List<PayPriceItemEntity> list) {
        this.list = list;
    }
}
