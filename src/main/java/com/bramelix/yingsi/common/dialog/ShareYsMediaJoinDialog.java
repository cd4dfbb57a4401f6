/*
 * Bottom-sheet dialog that lets the user pick one of five share platforms and one of two share
 * modes, then hands both to a listener and closes. After construction, callers fill it through the
 * setters for media URL, message, titles, montage data and montage bitmap; setMediaUrl reloads
 * both rounded preview images through Glide. show() posts a task that sizes the share image to its
 * container once laid out, and tapping the media image builds a montage asynchronously and opens a
 * preview dialog. dismiss() deletes the cached share image file and unbinds the views, after which
 * every view field is null, which is why most view helpers check for null first.
 */
package com.bramelix.yingsi.common.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.ImageUrlUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MediaErrorReporter;
import unnamed.ShareHelper;
import unnamed.SharePlatform;
import unnamed.AppUtils;

/**
 * 分享媒体内容
 */
public class ShareYsMediaJoinDialog extends BaseBottomDialog {

    /** 分享到微信 */
    private static final int SHARE_WECHAT = 1;
    /** 分享到朋友圈 */
    private static final int SHARE_WECHAT_TIMELINE = 2;
    /** 分享QQ好友 */
    private static final int SHARE_QQ = 3;
    /** 分享QQ空间 */
    private static final int SHARE_QZONE = 4;
    /** 分享微博 */
    private static final int SHARE_WEIBO = 5;

    /**
     * Share modes passed to the listener as shareModel: 1 for the left option and 2 for the right
     * (image) option; setSelectLayoutStatus treats any value other than 1 as the right option.
     */
    private static final int SHARE_MODEL_YS_MEDIUM = 1;
    private static final int SHARE_MODEL_IMAGE = 2;

    /**
     * Current share mode, starting at 1; changed only by taps on the two select layouts and read
     * when a platform is tapped.
     */
    public int mShareModel = SHARE_MODEL_YS_MEDIUM;

    @BindView(R.id.share_wechat_view)
    public TextView shareWechatView;
    @BindView(R.id.share_wechat_timeline_view)
    public TextView shareWechatTimelineView;
    @BindView(R.id.share_qq_view)
    public TextView shareQqView;
    @BindView(R.id.share_qzone_view)
    public TextView shareQzoneView;
    @BindView(R.id.share_weibo_view)
    public TextView shareWeiboView;

    @BindView(R.id.media_image_view)
    public CustomRoundedImageView mediaImageView;

    @BindView(R.id.share_select_left_view)
    public ImageView shareSelectLeftView;
    @BindView(R.id.share_select_left_layout)
    public RelativeLayout shareSelectLeftLayout;
    @BindView(R.id.media_right_image_view)
    public CustomRoundedImageView mediaRightImageView;
    @BindView(R.id.ys_message_text_view)
    public TextView ysMessageTextView;
    @BindView(R.id.share_select_right_view)
    public ImageView shareSelectRightView;
    @BindView(R.id.share_select_right_layout)
    public RelativeLayout shareSelectRightLayout;

    @BindView(R.id.dialog_title_view)
    public TextView dialogTitleView;
    @BindView(R.id.dialog_title_tips_view)
    public TextView dialogTitleTipsView;

    @BindView(R.id.share_image_view)
    public ImageView shareImageView;

    /**
     * Activity used to show the loading dialog and the preview dialog.
     */
    public Activity mContext;
    /**
     * Returned by ButterKnife.bind; set to null after the single unbind in dismiss(), because a
     * second unbind throws.
     */
    public Unbinder mUnbinder;

    public String mMediaUrl;
    public String mMessage;
    public String mTitleText;
    public String mTitleTipsText;

    /**
     * Built once in initData and not changed afterwards; its order is what the SHARE_* constants
     * index into.
     */
    public List<SharePlatform> mList;
    public OnShareItemClickListener mItemClickListener;
    /**
     * Corner radius in pixels for both preview images, read once from dm_10dp in the constructor.
     */
    public int mRadius;

    /** 分享的图片后需要删除该图片 */
    public MontageImageNeedDataEntity mMontageImageNeedDataEntity;
    /** 分享图片 */
    public MontageBitmapResultEntity mMontageBitmapResultEntity;

    /** 是否是故事分类 */
    public boolean isStoryType;
    /** 封面图 */
    public String mUrlCover;

    /**
     * Parent whose measured height drives the share image size in showShareImageView.
     */
    @BindView(R.id.share_image_view_container)
    public FrameLayout shareImageViewContainer;

    /**
     * Sets the window to match parent in both directions, binds the views, then builds the
     * platform list. Binding must come before initData because loadImage and setYSMessageTextView
     * skip all work while their views are null. mMediaUrl and mMessage are still null here, so the
     * setters are what later refresh those views.
     */
    public ShareYsMediaJoinDialog(@NonNull Activity context) {
        super(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mContext = context;
        mRadius = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_10dp);
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * Builds a montage from mMontageImageNeedDataEntity asynchronously through ShareHelper and
     * shows it in a PreviewShareImageDialog; does nothing if no montage data was set. The loading
     * dialog is dismissed on both success and error, and errors are only logged.
     */
    private void createShareImage() {
        if (mMontageImageNeedDataEntity == null) {
            return;
        }
        LoadingDialog.show(mContext, R.string.ys_create_share_preview_title_txt);
        ShareHelper.buildMontageAsync(mMontageImageNeedDataEntity, new ShareHelper.MontageResultCallback() {
            @Override
            public void onSuccess(MontageBitmapResultEntity entity) {
                LoadingDialog.dismiss();
                showPreviewShareImageDialog(entity);
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("setMontageImageNeedData(3) - e = " + e);
                LoadingDialog.dismiss();
            }
        });
    }

    private void initData() {
        // Order must match the SHARE_* constants, because onClickPosition looks up index constant
        // - 1: WECHAT is 0 and WEIBO is 4.
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_TIMELINE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);

        loadImage(getThumbUrl(), mRadius);
        setYSMessageTextView();
    }

    /**
     * Fills both preview images with the same picture: grey colour when the URL is empty,
     * otherwise a Glide load of the story cover when isStoryType is set and mUrlCover is
     * non-empty, else of the given URL. The cover choice reads those fields at call time, so
     * setMontageImageNeedData has to run before setMediaUrl for the cover to be used. The radius
     * is applied in both branches.
     */
    private void loadImage(String url, float radius) {
        // Both views are null before binding and after dismiss() unbinds.
        if (mediaImageView == null || mediaRightImageView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            mediaImageView.setImageResource(R.color.color999999);
            mediaRightImageView.setImageResource(R.color.color999999);
        } else {
            loadImageBitmap(isStoryType && !TextUtils.isEmpty(mUrlCover) ? mUrlCover : url);
        }

        mediaImageView.setCornerRadius(radius);
        mediaRightImageView.setCornerRadius(radius);
    }

    /**
     * Loads the URL as a Bitmap and sets it on both image views, with the grey colour as
     * placeholder and error image and MediaErrorReporter as the request listener. The target
     * re-checks each view for null because the load can finish after dismiss() has unbound them.
     */
    private void loadImageBitmap(String url) {
        BitmapTypeRequest<String> request = Glide.with(getContext()).load(url).asBitmap();
        request.listener(new MediaErrorReporter(url));
        request.placeholder(R.color.color999999);
        request.error(R.color.color999999);
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> target) {
                if (bitmap != null) {
                    if (mediaImageView != null) {
                        mediaImageView.setImageBitmap(bitmap);
                    }

                    if (mediaRightImageView != null) {
                        mediaRightImageView.setImageBitmap(bitmap);
                    }

                }
            }
        });
    }

    private void loadMediaImageView() {
        if (mediaImageView == null) {
            return;
        }

        mediaImageView.load(mMediaUrl, mRadius);
    }

    private void loadRightMediaImageView() {
        if (mediaRightImageView == null) {
            return;
        }

        mediaRightImageView.load(mMediaUrl, mRadius);
    }

    /**
     * Forwards the current share mode and the platform at position to the listener, then dismisses
     * in every case, even with no listener or an out-of-range position. The listener runs before
     * dismiss(), which deletes the cached share image file.
     */
    private void onClickPosition(int position) {
        if (mItemClickListener != null && mList != null && mList.size() > position) {
            mItemClickListener.onShareItemClick(mShareModel, mList.get(position));
        }
        dismiss();
    }

    private void setDialogTitleTextView() {
        if (dialogTitleView == null) {
            return;
        }

        dialogTitleView.setText(mTitleText);
    }

    private void setDialogTitleTipsTextView() {
        if (dialogTitleTipsView == null) {
            return;
        }

        dialogTitleTipsView.setText(mTitleTipsText);
    }

    /**
     * Stores the mode and swaps the two check drawables: mode 1 gives the left indicator check_s
     * and the right check_n, any other mode the reverse.
     */
    private void setSelectLayoutStatus(int shareModel) {
        mShareModel = shareModel;
        if (mShareModel == SHARE_MODEL_YS_MEDIUM) {
            shareSelectLeftView.setImageResource(R.drawable.post_pocket_check_s);
            shareSelectRightView.setImageResource(R.drawable.post_pocket_check_n);
        } else {
            shareSelectLeftView.setImageResource(R.drawable.post_pocket_check_n);
            shareSelectRightView.setImageResource(R.drawable.post_pocket_check_s);
        }
    }

    private void setYSMessageTextView() {
        if (ysMessageTextView == null) {
            return;
        }

        ysMessageTextView.setText(mMessage);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_join_media_share_layout;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public String getMessage() {
        return mMessage;
    }

    public MontageImageNeedDataEntity getMontageImageNeedDataEntity() {
        return mMontageImageNeedDataEntity;
    }

    /**
     * Thumbnail form of mMediaUrl as built by ImageUrlUtil, with 250 passed through unchanged.
     */
    public String getThumbUrl() {
        return ImageUrlUtil.getThumbnailUrl(getMediaUrl(), 250);
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view,
            R.id.cancel_btn, R.id.media_image_view, R.id.share_select_left_layout, R.id.share_select_right_layout})
    public void onViewClicked(View view) {
        // Platform taps map to list index constant - 1. Tapping the media image starts the montage
        // preview instead of sharing, and the two select layouts switch the share mode without
        // closing the dialog.
        switch (view.getId()) {
            case R.id.share_wechat_view:
                onClickPosition(SHARE_WECHAT - 1);
                break;
            case R.id.share_wechat_timeline_view:
                onClickPosition(SHARE_WECHAT_TIMELINE - 1);
                break;
            case R.id.share_qq_view:
                onClickPosition(SHARE_QQ - 1);
                break;
            case R.id.share_qzone_view:
                onClickPosition(SHARE_QZONE - 1);
                break;
            case R.id.share_weibo_view:
                onClickPosition(SHARE_WEIBO - 1);
                break;

            case R.id.cancel_btn: {
                dismiss();
            }
            break;

            case R.id.media_image_view: {
                createShareImage();
            }
            break;

            case R.id.share_select_left_layout: {
                setSelectLayoutStatus(SHARE_MODEL_YS_MEDIUM);
            }
            break;

            case R.id.share_select_right_layout: {
                setSelectLayoutStatus(SHARE_MODEL_IMAGE);
            }
            break;

            default: {
            }
            break;
        }
    }

    /**
     * Reloads both preview images from the new URL's thumbnail, or from the story cover if earlier
     * montage data set one.
     */
    public void setMediaUrl(String mediaUrl) {
        mMediaUrl = mediaUrl;
        loadImage(getThumbUrl(), mRadius);
    }

    public void setMessage(String message) {
        mMessage = message;
        setYSMessageTextView();
    }

    /**
     * Supplies the bitmap that show() lays out; showShareImageView reads it without a null check,
     * so it has to be set before show().
     */
    public void setMontageBitmapResultEntity(MontageBitmapResultEntity entity) {
        mMontageBitmapResultEntity = entity;
    }

    /**
     * Copies the story flag and cover URL out of the entity. A null entity clears the data but
     * leaves the previous flag and cover in place, and no image is reloaded here.
     */
    public void setMontageImageNeedData(MontageImageNeedDataEntity entity) {
        mMontageImageNeedDataEntity = entity;
        if (mMontageImageNeedDataEntity != null) {
            isStoryType = mMontageImageNeedDataEntity.isStoryType();
            mUrlCover = mMontageImageNeedDataEntity.getUrlCover();
        }
    }

    public void setOnShareItemClickListener(OnShareItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
        setDialogTitleTextView();
    }

    public void setTitleTipsText(String titleTipsText) {
        mTitleTipsText = titleTipsText;
        setDialogTitleTipsTextView();
    }

    /**
     * Opens a separate preview dialog on top of this one for a non-null montage result; this
     * dialog stays open.
     */
    private void showPreviewShareImageDialog(MontageBitmapResultEntity entity) {
        if (entity == null) {
            return;
        }

        PreviewShareImageDialog dialog = new PreviewShareImageDialog(mContext);
        dialog.setMontageBitmap(entity);
        dialog.show();
    }

    /**
     * Sizes shareImageView to the container's height and the bitmap's aspect ratio, then shows the
     * bitmap, returning early while the container has no height. Example: a container height of
     * 600 and a 1080x1920 bitmap give width (int)(600 * 0.5625) = 337.
     */
    private void showShareImageView() {
        int cw = shareImageViewContainer.getWidth();
        int ch = shareImageViewContainer.getHeight();
        Logger.d("cw=%d, ch=%d", cw, ch);

        if (ch <= 0) {
            return;
        }

        Bitmap b = mMontageBitmapResultEntity.getMontageBitmap();
        int bw = b.getWidth();
        int bh = b.getHeight();
        Logger.d("bw=%d, bh=%d", bw, bh);

        // 按容器高度等比缩放图片宽度
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shareImageView.getLayoutParams();
        // Float division keeps the ratio; integer bw / bh would be 0 for any portrait bitmap.
        params.width = (int) (ch * (bw * 1.0f / bh));
        params.height = ch;
        shareImageView.setLayoutParams(params);

        shareImageView.setImageBitmap(b);
    }

    /**
     * Deletes the file at the montage data's share image path if it exists. A null entity or an
     * empty path returns without logging, and a missing file logs false; runs on every dismiss().
     */
    public void deleteShareCacheImage() {
        if (mMontageImageNeedDataEntity == null) {
            return;
        }

        String path = mMontageImageNeedDataEntity.getShareImagePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        boolean isDeleteSuccessed = false;
        if (file.exists()) {
            isDeleteSuccessed = file.delete();
        }

        Logger.d("isDeleteSuccessed = " + isDeleteSuccessed);
    }

    /**
     * Order: close the window, delete the cached image, then unbind once. mUnbinder is cleared so
     * a repeated dismiss() skips the unbind, whose second call would throw IllegalStateException.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        deleteShareCacheImage();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * The sizing runs in a posted task so it executes after the pending layout, when the container
     * has normally been measured; if it still has no height, showShareImageView does nothing.
     */
    @Override
    public void show() {
        super.show();
        shareImageViewContainer.post(new Runnable() {
            @Override
            public void run() {
                showShareImageView();
            }
        });
    }

    /**
     * Receives the share mode (1 or 2) and the chosen platform; called from a click on the main
     * thread, just before the dialog dismisses.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(int shareModel, SharePlatform platform);
    }

}
