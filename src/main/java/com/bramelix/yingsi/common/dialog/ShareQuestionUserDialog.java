/*
 * Bottom sheet that shows the signed-in user's name, avatar and a question-asking prompt read from
 * UserInfoSp, along with five share buttons. It shares nothing itself: a tap maps the button to a
 * position in mList, passes that SharePlatform to the ShareItemClickListener and closes. Callers
 * switch between the button row and a retry button with showSharePattern and showLoadShareFail; a
 * retry tap hides the button and asks the ShareFailListener to try again. dismiss unbinds the
 * views, and both visibility methods return early once those views are null.
 */
package com.bramelix.yingsi.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.SharePlatform;

/**
 * 问答分享的UserDialog
 */
public class ShareQuestionUserDialog extends BaseBottomDialog {

    @BindView(R.id.share_wechat_view)
    public TextView shareWechatView;
    @BindView(R.id.share_wechat_timeline_view)
    public TextView shareWechatTimelineView;
    @BindView(R.id.share_qq_view)
    public TextView shareQqView;
    @BindView(R.id.share_qzone_view)
    public TextView shareQzoneView;
    @BindView(R.id.share_weibo_view)
    public TextView shareWeiboView;
    @BindView(R.id.share_pattern_layout)
    public LinearLayout sharePatternLayout;
    @BindView(R.id.load_share_data_fail_btn)
    public TextView loadShareDataFailBtn;
    @BindView(R.id.user_name_text_view)
    public TextView userNameTextView;
    @BindView(R.id.user_avatar_image_view)
    public CustomImageView userAvatarImageView;
    @BindView(R.id.tipsTextView)
    public TextView tipsTextView;

    public Unbinder mUnbinder;

    /**
     * Set by the caller; without it a share tap only closes the dialog.
     */
    public ShareItemClickListener mItemClickListener;
    /**
     * Order matches the click mapping: 0 WECHAT, 1 WECHAT_CIRCLE, 2 QQ, 3 QZONE, 4 WEIBO.
     */
    public List<SharePlatform> mList;
    public ShareFailListener mOnShareClickFailListener;

    public ShareQuestionUserDialog(@NonNull Context context) {
        // Shows the share row by default.
        this(context, true);
    }

    public ShareQuestionUserDialog(@NonNull Context context, boolean isShowLayout) {
        super(context);
        mUnbinder = ButterKnife.bind(this);
        initData();

        // Must follow bind, since it writes to bound views that are null before it.
        setUserInfoData();
        showSharePattern(isShowLayout);
    }

    private void initData() {
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_CIRCLE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
    }

    private void onClickPosition(int position) {
        // The size check keeps an out-of-range position from reaching get; e.g. position 4 passes
        // only while all five platforms are listed.
        if (mItemClickListener != null && mList != null && mList.size() > position) {
            mItemClickListener.onShareItemClick(mList.get(position));

        }
        // Runs whether or not a listener handled the tap.
        dismiss();
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_share_question_user_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // unbind throws on a second call, so the field is cleared after the first.
        if(mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view, R.id.load_share_data_fail_btn, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wechat_view:
                onClickPosition(0);
                break;
            case R.id.share_wechat_timeline_view:
                onClickPosition(1);
                break;
            case R.id.share_qq_view:
                onClickPosition(2);
                break;
            case R.id.share_qzone_view:
                onClickPosition(3);
                break;
            case R.id.share_weibo_view:
                onClickPosition(4);
                break;
            case R.id.load_share_data_fail_btn:
                // Hides the retry button; the share row stays hidden until the caller calls
                // showSharePattern(true) after reloading.
                showLoadShareFail(false);
                if (mOnShareClickFailListener != null) {
                    mOnShareClickFailListener.onShareClickFail();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    public ShareFailListener getOnShareClickFailListener() {
        return mOnShareClickFailListener;
    }

    public void setOnShareClickFailListener(ShareFailListener onShareClickFailListener) {
        this.mOnShareClickFailListener = onShareClickFailListener;
    }

    public void setOnShareItemClickListener(ShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ShareFailListener {
        void onShareClickFail();
    }

    public interface ShareItemClickListener {
        void onShareItemClick(SharePlatform sharePlatform);
    }

    public void showSharePattern(boolean isShowSharePattern) {
        // Both fields become null after dismiss unbinds, so calls arriving afterward do nothing.
        if (sharePatternLayout == null || loadShareDataFailBtn == null) {
            return;
        }
        if (isShowSharePattern) {
            sharePatternLayout.setVisibility(View.VISIBLE);
            loadShareDataFailBtn.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the row's space in the layout, and the retry button's state is left
            // unchanged.
            sharePatternLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * true hides the share row and shows the retry button; false only hides the retry button and
     * leaves the row as it was.
     */
    public void showLoadShareFail(boolean isShowSuccessPattern) {
        if (sharePatternLayout == null || loadShareDataFailBtn == null) {
            return;
        }
        if (isShowSuccessPattern) {
            sharePatternLayout.setVisibility(View.INVISIBLE);
            loadShareDataFailBtn.setVisibility(View.VISIBLE);
        } else {
            loadShareDataFailBtn.setVisibility(View.GONE);
        }
    }

    private void setUserInfoData() {
        userNameTextView.setText(UserInfoSp.getInstance().getNickname());
        userAvatarImageView.loadCircle(UserInfoSp.getInstance().getAvatar(), R.drawable.default_user, R.drawable.default_user);

        long answer = UserInfoSp.getInstance().getQaAnswerNum();
        long voucher = UserInfoSp.getInstance().getQaVoucherNum();
        // The formatted tip needs both counts positive; e.g. 3 answers and 5 vouchers fill the
        // string resource with 3 and 5, while 0 answers falls back to the fixed prompt.
        if (answer > 0 && voucher > 0) {
            String tips = AppUtils.getFormattedString(R.string.mwt_i_answer_x_ask_value_x_yuan_txt, answer, voucher);
            tipsTextView.setText(tips);
        } else {
            tipsTextView.setText("我在「木问题」等待你向我提问哦！");
        }
    }

}
