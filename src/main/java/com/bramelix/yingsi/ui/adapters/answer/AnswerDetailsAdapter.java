/*
 * Quick-adapter subclass typed for answer-detail entities, created only through a protected
 * no-argument constructor that passes layout resource 0 to the library.
 */
package com.bramelix.yingsi.ui.adapters.answer;

import com.bramelix.yingsi.core.bo.answer.AnswerDetailsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AnswerDetailsAdapter extends BaseQuickAdapter<AnswerDetailsEntity, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder baseViewHolder, AnswerDetailsEntity answerDetailsEntity) {

    }

    protected AnswerDetailsAdapter() {
        super(0);
    }
}
