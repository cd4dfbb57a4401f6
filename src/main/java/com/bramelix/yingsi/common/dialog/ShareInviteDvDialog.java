/*
 * Bottom dialog that shows an invitation card for another user and shares the card as an image.
 * Construction binds the views and fills the platform list. setData then writes the invitee's
 * details into the card and requests per-platform share data for the invitee's code, showing the
 * share buttons on success or a retry button on failure. A share click maps the button to a
 * platform position, picks that platform's entry from the loaded data, redraws the QR code from
 * its url, captures the card layout as a bitmap and hands it to ShareHelper.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoEntity;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.QrCodeUtils;
import unnamed.QuestionApi;
import unnamed.ResultCallback2;
import unnamed.ShareHelper;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.ToastUtils;
import unnamed.ViewBitmapUtils;

/**
 * 邀请dv朋友分享弹窗
 */

public class ShareInviteDvDialog extends BaseBottomDialog {

    @BindView(R.id.closeBtn)
    public ImageView closeBtn;
    @BindView(R.id.shareWechatView)
    public TextView shareWechatView;
    @BindView(R.id.shareQQView)
    public TextView shareQQView;
    @BindView(R.id.shareTypeLayout)
    public LinearLayout shareTypeLayout;
    @BindView(R.id.againLoadBtn)
    public TextView againLoadBtn;
    @BindView(R.id.shareRootLayout)
    public RelativeLayout shareRootLayout;
    @BindView(R.id.shareTitleLayout)
    public LinearLayout shareTitleLayout;
    @BindView(R.id.inviteDvUserImageView)
    public CustomImageView inviteDvUserImageView;
    @BindView(R.id.userNameTv)
    public TextView userNameTv;
    @BindView(R.id.inviteTipsTv)
    public TextView inviteTipsTv;
    @BindView(R.id.inviteCodeTv)
    public TextView inviteCodeTv;
    @BindView(R.id.invitedPersonNameTv)
    public TextView invitedPersonNameTv;
    @BindView(R.id.invitedPersonInfoTv)
    public TextView invitedPersonInfoTv;
    @BindView(R.id.invitedPersonLabelTv)
    public TextView invitedPersonLabelTv;
    @BindView(R.id.qrCodeImageView)
    public ImageView qrCodeImageView;
    @BindView(R.id.shareImageLayout)
    public RelativeLayout shareImageLayout;


    /**
     * Non-null only while the views are bound; dismiss sets it to null, and the request callbacks
     * treat null as a sign that the views are gone.
     */
    public Unbinder mUnbinder;

    public Activity mContext;

    /**
     * Invite code sent with the share-data request; it stays null until setData passes info that
     * carries a code.
     */
    public String mDvCode;

    public InviteDvInfoEntity inviteDvInfo;

    /**
     * Platforms indexed by click position; the order must match the cases in getShareInfoEntity so
     * that platform and share entry agree.
     */
    public List<SharePlatform> mList;

    // 当前选择平台的分享数据
    public ShareInfoEntity mShareInfoEntity;
    // 服务器返回的各平台分享数据
    public ShareQuestionEntity mShareQuestionEntity;

    //分享平台
    public SharePlatform mShareItem;

    public ShareInviteDvDialog(@NonNull Activity context) {
        super(context);
        Window window = getWindow();
        // Makes the dialog window fill its parent in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = context;
        // initData runs after binding because setInviteDvData writes into bound views; at this
        // point inviteDvInfo is still null, so that call returns without doing anything.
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
        setInviteDvData();
    }


    @OnClick({R.id.closeBtn, R.id.shareWechatView, R.id.shareQQView, R.id.againLoadBtn})
    public void onViewClicked(View view) {
        // Each share button passes its index into mList, e.g. shareQQView gives position 2, which
        // selects SharePlatform.QQ from mList and getQq() from the loaded data.
        switch (view.getId()) {
            case R.id.shareWechatView:
                onClickPosition(0);
                break;
            case R.id.shareQQView:
                onClickPosition(2);
                break;
            case R.id.closeBtn:
                dismiss();
                break;
            case R.id.againLoadBtn:
                loadShareQuestionData();
                break;

        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.mwt_dialog_invite_dv_share_layout;
    }

    /**
     * 加载分享数据
     */
    public void setData(InviteDvInfoEntity inviteDvInfo) {
        // The card fields and the share request both depend on this info, so until it is set the
        // card stays empty.
        this.inviteDvInfo = inviteDvInfo;
        setInviteDvData();
        loadShareQuestionData();
    }

    private void loadShareQuestionData() {
        // The request uses whatever mDvCode holds; if setData was given null, that is still the
        // earlier code or null.
        QuestionApi.fetchShareByDvCode(mDvCode, new ResultCallback2<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareQuestionEntity entity) {
                // The response can arrive after dismiss has unbound and nulled the views, so it
                // returns early instead of touching them.
                if (mUnbinder == null) {
                    return;
                }
                shareTypeLayout.setVisibility(View.VISIBLE);
                againLoadBtn.setVisibility(View.GONE);
                mShareQuestionEntity = entity;

                // Until a platform is chosen, the QR code shows the url of the general getMore
                // entry.
                if (entity != null && entity.getMore() != null) {
                    ShareInfoEntity shareInfoEntity = entity.getMore();
                    setQrCodeBitmap(shareInfoEntity.getUrl());
                }


            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mUnbinder == null) {
                    return;
                }
                shareTypeLayout.setVisibility(View.GONE);
                againLoadBtn.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void dismiss() {
        // super.dismiss runs first. Unbinding then nulls every bound view, and clearing mUnbinder
        // stops a second dismiss from calling unbind again, which would throw.
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void setInviteDvData() {
        if (inviteDvInfo == null) {
            return;
        }
        mDvCode = inviteDvInfo.getDvCode();

        inviteCodeTv.setText(mDvCode);
        inviteTipsTv.setText(AppUtils.getFormattedString(R.string.mwt_invite_dv_come_met_txt, UserInfoSp.getInstance().getNickname()));
        invitedPersonNameTv.setText(inviteDvInfo.getName());
        invitedPersonInfoTv.setText(inviteDvInfo.getRemark());
        invitedPersonLabelTv.setText(ChoiceGoodFieldEvent.getAllGoodFieldText(inviteDvInfo.getField()));
        inviteDvUserImageView.loadImage(inviteDvInfo.getAvatarUrl(), R.drawable.default_user_all_bg, R.drawable.default_user_all_bg, 0.0f);
        userNameTv.setText(inviteDvInfo.getName());
    }

    private void setQrCodeBitmap(String url) {
        Resources resources = AppUtils.getResources();
        // The bitmap is square, with width and height both equal to this dimension converted to
        // whole pixels.
        int qrCodeSize = resources.getDimensionPixelSize(R.dimen.dm_63dp);
        Bitmap codeBitmap = QrCodeUtils.generateQrCode(url, qrCodeSize, qrCodeSize);
        qrCodeImageView.setImageBitmap(codeBitmap);
    }

    // 获取分享类型对应的分享内容
    private void getShareInfoEntity(int position) {
        // Without loaded data mShareInfoEntity is left unchanged, so before any successful load it
        // is still null and shareQuestionText reports a failure.
        if (mShareQuestionEntity == null) {
            return;
        }

        switch (position) {
            case 0: {
                mShareInfoEntity = mShareQuestionEntity.getWeChat();
                break;
            }
            case 1: {
                mShareInfoEntity = mShareQuestionEntity.getWeChatCircle();
                break;
            }
            case 2: {
                mShareInfoEntity = mShareQuestionEntity.getQq();
                break;
            }
            case 3: {
                mShareInfoEntity = mShareQuestionEntity.getqZone();
                break;
            }
            case 4: {
                mShareInfoEntity = mShareQuestionEntity.getWeiBo();
                break;
            }
            // Any position outside 0 to 4 selects the getMore entry.
            default: {
                mShareInfoEntity = mShareQuestionEntity.getMore();
                break;
            }
        }
    }

    private void onClickPosition(int position) {
        // Sets the platform first and then the entry for the same position, and only then shares,
        // since shareQuestionText reads both fields.
        mShareItem = mList.get(position);
        getShareInfoEntity(position);
        shareQuestionText();
    }

    private void shareQuestionText() {
        // Covers both an unloaded response and a platform whose entry the response left null.
        if (mShareInfoEntity == null) {
            ToastUtils.show("分享失败");
            return;
        }
        // The QR code is set to this platform's url before the layout is captured, so the card
        // carries the link for the chosen platform rather than the getMore one.
        setQrCodeBitmap(mShareInfoEntity.getUrl());
        Bitmap bitmap = ViewBitmapUtils.captureView(shareImageLayout);

        ShareHelper.shareBitmapToPlatformWithListener(mContext, mShareItem, mShareInfoEntity, bitmap, new ShareManager.ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.show("分享成功");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtils.show("分享已取消");

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.show(errorMsg);
            }
        });
    }
}
