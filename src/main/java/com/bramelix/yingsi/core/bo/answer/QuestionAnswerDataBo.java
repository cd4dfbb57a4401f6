/*
 * Specializes ListEntity for QuestionAnswerBo items, adding nothing.
 */
package com.bramelix.yingsi.core.bo.answer;

import com.bramelix.yingsi.core.bo.ListEntity;

public class QuestionAnswerDataBo extends ListEntity<QuestionAnswerBo> {
}
