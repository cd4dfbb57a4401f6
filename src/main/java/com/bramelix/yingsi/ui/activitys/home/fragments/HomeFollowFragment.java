/*
 * Hosts a home tab that shows either a followed-content list or a recommended-users list, and
 * above it three progress banners for a post upload, a reply-ask answer upload and a change-face
 * synthesis. onViewCreated registers for bus events, reads the tab type, wires the banners in
 * initListeners and then loads data in initPage. The server follow status, or a bus event, decides
 * which child fragment goes into follow_container, and the host-visibility calls are forwarded to
 * that child. The change-face banner is driven by a repeating poll whose state lives in
 * changeFaceStep, changeFaceProgress, queryingChangeFace and progressSubscription;
 * resetChangeFaceState stops the poll and clears that state. A finished synthesis opens the
 * montage dialog only while the page is visible, not hidden and not paused.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.core.bo.ShareMediaEntity;
import com.bramelix.yingsi.core.bo.cos.PostBo;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.home.ChangeFaceLocalDataEntity;
import com.bramelix.yingsi.core.bo.home.FollowStatusNumEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.question.ReplyAskBo;
import com.bramelix.yingsi.core.events.FunProgramOneKeyChangeFaceSuccessEvent;
import com.bramelix.yingsi.core.events.LoginSuccessEvent;
import com.bramelix.yingsi.core.events.LogoutEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.publish.YingsiPostStatusChangeEvent;
import com.bramelix.yingsi.core.events.question.ReplyAskDeleteAnswerEvent;
import com.bramelix.yingsi.core.events.question.ReplyAskPostStatusChangeEvent;
import com.bramelix.yingsi.core.events.ys.FollowRecommendUserEvent;
import com.bramelix.yingsi.core.events.ys.FollowYingSiShowEvent;
import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.core.sp.FaceInfoSp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weitu666.weitu.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.HomeTabPage;
import unnamed.CosUploader2;
import unnamed.EventBusHelper;
import unnamed.FaceApi2;
import unnamed.FollowPresenter;
import unnamed.Logger;
import unnamed.MontageResultDialog;
import rx.Observable;
import unnamed.PostPublisher;
import unnamed.PostQueue;
import unnamed.PublishResultListener;
import unnamed.ReplyAskPoster;
import unnamed.ReplyAskRepository;
import unnamed.ResponseCallback;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import rx.Subscription;
import unnamed.ToastUtils;
import unnamed.LoginHelper;
import unnamed.AppUtils;
import unnamed.WeiTuApi;

/**
 * onChangeFaceStatusChanged and onMontageDataLoaded are overrides. The FollowPresenter attached in
 * initListeners takes this fragment as its view.
 */
public class HomeFollowFragment extends HomeTabPage implements PublishResultListener {
    /**
     * Post banner: the root layout, a thumbnail, a status text, a wave animation played while
     * uploading, a rise animation whose progress tracks the upload, and the retry and delete
     * controls shown on failure.
     */
    @BindView(R.id.publish_ys_root_layout)
    public RelativeLayout publishYsRootLayout;
    @BindView(R.id.publish_media_image_view)
    public RoundedImageView publishMediaImageView;
    @BindView(R.id.publish_loading_view)
    public TextView publishLoadingView;
    @BindView(R.id.after_wave_anim_view)
    public LottieAnimationView afterWaveAnimView;
    @BindView(R.id.front_rise_anim_view)
    public LottieAnimationView frontRiseAnimView;
    @BindView(R.id.publish_fail_retry_view)
    public TextView publishFailRetryView;
    @BindView(R.id.delete_publish_ys_fail_view)
    public ImageView deletePublishYsFailView;
    @BindView(R.id.delete_publish_ys_fail_layout)
    public RelativeLayout deletePublishYsFailLayout;

    /**
     * Answer banner views. They mirror the post banner one for one and are driven by
     * updateReplyAskStatus.
     */
    @BindView(R.id.publish_answer_root_layout)
    public RelativeLayout publishAnswerRootLayout;
    @BindView(R.id.publish_answer_media_image_view)
    public RoundedImageView publishAnswerMediaImageView;
    @BindView(R.id.publish_answer_loading_view)
    public TextView publishAnswerLoadingView;
    @BindView(R.id.after_wave_answer_anim_view)
    public LottieAnimationView afterWaveAnswerAnimView;
    @BindView(R.id.front_rise_answer_anim_view)
    public LottieAnimationView frontRiseAnswerAnimView;
    @BindView(R.id.publish_answer_fail_retry_view)
    public TextView publishAnswerFailRetryView;
    @BindView(R.id.delete_publish_answer_fail_view)
    public ImageView deletePublishAnswerFailView;
    @BindView(R.id.delete_publish_answer_fail_layout)
    public RelativeLayout deletePublishAnswerFailLayout;
    /**
     * Change-face banner views. The rise animation's progress comes from showChangeFaceProgress.
     */
    @BindView(R.id.after_face_wave_anim_view)
    public LottieAnimationView afterFaceWaveAnimView;
    @BindView(R.id.front_face_rise_anim_view)
    public LottieAnimationView frontFaceRiseAnimView;
    @BindView(R.id.publish_change_face_root_layout)
    public RelativeLayout publishChangeFaceRootLayout;
    @BindView(R.id.publish_face_loading_view)
    public TextView publishFaceLoadingView;
    @BindView(R.id.publish_face_image_view)
    public ImageView publishFaceImageView;

    /**
     * All three flags gate dispatchPublishResult. paused is set by onPause and onResume,
     * visibleToUser by setUserVisibleHint, and hidden by onHiddenChanged.
     */
    public boolean paused;
    public boolean visibleToUser;
    public boolean hidden;

    /**
     * Read from the "b_key_type" argument, defaulting to 2 when the key is missing. It stays 0
     * when there are no arguments at all. Both upload banners update only when this is 2.
     */
    public int type;

    /**
     * 0 selects the followed-content list and any other value selects the recommended-users list.
     * It is set from the server's statusFollowIsEmpty or by the two follow events.
     */
    public int followStatus;

    /**
     * Null until the first switchFollowContainer. Until then getPageType returns 0 and the
     * forwarding methods do nothing.
     */
    public HomeTabPage childFragment;
    public FollowPresenter presenter;
    public PostBo postBo;
    public ReplyAskBo replyAskBo;

    /*附加*/
    public int changeFaceStep = 0;
    /**
     * Eased value that is pinned at 47 once it reaches it. Added to changeFaceOffset, it holds the
     * rise animation at (47 + 50) / 100 = 0.97 until the synthesis ends.
     */
    public long changeFaceProgress = 0;
    public long changeFaceOffset = 50;
    /**
     * True while a poll is running. It makes showPublishChangeFaceView2 return early, so a second
     * poll is not started on top of the first.
     */
    public boolean queryingChangeFace;
    /**
     * Unsubscribed and nulled only in resetChangeFaceState.
     */
    public Subscription progressSubscription;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_layout;
    }

    /**
     * The type stored here is read back in onViewCreated under the same key.
     */
    public static HomeFollowFragment newInstance(int type) {
        HomeFollowFragment fragment = new HomeFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("b_key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getPageType() {
        if (childFragment != null) {
            return childFragment.getPageType();
        }
        return 0;
    }

    @Override
    public SparseArray<View> getCachedViews() {
        if (childFragment != null) {
            return childFragment.getCachedViews();
        }
        return null;
    }

    /**
     * Builds a new child on every call and replaces whatever follow_container holds.
     * commitAllowingStateLoss lets this run from network and bus callbacks even after the
     * fragment's state has been saved.
     */
    public final void switchFollowContainer() {
        Logger.info("statusFollowIsEmpty = " + followStatus);
        Logger.log("statusFollowIsEmpty = " + followStatus);
        if (followStatus == 0) {
            childFragment = HomeYingSiListFragment.newInstance(type).attachFragment(hostFragment);
        } else {
            childFragment = HomeFollowRecommendUserFragment.newInstance();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.follow_container, childFragment)
                .commitAllowingStateLoss();
    }

    /**
     * When logged out, shows the error view without making a request. On success a null result
     * keeps the previous followStatus, which starts at 0, so the list child is shown. On failure
     * the error view appears, and its retry listener calls this method again.
     */
    public final void requestFollowStatus() {
        if (!LoginHelper.isLoggedInNow()) {
            showErrorView();
            return;
        }
        showLoadingView();
        WeiTuApi.getFollowStatus(new ResponseCallback<FollowStatusNumEntity>() {
            @Override
            public void onSuccess(int code, String msg, FollowStatusNumEntity result) {
                if (result != null) {
                    followStatus = result.statusFollowIsEmpty;
                }
                showContentView();
                switchFollowContainer();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                showErrorView();
                Logger.info("throwable = " + throwable);
            }
        });
    }

    /**
     * Must run after the views are bound, because it sets click listeners on bound views and may
     * update the banners at once.
     */
    public void initListeners() {
        presenter = new FollowPresenter();
        presenter.attachView(this);
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                requestFollowStatus();
            }
        });

        /*小影发布*/
        postBo = PostPublisher.getCurrentPost();
        // A post already uploading when the view is created is shown straight away with status 2,
        // the uploading state.
        if (postBo != null) {
            updatePostStatus(2, postBo);
        }
        // Delete drops the failed post from the queue by id, hides the banner, then starts the
        // post service again.
        deletePublishYsFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postBo != null) {
                    PostQueue.delete(postBo.id);
                }
                publishYsRootLayout.setVisibility(View.GONE);
                AppService.startPostService(getContext());
            }
        });


        /*队列互撩*/
        replyAskBo = ReplyAskPoster.getInstance().getCurrentReplyAsk();
        // Same as for posts: an answer already in progress is shown as uploading.
        if (replyAskBo != null) {
            updateReplyAskStatus(2, replyAskBo);
        }
        // Besides removing the queued task, posts ReplyAskDeleteAnswerEvent with the answer's
        // qtrId before reloading the queue.
        deletePublishAnswerFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (replyAskBo != null) {
                    // 删除队列任务
                    ReplyAskRepository.delete(replyAskBo.id);
                    // 告诉互撩列表删除自己的回答
                    EventBusHelper.post(new ReplyAskDeleteAnswerEvent(replyAskBo.getQtrId()));
                }
                publishAnswerRootLayout.setVisibility(View.GONE);
                // 先删除掉失败的任务，再去拉新任务
                ReplyAskPoster.getInstance().loadReplyAsks();
            }
        });
    }

    /**
     * The local change-face data is initialized first, because showPublishChangeFaceView2 reads it
     * to decide whether to start polling.
     */
    public void initPage() {
        FaceInfoSp.getInstance().initChangeFaceLocalData();
        requestFollowStatus();
        showPublishChangeFaceView2();
    }


    /**
     * Status 0 hides the banner, 1 shows the failure text with retry and delete, and 2 shows the
     * uploading text and plays the wave. Any other value keeps only the resets done before the
     * switch. Every call first zeroes the rise progress and shows the wave, and cases 0 and 1 hide
     * the wave again.
     */
    public final void updatePostStatus(int status, PostBo postBo) {
        if (type != 2) {
            return;
        }
        this.postBo = postBo;
        frontRiseAnimView.setProgress(0);
        afterWaveAnimView.setVisibility(View.VISIBLE);
        CosUploader2.getImageUploader().setProgressListener(new CosUploader2.ProgressListener() {
            @Override
            public void onProgress2(long current, long total) {
                // Percent is computed in long arithmetic and capped at 99, so the rise never reads
                // full while uploading. For example 512 of 1024 gives 50 and 0.5, and 1024 of 1024
                // gives 100, capped to 0.99.
                int tmp = (int) (current * 100 / total);
                final float mProgress = (tmp >= 100 ? 99 : tmp) / 100f;
                Logger.debug("mProgress = " + mProgress);
                AppUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        frontRiseAnimView.setProgress(mProgress);
                    }
                });
            }
        });
        publishFailRetryView.setVisibility(View.GONE);
        deletePublishYsFailLayout.setVisibility(View.GONE);
        switch (status) {
            case 0: {
                afterWaveAnimView.pauseAnimation();
                afterWaveAnimView.setVisibility(View.GONE);
                publishYsRootLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                afterWaveAnimView.pauseAnimation();
                afterWaveAnimView.setVisibility(View.GONE);
                publishYsRootLayout.setVisibility(View.VISIBLE);
                deletePublishYsFailLayout.setVisibility(View.VISIBLE);
                publishLoadingView.setText(R.string.ys_ys_publish_media_fail_title_txt_1);
                publishFailRetryView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                afterWaveAnimView.playAnimation();
                publishYsRootLayout.setVisibility(View.VISIBLE);
                publishLoadingView.setText(R.string.ys_ys_publish_media_title_txt);
                break;
            }
            default:
                break;
        }
        // Retry only starts the post service again. The banner changes when a later
        // YingsiPostStatusChangeEvent arrives.
        publishFailRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppService.startPostService(getContext());
            }
        });
        // A thumbnail is loaded only when the post has at least one upload file. For the first
        // file, type 1 uses filepath and any other type uses videoImage. Grey is shown while
        // loading and on error.
        if (postBo == null) {
            return;
        }
        List<UploadFileEntity> uploadFiles = postBo.getUploadList();
        if (uploadFiles == null || uploadFiles.size() == 0) {
            return;
        }
        UploadFileEntity uploadFileEntity = uploadFiles.get(0);
        if (uploadFileEntity == null) {
            return;
        }
        String mMediaPath = uploadFileEntity.getType() == 1 ? uploadFileEntity.filepath : uploadFileEntity.videoImage;

        BitmapTypeRequest<String> builder = Glide.with(getActivity())
                .load(mMediaPath)
                .asBitmap();
        builder.placeholder(R.color.color999999);
        builder.error(R.color.color999999);
        builder.into(publishMediaImageView);
    }

    /**
     * Status 0 keeps the poll running and advances the progress one step per result. Status 1 and
     * status 2 both reset state, hide the banner, delete the local record and call
     * showPublishChangeFaceView2 to pick up any remaining record. Only status 1 posts the success
     * event and tries to open the montage dialog. Any other value still resets state, then returns
     * without logging.
     */
    @Override
    public void onChangeFaceStatusChanged(int type, YingSiMainEntity ysEntity, long fmrId) {
        if (type != 0) {
            resetChangeFaceState();
        }
        String tip;
        switch (type) {
            case 0:
                afterFaceWaveAnimView.playAnimation();
                /*合成中*/
                tip = "合成中";
                showChangeFaceProgress();
                break;
            case 1:
                /*换脸合成成功*/
                tip = "合成成功";
                publishChangeFaceRootLayout.setVisibility(View.GONE);
                frontFaceRiseAnimView.setProgress(0);
                // 删除本地数据
                FaceInfoSp.getInstance().deleteChangeFaceLocalData(fmrId);
                showPublishChangeFaceView2();
                EventBusHelper.post(new PublishYingsiSuccessEvent(ysEntity));
                dispatchPublishResult(ysEntity);
                break;
            case 2:
                /*合成失败*/
                tip = "合成失败";
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_create_year_sum_fail_toast_txt));
                publishChangeFaceRootLayout.setVisibility(View.GONE);
                frontFaceRiseAnimView.setProgress(0);
                // 删除本地换脸的信息
                FaceInfoSp.getInstance().deleteChangeFaceLocalData(fmrId);
                showPublishChangeFaceView2();
                break;
            default:
                return;
        }
        Logger.debug(tip);
    }

    /**
     * 更新互撩回答任务的状态
     */
    public final void updateReplyAskStatus(int status, ReplyAskBo replyAskBo) {
        if (type != 2) {
            return;
        }
        this.replyAskBo = replyAskBo;
        frontRiseAnswerAnimView.setProgress(0);
        afterWaveAnswerAnimView.setVisibility(View.VISIBLE);
        CosUploader2.getVideoUploader().setProgressListener(new CosUploader2.ProgressListener() {
            @Override
            public void onProgress2(long current, long total) {
                // Same capped-percent math as the post banner: 99 percent at most, scaled to 0.99.
                int tmp = (int) (current * 100 / total);
                final float mProgress = (tmp >= 100 ? 99 : tmp) / 100f;
                Logger.debug("mProgress = " + mProgress);
                AppUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        frontRiseAnswerAnimView.setProgress(mProgress);
                    }
                });
            }
        });
        publishAnswerFailRetryView.setVisibility(View.GONE);
        deletePublishAnswerFailLayout.setVisibility(View.GONE);
        switch (status) {
            case 0: {
                afterWaveAnswerAnimView.pauseAnimation();
                afterWaveAnswerAnimView.setVisibility(View.GONE);
                publishAnswerRootLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                afterWaveAnswerAnimView.pauseAnimation();
                afterWaveAnswerAnimView.setVisibility(View.GONE);
                publishAnswerRootLayout.setVisibility(View.VISIBLE);
                deletePublishAnswerFailLayout.setVisibility(View.VISIBLE);
                publishAnswerLoadingView.setText(R.string.ys_ys_publish_media_fail_title_txt_1);
                publishAnswerFailRetryView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                afterWaveAnswerAnimView.playAnimation();
                publishAnswerRootLayout.setVisibility(View.VISIBLE);
                publishAnswerLoadingView.setText(R.string.ys_ys_publish_media_title_txt);
                break;
            }
            default:
                break;
        }
        publishAnswerFailRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyAskPoster.getInstance().loadReplyAsks();
            }
        });
        if (replyAskBo == null) {
            return;
        }
        String mMediaPath = replyAskBo.getMediaPath();

        BitmapTypeRequest<String> builder = Glide.with(getActivity())
                .load(mMediaPath)
                .asBitmap();
        builder.placeholder(R.color.color999999);
        builder.error(R.color.color999999);
        builder.into(publishAnswerMediaImageView);
    }

    /**
     * 开始查询换脸
     */
    public final void startChangeFaceQuery(final long fmrId) {
        resetChangeFaceState();
        queryingChangeFace = true;
        // polls the change-face result every 5 seconds
        progressSubscription = Observable.interval(0L, 5L, TimeUnit.SECONDS)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long integer) {
                        if (presenter != null) {
                            presenter.queryChangeFaceResult(fmrId);
                        }
                    }
                });
    }

    @Override
    public void onMontageDataLoaded(long fmrId, MontageImageNeedDataEntity dataEntity, final ShareMediaEntity shareMediaEntity) {
        new MontageResultDialog(getActivity()).show(fmrId, dataEntity, shareMediaEntity);
    }

    /**
     * Runs only while visible, not hidden and not paused. Otherwise the result is dropped and is
     * not retried later.
     */
    public final void dispatchPublishResult(YingSiMainEntity yingSiMainEntity) {
        if (!visibleToUser || hidden || paused) {
            return;
        }

        if (presenter != null && yingSiMainEntity != null) {
            presenter.requestMontageData(yingSiMainEntity);
        }
    }

    /**
     * Called once per status-0 result, so the banner creeps forward with each poll. The step grows
     * by 2 per call while the progress is below 47. The offset of 50 keeps the displayed value at
     * 0.5 or above, after easeOut's output is added.
     */
    public final void showChangeFaceProgress() {
        publishChangeFaceRootLayout.setVisibility(View.VISIBLE);
        if (changeFaceProgress < 47) {
            changeFaceProgress = AppUtils.easeOut(changeFaceStep, 0, 100);
            changeFaceStep += 2;
        } else {
            changeFaceProgress = 47;
        }
        Logger.debug("mChangeFaceProgress = " + changeFaceProgress);
        final float mProgress = (changeFaceProgress + changeFaceOffset) / 100f;
        Logger.debug("mProgress " + mProgress);
        frontFaceRiseAnimView.setProgress(mProgress);
    }


    /**
     * The show and hide notifications are passed only to the current child; with no child they are
     * ignored.
     */
    @Override
    public void onHostShown(boolean currentTab) {
        if (childFragment == null) {
            return;
        }
        childFragment.onHostShown(currentTab);
    }

    @Override
    public void onHostHidden(boolean currentTab) {
        if (childFragment == null) {
            return;
        }
        childFragment.onHostHidden(currentTab);
    }

    /**
     * Shows the image of the pending local change-face record and starts polling only when its
     * fmrId is positive. With no record, the change-face state is reset. Banner visibility is not
     * changed here; showChangeFaceProgress or the one-key event makes it visible.
     */
    public final void showPublishChangeFaceView2() {
        Logger.debug("showPublishChangeFaceView()");
        if (queryingChangeFace) {
            Logger.debug("正在模板换脸查询");
            return;
        }
        ChangeFaceLocalDataEntity dataEntity = FaceInfoSp.getInstance().getChangeFaceLocalData();
        if (dataEntity != null) {
            long mFmrId = dataEntity.getFmrId();
            String mChangeFacePath = dataEntity.getChangeFacePath();
            Logger.debug("mFmrId = " + mFmrId + ", mChangeFacePath = " + mChangeFacePath);
            if (publishFaceImageView != null) {
                BitmapTypeRequest<String> builder = Glide.with(getActivity())
                        .load(mChangeFacePath)
                        .asBitmap();
                builder.error(R.color.color999999);
                builder.into(publishFaceImageView);
            }
            if (mFmrId > 0) {
                startChangeFaceQuery(mFmrId);
            }
        } else {
            resetChangeFaceState();
        }
    }

    /**
     * Safe to call repeatedly, since the subscription is checked for null before it is
     * unsubscribed.
     */
    public final void resetChangeFaceState() {
        changeFaceStep = 0;
        changeFaceProgress = 0;
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
        queryingChangeFace = false;
    }

    /**
     * Stops the poll, clears the change-face queue, detaches the presenter and unregisters from
     * the bus that onViewCreated registered with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetChangeFaceState();
        FaceInfoSp.getInstance().clearChangeFaceeQueue();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Bus handlers in this class run on the main thread. This one switches to the
     * recommended-users child.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowRecommendUserEvent(FollowRecommendUserEvent event) {
        followStatus = 1;
        switchFollowContainer();
    }

    /**
     * Switches back to the followed-content list child.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowYingSiShowEvent(FollowYingSiShowEvent event) {
        followStatus = 0;
        switchFollowContainer();
    }

    /**
     * Makes the banner visible before reading the local data. If a poll is already running,
     * nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunProgramOneKeyChangeFaceSuccessEvent(FunProgramOneKeyChangeFaceSuccessEvent event) {
        publishChangeFaceRootLayout.setVisibility(View.VISIBLE);
        showPublishChangeFaceView2();
    }

    /**
     * Only records the flag; it is checked by dispatchPublishResult.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        Logger.debug("isHidden = " + this.hidden);
    }

    /**
     * Calls FaceApi2.onLogin, then fetches the follow status again so the right child is shown for
     * the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        FaceApi2.onLogin();
        requestFollowStatus();
    }

    /**
     * Stops the poll and clears progress; the banner's visibility is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        resetChangeFaceState();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Logger.debug("onPause()");
    }

    /**
     * When the list child is already showing, nothing is refetched. Otherwise the follow status is
     * fetched again, which may switch to the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
        if (childFragment instanceof HomeYingSiListFragment) {
            return;
        }
        requestFollowStatus();
    }

    /**
     * Passes the event's status and answer straight into the answer banner update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyAskPostStatusChangeEvent(ReplyAskPostStatusChangeEvent event) {
        updateReplyAskStatus(event.status, event.replyAskBo);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Registers for bus events, reads the type, then calls initListeners and initPage in that
     * order. The type must be set before both, since the banner updates return early unless it is
     * 2.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("b_key_type", 2);
        }
        initListeners();
        initPage();
    }

    /**
     * Passes the event's status and post straight into the post banner update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingsiPostStatusChangeEvent(YingsiPostStatusChangeEvent event) {
        Logger.debug("event.status = " + event.status);
        updatePostStatus(event.status, event.postBo);
    }

    /**
     * The hint goes to the child, when one exists, and is also stored for dispatchPublishResult.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (childFragment != null) {
            childFragment.setUserVisibleHint(isVisibleToUser);
        }
        visibleToUser = isVisibleToUser;
        Logger.debug("isVisibleToUser = " + isVisibleToUser);
    }
}
