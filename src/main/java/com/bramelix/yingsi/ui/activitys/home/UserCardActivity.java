/*
 * Shows a user's card with a QR code built from the card URL, fetched by id number, and uses the
 * signed-in user's id when the launch intent carries none. onCreate hides the card and picks the
 * self or other layout. It then starts two requests: loadUserCard, whose reply fills the nickname,
 * avatar and QR code and reveals the card, and loadShareUser, which caches share data for QZone.
 * expandShareMenu and collapseShareMenu toggle the share panel, and shareMenuOpen steers card taps
 * and back presses. Saving and sharing both capture the card view as a bitmap, and a scanned QR
 * code opens that user's card in a dialog.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.ShareUserEntity;
import com.bramelix.yingsi.core.bo.mine.UserCardDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserCardEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.weitu666.weitu.R;

import unnamed.AppUtils;
import unnamed.DensityUtils;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.MediaSaver;
import unnamed.QrCodeUtils;
import unnamed.ResponseCallback;
import unnamed.QrCodeParser;
import unnamed.ShareHelper;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.VisitingCardDialog;
import unnamed.ViewBitmapUtils;
import unnamed.WeiTuApi;

public class UserCardActivity extends BaseLayoutActivity {

    /**
     * Set only by showQrCode, so saving is ignored until the QR code has been drawn into the card.
     */
    public boolean qrcodeReady = false;
    /**
     * True from expandShareMenu until collapseShareMenu; onItemClick and onBackPressed read it to
     * decide whether to collapse.
     */
    public boolean shareMenuOpen = false;
    /**
     * Id of the card owner; comparing it with the stored id decides whether this is the user's own
     * card.
     */
    public String idNum;
    /**
     * Captured on the first share click and reused by every later share, including the QZone path;
     * saving to the album takes its own capture.
     */
    public Bitmap cardBitmap;
    /**
     * Null until loadShareUser or shareCard receives a reply; shareCard reuses it to skip a second
     * request.
     */
    public ShareUserEntity shareUser;

    @BindView(R.id.qrcode_image) public ImageView mQrcodeImage;
    @BindView(R.id.nickname) public TextView mNicknameView;
    @BindView(R.id.user_card_layout) public View mUserCardLayout;
    @BindView(R.id.menu_right) public View mMenuRight;
    @BindView(R.id.btn_scan) public View mBtnScan;
    @BindView(R.id.user_card_scan_tip) public TextView mCardScanTip;
    @BindView(R.id.head_image_view) public CustomImageView headImageView;
    @BindView(R.id.menu_action_layout) public View menuActionLayout;
    @BindView(R.id.share_action_layout) public View shareActionLayout;
    @BindView(R.id.user_card_logo) public View userCardLogo;
    @BindView(R.id.invite_code_layout) public View inviteCodeLayout;
    @BindView(R.id.invite_code) public TextView inviteCode;

    /**
     * Passes no id, so onCreate falls back to the stored id and shows the user's own card.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserCardActivity.class));
    }

    /**
     * The "idnum" key must match the one onCreate reads.
     */
    public static void launchWithIdNum(Context context, String idNum) {
        Intent intent = new Intent(context, UserCardActivity.class);
        intent.putExtra("idnum", idNum);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_user_card;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idNum = getIntent().getStringExtra("idnum");
        // A missing or empty extra falls back to the stored id, which makes isSelfCardView true.
        if (TextUtils.isEmpty(idNum)) {
            idNum = UserInfoSp.getInstance().getIdnum();
        }

        // The card stays invisible until showQrCode reveals it after the card request replies.
        mUserCardLayout.setVisibility(View.INVISIBLE);
        inviteCodeLayout.setVisibility(View.GONE);
        // Own card shows the scan button and the stored avatar at once, and keeps the logo hidden
        // except while sharing or capturing for a save; another user's card has no scan button and
        // always shows the logo.
        if (isSelfCardView()) {
            mBtnScan.setVisibility(View.VISIBLE);
            headImageView.loadCircleAvatar(UserInfoSp.getInstance().getAvatar());
            userCardLogo.setVisibility(View.INVISIBLE);
        } else {
            mBtnScan.setVisibility(View.GONE);
            userCardLogo.setVisibility(View.VISIBLE);
        }

        // Both requests run independently, and neither reply depends on the other.
        loadUserCard(idNum);
        loadShareUser();
    }

    @OnClick({R.id.btn_close, R.id.btn_share, R.id.btn_save, R.id.btn_cancel, R.id.user_card_layout, R.id.btn_scan})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_share:
                expandShareMenu();
                break;
            case R.id.btn_save:
                // Saving is ignored until qrcodeReady is set, so no half-drawn card is captured.
                if (qrcodeReady) {
                    saveCardToAlbum();
                }
                break;
            // Tapping the card only closes an open share menu and otherwise does nothing.
            case R.id.user_card_layout: {
                if (shareMenuOpen) {
                    collapseShareMenu();
                }
            }
            break;
            case R.id.btn_cancel: {
                collapseShareMenu();
            }
            break;
            case R.id.btn_scan:
                openScanner();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open share menu, and a second one leaves the screen.
        if (shareMenuOpen) {
            collapseShareMenu();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view})
    public void onClickShareItem(View view) {
        // Maps the clicked view to a platform; a view without a matching case keeps NONE.
        int id = view.getId();
        SharePlatform platform = SharePlatform.NONE;
        switch (id) {
            case R.id.share_wechat_view:
                platform = SharePlatform.WECHAT;
                break;
            case R.id.share_qzone_view:
                platform = SharePlatform.QZONE;
                break;
            case R.id.share_weibo_view:
                platform = SharePlatform.WEIBO;
                break;
            case R.id.share_qq_view:
                platform = SharePlatform.QQ;
                break;
            default:
                break;
        }

        // The capture is done once and cached in cardBitmap; if it returns null, a failure toast
        // is shown and nothing is shared.
        if (cardBitmap == null) {
            cardBitmap = ViewBitmapUtils.captureView(mUserCardLayout);
        }
        if (cardBitmap == null) {
            ToastUtils.showToast("分享失败");
            return;
        }
        // QZone goes through shareCard because it needs the qZone data from shareUser; the other
        // platforms pass null for that argument.
        if (platform == SharePlatform.QZONE) {
            shareCard();
        } else {
            ShareHelper.shareBitmapToPlatform(UserCardActivity.this, platform, null, cardBitmap, new ShareManager.ShareListener() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    ToastUtils.showToast("分享成功");
                }
            });
        }
    }

    /**
     * Relies on cardBitmap already being set by onClickShareItem. With shareUser cached it shares
     * at once; otherwise it shows loading, fetches, caches the reply and then shares. A null reply
     * or an error only dismisses the loading view.
     */
    public final void shareCard() {
        if (shareUser != null) {
            ShareHelper.shareBitmapToPlatform(UserCardActivity.this, SharePlatform.QZONE, shareUser.getqZone(), cardBitmap, new ShareManager.ShareListener() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    ToastUtils.showToast("分享成功");
                }
            });
            return;
        }
        showLoading();
        WeiTuApi.getShareUserByIdNum(idNum, new ResponseCallback<ShareUserEntity>() {
            @Override
            public void onResponse(int code, String msg, ShareUserEntity shareUserEntity) {
                dismissProgress();
                if (shareUserEntity == null) {
                    return;
                }
                shareUser = shareUserEntity;
                ShareHelper.shareBitmapToPlatform(UserCardActivity.this, SharePlatform.QZONE, shareUser.getqZone(), cardBitmap, new ShareManager.ShareListener() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        ToastUtils.showToast("分享成功");
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgress();
            }
        });
    }

    /**
     * Stores whatever the reply carries, null included; an error leaves shareUser unchanged.
     */
    public final void loadShareUser() {
        WeiTuApi.getShareUserByIdNum(idNum, new ResponseCallback<ShareUserEntity>() {
            @Override
            public void onResponse(int code, String msg, ShareUserEntity shareUserEntity) {
                shareUser = shareUserEntity;
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null idNum with no stored id counts as the
     * user's own card.
     */
    public final boolean isSelfCardView() {
        return TextUtils.equals(idNum, UserInfoSp.getInstance().getIdnum());
    }

    /**
     * 保存名片到相册
     */
    public final void saveCardToAlbum() {
        // The logo is shown before capture so the saved image includes it. The capture runs in a
        // posted runnable, after this click handler returns, so the visibility change can apply
        // first.
        userCardLogo.setVisibility(View.VISIBLE);
        // 使用异步拿到View截图的Bitmap
        mUserCardLayout.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ViewBitmapUtils.captureView(mUserCardLayout);
                // Only the own card hides the logo again, matching the state set in onCreate.
                if (isSelfCardView()) {
                    userCardLogo.setVisibility(View.INVISIBLE);
                }

                // 保存截图Bitmap到相册
                String fileName = MediaSaver.getSaveDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                // The file is named by the current millisecond timestamp, so separate saves get
                // distinct names; the quality is 100.
                FileUtils.saveBitmap(bitmap, fileName, 100);
                // 通知系统图库扫描文件更新相册
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
                ToastUtils.showToast(getString(R.string.ys_save_media_successed_toast_txt));
            }
        });
    }

    /**
     * 打开二维码扫描
     */
    public final void openScanner() {
        // The scan result comes back through onActivityResult under REQUEST_CODE, where
        // parseActivityResult matches it.
        IntentIntegrator scanHelper = new IntentIntegrator(UserCardActivity.this);
        scanHelper.setCaptureActivity(QRCodeScanActivity.class);
        scanHelper.setRequestCode(IntentIntegrator.REQUEST_CODE);
        scanHelper.initiateScan();
    }

    /**
     * 隐藏分享view
     */
    public void collapseShareMenu() {
        this.shareMenuOpen = false;
        // Restores the card's scale and position, the menu and the scan button over 300 ms. The
        // share panel slides down by its own height in 100 ms but is not set GONE.
        mUserCardLayout.animate().scaleX(1f).scaleY(1f).translationY(0).setDuration(300).start();
        menuActionLayout.animate().translationY(0).setDuration(300).start();
        mBtnScan.animate().translationY(0).setDuration(300).start();
        shareActionLayout.animate().translationY(shareActionLayout.getHeight()).setDuration(100).start();

        // The logo hides again only for the own card, because another user's card always shows it.
        if (isSelfCardView()) {
            userCardLogo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示分享view
     */
    public void expandShareMenu() {
        shareMenuOpen = true;
        // Scaling to 0.7 about the view's centre pulls the top edge down by 0.15 of the height,
        // and this offset lifts it back, less 10dp. For example, a 1000px card at density 3 gives
        // 150 - 30 = 120px upward.
        float translateY = mUserCardLayout.getHeight() * 0.15f - DensityUtils.dipToPx(this, 10.0f);
        mUserCardLayout.animate().scaleX(0.7f).scaleY(0.7f).translationY(-translateY).setDuration(300).start();
        menuActionLayout.animate().translationY(-menuActionLayout.getHeight()).setDuration(100).start();
        mBtnScan.animate().translationY(mBtnScan.getHeight()).setDuration(100).start();
        shareActionLayout.setVisibility(View.VISIBLE);
        // The panel is first placed one height below its resting spot so that the animation to 0
        // slides it up into view.
        shareActionLayout.setTranslationY(shareActionLayout.getHeight());
        shareActionLayout.animate().translationY(0).setDuration(100).start();
        // The logo is shown while sharing so that a capture taken now includes it.
        userCardLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for a null card; otherwise opens the card in a dialog that may link to the
     * user's homepage.
     */
    public final void showUserCard(UserCardEntity cardEntity) {
        if (cardEntity == null) {
            return;
        }
        VisitingCardDialog cardDialog = new VisitingCardDialog(getActivity());
        cardDialog.setCardInfo(cardEntity);
        cardDialog.setAllowOpenHomepage(true);
        cardDialog.show();
    }

    public final void showUserCardWithInviteCode(final UserCardEntity cardEntity, String codeText) {
        if (isSelfCardView()) {
            // Only the own card gets the invite code text, and the layout stays GONE here as well.
            inviteCodeLayout.setVisibility(View.GONE);
            inviteCode.setText(codeText);
        }

        mNicknameView.setText(cardEntity.getNickName());
        // The delay of 0 defers the work to a later pass of the main loop. The isFinishing check
        // skips it if the screen is already closing.
        mQrcodeImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 页面销毁时先不要执行
                if (isFinishing()) {
                    return;
                }

                CustomImageView avatarImageView = headImageView;
                String avatar = cardEntity.getAvatar();
                avatarImageView.loadCircleAvatar(avatar);

                // A null logo gives a plain QR code.
                showQrCode(cardEntity.getUrl(), null);
            }
        }, 0);
    }

    public final void showQrCode(String content, Bitmap logo) {
        // The QR code is square, sized from the image view's current width.
        int qrcodeWidth = mQrcodeImage.getWidth();
        Logger.debug("width: " + qrcodeWidth + " -- qrcodeWidth: " + qrcodeWidth);
        Bitmap qrcode = QrCodeUtils.createQrCode(content, qrcodeWidth, qrcodeWidth, logo);
        mQrcodeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mQrcodeImage.setImageBitmap(qrcode);

        // Revealing the card and the right menu here means they appear only once the card data and
        // QR code are in place.
        qrcodeReady = true;
        mUserCardLayout.setVisibility(View.VISIBLE);
        mMenuRight.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores a null reply, or a reply that arrives after the screen began finishing. No onError
     * override is given, so failures take the ResponseCallback default.
     */
    public final void loadUserCard(final String idNum) {
        UserApi.verifyIdCard(idNum, new ResponseCallback<UserCardDataEntity>() {
            @Override
            public void onResponse(int errorCode, String msg, @Nullable UserCardDataEntity entity) {
                if (entity == null || isFinishing())
                    return;
                showUserCardWithInviteCode(entity.userCard, entity.inviteCode);
            }
        });
    }

    /**
     * Used for scanned ids. It shows the result in a dialog and leaves the on-screen card and
     * idNum untouched, and loading is dismissed on both reply and error.
     */
    public final void loadAndShowUserCard(String idNum) {
        showLoading();
        UserApi.verifyIdCard(idNum, new ResponseCallback<UserCardDataEntity>() {
            @Override
            public void onResponse(int errorCode, String msg, UserCardDataEntity cardEntity) {
                dismissProgress();
                if (cardEntity == null)
                    return;
                showUserCard(cardEntity.userCard);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dismissProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not this scan request, and those
        // are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult == null)
            return;
        String text = scanResult.getContents();
        // Empty contents, such as a cancelled scan, do nothing.
        if (!TextUtils.isEmpty(text)) {
            String idNum = QrCodeParser.parseIdNum(text);
            // Scanned text that yields no id number gives an error toast instead of a request.
            if (TextUtils.isEmpty(idNum)) {
                String msg = AppUtils.getFormattedString(R.string.ys_user_load_user_info_fail_toast_txt);
                ToastUtils.showErrorToast(msg);
                return;
            }
            loadAndShowUserCard(idNum);
        }
    }

}
