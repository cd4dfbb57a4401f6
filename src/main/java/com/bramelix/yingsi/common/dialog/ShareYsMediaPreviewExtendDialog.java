/*
 * Shows a dialog with five share targets, a cancel button, a retry button for failed share-data
 * loading, and a zoomable image. The constructor binds the layout's views and click handler
 * through ButterKnife, fills mList with five SharePlatform values in display order, then sets the
 * share row's visibility. A tap on a target maps the view id to an index into mList, reports that
 * platform to the item listener and dismisses. Dismiss releases the bindings, after which the
 * visibility and image setters find null fields and do nothing.
 */
package com.bramelix.yingsi.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharePlatform;

/**
 * 分享媒体海报预览对话框
 */
public class ShareYsMediaPreviewExtendDialog extends BaseBottomDialog {

    @BindView(R.id.share_wechat_view)
    public TextView    shareWechatView;
    @BindView(R.id.share_wechat_timeline_view)
    public TextView    shareWechatTimelineView;
    @BindView(R.id.share_qq_view)
    public TextView    shareQqView;
    @BindView(R.id.share_qzone_view)
    public TextView    shareQzoneView;
    @BindView(R.id.share_weibo_view)
    public TextView    shareWeiboView;

    @BindView(R.id.cancel_btn)
    public TextView                cancelBtn;
    @BindView(R.id.share_pattern_layout)
    public LinearLayout            sharePatternLayout;
    @BindView(R.id.load_share_data_fail_btn)
    public TextView                loadShareDataFailBtn;
    @BindView(R.id.invite_code_image_view)
    public SubsamplingScaleImageView inviteCodeImageView;

    /**
     * Receives the chosen platform. It may be null, in which case a tap on a target only dismisses
     * the dialog.
     */
    public OnShareItemClickListener mItemClickListener;
    /**
     * Holds the binding until the first dismiss, which sets it to null so a later dismiss does not
     * unbind a second time and throw.
     */
    public Unbinder                 mUnbinder;
    /**
     * The order of this list must match the index each share view passes in onViewClicked.
     */
    public List<SharePlatform>      mList;

    /**
     * Optional; told when the user taps the retry button after a failed share-data load.
     */
    public OnShareClickFailListener mOnShareClickFailListener;

    public ShareYsMediaPreviewExtendDialog(@NonNull Context context) {
        this(context, true);
    }

    /**
     * showSharePattern runs after ButterKnife.bind because it reads the bound views and skips its
     * work while they are null. Passing false leaves the share row invisible.
     */
    public ShareYsMediaPreviewExtendDialog(@NonNull Context context, boolean showSharePattern) {
        super(context);
        mUnbinder = ButterKnife.bind(this);
        initData();
        showSharePattern(showSharePattern);
    }

    /**
     * 初始化分享目标数据源
     */
    private void initData() {
        // Positions 0 to 4 here are the indices used by onViewClicked, so reordering these adds
        // changes which platform each button reports.
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_TIMELINE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view,
            R.id.share_qq_view, R.id.share_qzone_view,
            R.id.share_weibo_view, R.id.cancel_btn,
            R.id.load_share_data_fail_btn})
    public void onViewClicked(View view) {
        // Each share view passes its position in mList. For example, share_qzone_view passes 3,
        // the fourth entry added in initData.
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

            case R.id.cancel_btn:
                dismiss();
                break;

            // Only the retry button is hidden here. The share row stays invisible, as
            // showLoadShareFail(true) left it, until showSharePattern(true) is called.
            case R.id.load_share_data_fail_btn:
                 // 隐藏加载失败按钮
                showLoadShareFail(false);

                // 通知重试
                if (mOnShareClickFailListener != null) {
                    mOnShareClickFailListener.onLoadShareFailClick();
                }
                break;
            default:
                break;
        }
    }

    private void onClickPosition(int index) {
        // The size check ignores an index with no entry instead of throwing. The dialog is
        // dismissed whether or not a listener is set.
        if (mItemClickListener != null && mList != null && mList.size() > index) {
            mItemClickListener.onShareItemClick(mList.get(index));
        }
        this.dismiss();
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_share_media_preview_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public OnShareClickFailListener getOnShareClickFailListener() {
        return mOnShareClickFailListener;
    }

    public void setOnShareClickFailListener(OnShareClickFailListener onShareClickFailListener) {
        mOnShareClickFailListener = onShareClickFailListener;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 显示或隐藏加载失败按钮
     * @param isFail true加载失败
     */
    public void showLoadShareFail(boolean isFail) {
        // INVISIBLE keeps the share row's space in the layout while the retry button shows.
        // Passing false hides only the button and leaves the row as it is.
        if (sharePatternLayout != null && loadShareDataFailBtn != null) {
            if (isFail) {
                sharePatternLayout.setVisibility(View.INVISIBLE);
                loadShareDataFailBtn.setVisibility(View.VISIBLE);
            } else {
                loadShareDataFailBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 是否显示分享模块
     * @param show true显示
     */
    public void showSharePattern(boolean show) {
        // Showing the row also hides the retry button, while hiding the row leaves the button's
        // visibility unchanged.
        if (sharePatternLayout != null && loadShareDataFailBtn != null) {
            if (show) {
                sharePatternLayout.setVisibility(View.VISIBLE);
                loadShareDataFailBtn.setVisibility(View.GONE);
            } else {
                sharePatternLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setImagePath(String imagePath) {
        // A null or empty path is ignored, so any image already set stays.
        if (inviteCodeImageView != null && !TextUtils.isEmpty(imagePath)) {
            ImageSource source = ImageSource.uri(imagePath);
            inviteCodeImageView.setImage(source);
        }
    }


    public interface OnShareItemClickListener {
        void onShareItemClick(SharePlatform item);
    }

    /**
     * 加载失败的后点击
     */
    public interface OnShareClickFailListener {
        void onLoadShareFailClick();
    }

}
