/*
 * Typed ListEntity specialization for QuestionTip items; it adds no members of its own.
 */
package com.bramelix.yingsi.core.bo.question;

import com.bramelix.yingsi.core.bo.ListEntity;

public class QuestionTipList extends ListEntity<QuestionTip> {
}
