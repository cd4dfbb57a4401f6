/*
 * Bottom dialog that offers two publish choices and a cancel button, wired through ButterKnife.
 * Each click reports the chosen type to an OnChoiceClickListener and then closes the dialog.
 * Bindings are dropped on every dismiss and restored on show, with mUnbinder tracking whether they
 * exist.
 */
package com.bramelix.yingsi.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

public class PublishWeituTypeDialog extends BaseBottomDialog {


    @BindView(R.id.weitu_layout)
    public RelativeLayout weituLayout;
    @BindView(R.id.questions_layout)
    public RelativeLayout questionsLayout;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;

    public Unbinder mUnbinder;


    public PublishWeituTypeDialog(@NonNull Context context) {
        super(context);
        // Views and click handlers stay bound from here until dismiss; show binds them again.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Clearing mUnbinder is the signal show checks, and it also keeps the binding's unbind, which
     * throws on a second call, from running twice.
     */
    private void unbind() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Unbinds after every dismiss, which clears the bound fields and click listeners. Show binds
     * them again, and a repeat dismiss finds nothing left to unbind.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        unbind();
    }

    @Override
    public void show() {
        // Rebinds only after a dismiss has cleared the bindings. Without this check, a first show
        // would bind again on top of the constructor's binding.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
        super.show();
    }

    @OnClick({R.id.weitu_layout, R.id.questions_layout, R.id.cancel_btn})
    public void onViewClicked(View view) {
        // The choice callback runs before dismiss, while the bound fields are still set.
        switch (view.getId()) {
            case R.id.weitu_layout:
                if (onChoiceClickListener != null) {
                    onChoiceClickListener.onWeituChosen();
                }
                break;
            case R.id.questions_layout:
                if (onChoiceClickListener != null) {
                    onChoiceClickListener.onQuestionsChosen();
                }
                break;
            case R.id.cancel_btn:
                break;
            // Unknown ids return without dismissing; cancel falls through to dismiss.
            default:
                return;
        }
        dismiss();
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_publish_weitu_type_layout;
    }

    public OnChoiceClickListener getOnChoiceClickListener() {
        return onChoiceClickListener;
    }

    public void setOnChoiceClickListener(OnChoiceClickListener onChoiceClickListener) {
        this.onChoiceClickListener = onChoiceClickListener;
    }

    public OnChoiceClickListener onChoiceClickListener;

    public interface OnChoiceClickListener  {

        void onQuestionsChosen();

        void onWeituChosen();

    }
}
