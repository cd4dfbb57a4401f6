package com.bramelix.yingsi.core.bo.publish;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 任务参与条件列表
 */
public class PostTaskFilterList extends ListEntity<PostTaskFilterEntity> {
}
