/*
 * Shows a bottom share sheet for the face-value test with five platform buttons, a cancel button,
 * a retry button and an image slot for an invite code bitmap. The constructor binds the views with
 * ButterKnife, fills mList in button order and sets the panel's visibility. onViewClicked then
 * maps each clicked view to a list index or action, and each platform or cancel click ends in
 * dismiss. dismiss also unbinds, so the bound fields are null afterwards and the null-checked
 * setters do nothing.
 */
package com.bramelix.yingsi.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharePlatform;

/**
 * 分享颜值测试 页
 */
public class ShareFaceValueExtendDialog extends BaseBottomDialog {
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
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.share_pattern_layout)
    public LinearLayout sharePatternLayout;
    @BindView(R.id.load_share_data_fail_btn)
    public TextView loadShareDataFailBtn;
    @BindView(R.id.invite_code_image_view)
    public ImageView inviteCodeImageView;

    /**
     * With no listener set, a platform button only closes the sheet.
     */
    public OnShareItemClickListener mItemClickListener;
    public OnShareClickFailListener mOnShareClickFailListener;
    public List<SharePlatform> mList;
    public Unbinder mUnbinder;

    public ShareFaceValueExtendDialog(@NonNull Context context) {
        this(context,true);
    }

    public ShareFaceValueExtendDialog(@NonNull Context context, boolean isShowSharePattern) {
        super(context);
        // Placed after super(context) so the layout views exist; the returned Unbinder is released
        // in dismiss.
        mUnbinder = ButterKnife.bind(this);
        initData();
        showSharePattern(isShowSharePattern);
    }

    private void initData() {
        // The indices 0 to 4 used by onViewClicked depend on this order: WECHAT, WECHAT_TIMELINE,
        // QQ, QZONE, WEIBO.
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_TIMELINE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_share_face_value_layout;
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view,R.id.cancel_btn,R.id.load_share_data_fail_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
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
            case R.id.load_share_data_fail_btn:
                // Hides the retry button, then tells the fail listener; the panel stays as it was
                // until showSharePattern(true) is called.
                showLoadShareFail(false);
                if (mOnShareClickFailListener != null){
                    mOnShareClickFailListener.onShareClickFail();
                }
              break;
                default:

                    break;
        }
    }

    private void onClickPosition(int position){
        // An index at or beyond the list size skips the callback, but dismiss still runs.
        if (mItemClickListener != null && mList != null && mList.size() > position){
            mItemClickListener.onShareItemClick(mList.get(position));
        }
        dismiss();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener){
        this.mItemClickListener = listener;
    }

    public void setOnShareClickFailListener(OnShareClickFailListener l){
        this.mOnShareClickFailListener = l;
    }

    public OnShareClickFailListener getOnShareClickFailListener(){
        return mOnShareClickFailListener ;
    }

    /**
     * 是否显示分享面板
     */
    public void showSharePattern(boolean isShow){
        if (sharePatternLayout != null && loadShareDataFailBtn != null) {
            if (isShow){
                sharePatternLayout.setVisibility(View.VISIBLE);
                loadShareDataFailBtn.setVisibility(View.GONE);
            }else {
                // INVISIBLE keeps the panel's space, and the retry button is left untouched.
                sharePatternLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showLoadShareFail(boolean isFail){
        if (sharePatternLayout != null && loadShareDataFailBtn != null) {
            // true swaps the panel for the retry button; false only hides the button without
            // showing the panel again.
            if (isFail) {
                sharePatternLayout.setVisibility(View.INVISIBLE);
                loadShareDataFailBtn.setVisibility(View.VISIBLE);
            } else {
                loadShareDataFailBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setInviteBitmap(Bitmap bitmap) {

        // The view is null once dismiss has unbound it, so a bitmap set after dismissal is
        // dropped.
        if(inviteCodeImageView != null){
            inviteCodeImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the Unbinder lets a repeat dismiss skip unbind, so the binding is never released
        // twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public interface OnShareItemClickListener{
        void onShareItemClick(SharePlatform shareItem);
    }

    public interface OnShareClickFailListener{
        void onShareClickFail();
    }
}
