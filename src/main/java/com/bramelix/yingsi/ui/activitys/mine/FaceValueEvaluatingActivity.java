/*
 * Runs a face-value evaluation as a chain of requests while a scan line sweeps over the photo. The
 * photo at imagePath is uploaded, and the returned key is sent for face detection. The detection's
 * score and count values are saved to FaceInfoSp; then the face info is fetched and saved, and the
 * result screen opens before this one finishes. Any failure stops the scan and shows a dialog. In
 * the retry dialogs, confirm reopens the album without cropping, and a chosen image re-enters the
 * chain through onImageSelected2. isScanning blocks the back button while the scan runs, and
 * onDestroy cancels any pending step through the three subscriptions.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDetectDataEntity;
import com.bramelix.yingsi.core.bo.mine.FacePlusDetectDataEntity;
import com.bramelix.yingsi.core.exceptions.HttpCommonException;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.io.File;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.CosUploader;
import unnamed.FaceApi2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.ResponseCallback;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.ToastUtils;
import unnamed.AppUtils;
import rx.Subscriber;
import rx.Subscription;

public class FaceValueEvaluatingActivity extends BaseImageSelectActivity {

    @BindView(R.id.upload_image_view)
    public CustomRoundedImageView uploadImageView;
    @BindView(R.id.scan_line_view)
    public ImageView scanLineView;
    @BindView(R.id.live_body_image_view)
    public CustomRoundedImageView liveBodyImageView;
    @BindView(R.id.tips_text_view)
    public TextView tipsTextView;

    /**
     * Remote image from the launching intent; it is always shown in the live-body view, and in the
     * upload view only when no local path was passed.
     */
    public String verifyImageUrl;
    /**
     * Local file that gets uploaded; on retry it is replaced by the path chosen in the album.
     */
    public String imagePath;

    /**
     * Storage key returned by the upload and sent for detection; it is set only in the upload's
     * onNext.
     */
    public String facePhotoKey;

    public TranslateAnimation scanAnimation;

    public int cornerRadius;
    /**
     * Holds only dialogs built by showAlertDialog, so onImageSelected2 can close an open retry
     * dialog; the auth-fail dialog is not kept here.
     */
    public ConfirmDialog alertDialog;

    /**
     * Starts as true, so back is blocked from launch even before startScanAnimation runs; only
     * stopScanAnimation clears it.
     */
    public boolean isScanning = true;

    /**
     * Kept so onDestroy can unsubscribe the upload, detect and face-info requests.
     */
    public Subscription detectSubscription, faceInfoSubscription, uploadSubscription;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_face_value_evaluating_layout;
    }

    public final void stopScanAnimation() {
        // With no animation present, this only clears the flag, so calling it from several error
        // paths and again in onDestroy does nothing more.
        if (scanAnimation != null) {
            scanAnimation.setAnimationListener(null);
            scanAnimation.cancel();
            scanAnimation = null;
            scanLineView.clearAnimation();
            scanLineView.setVisibility(View.GONE);
        }
        isScanning = false;
    }

    public final void detectFace() {
        // Runs only after the upload has produced facePhotoKey; success hands off to
        // fetchFaceInfo, and failure goes to handleRequestError.
        detectSubscription = FaceApi2.facePlusDetect(1, null, facePhotoKey)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new Subscriber<FacePlusDetectDataEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("desiredLivePicture () - e = " + e);
                        handleRequestError(e);
                    }

                    @Override
                    public void onNext(FacePlusDetectDataEntity data) {
                        Logger.debug("desiredLivePicture() - data = " + data);
                        // Detection values are stored before the next request starts; on failure,
                        // handleRequestError stores them from the error payload instead.
                        saveDetectData(data);
                        fetchFaceInfo();
                    }
                });
    }

    public final void fetchFaceInfo() {
        faceInfoSubscription = FaceApi2.getFaceInfo(new ResponseCallback<FaceInfoDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FaceInfoDataEntity data) {
                // A null body still counts as success: nothing is saved, but the result screen
                // still opens.
                if (data != null) {
                    FaceInfoSp.getInstance().saveFaceInfoData(data);
                    FaceEntity face = data.getFace();
                    if (face != null) {
                        UserInfoSp.getInstance().setUserFace(face);
                    }
                }
                // This screen finishes only on success. On error it stays open, the loading
                // dialog is dismissed, the scan stops and the retry dialog is shown.
                FaceValueAuthResultActivity.start(getActivity());
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismiss();
                stopScanAnimation();
                showDefaultFailDialog();
            }
        });
    }

    public final void startUpload() {
        uploadFacePhoto2();
    }

    /**
     * These extra keys must stay identical to the ones read in onCreate, including the capital P
     * in the path key.
     */
    public static void start(Context context, String verifyImageUrl, String imagePath) {
        Intent intent = new Intent(context, FaceValueEvaluatingActivity.class);
        intent.putExtra("b_key_verify_image_url", verifyImageUrl);
        intent.putExtra("b_key_image_Path", imagePath);
        context.startActivity(intent);
    }

    public void initViews() {
        // A local path takes priority for the upload preview; without one, the remote image fills
        // both views.
        if (!TextUtils.isEmpty(imagePath)) {
            loadSelectedImage();
        } else {
            uploadImageView.load(verifyImageUrl);
        }
        liveBodyImageView.load(verifyImageUrl);

        uploadImageView.setCornerRadius(cornerRadius);
        liveBodyImageView.setCornerRadius(cornerRadius);
    }

    public final void loadSelectedImage() {
        // Decodes the local file as a bitmap through Glide and shows the color999999 resource if
        // loading fails.
        BitmapTypeRequest<String> bitmapRequestBuilder = Glide.with(this).load(imagePath).asBitmap();
        bitmapRequestBuilder.error(R.color.color999999);
        bitmapRequestBuilder.into(uploadImageView);
    }

    public final void showAlertDialog(int textId1, int leftBtnId, int rightBtnId) {
        // Stored in alertDialog so a later image selection can dismiss it; touches outside do not
        // close it, so the user has to pick a button.
        alertDialog = new ConfirmDialog(getActivity(), false);
        alertDialog.setContentText(textId1);
        alertDialog.setCancelButtonText(leftBtnId);
        alertDialog.setConfirmButtonText(rightBtnId);
        alertDialog.setOutsideCancelable(false);
        alertDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // The chosen image arrives in onImageSelected2, which restarts the scan and the
                // upload.
                chooseAlbumWithoutCrop();
                return false;
            }
        });
        alertDialog.setCancelCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Cancel leaves the screen without a result.
                finish();
                return false;
            }
        });
        alertDialog.showDialog();
    }

    public final void saveDetectData(FacePlusDetectDataEntity data) {
        // A null payload saves nothing. A payload without detect data still updates both count
        // values but keeps the previous score.
        if (data != null) {
            FaceInfoDetectDataEntity detectData = data.getDetectData();
            if (detectData != null) {
                FaceInfoSp.getInstance().setScore(detectData.getBeautyScore());
            }
            FaceInfoSp.getInstance().setDetectMoneyNum(data.getDetectMoneyNum());
            FaceInfoSp.getInstance().setDetectMoneyNumMax(data.getDetectMoneyNumMax());
        }
    }

    /**
     * 失败重试
     */
    public final void showFailRetryDialog() {
        showAlertDialog(R.string.ys_face_value_auth_fail_content_title_txt_2, R.string.ys_next_time_can_title_txt, R.string.ys_again_upload_ok_title_txt);
    }

    /**
     * 验证失败 放弃验证
     */
    public final void showAuthFailDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), false);
        confirmDialog.setContentText(R.string.ys_face_value_auth_fail_content_title_txt);
        confirmDialog.setConfirmButtonText(R.string.ys_i_got_it_txt);
        confirmDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Confirming only finishes the screen; this dialog offers no retry.
                finish();
                return false;
            }
        });
        confirmDialog.showDialog();
    }

    public final void handleRequestError(Throwable e) {
        // The scan always stops first, so back works again whichever dialog follows.
        stopScanAnimation();
        if (e instanceof HttpCommonException) {
            HttpResult result = ((HttpCommonException) e).getResult();
            // If the exception carries no result, the scan stops but no dialog appears, and the
            // tips text keeps its scanning message.
            if (result != null) {
                // The error payload is read as detection data, so its score and counts are saved
                // even on failure.
                FacePlusDetectDataEntity data = (FacePlusDetectDataEntity) result.getData();
                saveDetectData(data);
                int errcode = result.getErrcode();
                // 200311: failed without retry, 200312: failed with retry allowed
                switch (errcode) {
                    case 200311:
                        showAuthFailDialog();
                        break;
                    case 200312:
                        showFailRetryDialog();
                        break;
                    default:
                        showDefaultFailDialog();
                        break;
                }
                // Runs after the dialog has been chosen, replacing the scanning message with the
                // server's error text.
                tipsTextView.setText(result.getErrmsg());
            }
        } else {
            // Any other exception type falls back to the default retry dialog.
            showDefaultFailDialog();
        }
    }

    public final void showDefaultFailDialog() {
        showAlertDialog(R.string.ys_face_value_auth_fail_content_title_txt_3, R.string.ys_again_think_exit_auth_cancel_btn_txt_1, R.string.ys_again_upload_ok_title_txt);
    }

    public final void startScanAnimation() {
        isScanning = true;
        scanLineView.setVisibility(View.VISIBLE);
        tipsTextView.setText(R.string.ys_face_value_evaluatin_title_title_txt);
        // Only the Y axis moves, from the top of the parent to 90% of its height. With a 1000px
        // parent, the line travels from 0 to 900px every 1500 ms and jumps back to the top on each
        // repeat.
        scanAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.90f);
        scanAnimation.setDuration(1500);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.RESTART);
        scanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scanLineView.setAnimation(scanAnimation);
    }

    @SuppressWarnings("ConstantConditions")
    public final void uploadFacePhoto2() {
        // Upload success feeds detectFace. Upload failure stops the scan and shows the default
        // retry dialog without going through handleRequestError.
        uploadSubscription = CosUploader.uploadFacePhoto(imagePath)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopScanAnimation();
                        showDefaultFailDialog();
                        Logger.debug("uploadFacePhoto() - e = " + e);
                    }

                    @Override
                    public void onNext(String key) {
                        facePhotoKey = key;
                        detectFace();
                        Logger.debug("uploadFacePhoto() - facePhotoKey = " + key);
                    }
                });
    }

    @Override
    public void onImageSelected2(String imageFilePath) {
        Logger.debug("onImageSelected() - path = " + imageFilePath);
        // An empty path and a missing file both show a toast and return early, so an open retry
        // dialog stays up and no scan starts.
        if (TextUtils.isEmpty(imageFilePath)) {
            ToastUtils.show("文件不存在");
            return;
        }

        File file = new File(imageFilePath);
        if (!file.exists()) {
            ToastUtils.show("文件不存在");
            return;
        }

        // The retry dialog closes before the new scan starts. The path is then replaced before the
        // preview and the upload, because both read imagePath.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        startScanAnimation();

        this.imagePath = imageFilePath;
        loadSelectedImage();
        uploadFacePhoto2();
    }

    @Override
    public void onBackPressed() {
        // While scanning, back only shows a toast; once an error path has called
        // stopScanAnimation, back behaves normally.
        if (isScanning) {
            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_face_auth_ing_toast_txt));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        verifyImageUrl = intent.getStringExtra("b_key_verify_image_url");
        imagePath = intent.getStringExtra("b_key_image_Path");
        // The radius must be known before initViews applies it to both images.
        cornerRadius = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dp_10);
        initViews();
        startUpload();
        startScanAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation and cancels any pending upload, detect or face-info request.
        stopScanAnimation();
        // Each subscription is checked because a step that was never reached leaves its field
        // null.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        if (detectSubscription != null) {
            detectSubscription.unsubscribe();
        }
        if (faceInfoSubscription != null) {
            faceInfoSubscription.unsubscribe();
        }
    }
}
