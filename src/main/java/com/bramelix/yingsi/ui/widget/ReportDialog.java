/*
 * Bottom sheet with a report button and a cancel button, bound by ButterKnife in the constructor.
 * A report click passes the clicked view and position 0 to the registered OnItemClickListener, if
 * any. Either button then dismisses the dialog. dismiss releases the bindings once, so the button
 * fields are cleared after the dialog first closes.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.weitu666.weitu.R;

public class ReportDialog extends BaseBottomDialog {
    @BindView(R.id.report_ys_btn)
    public TextView reportYsBtn;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;

    /**
     * Optional; when it is null, a report click only closes the dialog.
     */
    public OnItemClickListener mOnItemClickListener;
    public Unbinder mUnbinder;

    public ReportDialog(@NonNull Context context) {
        super(context);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_report_layout;
    }

    @OnClick({R.id.report_ys_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.report_ys_btn:
                clickView(view, 0);
                // falls through: the dialog closes after a report click too
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbind throws if called twice, so the binder is nulled after use and later dismiss calls
        // skip it.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void clickView(View v, int pos) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, pos);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void show() {
        super.show();
    }
}
