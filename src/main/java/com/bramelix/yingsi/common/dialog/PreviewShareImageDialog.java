/*
 * Shows a saved montage image centred in a dialog. A tap on the image or on the surrounding layout
 * closes it, and so do a back press and a touch outside. When an entity is set, its file is loaded
 * by path into a zoomable SubsamplingScaleImageView, and dismiss also releases the view bindings.
 * A share listener can be stored and read back.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weitu666.weitu.R;

/**
 * 最后保存图片 预览
 */

public class PreviewShareImageDialog extends BaseBottomDialog {
    @BindView(R.id.preview_image_view)
    public SubsamplingScaleImageView previewImageView;


    public MontageBitmapResultEntity mMontageBitmapResultEntity;
    public Unbinder mUnbinder;

    /**
     * Stored and returned through the setter and getter; the interface declares no methods.
     */
    public OnShareClickListener mOnShareClickListener;

    public interface OnShareClickListener {
    }

    public PreviewShareImageDialog(@NonNull Activity context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);

        mUnbinder = ButterKnife.bind(this);
        // No entity is set yet at construction, so this shows nothing until setMontageBitmap runs.
        showMontageImage();
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_preview_share_image_layout;
    }

    @OnClick({R.id.preview_image_view, R.id.preview_root_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_root_layout:
            case R.id.preview_image_view:
                dismiss();
                break;
        }
    }

    /**
     * Skips loading while the view or the entity is null; otherwise the local path is handed to
     * the view as a URI image source.
     */
    private void showMontageImage() {
        if (previewImageView != null) {
            if (mMontageBitmapResultEntity != null) {
                // 显示预览 图
                ImageSource imageSource = ImageSource.uri(mMontageBitmapResultEntity.getLoaclPath());
                previewImageView.setImage(imageSource);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void setMontageBitmap(MontageBitmapResultEntity resultBitmap) {
        mMontageBitmapResultEntity = resultBitmap;
        showMontageImage();
    }

    public MontageBitmapResultEntity getMontageBitmap() {
        return mMontageBitmapResultEntity;
    }

    public OnShareClickListener getOnShareClickListener() {
        return mOnShareClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
    }
}
