/*
 * Wraps a list of gift items with a plain getter and setter.
 */
package com.bramelix.yingsi.core.bo.mine;

import java.util.List;

public class GiftDataEntity {

    public List<GiftItemEntity> list;

    public List<GiftItemEntity> getList() {
        return list;
    }

    public void setList(List<GiftItemEntity> list) {
        this.list = list;
    }

}
