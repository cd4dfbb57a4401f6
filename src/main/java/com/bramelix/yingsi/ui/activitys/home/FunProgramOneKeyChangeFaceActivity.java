/*
 * Screen for one fun program template. The user takes or picks a photo, the photo is checked for a
 * face through an Rx chain, and the create button then hands the photo to ChangeFacePresenter to
 * upload and merge with the template. The presenter reads the paths and template data back through
 * the ChangeFaceView methods. It reports the uploaded URL through setRemoteImagePath and failures
 * through onFaceMergeFailed. State moves from selectedImagePath to hasFace after detection, then
 * to uploadedImageUrl after upload, and a new photo clears the URL. The screen closes when a
 * FunProgramOneKeyChangeFaceSuccessEvent arrives on the event bus.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.arcsoft.facedetection.AFD_FSDKFace;
import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.bo.FaceMergeTplEntity;
import com.bramelix.yingsi.core.bo.home.FunProgramEntity;
import com.bramelix.yingsi.core.events.FunProgramOneKeyChangeFaceSuccessEvent;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.widget.ChoicePhotoDialog;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.ChangeFacePresenter;
import unnamed.ChangeFaceView;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.AppUtils;
import unnamed.EventBusHelper;
import unnamed.FaceDetectUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.ToastUtils;
import rx.functions.Func1;
import rx.Observable;

/**
 * 启动入口：{@link #start(Context, FunProgramEntity)}
 */
public class FunProgramOneKeyChangeFaceActivity extends BaseImageSelectActivity implements ChangeFaceView {

    @BindView(R.id.face_photo_image_view)
    public ImageView facePhotoImageView;
    @BindView(R.id.change_face_photo_btn)
    public ImageView changeFacePhotoBtn;
    @BindView(R.id.change_face_photo_tips_view)
    public TextView changeFacePhotoTipsView;
    @BindView(R.id.one_key_create_btn)
    public TextView oneKeyCreateBtn;
    @BindView(R.id.fun_program_color_view)
    public ImageView funProgramColorView;
    @BindView(R.id.fun_program_name_view)
    public TextView funProgramNameView;

    /**
     * Null when the intent carries no entity; every reader here checks for that and falls back.
     */
    @Nullable
    private FunProgramEntity funProgramEntity;
    private String titleText;
    private boolean isMan;
    private String selectedImagePath;
    private String uploadedImageUrl;

    /**
     * Result of the last face check; handleCreateClick refuses to upload until it is true.
     */
    private boolean hasFace;

    private ChangeFacePresenter presenter;


    public static void start(Context context, FunProgramEntity item) {
        Intent intent = new Intent(context, FunProgramOneKeyChangeFaceActivity.class);
        // onCreate reads the entity back under this same key, so the two must match.
        intent.putExtra("b_key_data", item);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_fun_program_one_key_change_face_layout;
    }

    @Override
    public String getLocalImagePath() {
        return selectedImagePath;
    }

    @Override
    public String getRemoteImagePath() {
        return uploadedImageUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the screen's whole lifetime and unregistered in onDestroy, so the success
        // event can close it.
        EventBusHelper.register(this);

        funProgramEntity = (FunProgramEntity) getIntent().getSerializableExtra("b_key_data");
        isMan = funProgramEntity != null ? funProgramEntity.isMan() : false;
        // initViews runs first because it fills titleText, which initToolbar reads.
        initViews();
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void initToolbar() {
        CustomToolbar toolbar = getToolbar();
        // Without a configured nav title, the toolbar keeps whatever title it already had.
        if (!TextUtils.isEmpty(titleText)) {
            toolbar.setTitle(titleText);
        }
        showFunProgramName();
    }

    private void initViews() {
        FaceMergeTplEntity faceMergeTplData = SystemConfigSp.getInstance().getFaceMergeTplData();
        if (faceMergeTplData != null) {
            titleText = faceMergeTplData.getTextNavTitle();
        }
        this.presenter = new ChangeFacePresenter();
        this.presenter.attachView(this);
        if (isMan) {
            facePhotoImageView.setImageResource(R.drawable.login_ic_logo);
        }
    }

    private void handleCreateClick() {
        // Both a chosen photo and a detected face are needed; otherwise the tip dialog offers to
        // retake the photo.
        if (TextUtils.isEmpty(selectedImagePath) || !hasFace) {
            showChangeFaceTipsDialog();
        } else {
            uploadPhoto();
        }
    }

    private void showFunProgramName() {
        if (funProgramEntity == null) {
            return;
        }
        funProgramNameView.setText(funProgramEntity.getName());
    }

    private void showChoicePhotoDialog() {
        ChoicePhotoDialog choicePhotoDialog = new ChoicePhotoDialog(getActivity());
        choicePhotoDialog.setOnItemClickListener(new ChoicePhotoDialog.OnPhotoChoiceListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 1 opens the camera and position 2 the album; other positions do
                // nothing.
                switch (position) {
                    case 1:
                        takePhoto(false);
                        break;
                    case 2:
                        chooseFromAlbum(false);
                        break;
                }
            }
        });
        choicePhotoDialog.show();
    }

    private void checkFaceInBitmap(final Bitmap bitmap) {
        // hasFaceIn runs on the schedulers set by Schedulers3.applySchedulers. onNext stores the
        // result and closes the loading dialog opened in onImageSelected2.
        Observable.just(bitmap)
                .map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        return hasFaceIn(bitmap);
                    }
                }).compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean hasFace) {
                        LoadingDialog.dismiss();
                        FunProgramOneKeyChangeFaceActivity.this.hasFace = hasFace;
                        Logger.debug("isHasFace = " + FunProgramOneKeyChangeFaceActivity.this.hasFace);
                        if (!hasFace) {
                            showChangeFaceTipsDialog();
                        }
                    }
                });
    }

    private void loadFacePhoto(File file) {
        // Glide decodes the file to a bitmap. On success the bitmap is shown and checked for a
        // face; on failure only the loading dialog is closed.
        Glide.with(this).load(file).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> imageTarget) {
                facePhotoImageView.setImageBitmap(resource);
                checkFaceInBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                LoadingDialog.dismiss();
            }
        });
    }

    private void resetFacePhotoView() {
        changeFacePhotoTipsView.setText(R.string.ys_change_face_photo_btn_txt_1);
        changeFacePhotoBtn.setVisibility(View.GONE);
    }

    private void showChangeFaceTipsDialog() {
        ConfirmDialog confirmDialog2 = new ConfirmDialog(this);
        confirmDialog2.setMessage(R.string.ys_angle_face_photo_change_content_tips_txt);
        confirmDialog2.setNegativeText(R.string.cancel);
        confirmDialog2.setPositiveText(R.string.ys_upload_image_btn_txt);
        confirmDialog2.setCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Confirming goes straight to the camera rather than to the photo choice dialog.
                takePhoto(false);
                return false;
            }
        });
        confirmDialog2.setCancelable(true);
        confirmDialog2.show();
    }

    private boolean hasFaceIn(Bitmap bitmap) {
        // Below API 21 the platform FaceDetector is used with room for two faces, and one found
        // face is enough. From API 21 on, FaceDetectUtils returns a list, and a null or empty list
        // counts as no face.
        if (Build.VERSION.SDK_INT < 21) {
            FaceDetector faceDetector = new FaceDetector(
                    bitmap.getWidth(), bitmap.getHeight(), 2);
            FaceDetector.Face[] faces = new FaceDetector.Face[2];
            int faceCount = faceDetector.findFaces(bitmap, faces);
            return faceCount > 0;
        } else {
            List<AFD_FSDKFace> faces = FaceDetectUtils.detectFaces(bitmap);
            return faces != null && faces.size() > 0;
        }
    }

    private void showDetectionFailedDialog() {
        ConfirmDialog confirmDialog2 = new ConfirmDialog(this);
        confirmDialog2.setMessage(R.string.ys_angle_face_photo_change_fail_content_tips_txt);
        confirmDialog2.setPositiveText(R.string.ys_i_got_it_txt);
        confirmDialog2.show();
    }

    @Override
    public void onFaceMergeFailed() {
        // Presenter callback; the dialog has only an acknowledge button.
        showDetectionFailedDialog();
    }


    private void uploadPhoto() {
        // With no connection, only a toast is shown and nothing is uploaded.
        if (NetworkUtil.isConnected(this)) {
            showLoadingDialog(AppUtils.getFormattedString(R.string.ys_upload_photo_title_txt));
            // A URL set through setRemoteImagePath means this photo was already uploaded, so only
            // the create step is repeated.
            if (!TextUtils.isEmpty(uploadedImageUrl)) {
                presenter.createWithRemoteImage();
            } else {
                presenter.uploadAndCreate();
            }
        } else {
            ToastUtils.show(AppUtils.getFormattedString(R.string.net_work_error));
        }
    }

    @Override
    public String getCoverImageUrl() {
        // With no entity, the local photo path stands in for the cover, and getTemplateId returns
        // 0.
        return funProgramEntity != null ? funProgramEntity.getImage() : selectedImagePath;
    }

    @Override
    public long getTemplateId() {
        return funProgramEntity != null ? funProgramEntity.getFmtId() : 0;
    }


    @Override
    public void setRemoteImagePath(String remoteImagePath) {
        this.uploadedImageUrl = remoteImagePath;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunProgramOneKeyChangeFaceSuccessEvent(FunProgramOneKeyChangeFaceSuccessEvent event) {
        finish();
    }


    @Override
    public void onImageSelected2(String path) {
        // Empty paths and missing files are ignored, leaving the earlier photo, URL and face
        // result unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        selectedImagePath = path;
        // Cleared so uploadPhoto uploads this new file instead of reusing the previous photo's
        // URL.
        uploadedImageUrl = null;
        Logger.debug("onImageSelected() - path = " + path);
        resetFacePhotoView();
        // The dialog stays up until detection finishes or Glide fails to load the file.
        LoadingDialog.show(getActivity(), AppUtils.getFormattedString(R.string.ys_detection_face_ing_dialog_txt));
        loadFacePhoto(file);
    }

    @OnClick({R.id.change_face_photo_btn, R.id.face_photo_image_view, R.id.one_key_create_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change_face_photo_btn:
            // Tapping the photo and tapping the change button both open the photo choice dialog.
            case R.id.face_photo_image_view:
                showChoicePhotoDialog();
                break;
            case R.id.one_key_create_btn:
                handleCreateClick();
                break;
        }
    }
}
