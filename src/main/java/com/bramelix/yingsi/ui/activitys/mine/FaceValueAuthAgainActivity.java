/*
 * Lets the user run the face value check again, either as a live face scan or by picking a photo
 * from the album, with the face image passed in shown above the buttons. The start intent carries
 * a verify image URL and that face image URL, and flags stored in FaceInfoSp decide which of the
 * two retry paths respond to taps. The live path checks permissions, asks for confirmation, then
 * has FaceAuthPresenter fetch a biz token; onTokenLoaded passes its biz number on to
 * LiveBodyAuthResultActivity. The photo path opens the base class's album picker, and
 * onImageSelected2 sends the picked file on to FaceValueEvaluatingActivity. Both paths finish this
 * screen once the next one has been started.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.mine.FaceBizTokenDataEntity;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.List;

import unnamed.FaceAuthPresenter;
import unnamed.PermissionRequester;
import unnamed.FaceBizTokenView;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.AppUtils;

/**
 * 再来一次
 */
public class FaceValueAuthAgainActivity extends BaseImageSelectActivity implements FaceBizTokenView {

    @BindView(R.id.face_value_image_view)
    public CustomRoundedImageView faceValueImageView;

    @BindView(R.id.again_human_face_value_auth_btn)
    public TextView againHumanFaceValueAuthBtn;

    @BindView(R.id.again_photo_face_value_auth_btn)
    public TextView againPhotoFaceValueAuthBtn;

    /**
     * Attached in initPresenter and detached in onDestroy; its token results come back through
     * onTokenLoaded and onTokenFailed.
     */
    public FaceAuthPresenter faceAuthPresenter;

    /**
     * Never shown on this screen; it is only passed on to FaceValueEvaluatingActivity together
     * with the picked photo path.
     */
    public String verifyImageUrl;
    public String faceValueImageUrl;
    /**
     * Set only by onImageSelected2, after it has checked that the file exists.
     */
    public String selectedImagePath;
    /**
     * Copied from FaceInfoSp once in initViews; while false, onViewClicked ignores the matching
     * button.
     */
    public boolean canHumanAuth;
    public boolean canPhotoAuth;
    public int cornerRadius;

    /**
     * The extra keys must match the ones onCreate reads; a null URL arrives there as null.
     */
    public static void start(Context context, String verifyImage, String faceValueImage) {
        Intent starter = new Intent(context, FaceValueAuthAgainActivity.class);
        starter.putExtra("b_key_verify_image_url", verifyImage);
        starter.putExtra("b_key_face_value_image_url", faceValueImage);
        context.startActivity(starter);
    }

    @OnClick({R.id.again_human_face_value_auth_btn, R.id.again_photo_face_value_auth_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.again_human_face_value_auth_btn:
                // A button whose path is not allowed still receives clicks, and the flag turns
                // them into no-ops.
                if (canHumanAuth) {
                    checkPermissionsAndAuth();
                }
                break;
            case R.id.again_photo_face_value_auth_btn:
                if (canPhotoAuth) {
                    // The hint toast appears only when permissions are already held; the album
                    // picker is opened in either case.
                    if(PermissionHelper.hasPermissions(this)) {
                        ToastUtils.showLong(AppUtils.getFormattedString(R.string.ys_choce_your_photo_nice_toast_txt));
                    }
                    chooseAlbumWithoutCrop();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        verifyImageUrl = intent.getStringExtra("b_key_verify_image_url");
        faceValueImageUrl = intent.getStringExtra("b_key_face_value_image_url");

        // Read before initViews, which applies it to the image view.
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.dp_10);

        initPresenter();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the view attached in initPresenter.
        if (faceAuthPresenter != null) {
            faceAuthPresenter.detachView();
        }
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_face_value_auth_again_layout;
    }

    @Override
    public void onTokenLoaded(FaceBizTokenDataEntity bizTokenData) {
        LoadingDialog.dismiss();
        handleBizToken(bizTokenData);
    }

    @Override
    public void onTokenFailed() {
        // On failure only the loading dialog closes, and the user stays on this screen.
        LoadingDialog.dismiss();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void initViews() {
        faceValueImageView.load(faceValueImageUrl);
        faceValueImageView.setCornerRadius(cornerRadius);

        canHumanAuth = FaceInfoSp.getInstance().isCanHumanAuth();
        canPhotoAuth = FaceInfoSp.getInstance().isCanPhotoAuth();

        updateHumanAuthButton(canHumanAuth);
        updatePhotoAuthButton(canPhotoAuth);
    }

    /**
     * Tells onPermissionsGranted that a grant follows a request made by checkPermissionsAndAuth.
     * Both permission callbacks reset it to false, and neither of them checks the request code.
     */
    public boolean requestingPermission = false;

    public final void checkPermissionsAndAuth() {
        requestingPermission = true;
        if(PermissionHelper.hasPermissions(this)) {
            showStartAuthDialog();
        } else {
            // Asks for storage and camera access; the answer arrives in onPermissionsGranted or
            // onPermissionsDenied.
            PermissionRequester.request(this,
                    AppUtils.getFormattedString(R.string.ys_permissions_title_1),
                    1001, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
        }
    }

    public void initPresenter() {
        faceAuthPresenter = new FaceAuthPresenter();
        faceAuthPresenter.attachView(this);
    }

    public final void goToEvaluating() {
        FaceValueEvaluatingActivity.start(getActivity(), verifyImageUrl, selectedImagePath);
        finish();
    }

    public final void showStartAuthDialog() {
        ConfirmDialog builder = new ConfirmDialog(getActivity());
        builder.setMessage(R.string.ys_start_face_value_auth_dialog_title_txt);
        builder.setCancelText(R.string.ys_start_face_value_auth_wait_btn_txt);
        builder.setCancelListener(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                // Choosing to wait closes this whole screen, not just the dialog.
                finish();
                return false;
            }
        });
        builder.setConfirmText(R.string.ys_start_face_value_auth_ok_btn_txt);
        builder.setConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                startFaceAuth();
                return false;
            }
        });
        builder.show();
    }

    public final void startFaceAuth() {
        // The loading dialog stays up until onTokenLoaded or onTokenFailed dismisses it.
        LoadingDialog.show(getActivity(), R.string.ys_init_face_auth_ing_title_txt);
        faceAuthPresenter.startAuth();
    }

    public final void handleBizToken(FaceBizTokenDataEntity bizTokenData) {
        // A null token is dropped quietly, because onTokenLoaded has already closed the loading
        // dialog.
        if (bizTokenData == null) {
            return;
        }
        String token = bizTokenData.getBizToken();
        String url = bizTokenData.getSdkTokenUrl();
        // The token's liveness check is done; its result screen shows the face it saw (read from
        // the face info, as no URL is given) and goes on to the scoring.
        LiveBodyAuthResultActivity.start(getActivity(), null, bizTokenData.getBizNo());
        // Finishing here keeps this retry screen out of the back stack.
        finish();
    }

    public final void updateHumanAuthButton(boolean canHumanAuth) {
        if (canHumanAuth) {
            againHumanFaceValueAuthBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            againHumanFaceValueAuthBtn.setVisibility(View.GONE);
        }
    }

    /**
     * When photo checks are allowed, the button keeps its layout styling. Otherwise it stays
     * visible but is restyled gray with other text, and onViewClicked ignores taps on it.
     */
    public final void updatePhotoAuthButton(boolean canPhotoAuth) {
        if (canPhotoAuth) {
            return;
        }
        againPhotoFaceValueAuthBtn.setText(R.string.ys_face_value_auth_photo_btn_txt);
        againPhotoFaceValueAuthBtn.setTextColor(AppUtils.getColor2(R.color.color999999));
        againPhotoFaceValueAuthBtn.setBackgroundResource(R.drawable.btn_normal_gray);
    }

    @Override
    public void onImageSelected2(String path) {
        Logger.debug("onImageSelected() - path = " + path);
        // An empty path, or a file that no longer exists, is ignored and leaves the user on this
        // screen.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        selectedImagePath = path;

        goToEvaluating();
    }



    private void showPermissionDeniedToast() {
        PermissionHelper.showToast(this, AppUtils.getFormattedString(R.string.ys_permissions_title_2));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The start dialog opens only if every needed permission is now held and the request came
        // from this screen.
        if(PermissionHelper.hasPermissions(this) && requestingPermission) {
            showStartAuthDialog();
        }
        requestingPermission = false;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The toast appears only when the required permissions can no longer be requested; an
        // ordinary denial stays silent.
        if (PermissionRequester.isPermanentlyDenied(this, PermissionHelper.getRequiredPermissions())) {
            showPermissionDeniedToast();
        }
        requestingPermission = false;
    }

}
