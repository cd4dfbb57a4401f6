/*
 * Serializable group of recommended users for the discover page: a heading text and the users in
 * that group.
 */
package com.bramelix.yingsi.core.bo.recommend_user;

import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页推荐用户分组
 */
public class FoundRecommendUserGroupEntity implements Serializable {
    public String text;
    public List<RecommendUserItemEntity> list;
}
