/*
 * Publishes queued posts one at a time through a single shared instance. postFirstQueued takes the
 * head of PostQueue, and submitPost checks its upload files, marks it in flight and calls
 * publishPost or appendPost depending on whether both ids are set. The result callback removes the
 * post from the queue, clears the in-flight state and announces the outcome with status-change
 * events: 2 while posting, 0 on success, and 1 on failure or missing files. On success it starts
 * the next queued post before showing a dialog or toast chosen from the server response.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bramelix.yingsi.core.bo.cos.PostBo;
import com.bramelix.yingsi.core.bo.cos.PostPocket;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;
import com.bramelix.yingsi.core.bo.publish.PostResultEntity;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.publish.YingsiPostStatusChangeEvent;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.ui.dialogs.ShowOneRmbDialog;

import java.util.List;

public class PostPublisher {
    /**
     * Reloaded from PostQueue on every postFirstQueued call; only its first element is submitted.
     */
    public List<PostBo> postList;
    /**
     * Static and shared by all callers: true from a valid submit until its callback runs, and
     * while it is set postFirstQueued does nothing.
     */
    public static volatile boolean posting = false;
    /**
     * The post in flight, exposed through getCurrentPost; cleared on success, while the error path
     * only resets posting.
     */
    public static PostBo currentPost = null;

    public static PostBo getCurrentPost() {
        return currentPost;
    }

    /**
     * Created eagerly when the class loads; callers reach it through getInstance.
     */
    public static final PostPublisher instance = new PostPublisher();

    public static PostPublisher getInstance() {
        return instance;
    }

    public synchronized void postFirstQueued() {
        if (posting) {
            return;
        }

        postList = PostQueue.getQueue();
        if (CollectionUtils.isEmpty(postList)) {
            return;
        }

        // If the head's files are missing it is reported with status 1 and is not removed here, so
        // later posts are not reached on this call.
        submitPost(postList.get(0));
    }

    public final boolean allUploadsReady(PostBo postBo) {
        List<UploadFileEntity> uploadList = postBo.getUploadList();

        // A post with no uploads never counts as ready, so it is reported with status 1 instead of
        // being sent.
        if (CollectionUtils.isEmpty(uploadList)) {
            return false;
        }

        // type 1 needs its file, type 2 needs both the video and its cover image; other types fail
        for (UploadFileEntity file : uploadList) {
            int type = file.getType();
            if (type == 1) {
                if (!FileUtils.exists(file.getFilepath())) {
                    return false;
                }
            } else if (type == 2) {
                boolean hasVideo = FileUtils.exists(file.getFilepath());
                boolean hasImage = FileUtils.exists(file.getVideoImage());
                if (!hasVideo || !hasImage) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public final boolean isMissingIds(PostBo postBo) {
        return postBo.getCid() == 0 || postBo.getCmid() == 0;
    }

    public final void submitPost(final PostBo postBo) {
        if (!allUploadsReady(postBo)) {
            // The event is sent without setting posting, so a later postFirstQueued call tries the
            // same post again.
            EventBusHelper.post(new YingsiPostStatusChangeEvent(1, postBo));
            return;
        }

        posting = true;
        currentPost = postBo;
        EventBusHelper.post(new YingsiPostStatusChangeEvent(2, postBo));

        // A cid or cmid of 0 selects publishPost, and both set selects appendPost; onPostSucceeded
        // splits on the same test.
        if (isMissingIds(postBo)) {
            WeiTuApi.publishPost(postBo, buildPostCallback(postBo));
        } else {
            WeiTuApi.appendPost(postBo, buildPostCallback(postBo));
        }
    }

    @NonNull
    public final ResultCallback2<PostResultEntity> buildPostCallback(final PostBo postBo) {
        return new ResultCallback2<PostResultEntity>() {
            @Override
            public void onSuccess(int code, String msg, PostResultEntity postResultData) {
                TaskApi.refreshAssets();

                Logger.log("doPost onSuccess");
                PostQueue.removePost(postBo.id);
                EventBusHelper.post(new PublishYingsiSuccessEvent(postResultData.getContentData()));

                posting = false;
                currentPost = null;
                EventBusHelper.post(new YingsiPostStatusChangeEvent(0, postBo));

                // Runs after the post is removed and posting is cleared; otherwise this call would
                // return at the posting check or submit the same post again.
                postFirstQueued();
                // The next post may already be in flight when the result UI for this one appears.
                onPostSucceeded(postBo, postResultData);
            }

            @Override
            public void onError(Throwable e) {
                // Only posting is reset; the post stays in the queue and currentPost still refers
                // to it.
                posting = false;

                Logger.log("doPost onFail: " + e.getMessage());
                EventBusHelper.post(new YingsiPostStatusChangeEvent(1, postBo));
            }
        };
    }

    /**
     * Chooses one outcome UI. isFaceShow 1 gives the face-show dialog. Otherwise a new post gets
     * the success share dialog when its pocket has a positive rmb, else at most a tip. An appended
     * post gets the one-rmb dialog, a montage result when the pack status is 1, or a toast whose
     * text depends on isAutoReview.
     */
    public final void onPostSucceeded(PostBo postBo, PostResultEntity postResultData) {
        if (postResultData.getIsFaceShow() == 1) {
            showFaceShowDialog(postResultData);
            return;
        }

        if (isMissingIds(postBo)) {
            PostPocket postPocket = postBo.getPocket();
            if (postPocket == null || postPocket.getRmb() <= 0) {
                Activity currentActivity = ActivityTracker2.getTopActivity();
                if (currentActivity == null) {
                    return;
                }

                if (!currentActivity.isFinishing()) {
                    YingSiMainEntity yingSiMainEntity = postResultData.getContentData();
                    InstallSp sp = InstallSp.getInstance();
                    int times = sp.getPostLogDialogTipTimes();

                    // The tip shows at most twice in total: the stored count is raised before
                    // showing, so counts 0 and 1 each show it once and 2 stops it.
                    if (yingSiMainEntity.isLog() && times < 2) {
                        YingSiMainParticipationEntity entity = yingSiMainEntity.getCurrentYingSiMainParticipationEntity();
                        if (entity != null && entity.isCreate == 1) {
                            sp.setPostLogDialogTipTimes(times + 1);

                            ConfirmDialog dialog = new ConfirmDialog(currentActivity);
                            dialog.setTitle("恭喜你触发了Log新功能~");
                            dialog.setMessage("每天发布的木问题会自动生成专属于你的Log，多来木问题分享你的生活吧~");
                            dialog.setButtonText("知道了");
                            dialog.setCancelable(false);
                            dialog.getDialog().setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                }
            } else {
                showPostSuccessDialog(postBo, postResultData);
            }
            return;
        }

        Logger.log("1");

        if (postResultData.isShowOneRmbDialog()) {
            Logger.log("2");
            showOneRmbDialog();
        } else {
            Logger.log("3");
            YingSiPackEntity packEntity = postResultData.getContentData().pack;
            if (packEntity != null) {
                Logger.log("5: " + packEntity.status);

                // Status 1 shows the montage share. Other statuses, like a missing pack, go to the
                // auto-review check, and without auto review both reach the waiting-for-approval
                // toast below.
                if (packEntity.status == 1) {
                    Logger.log("6");
                    showMontageResult(postResultData, postBo.getJigsawShotImagePath());
                    return;
                } else if (postResultData.isAutoReview()) {
                    Logger.log("4");
                    ToastUtils.showToast("跟图成功");
                    return;
                } else {
                    Logger.log("7");
                }
            } else if (postResultData.isAutoReview()) {
                Logger.log("4");
                ToastUtils.showToast("跟图成功");
                return;
            } else {
                Logger.log("8");
            }

            ToastUtils.showToast("跟图成功，请耐心等待发起人通过");
        }
    }

    public final void showFaceShowDialog(final PostResultEntity postResultData) {
        final Activity currentActivity = ActivityTracker2.getTopActivity();
        if (currentActivity == null) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(currentActivity);
        dialog.setTitle(postResultData.getFaceShowTitle());
        dialog.setMessage(postResultData.getFaceShowText());
        dialog.setButtonText(postResultData.getFaceToButtonText());
        dialog.setCancelText("知道了");

        // Only confirming opens the face-show URL, using the activity captured when the dialog was
        // built.
        dialog.setCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                AppNavigator.navigateToUrl(currentActivity, postResultData.getFaceToUrl());
                return true;
            }
        });

        // Touches outside the dialog do not dismiss it.
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void showMontageResult(PostResultEntity postResultData, String shtImagePath) {
        final Activity currentActivity = ActivityTracker2.getTopActivity();
        if (currentActivity == null) {
            return;
        }

        YingSiMainEntity entity = postResultData.getContentData();
        // The story list and selected index are recomputed on the response entity itself before
        // montage data is built from it.
        entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());

        entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);

        Logger.log("shtPath: " + shtImagePath + ", exists:" + FileUtils.exists(shtImagePath));

        MontageImageNeedDataEntity montageData = MontageHelper.buildMontageImageData(entity, shtImagePath);
        if (montageData == null) {
            return;
        }

        ShareController shareController = new ShareController(currentActivity);
        shareController.setMontageData(montageData);

        YingSiMainMediaEntity yingSiMainMediaEntity = entity.getYingSiMainMediaEntityByPosition();
        boolean isFollow = entity.isShareRedPack();
        // At this point the ShareController is already built, but a null media entity means it is
        // never loaded.
        if (yingSiMainMediaEntity == null) {
            return;
        }

        shareController.setTitle("跟图成功！");
        shareController.setTitleTips(postResultData.getShowText());
        shareController.setMediaUrl(montageData.getCurrentMediaUrl());
        // Loading starts last, after title, tips and media URL are set.
        shareController.setMediaIdAndLoad(yingSiMainMediaEntity.cmId, isFollow);
    }

    public final void showOneRmbDialog() {
        Activity currentActivity = ActivityTracker2.getTopActivity();
        if (currentActivity == null) {
            return;
        }

        ShowOneRmbDialog.createFollowOneRmbDialog(currentActivity).show();
    }

    public final void showPostSuccessDialog(PostBo postBo, PostResultEntity postResultData) {
        final Activity currentActivity = ActivityTracker2.getTopActivity();
        if (currentActivity == null) {
            return;
        }

        String showText = postResultData.getShowText();
        Logger.log("showText: " + showText);

        // An empty showText from the server means no success dialog at all.
        if (TextUtils.isEmpty(showText)) {
            return;
        }

        YingSiMainEntity entity = postResultData.getContentData();

        entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
        entity.index = StoryMediaHelper.findSelectedIndex(entity.mediaStoryList);

        String shtPath = postBo.getJigsawShotImagePath();
        Logger.log("shtPath: " + shtPath + ", exists:" + FileUtils.exists(shtPath));
        MontageImageNeedDataEntity montageData = MontageHelper.buildMontageImageData(entity, postBo.getJigsawShotImagePath());
        if (montageData == null) {
            return;
        }

        ShareController shareController = new ShareController(currentActivity);
        shareController.setMontageData(montageData);

        shareController.setMediaUrl(montageData.getCurrentMediaUrl());

        YingSiMainMediaEntity yingSiMainMediaEntity = entity.getYingSiMainMediaEntityByPosition();
        boolean isFollow = entity.isShareRedPack();
        if (yingSiMainMediaEntity == null) {
            return;
        }

        shareController.setTitle("发起成功！");
        shareController.setTitleTips(showText);
        shareController.setMediaIdAndLoad(yingSiMainMediaEntity.cmId, isFollow);
    }
}
