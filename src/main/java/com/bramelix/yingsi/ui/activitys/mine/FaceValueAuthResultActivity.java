/*
 * Shows the result of a face value check: the matched star face with its name and comment, the
 * score, and the user's checked photo, and offers a next step. On creation it shows cached values
 * from FaceInfoSp and UserInfoSp. MinePresenter then loads share info and fresh face info, and
 * their callbacks fill the views and store the face data back. The low-score button leads to the
 * live body result, to a retry, or, once no more checks are allowed, to an invite or limit dialog.
 * The invite layout is captured as a bitmap for invite sharing, while the animated share button
 * builds a montage through MontageShareHelper.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareSelfInfoEntity;
import com.bramelix.yingsi.core.bo.invite.ShareInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDetectDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoVerifyDataEntity;
import com.bramelix.yingsi.core.bo.mine.MontageFaceNeedDataEntity;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.widget.AnimImageView;
import com.weitu666.weitu.R;

import unnamed.MinePresenter;
import unnamed.ConfirmCallback;
import unnamed.MontageShareHelper;
import unnamed.ConfirmDialog;
import unnamed.InviteShareHelper;
import unnamed.ShareFaceInfoView;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;
import unnamed.AppUtils;
import unnamed.ViewBitmapUtils;

public class FaceValueAuthResultActivity extends BaseLayoutActivity implements ShareFaceInfoView {

    @BindView(R.id.face_value_star_image_view)
    public CustomRoundedImageView faceValueStarImageView;
    @BindView(R.id.face_value_text_view)
    public TextView faceValueTextView;
    @BindView(R.id.face_value_view)
    public TextView faceValueView;
    @BindView(R.id.face_value_score_view)
    public TextView faceValueScoreView;
    @BindView(R.id.face_value_image_view)
    public CustomRoundedImageView faceValueImageView;
    @BindView(R.id.face_ico_sign_view)
    public ImageView faceIcoSignView;
    @BindView(R.id.face_value_result_score_low_btn)
    public TextView faceValueResultScoreLowBtn;

    @BindView(R.id.share_face_value_btn)
    public AnimImageView shareFaceValueBtn;

    // 分享布局
    @BindView(R.id.i_user_avatar_image_view)
    public CustomRoundedImageView iUserAvatarImageView;
    @BindView(R.id.invite_code_text_view)
    public TextView inviteCodeTextView;
    @BindView(R.id.i_user_name_view)
    public TextView iUserNameView;
    @BindView(R.id.share_invtie_layout)
    public RelativeLayout shareInvtieLayout;

    /**
     * Stays true until face info says otherwise, so a tap before loading finishes takes the retry
     * path whenever verifyIsUse is non-zero.
     */
    public boolean canAuth = true;

    public String detectImageUrl;
    public String verifyImageUrl;
    public String bizNo;
    /**
     * Zero until face info supplies verify data. Both navigateNext and the button text branch on
     * it: 0 leads to LiveBodyAuthResultActivity, any other value to the retry screen or a limit
     * dialog.
     */
    public int verifyIsUse;
    /**
     * Read from FaceInfoSp in onCreate; only confirming the first-done dialog stores false.
     */
    public boolean firstAuth = true;

    public InviteShareHelper shareHelper;
    public MinePresenter sharePresenter;
    public String faceHowImproveText;
    /**
     * Holds the last face info received; its flags and messages are also copied into the fields
     * below.
     */
    public FaceInfoDataEntity faceInfoData;

    public int cornerRadius;
    public String faceFirstMsg;
    public boolean canInviteFriends = false;
    public String faceOverMsg;
    public String faceRestMsg;

    public static void start(Context context) {
        Intent starter = new Intent(context, FaceValueAuthResultActivity.class);
        context.startActivity(starter);
    }

    // 是否执行分享行为
    public boolean pendingShare = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firstAuth = FaceInfoSp.getInstance().isFaceValueAuthFirst();
        faceHowImproveText = SystemConfigSp.getInstance().getFaceHowImproveText();

        // initShareViews creates sharePresenter, which loadShareData needs, so it has to run
        // before reloadData. updateScoreView then shows the cached score and name until fresh face
        // info arrives.
        initShareViews();
        reloadData();
        updateScoreView();

        if (firstAuth) {
            showFirstDoneDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the view attached in initShareViews.
        if (sharePresenter != null) {
            sharePresenter.detachView();
        }
    }

    @OnClick({R.id.incre_face_value_btn, R.id.face_value_result_score_low_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.incre_face_value_btn:
                showHowImproveDialog();
                break;
            case R.id.face_value_result_score_low_layout:
                navigateNext();
                break;
        }
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_face_value_auth_result_layout;
    }

    public final void loadShareData() {
        // One loading dialog covers both requests. showFaceInfo or showError closes it, and
        // showShareInfo closes it only when a share is pending.
        LoadingDialog.show(getActivity());
        sharePresenter.loadShareInfo();
        sharePresenter.loadFaceInfo();
    }

    public void reloadData() {
        loadShareData();
        updateUserInfo();
    }

    public void initShareViews() {
        shareHelper = new InviteShareHelper(this);

        cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_10);

        sharePresenter = new MinePresenter();
        sharePresenter.attachView(this);

        // The montage share starts when the button's click animation ends, not on the click
        // itself.
        shareFaceValueBtn.setOnClickAnimListener(new AnimImageView.OnClickAnimListener() {
            @Override
            public void onAnimEnd() {
                showMontageShare();
            }
        });
    }

    @Override
    public void showShareInfo(ShareSelfInfoEntity shareInfo) {
        // Nothing is stored or shown unless both the helper and the info are present.
        if (shareHelper == null || shareInfo == null) {
            return;
        }

        ShareInfoEntity more = shareInfo.getMore();
        // The invite code is set only when both nested levels exist; otherwise the blank text left
        // by updateUserInfo stays.
        if (more != null) {
            ShareInfoDataEntity data = more.getData();
            if (data != null) {
                String inviteCode = data.getInviteCode();
                inviteCodeTextView.setText(inviteCode);
            }
        }

        shareHelper.setShareInfo(shareInfo);

        // Finishes a share that was requested while info was loading. The invite layout is
        // captured after a 200 ms delay that follows the code text set above, and the flag is
        // cleared before sharing.
        if (pendingShare) {
            LoadingDialog.dismiss();
            AppUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ViewBitmapUtils.capture(shareInvtieLayout);
                    shareHelper.setBitmap(bitmap);
                    pendingShare = false;
                    shareHelper.share();
                }
            }, 200);
        }
    }

    @Override
    public void showError() {
        // Only the loading dialog closes; all fields keep their earlier values.
        LoadingDialog.dismiss();
    }

    @Override
    public void showFaceInfo(FaceInfoDataEntity faceInfoData) {
        LoadingDialog.dismiss();
        handleFaceInfo(faceInfoData);
    }

    /**
     * Example: with verifyIsUse 0, the live body result opens with verifyImageUrl and bizNo. With
     * a non-zero value and canAuth true, the retry screen opens with verifyImageUrl and
     * detectImageUrl. Both of these cases finish this screen.
     */
    public final void navigateNext() {
        if (verifyIsUse == 0) {
            LiveBodyAuthResultActivity.start(getActivity(), verifyImageUrl, bizNo);
        } else {
            if (!canAuth) {
                // When no checks are left, an invite or limit dialog is shown and the screen stays
                // open, because the return skips finish.
                if (canInviteFriends){
                    showInviteDialog();
                } else {
                    showOverMsgDialog();
                }
                return;
            }
            FaceValueAuthAgainActivity.start(getActivity(), verifyImageUrl, detectImageUrl);
        }

        finish();
    }

    public final void updateScoreView() {
        String score = FaceInfoSp.getInstance().getScoreText();
        // The stored score text is inserted into a formatted string; the face name is shown only
        // if a face was cached.
        faceValueScoreView.setText(AppUtils.getFormattedString(R.string.ys_face_auth_score_result_title_txt_1, score));

        FaceEntity face = UserInfoSp.getInstance().getUserFace();
        if (face != null) {
            faceValueView.setText(face.getName());
        }
    }

    public final void updateUserInfo() {
        iUserNameView.setText(UserInfoSp.getInstance().getNickname());
        iUserAvatarImageView.loadCircle(UserInfoSp.getInstance().getAvatar());
        // The invite code is blanked here until showShareInfo fills it.
        inviteCodeTextView.setText("");
    }

    // 第一次认证完成
    public final void showFirstDoneDialog() {
        // Only the confirm button stores false for the first-time flag, so a dialog that was
        // dismissed some other way comes back on a later visit.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), false);
        dialog.setMessage(R.string.ys_face_value_auth_first_done_content_txt);
        dialog.setConfirmText(R.string.ys_i_got_it_txt);
        dialog.setConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                FaceInfoSp.getInstance().setFaceValueAuthFirst(false);
                return false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void handleFaceInfo(FaceInfoDataEntity faceInfoData) {
        // A null result leaves every view and all stored data unchanged.
        if (faceInfoData == null) {
            return;
        }

        canInviteFriends = faceInfoData.isCanInviteFirends();

        faceOverMsg = faceInfoData.getFaceOverMsg();
        faceRestMsg = faceInfoData.getFaceRestMsg();
        faceFirstMsg = faceInfoData.getFaceFirstMsg();
        // When a rest message is present, it is shown as a toast on every load.
        if (!TextUtils.isEmpty(faceRestMsg)) {
            ToastUtils.show(faceRestMsg);
        }

        this.faceInfoData = faceInfoData;

        canAuth = this.faceInfoData.isCanAuth();

        // The data is stored through FaceInfoSp before the views are filled from it.
        FaceInfoSp.getInstance().saveFaceInfoData(faceInfoData);

        FaceEntity face = faceInfoData.getFace();
        if (face != null) {
            UserInfoSp.getInstance().setUserFace(face);
            String faceValueUrl = face.getImage();
            faceValueStarImageView.load(faceValueUrl, cornerRadius);

            String faceComment = face.getComment();
            faceValueTextView.setText("，" + faceComment);
        }

        if (face != null) {
            String faceValueTitle = face.getName();
            faceValueView.setText(faceValueTitle);
        }

        FaceInfoVerifyDataEntity verifyData = faceInfoData.getVerifyData();
        // Without verify data, the verify fields keep their earlier values, so verifyIsUse stays 0
        // on a first load.
        if (verifyData != null) {
            verifyImageUrl = verifyData.getVerifyImage();
            bizNo = verifyData.getBizNo();
            verifyIsUse = verifyData.getIsUse();
        }

        FaceInfoDetectDataEntity detectData = faceInfoData.getDetectData();
        if (detectData != null) {
            detectImageUrl = detectData.getImage();
            faceValueImageView.load(detectData.getImage());
        }

        faceValueImageView.setCornerRadius(cornerRadius);

        // A value of 0 shows the sign icon and the continue text, which matches navigateNext's
        // live-result branch. Any other value hides the icon and shows the low-score text.
        if (verifyIsUse == 0) {
            faceIcoSignView.setVisibility(View.VISIBLE);
            faceValueResultScoreLowBtn.setText(R.string.ys_face_value_again_goon_btn_txt);
        } else {
            faceIcoSignView.setVisibility(View.GONE);
            faceValueResultScoreLowBtn.setText(R.string.ys_face_value_result_score_low_btn_txt);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // A loading dialog still open when this screen comes back to the front is closed here.
        if(LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    // 颜值提升方法弹窗
    public final void showHowImproveDialog() {
        // The text is read from SystemConfigSp once in onCreate; when it is empty, the button does
        // nothing.
        if (TextUtils.isEmpty(faceHowImproveText)) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.ys_how_incre_face_value_auth_dialog_title_txt);
        dialog.setMessage(faceHowImproveText);
        dialog.setConfirmText(R.string.ys_i_got_it_txt);
        dialog.show();
    }

    public final void showOverMsgDialog() {
        // Nothing is shown when the limit message is empty, so the low-score tap then has no
        // visible effect.
        if (TextUtils.isEmpty(faceOverMsg)) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(faceOverMsg);
        dialog.setConfirmText(R.string.ys_i_got_it_txt);
        dialog.setCancelable(true);
        dialog.show();
    }

    public final void showMontageShare() {
        // Built from the cached user face, the checked photo URL, the nickname and the stored
        // score text. detectImageUrl stays null until face info has loaded.
        MontageShareHelper helper = new MontageShareHelper(this);

        MontageFaceNeedDataEntity data = new MontageFaceNeedDataEntity();

        FaceEntity face = UserInfoSp.getInstance().getUserFace();
        if (face != null) {
            data.setFaceValueTitle(face.getName());
            data.setStarFaceValueUrl(face.getImage());
        }
        data.setFaceValueUrl(detectImageUrl);

        String nickname = UserInfoSp.getInstance().getNickname();
        data.setNickName(nickname);

        data.setFaceScore(FaceInfoSp.getInstance().getScoreTextStr());
        data.setQrMessage("扫描二维码即可进行颜值认证");

        helper.setMontageData(data);
        helper.start();
    }

    public final void showInviteDialog() {
        // Skipped when the invite message is empty, which also leaves the low-score tap without
        // effect.
        if (TextUtils.isEmpty(faceFirstMsg)) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), false);
        dialog.setMessage(faceFirstMsg);
        dialog.setCancelText(R.string.ys_i_got_it_txt);
        dialog.setCancelListener(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                // Declining the invite closes this screen.
                finish();
                return false;
            }
        });
        dialog.setConfirmText(R.string.ys_invite_friends_ok_btn);
        dialog.setConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                shareInviteImage();
                return false;
            }
        });
        dialog.show();
    }

    public final void shareInviteImage() {
        if (shareHelper == null) {
            return;
        }

        // If the helper already holds a bitmap, the layout is captured again and shared at once.
        // Otherwise the share waits for reloaded share info, and showShareInfo completes it
        // through pendingShare.
        if (shareHelper.getBitmap() != null) {
            Bitmap bitmap = ViewBitmapUtils.capture(shareInvtieLayout);
            shareHelper.setBitmap(bitmap);
            shareHelper.share();
        } else {
            pendingShare = true;
            LoadingDialog.show(this);
            sharePresenter.loadShareInfo();
        }
    }

}
