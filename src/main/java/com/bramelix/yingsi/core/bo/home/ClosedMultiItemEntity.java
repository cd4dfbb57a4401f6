/*
 * List item for a closable group header. Both constructors set the item type, and the one-argument
 * form leaves titleRes at 0.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;

/**
 * 列表中可关闭的分组标题项（如推荐用户）；titleRes 为标题文字资源，0 表示没有
 */
public class ClosedMultiItemEntity extends BaseMultiItemEntity {
    public int titleRes;

    public ClosedMultiItemEntity(int itemType) {
        this(itemType, 0);
    }

    public ClosedMultiItemEntity(int itemType, int titleRes) {
        setItemType(itemType);
        this.titleRes = titleRes;
    }
}
