package com.bramelix.yingsi.core.bo.publish;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 发布话题列表
 */
public class PostTopicList extends ListEntity<PostTopicEntity> {
}
