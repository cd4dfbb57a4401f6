/*
 * Bottom dialog with a delete button and a cancel button; the delete label can be set before show,
 * and a delete click is passed to an optional listener. Views are bound with ButterKnife. Because
 * show binds again when a previous dismiss released the binding, the same dialog object can be
 * shown, dismissed and shown again.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

public class DeleteConfirmDialog extends BaseBottomDialog {

    public OnDeleteClickListener mOnDeleteClickListener;
    /**
     * Applied to the delete button on each show; null or empty keeps the layout's own label.
     */
    public String mDeleteText;


    @BindView(R.id.delete_btn)
    public TextView deleteBtn;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    public Unbinder mUnbinder;


    public DeleteConfirmDialog(@NonNull Context context) {
        super(context);
        // Bound here, bound again in show() after a dismiss, and unbound in dismiss(). After dismiss the view fields are null.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_delete_confirm_layout;
    }

    @OnClick({R.id.delete_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        // Delete falls through into the cancel case, so the listener runs first and the dialog
        // then dismisses; cancel only dismisses.
        switch (view.getId()) {
            case R.id.delete_btn:
                clickView(view);
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * 点击事件，将View透传到回调方法中去
     *
     * @param view
     */
    private void clickView(View view) {
        if (mOnDeleteClickListener == null) return;
        mOnDeleteClickListener.onClick(view);
    }

    /**
     * 设置删除视图文字
     *
     * @param text
     */
    public void setDeleteText(String text) {
        mDeleteText = text;
    }

    /**
     * 设置删除监听器
     *
     * @param listener
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    /**
     * 删除按钮事件监听
     */
    public interface OnDeleteClickListener {
        void onClick(View deleteView);
    }

    @Override
    public void show() {
        // Rebinding before super.show() makes deleteBtn non-null again before the label is set
        // below.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
        super.show();
        if (!TextUtils.isEmpty(mDeleteText)) {
            deleteBtn.setText(mDeleteText);
        }
    }


    public String getDeleteText() {
        return mDeleteText;
    }

    @Override
    public void dismiss() {
        // Unbinding after dismissing and nulling mUnbinder means a second dismiss does not unbind
        // twice, which the binding rejects with an exception.
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
