/*
 * Section header row for a red pocket receive details list, carrying the header text and a
 * caller-chosen item type.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;

public class RedPocketReceiveDetailsTitleEntity extends BaseMultiItemEntity {

    public String groupTitle;    // 标题显示内容

    /**
     * The item type is passed in rather than fixed, so each caller decides which type this header
     * reports.
     */
    public RedPocketReceiveDetailsTitleEntity(int itemType, String groupTitle) {
        this.groupTitle = groupTitle;
        setItemType(itemType);
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
