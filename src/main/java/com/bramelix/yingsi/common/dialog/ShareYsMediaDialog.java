/*
 * Bottom-sheet dialog that shares one post's current media item to a fixed list of platforms and
 * offers save, report and delete actions on it. The caller fills it through setData,
 * setMontageImageNeedData, setMessage and the listener setters, then calls show(). show() runs
 * isShowNeedOperateBtn, which resolves the media item and its matching participation, copies ids,
 * URLs and the nickname into fields, sets button texts and visibility, and loads the thumbnail.
 * Clicks go through onViewClicked to the share listener, the save helpers, the report listener or
 * the delete flow chosen by mPackType. dismiss() removes the cached montage file and unbinds the
 * ButterKnife views.
 */
package com.bramelix.yingsi.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.MontageBitmapResultEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.WTJoinDeleteTextDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.widget.DeleteConfirmDialog;
import com.weitu666.weitu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DeleteMediaListener;
import unnamed.DownloadTask;
import unnamed.ImageUrlUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MainDataCallback;
import unnamed.MediaErrorReporter;
import unnamed.MediaSaver;
import unnamed.NetworkUtil;
import unnamed.OnNoRemindClickListener;
import unnamed.OnReportClickListener;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.ResponseCallback;
import unnamed.SaveVideoProgressController;
import unnamed.ShareHelper;
import unnamed.SharePlatform;
import unnamed.ToastUtils;
import unnamed.WeiTuApi;
import unnamed.AppUtils;

public class ShareYsMediaDialog extends BaseBottomDialog {

    @BindView(R.id.share_select_left_view)
    public ImageView shareSelectLeftView;
    @BindView(R.id.share_select_left_layout)
    public LinearLayout shareSelectLeftLayout;
    @BindView(R.id.share_select_right_view)
    public ImageView shareSelectRightView;
    @BindView(R.id.share_select_right_layout)
    public LinearLayout shareSelectRightLayout;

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
    @BindView(R.id.share_save_cover_btn)
    public TextView shareSaveCoverBtn;
    @BindView(R.id.share_report_btn)
    public TextView shareReportBtn;
    @BindView(R.id.share_delete_btn)
    public TextView shareDeleteBtn;
    @BindView(R.id.operate_root_line_view)
    public View operateRootLineView;
    @BindView(R.id.operate_root_layout)
    public LinearLayout operateRootLayout;

    @BindView(R.id.media_right_image_view)
    public CustomRoundedImageView mediaRightImageView;
    @BindView(R.id.media_image_view)
    public CustomRoundedImageView mediaImageView;

    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.ys_message_text_view)
    public TextView ysMessageTextView;

    /**
     * Receives share-platform clicks together with the current share mode; onClickPosition skips
     * the call when this is null.
     */
    public ShareItemClickListener mItemClickListener;

    /**
     * Built in initData; positions 0 to 4 must stay in the same order as the five share views in
     * onViewClicked, because clicks are resolved by index.
     */
    public List<SharePlatform> mList;
    /**
     * Set to 1 by the left selector and 2 by the right one, and passed unchanged to
     * ShareItemClickListener.onItemClick.
     */
    public int mShareModel = 1;
    public String mMediaUrl;
    public String mMessage;
    public Unbinder mUnbinder;
    public Activity mContext;
    /**
     * cId, cmId and cjrId are filled by isShowNeedOperateBtn at show time and are then used by the
     * delete, remove and report calls.
     */
    public long cId;
    public long cmId;
    public long cjrId;
    public boolean isShowTypeJigsaw;
    public boolean isNeedPay;//是否需要支付解锁
    public boolean isVideo;//是否为视频
    public String mUrlCover;
    public String mVideoUrl;
    /**
     * 0 when the entity does not show packing, otherwise 1, 2 or 3 as computed in
     * isShowNeedOperateBtn; showDeleteDialog uses it to pick the confirmation flow.
     */
    public int mPackType = 0;//判断是否在包里
    /**
     * Copied from the entity at show time and passed to MediaSaver.saveImage with the image URL.
     */
    public int width, height;
    public boolean isAddChangeFaceNumber = false;
    public String mNickName;
    public MainDataCallback mOnCollectClickListener;
    public OnNoRemindClickListener mOnNoRemindClickListener;
    public DeleteMediaListener mOnDeleteClickListener;//删除事件
    public OnReportClickListener mOnReportClickListener;
    public MontageImageNeedDataEntity mMontageImageNeedDataEntity;
    public YingSiMainEntity mEntity;
    public YingSiMainMediaEntity mCurrentYingSiMainMediaEntity;
    /**
     * Corner radius in pixels, read once from the dimension resource and applied to both preview
     * images.
     */
    public int mRadius;

    public ShareYsMediaDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        mRadius = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_10dp);
        // Views are bound right after super(context), so every @BindView field can be used from
        // here until dismiss() unbinds them; initData then writes mMessage, still null here, into
        // the message view.
        mUnbinder = ButterKnife.bind(this);
        initData();

        // The post runs after layout, so getWidth returns the measured width; that width is copied
        // to the three operate buttons so they line up with the share cells, and a width of 0 is
        // ignored.
        shareWechatView.post(new Runnable() {
            @Override
            public void run() {
                int width = shareWechatView.getWidth();
                Logger.debug("shareWechatView.getWidth() = " + width);
                setShowOperateView(width);
            }
        });
    }

    private void createShareImage() {
        // Without montage data there is nothing to compose, so tapping the preview image does
        // nothing.
        if (mMontageImageNeedDataEntity == null) {
            return;
        }

        LoadingDialog.show(mContext, R.string.ys_create_share_preview_title_txt);

        // The loading dialog is dismissed on both outcomes; only a successful build opens the
        // preview, and an error is just logged.
        ShareHelper.buildMontageAsync(mMontageImageNeedDataEntity, new ShareHelper.MontageResultCallback() {
            @Override
            public void onSuccess(MontageBitmapResultEntity montageBitmapResultEntity) {
                LoadingDialog.dismiss();
                showPreviewShareImageDialog(montageBitmapResultEntity);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("setMontageImageNeedData(1) - e = " + e);
                LoadingDialog.dismiss();
            }
        });
    }

    private void deleteYsMedia() {
        // The delete listener fires from onResponse whatever code and message come back, with the
        // entity and the ids resolved at show time.
        WeiTuApi.deletePost(cId, cjrId, new ResponseCallback<Object>() {
            @Override
            public void onResponse(int code, String message, Object obj) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDelete(mEntity, cId, cjrId);
                }
            }
        });
    }

    private void downLoadCoverImage() {

        downLoadImage(mUrlCover, null);
    }

    /**
     * The Bitmap argument only takes part in the empty check, and both callers pass null, so an
     * empty urlPath ends here without saving.
     */
    private void downLoadImage(String urlPath, final Bitmap montageImagePath) {

        if (mEntity == null) {
            return;
        }

        if (TextUtils.isEmpty(urlPath) && montageImagePath == null) {
            return;
        }

        // Without storage permission it only asks for it and returns; nothing in this method saves
        // afterwards, so the user has to tap save again.
        if (!PermissionHelper.hasStoragePermission(mContext)) {
            PermissionRequester.request(mContext, "保存图片需要读写外置存储卡权限", 606, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }

        MediaSaver.saveImage(urlPath, width, height, mNickName);
    }

    /**
     * Jigsaw posts save the cover image; otherwise the isVideo flag set at show time picks the
     * video download or the media image save.
     */
    private void downLoadMedia() {

        if (isShowTypeJigsaw) {
            downLoadCoverImage();
        } else {
            if (isVideo) {
                downLoadVideo();
            } else {
                downLoadMediaImage();
            }
        }

    }

    private void downLoadMediaImage() {
        downLoadImage(mMediaUrl, null);
    }

    private void downLoadVideo() {
        if (mEntity == null) {
            return;
        }

        // Same permission gate as the image path, followed by a network check, because the video
        // is downloaded from mVideoUrl rather than saved from a cached image.
        if (!PermissionHelper.hasStoragePermission(mContext)) {
            PermissionRequester.request(mContext,
                    "保存视频需要读写外置存储卡权限",
                    607,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }
            );
            return;
        }

        boolean isConnected = NetworkUtil.isNetworkConnected(AppUtils.getAppContext());
        if (!isConnected) {
            ToastUtils.show(R.string.ys_net_error_save_video_fil_toast_txt);
            return;
        }
        // System.nanoTime gives a file name that differs between calls; the same name goes to the
        // task and the progress controller so both refer to the one file.
        String fileName = String.valueOf(System.nanoTime());
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setParams(mVideoUrl, mNickName, fileName);
        SaveVideoProgressController controller = new SaveVideoProgressController(getContext(), fileName, downloadTask);
        controller.show();
    }

    /**
     * Used for pack types 1 and 2: the confirmation text comes from the server, and a null payload
     * just closes the loading dialog without asking anything.
     */
    private void getYsJoinDeleteText() {
        LoadingDialog.show(mContext);
        WeiTuApi.getJoinDeleteText(cId, cjrId, new ResponseCallback<WTJoinDeleteTextDataEntity>() {
            @Override
            public void onResponse(int code, String message, WTJoinDeleteTextDataEntity data) {
                LoadingDialog.dismiss();

                if (data == null)
                    return;

                showCommonConfirmDialog(data.getMessageText());
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * The insertion order defines the click positions 0 (WECHAT) to 4 (WEIBO) used by
     * onClickPosition.
     */
    private void initData() {
        mList = new ArrayList<>();
        mList.add(SharePlatform.WECHAT);
        mList.add(SharePlatform.WECHAT_TIMELINE);
        mList.add(SharePlatform.QQ);
        mList.add(SharePlatform.QZONE);
        mList.add(SharePlatform.WEIBO);
        setYSMessageTextView();

    }

    private boolean isLogin() {
        LoginSp loginSp = LoginSp.getInstance();
        return loginSp.isLogin();
    }

    /**
     * Runs on every show(). Each early return leaves the ids, URLs and views as they were, and the
     * login check and thumbnail load at the end only run when a story media list exists.
     */
    private void isShowNeedOperateBtn() {

        if (mEntity == null) {
            return;
        }
        // cId comes from the entity itself, while cmId and cjrId need the current media item
        // resolved below.
        isAddChangeFaceNumber = mEntity.isAddChangeFaceNumber();
        cId = mEntity.cId;

        List<YingSiStoryMediaDataEntity> mediaStoryList = mEntity.mediaStoryList;

        if (mediaStoryList != null && mediaStoryList.size() != 0) {
            // When setData was given no media item, the entity's index selects one from the story
            // list; for example size 3 and index 3 returns, while index 2 uses the last entry.
            if (mCurrentYingSiMainMediaEntity == null) {
                int index = mEntity.index;

                if (index > mediaStoryList.size() - 1)
                    return;

                YingSiStoryMediaDataEntity storyMedia = mediaStoryList.get(index);
                mCurrentYingSiMainMediaEntity = storyMedia.getOneYingSiMainMediaEntity();
            }

            if (mCurrentYingSiMainMediaEntity == null) {
                return;
            }

            // The participation whose cjrId equals the media item's cjrId supplies the cover URL,
            // the sender id and the create flag; no match ends the method.
            cmId = mCurrentYingSiMainMediaEntity.cmId;
            cjrId = mCurrentYingSiMainMediaEntity.cjrId;
            long currentCjrId = cjrId;

            YingSiMainParticipationEntity currentParticipation = null;

            List<YingSiMainParticipationEntity> participationList = mEntity.participationList;

            if (participationList == null || participationList.size() == 0) {
                return;
            }

            for (YingSiMainParticipationEntity entity : participationList) {
                if (currentCjrId == entity.cjrId) {
                    currentParticipation = entity;
                    break;
                }
            }

            if (currentParticipation == null) {
                return;
            }

            mUrlCover = currentParticipation.urlCover;

            long uId = currentParticipation.uIdSend;

            List<UserInfoEntity> userList = mEntity.userList;

            // The sender's nickname is copied from userList and later passed to the image and
            // video savers.
            for (UserInfoEntity userInfo : userList) {
                if (uId == userInfo.getUId()) {
                    mNickName = userInfo.getNickName();
                    break;
                }
            }


            // The sender is compared with the logged-in uid and with the post creator's uid; the
            // two checks are independent.
            boolean isSelfMe = currentParticipation.uIdSend == UserInfoSp.getInstance().getUid();
            boolean isJoinCreate = currentParticipation.uIdSend == mEntity.uIdCreate;
            boolean isCreate = currentParticipation.isCreate == 1;

            // A sender who is the current user gets Delete instead of Report, and the delete text
            // changes when that sender is not the post creator.
            if (isSelfMe) {
                shareDeleteBtn.setVisibility(View.VISIBLE);
                shareReportBtn.setVisibility(View.GONE);

                if (!isJoinCreate) {
                    shareDeleteBtn.setText(R.string.ys_delete_ys_append_txt);
                }

            } else {
                shareDeleteBtn.setVisibility(View.GONE);
                shareReportBtn.setVisibility(View.VISIBLE);
            }


            // Jigsaw posts always show the cover wording; otherwise the label depends on whether
            // the media item is a video, and isVideo is only set on this path.
            if (isShowTypeJigsaw) {
                shareSaveCoverBtn.setText(R.string.share_save_cover_btn_text);
            } else {
                isVideo = mCurrentYingSiMainMediaEntity.isVideo();

                if (isVideo) {
                    shareSaveCoverBtn.setText(R.string.ys_save_media_video_btn_txt);
                } else {
                    shareSaveCoverBtn.setText(R.string.ys_save_media_image_btn_txt);
                }
            }

            mMediaUrl = mCurrentYingSiMainMediaEntity.getImageUrl();
            mVideoUrl = mCurrentYingSiMainMediaEntity.url;
            width = mEntity.width;
            height = mEntity.height;

            // Example: packing shown and isCreate with one join gives 1, without one gives 2;
            // packing shown with isCreate false gives 3; packing not shown gives 0.
            if (mEntity.isShowPacking()) {
                if (isCreate) {
                    mPackType = mEntity.isHasOneJoin() ? 1 : 2;
                } else {
                    mPackType = 3;
                }
            } else {
                mPackType = 0;
            }

            // Save is hidden when payment is required or when a jigsaw post has no cover URL,
            // because downLoadCoverImage would have nothing to save.
            if (isNeedPay || (isShowTypeJigsaw && TextUtils.isEmpty(mUrlCover))) {
                shareSaveCoverBtn.setVisibility(View.GONE);
            } else {
                shareSaveCoverBtn.setVisibility(View.VISIBLE);
            }

        } else {
            return;
        }

        // The whole operate row and its divider are visible only to logged-in users.
        boolean isLogin = isLogin();
        if (isLogin) {
            operateRootLineView.setVisibility(View.VISIBLE);
            operateRootLayout.setVisibility(View.VISIBLE);
        } else {
            operateRootLineView.setVisibility(View.GONE);
            operateRootLayout.setVisibility(View.GONE);
        }

        // getThumbUrl reads mMediaUrl, which was just set above, so the thumbnail always matches
        // the resolved media item.
        String thumbUrl = getThumbUrl();
        loadImage(thumbUrl, mRadius);

    }

    private void loadImage(String path, float radius) {
        // Both views become null after dismiss() unbinds them, so a late call does nothing.
        if (mediaImageView == null || mediaRightImageView == null)
            return;

        // An empty path fills both views with the grey colour; jigsaw posts with a cover show the
        // cover instead of the thumbnail.
        if (TextUtils.isEmpty(path)) {
            mediaImageView.setImageResource(R.color.color999999);
            mediaRightImageView.setImageResource(R.color.color999999);
        } else {
            String imagePath = (isShowTypeJigsaw && !TextUtils.isEmpty(mUrlCover)) ? mUrlCover : path;
            loadImageBitmap(imagePath);
        }

        // The radius is applied on both branches, so the grey placeholder is rounded too.
        mediaImageView.setCornerRadius(radius);
        mediaRightImageView.setCornerRadius(radius);
    }

    private void loadImageBitmap(String mediaPath) {
        // Glide 3 request: placeholder and error show the same grey as the empty case, and errors
        // also go to MediaErrorReporter with the path.
        BitmapTypeRequest<String> requestBuilder = Glide.with(getContext()).load(mediaPath).asBitmap();
        requestBuilder.listener(new MediaErrorReporter(mediaPath));
        requestBuilder.placeholder(R.color.color999999);
        requestBuilder.error(R.color.color999999);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> target) {
                // The bitmap can arrive after dismiss() has unbound the views, hence the null
                // checks before each of the two views gets the same bitmap.
                if (bitmap != null && mediaImageView != null) {
                    mediaImageView.setImageBitmap(bitmap);
                }

                if (bitmap != null && mediaRightImageView != null) {
                    mediaRightImageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void onClickPosition(int position) {
        if (mItemClickListener != null) {
            // The position is bounds-checked against mList, and the dialog is dismissed whether or
            // not a listener handled the click.
            if (mList != null && mList.size() > position) {
                mItemClickListener.onItemClick(mShareModel, mList.get(position));
            }
        }
        dismiss();
    }

    private void removeYsMedia() {
        // Same flow as deleteYsMedia but calls the remove-join endpoint; the listener still
        // receives onDelete with the same arguments.
        WeiTuApi.removeJoinFloor(cId, cjrId, new ResponseCallback<Object>() {
            @Override
            public void onResponse(int code, String message, Object obj) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDelete(mEntity, cId, cjrId);
                }
            }
        });
    }

    private void setCompoundDrawableTop(TextView textView, int drawableRes) {
        Drawable drawable = AppUtils.getResources().getDrawable(drawableRes);
        // setCompoundDrawables does not size the drawable, so the bounds are set to its minimum
        // size first or it would not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 1 highlights the left option; any other value highlights the right one and is still stored
     * as is in mShareModel.
     */
    private void setSelectLayoutStatus(int shareModel) {
        mShareModel = shareModel;
        if (mShareModel == 1) {
            shareSelectLeftLayout.setBackgroundResource(R.drawable.bg_share_model_image_round);
            shareSelectRightLayout.setBackground(null);
            shareSelectLeftView.setImageResource(R.drawable.post_pocket_check_s);
            shareSelectRightView.setImageResource(R.drawable.post_pocket_check_n);
        } else {
            shareSelectLeftLayout.setBackground(null);
            shareSelectRightLayout.setBackgroundResource(R.drawable.bg_share_model_image_round);
            shareSelectLeftView.setImageResource(R.drawable.post_pocket_check_n);
            shareSelectRightView.setImageResource(R.drawable.post_pocket_check_s);
        }
    }

    /**
     * 设置底部Operate的布局的宽
     *
     * @param width
     */
    private void setShowOperateView(int width) {
        setTextViewLayoutParams(shareSaveCoverBtn, width);
        setTextViewLayoutParams(shareReportBtn, width);
        setTextViewLayoutParams(shareDeleteBtn, width);
    }

    private void setTextViewLayoutParams(TextView textView, int width) {
        // A zero width means layout had not happened yet and is skipped; the cast needs the
        // button's parent to be a LinearLayout.
        if (width != 0 && textView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.width = width;
            textView.setLayoutParams(layoutParams);
        }
    }

    private void setYSMessageTextView() {
        // The view is null after unbind, so setMessage after dismiss() only stores the text.
        TextView textView = ysMessageTextView;
        if (textView == null)
            return;

        textView.setText(mMessage);
    }

    /**
     * Shown with the server-provided message for pack types 1 and 2; confirming runs
     * deleteYsMedia.
     */
    private void showCommonConfirmDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(mContext, true);
        dialog.setTitle(R.string.ys_delete_ys_pack_confirm_title_txt);
        dialog.setTitleTypeface(Typeface.DEFAULT_BOLD);
        dialog.setMessage(message);
        dialog.setPositiveButtonText(R.string.ys_delete_txt);
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                deleteYsMedia();
                return true;
            }
        });
        dialog.setNegativeButtonText(R.string.ys_delete_not_btn_txt);
        dialog.show();
    }

    /**
     * Local confirmation for pack types 0 and 3 using a fixed resource string; the delete click
     * runs deleteYsMedia.
     */
    private void showDeleteConfirmDialog() {
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(mContext);
        deleteDialog.setDeleteText(AppUtils.getFormattedString(R.string.ys_confirm_delete_media_title_txt, new Object[0]));
        deleteDialog.setOnDeleteClickListener(new DeleteConfirmDialog.OnDeleteClickListener() {
            @Override
            public void onClick(View view) {
                deleteYsMedia();
            }
        });
        deleteDialog.show();
    }

    private void showDeleteDialog() {
        // Any value other than 0 to 3 shows no dialog, so delete does nothing apart from closing
        // the sheet.
        switch (mPackType) {
            case 0:
            case 3:
                showDeleteConfirmDialog();
                break;
            case 1:
            case 2:
                getYsJoinDeleteText();
                break;
            default:
                break;
        }

    }

    private void showPreviewShareImageDialog(MontageBitmapResultEntity entity) {
        // Does nothing when the montage result is null; otherwise the composed bitmap goes to a
        // separate preview dialog.
        if (entity == null) {
            return;
        }

        PreviewShareImageDialog previewShareImageDialog = new PreviewShareImageDialog(mContext);
        previewShareImageDialog.setMontageBitmap(entity);
        previewShareImageDialog.show();
    }

    /**
     * Deletes the montage share image file when a path is set and the file exists; the result is
     * only logged, so a failed delete leaves the file in place.
     */
    public void deleteShareCacheImage() {
        if (mMontageImageNeedDataEntity == null) {
            return;
        }

        String shareImagePath = mMontageImageNeedDataEntity.getShareImagePath();

        if (TextUtils.isEmpty(shareImagePath)) {
            return;
        }

        File f = new File(shareImagePath);
        boolean isDeleteSuccessed = false;

        if (f.exists())
            isDeleteSuccessed = f.delete();

        Logger.info("isDeleteSuccessed = " + isDeleteSuccessed);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        deleteShareCacheImage();

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_media_share_layout;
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

    public String getThumbUrl() {
        // Derived from mMediaUrl with 250 passed to ImageUrlUtil, so an empty media URL goes into
        // the thumbnail helper unchanged.
        String thumbUrl = ImageUrlUtil.getThumbnailUrl(getMediaUrl(), 250);
        return thumbUrl;
    }

    @OnClick({R.id.share_wechat_view, R.id.share_wechat_timeline_view, R.id.share_qq_view, R.id.share_qzone_view, R.id.share_weibo_view, R.id.cancel_btn, R.id.share_select_left_layout, R.id.share_select_right_layout, R.id.media_image_view, R.id.share_save_cover_btn, R.id.share_report_btn, R.id.share_delete_btn})
    public void onViewClicked(View view) {
        // The five share views map to positions 0 to 4 in mList; save and report run their action
        // and then dismiss, while delete dismisses first and then opens its confirmation.
        switch (view.getId()) {
            case R.id.share_wechat_view:
                onClickPosition(0);
                break;
            case R.id.share_wechat_timeline_view:
                onClickPosition(1);
                break;
            case R.id.share_qq_view:
                onClickPosition(2);
                break;
            case R.id.share_qzone_view:
                onClickPosition(3);
                break;
            case R.id.share_weibo_view:
                onClickPosition(4);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;

            case R.id.share_select_left_layout:
                setSelectLayoutStatus(1);
                break;

            case R.id.share_select_right_layout:
                setSelectLayoutStatus(2);
                break;

            case R.id.media_image_view:
                createShareImage();
                break;
            case R.id.share_save_cover_btn:
                downLoadMedia();
                dismiss();
                break;

            case R.id.share_report_btn:
                if (mOnReportClickListener != null) {
                    mOnReportClickListener.onReport(mEntity, cId, cmId, cjrId);
                }
                dismiss();
                break;

            case R.id.share_delete_btn:
                dismiss();
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before show(); passing a null media item makes show() pick the item from the
     * entity's index.
     */
    public void setData(YingSiMainEntity entity, YingSiMainMediaEntity yingSiMainMediaEntity) {
        mEntity = entity;
        mCurrentYingSiMainMediaEntity = yingSiMainMediaEntity;
    }

    /**
     * show() overwrites this with the resolved media item's image URL whenever the lookup reaches
     * that point.
     */
    public void setMediaUrl(String mediaUrl) {
        mMediaUrl = mediaUrl;
    }

    public void setMessage(String message) {
        // The text view is updated at once if it is still bound, so this can be called before or
        // after show().
        mMessage = message;
        setYSMessageTextView();
    }

    /**
     * Set before show() so that isShowTypeJigsaw and isNeedPay affect the save button text and
     * visibility; null keeps the earlier flags.
     */
    public void setMontageImageNeedData(MontageImageNeedDataEntity montageImageNeedData) {
        this.mMontageImageNeedDataEntity = montageImageNeedData;
        if (mMontageImageNeedDataEntity != null) {
            isShowTypeJigsaw = mMontageImageNeedDataEntity.isShowTypeJigsaw();
            isNeedPay = mMontageImageNeedDataEntity.isNeedPay();
        }
    }

    public void setOnCollectClickListener(MainDataCallback listener) {
        this.mOnCollectClickListener = listener;
    }

    public void setOnDeleteClickListener(DeleteMediaListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    public void setOnNoRemindClickListener(OnNoRemindClickListener listener) {
        this.mOnNoRemindClickListener = listener;
    }

    public void setOnReportClickListener(OnReportClickListener listener) {
        this.mOnReportClickListener = listener;
    }

    public void setOnShareItemClickListener(ShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void show() {
        // The base show runs first, then the current data is applied to the bound views.
        super.show();
        isShowNeedOperateBtn();
    }

    /**
     * The shareModel argument is 1 or 2 from the selector, and the platform comes from mList by
     * click position.
     */
    public interface ShareItemClickListener {
        void onItemClick(int shareModel, SharePlatform mediaType);
    }
}
