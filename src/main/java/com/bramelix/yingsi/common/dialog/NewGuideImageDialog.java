/*
 * Shows a full-screen, undimmed, non-cancellable guide over a montage image. The image zooms in,
 * then a tips panel fades in while its text and a close button slide into place, and pressing
 * close plays these steps backwards before dismissing. setMontageBitmap decodes the image and
 * records its pixel size, which the animations use as offsets, so it belongs before playStartAnim.
 * Each stage starts the next from an animation listener: playStartAnim leads to
 * playStartTipsLayoutAnim, and the close click runs playEndTipsLayoutAnim, whose fade-out leads to
 * playEndAnim and then to dismiss, which also releases the bindings.
 */
package com.bramelix.yingsi.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.weitu666.weitu.R;

import unnamed.AnimatorEndListener;
import unnamed.AppUtils;
import unnamed.StatusBarUtil;
import unnamed.VideoPlayerManager;

public class NewGuideImageDialog extends BaseBottomDialog {
    @BindView(R.id.preview_image_view)
    public ImageView previewImageView;
    @BindView(R.id.d_new_guide_tips_layout)
    public FrameLayout dNewGuideTipsLayout;
    @BindView(R.id.d_new_guide_tips_text_view)
    public TextView dNewGuideTipsTextView;
    @BindView(R.id.d_close_dialog_btn)
    public ImageView dCloseDialogBtn;

    public MontageBitmapResultEntity mMontageBitmapResultEntity;
    public Activity mContext;
    public Unbinder mUnbinder;
    /**
     * Pixel size of the decoded bitmap. It stays 0 until a file decodes, and it keeps the earlier
     * image's values if a later decode fails.
     */
    public int previewImageViewWidth;
    public int previewImageViewHeight;
    public int mToolbarHeight;
    /**
     * Overwritten in the constructor by a value built from the toolbar, status bar and tab
     * heights; it also sets how far the tips text slides.
     */
    public int mTipsTextViewMarginTop;
    public int mCloseBtnMarginBottom;

    public NewGuideImageDialog(@NonNull Activity context, boolean hasSmartTab) {
        super(context);
        // With zero dim the screen behind is not darkened, and with both cancel flags off only the
        // close button ends the dialog. A zero window animation turns off the window's own enter
        // and exit transition, so only the view animations below run.
        getWindow().setDimAmount(0.0f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getAttributes().windowAnimations = 0; //设置窗口弹出动画;

        mContext = context;
        // ButterKnife finds views through the dialog's window, so the content layout must already
        // be set when this runs. The unbinder is kept so dismiss can release the bindings.
        mUnbinder = ButterKnife.bind(this);
        mToolbarHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.box_smart_tab_layout_height);
        mTipsTextViewMarginTop = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_new_guide_tips_text_view_margin_top);
        mCloseBtnMarginBottom = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_new_guide_close_btn_margin_bottom);

        // The top margin is three toolbar heights plus three status-bar heights, plus three home
        // tab heights when hasSmartTab is true. For example, with a toolbar of 48, a status bar of
        // 24 and a tab of 40 pixels, the margin is 144 + 72 + 120 = 336 with a smart tab and 144 +
        // 72 = 216 without one.
        int allH = mToolbarHeight * 3;
        int tabH;
        if (hasSmartTab) {
            allH += StatusBarUtil.getStatusBarHeight(mContext) * 3;// 我的云片3个标题状态栏
            tabH = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_home_smart_tab_layout_height) * 3;
        } else {
            tabH = StatusBarUtil.getStatusBarHeight(mContext) * 3;// 我的云片3个标题状态栏
        }
        mTipsTextViewMarginTop = allH + tabH;

        // Setting the params again triggers a new layout pass, so the changed margin is applied.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) dNewGuideTipsTextView.getLayoutParams();
        para.topMargin = mTipsTextViewMarginTop;
        dNewGuideTipsTextView.setLayoutParams(para);
        // At this point the entity is still null, so nothing is shown until setMontageBitmap
        // supplies one.
        showMontageImage();
    }

    /**
     * The image and the root layout are bound to this handler as well, but their clicks fall to
     * the default branch and do nothing.
     */
    @OnClick({R.id.preview_image_view, R.id.preview_root_layout, R.id.d_close_dialog_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.d_close_dialog_btn:
                playEndTipsLayoutAnim();
                break;
            default:
                break;
        }
    }

    /**
     * Three independent sets start together. The panel fades in over 200 ms, the text slides up
     * over 400 ms, and the close button rises by its bottom margin over 500 ms. Each view is made
     * visible only when its own animation starts.
     */
    private void playStartTipsLayoutAnim() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dNewGuideTipsLayout, "alpha", 0, 1);
        AnimatorSet alphaSet = new AnimatorSet();
        alphaSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dNewGuideTipsLayout.setVisibility(View.VISIBLE);
            }
        });
        alphaSet.setDuration(200);
        alphaSet.playTogether(alpha);
        alphaSet.start();

        // The text starts previewImageViewHeight minus its top margin below its laid-out place;
        // with a 640 px image and a 336 px margin, it starts 304 px lower and ends at 0.
        ObjectAnimator tipsLayoutTranslationY = ObjectAnimator.ofFloat(dNewGuideTipsTextView, "translationY", previewImageViewHeight - mTipsTextViewMarginTop, 0);
        AnimatorSet translationYSet = new AnimatorSet();
        translationYSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dNewGuideTipsTextView.setVisibility(View.VISIBLE);
            }
        });
        translationYSet.setDuration(400);
        translationYSet.playTogether(tipsLayoutTranslationY);
        translationYSet.start();

        ObjectAnimator dCloseDialogBtnY = ObjectAnimator.ofFloat(dCloseDialogBtn, "translationY", mCloseBtnMarginBottom, 0);
        AnimatorSet dCloseDialogBtnYSet = new AnimatorSet();
        dCloseDialogBtnYSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dCloseDialogBtn.setVisibility(View.VISIBLE);
                // Starting the close button's slide also stops the shared video player.
                VideoPlayerManager.getInstance().stop();
            }
        });
        dCloseDialogBtnYSet.setDuration(500);
        dCloseDialogBtnYSet.playTogether(dCloseDialogBtnY);
        dCloseDialogBtnYSet.start();
    }

    /**
     * Reverses the start sequence. The text slides down over 400 ms and the button over 300 ms,
     * each hiding when it finishes. The panel fades out over 500 ms, the longest of the three, so
     * its end listener hides the panel and starts playEndAnim only after the other two are done.
     */
    private void playEndTipsLayoutAnim() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(dNewGuideTipsLayout, "alpha", 1, 0);
        AnimatorSet alphaSet = new AnimatorSet();
        alphaSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dNewGuideTipsLayout.setVisibility(View.GONE);
                playEndAnim();
            }
        });
        alphaSet.setDuration(500);
        alphaSet.playTogether(alpha);
        alphaSet.start();

        ObjectAnimator tipsLayoutTranslationY = ObjectAnimator.ofFloat(dNewGuideTipsTextView, "translationY", 0, previewImageViewHeight - mTipsTextViewMarginTop);
        AnimatorSet translationYSet = new AnimatorSet();
        translationYSet.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                dNewGuideTipsTextView.setVisibility(View.GONE);
            }
        });
        translationYSet.setDuration(400);
        translationYSet.playTogether(tipsLayoutTranslationY);
        translationYSet.start();

        ObjectAnimator dCloseDialogBtnY = ObjectAnimator.ofFloat(dCloseDialogBtn, "translationY", 0, mCloseBtnMarginBottom);
        AnimatorSet dCloseDialogBtnYSet = new AnimatorSet();
        dCloseDialogBtnYSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dCloseDialogBtn.setVisibility(View.GONE);
            }
        });
        dCloseDialogBtnYSet.setDuration(300);
        dCloseDialogBtnYSet.playTogether(dCloseDialogBtnY);
        dCloseDialogBtnYSet.start();
    }

    /**
     * Zooms the image back from scale 3 to 1 and returns both offsets to 0 over 600 ms, using
     * explicit start values that match where playStartAnim ends, then dismisses.
     */
    private void playEndAnim() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(previewImageView, "scaleX", 3.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(previewImageView, "scaleY", 3.0f, 1.0f);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(previewImageView, "translationX", -previewImageViewWidth, 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(previewImageView, "translationY", previewImageViewHeight - mToolbarHeight * 3, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        animatorSet.playTogether(scaleX, scaleY, translationX, translationY);
        animatorSet.start();
    }

    /**
     * Scales the image to three times its size while shifting it left by its width and down by its
     * height minus three toolbar heights; for example, 640 - 3 × 48 = 496 px for a 640 px tall
     * image. The translations give only an end value, so they start from the view's current
     * position.
     */
    public void playStartAnim() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(previewImageView, "scaleX", 1.0f, 3.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(previewImageView, "scaleY", 1.0f, 3.0f);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(previewImageView, "translationX", -previewImageViewWidth);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(previewImageView, "translationY", previewImageViewHeight - mToolbarHeight * 3);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                previewImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playStartTipsLayoutAnim();
            }
        });
        set.playTogether(scaleX, scaleY, translationX, translationY);
        set.start();

    }

    /**
     * Does nothing until both the bound view and the entity exist, and leaves the image invisible
     * for playStartAnim to reveal. If decoding fails, the bitmap is null, the view is cleared and
     * the recorded size is left unchanged.
     */
    private void showMontageImage() {
        if (previewImageView != null) {
            if (mMontageBitmapResultEntity != null) {
                previewImageView.setVisibility(View.INVISIBLE);
                // 显示预览 图
                Bitmap bitmap = BitmapFactory.decodeFile(mMontageBitmapResultEntity.getLoaclPath());
                if (bitmap != null) {
                    previewImageViewWidth = bitmap.getWidth();
                    previewImageViewHeight = bitmap.getHeight();
                }
                previewImageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Unbinding nulls every bound view. The null check stops a second dismiss from unbinding
        // again, which the binding would reject with an exception.
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_new_guide_image_layout;
    }

    public void setMontageBitmap(MontageBitmapResultEntity resultBitmap) {
        mMontageBitmapResultEntity = resultBitmap;
        showMontageImage();
    }
}
