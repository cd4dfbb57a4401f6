package com.bramelix.yingsi.core.bo.answer;

import com.bramelix.yingsi.core.bo.ListEntity;

/**
 * 纵向领域问题列表
 */

public class AnswerFieldVerticalDataBo extends ListEntity<AnswerFieldVerticalBo> {
}
