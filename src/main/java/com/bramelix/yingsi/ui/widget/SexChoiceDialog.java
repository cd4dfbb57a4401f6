/*
 * Bottom dialog offering three sex choices plus cancel, reporting the pick through
 * OnChoiceClickListener. The constructor binds the views and click handler with ButterKnife. A
 * handled click passes an index and the tapped button's label to the listener and then dismisses.
 * dismiss releases the bindings once.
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

public class SexChoiceDialog extends BaseBottomDialog {

    public Unbinder mUnbinder;
    public OnChoiceClickListener mOnItemClickListener;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.sex_choice_men_btn)
    public TextView sexChoiceMenBtn;
    @BindView(R.id.sex_choice_women_btn)
    public TextView sexChoiceWomenBtn;
    @BindView(R.id.sex_choice_unknown_btn)
    public TextView sexChoiceUnknownBtn;

    public SexChoiceDialog(@NonNull Context context) {
        super(context);
        // The Unbinder is kept so dismiss can release the bound views.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_sex_choice_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the field makes unbinding run at most once; after it the bound TextView fields
        // are null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setOnItemClickListener(OnChoiceClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * sex is the tapped button's label and is empty for cancel.
     */
    public interface OnChoiceClickListener{
        /**
         *
         * @param view
         * @param position:0 男，1：女，2：未知，3：取消
         */
        void onChoiceSelected(View view, int position,String sex);
    }

    @OnClick({R.id.cancel_btn, R.id.sex_choice_men_btn, R.id.sex_choice_women_btn, R.id.sex_choice_unknown_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_choice_men_btn:
                clickView(view,0,sexChoiceMenBtn.getText().toString());
                break;
            case R.id.sex_choice_women_btn:
                clickView(view,1,sexChoiceWomenBtn.getText().toString());
                break;
            case R.id.sex_choice_unknown_btn:
                clickView(view,2,sexChoiceUnknownBtn.getText().toString());
                break;
            case R.id.cancel_btn:
                // Cancel reports index 3 with an empty string.
                clickView(view,3,"");
                break;
            default:
                // Ids not listed return without dismissing.
                return;
        }
        dismiss();
    }

    private void clickView(View view, int position, String sex){
        // With no listener set the click is dropped, yet onViewClicked still dismisses the dialog.
        if(mOnItemClickListener != null){
            mOnItemClickListener.onChoiceSelected(view,position,sex);
        }
    }
}
