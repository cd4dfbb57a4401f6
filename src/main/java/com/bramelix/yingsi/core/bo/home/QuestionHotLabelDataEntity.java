package com.bramelix.yingsi.core.bo.home;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 我要提问 -- 热门标签列表数据结构
 */
public class QuestionHotLabelDataEntity extends ListEntity<QuestionHotLabelEntity> {
}
