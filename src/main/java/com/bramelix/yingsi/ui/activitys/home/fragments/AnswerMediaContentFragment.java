/*
 * Shows one answer post as a full-screen page: a cover image, plus a looping video when the media
 * is a video, with like, comment, gift, share, report, ask and pay-to-watch actions. onViewCreated
 * looks up the post entity under the page ident and derives the participation, the media and the
 * start position from it in syncFromEntity. It then wires the listeners and binds every view.
 * onResume and onPause start and stop this page's use of the shared VideoPlayerManager singleton
 * and a one-second progress ticker. EventBus events let other screens that change the same post
 * rebind parts of this page. Gifts given here are queued and shown one after another through a
 * show-then-hide animation chain.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.dialog.GiveChooseGiftDialog;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiftReceiveDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimIndexEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftTypeRecordEntity;
import com.bramelix.yingsi.core.events.question.UseGemsWatchAnswerPayEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.bramelix.yingsi.ui.widget.DoubleListItemVideoContainer;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;
import com.bramelix.yingsi.ui.widget.ReportDialog;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.kk.taurus.playerbase.widget.SuperContainer;
import com.weitu666.weitu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.AnimationEndListener;
import unnamed.AnimatorEndListener;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DeleteMediaListener;
import unnamed.OnGestureTouchListener;
import unnamed.EventBusHelper;
import unnamed.HashtagConfig;
import unnamed.IntentBigDataHelper;
import unnamed.LinkMovementHelper;
import unnamed.LinkTagStyle;
import unnamed.LoadingDialog;
import unnamed.MentionSpanFactory;
import unnamed.MontageHelper;
import unnamed.OnReportClickListener;
import com.google.android.exoplayer2.source.MediaSource;
import unnamed.PlayerEventListener;
import unnamed.PlayerTimer;
import unnamed.RegexTokenizer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import rx.Observable;
import rx.Subscription;
import unnamed.Schedulers3;
import unnamed.SendUidProvider;
import unnamed.SharePresenter;
import unnamed.SimpleSubscriber;
import unnamed.StatusBarUtil;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.VideoPlayerManager;
import unnamed.VideoUrlCache;
import unnamed.WeiTuApi;
import unnamed.QuestionApi;

/**
 * 答语 - 单个作品详情界面
 */
public class AnswerMediaContentFragment extends BaseFragment implements PlayerEventListener, SendUidProvider {


    /**
     * Together with backTopLayout, this layout gets a top margin equal to the status-bar height in
     * onViewCreated, so neither is drawn under the status bar.
     */
    @BindView(R.id.bar_operation_layout)
    public RelativeLayout barOperationLayout;

    @BindView(R.id.back_top_layout)
    public RelativeLayout backTopLayout;

    @BindView(R.id.back_btn_view)
    public ImageView backBtnView;

    @BindView(R.id.more_btn_view)
    public ImageView moreBtnView;

    /**
     * This layout is slid out by hideBackBtn and slid back in by slideBackBtnIn when the controls
     * are toggled.
     */
    @BindView(R.id.back_btn_layout)
    public RelativeLayout backBtnLayout;

    /**
     * Filled by bindUserAvatar with the user resolved from the current media's participation.
     */
    @BindView(R.id.log_user_avatar_layout)
    public UserAvatarLayout35 logUserAvatarLayout;

    @BindView(R.id.log_gift_btn_view)
    public TextView logGiftBtnView;

    @BindView(R.id.log_share_btn_view)
    public ImageView logShareBtnView;

    /**
     * Shows the like count as its text and the liked or unliked icon as its top drawable.
     * bindLikeButton replaces its click listener on every call.
     */
    @BindView(R.id.log_lieks_btn_view)
    public TextView logLieksBtnView;

    @BindView(R.id.log_comments_btn_view)
    public TextView logCommentsBtnView;

    @BindView(R.id.content_text_view)
    public RichTextView contentTextView;

    /**
     * Holds the cover image. It fades out once the video has rendered into videoContainer, and
     * showPhotoView restores it on pause. A single tap toggles the controls and a double tap goes
     * to updateLikeState.
     */
    @BindView(R.id.photo_view)
    public GestureDetectorImageView photoView;

    /**
     * Receives the shared player's view when playVideo runs. It has the same single-tap and
     * double-tap handling as photoView.
     */
    @BindView(R.id.video_container)
    public DoubleListItemVideoContainer videoContainer;    // 视频播放容器

    @BindView(R.id.wt_video_current_play_time_text_view)
    public TextView wtVideoCurrentPlayTimeTextView;

    /**
     * Its max and progress are whole seconds, rewritten on every progress tick. resetSeekBar puts
     * it back to 0 of 100 on pause.
     */
    @BindView(R.id.wt_video_seek_bar)
    public SeekBar wtVideoSeekBar;

    @BindView(R.id.wt_video_total_time_text_view)
    public TextView wtVideoTotalTimeTextView;

    /**
     * Checked means muted. Each change is saved to UserSettingsSp and applied to the player's
     * volume.
     */
    @BindView(R.id.sound_off_view)
    public CheckBox soundOffView;

    /**
     * Each click flips playing, and togglePlayIcon then applies it to the icon and the player.
     */
    @BindView(R.id.play_video_btn)
    public ImageView playVideoBtn;

    /**
     * The enclosing fragment. While it is set and not resumed, onResume skips starting playback
     * and the progress ticker.
     */
    public AnswerMediaFieldVerticalFragment verticalFragment;


    /**
     * Resized to likeAnimSize on every playLikeAnimation call, and hidden again when its animation
     * ends.
     */
    @BindView(R.id.lottie_like_view)
    public LottieAnimationView lottieLikeView;

    @BindView(R.id.ask_question_text_view)
    public TextView askQuestionTextView;

    @BindView(R.id.loading_anim_image_view)
    public LottieAnimationView loadingAnimImageView;

    @BindView(R.id.top_bg_image_view)
    public ImageView topBgImageView;   // 顶部背景图片

    @BindView(R.id.bottom_root_layout)
    public LinearLayout bottomRootLayout;

    @BindView(R.id.wt_video_seek_bar_layout)
    public LinearLayout wtVideoSeekBarLayout;

    @BindView(R.id.right_operation_layout)
    public RelativeLayout rightOperationLayout;

    @BindView(R.id.story_root_layout)
    public RelativeLayout storyRootLayout;

    /**
     * A single overlay reused for every queued gift. Its image and count are swapped before each
     * showWithAnimation call.
     */
    @BindView(R.id.give_gift_anim_layout)
    public RelativeLayout giveGiftAnimLayout;

    @BindView(R.id.gift_img_view)
    public ImageView giftImgView;

    @BindView(R.id.gift_give_number_view)
    public TextView giftGiveNumberView;

    @BindView(R.id.itemTypeTv)
    public TextView itemTypeTv;

    /**
     * Visible only when the current participation reports isLookPay. It offers to unlock the
     * answer with gems.
     */
    @BindView(R.id.useGemsWatchLayout)
    public LinearLayout useGemsWatchLayout;

    @BindView(R.id.useGemsBtn)
    public TextView useGemsBtn;

    @BindView(R.id.useGemsTipsTv)
    public TextView useGemsTipsTv;


    /**
     * The post this page shows, looked up through IntentBigDataHelper by pageIdent.
     * onUseGemsWatchAnswerPayEvent replaces it as a whole, and every replacement must be followed
     * by syncFromEntity.
     */
    public YingSiMainEntity yingSiMainEntity;

    /**
     * Derived from yingSiMainEntity in syncFromEntity. Like state, content text and pay-to-watch
     * all read it, and each binder returns early while it is null.
     */
    public YingSiMainParticipationEntity participationEntity;

    /**
     * The position in milliseconds that playVideo hands to the player as its start point. It is
     * taken from the entity and set back to 0 right after each play call.
     */
    public int currentProgress;

    public static final String PAGE_IDENT_KEY = "pageIdentKey";

    /**
     * The key used with IntentBigDataHelper.getEntity. It comes from the fragment arguments
     * written by newInstance.
     */
    public String pageIdent;

    /**
     * True while the back button, bottom bar and right-hand operations are on screen. The flag
     * flips as soon as hiding starts, not when the animation ends.
     */
    public boolean controlsShown = true;

    /**
     * The state the play button asks for. It starts true, and each button click flips it before
     * togglePlayIcon runs.
     */
    public boolean playing = true;
    /**
     * True only after the user paused through togglePlayIcon. resumePlayback then leaves a paused
     * player alone instead of resuming it.
     */
    public boolean videoPaused;
    /**
     * The uIdSend of the participation shown in the avatar, set by bindUserAvatar and returned by
     * getSendUid. It stays 0 until that bind succeeds.
     */
    public long sendUid;

    public HashtagConfig mentionStyle;
    public LinkTagStyle linkStyle;
    public MentionSpanFactory topicStyle;

    public AudioManager audioManager;

    /**
     * Attached to this fragment in initListeners, triggered by the avatar click and released in
     * onDestroy.
     */
    public PlayerTimer playerTimer;
    /**
     * The running progress ticker, or null. startProgressUpdates stops any earlier one first, so
     * at most one runs at a time.
     */
    public Subscription progressSubscription;

    /**
     * Set when the Lottie like animation starts and cleared when it ends. While set,
     * playLikeAnimation returns without doing anything.
     */
    public boolean likeAnimating;
    /**
     * The like animation's width and height in pixels, read once from dm_150dp in onViewCreated.
     */
    public int likeAnimSize;

    /**
     * Stops a second share dialog from opening while one is up. The dialog's dismiss listener
     * clears it.
     */
    public boolean montageDialogShowing;

    /**
     * Maps each gift position to its queue of gift animations still waiting. giveGift only ever
     * uses position 0 and adds a key only when none exists for that position, so this map holds at
     * most one entry.
     */
    public Map<GiveGiftPlayAnimIndexEntity, LinkedBlockingDeque<GiveGiftPlayAnimEntity>> giftAnimQueues = new HashMap<>();

    // key：位置-行 value: (key：礼物id   value：礼物数量)
    public Map<Integer, HashSet<GiveGiftTypeRecordEntity>> giftRecordsByType = new HashMap<>();

    /**
     * The media being shown, set by syncFromEntity. loadCoverImage and playVideo read it without a
     * null check, so it must be set before views are bound or playback starts.
     */
    public YingSiMainMediaEntity mediaEntity;

    public String likeAnimationFile = "home_like.json";

    /**
     * Both sets are rebuilt on every show or hide call, and only the most recent one is kept here.
     */
    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;

    /**
     * Show takes 400 ms and hide takes 500 ms, so each queued gift stays on screen for about 900
     * ms before the next one is polled. The gift overlay grows from scaleFactor 0.5 and
     * alphaFactor 0.2 up to full size and opacity, then shrinks back to them.
     */
    public long showDuration = 400;
    public long hideDuration = 500;
    public float scaleFactor = 0.5f;
    public float alphaFactor = 0.2f;

    /**
     * Views that have run the gift animation, held weakly so this list does not keep detached
     * views alive.
     */
    public List<WeakReference<View>> animatingViews = new ArrayList<>();


    /**
     * Stores pageIdent in the arguments so it is still there when the fragment is recreated.
     * onViewCreated reads it back.
     */
    public static AnswerMediaContentFragment newInstance(String pageIdent) {
        AnswerMediaContentFragment fragment = new AnswerMediaContentFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_IDENT_KEY, pageIdent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_media_content_layout;
    }

    /**
     * 里面是 onPlayerEvent 发布的事件
     *
     * @param event PLAYER_EVENT_ON_PROVIDER_DATA_ERROR: -99052
     *              PLAYER_EVENT_ON_TIMED_TEXT_ERROR: -99028
     */
    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // For the render event (-99015) the cover fades out over 300 ms, but only when
        // videoContainer has a child, because the player is shared and the event may not concern
        // this page's container. The cover then becomes GONE so it no longer sits over the video.
        String message;
        if (event == -99015) {
            // 渲染上了
            int count = videoContainer.getChildCount();
            if (count > 0) {
                photoView.animate()
                        .alpha(0)
                        .setDuration(300L)
                        .setListener(new AnimatorEndListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                photoView.setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
            message = "videoContainer child count: " + count + ", " + isCurrentPlayer();
            log(message);
        } else if (event == -99028) {
            message = "PLAYER_EVENT_ON_TIMED_TEXT_ERROR";
            log(message);
        } else if (event == -99052) {
            message = "PLAYER_EVENT_ON_PROVIDER_DATA_ERROR";
            log(message);
        }

        // Every event is passed on here, including the codes that were not logged above.
        handlePlayerEvent(event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The order of steps matters. pageIdent has to be read before the entity lookup.
        // syncFromEntity has to run before initListeners, whose restoreMuteState checks
        // mediaEntity, and before bindData, whose loadCoverImage loads the cover from mediaEntity.
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        log("最小单元 - onViewCreated()");
        likeAnimSize = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_150dp);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int h = StatusBarUtil.getStatusBarHeight(getContext());
        // Margins are changed only when a status-bar height was found. A value of 0 leaves the
        // layout as it is.
        if (h > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backTopLayout.getLayoutParams();
            params.topMargin = h;
            backTopLayout.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) barOperationLayout.getLayoutParams();
            params.topMargin = h;
            barOperationLayout.setLayoutParams(params);
        }


        Bundle args = getArguments();
        if (args != null) {
            pageIdent = args.getString(PAGE_IDENT_KEY);
        }

        // The lookup has to return an entity for this ident, because the log line below reads its
        // cId without a null check.
        yingSiMainEntity = IntentBigDataHelper.getEntity(pageIdent);
        syncFromEntity();
        log("mYingSiMainEntity = " + yingSiMainEntity.cId);

        // 初始化监听器
        initListeners();

        bindData();
    }

    /**
     * checkUpdateLikeNum2222 is given the entity whatever post the event is for. The like button
     * is rebound only when the event's cId matches this page's post. This page also receives the
     * PraiseEvent that sendPraise posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        event.checkUpdateLikeNum2222(yingSiMainEntity);
        if (event.cId == yingSiMainEntity.cId) {
            bindLikeButton();
        }
    }

    /**
     * useGemsWatch posts this event after a successful payment. Events for other posts are
     * ignored, and a matching one replaces the entity and rebinds the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseGemsWatchAnswerPayEvent(UseGemsWatchAnswerPayEvent event) {
        YingSiMainEntity data = event.getData();
        if (data == null || yingSiMainEntity == null) {
            log("数据为空");
            return;
        }

        if (yingSiMainEntity.cId != data.cId) {
            log("数据id不相同");
            return;
        }

        // Replace the entity, re-derive participation, media and progress, and only then rebind,
        // because the binders read the derived fields.
        yingSiMainEntity = data;
        syncFromEntity();
        bindAllViews();
        boolean resumed = isResumed();
        log("isResumed = " + resumed);
        // When the page is not resumed, the ticker and playback are left to the next onResume.
        if (resumed) {
            startProgressUpdates();
            resumePlayback();
        }
    }

    public void setVerticalFragment(AnswerMediaFieldVerticalFragment f) {
        verticalFragment = f;
    }

    /**
     * Playback is skipped while the enclosing fragment exists but is not resumed. Otherwise the
     * ticker is started, the cover is reloaded, and resumePlayback decides whether to resume,
     * leave or start the video.
     */
    @Override
    public void onResume() {
        super.onResume();
        Fragment f = verticalFragment;
        if (f != null && !f.isResumed()) {
            return;
        }

        YingSiMainEntity e = yingSiMainEntity;
        log("onResume: cId = " + (e != null ? e.cId : 0) + ", isPlaying = " + VideoPlayerManager.getInstance().isPlaying());
        startProgressUpdates();
        loadCoverImage();
        resumePlayback();
    }

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        log("onPause()");
        // The shared player is stopped, and the cover returns so the page does not sit blank. The
        // progress ticker stops, and the seek bar is reset to 00:00. The page stops listening until
        // it plays again.
        VideoPlayerManager.getInstance().stop();
        VideoPlayerManager.getInstance().removePlayerListener(this);
        showPhotoView();
        // The where argument is only written to the log, to tell callers apart: 0 from onDestroy,
        // 1 from onPause, 2 from startProgressUpdates.
        stopProgressUpdates(1);
        resetSeekBar();
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered so events no longer reach this fragment after destruction. The
        // timer is released and the ticker stopped, even though onPause already stopped it.
        super.onDestroy();
        log("onDestroy()");
        EventBusHelper.unregister(this);
        if (playerTimer != null) {
            playerTimer.release();
        }
        stopProgressUpdates(0);
    }

    /**
     * Returns the sender set by bindUserAvatar, or 0 if no avatar has been bound yet.
     */
    @Override
    public long getSendUid() {
        return sendUid;
    }

    public void bindData() {
        bindAllViews();
    }

    /**
     * The comment button opens the comment sheet only for a logged-in user. The play button flips
     * playing and applies it, and the more button only runs the login check, which opens the login
     * screen when nobody is logged in.
     */
    @OnClick({R.id.back_btn_view, R.id.log_comments_btn_view, R.id.play_video_btn, R.id.more_btn_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_view:
                getActivity().onBackPressed();
                break;

            case R.id.log_comments_btn_view:
                if (checkLogin()) {
                    showCommentDialog(yingSiMainEntity, getMediaForActions());
                }
                break;

            case R.id.play_video_btn:
                playing = !playing;
                togglePlayIcon();
                break;

            case R.id.more_btn_view:
                checkLogin();
                break;
        }
    }

    /**
     * All three text styles use the same colour. The mute listener is attached before
     * restoreMuteState runs, so when restoring changes the checkbox, the listener also saves the
     * value and applies the volume.
     */
    public void initListeners() {
        mentionStyle = new HashtagConfig();
        mentionStyle.setColorRes(R.color.colorFDB54F);

        linkStyle = new LinkTagStyle();
        linkStyle.setColorRes(R.color.colorFDB54F);

        topicStyle = new MentionSpanFactory();
        topicStyle.setColorRes(R.color.colorFDB54F);

        playerTimer = new PlayerTimer();
        playerTimer.attach(this);

        photoView.setOnGestureTouchListener(new OnGestureTouchListener() {
            @Override
            public void onSingleTap() {
                toggleControls();
            }

            @Override
            public void onDoubleTap() {
                updateLikeState();
            }
        });

        videoContainer.setOnGestureTouchListener(new OnGestureTouchListener() {
            @Override
            public void onSingleTap() {
                toggleControls();
            }

            @Override
            public void onDoubleTap() {
                updateLikeState();
            }
        });

        wtVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The seek bar counts whole seconds, so its progress is turned back into milliseconds
            // before seeking.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                log("onStopTrackingTouch() - progress = " + seekBar.getProgress());
                int duration = VideoPlayerManager.getInstance().getDuration();
                int progress = seekBar.getProgress();
                int mCount = duration / 1000;
                log("mCount = " + mCount);
                // 时长不足一秒时无法换算进度
                if (mCount <= 0) {
                    return;
                }
                // Example: a duration of 65400 ms gives mCount 65, and a progress of 30 gives
                // 65400 * 30 / 65 = 30184 ms.
                int startDuration = duration * progress / mCount;
                log("startDuration = " + startDuration);
                VideoPlayerManager.getInstance().seekTo(startDuration);
            }
        });


        // The choice is saved before it is applied, so later pages and restoreMuteState read the
        // same value.
        soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                log("soundOffView - onCheckedChanged()");
                UserSettingsSp.getInstance().setMuteKey(isChecked);
                setMuted(isChecked);
            }
        });

        restoreMuteState();
    }

    /**
     * True while this fragment is registered as a listener on the shared player. resumePlayback
     * registers it before starting a new video, and onPause removes it.
     */
    public boolean isCurrentPlayer() {
        return VideoPlayerManager.getInstance().hasPlayerListener(this);
    }

    /**
     * 检测是否登录
     */
    public final boolean checkLogin() {
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.launchLogin(getContext());
            return false;   // false是没登录，true是已登录
        }

        return true;
    }


    /**
     * 获取当前用于操作的媒体
     */
    public final YingSiMainMediaEntity getCurrentMedia() {
        return mediaEntity;
    }

    public void registerPlayerListener() {
        VideoPlayerManager.getInstance().addPlayerListener(this);
    }


    // 判断当前媒体是否是视频
    public final boolean isVideoMedia() {
        YingSiMainMediaEntity e = mediaEntity;
        if (e == null) {
            return false;
        }

        return e.isVideo();
    }


    /**
     * The three cases are handled in order. A paused player is resumed unless the user paused it.
     * A player that is already playing is left alone. Anything else stops the shared player,
     * registers this page and starts its video from currentProgress.
     */
    public void resumePlayback() {

        if (!isVideoMedia()) {
            log("不是视频");
            return;
        }

        log("getState() = " + VideoPlayerManager.getInstance().getState());

        if (VideoPlayerManager.getInstance().isPaused()) {
            // 暂停状态
            if (videoPaused) {
                log("视频暂定状态，不播放");
            } else {
                log("不是用户主动暂停视频，继续播放视频");
                videoPaused = false;
                VideoPlayerManager.getInstance().resume();
            }
            return;
        }

        // 视频第一次播放
        log("准备播放");
        if (VideoPlayerManager.getInstance().isPlaying()) {
            log("正在播放");
        } else {
            log("开始播放");
            // Stopping first clears whatever the shared player was doing for another page before
            // this page registers and plays.
            VideoPlayerManager.getInstance().stop();
            registerPlayerListener();
            playVideo(videoContainer, mediaEntity);
        }
    }

    /**
     * Alpha is brought back to 1 because the render fade left the cover at alpha 0 as well as
     * GONE.
     */
    public final void showPhotoView() {
        photoView.setVisibility(View.VISIBLE);
        loadCoverImage();
        photoView.animate().alpha(1).start();
    }

    // 绑定视图
    public final void bindAllViews() {
        if (yingSiMainEntity == null) {
            return;
        }
        bindItemType();
        loadCoverImage();
        bindCommentCount();
        bindUserAvatar();
        bindShareButton();
        bindLikeButton();
        bindGiftButton();
        bindContentText();
        bindAskQuestion();
        bindUseGemsWatch();
    }

    /**
     * The label is shown only when fdnName is non-empty and collapses otherwise.
     */
    public final void bindItemType() {
        String itemTypeStr = yingSiMainEntity.fdnName;
        if (!TextUtils.isEmpty(itemTypeStr)) {
            itemTypeTv.setVisibility(View.VISIBLE);
        } else {
            itemTypeTv.setVisibility(View.GONE);
        }
        itemTypeTv.setText(itemTypeStr);
    }

    /**
     * The click listener is set even when the layout is hidden. It holds the participation as it
     * was at bind time, so a pay event rebinds to point it at the new data.
     */
    public final void bindUseGemsWatch() {
        final YingSiMainParticipationEntity entity = participationEntity;
        if (entity != null && entity.isLookPay()) {
            useGemsWatchLayout.setVisibility(View.VISIBLE);
            useGemsTipsTv.setText(entity.getWatchTipsText());
            useGemsBtn.setText(entity.getUseGemsWatchText());
        } else {
            useGemsWatchLayout.setVisibility(View.GONE);
        }

        useGemsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    if (entity != null) {
                        showUseGemsConfirm(entity.getUseGemsWatchConfirmText(), entity.cjrId);
                    }
                }
            }
        });
    }

    /**
     * Confirming calls useGemsWatch with the cjrId given here. Cancelling does nothing.
     */
    public final void showUseGemsConfirm(String message, final long cjrId) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.setNegativeText("取消");
        dialog.setPositiveText("确定");
        dialog.setOnConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                useGemsWatch(cjrId);
                return false;
            }
        });
        dialog.show();
    }

    /**
     * On success the paid-for entity is posted as an event instead of being applied here, so
     * onUseGemsWatchAnswerPayEvent updates this page the same way as any other listener. When the
     * balance is too low, the recharge prompt is shown instead.
     */
    public final void useGemsWatch(final long cjrId) {
        LoadingDialog.showWithText(getActivity(), "");
        QuestionApi.payWatchAnswer(cjrId, new ResponseCallback<YingSiMainEntity>() {
            @Override
            public void onSuccess(int code, String message, YingSiMainEntity result) {
                EventBusHelper.post(new UseGemsWatchAnswerPayEvent(result));
                LoadingDialog.dismiss();
            }

            @Override
            public void onInsufficientBalance() {
                showRechargeDialog();
            }

            @Override
            public void onError(Throwable error) {
                LoadingDialog.dismiss();
                super.onError(error);
            }

        });
    }

    /**
     * Confirming opens RechargeActivity. Cancelling only closes the dialog.
     */
    public final void showRechargeDialog() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle("");
        dialog.setMessageRes(R.string.ys_balance_not_enough_dialog_message_txt);
        dialog.setNegativeText("取消");
        dialog.setPositiveText("充值");
        dialog.setOnConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(getActivity());
                return false;
            }
        });
        dialog.show();
    }

    /**
     * The ask button is hidden when the post's current sender is the logged-in user. The click
     * reads yingSiMainEntity when it happens, so it uses the newest entity.
     */
    public final void bindAskQuestion() {
        YingSiMainEntity m = yingSiMainEntity;
        if (m == null) {
            return;
        }

        long headUid = m.getCurrentUIdSend();

        AnimViewKnife animViewKnife = new AnimViewKnife();
        animViewKnife.setTarget(askQuestionTextView);
        animViewKnife.setOnClickCallback(new AnimViewKnife.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    // 跳转到【提问】的页面
                    // 点击【问一个问题】
                    AskQuestionActivity.launchForUser(getActivity(), yingSiMainEntity.getCurrentUserInfo());
                }
            }
        });

        long selfUid = UserInfoSp.getInstance().getUid();
        askQuestionTextView.setVisibility(headUid == selfUid ? View.GONE : View.VISIBLE);
    }

    // 绑定内容文案
    public final void bindContentText() {
        YingSiMainParticipationEntity m = getParticipation();
        if (m == null) {
            return;
        }

        // The title is the text shown. An empty title hides the view and skips the styling and
        // click setup below.
        String contentStr = m.title;
        if (TextUtils.isEmpty(contentStr)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.removeAllIPovideStyleData();
            contentTextView.addRichTextStyle(mentionStyle);
            contentTextView.addRichTextStyle(linkStyle);
            contentTextView.addRichTextStyle(topicStyle);
            contentTextView.setContentText(contentStr);
            contentTextView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
                @Override
                public void onClick(int type, String data) {
                    // Tag clicks are dispatched by type. Type 3 opens a user's homepage after
                    // removeFirstAt, type 2 opens a tag page after removeFirstHash, and type 1
                    // opens the text in BrowserActivity. Any other type is ignored.
                    switch (type) {
                        case 3:
                            PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), TextStripUtils.removeFirstAt(data));
                            break;

                        case 2:
                            TagDetailActivity.startByTagText(getActivity(), TextStripUtils.removeFirstHash(data));
                            break;

                        case 1:
                            BrowserActivity.launch(getActivity(), data);
                            break;
                    }
                }
            });

            // The text is shown only after the styles, content and click listener are in place.
            contentTextView.showText();
            contentTextView.setLinkTouchMovementMethod(LinkMovementHelper.getInstance());

        }
    }

    public final YingSiMainParticipationEntity getParticipation() {
        return participationEntity;
    }

    // 绑定点赞状态
    public final void bindLikeButton() {
        final YingSiMainParticipationEntity entity = getParticipation();
        if (entity == null) {
            return;
        }

        // The listener below holds this like value. toggleLike calls bindLikeButton again after
        // flipping it, so the next tap sees the new state.
        final boolean like = entity.isLike();
        updateLikeIcon(like);

        long numLikeLong = yingSiMainEntity.numLike;
        log("numLike = " + numLikeLong);
        updateLikeCount(numLikeLong);

        logLieksBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    toggleLike(entity, like);
                }
            }
        });
    }

    /**
     * The like state is flipped on the entity and the button is rebound before the server replies,
     * while the count changes only when sendPraise succeeds. Example: with before false, the
     * animation plays, a type 1 praise is sent and isLike becomes 1. Without media, the ids sent
     * are 0.
     */
    public final void toggleLike(YingSiMainParticipationEntity entity, boolean before) {
        if (!checkLogin()) {
            return;
        }

        YingSiMainMediaEntity m = getCurrentMedia();

        long cId = 0;
        long cmId = 0;
        long cjrId = 0;
        if (m != null) {
            cId = m.cId;
            cmId = m.cmId;
            cjrId = m.cjrId;
        }

        if (before) {
            sendPraise(0, cId, cmId, cjrId);
        } else {
            playLikeAnimation(lottieLikeView, likeAnimationFile, likeAnimSize);
            sendPraise(1, cId, cmId, cjrId);
        }

        entity.isLike = before ? 0 : 1;
        bindLikeButton();
    }

    /**
     * On success the local count moves by one in the direction of type rather than using a server
     * total. Type 1 adds one and anything else subtracts one. A PraiseEvent then carries the new
     * count and cmIdCancel to other listeners.
     */
    public final void sendPraise(final int type, final long cId, long cmId, final long cjrId) {
        WeiTuApi.praiseMedia(type, cId, cmId, cjrId, new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, PraiseResultDataEntity result) {
                long numLike = 0;
                long cmIdCancel = result != null ? result.cmIdCancel : 0;
                if (yingSiMainEntity != null) {
                    if (type == 1) {
                        yingSiMainEntity.numLike = yingSiMainEntity.numLike + 1;
                    } else {
                        yingSiMainEntity.numLike = yingSiMainEntity.numLike - 1;
                    }
                    numLike = yingSiMainEntity.numLike;
                    updateLikeCount(numLike);
                }
                EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_11, type, cId, cjrId, cmIdCancel, numLike));
            }
        });
    }

    /**
     * Negative counts are clamped to 0, and 0 shows as empty text. For example, -1 and 0 both
     * display "" while 12 displays "12".
     */
    public final void updateLikeCount(long numLike) {
        if (numLike < 0) {
            numLike = 0;
        }
        logLieksBtnView.setText(numLike > 0 ? String.valueOf(numLike) : "");
    }

    public final void updateLikeIcon(boolean isLike) {
        logLieksBtnView.setCompoundDrawablesWithIntrinsicBounds(0, isLike ? R.drawable.log_ico_like_s : R.drawable.log_ico_like_n, 0, 0);
    }

    /**
     * Earlier animator listeners are removed first so repeated likes do not pile up end callbacks.
     * The view is shown on start and hidden on end.
     */
    public final void playLikeAnimation(final LottieAnimationView likeView, String likeFile, int size) {
        if (likeAnimating) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) likeView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        likeView.setLayoutParams(layoutParams);
        likeView.removeAllAnimatorListeners();
        likeView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                likeAnimating = false;
                likeView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                likeAnimating = true;
                likeView.setVisibility(View.VISIBLE);
            }
        });
        likeView.setAnimation(likeFile);
        likeView.setRepeatCount(0);
        likeView.playAnimation();
    }

    public final void setLikeAnimationPlaying(boolean playing) {
        LottieAnimationView likeView = findLikeAnimView();
        if (likeView == null) {
            return;
        }


        // A show request starts the animation only if it is not already running. A hide request
        // pauses it and hides the view.
        if (playing) {
            if (!likeView.isAnimating()) {
                likeView.setVisibility(View.VISIBLE);
                likeView.playAnimation();
            }
        } else {
            likeView.pauseAnimation();
            likeView.setVisibility(View.GONE);
        }
    }

    @Nullable
    public final LottieAnimationView findLikeAnimView() {
        return null;
    }

    /**
     * The share dialog gets the media and isPackYs as its isStory flag, both read at click time.
     */
    public final void bindShareButton() {
        logShareBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMontageDialog(getCurrentMedia(), yingSiMainEntity.isPackYs());
            }
        });
    }

    /**
     * The recipient is found in three steps: the current media gives a cjrId, the cjrId gives a
     * participation, and its uIdSend gives the user. A missing step returns early and leaves the
     * old text and listener in place. The voucher text shows only when giftVoucher is above 0.
     */
    public final void bindGiftButton() {
        YingSiMainEntity entity = yingSiMainEntity;
        if (entity == null) {
            return;
        }

        final YingSiMainMediaEntity yingSiMainMediaEntity = getCurrentMedia();
        if (yingSiMainMediaEntity == null) {
            return;
        }

        long cjrId = yingSiMainMediaEntity.cjrId;
        final YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(cjrId);
        if (participationEntity == null) {
            return;
        }

        final long uId = participationEntity.uIdSend;
        final UserInfoEntity userInfo = entity.getUserInfoByUId(uId);

        String toName = userInfo != null ? userInfo.getNickName() : "";
        String giftStr = "";
        if (participationEntity.giftVoucher > 0) {
            giftStr = participationEntity.getGiftVoucherText();
        }
        logGiftBtnView.setText(giftStr);

        final String nickName = toName;
        logGiftBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    checkGiftAndGive(uId, nickName, yingSiMainEntity, yingSiMainMediaEntity);
                }

            }
        });
    }

    /**
     * Before the gift dialog opens, the server is asked whether the recipient accepts gifts. A
     * giftReceive of 1 opens the dialog, and any other value shows a toast with the recipient's
     * nickname.
     */
    public final void checkGiftAndGive(final long uId, final String nickName, final YingSiMainEntity mainEntity, final YingSiMainMediaEntity mediaEntity) {
        LoadingDialog.show(getActivity());
        UserApi.getGiftReceive(uId, new ResultCallback2<GiftReceiveDataEntity>() {
            @Override
            public void onSuccess(int code, String message, GiftReceiveDataEntity result) {
                LoadingDialog.dismiss();
                boolean receiveGift = result.getGiftReceive() == 1;
                if (receiveGift) {
                    showGiveGiftDialog(mainEntity, mediaEntity);
                } else {
                    ToastUtils.show(AppUtils.getFormattedString(R.string.ys_closed_give_gift_toast_txt, new Object[]{nickName}));
                }
            }

            @Override
            public void onError(Throwable error) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 显示送礼物的对话框
     */
    public final void showGiveGiftDialog(final YingSiMainEntity mainEntity, YingSiMainMediaEntity mediaEntity) {
        // The cId and cjrId are taken from the media so the event fired after a gift refers to the
        // post and participation it was given on.
        final long cId = mediaEntity.cId;
        final long cjrId = mediaEntity.cjrId;

        GiveChooseGiftDialog giftDialog = new GiveChooseGiftDialog(getActivity());
        giftDialog.setNeedData(mediaEntity.cId, mediaEntity.cmId, cjrId);
        giftDialog.setOnGiveGiftListener(new GiveChooseGiftDialog.OnGiveGiftListener() {
            @Override
            public void onGiveGift(GiftItemEntity selectedGift, int balance) {
                // The new balance is broadcast and the gift button rebound before the gift
                // animation is queued.
                EventBusHelper.post(new GiveGiftEvent(PraiseEvent.PAGE_11, cId, cjrId, balance));
                bindGiftButton();
                giveGift(mainEntity, GiftItemEntity.clone(selectedGift));
            }
        });
        giftDialog.show();
    }

    /**
     * Gifts of the same kind given within 1500 ms of each other count up as a combo. The first
     * gift at a position is shown straight away, and later ones are queued behind the running
     * animation.
     */
    public final void giveGift(YingSiMainEntity mDate, GiftItemEntity giftItemEntity) {
        if (mDate == null || giftItemEntity == null) {
            return;
        }

        // A single gift position, 0, is used, so every gift shares one queue and one overlay.
        int mPosition = 0;

        GiveGiftPlayAnimIndexEntity entity = findGiftIndexEntity(mPosition);

        // First gift: create the position entry with an empty queue, record a count of 1, and show
        // it directly without queuing. Marking it as playing makes later gifts wait in the queue.
        if (entity == null) {
            entity = new GiveGiftPlayAnimIndexEntity();
            entity.setPosition(mPosition);
            entity.setLastTimeClick(System.currentTimeMillis());
            giftItemEntity.setThisTimeGiveNumer(1);
            giftAnimQueues.put(entity, new LinkedBlockingDeque<GiveGiftPlayAnimEntity>());
            entity.setPlaying(true);
            recordGiveNumber(mPosition, giftItemEntity.getgId(), 1);

            showWithAnimation(giveGiftAnimLayout, mPosition);
            log("mThisTimeGiveNumerText = " + giftItemEntity.getThisTimeGiveNumerText());
            giftGiveNumberView.setText(giftItemEntity.getThisTimeGiveNumerText());
            Glide.with(AppUtils.getAppContext()).load(giftItemEntity.getImgLarge()).dontAnimate().into(giftImgView);

            return;
        }

        long lastTime = System.currentTimeMillis();
        long lastTimeClick = entity.getLastTimeClick();
        long mTimeInterval = 1500;
        long interval = lastTime - lastTimeClick;

        int clickNumber = 1;
        // Inside the window, the count continues from the newest queued gift of the same id.
        // Otherwise it continues from the recorded count of the gift last shown. Example: three
        // quick taps on one gift show 1, then 2 taken from the record, then 3 taken from the
        // queued 2.
        if (interval < mTimeInterval) {
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> deque = giftAnimQueues.get(entity);
            GiftItemEntity existedGift = findGiftInQueue(giftItemEntity.getgId(), deque);
            if (existedGift != null) {
                clickNumber = existedGift.getThisTimeGiveNumer() + 1;
                log("累加 clickNumber = " + clickNumber);
            } else {
                HashSet<GiveGiftTypeRecordEntity> records = giftRecordsByType.get(mPosition);
                if (records != null) {
                    GiveGiftTypeRecordEntity r = findRecordById(records, giftItemEntity.getgId());
                    if (r != null) {
                        // The used record is removed so the same count is not continued twice.
                        records.remove(r);
                        clickNumber = r.getMaxNumber() + 1;
                    }
                }

                records.clear();
            }
        }

        log("clickNumber = " + clickNumber);
        // The click time is updated on every gift, so the 1500 ms window is measured from the
        // latest tap.
        entity.setLastTimeClick(System.currentTimeMillis());
        giftItemEntity.setThisTimeGiveNumer(clickNumber);
        GiveGiftPlayAnimEntity animEntity = new GiveGiftPlayAnimEntity();
        animEntity.setItem(mDate);
        animEntity.setGiftItemEntity(giftItemEntity);

        LinkedBlockingDeque<GiveGiftPlayAnimEntity> deque = giftAnimQueues.get(entity);
        deque.add(animEntity);

        // While an animation runs, the end of hideWithAnimation will poll this entry. Otherwise
        // playback starts now.
        if (entity.isPlaying()) {
            log("正在执行动画");
        } else {
            log("loopAnim() - position = " + mPosition);
            playGiftAnim(mPosition);
        }
    }

    /**
     * The queue is copied and reversed so the search runs from the newest entry to the oldest and
     * returns the latest count for that gift. The queue itself is not changed.
     */
    public final GiftItemEntity findGiftInQueue(long gId, LinkedBlockingDeque<GiveGiftPlayAnimEntity> deque) {
        List<GiveGiftPlayAnimEntity> dataList = new ArrayList<>();
        dataList.addAll(deque);
        Collections.reverse(dataList);
        for (GiveGiftPlayAnimEntity e : dataList) {
            GiftItemEntity item = e.getGiftItemEntity();
            if (item != null) {
                if (gId == item.getgId()) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Saves btnPosition as the last count shown for gift gId at this position, creating the set
     * and the record when they are missing. giveGift reads it to continue a combo after the queue
     * has emptied.
     */
    public final void recordGiveNumber(int mPosition, long gId, int btnPosition) {

        HashSet<GiveGiftTypeRecordEntity> records = null;
        Set<Integer> positionKeys = giftRecordsByType.keySet();
        for (Integer integer : positionKeys) {
            if (mPosition == integer) {
                records = giftRecordsByType.get(integer);
                break;
            }
        }

        if (records == null) {
            records = new HashSet<>();
        }

        GiveGiftTypeRecordEntity m = findRecordById(records, gId);
        if (m == null) {
            m = new GiveGiftTypeRecordEntity();
        }

        m.setgId(gId);
        m.setMaxNumber(btnPosition);

        records.add(m);

        giftRecordsByType.put(mPosition, records);
    }

    /**
     * A linear scan by gift id that returns the first match, or null if there is none.
     */
    public final GiveGiftTypeRecordEntity findRecordById(HashSet<GiveGiftTypeRecordEntity> records, long gId) {

        for (GiveGiftTypeRecordEntity r : records) {
            if (gId == r.getgId()) {
                return r;
            }
        }

        return null;
    }

    /**
     * The view grows from half size and 20% opacity to full over 400 ms around its centre. When
     * that ends, the hide animation starts, which keeps the show-then-hide chain going.
     */
    public final void showWithAnimation(final View view, final int position) {
        addAnimatingView(view);
        view.setVisibility(View.VISIBLE);

        showAnimation = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFactor, 1, scaleFactor, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(showDuration);
        showAnimation.addAnimation(scaleAnimation);   //为animationSet添加动画


        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFactor, 1);
        alphaAnimation.setDuration(showDuration);
        showAnimation.addAnimation(alphaAnimation);

        showAnimation.setInterpolator(new DecelerateInterpolator());//设置动画增加器
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                hideWithAnimation(view, position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(showAnimation);
    }

    // 记录参与动画的视图，同一视图只记录一次
    public final void addAnimatingView(View view) {
        for (WeakReference<View> viewWeakReference : animatingViews) {
            if (view == viewWeakReference.get()) {
                return;
            }
        }
        animatingViews.add(new WeakReference<View>(view));
    }


    /**
     * The reverse of the show animation over 500 ms. At the end the overlay is hidden and
     * playGiftAnim is asked for the next queued gift.
     */
    public final void hideWithAnimation(final View view, final int position) {
        hideAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(hideDuration);
        hideAnimation.addAnimation(scaleAnimation);   //为animationSet添加动画

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, alphaFactor);
        alphaAnimation.setDuration(hideDuration);
        hideAnimation.addAnimation(alphaAnimation);

        hideAnimation.setInterpolator(new DecelerateInterpolator());//设置动画增加器
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                playGiftAnim(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(hideAnimation);
    }

    /**
     * The entry is marked idle first, so that when the queue is empty the next giveGift starts
     * playback at once. A polled gift marks it busy again and has its count recorded for later
     * combos before being shown.
     */
    public final void playGiftAnim(int position) {
        GiveGiftPlayAnimIndexEntity itemPositionThis = findGiftIndexEntity(position);
        if (itemPositionThis != null) {

            itemPositionThis.setPlaying(false);
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> deque = giftAnimQueues.get(itemPositionThis);
            if (deque != null && deque.size() > 0) {
                GiveGiftPlayAnimEntity poll = deque.poll();
                if (poll == null) {
                    return;
                }
                itemPositionThis.setPlaying(true);
                GiftItemEntity animEntity = poll.getGiftItemEntity();
                recordGiveNumber(position, animEntity.getgId(), animEntity.getThisTimeGiveNumer());


                log("thisTimeGiveNumer = " + animEntity.getThisTimeGiveNumerText());
                giftGiveNumberView.setText(animEntity.getThisTimeGiveNumerText());
                Glide.with(AppUtils.getAppContext()).load(animEntity.getImgLarge()).dontAnimate().into(giftImgView);
                showWithAnimation(giveGiftAnimLayout, itemPositionThis.getPosition());


            }
        }
    }

    /**
     * A linear scan over the queue keys, returning null when no entry has that position.
     */
    public final GiveGiftPlayAnimIndexEntity findGiftIndexEntity(int position) {
        for (GiveGiftPlayAnimIndexEntity r : giftAnimQueues.keySet()) {
            if (r.getPosition() == position) {
                return r;
            }
        }

        return null;
    }

    public final void bindCommentCount() {
        YingSiMainEntity entity = yingSiMainEntity;
        if (entity == null) {
            return;
        }

        // The text stays empty when there are no comments, and getNumCommentStr gives the text
        // otherwise.
        String numStr = "";
        long numCommentLong = entity.numComment;
        if (numCommentLong > 0) {
            numStr = entity.getNumCommentStr();
        }

        logCommentsBtnView.setText(numStr);
    }

    /**
     * The comment sheet calls this when its count changes, so the button stays in step without
     * reloading the post.
     */
    public final void updateCommentCount(long numComment) {
        YingSiMainEntity entity = yingSiMainEntity;
        if (entity == null) {
            return;
        }

        entity.numComment = numComment;

        bindCommentCount();
    }

    public final void bindUserAvatar() {
        YingSiMainEntity entity = yingSiMainEntity;
        if (entity == null) {
            return;
        }

        // The same media-to-participation-to-user lookup as bindGiftButton. It also sets sendUid,
        // which getSendUid returns.
        final YingSiMainMediaEntity yingSiMainMediaEntity = entity.getYingSiMainMediaEntityByPosition();

        if (yingSiMainMediaEntity == null) {
            return;
        }
        long cjrId = yingSiMainMediaEntity.cjrId;

        final YingSiMainParticipationEntity participationEntity = entity.getYingSiMainParticipationEntity(cjrId);

        if (participationEntity == null) {
            return;
        }

        long uId = participationEntity.uIdSend;
        sendUid = uId;
        final UserInfoEntity m = entity.getUserInfoByUId(uId);

        logUserAvatarLayout.setUserInfo(m);
        logUserAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), m);
            }
        });

        // Tapping the layout opens the user's homepage. Tapping the avatar itself, when logged in,
        // hides the avatar and triggers playerTimer.
        logUserAvatarLayout.setUserAvatarOnClickListener(new UserAvatarLayout.UserAvatarClickListener() {
            @Override
            public void onClick(View avatarView) {
                if (checkLogin()) {
                    avatarView.setVisibility(View.GONE);
                    triggerAvatarAction();
                }
            }
        });

    }

    public final void triggerAvatarAction() {
        PlayerTimer timer = playerTimer;
        if (timer != null) {
            timer.trigger();
        }
    }

    public void showCommentDialog(YingSiMainEntity entity, YingSiMainMediaEntity yingSiMainMediaEntity) {
        if (entity == null) {
            return;
        }

        // The recipient name stays empty unless the media, its participation and the user can all
        // be resolved.
        String toName = "";
        if (yingSiMainMediaEntity != null) {
            YingSiMainParticipationEntity m = entity.getYingSiMainParticipationEntity(yingSiMainMediaEntity.cjrId);
            if (m != null) {
                UserInfoEntity e = entity.getUserInfoByUId(m.uIdSend);
                toName = e != null ? e.getNickName() : "";
            }
        }

        LogCommentBottomDialogFragment fragment = LogCommentBottomDialogFragment.newInstance(entity.numComment, entity.cId, entity.mediaKey, yingSiMainMediaEntity, toName);
        fragment.setCountListener(new LogCommentBottomDialogFragment.CommentCountListener() {
            @Override
            public void onCommentCountChanged(long commentCount) {
                updateCommentCount(commentCount);
            }
        });
        fragment.showIn(getFragmentManager());
    }

    /**
     * Maps the chosen row to a report type. Row 0 is type 3 in both cases, and any other row is
     * type 5 for a story and type 2 otherwise. The type list is then fetched before the detail
     * dialog opens.
     */
    public final void showReportDialog(final long cId, final long cmId, final long cjrId, final boolean isStory) {
        ReportDialog reportDialog = new ReportDialog(getActivity());
        reportDialog.setOnItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int type = 0;
                if (isStory) {
                    if (position == 0) {
                        type = 3;
                    } else {
                        type = 5;
                    }
                } else {
                    if (position == 0) {
                        type = 3;
                    } else {
                        type = 2;
                    }
                }

                fetchReportTypes(type, cId, cmId, cjrId);
            }
        });
        reportDialog.show();
    }

    /**
     * The report-type dialog opens only after the list of types arrives in onSuccess.
     */
    public final void fetchReportTypes(final int type, final long cId, final long cmId, final long cjrId) {
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onSuccess(int code, String message, ReportTypeDataEntity r) {
                showReportTypeDialog(type, r, cId, cmId, cjrId);
            }
        });
    }

    public final void showReportTypeDialog(int type, ReportTypeDataEntity reportTypeDataEntity, long cId, long cmId, long cjrId) {
        ReportTypeDialog reportTypeDialog = new ReportTypeDialog(getActivity());
        reportTypeDialog.setType(type);
        reportTypeDialog.setData(reportTypeDataEntity);
        reportTypeDialog.setcId(cId);
        reportTypeDialog.setcmId(cmId);
        reportTypeDialog.setCjrId(cjrId);
        reportTypeDialog.show();
    }

    public final void log(String message) {
        Log.d("AnswerTag", message);
    }

    /**
     * Returns when the button is already gone. When playing, the stop icon is shown and the player
     * resumes. When not playing, the play icon is shown, the player pauses and videoPaused records
     * the user's pause.
     */
    public final void togglePlayIcon() {
        if (playVideoBtn == null) {
            return;
        }
        boolean userPause = false;
        if (playing) {
            playVideoBtn.setImageResource(R.drawable.public_icon_stop);
            VideoPlayerManager.getInstance().resume();
        } else {
            playVideoBtn.setImageResource(R.drawable.public_icon_play);
            VideoPlayerManager.getInstance().pause();
            userPause = true;
        }
        this.videoPaused = userPause;
    }

    public final void setVolume(float volume) {
        VideoPlayerManager.getInstance().setVolume(volume, 0);
    }

    /**
     * Unmuting passes the current STREAM_MUSIC volume as a float, so a stream volume of 7 becomes
     * setVolume(7f). Muting passes 0.
     */
    public final void setMuted(boolean mute) {
        setVolume(mute ? 0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Plays the media through the URL that VideoUrlCache returns for it, wrapped for looping, with
     * mute taken from the saved setting. The player starts at currentProgress, which resetProgress
     * then sets back to 0 so later plays start from the beginning. Gestures on the player's
     * container are turned off.
     */
    public final void playVideo(final FrameLayout videoContainer, YingSiMainMediaEntity m) {
        log("videoContainer = " + videoContainer);
        boolean mute = UserSettingsSp.getInstance().isMute();

        String url = m.getVideoUrl();
        int childCount = videoContainer != null ? videoContainer.getChildCount() : 0;
        log("do real playVideo: " + url +
                "; in view: " + videoContainer +
                "; " + childCount);

        String proxyUrl = VideoUrlCache.getInstance().getProxyUrl(url);
        ExoDataSource dataSource = new ExoDataSource(proxyUrl, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource mediaSource) {
                // The source is wrapped in LoopingMediaSource before it reaches the player.
                return new LoopingMediaSource(mediaSource);
            }
        });
        dataSource.setMute(mute);
        dataSource.setTitle("");
        SuperContainer superContainer = VideoPlayerManager.getInstance().getSuperContainer();
        if (superContainer != null) {
            superContainer.setGestureEnable(false);
        }
        VideoPlayerManager.getInstance().play(videoContainer, dataSource, true, currentProgress);
        resetProgress();
    }

    public final YingSiMainMediaEntity getMediaForActions() {
        return mediaEntity;
    }

    /**
     * The entity's copy is reset too, so a later syncFromEntity does not bring back the old start
     * position.
     */
    public final void resetProgress() {
        currentProgress = 0;
        YingSiMainEntity entity = yingSiMainEntity;
        if (entity != null) {
            entity.setCurrentProgress(0);
        }
    }

    /**
     * 同步entity => mediaEntity
     */
    public final void syncFromEntity() {
        YingSiMainEntity entity = yingSiMainEntity;
        if (entity != null) {
            currentProgress = entity.getCurrentProgress();
            participationEntity = yingSiMainEntity.getCurrentYingSiMainParticipationEntity();
            mediaEntity = yingSiMainEntity.getYingSiMainMediaEntityByPosition();
        }
    }

    /**
     * Unsubscribing and setting the field to null means a second call, or a call with nothing
     * running, does nothing.
     */
    public final void stopProgressUpdates(int where) {
        log("停止视频进度监听 - where = " + where);
        Subscription subscription = progressSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
            progressSubscription = null;
        }
    }

    /**
     * The double-tap handler. It refreshes the icon and count first. Nobody logged in leads to the
     * login screen. An existing like only replays the animation and never removes the like, while
     * an unliked post goes through toggleLike to like it.
     */
    public final void updateLikeState() {
        YingSiMainParticipationEntity entity = getParticipation();
        if (entity == null) {
            return;
        }

        final boolean like = entity.isLike();
        updateLikeIcon(like);

        long numLikeLong = yingSiMainEntity.numLike;
        log("numLike = " + numLikeLong);
        updateLikeCount(numLikeLong);

        if (!checkLogin()) {
            return;
        }

        if (like) {
            //已经喜欢，播放动画
            playLikeAnimation(lottieLikeView, likeAnimationFile, likeAnimSize);
        } else {
            toggleLike(entity, like);
        }
    }

    /**
     * Only one share dialog can open at a time, and its dismiss listener re-enables sharing.
     * mediaEntity1 must not be null, since its cmId is read at the end. Montage data is added only
     * when buildMontageData returns some.
     */
    public final void showMontageDialog(YingSiMainMediaEntity mediaEntity1, boolean isStory) {
        if (montageDialogShowing) {
            return;
        }


        montageDialogShowing = true;

        SharePresenter shareDialog = new SharePresenter(getActivity());
        shareDialog.setMainEntity(yingSiMainEntity);
        shareDialog.setMainMediaEntity(mediaEntity1);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                montageDialogShowing = false;
            }
        });

        shareDialog.setOnReportClickListener(new OnReportClickListener() {
            @Override
            public void onReport(YingSiMainEntity e, long cId, long cmId, long cjrId) {
                showReportDialog(cId, cmId, cjrId, e.isStoryType());
            }
        });

        shareDialog.setDeleteMediaListener(new DeleteMediaListener() {
            @Override
            public void onDelete(YingSiMainEntity m, long cId, long cmId) {
                postDeleteMediaEvent(m, cId, cmId);
            }
        });

        MontageImageNeedDataEntity dataEntity = buildMontageData(yingSiMainEntity, mediaEntity1);
        if (dataEntity != null) {
            shareDialog.setMontageData(dataEntity);
            shareDialog.setMediaUrl(dataEntity.getCurrentMediaUrl());
        }

        shareDialog.startShare(mediaEntity1.cmId, isStory);
    }

    public final MontageImageNeedDataEntity buildMontageData(YingSiMainEntity mainEntity, YingSiMainMediaEntity mediaEntity1) {
        return MontageHelper.build(mainEntity, null, mediaEntity1);
    }

    /**
     * A null entity or a negative id drops the delete request. Ids of 0 are still posted.
     */
    public final void postDeleteMediaEvent(YingSiMainEntity m, long cId, long cmId) {
        if (m == null) {
            return;
        }

        if (cId < 0) {
            return;
        }

        if (cmId < 0) {
            return;
        }

        EventBusHelper.post(new MediaListDeleteOneEvent(cId, cmId));
    }

    /**
     * 加载封面
     */
    public final void loadCoverImage() {
        loadingAnimImageView.playAnimation();
        loadingAnimImageView.setVisibility(View.VISIBLE);
        Glide.with(AppUtils.getAppContext())
                .load(mediaEntity.getImageUrl())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> target) {
                        photoView.setImageDrawable(resource);
                        loadingAnimImageView.pauseAnimation();
                        loadingAnimImageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception error, Drawable errorDrawable) {
                        super.onLoadFailed(error, errorDrawable);
                        loadingAnimImageView.pauseAnimation();
                        loadingAnimImageView.setVisibility(View.GONE);

                    }
                });


    }


    /**
     * Only pages showing a video restore the mute checkbox. Setting it calls the listener added in
     * initListeners only when the checked state actually changes.
     */
    public final void restoreMuteState() {

        if (!isVideoMedia()) {
            return;
        }

        //UI组件的释放，后续都要注意是否为空的情况，否则会空指针崩溃
        boolean mute = UserSettingsSp.getInstance().isMute();
        if (soundOffView != null) {
            soundOffView.setChecked(mute);
        }
    }

    /**
     * 开始更新（视频）播放进度
     */
    public final void startProgressUpdates() {
        if (!isVideoMedia()) {
            log("当前媒体不是视频");
            return;
        }

        // Ticks start at once and then repeat every second, and they are observed on the main
        // thread because they write to views. The ticks run until stopProgressUpdates unsubscribes
        // in onPause or onDestroy, or until a later call here replaces them.
        stopProgressUpdates(2);
        progressSubscription = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(Schedulers3.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        // Both values are rounded to whole seconds. Example: a duration of 65400
                        // ms gives 65 and a position of 30600 ms gives 31, so the bar reads 31 of
                        // 65.
                        int duration = Math.round(VideoPlayerManager.getInstance().getDuration() / 1000f);
                        String durationStr = TimeFormatter.formatMinutesSeconds(duration * 1000L);


                        int progress = Math.round(VideoPlayerManager.getInstance().getCurrentPosition() / 1000f);
                        String progressStr = TimeFormatter.formatMinutesSeconds(progress * 1000L);

                        wtVideoTotalTimeTextView.setText(durationStr);
                        wtVideoCurrentPlayTimeTextView.setText(progressStr);

                        wtVideoSeekBar.setMax(duration);
                        wtVideoSeekBar.setProgress(progress);
                    }
                });
    }

    /**
     * The seek bar's max of 100 only holds until the next tick sets the real duration.
     */
    public final void resetSeekBar() {
        wtVideoTotalTimeTextView.setText("00:00");
        wtVideoCurrentPlayTimeTextView.setText("00:00");
        wtVideoSeekBar.setMax(100);
        wtVideoSeekBar.setProgress(0);
    }

    // 单击图片或视频时切换控制栏的显示
    public void toggleControls() {
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Returns null when the fragment has no context, and the callers then skip the animation and
     * leave visibility unchanged.
     */
    public final Animation loadAnimation(int animId) {
        Context c = getContext();
        if (c == null) {
            return null;
        }
        return AnimationUtils.loadAnimation(c, animId);
    }

    /**
     * The flag changes at once, while each view is hidden only when its own slide-out animation
     * ends.
     */
    public final void hideControls() {
        controlsShown = false;

        hideBackBtn();
        hideBottomBar();
        hideRightOperation();
    }

    public final void hideBackBtn() {
        Animation animation = loadAnimation(R.anim.slide_top_out);
        if (animation == null) {
            return;
        }
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                backBtnLayout.setVisibility(View.GONE);
            }
        });
        backBtnLayout.startAnimation(animation);
    }

    public final void slideBackBtnIn() {
        Animation animation = loadAnimation(R.anim.slide_top_in);
        if (animation == null) {
            return;
        }
        animation.setDuration(300);
        backBtnLayout.startAnimation(animation);
    }

    public final void slideBottomIn() {
        Animation animation = loadAnimation(R.anim.slide_bottom_in);
        if (animation == null) {
            return;
        }
        animation.setDuration(500);
        // The overshoot interpolator makes the bottom bar pull back slightly and then overshoot as
        // it comes in.
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        bottomRootLayout.startAnimation(animation);
    }

    /**
     * Views are made visible before they slide in. The seek bar is hidden while the controls are
     * up and comes back only through hideBottomBar for video media.
     */
    public final void showControls() {
        bottomRootLayout.setVisibility(View.VISIBLE);
        backBtnLayout.setVisibility(View.VISIBLE);
        rightOperationLayout.setVisibility(View.VISIBLE);
        topBgImageView.setVisibility(View.VISIBLE);

        controlsShown = true;
        wtVideoSeekBarLayout.setVisibility(View.GONE);
        slideBackBtnIn();
        slideBottomIn();
        slideRightIn();
    }

    /**
     * When the slide-down ends, the bottom bar and the top background are replaced by the seek
     * bar, but only for video.
     */
    public final void hideBottomBar() {
        Animation animation = loadAnimation(R.anim.slide_down);
        if (animation == null) {
            return;
        }
        animation.setDuration(500);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomRootLayout.setVisibility(View.GONE);
                topBgImageView.setVisibility(View.GONE);

                wtVideoSeekBarLayout.setVisibility(isVideoMedia() ? View.VISIBLE : View.GONE);
            }
        });
        bottomRootLayout.startAnimation(animation);
    }

    public final void slideRightIn() {
        Animation animation = loadAnimation(R.anim.slide_right_in);
        if (animation == null) {
            return;
        }
        animation.setDuration(300);
        rightOperationLayout.startAnimation(animation);
    }

    public final void hideRightOperation() {
        Animation animation = loadAnimation(R.anim.slide_right_out);
        if (animation == null) {
            return;
        }
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                rightOperationLayout.setVisibility(View.GONE);

            }
        });
        rightOperationLayout.startAnimation(animation);
    }

    /**
     * Codes in the first group request the like animation to show and those in the second group
     * request it to hide. The second group includes the render event -99015 and the provider data
     * error -99052. Any other code leaves the animation as it is.
     */
    public final void handlePlayerEvent(int eventCode) {
        boolean show = false;
        boolean handled = false;
        switch (eventCode) {
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                show = true;
                handled = true;
                break;

            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                show = false;
                handled = true;
                break;

        }

        if (handled) {
            setLikeAnimationPlaying(show);
        }
    }

}
