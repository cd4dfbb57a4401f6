/*
 * Serializable tag record carrying an id, a follow relation, avatar, name, a count and a list of
 * YingSiMainEntity items. Besides plain accessors, it derives display strings from name and num
 * and routes the follow flag through the relation object.
 */
package com.bramelix.yingsi.core.bo.search;

import com.bramelix.yingsi.core.bo.home.TagRelationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.weitu666.weitu.R;

import java.io.Serializable;
import java.util.List;

import unnamed.ResourceUtils;

public class TagCategoryEntity implements Serializable {
    public long tlId;
    public TagRelationEntity relation;
    public String avatar;
    public String name;
    public long num;
    public List<YingSiMainEntity> listContent;


    public void setTlId(long tlId) {
        this.tlId = tlId;
    }

    public long getTlId() {
        return tlId;
    }

    /**
     * Falls back to 0 when no relation is attached.
     */
    public int getIsFollow() {
        if (relation != null) {
            return relation.getIsFollow();
        }
        return 0;
    }

    public void setIsFollow(int isFollow) {
        // With a null relation the call does nothing, so getIsFollow keeps returning 0 until
        // setRelation supplies an object.
        if (relation != null) {
            relation.setIsFollow(isFollow);
        }
    }

    public void setRelation(TagRelationEntity relation) {
        this.relation = relation;
    }

    public TagRelationEntity getRelation() {
        return relation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getNameText() {
        // Plain concatenation: name "cats" gives "#cats", and a null name gives "#null".
        return "#" + name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getNum() {
        return num;
    }

    public String getNumText() {
        // num is boxed to Long and passed as the single format argument of the string resource.
        return ResourceUtils.getFormattedString(R.string.ys_topic_tag_num_title_txt, new Object[]{Long.valueOf(num)});
    }

    public void setNum(long num) {
        this.num = num;
    }

    public List<YingSiMainEntity> getListContent() {
        return listContent;
    }

    public void setListContent(List<YingSiMainEntity> listContent) {
        this.listContent = listContent;
    }
}
