/*
 * Wraps a recommended-user group as a multi-type list item. The userGroup field has accessors,
 * while the public list field has none and is read and written directly.
 */
package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;

import java.util.List;

public class RecommendUserItemDataEntity extends BaseMultiItemEntity {

    public RecommendUserGroupEntity userGroup;

    public List<RecommendUserItemEntity> list;

    public RecommendUserGroupEntity getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(RecommendUserGroupEntity userGroup) {
        this.userGroup = userGroup;
    }
}
