/*
 * A bottom-sheet menu of actions on one card entry: collect, delete, remove, report, stop update
 * reminders, and save its media. The caller sets the entity, listeners and mode flags, then calls
 * show(). show() reads the entity, chooses which rows are visible and what they say, and stores
 * ids, URLs and the delete mode in fields. A click then uses those fields: collect, report and
 * no-remind hand off to listeners, while delete and remove ask for confirmation, call WeiTuApi and
 * report success through the delete listener. Save checks storage permission before passing the
 * URL to MediaSaver, and dismiss() also releases the view bindings.
 */
package com.bramelix.yingsi.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bramelix.yingsi.common.dialog.BaseBottomDialog;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.WTJoinDeleteTextDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.weitu666.weitu.R;

import java.util.List;

import unnamed.ResponseCallback;
import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DeleteMediaListener;
import unnamed.LoadingDialog;
import unnamed.MainDataCallback;
import unnamed.MediaSaver;
import unnamed.OnNoRemindClickListener;
import unnamed.OnReportClickListener;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.WeiTuApi;

public class YsOperateDialog extends BaseBottomDialog {
    
    @BindView(R.id.collection_layout)
    public LinearLayout collectionLayout;
    @BindView(R.id.collection_btn)
    public TextView collectionBtn;
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.delete_layout)
    public LinearLayout deleteLayout;
    @BindView(R.id.delete_btn)
    public TextView deleteBtn;
    
    @BindView(R.id.report_layout)
    public LinearLayout reportLayout;
    @BindView(R.id.report_btn)
    public TextView reportBtn;
    
    @BindView(R.id.no_prompts_me_update_topic_layout)
    public LinearLayout noPromptsMeUpdateTopicLayout;
    
    @BindView(R.id.no_prompts_me_update_topic_btn)
    public TextView noPromptsMeUpdateTopicBtn;
    
    @BindView(R.id.remove_layout)
    public LinearLayout removeLayout;
    @BindView(R.id.remove_btn)
    public TextView removeBtn;
    
    @BindView(R.id.save_image_layout)
    public LinearLayout saveImageLayout;
    @BindView(R.id.save_image_btn)
    public TextView saveImageBtn;
    
    public int mPosition;//item所在位置
    public Unbinder mUnbinder;
    public Activity mContext;
    public DeleteMediaListener mOnDeleteClickListener;
    public YingSiMainEntity mEntity;
    /**
     * cId, cjrId and cmId are copied from the entity and the chosen media in show() and then
     * passed to the listeners and API calls. Each keeps its earlier value if show() returns before
     * reaching it.
     */
    public long cId;
    public long cjrId;
    public MainDataCallback mOnCollectClickListener;
    public long cmId;
    public boolean isCollect;
    public boolean isNeedShowCollectionBtn;
    public boolean isNeedShowSaveBtn;//保存卡片，显示保存按钮
    
    public boolean isStoryType;//是否属于故事卡类型
    public boolean isVideo;
    /**
     * mMediaUrl, width, height and mNickName are filled in show() and read only when media is
     * saved.
     */
    public String mMediaUrl;
    public int width;
    public int height;
    public int mPackType = 0;//0、3-删除确认框 1、2-先获取删除提示文案再确认
    public boolean isAddChangeFaceNumber = false;
    public OnReportClickListener mOnReportClickListener;
    public OnNoRemindClickListener mOnNoRemindClickListener;
    public boolean isUpdateNoNotice;//题目更新时不再提醒
    public String mUrlCover;
    public String mNickName;
    public YingSiMainMediaEntity mYingSiMainMediaEntity;
    public boolean isReviewPassThrough;
    
    /**
     * Binds the annotated views right after the base dialog is built, and keeps the returned
     * Unbinder so dismiss() can release it.
     */
    public YsOperateDialog(@NonNull Activity context) {
        super(context);
        this.mContext = context;
        mUnbinder = ButterKnife.bind(this);
    }
    
    @Override
    public int getContentLayout() {
        return R.layout.dialog_ys_operate_layout;
    }
    
    @Override
    public void show() {
        // The base show runs first and the rows are configured after it. setData and the mode
        // setters must therefore be called before show() for the rows to reflect them.
        super.show();
        isShowDeleteBtn();
        
    }
    
    /**
     * Reads mEntity into fields and sets each row's visibility and label. Each early return skips
     * every later step, so ids, URLs, mPackType and any row not yet touched keep the values they
     * had. A null entity skips everything.
     */
    private void isShowDeleteBtn() {
        if (mEntity == null) {
            return;
        }
        isAddChangeFaceNumber = mEntity.isAddChangeFaceNumber();
        cId = mEntity.cId;
        isReviewPassThrough = mEntity.isReviewPassThrough();
        isCollect = mEntity.isCollect();
        // The label shows the opposite action: an entry that is already collected offers cancel.
        if (isCollect) {
            collectionBtn.setText(R.string.ys_collection_cancel_btn_txt);
        } else {
            collectionBtn.setText(R.string.ys_collection_btn_txt);
        }
        isUpdateNoNotice = mEntity.isUpdateNoNotice();
        if (isUpdateNoNotice) {
            noPromptsMeUpdateTopicBtn.setText(R.string.ys_no_prompts_me_update_topic_cancel_txt);
        } else {
            noPromptsMeUpdateTopicBtn.setText(R.string.ys_no_prompts_me_update_topic_txt);
        }
        List<YingSiStoryMediaDataEntity> mediaStoryList = mEntity.mediaStoryList;
        if (mediaStoryList == null || mediaStoryList.size() == 0) {
            return;
        }
        // index picks the story page being viewed. An index past the end stops configuration here:
        // for example, index 3 with a 3-item list returns.
        int index = mEntity.index;
        if (index > mediaStoryList.size() - 1) {
            return;
        }
        YingSiMainMediaEntity yingSiMainMediaEntity = mediaStoryList.get(index).getOneYingSiMainMediaEntity();
        // In collection or save mode, the media given through setYingSiMainMediaEntity replaces
        // the page's media. It may be null, which ends configuration.
        if (isNeedShowCollectionBtn() || isNeedShowSaveBtn()) {
            yingSiMainMediaEntity = mYingSiMainMediaEntity;
        }
        if (yingSiMainMediaEntity == null) {
            return;
        }
        cmId = yingSiMainMediaEntity.cmId;
        cjrId = yingSiMainMediaEntity.cjrId;
        YingSiMainParticipationEntity participation = null;
        List<YingSiMainParticipationEntity> allParticipation = mEntity.participationList;
        if (allParticipation == null || allParticipation.size() == 0) {
            return;
        }
        // Takes the first participation whose cjrId matches the chosen media's. Without a match,
        // all row setup below is skipped.
        for (YingSiMainParticipationEntity p : allParticipation) {
            if (cjrId == p.cjrId) {
                participation = p;
                break;
            }
        }
        if (participation == null) {
            return;
        }
        mUrlCover = participation.urlCover;
        long uIdSend = participation.uIdSend;
        // mNickName keeps its previous value when no user matches uIdSend.
        for (UserInfoEntity userInfoEntity : mEntity.userList) {
            if (uIdSend == userInfoEntity.getUId()) {
                mNickName = userInfoEntity.getNickName();
                break;
            }
        }
        boolean isMeUpdate = participation.uIdSend == UserInfoSp.getInstance().getUid();//是否是发布人
        boolean isStoryCreator = participation.uIdSend == mEntity.uIdCreate;//是否是创建人
        boolean isStoryCreate = participation.isCreate == 1;//是否是创建卡
        //删除卡的权限
        if (isMeUpdate) {
            
            // The current user's own upload gets delete instead of report. When that upload was
            // not sent by the entry's creator, the delete label switches to the appended-entry
            // wording.
            deleteLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
            if (!isStoryCreator) {
                deleteBtn.setText(R.string.ys_delete_ys_append_txt);
            }
        } else {
            deleteLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
        }
        // Review-passed entries show the no-remind and collection rows. The no-remind row is set
        // again below by the story-type check, which overrides this choice.
        if (isReviewPassThrough) {
            noPromptsMeUpdateTopicLayout.setVisibility(View.VISIBLE);
            collectionLayout.setVisibility(View.VISIBLE);
        } else {
            noPromptsMeUpdateTopicLayout.setVisibility(View.GONE);
            collectionLayout.setVisibility(View.GONE);
            
        }
        isVideo = yingSiMainMediaEntity.isVideo();
        //下载媒体资源
        mMediaUrl = yingSiMainMediaEntity.url;
        width = mEntity.width;
        height = mEntity.height;
        isStoryType = mEntity.isStoryType();
        // Story-type entries save the cover image, so the label names the cover rather than a
        // video or an image.
        if (isStoryType) {
            saveImageBtn.setText(R.string.share_save_cover_btn_text);
        } else {
            isVideo = yingSiMainMediaEntity.isVideo();
            if (isVideo) {
                saveImageBtn.setText(R.string.ys_save_media_video_btn_txt);
            } else {
                saveImageBtn.setText(R.string.ys_save_media_image_btn_txt);
            }
        }
        
        //影思卡包逻辑判断
        if (mEntity.isShowPacking()) {
            // Example: with packing shown, a creation card with at least one join gets 1, a
            // creation card without joins gets 2, and a non-creation card gets 3. With packing off
            // the type is 0.
            if (isStoryCreate) {
                if (mEntity.isHasOneJoin()) {
                    mPackType = 1;
                    
                } else {
                    mPackType = 2;
                }
            } else {
                mPackType = 3;
            }
        } else {
            mPackType = 0;
        }
        boolean isCreateRule = mEntity.uIdCreate == UserInfoSp.getInstance().getUid();//是否是影思创建人
        boolean isFaceValueYs = mEntity.isFaceValueYs();//是否是题目影思
        boolean isUploadMe = participation.uIdSend == UserInfoSp.getInstance().getUid();//是否是自己上传的
        boolean isShowRemove = false;
        // Remove appears only when all four hold: the current user created the entry, it is a
        // face-value entry, the media was uploaded by someone else, and review passed.
        if (isCreateRule && isFaceValueYs && !isUploadMe && isReviewPassThrough) {
            isShowRemove = true;
        }
        //显示移除按钮
        if (isShowRemove) {
            removeLayout.setVisibility(View.VISIBLE);
        } else {
            removeLayout.setVisibility(View.GONE);
        }
        if (isStoryType) {
            noPromptsMeUpdateTopicLayout.setVisibility(View.GONE);
        } else {
            noPromptsMeUpdateTopicLayout.setVisibility(View.VISIBLE);
        }
        // Collection or save mode overrides the rows chosen above. Only collection and save stay
        // visible, and save gets a combined video-or-image label.
        if (isNeedShowSaveBtn() || isNeedShowCollectionBtn()) {//是否展示保存按钮，显示保存按钮
            noPromptsMeUpdateTopicLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            collectionLayout.setVisibility(View.VISIBLE);
            saveImageLayout.setVisibility(View.VISIBLE);
            saveImageBtn.setText(R.string.ys_save_media_video_or_image_btn_txt);
            removeLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        }
        
        // Runs last, so it wins over everything above: a logged-out user sees only the save row.
        if (!isLogin()) {
            noPromptsMeUpdateTopicLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            collectionLayout.setVisibility(View.GONE);
            saveImageLayout.setVisibility(View.VISIBLE);
            removeLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        }
    }
    
    private boolean isLogin() {
        return LoginSp.getInstance().isLogin();
    }
    
    @OnClick({R.id.cancel_btn, R.id.collection_btn, R.id.delete_btn, R.id.no_prompts_me_update_topic_btn, R.id.remove_btn, R.id.save_image_btn, R.id.report_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collection_btn:
                if (mOnCollectClickListener != null) {
                    // isCollect holds the current state, so the listener receives the state from
                    // before the toggle.
                    mOnCollectClickListener.onMainDataChanged(mEntity, cId, cmId, isCollect);
                }
                break;
            case R.id.delete_btn:
                dismiss();
                showDeleteDialog();
                return;
            case R.id.remove_btn:
                showRemoveConfirmDialog();
                break;
            case R.id.report_btn:
                if (mOnReportClickListener != null) {
                    mOnReportClickListener.onReport(mEntity, cId, cmId, cjrId);
                }
                break;
            case R.id.no_prompts_me_update_topic_btn:
                if (mOnNoRemindClickListener != null) {
                    // Sends 0 when reminders are already switched off and 1 otherwise, asking for
                    // the opposite of the current state.
                    mOnNoRemindClickListener.onNoRemindClick(mEntity, cId, cmId, isUpdateNoNotice ? 0 : 1);
                }
                break;
            case R.id.save_image_btn:
                downLoadMedia();
                break;
            case R.id.cancel_btn:
                break;
            default:
                return;
        }
        dismiss();
    }
    
    private void showDeleteDialog() {
        // Types 0 and 3 ask through a local confirm. Types 1 and 2 both fetch server text first;
        // type 2 goes through a wrapper that makes the same call.
        switch (mPackType) {
            
            case 0:
            case 3:
                showDeleteConfirmDialog();
                break;
            
            case 1:
                getYsJoinDeleteText();
                break;
            case 2:
                showDeleteYSPackConfirmDialog();
                break;
            
        }
    }
    
    
    private void showDeleteConfirmDialog() {
        // Deletion runs only when the user taps the delete action in this confirm dialog.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext);
        dialog.setDeleteText(AppUtils.getFormattedString(R.string.ys_confirm_delete_media_title_txt));
        dialog.setOnDeleteClickListener(new DeleteConfirmDialog.OnDeleteClickListener() {
            @Override
            public void onClick(View view) {
                deleteYsMedia();
            }
        });
        dialog.show();
    }
    
    private void showDeleteYSPackConfirmDialog() {
        getYsJoinDeleteText();
    }
    
    private void getYsJoinDeleteText() {
        // The loading indicator is dismissed on both success and failure. A null payload closes it
        // without showing a confirm, so nothing is deleted.
        LoadingDialog.show(mContext);
        WeiTuApi.getJoinDeleteText(cId, cjrId, new ResponseCallback<WTJoinDeleteTextDataEntity>() {
            
            @Override
            public void onSuccess(int code, String message, WTJoinDeleteTextDataEntity data) {
                LoadingDialog.dismiss();
                if (data == null) {
                    return;
                }
                // The server text becomes the confirm message, and confirming deletes the same cId
                // and cjrId.
                showCommonConfirmDialog(data.getMessageText());
            }
            
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                LoadingDialog.dismiss();
            }
        });
    }
    
    private void showCommonConfirmDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, true);
        confirmDialog.setTitle(R.string.ys_delete_ys_pack_confirm_title_txt);
        
        confirmDialog.setTitleTypeface(Typeface.DEFAULT_BOLD);
        
        confirmDialog.setMessage(message);
        
        confirmDialog.setConfirmText(R.string.ys_delete_txt);
        confirmDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                deleteYsMedia();
                return true;
            }
        });
        
        confirmDialog.setCancelText(R.string.ys_delete_not_btn_txt);
        confirmDialog.show();
    }
    
    
    /**
     * Same flow as the delete confirm, but it calls removeYsMedia, which uses the remove-join API
     * instead of deletePost.
     */
    private void showRemoveConfirmDialog() {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(mContext);
        dialog.setDeleteText(AppUtils.getFormattedString(R.string.ys_confirm_remove_media_title_txt));
        dialog.setOnDeleteClickListener(new DeleteConfirmDialog.OnDeleteClickListener() {
            @Override
            public void onClick(View view) {
                removeYsMedia();
            }
        });
        dialog.show();
    }
    
    
    /**
     * The delete listener is notified only from onSuccess, with the entity and ids captured when
     * the dialog was shown.
     */
    private void deleteYsMedia() {
        WeiTuApi.deletePost(cId, cjrId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDelete(mEntity, cId, cjrId);
                }
            }
        });
    }
    
    /**
     * Shares the delete listener, so callers handle a removal the same way as a deletion.
     */
    private void removeYsMedia() {
        WeiTuApi.removeJoinFloor(cId, cjrId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDelete(mEntity, cId, cjrId);
                }
            }
        });
    }
    
    /**
     * Story-type entries save the cover image unless collection or save mode is on. In that mode,
     * or for other entries, the chosen media is saved as a video or an image according to isVideo.
     */
    private void downLoadMedia() {
        //如果是故事卡则保存封面图片
        if (isStoryType && !isNeedShowCollectionBtn() && !isNeedShowSaveBtn()) {
            downLoadCoverImage();
        } else {
            downLoadImageOrVideo();
        }
    }
    
    private void downLoadVideo() {
        if (mEntity == null) {
            return;
        }
        // Without storage permission it only requests it and returns, so saving needs another tap
        // once permission is granted. Video and image use separate request codes, 607 and 606.
        if (!PermissionHelper.hasPermission(mContext)) {
            PermissionRequester.requestPermissions(mContext, "保存视频需要读写外置存储卡权限", 607,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }
        MediaSaver.saveVideo(mMediaUrl, mNickName, "---");
    }
    
    private void downLoadMediaImage() {
        
        downLoadImage(mMediaUrl, null);
    }
    
    private void downLoadCoverImage() {
        downLoadImage(mUrlCover, null);
    }
    
    /**
     * The parameter shadows the field of the same name. Every caller here passes null for the
     * bitmap, so a non-empty URL is needed to go on.
     */
    private void downLoadImage(String mMediaUrl, Bitmap mediaBitmap) {
        if (mEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(mMediaUrl) && mediaBitmap == null) {
            return;
        }
        if (!PermissionHelper.hasPermission(mContext)) {
            PermissionRequester.requestPermissions(mContext, "保存图片需要读写外置存储卡权限", 606,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }
        // Saves by URL. width and height come from the entity, and mNickName from the matched
        // user.
        MediaSaver.saveImage(mMediaUrl, width, height, mNickName);
    }
    
    
    private void downLoadImageOrVideo() {
        if (isVideo) {
            downLoadVideo();
        } else {
            downLoadMediaImage();
        }
    }
    
    public void setOnReportClickListener(OnReportClickListener mOnReportClickListener) {
        this.mOnReportClickListener = mOnReportClickListener;
    }
    
    public void setOnNoRemindClickListener(OnNoRemindClickListener listener) {
        this.mOnNoRemindClickListener = listener;
    }
    
    public void setOnDeleteClickListener(DeleteMediaListener onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }
    
    public void setOnCollectClickListener(MainDataCallback mOnCollectClickListener) {
        this.mOnCollectClickListener = mOnCollectClickListener;
    }
    
    
    public void setData(YingSiMainEntity entity) {
        this.mEntity = entity;
    }
    
    public void setPosition(int position) {
        this.mPosition = position;
    }
    
    /**
     * Either this flag or the save flag switches show() into collection-or-save mode. It also
     * makes saving ignore the story type.
     */
    public boolean isNeedShowCollectionBtn() {
        return isNeedShowCollectionBtn;
    }
    
    public void setNeedShowCollectionBtn(boolean needShowCollectionBtn) {
        isNeedShowCollectionBtn = needShowCollectionBtn;
    }
    
    public YingSiMainMediaEntity getYingSiMainMediaEntity() {
        return mYingSiMainMediaEntity;
    }
    
    public void setYingSiMainMediaEntity(YingSiMainMediaEntity yingSiMainMediaEntity) {
        // Read only in show(), and only when one of the mode flags is set.
        mYingSiMainMediaEntity = yingSiMainMediaEntity;
    }
    
    public boolean isNeedShowSaveBtn() {
        return isNeedShowSaveBtn;
    }
    
    public void setNeedShowSaveBtn(boolean needShowSaveBtn) {
        isNeedShowSaveBtn = needShowSaveBtn;
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
