/*
 * Serializable task setup data: the list of participation filters and the list of recommended
 * users who can be invited.
 */
package com.bramelix.yingsi.core.bo.publish;

import com.bramelix.yingsi.core.bo.home.RecommendUserItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 任务设置页数据：参与条件与可邀请的用户
 */
public class PostTaskData implements Serializable {
    public List<PostTaskFilterEntity> filterList;
    public List<RecommendUserItemEntity> userList;
}
