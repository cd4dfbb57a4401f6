/*
 * Holds a tag's follow state as an int, which TagInfoEntity reads and writes through its relation
 * field.
 */
package com.bramelix.yingsi.core.bo.home;

/**
 * 标签关系数据结构
 */
public class TagRelationEntity {
    public int isFollow;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
