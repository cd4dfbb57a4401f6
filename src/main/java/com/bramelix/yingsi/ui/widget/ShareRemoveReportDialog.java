/*
 * Bottom action sheet for a user profile, with share, send-message, remove-fan or unblock, report
 * and cancel entries. Callers set the target uid and flags through the setters before show, which
 * reads them to decide visibility. The remove, message and report rows are hidden when the uid is
 * the signed-in user's, and the message row is then shown or hidden by isChat alone. A click
 * reports a D_TYPE code, or -1 for cancel, to OnActionClickListener and dismisses, which releases
 * the ButterKnife bindings.
 */
package com.bramelix.yingsi.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

public class ShareRemoveReportDialog extends BaseBottomDialog {
    //分享
    public static final int D_TYPE_SHARE = 0;
    //发送消息
    public static final int D_TYPE_SEND_MESSAGE = 1;
    //屏蔽
    public static final int D_TYPE_ADD_BALCK = 2;
    //举报
    public static final int D_TYPE_REPORT = 3;

    public Unbinder mUnbinder;

    public OnActionClickListener mOnItemClickListener;

    public boolean isFansDisabled; //标识是否需要替换移除黑名单

    public boolean isChat;  //标识是否显示发送消息入口

    public boolean isMyFan;

    public boolean isFollowEach;

    /**
     * Compared with the signed-in user's uid in show; 0 unless setuId is called.
     */
    public long uId;

    @BindView(R.id.share_home_page_btn)
    public TextView shareHomePageBtn;
    @BindView(R.id.remove_fan_btn)
    public TextView removeFanBtn;
    @BindView(R.id.report_user_btn)
    public TextView reportUserBtn;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.report_user_layout)
    public LinearLayout reportUserLayout;

    @BindView(R.id.remove_fan_layout)
    public LinearLayout removeFanLayout;

    @BindView(R.id.send_message_layout)
    public LinearLayout sendMessageLayout;

    public ShareRemoveReportDialog(@NonNull Context context) {
        super(context);
        // The Unbinder is kept so dismiss can release the bound views.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_share_remove_report_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the field makes unbinding run at most once.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public void setFollowEach(boolean followEach) {
        isFollowEach = followEach;
    }

    public void setMyFan(boolean myFan) {
        isMyFan = myFan;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public void setFansDisabled(boolean fansDisabled) {
        isFansDisabled = fansDisabled;
    }

    public void setOnItemClickListener(OnActionClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Besides the D_TYPE codes, position is -1 when cancel is tapped.
     */
    public interface OnActionClickListener {
        /**
         * @param view
         * @param position:{@link #D_TYPE_SHARE},{@link #D_TYPE_ADD_BALCK},{@link #D_TYPE_REPORT},{@link #D_TYPE_SEND_MESSAGE}
         */
        void onItemClick(View view, int position);
    }

    /**
     * send_message_btn has no bound field; its click is matched by id only.
     */
    @OnClick({R.id.share_home_page_btn, R.id.remove_fan_btn, R.id.report_user_btn, R.id.cancel_btn, R.id.send_message_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_home_page_btn:
                clickView(view, D_TYPE_SHARE);
                break;
            case R.id.send_message_btn:
                clickView(view, D_TYPE_SEND_MESSAGE);
                break;
            case R.id.remove_fan_btn:
                // The remove-fan button reports D_TYPE_ADD_BALCK even when its label was switched
                // to the unblock text.
                clickView(view, D_TYPE_ADD_BALCK);
                break;
            case R.id.report_user_btn:
                clickView(view, D_TYPE_REPORT);
                break;
            case R.id.cancel_btn:
                // Cancel reports -1, which matches none of the D_TYPE codes.
                clickView(view, -1);
                break;
            default:
                // Ids not listed return without dismissing.
                return;
        }
        dismiss();
    }

    private void clickView(View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public void show() {
        super.show();
        // Both rows start visible; the checks below only hide or re-show them.
        removeFanLayout.setVisibility(View.VISIBLE);
        sendMessageLayout.setVisibility(View.VISIBLE);
        // The label is changed only when the flag is true; a false flag leaves the current text as
        // it is.
        if (isFansDisabled) {
            removeFanBtn.setText(R.string.ys_remove_black_list_title_txt);
        }

        // On the signed-in user's own profile the message, remove and report rows are hidden, and
        // only share and cancel stay.
        long sId = UserInfoSp.getInstance().getUid();
        if (uId == sId) {
            sendMessageLayout.setVisibility(View.GONE);
            removeFanLayout.setVisibility(View.GONE);
            reportUserLayout.setVisibility(View.GONE);
        }
        // isChat sets the message row last, so it overrides the own-profile hiding above.
        if (isChat) {
            sendMessageLayout.setVisibility(View.VISIBLE);
        } else {
            sendMessageLayout.setVisibility(View.GONE);
        }
    }
}
