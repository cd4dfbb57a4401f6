/*
 * Shows a bottom sheet for sharing a DV invite to WeChat or QQ. A caller constructs it, then
 * passes an InviteDvInfoEntity to setData, which copies the DV code and avatar URL and fetches
 * per-platform share content through QuestionApi. A successful fetch reveals shareTypeLayout and
 * keeps the result in mShareQuestionEntity, while a failed one shows againLoadBtn, whose tap
 * repeats the fetch. A platform tap turns a position into both an mList entry and the matching
 * ShareInfoEntity getter, then hands them with avatarUrl to ShareHelper and toasts the outcome.
 * dismiss unbinds the views, and the async callbacks check mUnbinder so they stop touching views
 * after that.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoEntity;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionApi;
import unnamed.ResultCallback2;
import unnamed.ShareHelper;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.ToastUtils;

public class ShareInviteDvSimpleDialog extends BaseBottomDialog {

    @BindView(R.id.againLoadBtn)
    public TextView againLoadBtn;
    @BindView(R.id.shareRootLayout)
    public RelativeLayout shareRootLayout;
    @BindView(R.id.shareTypeLayout)
    public LinearLayout shareTypeLayout;
    @BindView(R.id.shareWechatView)
    public TextView shareWechatView;
    @BindView(R.id.shareQQView)
    public TextView shareQQView;
    /**
     * Null once dismiss has unbound the views; the async callbacks test it before touching any
     * bound view.
     */
    public Unbinder mUnbinder;
    public Activity mContext;
    /**
     * Platforms in a fixed order; index i here must match case i in getShareInfoEntity, e.g. 2 is
     * QQ in both.
     */
    public List<SharePlatform> mList;
    public SharePlatform mShareItem;
    public ShareQuestionEntity mShareQuestionEntity;
    public ShareInfoEntity mShareInfoEntity;
    public DismissCallback onDismissCallback;
    public InviteDvInfoEntity inviteDvInfo;

    public String mDvCode;
    public String avatarUrl;


    public ShareInviteDvSimpleDialog(@NonNull Activity context) {
        super(context);
        // Back key and outside taps do not close the dialog, so cancelBtn, which also fires
        // onDismissCallback, is how the user leaves it from this class.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_CIRCLE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
        // At construction inviteDvInfo is still null, so this returns at once; setData fills
        // mDvCode and avatarUrl later.
        setInviteDvData();
    }

    private void loadShareQuestionData() {
        // Runs once per setData and once per againLoadBtn tap; a later success replaces
        // mShareQuestionEntity.
        QuestionApi.fetchShareByDvCode(mDvCode, new ResultCallback2<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String message, ShareQuestionEntity data) {
                // The dialog may have been dismissed while the request ran; unbind set the view
                // fields to null, so return before using them.
                if (mUnbinder == null) return;
                shareTypeLayout.setVisibility(View.VISIBLE);
                againLoadBtn.setVisibility(View.GONE);
                mShareQuestionEntity = data;
            }

            @Override
            public void onError(Throwable e) {
                if (mUnbinder == null) return;
                shareTypeLayout.setVisibility(View.GONE);
                againLoadBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onClickPosition(int position) {
        // Example: the WeChat button passes 0, giving SharePlatform.WECHAT here and getWeChat()
        // below.
        mShareItem = mList.get(position);
        getShareInfoEntity(position);
        shareQuestionText();
    }

    private void getShareInfoEntity(int position) {
        // Before a fetch succeeds there is no data, so mShareInfoEntity keeps its previous value,
        // null on a first tap, and shareQuestionText shows the failure toast.
        if (mShareQuestionEntity == null) return;

        switch (position) {
            case 0:
                mShareInfoEntity = mShareQuestionEntity.getWeChat();
                break;
            case 1:
                mShareInfoEntity = mShareQuestionEntity.getWeChatCircle();
                break;
            case 2:
                mShareInfoEntity = mShareQuestionEntity.getQq();
                break;
            case 3:
                mShareInfoEntity = mShareQuestionEntity.getqZone();
                break;
            case 4:
                mShareInfoEntity = mShareQuestionEntity.getWeiBo();
                break;
            // Positions outside 0 to 4 take the generic content from getMore.
            default:
                mShareInfoEntity = mShareQuestionEntity.getMore();
        }
    }

    private void shareQuestionText() {
        if (mShareInfoEntity == null) {
            ToastUtils.show("分享失败");
            return;
        }
        // avatarUrl comes from setData; each listener method calls its super method before showing
        // its toast.
        ShareHelper.shareImageUrl(mContext, mShareItem, mShareInfoEntity, avatarUrl, new ShareManager.ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.show("分享成功");
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils.show(message);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtils.show("分享已取消");
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.mwt_dialog_invite_dv_share_simple_layout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guarded because the binding's unbind throws if called twice, and dismiss may run more
        // than once.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public DismissCallback getOnDismissCallback() {
        return onDismissCallback;
    }

    public void setOnDismissCallback(DismissCallback onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
    }

    @OnClick({R.id.againLoadBtn, R.id.shareQQView, R.id.shareWechatView, R.id.cancelBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shareQQView:
                onClickPosition(2);
                break;
            case R.id.shareWechatView:
                onClickPosition(0);
                break;
            case R.id.againLoadBtn:
                loadShareQuestionData();
                break;
            case R.id.cancelBtn:
                // Notified before dismiss, so the caller's code runs while the dialog is still
                // showing.
                if (onDismissCallback != null) {
                    onDismissCallback.onDismiss();
                }
                dismiss();
                break;
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Call after construction; it stores the entity, copies its fields, then starts the fetch that
     * needs mDvCode.
     */
    public void setData(InviteDvInfoEntity inviteDvInfo) {
        this.inviteDvInfo = inviteDvInfo;
        setInviteDvData();
        loadShareQuestionData();
    }

    private void setInviteDvData() {
        if (this.inviteDvInfo == null) return;
        mDvCode = this.inviteDvInfo.getDvCode();
        avatarUrl = this.inviteDvInfo.getAvatarUrl();

    }
}
