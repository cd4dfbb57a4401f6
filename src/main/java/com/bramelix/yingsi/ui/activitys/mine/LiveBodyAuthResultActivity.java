/*
 * Shows a verification image and lets the user either start a face check or pick a replacement
 * photo, saving the results in the shared FaceInfoSp and UserInfoSp stores. A successful check
 * first saves the detect result, then fetches face info and hands off to
 * FaceValueAuthResultActivity. Retake opens the album if FaceInfoSp allows photo checks; a chosen
 * file that exists goes to FaceValueEvaluatingActivity with the verification URL. Failures arrive
 * as HttpCommonException: their payload is saved, then a toast or a dialog that closes the screen
 * is shown. Back never leaves directly; it asks first.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDetectDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoVerifyDataEntity;
import com.bramelix.yingsi.core.bo.mine.FacePlusDetectDataEntity;
import com.bramelix.yingsi.core.exceptions.HttpCommonException;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.io.File;

import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.FaceApi2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.ResponseCallback;
import unnamed.Schedulers3;
import rx.Subscriber;
import unnamed.ToastUtils;

public class LiveBodyAuthResultActivity extends BaseImageSelectActivity {

    @BindView(R.id.verify_image_view)
    public CustomRoundedImageView verifyImageView;
    @BindView(R.id.result_ok_btn_view)
    public TextView resultOkBtnView;
    @BindView(R.id.result_no_btn_view)
    public TextView resultNoBtnView;

    /**
     * Read from the intent; when empty, loadVerifyImage fills it from the fetched verify data, and
     * startEvaluating later forwards it.
     */
    public String verifyImageUrl;
    /**
     * Set only after the chosen path is non-empty and names an existing file.
     */
    public String imagePath;
    /**
     * Pixel size of the dp_10 dimension, used by both image loads.
     */
    public int cornerRadius;
    /**
     * Passed to the detect request together with 0 and null.
     */
    public String bizNo;

    /**
     * The extra keys here must match the ones onCreate reads, or both fields come back null.
     */
    public static void start(Context context, String verifyImageUrl, String bizNo) {
        Intent intent = new Intent(context, LiveBodyAuthResultActivity.class);
        intent.putExtra("b_key_verify_image_url", verifyImageUrl);
        intent.putExtra("b_key_biz_No", bizNo);

        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_live_body_auth_result_layout;
    }

    public void afterInit() {

    }

    public void initImage() {
        loadVerifyImage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extras must be read before initImage, because loadVerifyImage chooses its branch on
        // verifyImageUrl.
        verifyImageUrl = intent.getStringExtra("b_key_verify_image_url");
        bizNo = intent.getStringExtra("b_key_biz_No");

        int dimens = AppUtils.getResources().getDimensionPixelSize(R.dimen.dp_10);
        cornerRadius = dimens;

        // initImage uses verifyImageView, so the view binding must be in place once super.onCreate
        // returns.
        initImage();
        afterInit();
    }

    @OnClick({R.id.result_ok_btn_view, R.id.result_no_btn_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.result_ok_btn_view:
                detectLiveBody();
                break;

            case R.id.result_no_btn_view:
                onRetakeClicked();
                break;
        }
    }

    /**
     * 认证
     */
    public final void detectLiveBody() {
        // The loading dialog stays up across both network steps; it is closed in onError here, or
        // by fetchFaceInfo on success or error.
        LoadingDialog.show(getActivity(), R.string.ys_face_value_auth_ing_title_txt);

        FaceApi2.detectLivePicture(0, bizNo, null)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new Subscriber<FacePlusDetectDataEntity>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("desiredLivePicture () - e = " + e);
                        handleError(e);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(FacePlusDetectDataEntity data) {
                        Logger.debug("desiredLivePicture() - data = " + data);
                        // The detect result is stored before fetchFaceInfo, whose success opens
                        // the next screen and finishes this one.
                        saveDetectResult(data);
                        fetchFaceInfo();
                    }

                });
    }

    /* 获取人脸信息 */
    public final void fetchFaceInfo() {
        // On success the face info is stored, the dialog closed, the result screen opened and this
        // activity finished; on error the inherited handling runs before the dialog is closed.
        FaceApi2.getFaceInfo(new ResponseCallback<FaceInfoDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FaceInfoDataEntity data) {
                saveFaceInfo(data);

                LoadingDialog.dismiss();
                FaceValueAuthResultActivity.start(getActivity());
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingDialog.dismiss();
            }
        });
    }

    public final void saveFaceInfo(FaceInfoDataEntity data) {
        // Null data leaves every stored value unchanged.
        if (data == null) {
            return;
        }

        FaceInfoSp.getInstance().saveFaceInfoData(data);

        FaceEntity faceEntity = data.getFace();
        // A null face keeps whatever face UserInfoSp already held.
        if (faceEntity != null) {
            UserInfoSp.getInstance().setUserFace(faceEntity);
        }
    }

    public final void saveDetectResult(FacePlusDetectDataEntity data) {
        if (data == null) {
            return;
        }

        FaceInfoDetectDataEntity detectDataEntity = data.getDetectData();
        // Without detect data the score is left as it was, but the counters and both flags below
        // are still written.
        if (detectDataEntity != null) {
            FaceInfoSp.getInstance().setScore(detectDataEntity.getBeautyScore());
        }

        FaceInfoSp.getInstance().setDetectMoneyNum(data.getDetectMoneyNum());
        FaceInfoSp.getInstance().setDetectMoneyNumMax(data.getDetectMoneyNumMax());
        // Both flags are set to 1 even when the counters are absent from the payload.
        FaceInfoSp.getInstance().setIsToken(1);
        FaceInfoSp.getInstance().setIsDetect(1);
    }

    /**
     * 错误处理
     */
    public final void handleError(Throwable error) {
        // Network errors without an HTTP result toast the generic network text, and an
        // HttpCommonException with a null result shows nothing. Otherwise the payload is saved
        // first, so the counters update even on failure. Code 200311 then shows the dialog and
        // skips the toast; any other code toasts the server's errmsg.
        String errorText;

        if (error instanceof HttpCommonException) {
            HttpResult result = ((HttpCommonException) error).getResult();

            if (result == null) {
                return;
            }

            FacePlusDetectDataEntity data = (FacePlusDetectDataEntity) result.getData();
            saveDetectResult(data);

            switch (result.getErrcode()) {
                case 200311: // 人脸鉴别不通过 (不再提示重试)
                    showNoChanceDialog();
                    return;

                default:
                    errorText = result.getErrmsg();
                    break;
            }
        } else {
            errorText = AppUtils.getString(R.string.net_work_error, new Object[0]);
        }

        ToastUtils.show(errorText);
    }

    /**
     * 人脸鉴别不通过 (不再提示重试)
     */
    public final void showNoChanceDialog() {
        // The only button finishes this activity, so no retry is offered from here.
        ConfirmDialog dialog2 = new ConfirmDialog(getActivity());
        dialog2.setMessage(R.string.ys_face_value_auth_fail_no_chance_message_txt);
        dialog2.setButtonText(R.string.ys_i_got_it_txt);

        dialog2.setButtonCallback(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                finish();
                return false;
            }
        });

        dialog2.show();
    }

    public final void loadVerifyImage() {
        if (TextUtils.isEmpty(verifyImageUrl)) {
            // The fetched info is saved as well. If the verify data or its image is missing, the
            // view stays empty, and this callback defines no error handling of its own.
            FaceApi2.getFaceInfo(new ResponseCallback<FaceInfoDataEntity>() {
                @Override
                public void onSuccess(int code, String msg, FaceInfoDataEntity data) {
                    saveFaceInfo(data);
                    if (data != null) {
                        FaceInfoVerifyDataEntity verify = data.getVerifyData();
                        if (verify != null) {
                            verifyImageUrl = verify.getVerifyImage();
                            verifyImageView.load(verifyImageUrl, cornerRadius);
                        }
                    }
                }
            });
        } else {
            verifyImageView.load(verifyImageUrl, cornerRadius);
        }
    }

    @Override
    public void onImageSelected2(String path) {
        Logger.debug("onImageSelected() - path = " + path);

        if (TextUtils.isEmpty(path)) {
            return;
        }

        File imageFile = new File(path);
        if (!imageFile.exists()) {
            return;
        }

        imagePath = path;
        startEvaluating();
    }

    public final void startEvaluating() {
        // Forwards the verification URL with the chosen local path, then closes this screen.
        FaceValueEvaluatingActivity.start(getActivity(), verifyImageUrl, imagePath);
        finish();
    }

    public final void onRetakeClicked() {
        if (FaceInfoSp.getInstance().isCanPhotoAuth()) {
            // The hint toast appears only when the permission is already granted; the album is
            // opened either way.
            if (PermissionHelper.isGranted(this)) {
                ToastUtils.showHint(AppUtils.getString(R.string.ys_choce_your_photo_nice_toast_txt, new Object[0]));
            }

            chooseAlbumWithoutCrop();
        } else {
            showCannotPhotoDialog();
        }
    }

    public final void showCannotPhotoDialog() {
        // Cancelable and without a callback, so closing it leaves the user on this screen.
        ConfirmDialog dialog2 = new ConfirmDialog(this);
        dialog2.setMessage(R.string.ys_is_can_not_photo_face_value_content_txt);
        dialog2.setButtonText(R.string.ys_i_got_it_txt);
        dialog2.setCancelable(true);

        dialog2.show();
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.ys_exit_face_value_auth_dialog_message_txt);
        dialog.setCancelText(R.string.ys_again_think_exit_auth_cancel_btn_txt);
        dialog.setOkText(R.string.ys_again_think_exit_auth_ok_btn_txt);
        dialog.setOkCallback(new ConfirmCallback() {
            @Override
            public boolean onClick() {
                finish();
                return false;
            }
        });
        dialog.show();
    }

    /**
     * super is not called, so the only way out through Back is the OK button of the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
