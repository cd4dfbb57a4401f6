/*
 * Shows the details of one invited user passed in the intent and lets the current user share an
 * invite card for them. onCreate reads the entity, caches its code and avatar URL, fills the card
 * text, builds the platform list and field labels, then fills the header and fetches share content
 * by code. The fetched entity supplies the QR code URL and, per platform, the content a share
 * button sends. A share tap runs shareTo, which sets shareType and shareInfo before
 * shareToPlatform reads them.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;
import com.bramelix.yingsi.core.bo.mine.GoodFieldBo;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.InviteDvInfoEntity;
import com.bramelix.yingsi.core.events.mine.ChoiceGoodFieldEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CollectionUtils;
import unnamed.QrCodeUtils;
import unnamed.QuestionApi;
import unnamed.ResultCallback2;
import unnamed.ShareHelper;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.ToastUtils;

public class InviteUserDvDetailsActivity extends BaseLayoutActivity {

    @BindView(R.id.userDvNickNameTv)
    public TextView userDvNickNameTv;

    @BindView(R.id.inviteStateTv)
    public TextView inviteStateTv;

    @BindView(R.id.userDvTextTv)
    public TextView userDvTextTv;

    @BindView(R.id.flowLayout)
    public FlowLayout flowLayout;

    @BindView(R.id.inviteCodeTv)
    public TextView inviteCodeTv;

    @BindView(R.id.inviteDvUserImageView)
    public CustomImageView inviteDvUserImageView;

    @BindView(R.id.userNameTv)
    public TextView userNameTv;

    @BindView(R.id.inviteTipsTv)
    public TextView inviteTipsTv;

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

    @BindView(R.id.userImageView)
    public CustomRoundedImageView userImageView;

    @BindView(R.id.share_title_type_layout)
    public LinearLayout shareTitleTypeLayout;

    @BindView(R.id.share_type_layout)
    public LinearLayout shareTypeLayout;

    /**
     * Set once in onCreate from the b_key_data extra; the screen finishes when it is missing, so
     * later methods assume it is non-null.
     */
    public InviteDvInfoEntity inviteInfo;
    public String dvCode;
    public String avatarUrl;

    // 分享相关的状态
    public List<SharePlatform> shareTypes;
    /**
     * Set by shareTo just before shareToPlatform reads it.
     */
    public SharePlatform shareType;
    /**
     * Chosen by selectShareInfo from shareQuestion; stays null until a share tap finds loaded
     * content, and shareToPlatform refuses to share while it is null.
     */
    public ShareInfoEntity shareInfo;
    /**
     * Result of the last successful fetch, possibly null; both the QR code and the per-platform
     * share content come from it.
     */
    public ShareQuestionEntity shareQuestion;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_invite_user_dv_details_layout;
    }

    /**
     * Does nothing when the data or its nested invite info is null; only the nested entity
     * travels, as a Serializable extra.
     */
    public static void start(Context context, InviteDvInfoDataEntity inviteInfo) {
        if (inviteInfo == null || inviteInfo.getInviteDvInfo() == null) return;
        Intent intent = new Intent(context, InviteUserDvDetailsActivity.class);
        intent.putExtra("b_key_data", inviteInfo.getInviteDvInfo());
        context.startActivity(intent);
    }

    public void bindData() {
        inviteDvUserImageView.loadImage(inviteInfo.getAvatarUrl(), R.drawable.default_user_all_bg, R.drawable.default_user_all_bg, 0f);
        userImageView.loadCircle(inviteInfo.getAvatarUrl());

        userDvNickNameTv.setText(inviteInfo.getName());
        userDvTextTv.setText(inviteInfo.getRemark());

        // Settled and unsettled invites get different text and colour; onCreate also shows the
        // share sections only for the unsettled case.
        if (inviteInfo.isSettled()) {
            inviteStateTv.setText(R.string.mwt_invite_state_1);
            inviteStateTv.setTextColor(AppUtils.getColor(R.color.color9F7CF6));
        } else {
            inviteStateTv.setText(R.string.mwt_invite_state_2);
            inviteStateTv.setTextColor(AppUtils.getColor(R.color.colorA6A8BB));
        }

        // The fetch starts after the header is filled, so the QR code appears later, once the
        // request succeeds.
        loadShareQuestion();
    }

    public void initData() {
        // Order matches the share indexes used by selectShareInfo
        shareTypes = new ArrayList<>();
        shareTypes.add(SharePlatform.WECHAT);
        shareTypes.add(SharePlatform.WECHAT_CIRCLE);
        shareTypes.add(SharePlatform.QQ);
        shareTypes.add(SharePlatform.QZONE);
        shareTypes.add(SharePlatform.WEIBO);

        addFieldLabels(inviteInfo.getField(), flowLayout);

        // Empty and error views both retry the same fetch, and each retry goes back to the loading
        // state.
        setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareQuestion();
            }
        });

        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareQuestion();
            }
        });
    }

    public final void loadShareQuestion() {
        showLoadingState();
        QuestionApi.fetchShareByDvCode(dvCode, new ResultCallback2<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String tip, ShareQuestionEntity sharedQuestion) {
                // Content is shown on any success, even when the entity or its More entry is null;
                // then no QR code is drawn, and a null shareQuestion leaves shareInfo unchanged on
                // later taps.
                showContent();
                InviteUserDvDetailsActivity.this.shareQuestion = sharedQuestion;
                if (sharedQuestion == null || sharedQuestion.getMore() == null) return;
                ShareInfoEntity more = sharedQuestion.getMore();
                displayQrCode(more.getUrl());
            }

            @Override
            public void onError(Throwable e) {
                showErrorState();
            }
        });
    }

    public final void bindInviteInfo() {
        inviteCodeTv.setText(dvCode);
        inviteTipsTv.setText(AppUtils.getFormattedString(R.string.mwt_invite_dv_come_met_txt, UserInfoSp.getInstance().getNickname()));
        invitedPersonNameTv.setText(inviteInfo.getName());
        invitedPersonInfoTv.setText(inviteInfo.getRemark());
        // The label line joins all fields into one text, while the flow layout gets one view per
        // field.
        invitedPersonLabelTv.setText(ChoiceGoodFieldEvent.getAllGoodFieldText(inviteInfo.getField()));
        userNameTv.setText(inviteInfo.getName());
    }

    public final void shareToPlatform() {
        // Reached when content has not loaded or the chosen platform has no entry.
        if (shareInfo == null) {
            ToastUtils.show("分享失败");
            return;
        }

        // The avatar URL is the image passed to the share; each outcome calls super first and then
        // shows a toast.
        ShareHelper.shareImageUrl(this, shareType, shareInfo, avatarUrl, new ShareManager.ShareListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtils.show("分享已取消");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.show("分享成功");
            }
        });
    }

    public final void addFieldLabels(final List<GoodFieldBo> labels, final FlowLayout flowContainer) {
        // Returns early when CollectionUtils reports the list empty, leaving the flow layout
        // unchanged.
        if (CollectionUtils.isEmpty(labels)) return;

        for (GoodFieldBo goodField : labels) {
            View v = createFieldLabelView(goodField);
            flowContainer.addView(v);
        }
    }

    public final View createFieldLabelView(GoodFieldBo goodField) {
        // Inflated without a parent, so the flow layout supplies the layout params when the view
        // is added.
        final View labelItemView = LayoutInflater.from(getContext()).inflate(R.layout.mwt_view_circle_label_item_layout, null);
        final TextView labelTextView = labelItemView.findViewById(R.id.label_text_view);
        final ImageView deleteLabelBtn = labelItemView.findViewById(R.id.delete_btn);

        // The label layout has a delete button; it is hidden because the labels here are read
        // only.
        deleteLabelBtn.setVisibility(View.GONE);
        labelTextView.setText(goodField.getFdnName());

        return labelItemView;
    }

    public final void displayQrCode(final String qrCodeUrl) {
        // getDimensionPixelSize turns the dimension into whole pixels for the screen density, and
        // the same value is used for width and height, giving a square code.
        int dm63dp = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_63dp);
        Bitmap qrCodeBitmap = QrCodeUtils.generate(qrCodeUrl, dm63dp, dm63dp);
        qrCodeImageView.setImageBitmap(qrCodeBitmap);
    }

    public final void selectShareInfo(int index) {
        // With no content loaded, shareInfo keeps its previous value.
        if (shareQuestion == null) return;
        // Index follows shareTypes: 0 WECHAT, 1 WECHAT_CIRCLE, 2 QQ, 3 QZONE, 4 WEIBO; any other
        // index picks the More entry, the same one that supplies the QR code URL.
        switch (index) {
            case 0:
                shareInfo = shareQuestion.getWeChat();
                break;
            case 1:
                shareInfo = shareQuestion.getWeChatCircle();
                break;
            case 2:
                shareInfo = shareQuestion.getQq();
                break;
            case 3:
                shareInfo = shareQuestion.getqZone();
                break;
            case 4:
                shareInfo = shareQuestion.getWeiBo();
                break;
            default:
                shareInfo = shareQuestion.getMore();
                break;
        }
    }

    /**
     * Order matters: shareType and shareInfo are fields that shareToPlatform reads, so both are
     * set first.
     */
    public final void shareTo(int index) {
        shareType = shareTypes.get(index);
        selectShareInfo(index);
        shareToPlatform();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        inviteInfo = (InviteDvInfoEntity) intent.getSerializableExtra("b_key_data");

        if (inviteInfo == null) {
            finish();
            return;
        }

        // The share title and buttons are shown only for an unsettled invite; otherwise they keep
        // the layout's visibility.
        if (!inviteInfo.isSettled()) {
            shareTitleTypeLayout.setVisibility(View.VISIBLE);
            shareTypeLayout.setVisibility(View.VISIBLE);
        }

        // dvCode and avatarUrl are cached before bindInviteInfo and the fetch, which both read
        // dvCode.
        dvCode = inviteInfo.getDvCode();
        avatarUrl = inviteInfo.getAvatarUrl();
        bindInviteInfo();
        initData();
        bindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps each button to its position in shareTypes; for example the QQ view calls shareTo(2),
     * giving shareType QQ and shareInfo from getQq().
     */
    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wechat_view:
                shareTo(0);
                break;
            case R.id.share_wechat_timeline_view:
                shareTo(1);
                break;
            case R.id.share_qq_view:
                shareTo(2);
                break;
            case R.id.share_qzone_view:
                shareTo(3);
                break;
            case R.id.share_weibo_view:
                shareTo(4);
                break;
            default:
                break;
        }
    }
}
