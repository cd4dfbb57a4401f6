/*
 * Shows one YingSiMainEntity's media in a swiping pager and rebinds the avatar, like, comment,
 * gift, location, date and timeline overlays whenever the selected page changes. Photos advance on
 * a 5-second Rx timer. Videos advance when a 1-second progress poll sees the shared player
 * complete. After the last item, switchLog moves to positionKey + 1. Most user interactions set a
 * force-stop flag, persisted per pageIdent, that both timers check. Each newly shown cmId opens a
 * read record, which is closed on the next page or when the fragment is hidden. Sent gifts queue
 * up and play as chained show and hide animations.
 */
package com.bramelix.yingsi.ui.activitys.home.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.dialog.GiveChooseGiftDialog;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadTmpDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiftReceiveDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimIndexEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftTypeRecordEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.UpdateNoNoticeEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.core.sp.WeituLogAutoNextSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.adapters.home.LogDetailsTimelineAdapter;
import com.bramelix.yingsi.ui.widget.AnimViewKnife;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.ui.widget.ReportDialog;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.bramelix.yingsi.ui.widget.YsOperateDialog;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.Glide;

import unnamed.RegexTokenizer;
import unnamed.AnimationEndListener;
import unnamed.AnimatorEndListener;
import unnamed.MediaPageFragment;
import unnamed.DeleteMediaListener;
import unnamed.EventBusHelper;
import unnamed.HashtagConfig;
import unnamed.IntentBigDataHelper;
import unnamed.LinkMovementHelper;
import unnamed.LinkTagStyle;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MainDataCallback;
import unnamed.MediaListMapper;
import unnamed.MentionSpanFactory;
import unnamed.MontageHelper;
import unnamed.NoOpPageChangeListener;
import unnamed.OnNoRemindClickListener;
import unnamed.OnReportClickListener;
import unnamed.PlayerEventListener;
import unnamed.ReadTimer;
import unnamed.ReportReadView;
import unnamed.ResourceUtils;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.ScreenUtils;
import unnamed.SharePresenter;
import unnamed.SimpleSubscriber;
import unnamed.StoryMediaHelper;
import unnamed.StoryPagerAdapter;
import unnamed.StoryViewer;
import unnamed.ViewPagerScroller;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.VideoPlayerManager;
import unnamed.WeiTuApi;
import rx.Subscription;
import rx.Observable;

/**
 * A pager page of a larger media screen. It listens to the shared VideoPlayerManager, reports read
 * records through ReportReadView, and receives tap, status and scale callbacks from its own
 * StoryPagerAdapter.
 */
public class WeiTuLogMediaDetailsFragment extends MediaPageFragment implements PlayerEventListener, ReportReadView, StoryPagerAdapter.ItemClickListener, StoryPagerAdapter.StatusListener, StoryPagerAdapter.ScaleListener {

    /**
     * Bundle keys written by newInstance and read back in onViewCreated. The last-one flag uses
     * the literal key isLastOne in both places, so the two strings must stay identical.
     */
    private static final String B_KEY_POSITION = "b_key_position";
    private static final String KEY_PAGE_IDENT = "pageIdentKey";

    /**
     * cmId of the media whose read record is open. recordReadCmId compares each new id against it
     * to decide whether the previous record must be closed first.
     */
    private long lastCmId;
    /**
     * Taken from the first item of mediaList in setupPlayerViews, not from the current page. They
     * are returned by getCId and getCjrId for the read report.
     */
    private long firstCId;
    private long firstCjrId;

    /**
     * When true and the last media of this entry is a video that has finished, the progress poll
     * replays that video instead of advancing.
     */
    private boolean lastOneFlag;

    /**
     * ButterKnife fills these when the layout is bound. Every handler below that touches them
     * assumes the view hierarchy exists.
     */
    @BindView(R.id.back_btn_view)
    ImageView backBtnView;
    @BindView(R.id.back_btn_layout)
    RelativeLayout backBtnLayout;
    @BindView(R.id.more_btn_view)
    ImageView moreBtnView;
    @BindView(R.id.log_user_avatar_layout)
    UserAvatarLayout35 logUserAvatarLayout;
    @BindView(R.id.log_share_btn_view)
    ImageView logShareBtnView;
    @BindView(R.id.log_lieks_btn_view)
    TextView logLieksBtnView;
    @BindView(R.id.log_comments_btn_view)
    TextView logCommentsBtnView;
    @BindView(R.id.log_gift_btn_view)
    TextView logGiftBtnView;
    @BindView(R.id.content_text_view)
    RichTextView contentTextView;
    @BindView(R.id.location_address_text_view)
    TextView locationAddressTextView;
    @BindView(R.id.date_day_text_view)
    TextView dateDayTextView;
    @BindView(R.id.date_time_text_view)
    TextView dateTimeTextView;
    @BindView(R.id.date_time_hm_text_view)
    TextView dateTimeHMTextView;
    /**
     * Its current item is the single source of truth for which media is selected.
     * getCurrentPagerIndex, getCurrentMediaEntityAtPager and most bind methods read it directly.
     */
    @BindView(R.id.story_pager_view)
    HackyViewPager storyPagerView;
    @BindView(R.id.bottom_root_layout)
    LinearLayout bottomRootLayout;
    @BindView(R.id.story_root_layout)
    RelativeLayout storyRootLayout;
    @BindView(R.id.lottie_like_view)
    LottieAnimationView lottieLikeView;
    @BindView(R.id.right_operation_layout)
    RelativeLayout rightOperationLayout;
    @BindView(R.id.location_date_layout)
    LinearLayout locationDateLayout;
    @BindView(R.id.time_line_recycler_view)
    RecyclerView timeLineRecyclerView;
    @BindView(R.id.wt_video_seek_bar)
    SeekBar wtVideoSeekBar;
    @BindView(R.id.sound_off_view)
    CheckBox soundOffView;
    @BindView(R.id.play_video_btn)
    ImageView playVideoBtn;
    @BindView(R.id.ask_question_text_view)
    TextView askQuestionTextView;
    @BindView(R.id.give_gift_anim_layout)
    RelativeLayout giveGiftAnimLayout;
    @BindView(R.id.top_bg_image_view)
    ImageView topBgImageView;
    @BindView(R.id.wt_video_seek_bar_layout)
    LinearLayout wtVideoSeekBarLayout;
    @BindView(R.id.wt_video_total_time_text_view)
    TextView wtVideoTotalTimeTextView;
    @BindView(R.id.wt_video_current_play_time_text_view)
    TextView wtVideoCurrentPlayTimeTextView;
    @BindView(R.id.gift_img_view)
    ImageView giftImgView;
    @BindView(R.id.gift_give_number_view)
    TextView giftGiveNumberView;
    @BindView(R.id.wt_details_image_layout)
    RelativeLayout wtDetailsImageLayout;
    /**
     * Drag-to-close container. Its swipe callbacks, set in setupPlayerViews, fade the content
     * while dragging and restore or close the screen when the drag ends.
     */
    @BindView(R.id.wt_gesture_view)
    WTDragCloseLayout wtDragCloseLayout;
    @BindView(R.id.story_item_position_view)
    TextView storyItemPositionView;
    @BindView(R.id.back_top_layout)
    RelativeLayout backTopLayout;

    /**
     * Created in setupStoryPager. Many methods check it for null because setUserVisibleHint can
     * run before the view exists.
     */
    private StoryPagerAdapter storyAdapter;
    private ReadTimer readTimer;
    private AudioManager audioManager;

    /**
     * Span styles for mentions, topics and links, all tinted with the same colour. They are built
     * once in setupPlayerViews and re-added to contentTextView on every bindParticipation.
     */
    private HashtagConfig atStyle;
    private LinkTagStyle topicStyle;
    private MentionSpanFactory linkStyle;

    /**
     * Replaced by mainEntity.mediaList in onViewCreated. Pager positions index directly into this
     * list, so its order must match the adapter's pages.
     */
    private List<YingSiMainMediaEntity> mediaList = new ArrayList<>();
    private List<YingSiMainParticipationEntity> participationList = new ArrayList<>();
    /**
     * 当前显示的媒体下标
     */
    private int currentPosition;
    /**
     * Created in setupTimeline over participationList; refreshTimeline and updateTimelineSelection
     * call notifyDataSetChanged on it after changing selection flags.
     */
    private LogDetailsTimelineAdapter timelineAdapter;
    /**
     * Play state shown on the play button. The button toggles it, and showPlayButton resets it to
     * true on every page change. onSwipeCancel resumes the player only when it is true.
     */
    private boolean playing = true;

    /**
     * Index of this entry among its siblings, taken from the arguments. getMainEntity resolves the
     * entity from it, and autoNext asks switchLog for positionKey + 1 when this entry's media runs
     * out.
     */
    private int positionKey;
    /**
     * Shared key for the persisted force-stop flag and for the IntentBigDataHelper listener that
     * notifyPageChangedAt informs.
     */
    private String pageIdent;
    /**
     * Page that was selected before the current one. restorePreviousPhoto reads it to un-hide that
     * page's photo and then overwrites it.
     */
    private int lastPosition;
    /**
     * One-shot request to jump to the last media. onShowUpNext2 sets it, and showLastItem2
     * consumes it.
     */
    private boolean showLastItem2Flag;
    /**
     * uIdSend of the participation behind the current media, set by setupUserAvatar and returned
     * by getUIdSend for the read report.
     */
    private long sendUserId;
    /**
     * Pixel sizes read from dimension resources in onViewCreated. The like animation uses 150dp.
     * The collect animation reuses giftAnimSize, which is 200dp.
     */
    private int likeAnimSize;
    private int giftAnimSize;
    private static final String LIKE_ANIM_FILE_NAME = "home_like.json";
    private static final String COLLECTION_ANIM_FILE_NAME = "collect_ys.json";
    private String likeAnimFile = LIKE_ANIM_FILE_NAME;
    private String collectAnimFile = COLLECTION_ANIM_FILE_NAME;
    /**
     * True while a Lottie like or collect animation is running. playLikeAnimation skips starting
     * another one until the current one ends.
     */
    private boolean likeAnimSuppressed;
    /**
     * Whether the top, bottom and right overlays count as shown. It decides whether a content tap
     * hides or shows them and whether the seek bar may appear.
     */
    private boolean controlsVisible = true;
    /**
     * Screen width minus 113dp, measured once. scrollTimelineTo divides it among the visible
     * timeline items to centre the selected one.
     */
    private int contentWidth;
    /**
     * Guards showMoreMenu, so a second tap does nothing until the share menu's dismiss listener
     * clears it.
     */
    private boolean menuShowing;
    /**
     * mainEntity is the entry resolved from positionKey. currentMedia is the media selected before
     * opening; updateCurrentIndex only uses it to find the starting page.
     */
    private YingSiMainEntity mainEntity;
    private YingSiMainMediaEntity currentMedia;
    /**
     * Read records created in onViewCreated. recordReadCmId appends to it, endReadRecordQuietly
     * stamps the newest entry, and getReadRecords hands it to the reader.
     */
    private List<ReportMediadYsReadTmpDataEntity> readRecords;
    /**
     * Handles of the two Rx interval timers. A null or unsubscribed handle means that timer is not
     * running.
     */
    private Subscription progressSubscription;
    private Subscription autoNextSubscription;
    /**
     * Item view last handed to the player through the adapter's play callback. A non-null value
     * makes releasePlayer stop playback and lets the loading animation and the video fade-in find
     * the video container.
     */
    private View currentItemView;
    /**
     * Kept in fields so cancelAnimations can detach their listeners. Each new show or hide
     * replaces the previous set.
     */
    private AnimationSet showAnimSet;
    private AnimationSet hideAnimSet;
    /**
     * Weak references to every view that has run a gift animation, deduplicated by trackAnimView,
     * so hideAllAnimViews can stop and hide them.
     */
    private List<WeakReference<View>> animViews = new ArrayList<>();
    /**
     * Shared by animateViewIn and animateViewOut. The view grows from startScale and endAlpha to
     * full size and opacity in showDuration ms, and shrinks back in hideDuration ms.
     */
    private float startScale = 0.5f;
    private float endAlpha = 0.2f;
    private long showDuration = 400;
    private long hideDuration = 500;
    /**
     * One queue of pending gift animations per display slot. Lookups by slot scan the keys in
     * findGiftIndexEntity instead of using get, and only slot 0 is used in this class.
     */
    private Map<GiveGiftPlayAnimIndexEntity, LinkedBlockingDeque<GiveGiftPlayAnimEntity>> giftQueueMap = new HashMap<>();
    /**
     * Per slot, the last shown count for each gift id. playGiftAnim reads it to continue a combo
     * count after the queue has drained.
     */
    private Map<Integer, HashSet<GiveGiftTypeRecordEntity>> giftRecordMap = new HashMap<>();

    /**
     * True only after the user paused with the play button. playVideo5 uses it to decide between
     * leaving a paused player alone and resuming it.
     */
    private boolean videoPaused;

    /**
     * The only way arguments reach this fragment. The position, page key and last-one flag are
     * read back in onViewCreated.
     */
    public static WeiTuLogMediaDetailsFragment newInstance(int position, String pageIdent, boolean isLastOne) {
        WeiTuLogMediaDetailsFragment details = new WeiTuLogMediaDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(B_KEY_POSITION, position);
        bundle.putString(KEY_PAGE_IDENT, pageIdent);
        bundle.putBoolean("isLastOne", isLastOne);
        details.setArguments(bundle);
        return details;
    }

    /**
     * These getters feed the read report. The c and cjr ids always come from the first media in
     * the list, whichever page is selected.
     */
    @Override
    public long getCId() {
        return firstCId;
    }

    @Override
    public long getUIdSend() {
        return sendUserId;
    }

    @Override
    public long getCjrId() {
        return firstCjrId;
    }

    @Override
    public List<ReportMediadYsReadTmpDataEntity> getReadRecords() {
        return readRecords;
    }

    /**
     * True when no auto-next timer exists or it was unsubscribed. autoNext uses it to reschedule
     * only when no timer is already ticking.
     */
    private boolean isAutoNextStopped() {
        return autoNextSubscription == null || autoNextSubscription.isUnsubscribed();
    }

    /**
     * Returns null instead of throwing when the list is null, empty or shorter than the pager
     * index, so bind methods can bail out early.
     */
    private YingSiMainMediaEntity getCurrentMediaEntityAtPager() {
        int pos = getCurrentPagerIndex();
        if (mediaList != null && mediaList.size() > 0 && mediaList.size() > pos) return mediaList.get(pos);
        return null;
    }

    /**
     * beforePageSelected == 1 turns on the jump to the last media, which showLastItem2 performs
     * right away if the adapter and list are ready.
     */
    @Override
    public void onShowUpNext2(int beforePageSelected) {
        super.onShowUpNext2(beforePageSelected);

        showLastItem2Flag = beforePageSelected == 1;
        Logger.debug("onShowUpNext() - isShowLast = " + showLastItem2Flag);
        showLastItem2();
    }

    /**
     * Looks the page view up through the adapter by the pager's current item. It returns null
     * before the pager or adapter exists.
     */
    private View getCurrentItemView2() {
        if (storyPagerView != null) {
            if (storyAdapter != null) {
                int position = storyPagerView.getCurrentItem();
                return storyAdapter.getItemView(position);
            }
        }
        return null;
    }

    /**
     * Both the mask photo and the main photo of the current page are toggled. onSwipeProgress
     * turns zoom off during a drag to close, and onSwipeCancel turns it back on.
     */
    private void setPhotoZoomEnabled(boolean zoomEnabled) {
        View itemView = getCurrentItemView2();
        if (itemView == null) return;
        final PhotoView imgMaskView = itemView.findViewById(R.id.photo_mask_view);
        final PhotoView imgView = itemView.findViewById(R.id.photo_view);
        if (imgMaskView != null) imgMaskView.getAttacher().setZoomable(zoomEnabled);
        if (imgView != null) imgView.getAttacher().setZoomable(zoomEnabled);
    }

    /**
     * 重置View
     */
    private void resetStoryView2() {
        if (rightOperationLayout != null) {
            controlsVisible = rightOperationLayout.getVisibility() == View.VISIBLE;
        }
        showPlayButton();
        if (storyPagerView != null) {
            if (storyAdapter != null) storyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weitu_log_media_details_layout;
    }

    /**
     * The comment button force-stops auto-advance even when login then fails. The play button
     * flips playing first, because togglePlayback reads the new value.
     */
    @OnClick({R.id.back_btn_view, R.id.log_comments_btn_view, R.id.more_btn_view, R.id.play_video_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn_view:
                // 返回
                getActivity().onBackPressed();
                break;
            case R.id.log_comments_btn_view:
                // 评论
                setAutoNextForceStop(true, 7);
                stopAutoNextAt(3);

                if (checkLogin()) {
                    showCommentDialog(mainEntity, getCurrentMediaEntity());
                }
                break;
            case R.id.more_btn_view:
                // 更多
                if (checkLogin()) {
                    showOperateDialog(mainEntity);
                }
                break;
            case R.id.play_video_btn:
                playing = !playing;
                togglePlayback();
                break;
        }
    }

    /**
     * Also stops the auto-next timer. videoPaused records a user pause, so a later onResume or
     * visibility change does not silently resume the video.
     */
    private void togglePlayback() {
        if (playVideoBtn == null) return;
        stopAutoNextAt(14);
        if (playing) {
            playVideoBtn.setImageResource(R.drawable.public_icon_stop);
            VideoPlayerManager.getInstance().resume();
            videoPaused = false;
        } else {
            playVideoBtn.setImageResource(R.drawable.public_icon_play);
            VideoPlayerManager.getInstance().pause();
            videoPaused = true;
        }
    }

    /**
     * Starting only when not already animating keeps a run of loading events from restarting the
     * Lottie from frame zero. Hiding pauses it and removes it from layout.
     */
    private void setLoadingAnimVisible(boolean show) {
        LottieAnimationView loadingAnimView = getLoadingAnimView();
        if (loadingAnimView == null) return;
        if (show) {
            if (!loadingAnimView.isAnimating()) {
                loadingAnimView.setVisibility(View.VISIBLE);
                loadingAnimView.playAnimation();
            }
        } else {
            loadingAnimView.pauseAnimation();
            loadingAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when there is no current video item or its video container is empty, so photo
     * pages never show the loading animation.
     */
    @Nullable
    private LottieAnimationView getLoadingAnimView() {
        View itemView = currentItemView;
        if (itemView != null) {
            FrameLayout videoContainer = itemView.findViewById(R.id.video_container);
            if (videoContainer.getChildCount() > 0) {
                return itemView.findViewById(R.id.loading_anim_view);
            }
        }
        return null;
    }

    /**
     * The steps run in order: read arguments, resolve the entity, compute the start page, set up
     * views, bind the current media, open its read record, then try to start auto-advance. Each
     * step depends on fields set by the steps before it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
        audioManager = ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE));
        contentWidth = ScreenUtils.getScreenWidth() - ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_113dp);
        readRecords = new ArrayList<>();
        likeAnimSize = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_150dp);
        giftAnimSize = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_200dp);
        animateTopBarIn();
        animateBottomBarIn();

        postponeTransition();

        // 处理传递过来的参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            positionKey = arguments.getInt(B_KEY_POSITION, 0);
            pageIdent = arguments.getString(KEY_PAGE_IDENT);
            lastOneFlag = arguments.getBoolean("isLastOne", false);
        }
        logAutoNextMessage("mIsLastOne = " + lastOneFlag);
        // positionKey must already come from the arguments, because both lookups are keyed by it.
        mainEntity = getMainEntity(positionKey);
        currentMedia = getSelectedMediaEntity();
        if (mainEntity != null) {
            mediaList = mainEntity.mediaList;
            participationList = mainEntity.participationList;
        }
        // indexOf returns -1 when the selected media is not in the list. The next two statements
        // keep that raw value for lastPosition and then clamp currentPosition to 0.
        updateCurrentIndex();

        lastPosition = currentPosition;
        if (currentPosition < 0) currentPosition = 0;

        Logger.trace("mPosition = " + currentPosition + ", isShowLast = " + showLastItem2Flag);
        // setupPlayerViews also sets lastCmId to the start page's cmId, so the recordReadCmId call
        // below opens that page's first read record without closing anything.
        setupPlayerViews();

        refreshCurrentItem();
        recordReadCmId(lastCmId);

        scheduleAutoNextStart();
    }

    /**
     * The listener is removed before cancel so the end callbacks cannot fire. Otherwise they would
     * start the hide animation or poll the next gift in the queue.
     */
    private void cancelAnimations() {
        if (showAnimSet != null) {
            showAnimSet.setAnimationListener(null);
            showAnimSet.cancel();
            showAnimSet = null;
        }

        if (hideAnimSet != null) {
            hideAnimSet.setAnimationListener(null);
            hideAnimSet.cancel();
            hideAnimSet = null;
        }
    }

    /**
     * Runs on destroy. Pending gift queues and combo records are dropped, and every tracked view
     * that still exists is stopped and hidden.
     */
    private void hideAllAnimViews() {
        cancelAnimations();

        giftQueueMap.clear();
        giftRecordMap.clear();
        for (WeakReference<View> ref : animViews) {
            View animView = ref.get();
            Logger.trace("hideAnimView() - view = " + animView);
            if (animView != null) {
                animView.clearAnimation();
                animView.setVisibility(View.GONE);
            }
        }

        animViews.clear();
    }

    private void startReadTimer() {
        if (readTimer != null) {
            readTimer.start();
        }
    }

    /**
     * Non-positive ids are ignored. A different id closes the previous record first. Example:
     * moving from cmId 5 to 7 stamps an end time on 5's record and appends a record for 7 with num
     * 1 and the current start time. Repeating the same id appends another record without closing
     * the earlier one.
     */
    private void recordReadCmId(long cmId) {
        if (cmId <= 0) return;
        if (cmId != lastCmId) endReadRecordQuietly();

        lastCmId = cmId;
        ReportMediadYsReadTmpDataEntity tmp = new ReportMediadYsReadTmpDataEntity();
        tmp.setCmId(cmId);
        tmp.setNum(1);
        tmp.setStartTime(System.currentTimeMillis());
        readRecords.add(tmp);
    }

    /**
     * Only the newest record gets an end time. Earlier records keep whatever end time they already
     * had.
     */
    private void endReadRecordQuietly() {
        if (readRecords == null || readRecords.size() == 0) return;

        ReportMediadYsReadTmpDataEntity last = readRecords.get(readRecords.size() - 1);
        if (last == null) return;
        last.setEndTime(System.currentTimeMillis());
    }

    private void pauseReadTimer() {
        if (readTimer != null) {
            readTimer.pause();
        }
    }

    /**
     * Leaves currentPosition unchanged when there is no selected media or the list is empty.
     */
    private void updateCurrentIndex() {
        if (currentMedia == null) return;
        if (mediaList == null || mediaList.size() == 0) return;
        currentPosition = mediaList.indexOf(currentMedia);
    }

    /**
     * Re-reads the entity's list after a removal and refreshes the "n/total" label for the pager's
     * current page.
     */
    private void refreshMediaList() {
        if (mainEntity != null) {
            mediaList = mainEntity.mediaList;
        }
        int currentPosition = getCurrentPagerIndex();
        updatePositionText(currentPosition);
    }

    /**
     * Re-reads the participation list, redraws the timeline, then re-marks and scrolls to the
     * participation of the current page.
     */
    private void refreshTimeline() {
        if (mainEntity != null) {
            participationList = mainEntity.participationList;
        }
        if (timelineAdapter != null) {
            timelineAdapter.notifyDataSetChanged();
        }
        int position = getCurrentPagerIndex();
        updateTimelineSelection(position);
    }

    /**
     * Makes every overlay visible at once, hides the seek bar (which only appears while overlays
     * are hidden), then plays the slide-in animations.
     */
    private void showControls() {
        bottomRootLayout.setVisibility(View.VISIBLE);
        backBtnLayout.setVisibility(View.VISIBLE);
        rightOperationLayout.setVisibility(View.VISIBLE);
        topBgImageView.setVisibility(View.VISIBLE);
        locationDateLayout.setVisibility(View.VISIBLE);
        this.controlsVisible = true;
        wtVideoSeekBarLayout.setVisibility(View.GONE);
        animateTopBarIn();
        animateBottomBarIn();
        animateRightPanelIn();
    }

    /**
     * Any content tap force-stops auto-advance before toggling the overlays.
     */
    @Override
    public void onContentClick() {
        setAutoNextForceStop(true, 11);
        stopAutoNextAt(8);
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void onSoundOffClick() {
        setAutoNextForceStop(true, 12);
        stopAutoNextAt(10);
    }

    /**
     * True when the pager is on the final item. Example: with 4 items, index 3 gives true. An
     * empty or null list gives false.
     */
    private boolean isLastMediaItem() {
        if (mediaList == null || mediaList.size() == 0) return false;
        return mediaList.size() == getCurrentPagerIndex() + 1;
    }

    /**
     * where is only written to the log, so each caller passes a distinct number to tell them
     * apart.
     */
    private void stopAutoNextTask(int where) {
        logAutoNextMessage("结束自动播放 - where = " + where);
        if (autoNextSubscription != null) {
            autoNextSubscription.unsubscribe();
            autoNextSubscription = null;
        }
    }

    /**
     * Any existing timer is cancelled first, so autoNextSubscription holds at most one timer.
     * Nothing starts while the force-stop flag is set, while the fragment is not the visible page,
     * or while the current media is a video, because videos advance from the progress poll. The
     * first tick comes 5 s after scheduling and then every 5 s.
     */
    private void scheduleAutoNext() {
        stopAutoNextAt(1002);
        if (isAutoNextForceStopped()) {
            logAutoNextMessage("1 - 用户强制关闭了自动切换媒体");
            return;
        }

        if (!getUserVisibleHint()) {
            logAutoNextMessage("不在当前页面不进行自动切换 - mPositionKey = " + positionKey);
            return;
        }

        if (isVideoMedia(getCurrentPagerIndex())) {
            logAutoNextMessage("是视频不进行自动切换媒体");
            return;
        }

        logAutoNextMessage("开启自动播放 - mPositionKey = " + positionKey);

        autoNextSubscription = Observable.interval(5L, 5L, TimeUnit.SECONDS)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long number) {
                        autoNext();
                    }
                });
    }

    private void stopAutoNextAt(int where) {
        stopAutoNextTask(where);
    }

    /**
     * 释放资源
     */
    public void releasePlayer() {
        VideoPlayerManager.getInstance().removePlayerListener(this);
        if (currentItemView != null) {
            VideoPlayerManager.getInstance().stop();
            currentItemView = null;
        }
    }

    /**
     * False for a null or empty list, an out-of-range index or a null item. This makes it a safe
     * guard before indexing mediaList.
     */
    private boolean isVideoMedia(int position) {
        if (mediaList == null || mediaList.size() == 0 || position < 0 || position >= mediaList.size()) return false;
        YingSiMainMediaEntity item = mediaList.get(position);
        return item != null && item.isVideo();
    }

    /**
     * On response the local count moves by one: status 1 adds one, any other status subtracts one
     * only while the count is above zero. Example: 0 stays 0. The new total and the result's
     * cmIdCancel, or 0 without a result, go out in a PraiseEvent.
     */
    private void praiseMedia(final int status, final long cId, final long cmId, final long cjrId) {
        WeiTuApi.praiseMedia(status, cId, cmId, cjrId, new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onResponse(int code, String msg, PraiseResultDataEntity result) {
                long cmIdCancel = 0;
                if (result != null) cmIdCancel = result.cmIdCancel;
                if (status == 1) {
                    mainEntity.numLike++;
                } else if (mainEntity.numLike > 0) {
                    mainEntity.numLike--;
                }
                long likes = mainEntity.numLike;
                updateLikeCount(likes);
                EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_11, status, cId, cjrId, cmIdCancel, likes));
            }
        });
    }

    /**
     * Zero or a negative value shows an empty label instead of a number.
     */
    private void updateLikeCount(long likes) {
        if (likes < 0) likes = 0;
        logLieksBtnView.setText(likes > 0 ? String.valueOf(likes) : "");
    }

    /**
     * playVideo5 either resumes a player that was paused by something other than the user, or
     * starts the current page's video again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume: userVisibleHint = " + getUserVisibleHint() +
                ", isPlaying = " + VideoPlayerManager.getInstance().isPlaying() +
                ", mPositionKey = " + positionKey + ", currentItem = " + storyPagerView.getCurrentItem());
        playVideo5();
    }

    /**
     * Pauses the shared player and stops the auto-next timer, but leaves the persisted force-stop
     * flag untouched.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().pause();
        stopAutoNextAt(13);
    }

    /**
     * The force-stop flag is reset to false for this pageIdent, so the next screen with the same
     * key starts with auto-advance allowed. Both timers are disposed before the bus is
     * unregistered and the gift animations are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        logAutoNextMessage("onDestroy() - mPositionKey = " + positionKey);
        setAutoNextForceStop(false, 14);
        stopAutoNextAt(1004);
        stopProgressTimerAt(1000);
        EventBusHelper.unregister(this);

        hideAllAnimViews();
        if (readTimer != null) readTimer.release();
    }

    /**
     * Events whose page is 19 are skipped. Otherwise the first user with a matching uId gets the
     * new follow state, and the avatar is rebound from the updated user list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {
        if (19 == event.page) return;
        YingSiMainEntity mainEntity = this.mainEntity;
        if (mainEntity == null) return;
        List<UserInfoEntity> userList = mainEntity.userList;
        if (userList == null || userList.size() == 0) return;
        for (UserInfoEntity entity : userList) {
            if (entity.getUId() == event.uId) {
                entity.setIsFollow(event.isFollow);
                break;
            }
        }

        setupUserAvatar();
    }

    /**
     * For -99015 the current page's photo fades out over 300 ms and is then removed from layout,
     * but only when the video container already holds a child. -99028 and -99052 are only logged.
     * Every code is then passed to the loading animation handler.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99015: {
                View itemView = currentItemView;
                if (itemView != null) {
                    FrameLayout videoContainer = itemView.findViewById(R.id.video_container);
                    int count = videoContainer.getChildCount();
                    if (count > 0) {
                        final View imgView = itemView.findViewById(R.id.photo_view);
                        imgView.animate()
                                .alpha(0)
                                .setDuration(300)
                                .setListener(new AnimatorEndListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        imgView.setVisibility(View.GONE);
                                    }
                                })
                                .start();
                    }
                    Logger.trace("videoContainer child count: " + count + ", " + isPlayerListening());
                }
                break;
            }
            case -99028:
                Logger.trace("PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
                break;
            case -99052:
                Logger.trace("PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
                break;
        }
        updateLoadingAnimByEvent(eventCode);
    }

    /**
     * Codes in the first group show the loading animation and codes in the second hide it. Any
     * other code returns without touching it, so the animation keeps its current state.
     */
    private void updateLoadingAnimByEvent(int eventCode) {
        boolean loadingVisible;
        switch (eventCode) {
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                loadingVisible = true;
                break;
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                loadingVisible = false;
                break;
            default:
                return;
        }
        setLoadingAnimVisible(loadingVisible);
    }

    /**
     * Also serves as the adapter's auto-play check, so pages auto-play video only while this
     * fragment is registered with the player.
     */
    public boolean isPlayerListening() {
        return VideoPlayerManager.getInstance().hasPlayerListener(this);
    }

    /**
     * The seek bar shows only when the overlays are hidden, the page is a video and the back bar
     * is already GONE. Any other combination hides it.
     */
    private void updateSeekBarVisibility(int pageIndex) {
        if (controlsVisible) {
            wtVideoSeekBarLayout.setVisibility(View.GONE);
        } else if (!isVideoMedia(pageIndex) || backBtnLayout.getVisibility() != View.GONE) {
            wtVideoSeekBarLayout.setVisibility(View.GONE);
        } else {
            wtVideoSeekBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制显示播放按钮
     */
    private void showPlayButton() {
        playing = true;
        if (playVideoBtn != null) {
            playVideoBtn.setImageResource(R.drawable.public_icon_stop);
        }
    }

    /**
     * 注册播放器监听
     */
    public void registerPlayerListener() {
        VideoPlayerManager.getInstance().addPlayerListener(this);
    }

    /**
     * The flag is stored through WeituLogAutoNextSp under pageIdent, so every fragment sharing
     * that key sees the same value. where is only logged.
     */
    public void setAutoNextForceStop(boolean forceStop, int where) {
        logAutoNextMessage("setAutoNextForceStop() - isForceStop = " + forceStop + ", where = " + where);
        WeituLogAutoNextSp.getInstance().setAutoNextForceStop(pageIdent, forceStop);
    }

    private boolean isAutoNextForceStopped() {
        return WeituLogAutoNextSp.getInstance().isAutoNextForceStop(pageIdent);
    }

    /**
     * When a next media exists, the pager moves to it with animation and onPageSelected rebinds
     * it. A video next stops this timer and starts the progress poll. A photo next reschedules
     * only if no timer is running. Example: with 3 items on index 2, nextItem 3 is not below the
     * count of 3, so the timer stops and switchLog(positionKey + 1) is called.
     */
    private void autoNext() {
        if (isAutoNextForceStopped()) {
            logAutoNextMessage("2 - 用户强制关闭了自动切换媒体");
            return;
        }

        int currentItem = storyPagerView.getCurrentItem();

        logAutoNextMessage("doAutoNext() - currentItem = " + currentItem);

        int nextItem = currentItem + 1;
        int count = mediaList.size();
        logAutoNextMessage("count = " + count);

        if (count > nextItem) {
            storyPagerView.setCurrentItem(nextItem, true);

            if (isVideoMedia(nextItem)) {
                stopAutoNextAt(1000);
                startProgressTimer();//切换成功直接开启进度
            } else {
                logAutoNextMessage("不是视频开启自动播放");
                if (isAutoNextStopped()) {
                    scheduleAutoNextStart();
                }
            }
        } else {
            int key = positionKey + 1;
            logAutoNextMessage("切换下一个Log - (mPositionKey + 1) = " + key);
            stopAutoNextAt(1001);

            switchLog(key);
        }
    }

    private void scheduleAutoNextStart() {
        scheduleAutoNext();
    }

    /**
     * The flag is cleared before the adapter and list checks, so each request is tried at most
     * once. Example: 6 items select index 5, and the listener for pageIdent is told about that
     * media.
     */
    private void showLastItem2() {
        if (!showLastItem2Flag) return;
        showLastItem2Flag = false;
        if (storyAdapter == null) return;
        if (mediaList == null || mediaList.size() == 0) return;
        int position = mediaList.size() - 1;
        Logger.debug("showLastItem() - position = " + position);
        storyPagerView.setCurrentItem(position);
        notifyPageChangedAt(position);
    }

    /**
     * The views become GONE only in the slide-out end callbacks. Without a context, loadAnimation
     * returns null and they keep their current visibility.
     */
    private void hideControls() {
        controlsVisible = false;
        animateTopBarOut();
        animateBottomBarOut();
        animateRightPanelOut();
    }

    private void animateTopBarIn() {
        Animation animation = loadAnimation(R.anim.slide_top_in);
        if (animation == null) return;
        animation.setDuration(300);
        backBtnLayout.startAnimation(animation);
    }

    private void animateTopBarOut() {
        Animation animation = loadAnimation(R.anim.slide_top_out);
        if (animation == null) return;
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                backBtnLayout.setVisibility(View.GONE);
            }
        });
        backBtnLayout.startAnimation(animation);
    }

    private void animateBottomBarIn() {
        Animation animation = loadAnimation(R.anim.slide_bottom_in);
        if (animation == null) return;
        animation.setDuration(500);
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        bottomRootLayout.startAnimation(animation);
    }

    /**
     * Its end callback also hides the top background and shows the seek bar if the current page is
     * a video, which is what completes the hidden-overlay state.
     */
    private void animateBottomBarOut() {
        Animation animation = loadAnimation(R.anim.slide_down);
        if (animation == null) return;
        animation.setDuration(500);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomRootLayout.setVisibility(View.GONE);
                topBgImageView.setVisibility(View.GONE);
                wtVideoSeekBarLayout.setVisibility(isVideoMedia(getCurrentPagerIndex()) ? View.VISIBLE : View.GONE);
            }
        });
        bottomRootLayout.startAnimation(animation);
    }

    private void animateRightPanelIn() {
        Animation animation = loadAnimation(R.anim.slide_right_in);
        if (animation == null) return;
        animation.setDuration(300);
        rightOperationLayout.startAnimation(animation);
    }

    private void animateRightPanelOut() {
        Animation animation = loadAnimation(R.anim.slide_right_out);
        if (animation == null) return;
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
     * Returns null once the fragment is detached, which every animate method treats as "skip the
     * animation".
     */
    private Animation loadAnimation(int resId) {
        Context context = getContext();
        if (context == null) return null;
        return AnimationUtils.loadAnimation(context, resId);
    }

    /**
     * 恢复上一个页面的图片显示
     */
    private void restorePreviousPhoto(int position) {
        if (lastPosition != position) {
            if (storyAdapter != null) {
                View imgView = storyAdapter.getItemView(lastPosition);
                if (imgView != null) {
                    final View photoView = imgView.findViewById(R.id.photo_view);
                    if (photoView != null) {
                        photoView.setVisibility(View.VISIBLE);
                        photoView.setAlpha(1.0f);
                    }
                }
            }
        }
        lastPosition = position;
    }

    /**
     * 延迟动画
     */
    private void postponeTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
    }

    /**
     * Binds the comment count, timeline selection, position label and overlays for currentPosition
     * without moving the pager.
     */
    public void refreshCurrentItem() {
        updateCommentCount();
        updateTimelineSelection(currentPosition);
        updatePositionText(currentPosition);
        if (mediaList != null && mediaList.size() > currentPosition) {
            bindMedia(mediaList.get(currentPosition));
        }
    }

    /**
     * Finishing a pinch scale on a page force-stops auto-advance, so the zoomed page stays on
     * screen.
     */
    @Override
    public void onScaleEnd() {
        logAutoNextMessage("onViewScale()");

        setAutoNextForceStop(true, 13);
        stopAutoNextAt(12);
    }

    /**
     * 当前视图是否显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logAutoNextMessage("Fragment - setUserVisibleHint()");

        if (storyAdapter != null) {
            Logger.log("setUserVisibleHint mPositionKey: " + positionKey + "; isVisibleToUser: " + isVisibleToUser);
            if (isVisibleToUser) {
                Logger.log("mPositionKey: " + positionKey + "; setUserVisibleHint");
                if (isVideoMedia(storyPagerView.getCurrentItem())) {
                    startProgressTimer();
                } else {
                    scheduleAutoNextStart();
                }
                playVideo5();
            } else {
                releasePlayer();
            }
        }

        if (!isVisibleToUser) {
            Logger.debug("不在当前页面，上报已读");
            endReadRecordQuietly();
            pauseReadTimer();
            resetStoryView2();
            stopAutoNextAt(1003);
        }
        Logger.debug("isViewShow = " + controlsVisible);
    }

    /**
     * 播放视频
     */
    private void playVideo5() {
        // 不在当前页面,放弃处理
        if (!getUserVisibleHint()) {
            Logger.debug("不再当前页面 - mPositionKey = " + positionKey);
            return;
        }
        Logger.debug("getState() = " + VideoPlayerManager.getInstance().getState());
        if (VideoPlayerManager.getInstance().isPaused()) {
            if (videoPaused) {
                Logger.debug("视频暂定状态，不播放");
                return;
            } else {
                Logger.debug("不是用户主动暂停视频，继续播放视频");
                // 继续播放
                videoPaused = false;
                VideoPlayerManager.getInstance().resume();
                return;
            }
        }

        VideoPlayerManager.getInstance().stop();
        registerPlayerListener();

        if (storyAdapter != null) {
            int mPosition = storyPagerView.getCurrentItem();
            View currentView = storyAdapter.getItemView(mPosition);
            Logger.debug("playVideo() - mPosition = " + mPosition + ", view = " + currentView);

            updateMuteState(mPosition);

            if (currentView != null) {
                storyAdapter.playVideo(currentView, mPosition);
                startProgressTimer();
            }
        }
    }

    /**
     * Applies only to video pages. setChecked fires the checkbox listener when the state changes,
     * which stores the mute setting again and applies the volume.
     */
    private void updateMuteState(int position) {
        if (!isVideoMedia(position)) return;
        boolean checked = UserSettingsSp.getInstance().isMute();
        if (soundOffView != null) soundOffView.setChecked(checked);
    }

    /**
     * Tells the listener registered under pageIdent which media is now selected. An out-of-range
     * position sends null media.
     */
    private void notifyPageChangedAt(int position) {
        IntentBigDataHelper.IntentDataListener holder = IntentBigDataHelper.getListener(pageIdent);
        YingSiMainMediaEntity mediaEntity = null;
        if (mediaList != null && mediaList.size() > position) {
            mediaEntity = mediaList.get(position);
        }
        if (holder != null) holder.onEntityWithMedia(pageIdent, mainEntity, mediaEntity);
    }

    /**
     * Any running poll is cancelled first, and nothing new starts when hidden or on a photo. The
     * first tick is immediate and then one per second. Example: a 65400 ms duration rounds to 65 s
     * and a 12600 ms position to 13 s, so the bar gets max 65 and progress 13.
     */
    private void startProgressTimer() {
        stopProgressTimerAt(1);
        if (!getUserVisibleHint()) {
            logAutoNextMessage("不在当前页面不进行进度条展示");
            return;
        }

        int position = getCurrentPagerIndex();
        if (!isVideoMedia(position)) {
            stopProgressTimerAt(2);
            logAutoNextMessage("当前媒体不是视频");
            return;
        }

        // 总时间一秒中刷新一次，当前进度一秒中刷新一次
        progressSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        int totalTime = Math.round(VideoPlayerManager.getInstance().getDuration() / 1000f);
                        String totalTimeStr = TimeFormatter.formatDuration(totalTime * 1000L);
                        int curTime = Math.round(VideoPlayerManager.getInstance().getCurrentPosition() / 1000f);
                        String curTimeStr = TimeFormatter.formatDuration(curTime * 1000L);

                        wtVideoTotalTimeTextView.setText(totalTimeStr);
                        wtVideoCurrentPlayTimeTextView.setText(curTimeStr);

                        wtVideoSeekBar.setMax(totalTime);
                        wtVideoSeekBar.setProgress(curTime);

                        logAutoNextMessage("getState() = " + VideoPlayerManager.getInstance().getState());
                        if (VideoPlayerManager.getInstance().isCompleted()) {
                            String url = VideoPlayerManager.getInstance().getDataSource().getUrl();
                            logAutoNextMessage("总时长：" + totalTimeStr + "， 当前播放进度：" + curTimeStr);
                            logAutoNextMessage("播放结束，准备切换下一个媒体 - (mPositionKey+1) = " + (positionKey + 1) + ", url = " + url);

                            boolean stopped = isAutoNextForceStopped();
                            logAutoNextMessage("!isAutoNextForceStop = " + !stopped);

                            String s;

                            // Replaying calls playVideo5, which stops the finished player and
                            // plays the same page again.
                            if (lastOneFlag && isLastMediaItem()) {
                                s = "是最后一个视频，不进行Item切换，开始循环播放";
                            } else {
                                if (!isAutoNextForceStopped()) {
                                    stopAutoNextAt(4);
                                    autoNext();
                                    return;
                                } else {
                                    s = "不能切换下一个，开始循环播放";
                                }
                            }

                            logAutoNextMessage(s);
                            playVideo5();
                        }

                    }
                });
    }

    private void stopProgressTimerAt(int where) {
        logAutoNextMessage("停止视频进度监听 - where = " + where);
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    /**
     * Everything about auto-advance, timers and playback flow is logged under the AutoNext tag, so
     * the many where numbers can be traced in one log stream.
     */
    private void logAutoNextMessage(String message) {
        Logger.log("AutoNext", message);
    }

    /**
     * This must run after currentPosition is final. It seeds lastCmId and the first-media ids,
     * wires pager, drag, seek and sound listeners, builds the pager and timeline, then starts the
     * progress poll.
     */
    public void setupPlayerViews() {
        atStyle = new HashtagConfig();
        atStyle.setColorRes(R.color.colorFDB54F);
        topicStyle = new LinkTagStyle();
        topicStyle.setColorRes(R.color.colorFDB54F);
        linkStyle = new MentionSpanFactory();
        linkStyle.setColorRes(R.color.colorFDB54F);

        // 时间线
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeLineRecyclerView.setLayoutManager(linearLayoutManager);

        readTimer = new ReadTimer();
        readTimer.attach(this);

        if (mediaList != null && mediaList.size() > currentPosition) {
            YingSiMainMediaEntity media = mediaList.get(currentPosition);
            if (media != null) lastCmId = media.cmId;
        }

        if (mediaList != null && mediaList.size() > 0) {
            YingSiMainMediaEntity media = mediaList.get(0);
            if (media != null) {
                firstCId = media.cId;
                firstCjrId = media.cjrId;
            }
        }

        ViewPagerScroller pagerHelper = new ViewPagerScroller(getActivity());
        pagerHelper.setDuration(1000);
        pagerHelper.attachTo(storyPagerView);
        // Starting a manual drag force-stops auto-advance and hides the seek bar.
        storyPagerView.addOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    setAutoNextForceStop(true, 2);
                    stopAutoNextAt(11);
                    wtVideoSeekBarLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection resets play state, closes the old read record and opens one for
                // the new cmId, rebinds all overlays and notifies the page listener. If the
                // force-stop flag is set, it is cleared and the timer rescheduled, so a drag that
                // lands on a new page re-enables auto-advance.
                videoPaused = false;
                showPlayButton();
                restorePreviousPhoto(position);

                YingSiMainMediaEntity mediaEntity = mediaList.get(position);
                long cmId = 0;
                if (mediaEntity != null) cmId = mediaEntity.cmId;
                recordReadCmId(cmId);

                updateTimelineSelection(position);
                updatePositionText(position);

                bindMedia(mediaEntity);
                notifyPageChangedAt(position);

                startProgressTimer();

                if (isAutoNextForceStopped()) {
                    setAutoNextForceStop(false, 1);
                    scheduleAutoNextStart();
                }

                updateSeekBarVisibility(position);

                updateMuteState(position);
            }
        });

        // Background view found in the activity's window. Dragging makes it transparent, and
        // cancelling restores it to opaque.
        View bgView = getActivity().getWindow().getDecorView().findViewById(R.id.log_bg_image_layout);
        wtDragCloseLayout.setBackgroundView(bgView);
        wtDragCloseLayout.setOnSwipeListener(new WTDragCloseLayout.SwipeListener() {
            @Override
            public void onSwipeCancel() {
                setPhotoZoomEnabled(true);

                if (playing) {
                    VideoPlayerManager.getInstance().resume();
                }

                if (controlsVisible) {
                    backBtnLayout.setVisibility(View.VISIBLE);//设置界面为显示状态
                    locationDateLayout.setVisibility(View.VISIBLE);
                    rightOperationLayout.setVisibility(View.VISIBLE);
                    bottomRootLayout.setVisibility(View.VISIBLE);
                    topBgImageView.setVisibility(View.VISIBLE);
                    storyItemPositionView.setVisibility(View.VISIBLE);
                }
                backTopLayout.setVisibility(View.VISIBLE);
                updateSeekBarVisibility(getCurrentPagerIndex());
                bgView.setAlpha(1f);
                wtDetailsImageLayout.setAlpha(1f);
            }

            @Override
            public void onSwipeProgress(float progress) {
                setAutoNextForceStop(true, 3);
                stopAutoNextAt(7);

                setPhotoZoomEnabled(false);//禁用缩放

                VideoPlayerManager.getInstance().pause();//拖动的时候立即暂停视频

                controlsVisible = false;

                // 拖动关闭页面
                backBtnLayout.setVisibility(View.GONE);//隐藏
                backTopLayout.setVisibility(View.GONE);
                locationDateLayout.setVisibility(View.GONE);
                rightOperationLayout.setVisibility(View.GONE);
                bottomRootLayout.setVisibility(View.GONE);
                topBgImageView.setVisibility(View.GONE);
                storyItemPositionView.setVisibility(View.GONE);
                wtVideoSeekBarLayout.setVisibility(View.GONE);
                float alpha = 1f - progress / WTDragCloseLayout.MAX_HEIGHT;
                if (alpha < 0.4f) alpha = 0.4f;
                if (alpha > 1f) alpha = 1f;
                bgView.setAlpha(0f);
                wtDetailsImageLayout.setAlpha(alpha);
            }

            @Override
            public void onSwipeDismiss() {
                bgView.setAlpha(0f);
                wtDetailsImageLayout.setAlpha(0f);

                // 关闭页面
                getActivity().onBackPressed();
                endReadRecordQuietly();
                pauseReadTimer();
            }
        });

        setupStoryPager();
        setupTimeline();
        FrameLayout rootLayout = getRootLayout();
        if (rootLayout != null) rootLayout.setBackgroundColor(Color.TRANSPARENT);

        wtVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress is in whole seconds, and mCount is the duration in seconds. Example:
            // duration 65000 ms, mCount 65, progress 30 gives 65000 * 30 / 65 = 30000 ms.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setAutoNextForceStop(true, 4);
                stopAutoNextAt(6);
                logAutoNextMessage("onStopTrackingTouch() - progress = " + seekBar.getProgress());
                int duration = VideoPlayerManager.getInstance().getDuration();
                int progress = seekBar.getProgress();
                int mCount = duration / 1000;
                logAutoNextMessage("mCount = " + mCount);
                // 时长不足一秒时无法换算进度
                if (mCount <= 0) return;
                int startDuration = duration * progress / mCount;
                logAutoNextMessage("startDuration = " + startDuration);
                VideoPlayerManager.getInstance().seekTo(startDuration);
            }
        });

        // Checking the box stores the mute setting and applies the volume. A tap also counts as a
        // user interaction that force-stops auto-advance.
        soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                logAutoNextMessage("soundOffView - onCheckedChanged()");
                UserSettingsSp.getInstance().setMuteKey(isChecked);
                setVolumeMuted(isChecked);
            }
        });

        soundOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAutoNextMessage("soundOffView - onClick()");
                onSoundOffClick();
            }
        });

        startProgressTimer();
        updateMuteState(positionKey);
    }

    private void setupTimeline() {
        timelineAdapter = new LogDetailsTimelineAdapter(participationList);
        timeLineRecyclerView.setAdapter(timelineAdapter);
    }

    /**
     * The listeners must be set before the adapter is attached. The play callback records which
     * page view holds the video. The auto-play checker ties adapter playback to this fragment
     * being the player's listener.
     */
    private void setupStoryPager() {
        storyAdapter = new StoryPagerAdapter(getActivity(), mediaList, storyPagerView);
        storyAdapter.setItemClickListener(this);
        storyAdapter.setStatusListener(this);
        storyAdapter.setScaleListener(this);
        storyPagerView.setAdapter(storyAdapter);
        storyPagerView.setCurrentItem(currentPosition);

        storyAdapter.setAutoPlayChecker(new StoryViewer.AutoPlayChecker() {
            @Override
            public boolean isAutoPlayEnabled() {
                return isPlayerListening();
            }
        });

        storyAdapter.setVideoPlayListener(new StoryViewer.OnPlayVideoListener() {

            @Override
            public void onPlayVideo(View itemView, YingSiMainMediaEntity media) {
                currentItemView = itemView;
            }
        });

        // The pending last-item jump and the first playback run here, once the adapter exists.
        showLastItem2();
        playVideo5();
    }

    /**
     * Same lookup as getCurrentMediaEntityAtPager, exposed publicly. It returns null for an empty
     * or too-short list.
     */
    public YingSiMainMediaEntity getCurrentMediaEntity() {
        int currentPosition = storyPagerView.getCurrentItem();
        if (mediaList != null && mediaList.size() > 0 && mediaList.size() > currentPosition) return mediaList.get(currentPosition);
        return null;
    }

    /**
     * Muted passes 0. Otherwise it passes the music stream's current volume level read from
     * AudioManager.
     */
    private void setVolumeMuted(boolean isMuted) {
        setVolume(isMuted ? 0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private void setVolume(float volume) {
        VideoPlayerManager.getInstance().setVolume(volume, 0f);
    }

    /**
     * Returns -1 instead of failing when the pager is not bound.
     */
    private int getStoryPagerIndex() {
        return storyPagerView != null ? storyPagerView.getCurrentItem() : -1;
    }

    private int getCurrentPagerIndex() {
        return storyPagerView.getCurrentItem();
    }

    /**
     * Linear scan of the queue keys, returning null when the slot has never been used.
     */
    private GiveGiftPlayAnimIndexEntity findGiftIndexEntity(int position) {
        for (GiveGiftPlayAnimIndexEntity entity : giftQueueMap.keySet()) {
            if (entity.getPosition() == position) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The queue is copied and reversed, so the most recently queued entry for the gift id wins.
     * Example: queued g5 with count 2 then g5 with count 3 returns the count-3 item. The queue
     * itself is not modified.
     */
    private GiftItemEntity findGiftItem(long gId, LinkedBlockingDeque<GiveGiftPlayAnimEntity> queue) {
        List<GiveGiftPlayAnimEntity> list = new ArrayList<>();
        list.addAll(queue);
        Collections.reverse(list);
        for (GiveGiftPlayAnimEntity entity : list) {
            GiftItemEntity giftItemEntity = entity.getGiftItemEntity();
            if (giftItemEntity != null && gId == giftItemEntity.getgId()) {
                return giftItemEntity;
            }
        }
        return null;
    }

    /**
     * Returns the first record in the set with the given gift id, or null.
     */
    private GiveGiftTypeRecordEntity findGiftRecord(HashSet<GiveGiftTypeRecordEntity> records, long gId) {
        for (GiveGiftTypeRecordEntity entity : records) {
            if (gId == entity.getgId()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Finds or creates the slot's set and the gift's record, overwrites maxNumber, and stores the
     * set back under the slot. Example: (0, 7, 3) leaves slot 0 with a record for gift 7 at
     * maxNumber 3.
     */
    private void recordGiftNumber(int position, long gId, int maxNumber) {
        Iterator<Integer> iterator = giftRecordMap.keySet().iterator();
        HashSet<GiveGiftTypeRecordEntity> records = null;
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (position == key) {
                records = giftRecordMap.get(key);
                break;
            }
        }
        if (records == null) {
            records = new HashSet<>();
        }
        GiveGiftTypeRecordEntity record = findGiftRecord(records, gId);
        if (record == null) {
            record = new GiveGiftTypeRecordEntity();
        }
        record.setgId(gId);
        record.setMaxNumber(maxNumber);
        records.add(record);
        giftRecordMap.put(position, records);
    }

    /**
     * Everything plays in slot 0. The first gift creates the slot and shows at once with count 1.
     * Later gifts within 1500 ms of the last continue the count; any other gift starts at 1.
     * Example: the first tap shows x1 and records max 1. A tap 1000 ms later finds no queued
     * match, so it takes max 1 + 1 = 2 and waits in the queue. A tap at 1200 ms finds that queued
     * x2 and becomes x3.
     */
    private void playGiftAnim(YingSiMainEntity item, GiftItemEntity giftItemEntity) {
        if (item == null || giftItemEntity == null) return;
        GiveGiftPlayAnimIndexEntity giftIndexEntity = findGiftIndexEntity(0);
        int numer = 1;

        if (giftIndexEntity != null) {
            long interval = System.currentTimeMillis() - giftIndexEntity.getLastTimeClick();
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> queue = giftQueueMap.get(giftIndexEntity);

            if (interval < 1500) {
                GiftItemEntity findGiftItem = findGiftItem(giftItemEntity.getgId(), queue);
                if (findGiftItem != null) {
                    numer = findGiftItem.getThisTimeGiveNumer() + 1;
                    Logger.trace("累加 clickNumber = " + numer);
                } else {
                    HashSet<GiveGiftTypeRecordEntity> records = giftRecordMap.get(0);
                    if (records != null) {
                        GiveGiftTypeRecordEntity current1 = findGiftRecord(records, giftItemEntity.getgId());
                        if (current1 != null) {
                            records.remove(current1);
                            numer = current1.getMaxNumber() + 1;
                        }
                    }
                    records.clear();
                }

            }
            Logger.trace("clickNumber = " + numer);

            // 重新赋值点击时间
            giftIndexEntity.setLastTimeClick(System.currentTimeMillis());

            // 重新赋值点击几个
            giftItemEntity.setThisTimeGiveNumer(numer);

            // 并且进入循环队列执行
            GiveGiftPlayAnimEntity playAnimEntity = new GiveGiftPlayAnimEntity();
            playAnimEntity.setItem(item);
            playAnimEntity.setGiftItemEntity(giftItemEntity);

            queue.add(playAnimEntity);

            if (giftIndexEntity.isPlaying()) {
                Logger.trace("正在执行动画");
            } else {
                Logger.trace("loopAnim() - position = 0");
                playGiftAnimQueue(0);
            }
        } else {
            // 重新创建下标
            GiveGiftPlayAnimIndexEntity animIndexEntity = new GiveGiftPlayAnimIndexEntity();
            animIndexEntity.setPosition(0);
            animIndexEntity.setLastTimeClick(System.currentTimeMillis());
            giftItemEntity.setThisTimeGiveNumer(1);
            giftQueueMap.put(animIndexEntity, new LinkedBlockingDeque<>());
            // 设置成正在播放执行动画
            animIndexEntity.setPlaying(true);

            recordGiftNumber(0, giftItemEntity.getgId(), 1);

            // 显示动画
            animateViewIn(giveGiftAnimLayout, 0);

            Logger.trace("mThisTimeGiveNumerText = " + giftItemEntity.getThisTimeGiveNumerText());
            giftGiveNumberView.setText(giftItemEntity.getThisTimeGiveNumerText());
            Glide.with(ResourceUtils.getContext()).load(giftItemEntity.getImgLarge()).asBitmap().into(giftImgView);
        }
    }

    /**
     * The slot is marked idle first. If the queue is empty it stays idle, so the next playGiftAnim
     * starts playback directly. Otherwise the head is polled, recorded as the gift's latest count
     * and shown.
     */
    private void playGiftAnimQueue(int position) {
        GiveGiftPlayAnimIndexEntity indexEntity = findGiftIndexEntity(position);
        if (indexEntity == null) return;
        indexEntity.setPlaying(false);
        LinkedBlockingDeque<GiveGiftPlayAnimEntity> queue = giftQueueMap.get(indexEntity);
        if (queue == null || queue.size() <= 0) return;
        GiveGiftPlayAnimEntity playAnimEntity = queue.poll();
        if (playAnimEntity == null) return;
        indexEntity.setPlaying(true);
        GiftItemEntity giftItemEntity = playAnimEntity.getGiftItemEntity();
        recordGiftNumber(position, giftItemEntity.getgId(), giftItemEntity.getThisTimeGiveNumer());
        Logger.trace("thisTimeGiveNumer = " + giftItemEntity.getThisTimeGiveNumerText());
        giftGiveNumberView.setText(giftItemEntity.getThisTimeGiveNumerText());
        Glide.with(ResourceUtils.getContext()).load(giftItemEntity.getImgLarge()).asBitmap().into(giftImgView);
        animateViewIn(giveGiftAnimLayout, indexEntity.getPosition());
    }

    /**
     * Views are compared by identity, so repeated animations of the same view add a single
     * reference.
     */
    private void trackAnimView(View view) {
        for (WeakReference<View> ref : animViews) {
            if (view == ref.get()) {
                return;
            }
        }
        animViews.add(new WeakReference<>(view));
    }

    /**
     * The view is made visible before the animation starts. showAnimSet is replaced on every call,
     * so cancelAnimations always reaches the latest set.
     */
    private void animateViewIn(final View view, final int position) {
        trackAnimView(view);
        view.setVisibility(View.VISIBLE);
        showAnimSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(startScale, 1.0f, startScale, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(showDuration);
        showAnimSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(endAlpha, 1.0f);
        alphaAnimation.setDuration(showDuration);
        showAnimSet.addAnimation(alphaAnimation);
        showAnimSet.setInterpolator(new DecelerateInterpolator());
        showAnimSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the show animation ends, the hide animation starts while the view stays visible.
                // The hide animation's end polls the next gift for the same slot, so show, hide
                // and next repeat until the queue is empty. Each round takes 400 ms in (scale 0.5
                // to 1, alpha 0.2 to 1) and 500 ms out.
                view.setVisibility(View.VISIBLE);
                animateViewOut(view, position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(showAnimSet);
    }

    /**
     * The mirror of animateViewIn, taking hideDuration. Its end removes the view from layout
     * before polling the slot's next gift, which may show it again.
     */
    private void animateViewOut(final View view, final int position) {
        hideAnimSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, startScale, 1.0f, startScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(hideDuration);
        hideAnimSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, endAlpha);
        alphaAnimation.setDuration(hideDuration);
        hideAnimSet.addAnimation(alphaAnimation);
        hideAnimSet.setInterpolator(new DecelerateInterpolator());
        hideAnimSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                playGiftAnimQueue(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(hideAnimSet);
    }

    /**
     * Stores the new count on the entity, so other readers see it, then redraws the label.
     */
    @Override
    public void onCommentCountChanged(long commentNumber) {
        if (mainEntity == null) return;
        mainEntity.numComment = commentNumber;
        updateCommentCount();
    }

    /**
     * A zero count shows an empty label. Otherwise the entity's formatted string is shown.
     */
    private void updateCommentCount() {
        YingSiMainEntity mainEntity = this.mainEntity;
        if (mainEntity == null) return;
        String comment = "";
        if (mainEntity.numComment > 0) {
            comment = mainEntity.getNumCommentStr();
        }

        logCommentsBtnView.setText(comment);
    }

    /**
     * The uploader is resolved as current page media, then cjrId, participation, uIdSend and user
     * info, and sendUserId is updated along the way. Tapping the layout opens the profile. Tapping
     * the avatar control hides it and starts the read timer, but only after login.
     */
    private void setupUserAvatar() {
        if (mainEntity == null) return;
        YingSiMainMediaEntity currentMedia = getCurrentMediaEntityAtPager();
        if (currentMedia == null) return;
        long cjrId = currentMedia.cjrId;
        YingSiMainParticipationEntity currentParticipation = mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (currentParticipation == null) return;

        long sendUId = currentParticipation.uIdSend;
        this.sendUserId = sendUId;
        UserInfoEntity userInfo = mainEntity.getUserInfoByUId(sendUId);

        logUserAvatarLayout.setUserInfo(userInfo);
        logUserAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoNextForceStop(true, 9);
                stopAutoNextAt(1);
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfo);
            }
        });
        logUserAvatarLayout.setUserAvatarOnClickListener(new UserAvatarLayout.UserAvatarClickListener() {
            @Override
            public void onClick(View v) {
                setAutoNextForceStop(true, 10);
                stopAutoNextAt(9);
                if (checkLogin()) {
                    v.setVisibility(View.GONE);
                    startReadTimer();
                }
            }
        });
    }

    /**
     * The listener reads the current page and the pack state at tap time, not at bind time.
     */
    private void setupShareButton() {
        logShareBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoNextForceStop(true, 5);
                stopAutoNextAt(5);
                showMoreMenu(getCurrentMediaEntityAtPager(), mainEntity.isPackYs());
            }
        });
    }

    /**
     * The ask button is hidden when the entry's current sender id equals the logged-in user's id.
     * The click goes through AnimViewKnife and requires login.
     */
    private void setupAskQuestion() {
        if (mainEntity == null) return;
        long itemUId = mainEntity.getCurrentUIdSend();
        AnimViewKnife animViewKnife = new AnimViewKnife();
        animViewKnife.setTargetView(askQuestionTextView);
        animViewKnife.setClickCallback(new AnimViewKnife.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    AskQuestionActivity.start(getActivity(), mainEntity.getCurrentUserInfo());
                }
            }
        });
        long uId = UserInfoSp.getInstance().getUid();
        if (itemUId == uId) {
            askQuestionTextView.setVisibility(View.GONE);
        } else {
            askQuestionTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label shows the voucher text only when giftVoucher is positive. The click captures the
     * uploader id, nickname and media from bind time and checks whether that user accepts gifts.
     */
    private void setupGiftButton() {
        if (mainEntity == null) return;
        final YingSiMainMediaEntity media = getCurrentMediaEntityAtPager();
        if (media == null) return;
        long cjrId = media.cjrId;
        YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (participationEntity == null) return;
        final long uIdSend = participationEntity.uIdSend;
        UserInfoEntity userInfoEntity = mainEntity.getUserInfoByUId(uIdSend);
        final String nickName = userInfoEntity != null ? userInfoEntity.getNickName() : "";
        String giftVoucherText = participationEntity.giftVoucher > 0 ? participationEntity.getGiftVoucherText() : "";
        logGiftBtnView.setText(giftVoucherText);
        logGiftBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoNextForceStop(true, 8);
                stopAutoNextAt(4);
                if (checkLogin()) {
                    checkGiftAndGive(uIdSend, nickName, mainEntity, media);
                }
            }
        });
    }

    /**
     * The loading dialog is dismissed on both success and error. A giftReceive of 1 opens the gift
     * picker; any other value shows a toast naming the user.
     */
    private void checkGiftAndGive(final long currentUid, final String nickName, final YingSiMainEntity entity, final YingSiMainMediaEntity media) {
        LoadingDialog.show(getActivity());
        UserApi.getGiftReceive(currentUid, new ResultCallback2<GiftReceiveDataEntity>() {
            @Override
            public void onResponse(int statusCode, String errorDesc, GiftReceiveDataEntity result) {
                LoadingDialog.dismiss();
                int giftReceive = result.getGiftReceive();
                if (giftReceive == 1) {
                    //允许收礼物
                    showGiveGiftDialog(entity, media);
                } else {
                    //不允许收礼物
                    String format = ResourceUtils.getString(R.string.ys_closed_give_gift_toast_txt, nickName);
                    ToastUtils.show(format);
                }
            }

            @Override
            public void onError(Throwable tr) {
                LoadingDialog.dismiss();
            }
        });

    }

    /**
     * Posting the event before rebinding lets other screens update their counts. The gift is
     * cloned before it reaches playGiftAnim, which stores a per-send count on it.
     */
    private void showGiveGiftDialog(final YingSiMainEntity item, YingSiMainMediaEntity media) {
        final long cId = media.cId;
        final long cjrId = media.cjrId;
        GiveChooseGiftDialog dialog = new GiveChooseGiftDialog(getActivity());
        dialog.setNeedData(media.cId, media.cmId, cjrId);
        dialog.setOnGiveGiftListener(new GiveChooseGiftDialog.OnGiveGiftListener() {
            @Override
            public void onGiveGift(GiftItemEntity gift, int count) {
                EventBusHelper.post(new GiveGiftEvent(PraiseEvent.PAGE_11, cId, cjrId, count));
                setupGiftButton();
                playGiftAnim(item, GiftItemEntity.clone(gift));
            }
        });
        dialog.show();
    }

    /**
     * The menu opens at most once until dismissed. It is wired to route no-notice, report, delete
     * and collect actions back here. Montage data, when available, also supplies the shared media
     * url.
     */
    private void showMoreMenu(YingSiMainMediaEntity media, boolean isPack) {
        if (menuShowing) return;
        menuShowing = true;
        SharePresenter presenter = new SharePresenter(getActivity());
        presenter.setMainEntity(mainEntity);
        presenter.setMainMediaEntity(media);
        presenter.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                menuShowing = false;
            }
        });
        presenter.setOnNoRemindClickListener(new OnNoRemindClickListener() {
            @Override
            public void onNoRemind(YingSiMainEntity item, long cId, long cjrId, int needNotice) {
                setNoNoticeSetting(item, cId, needNotice, mainEntity.getTlId());
            }
        });
        presenter.setOnReportClickListener(new OnReportClickListener() {
            @Override
            public void onReport(YingSiMainEntity item, long cId, long cmId, long cjrId) {
                showReportDialog(cId, cmId, cjrId, item.isStoryType());
            }
        });

        presenter.setOnDeleteClickListener(new DeleteMediaListener() {
            @Override
            public void onDelete(YingSiMainEntity item, long cId, long cjrId) {
                removeMediaById(item, cId, cjrId);
            }
        });
        presenter.setOnCollectClickListener(new MainDataCallback() {
            @Override
            public void onMainDataChanged(YingSiMainEntity item, long tlId, long cId, boolean isCollect) {
                toggleCollect(item, tlId, cId, isCollect);
            }
        });
        MontageImageNeedDataEntity montageData = buildMontageData(mainEntity, media);
        if (montageData != null) {
            presenter.setMontageData(montageData);
            String montageUrl = montageData.getCurrentMediaUrl();
            presenter.setMediaUrl(montageUrl);
        }
        presenter.startShare(media.cmId, isPack);
    }

    /**
     * MontageHelper is given no second argument here, only the entity and the current media.
     */
    private MontageImageNeedDataEntity buildMontageData(YingSiMainEntity mainEntity, YingSiMainMediaEntity media) {
        return MontageHelper.build(mainEntity, null, media);
    }

    /**
     * Every media with the given cjrId is removed, and the next media is found before removal.
     * Story entries keep their index, stepping back one when it falls off the end; others jump to
     * the next media, or 0. Example: index 4 with 4 story items left gives 3. An emptied list
     * shows the empty state instead.
     */
    private void removeMediaById(final YingSiMainEntity entity, long tlId, final long cjrId) {
        if (entity == null || tlId < 0 || cjrId < 0) return;

        int index = entity.index;
        List<YingSiMainMediaEntity> mediaList = entity.mediaList;
        List<YingSiMainMediaEntity> temp = new ArrayList<>();
        int nextPosition = 0;
        if (mediaList.size() > 0) {
            for (YingSiMainMediaEntity item : mediaList) {
                if (cjrId == item.cjrId) {
                    temp.add(item);
                }
            }
            YingSiMainMediaEntity nextMedia = MediaListMapper.findNextMedia(mediaList, temp);
            mediaList.removeAll(temp);
            if (nextMedia != null) {
                nextPosition = mediaList.indexOf(nextMedia);
            }
            entity.removePartOneDataById(cjrId);
            EventBusHelper.post(new MediaListDeleteOneEvent(tlId, cjrId));
            if (storyPagerView != null) {
                PagerAdapter adapter = storyPagerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (mediaList == null || mediaList.size() == 0) {
            showMediaEmpty(entity);
            return;
        }

        entity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(entity.participationList, entity.mediaList, entity.isStoryType());
        int listSize = entity.mediaStoryList.size();
        int pos;
        if (entity.isStoryType()) {
            pos = index;
            if (pos >= listSize) {
                pos = pos - 1;
            }
        } else {
            pos = nextPosition;
        }
        if (pos < 0) pos = 0;
        currentPosition = pos;
        entity.index = pos;
        StoryMediaHelper.setSelectedIndex(currentPosition, entity.mediaStoryList);
        YingSiMainMediaEntity currentMedia = entity.getYingSiMainMediaEntityByPosition();
        bindMedia(currentMedia);

        refreshTimeline();
        refreshMediaList();

        storyPagerView.setCurrentItem(currentPosition, true);
    }

    /**
     * Nothing is rebound unless the media's cjrId has a participation. Several of the setup calls
     * re-read the pager's current page instead of this argument.
     */
    private void bindMedia(YingSiMainMediaEntity media) {
        if (mainEntity == null || media == null) return;
        long cjrId = media.cjrId;
        YingSiMainParticipationEntity currentParticipation = mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (currentParticipation == null) return;

        setupUserAvatar();
        setupShareButton();
        bindLikeButton(currentParticipation);
        setupGiftButton();
        bindLocation(currentParticipation);
        bindParticipation(currentParticipation);
        updateDateText();
        setupAskQuestion();
    }

    /**
     * An empty location text hides the label entirely rather than leaving it blank.
     */
    private void bindLocation(YingSiMainParticipationEntity item) {
        if (item == null) return;
        String locationText = item.getLocationText();
        if (!TextUtils.isEmpty(locationText)) {
            locationAddressTextView.setText(locationText);
            locationAddressTextView.setVisibility(View.VISIBLE);
        } else {
            locationAddressTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Styles are cleared before re-adding, so repeated binds do not stack duplicate styles. Topic
     * and mention taps strip the leading marker before opening the tag or user.
     */
    private void bindParticipation(final YingSiMainParticipationEntity item) {
        if (item == null) return;
        String title = item.title;
        if (TextUtils.isEmpty(title)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);

            contentTextView.removeAllIPovideStyleData();
            //配置话题、链接、@等配置
            contentTextView.addRichTextStyle(atStyle);
            contentTextView.addRichTextStyle(topicStyle);
            contentTextView.addRichTextStyle(linkStyle);
            contentTextView.setContentText(title);
            contentTextView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
                @Override
                public void onClick(int type, String data) {
                    if (type == 1) {            // 网址
                        BrowserActivity.start(getActivity(), data);
                    } else if (type == 2) { // 话题
                        TagDetailActivity.start(getActivity(), TextStripUtils.removeFirstHash(data));
                    } else if (type == 3) { // at人
                        PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), TextStripUtils.removeFirstAt(data));
                    }
                }
            });
            contentTextView.showText();
            //设置 TextView 的 MovementMethod 方法
            contentTextView.setLinkTouchMovementMethod(LinkMovementHelper.getInstance());
        }
    }

    /**
     * isLike is captured when the button is bound. toggleLike calls this again after changing the
     * flag, so the next tap sees the new state.
     */
    private void bindLikeButton(final YingSiMainParticipationEntity item) {
        if (item == null) return;

        final boolean isLike = item.isLike();
        updateLikeIcon(isLike);
        long numLike = mainEntity.numLike;
        Logger.debug("numLike = " + numLike);
        updateLikeCount(numLike);
        logLieksBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoNextForceStop(true, 6);
                stopAutoNextAt(2);
                if (checkLogin()) {
                    toggleLike(item, isLike);
                }
            }
        });
    }

    /**
     * The liked state uses the selected drawable and all other states the normal one, placed above
     * the count text.
     */
    private void updateLikeIcon(boolean isLike) {
        int drawableResId = R.drawable.log_ico_like_n;
        if (!isLike) {
            drawableResId = R.drawable.log_ico_like_n;
        } else {
            drawableResId = R.drawable.log_ico_like_s;
        }
        logLieksBtnView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
    }

    /**
     * The ids come from the current pager page, or stay 0 when it is null. The like flag and icon
     * change right away, before the request answers, and the animation plays only when liking.
     */
    private void toggleLike(final YingSiMainParticipationEntity item, boolean isLike) {
        if (!checkLogin()) return;
        YingSiMainMediaEntity entity = mediaList.get(getCurrentPagerIndex());
        long cId = 0, cmId = 0, cjrId = 0;
        if (entity != null) {
            cId = entity.cId;
            cmId = entity.cmId;
            cjrId = entity.cjrId;
        }
        int likeStatus;
        if (isLike) {
            //取消赞
            praiseMedia(0, cId, cmId, cjrId);
            likeStatus = 0;
        } else {
            //点赞
            playLikeAnimation(lottieLikeView, likeAnimFile, likeAnimSize);
            praiseMedia(1, cId, cmId, cjrId);
            likeStatus = 1;
        }
        item.isLike = likeStatus;
        bindLikeButton(item);
    }

    /**
     * The view is resized to a square of animSize before playing. A tap during a running animation
     * skips the animation, while the caller still sends the request.
     */
    private void playLikeAnimation(final LottieAnimationView likeAnimView, String animFile, int animSize) {
        if (likeAnimSuppressed) return;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) likeAnimView.getLayoutParams();
        layoutParams.width = animSize;
        layoutParams.height = animSize;
        likeAnimView.setLayoutParams(layoutParams);

        likeAnimView.removeAllAnimatorListeners();
        likeAnimView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                likeAnimSuppressed = false;
                likeAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                likeAnimSuppressed = true;
                likeAnimView.setVisibility(View.VISIBLE);
            }
        });
        likeAnimView.setAnimation(animFile);
        likeAnimView.setRepeatCount(0);
        likeAnimView.playAnimation();
    }

    /**
     * When logged out it opens the login screen and returns false, so callers just skip their
     * action.
     */
    private boolean checkLogin() {
        if (!LoginSp.getInstance().isLogin()) {
            LoginActivity.start(getContext());
            return false;
        }
        return true;
    }

    /**
     * firstTime is in seconds and is multiplied to milliseconds. The hour-minute text replaces the
     * timeline when there are fewer than two participations or the pack status is nonzero. Because
     * && binds tighter than ||, a null list with pack status 0 still shows the timeline.
     */
    private void updateDateText() {
        if (mainEntity == null) return;
        YingSiMainMediaEntity currentMedia = getCurrentMediaEntityAtPager();
        if (currentMedia == null) return;
        long cjrId = currentMedia.cjrId;
        YingSiMainParticipationEntity yingSiMainParticipationEntity = this.mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (yingSiMainParticipationEntity == null) return;

        long firstTime = yingSiMainParticipationEntity.firstTime * 1000L;
        Logger.debug("firstTime = " + firstTime);
        String hm = TimeFormatter.getHourMinute(firstTime);
        String day = TimeFormatter.getDay(firstTime);
        String time = TimeFormatter.getDate(firstTime);
        dateDayTextView.setText(day);
        dateTimeTextView.setText(time + ".");
        dateTimeHMTextView.setText(hm);

        if (participationList != null && participationList.size() < 2 || mainEntity.getPackStatus() != 0) {
            dateTimeHMTextView.setVisibility(View.VISIBLE);
            timeLineRecyclerView.setVisibility(View.GONE);
        } else {
            dateTimeHMTextView.setVisibility(View.GONE);
            timeLineRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offsets the selected item to sit roughly in the middle. Example: contentWidth 600 with items
     * 0..2 visible gives itemWidth 200 and halfWidth 400, so the scroll offset is 200.
     */
    private void scrollTimelineTo(int position, RecyclerView timeLineRecyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) timeLineRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int visibleNumber = lastVisibleItemPosition - firstVisibleItemPosition + 1;
        int itemWidth = contentWidth / visibleNumber;
        int halfWidth = contentWidth - itemWidth;
        linearLayoutManager.scrollToPositionWithOffset(position, halfWidth / 2);
    }

    /**
     * Hidden for a null or empty list or a pack status of 0. Otherwise it shows a one-based
     * position, so index 2 of 5 reads 3/5.
     */
    private void updatePositionText(int currentItem) {
        if (mainEntity == null) return;
        List<YingSiMainMediaEntity> mediaEntities = mediaList;
        if (mediaEntities == null) {
            storyItemPositionView.setVisibility(View.GONE);
            return;
        }

        int mediaSize = mediaEntities.size();
        if (mediaSize == 0) {
            storyItemPositionView.setVisibility(View.GONE);
            return;
        }

        int packStatus = mainEntity.getPackStatus();
        if (packStatus == 0) {
            storyItemPositionView.setVisibility(View.GONE);
            return;
        }

        storyItemPositionView.setVisibility(View.VISIBLE);
        int position = currentItem + 1;
        storyItemPositionView.setText(position + "/" + mediaSize);
    }

    /**
     * Marks the participation whose cjrId matches the current media as selected and clears every
     * other one. It then scrolls to the last match, or to 0 when nothing matches.
     */
    private void updateTimelineSelection(int currentItem) {
        if (mainEntity == null) return;
        List<YingSiMainMediaEntity> mediaEntities = mediaList;
        if (mediaEntities == null) return;

        int mediaSize = mediaEntities.size();
        if (mediaSize == 0) return;

        YingSiMainMediaEntity currentMedia = mediaEntities.get(currentItem);
        if (currentMedia == null) return;
        final long cjrId = currentMedia.cjrId;

        List<YingSiMainParticipationEntity> timelineList = mainEntity.participationList;
        if (timelineList == null) return;

        int position = 0;
        for (YingSiMainParticipationEntity item : timelineList) {
            if (cjrId == item.cjrId) {
                item.setTimeLineSelected(true);
                position = timelineList.indexOf(item);
            } else {
                item.setTimeLineSelected(false);
            }
        }
        if (timelineAdapter != null) {
            timelineAdapter.notifyDataSetChanged();
        }

        scrollTimelineTo(position, timeLineRecyclerView);
    }

    /**
     * The first option maps to type 3. Other options map to 5 for story entries and 2 otherwise.
     * The type is then used to fetch report reasons.
     */
    private void showReportDialog(final long cId, final long cmId, final long cjrId, final boolean isStory) {
        final ReportDialog dialog = new ReportDialog(getActivity());
        dialog.setOnItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                int type;
                if (isStory) {
                    type = pos == 0 ? 3 : 5;
                } else {
                    type = pos == 0 ? 3 : 2;
                }
                loadReportTypes(type, cId, cmId, cjrId);
            }
        });
        dialog.show();
    }

    private void showReportTypeDialog(final int type, final ReportTypeDataEntity data, final long cId, final long cmId, final long cjrId) {
        final ReportTypeDialog dialog = new ReportTypeDialog(getActivity());
        dialog.setType(type);
        dialog.setData(data);
        dialog.setcId(cId);
        dialog.setcmId(cmId);
        dialog.setCjrId(cjrId);
        dialog.show();
    }

    /**
     * The reason dialog opens only after the report types arrive, carrying the chosen type and the
     * media ids.
     */
    private void loadReportTypes(final int type, final long cId, final long cmId, final long cjrId) {
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onResponse(int code, String msg, ReportTypeDataEntity result) {
                showReportTypeDialog(type, result, cId, cmId, cjrId);
            }
        });
    }

    /**
     * The toast depends on whether the new value is 1. The entity's status object is created if
     * missing before the value is stored, and an UpdateNoNoticeEvent is broadcast.
     */
    private void setNoNoticeSetting(final YingSiMainEntity item, final long cId, final int valueNoNotice, long tlId) {
        WeiTuApi.updateNoticeSetting(cId, valueNoNotice, tlId, new ResponseCallback<Object>() {
            @Override
            public void onResponse(int code, String msg, Object result) {
                String toastText = valueNoNotice == 1
                        ? ResourceUtils.getString(R.string.ys_setting_no_tips_success_title_txt_no)
                        : ResourceUtils.getString(R.string.ys_setting_no_tips_success_title_txt);
                ToastUtils.show(toastText);
                YingSiCollectStatusEntity status = item.status;
                if (status == null) {
                    status = new YingSiCollectStatusEntity();
                    item.status = status;
                }
                status.isUpdateNoNotice = valueNoNotice;

                EventBusHelper.post(new UpdateNoNoticeEvent(cId, valueNoNotice));
            }
        });
    }

    /**
     * isCollect is the current state: true cancels, false collects. On response the stored flag
     * flips to 0 or 1, and the event carries the new state. Only collecting plays the animation,
     * reusing the like Lottie view.
     */
    private void toggleCollect(final YingSiMainEntity item, final long tlId, final long cmId, final boolean isCollect) {
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onResponse(int code, String msg, Object result) {
                if (isCollect) {
                    ToastUtils.show(ResourceUtils.getString(R.string.ys_cancel_collect_ys_toast_txt));
                } else {
                    playLikeAnimation(lottieLikeView, collectAnimFile, giftAnimSize);
                }
                YingSiCollectStatusEntity status = item.status;
                if (status == null) {
                    status = new YingSiCollectStatusEntity();
                    item.status = status;
                }
                status.isCollect = isCollect ? 0 : 1;

                EventBusHelper.post(new CollectYsEvent(!isCollect, tlId, item));
            }
        };

        if (isCollect) {
            WeiTuApi.cancelCollect(tlId, callback);
        } else {
            WeiTuApi.collect(tlId, cmId, item.getTlId(), callback);
        }
    }

    /**
     * The media is taken from the pager index at open time. The collect button goes through
     * toggleCollect like the share menu.
     */
    private void showOperateDialog(YingSiMainEntity item) {
        if (item == null) return;
        final YsOperateDialog dialog = new YsOperateDialog(getActivity());
        dialog.setData(item);
        YingSiMainMediaEntity currentMedia = mediaList.get(getStoryPagerIndex());
        dialog.setYingSiMainMediaEntity(currentMedia);
        dialog.setNeedShowCollectionBtn(true);
        dialog.setNeedShowSaveBtn(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.setOnCollectClickListener(new MainDataCallback() {
            @Override
            public void onMainDataChanged(YingSiMainEntity item, long tlId, long cmId, boolean isCollect) {
                toggleCollect(item, tlId, cmId, isCollect);
            }
        });
        dialog.show();
    }
}
