/*
 * Shows a bottom share sheet with five fixed platform buttons plus cancel, report and blacklist
 * actions, wired through ButterKnife. The constructor binds the views, fills mList in button order
 * and sets whether the platform panel is visible; onViewClicked then maps each clicked view to a
 * list index or an action callback. Callers set the blacklist flag and the owner's uId before
 * show, because showData reads them only then. dismiss unbinds the views, after which the bound
 * fields are null and the visibility helpers do nothing.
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

import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SharePlatform;

public class ShareExtendDialog extends BaseBottomDialog {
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
    @BindView(R.id.share_report_btn)
    public TextView shareReportBtn;
    @BindView(R.id.share_black_btn)
    public TextView shareBlackBtn;
    @BindView(R.id.lineView)
    public View lineView;

    /**
     * Receives the SharePlatform picked from mList; while this is null, platform buttons just
     * close the sheet.
     */
    public OnShareItemClickListener mItemClickListener;
    public OnShareClickFailListener mOnShareClickFailListener;
    public List<SharePlatform> mList;
    /**
     * Receives 1 from the report button and 2 from the blacklist button.
     */
    public OnBottomClickCallback onBottomClickCallbak;
    public boolean isFansDisabled; //是否是黑名单 true是黑名单，false不是黑名单
    public Unbinder mUnbinder;
    /**
     * Compared with the signed-in user's id in showData; stays 0 until setuId is called.
     */
    public long uId;


    public ShareExtendDialog(@NonNull Context context) {
        this(context,true);
    }

    public ShareExtendDialog(@NonNull Context context,boolean isShowSharePattern) {
        super(context);
        // Must follow super(context) so the layout views exist to bind; the returned Unbinder is
        // released in dismiss.
        mUnbinder = ButterKnife.bind(this);
        initData();
        showSharePattern(isShowSharePattern);
    }

    private void initData() {
        // Order matters: onViewClicked passes indices 0 to 4 that assume WECHAT, WECHAT_TIMELINE,
        // QQ, QZONE, WEIBO in exactly this order.
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_TIMELINE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_share_layout;
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view,R.id.cancel_btn,R.id.load_share_data_fail_btn,R.id.share_report_btn,R.id.share_black_btn})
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
                // Hides the retry button first, then notifies the fail listener; the panel stays
                // as it was until showSharePattern(true) is called.
                showLoadShareFail(false);
                if (mOnShareClickFailListener != null){
                    mOnShareClickFailListener.onShareClickFail();
                }
              break;
            case R.id.share_report_btn:
                // Report and blacklist both notify before dismissing, so the callback runs while
                // the dialog is still showing.
                if (onBottomClickCallbak != null){
                    onBottomClickCallbak.onBottomClick(1);
                }
                dismiss();
                break;
            case R.id.share_black_btn:
                if (onBottomClickCallbak != null){
                    onBottomClickCallbak.onBottomClick(2);
                }
                dismiss();
                break;
                default:

                    break;
        }
    }

    private void onClickPosition(int position){
        // The size check means an index past the list end, e.g. 4 with a list of 3, skips the
        // callback, yet the sheet still dismisses.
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
        // These fields are null after dismiss has unbound the views, which makes this call a no-op
        // then.
        if (sharePatternLayout != null && loadShareDataFailBtn != null) {
            if (isShow){
                sharePatternLayout.setVisibility(View.VISIBLE);
                loadShareDataFailBtn.setVisibility(View.GONE);
            }else {
                // INVISIBLE keeps the panel's space in the layout; the fail button's visibility is
                // left as it was.
                sharePatternLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showLoadShareFail(boolean isFail){
        if (sharePatternLayout != null && loadShareDataFailBtn != null) {
            if (isFail) {
                sharePatternLayout.setVisibility(View.INVISIBLE);
                loadShareDataFailBtn.setVisibility(View.VISIBLE);
            } else {
                // Only hides the retry button; it does not bring the panel back.
                loadShareDataFailBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置是否是黑名单
     */
    public void setFansDisabled(boolean fansDisabled) {
        isFansDisabled = fansDisabled;
    }

    /**
     * 底部按钮点击回调：1 举报，2 黑名单
     */
    public void setOnBottomClickCallbak(OnBottomClickCallback onBottomClickCallbak) {
        this.onBottomClickCallbak = onBottomClickCallbak;
    }

    public OnBottomClickCallback getOnBottomClickCallbak() {
        return onBottomClickCallbak;
    }

    @Override
    public void show() {
        super.show();
        showData();
    }
    /**
     * 显示数据
     */
    private void showData() {

        // Only the true case changes the button; with false the text and icon from the layout
        // stay.
        if(isFansDisabled) {
            shareBlackBtn.setText(R.string.ys_remove_black_list_title_txt);
            shareBlackBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_icon_blacklist_remove, 0, 0);
        }

        // When the sheet is about the signed-in user, report, blacklist and the divider are all
        // hidden.
        if(uId == UserInfoSp.getInstance().getUid()) {
            shareBlackBtn.setVisibility(View.GONE);
            shareReportBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the Unbinder makes a second dismiss skip unbind, which would otherwise throw
        // because the binding is already cleared.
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

    public interface OnBottomClickCallback{
        void onBottomClick(int itemType);
    }
}
