/*
 * List item base whose itemType, from the data or setItemType, tells a multi-type BRVAH adapter
 * which layout to use; it defaults to 0.
 */
package com.bramelix.yingsi.core.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 列表项基类：itemType 区分多类型列表（BRVAH MultiItemEntity）中的视图类型
 */
public class BaseMultiItemEntity implements Serializable, MultiItemEntity {
    public int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
