package com.bramelix.yingsi.core.bo.answer;

import com.bramelix.yingsi.core.bo.ListEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;

/**
 * 横向领域问题列表
 */

public class AnswerFieldHorizontalDataBo extends ListEntity<YingSiMainEntity> {
}
