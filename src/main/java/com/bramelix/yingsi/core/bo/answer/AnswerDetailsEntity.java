package com.bramelix.yingsi.core.bo.answer;

/**
 * 回答详情实体
 */

public class AnswerDetailsEntity {
}
