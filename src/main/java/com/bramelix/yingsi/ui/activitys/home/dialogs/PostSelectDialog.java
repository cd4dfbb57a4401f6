/*
 * Bottom dialog offering two kinds of post plus a cancel button. A click that ClickUtils reports
 * as too fast is ignored. Otherwise the dialog dismisses itself and, for either post item, starts
 * the matching publish screen with the dialog's context.
 */
package com.bramelix.yingsi.ui.activitys.home.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.ui.activitys.publish.ReplyAskActivity;
import com.bramelix.yingsi.ui.activitys.publish.YingsiPublishActivity;
import com.weitu666.weitu.R;

import unnamed.ClickUtils;

public class PostSelectDialog extends BaseBottomDialog {


    public PostSelectDialog(@NonNull Context context) {
        super(context);
        // Hooks the three click targets to onClickItems through the generated binding; ButterKnife
        // throws if any of their ids is missing from the dialog content.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_post_select_dialog;
    }

    @OnClick({R.id.post_weitu, R.id.post_question, R.id.btn_cancel})
    public void onClickItems(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:   //取消
                dismiss();
                break;
            case R.id.post_weitu:   //发位图
                dismiss();
                YingsiPublishActivity.start(getContext());
                break;
            case R.id.post_question:    //发提问
                dismiss();
                ReplyAskActivity.start(getContext(), 0L, "");
                break;
        }
    }
}
