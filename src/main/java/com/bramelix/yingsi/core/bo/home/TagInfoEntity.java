/*
 * Describes a tag used as a multi-type list item: its id, name, cover, count, and a nested
 * relation object that holds the follow state. The display getters format the name and count for
 * the screen. Reads and writes of the follow state pass through the relation, which may be null.
 * Equality compares names only.
 */
package com.bramelix.yingsi.core.bo.home;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.weitu666.weitu.R;

import unnamed.AppUtils;

/**
 * 通用标签数据结构
 */
public class TagInfoEntity extends BaseMultiItemEntity {

    // 标签ID
    public long tlId;
    // 标签名称
    public String name;
    // 标签封面
    public String avatar;
    // 标签所属片组数量
    public long num;

    public TagRelationEntity relation;

    public long getTlId() {
        return tlId;
    }

    public void setTlId(long tlId) {
        this.tlId = tlId;
    }

    public String getName() {
        return name;
    }

    public String getNameText() {
        return "#" + name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getNum() {
        return num;
    }

    /**
     * Zero or negative counts give an empty string. Positive counts are formatted into the string
     * resource ys_topic_tag_num_title_txt; for example, num 12 fills that template with 12.
     */
    public String getNumText() {
        String numText = "";
        if (num <= 0) {
            return numText;
        }

        numText = AppUtils.getFormattedString(R.string.ys_topic_tag_num_title_txt, num);
        return numText;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public TagRelationEntity getRelation() {
        return relation;
    }

    public void setRelation(TagRelationEntity relation) {
        this.relation = relation;
    }

    /**
     * Reports 0 when relation is null, so a missing relation reads the same as 0.
     */
    public int getIsFollow() {
        int isFollow = 0;

        if (relation != null) {
            isFollow = relation.getIsFollow();
        }

        return isFollow;
    }

    /**
     * Does nothing when relation is null, so a later getIsFollow still returns 0.
     */
    public void setIsFollow(int isFollow) {
        if (relation != null) {
            relation.setIsFollow(isFollow);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        boolean sameFlag = false;
        // Requires the exact same class, then compares names with TextUtils.equals. Two null names
        // therefore count as equal, and tlId plays no part.
        if (object != null && TagInfoEntity.class == object.getClass()) {
            TagInfoEntity entity = (TagInfoEntity) object;
            sameFlag = TextUtils.equals(this.name, entity.name);
        }

        return sameFlag;
    }
}
