/*
 * Shows one post and its comments on a single screen: a RecyclerView lists the comments, and its
 * header view holds a ViewPager of the post's media plus the author, like, gift, share, floor and
 * paid-answer widgets. onCreate reads the Intent extras, builds the views, and asks the presenter
 * to load the details. onEntityUpdated stores the loaded entity, works out which story page to
 * show, and calls updatePagerHeight, which rebuilds the whole header, starts the first comment
 * load and schedules video playback. Comment pages arrive through the YingSiMainView callbacks and
 * are written into the one commentList the adapter shares. Taps on comment rows set the
 * reply-target fields, which the presenter reads back through getters when a comment is submitted.
 * EventBus subscribers update the stored entity for changes made on other screens, and some of
 * them set needRefresh so that the header is rebuilt in onResume.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.dialog.GiveChooseGiftDialog;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.bo.home.YsCommentEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiftReceiveDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimIndexEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftTypeRecordEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.OpenHomeTabFoundEvent;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.question.UseGemsWatchAnswerPayEvent;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.user.ModifyUserInfoEvent;
import com.bramelix.yingsi.core.events.ys.AddDeleteYsCommentEvent;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.UpdateNoNoticeEvent;
import com.bramelix.yingsi.core.events.ys.YingSiPackEvent;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.activitys.wallet.RechargeActivity;
import com.bramelix.yingsi.ui.adapters.home.YingSiDetailsCommentAdapter;
import com.bramelix.yingsi.ui.widget.CustomLinearLayoutManager;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.KeyboardLayout;
import com.bramelix.yingsi.ui.widget.ReportDialog;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.WtSwipeRefreshLayout;
import com.bramelix.yingsi.ui.widget.spantextview.FlexibleRichTextView;
import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weitu666.weitu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.EventBusHelper;
import unnamed.SingleClickListener;
import unnamed.StoryMediaHelper;
import unnamed.IntentBigDataHelper;
import unnamed.CollectionUtils;
import unnamed.UserApi;
import unnamed.WeiTuApi;
import unnamed.ResponseCallback;
import unnamed.TimeFormatter;
import unnamed.YingSiMainPresenter;
import unnamed.MediaIndexHelper;
import unnamed.YingSiMainView;
import unnamed.VisitRecorder;
import unnamed.TouchDispatchHelper;
import com.bramelix.yingsi.util.pageformer.WTDepthPageTransformer;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import com.bramelix.yingsi.ui.adapters.home.StoryPagerAdapter;
import unnamed.AnimatorEndListener;
import unnamed.MainDataCallback;
import unnamed.RegexTokenizer;
import unnamed.VideoPlayerManager;
import unnamed.MediaListHelper;
import unnamed.DeleteMediaListener;
import unnamed.ErrorListener;
import unnamed.ResultCallback2;
import unnamed.OnNoRemindClickListener;
import unnamed.MentionSpanFactory;
import unnamed.ShareImageType;
import unnamed.OnReportClickListener;
import unnamed.ConfirmCallback;
import unnamed.HashtagConfig;
import unnamed.SimpleTextWatcher;
import unnamed.ConfirmDialog;
import unnamed.PlayerEventListener;
import unnamed.LinkTagStyle;
import unnamed.ScreenUtils;
import unnamed.ViewRecycler;
import unnamed.TextStripUtils;
import unnamed.LoadingDialog;
import unnamed.SharePresenter;
import unnamed.LoginHelper;
import unnamed.ToastUtils;
import unnamed.QuestionApi;
import unnamed.AppUtils;
import unnamed.RoundedAvatarTarget;

/**
 * Acts as the presenter's view, as a listener for player events, as the StoryPagerAdapter callback
 * and as the comment adapter's action listener, so all four talk back to this one object.
 */
public class YingSiDetailsActivity extends BaseLayoutActivity implements YingSiMainView, PlayerEventListener, StoryPagerAdapter.Callback, YingSiDetailsCommentAdapter.CommentActionListener {

    /**
     * Set in onCreate from IntentBigDataHelper.generatePageIdent and given to the story adapter.
     * It is also the key under which registerMediaListener registers and onDestroy removes the
     * listener. If it is empty, registerMediaListener does nothing.
     */
    private String bigDataKey;

    /**
     * Holds every view that has run the gift show animation. The references are weak so that the
     * list does not keep views alive, and addWeakViewRef skips a view that is already in the list.
     */
    private List<WeakReference<View>> weakViews = new ArrayList<>();

    /**
     * Binds the comment header layout with ButterKnife. The class is static, so a holder keeps no
     * hidden reference to the activity; the activity reaches these views only through
     * headerHolder.
     */
    public static class HeaderViewHolder {

        @BindView(R.id.head_image_view)
        ImageView headImageView;

        @BindView(R.id.head_image_flow_layout)
        RelativeLayout headImageFlowLayout;

        @BindView(R.id.has_v_icon_image_view)
        ImageView hasVIconImageView;

        @BindView(R.id.vip_bg_view)
        ImageView vipBgView;

        @BindView(R.id.vip_icon_view)
        CustomImageView vipIconView;

        @BindView(R.id.flow_btn)
        ImageView flowBtn;

        @BindView(R.id.topic_view)
        AppCompatTextView topicView;

        @BindView(R.id.yingsi_tips_view)
        FlexibleRichTextView yingsiTipsView;

        @BindView(R.id.comment_item_btn)
        ImageView commentItemBtn;

        @BindView(R.id.yingsi_tips_layout)
        LinearLayout yingsiTipsLayout;

        @BindView(R.id.yingsi_date_view)
        TextView yingsiDateView;

        @BindView(R.id.face_glory_view)
        CustomImageView faceGloryView;

        @BindView(R.id.gift_number_view)
        TextView giftNumberView;

        @BindView(R.id.gift_number_layout)
        RelativeLayout giftNumberLayout;

        @BindView(R.id.share_item_btn)
        ImageView shareItemBtn;

        @BindView(R.id.parise_item_btn)
        ImageView pariseItemBtn;

        @BindView(R.id.image_position_view)
        TextView imagePositionView;

        @BindView(R.id.parise_number_view)
        TextView pariseNumberView;

        @BindView(R.id.comment_number_view)
        TextView commentNumberView;

        @BindView(R.id.sound_off_view)
        CheckBox soundOffView;

        @BindView(R.id.partake_yingsi_btn)
        TextView partakeYingsiBtn;

        @BindView(R.id.verifyTextView)
        TextView verifyTextView;

        @BindView(R.id.pager_view)
        ViewPager pagerView;

        @BindView(R.id.weitu_item_left_shadow_view)
        ImageView weituItemLeftShadowView;

        @BindView(R.id.give_gift_anim_layout)
        RelativeLayout giveGiftAnimLayout;

        @BindView(R.id.gift_give_number_view)
        TextView giftGiveNumberView;

        @BindView(R.id.gift_img_view)
        ImageView giftImgView;

        @BindView(R.id.questions_circle_image_view)
        ImageView questionsCircleImageView;

        @BindView(R.id.lottie_like_view)
        LottieAnimationView lottieLikeView;

        //floor
        @BindView(R.id.user_join_floor_layout)
        RelativeLayout userJoinFloorLayout;

        @BindView(R.id.floor_info_content_layout)
        LinearLayout floorInfoContentLayout;

        @BindView(R.id.in_floor_number_view)
        TextView inFloorNumberView;

        @BindView(R.id.user_avatar_image_view_1)
        CustomRoundedImageView userAvatarImageView1;

        @BindView(R.id.user_avatar_image_view_2)
        CustomRoundedImageView userAvatarImageView2;

        @BindView(R.id.user_avatar_image_view_3)
        CustomRoundedImageView userAvatarImageView3;

        @BindView(R.id.floor_master_layout)
        RelativeLayout floorMasterLayout;

        @BindView(R.id.user_avatar_image_view_floor)
        CustomRoundedImageView userAvatarImageViewFloor;

        //ask question
        @BindView(R.id.useGemsWatchLayout)
        LinearLayout useGemsWatchLayout;

        @BindView(R.id.useGemsTipsTv)
        TextView useGemsTipsTv;

        @BindView(R.id.useGemsBtn)
        TextView useGemsBtn;

        public HeaderViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);
            // The true argument makes the ViewPager draw its pages in reverse order, which the
            // depth transformer needs so that the incoming page is drawn over the outgoing one.
            pagerView.setPageTransformer(true, new WTDepthPageTransformer());
            pagerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The header can be detached and reattached as the list scrolls. Asking for a
                    // layout pass on each attach makes any height set through
                    // setPagerHeightInternal while the pager was off screen take effect.
                    v.requestLayout();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    @BindView(R.id.swipe_refresh_layout)
    WtSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.c_head_image_view)
    ImageView cHeadImageView;

    @BindView(R.id.comment_edit_view)
    TextView commentEditView;

    @BindView(R.id.input_comment_view)
    InputCommentView inputCommentView;

    @BindView(R.id.release_comment_btn)
    TextView releaseCommentBtn;

    @BindView(R.id.keyboard_layout)
    KeyboardLayout keyboardLayout;

    /**
     * Created and attached in initViews, detached in onDestroy. The loadDetails, loadComments,
     * refreshComments, addComment and replyComment requests all go through it.
     */
    private YingSiMainPresenter presenter;
    private String mediaKey;

    /**
     * Read from the "b_key_cid" extra, defaulting to -1 when the extra is absent. The presenter
     * reads it through getYingSiIdValue, and the comment adapter receives it as well.
     */
    private long yingSiId;
    private long topicLineId;
    /**
     * Read from "b_key_uid_source", defaulting to 0. getCId returns this value, and requestPraise
     * passes it on to WeiTuApi.praiseComment.
     */
    private long uidSource;
    private String inviteCode;

    /**
     * Index of the story page to show. The start methods put -1 in the intent, and onEntityUpdated
     * treats -1 as a request to find the page holding cmIdShow through locateStoryPosition.
     */
    private int storyPosition;
    /**
     * The media id the comments and visits refer to. updatePagerHeight replaces it with the shown
     * media's cmId, and the companion page listener can change it through setMediaCmId.
     */
    private long mediaCmId;

    private String mentionText;

    /**
     * Filled in onActivityReenter and used once by the exit shared-element callback, which sets it
     * back to null so that a later return does not reuse the stale index.
     */
    private Bundle sharedElementBundle;
    private YingSiMainEntity yingSiEntity;
    private YingSiDetailsCommentAdapter commentAdapter;
    /**
     * The adapter holds this exact list instance, so every change is made in place with clear,
     * addAll, add or removeAll. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<YsCommentEntity> commentList;
    /**
     * Paging cursor taken from the last comment response. An empty or null cursor makes the
     * load-more listener end paging instead of asking for another page.
     */
    private String commentCursor;
    private HeaderViewHolder headerHolder;
    private View footerView;
    /**
     * The page view most recently reported by onItemViewShown. The photo fade and the lookup of
     * the loading animation both act on this view.
     */
    private View currentItemView;
    private StoryPagerAdapter storyPagerAdapter;
    /**
     * Set by event handlers that changed the entity while the screen may be hidden. onResume
     * resets it and rebuilds the header once, instead of rebuilding on every event.
     */
    private boolean needRefresh;

    /**
     * Taken from the dm_150dp and dm_200dp dimensions in onCreate. They are used as the square
     * size of the double-tap like animation and of the collect animation.
     */
    private int minPagerHeight;
    private int maxPagerHeight;
    private int pagerMarginLeft;
    private int pagerMarginRight;
    /**
     * Screen width minus the left and right margins, computed in onCreate. It is the pager width,
     * and page heights are derived from it.
     */
    private int pagerWidth;
    private AudioManager audioManager;
    /**
     * Read from the stored setting when the activity is constructed and applied to the story
     * adapter on each rebuild. The sound checkbox writes the setting back, but this field itself
     * is not updated afterwards.
     */
    private boolean muted = UserSettingsSp.getInstance().isMute();
    private TouchDispatchHelper gestureHelper;
    private TouchDispatchHelper.OnTouchViewListener gestureListener;

    /**
     * Chooses between presenter.replyComment and presenter.addComment in submitComment.
     * setReplyTarget sets it from its second argument.
     */
    private boolean replyingToUser = false;

    /**
     * A pool of page views shared with every StoryPagerAdapter this activity creates, so each
     * rebuild can reuse views created by earlier ones.
     */
    private ViewRecycler viewPool = new ViewRecycler();
    /**
     * Guards showShareDialog against opening a second share flow. It is cleared again when the
     * dialog is dismissed or the share presenter reports an error.
     */
    private boolean shareDialogShowing;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads the comments only, passing -1 to the presenter. The header
            // is not rebuilt.
            presenter.refreshComments(-1);
        }
    };

    /**
     * The comment chosen as reply target. The presenter reads the id and position through
     * getSelectedCommentId and getSelectedPosition, and submitComment replaces the position with
     * an insertion point.
     */
    private long selectedCommentId;
    private int selectedCommentPosition;

    /**
     * Scratch list for submitComment. It gathers the selected comment and all of its descendants
     * and is cleared at the end of every submission.
     */
    private List<YsCommentEntity> deletedComments = new ArrayList<>();
    /**
     * The author of the selected comment. getCurrentUserInfo returns it, so it is the reply
     * target's user and not the logged-in user.
     */
    private UserInfoEntity selectedUser;

    /**
     * Timing for the gift banner. The show phase scales from 0.5 to 1 and fades from 0.2 to 1 over
     * 400 ms; the hide phase reverses this over 500 ms. One gift therefore stays on screen for
     * about 900 ms.
     */
    private long showDuration = 400L;
    private long hideDuration = 500L;
    private float scaleFactor = 0.5f;
    private float minAlpha = 0.2f;
    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;
    /**
     * One queue of pending gift animations per position key. sendGift only ever uses position 0,
     * so in practice the map holds at most one entry.
     */
    private Map<GiveGiftPlayAnimIndexEntity, LinkedBlockingDeque<GiveGiftPlayAnimEntity>> giftAnimQueues = new HashMap<>();
    /**
     * Keyed by position, not by gift type. Each set records, per gift id, the count of the most
     * recent combo, so that a quick follow-up send can continue that count.
     */
    private Map<Integer, HashSet<GiveGiftTypeRecordEntity>> giftRecordsByType = new HashMap<>();

    /**
     * Set when a playLottieAnimation run starts and cleared when it ends, so a second request made
     * meanwhile is dropped. playLikeAnimation does not check this flag.
     */
    private boolean lottiePlaying = false;
    private String likeAnimationPath = "home_like.json";
    private String collectAnimationPath = "collect_ys.json";

    /**
     * The launch overloads only forward to the matching start overloads. The login check and the
     * intent building happen there.
     */
    public static void launch(Context context, long cId, String mediaKey, long cmId) {
        start(context, cId, mediaKey, cmId);
    }

    public static void launch(Context context, long cId, String mediaKey, long cmId, long tlId) {
        start(context, cId, mediaKey, cmId, tlId);
    }

    public static void launch(Context context, long cId, String mediaKey, long cmId, long tlId, long uidSource) {
        start(context, cId, mediaKey, cmId, tlId, uidSource);
    }

    public static void launchForEntity(Context context, YingSiMainEntity entity) {
        start(context, entity);
    }

    // ---- used by PageChangeListener and HeightAnimatorListener while the header pager moves ----

    public static int getPagerWidth(YingSiDetailsActivity activity) {
        // These static accessors let the companion page and height listeners read and write this
        // activity's private pager state without holding their own copies.
        return activity.pagerWidth;
    }

    public static SwipeRefreshLayout.OnRefreshListener getRefreshListener(YingSiDetailsActivity activity) {
        // Returns the same listener that pull-to-refresh uses, so outside code triggers exactly
        // the refreshComments(-1) path.
        return activity.refreshListener;
    }

    public static void callSetPagerHeight(YingSiDetailsActivity activity, int height) {
        // Applies a raw pixel height. callUpdatePagerHeight instead derives the height from the
        // entity's ratio at its current index.
        activity.setPagerHeightInternal(height);
    }

    public static void callUpdatePagerHeight(YingSiDetailsActivity activity, YingSiMainEntity entity) {
        activity.setPagerHeight(entity);
    }

    public static void setMentionText(YingSiDetailsActivity activity, String mentionText) {
        activity.mentionText = mentionText;
    }

    public static void setStoryPosition(YingSiDetailsActivity activity, int position) {
        activity.storyPosition = position;
    }

    public static void setMediaCmId(YingSiDetailsActivity activity, long cmId) {
        activity.mediaCmId = cmId;
    }

    public static long getMediaCmId(YingSiDetailsActivity activity) {
        return activity.mediaCmId;
    }

    public static long getYingSiId(YingSiDetailsActivity activity) {
        return activity.yingSiId;
    }

    public static void callUpdateImagePosition(YingSiDetailsActivity activity, YingSiMainMediaEntity mediaEntity, YingSiMainEntity entity) {
        // Updates the "n/size" counter and rebinds the share button for the given media. The
        // companion page listener calls it as the pager moves.
        activity.bindMediaInfoShare(mediaEntity, entity);
    }

    public static void callBindPraiseButton(YingSiDetailsActivity activity, YingSiMainEntity entity) {
        activity.bindPraiseButton(entity);
    }

    public static void callSetReplyTarget(YingSiDetailsActivity activity, boolean showInput, boolean isReply, UserInfoEntity user) {
        activity.setReplyTarget(showInput, isReply, user);
    }

    public static void callBindMediaInfo(YingSiDetailsActivity activity, YingSiMainEntity entity, YingSiMainMediaEntity mediaEntity) {
        activity.bindMediaInfo(entity, mediaEntity);
    }

    public static void callBindGiftNumber(YingSiDetailsActivity activity, YingSiMainEntity entity, YingSiMainMediaEntity mediaEntity) {
        activity.bindGiftNumber(entity, mediaEntity);
    }

    public static void callOnEntityUpdated(YingSiDetailsActivity activity, YingSiMainEntity entity) {
        // The method it forwards to has an empty body, so this call has no effect.
        activity.onEntityUpdatedPlaceholder(entity);
    }

    public static void callBindGemsWatch(YingSiDetailsActivity activity, YingSiMainEntity entity) {
        activity.bindGemsWatch(entity);
    }

    /**
     * The shown media of the post changed: the visit is recorded for it.
     */
    public static void callDispatchIdPair(YingSiDetailsActivity activity, long yingSiId, long cmId) {
        activity.reportVisit(yingSiId, cmId);
    }

    public static void start(Context context, long cId, String mediaKey, long cmId) {
        // These overloads fill in the defaults 0 for tlId, 0 for uidSource and "" for the invite
        // code and the mention name, then reach the full overload.
        start(context, cId, mediaKey, cmId, 0L, 0L);
    }

    public static void start(Context context, long cId, String mediaKey, long cmId, long tlId) {
        start(context, cId, mediaKey, cmId, tlId, 0L);
    }

    public static void start(Context context, long cId, String mediaKey, long cmId, long tlId, long uidSource) {
        start(context, cId, mediaKey, cmId, tlId, uidSource, "", "");
    }

    public static void start(Context context, long cId, String mediaKey, long cmId, long tlId, long uidSource,
                             String inviteCode, String mentionNickName) {
        // Without a logged-in user only the login screen is opened; the details page is not opened
        // afterwards by this code.
        if (!LoginHelper.isLoggedInNow()) {
            LoginActivity.start(context);
            return;
        }
        Intent intent = new Intent(context, YingSiDetailsActivity.class);
        intent.putExtra("b_key_cid", cId);
        intent.putExtra("b_key_media_key", mediaKey);
        // Always -1 when started from here. onEntityUpdated reads -1 as "find the page from
        // cmIdShow" instead of using a fixed index.
        intent.putExtra("b_key_position", -1);
        intent.putExtra("b_key_cmid", cmId);
        intent.putExtra("b_key_tlId", tlId);
        intent.putExtra("b_key_uid_source", uidSource);
        intent.putExtra("b_key_invite_code", inviteCode);
        // Carries the bare nickname. readIntentExtras adds the "@" prefix and the trailing space.
        intent.putExtra("mentionUserNickNameText", mentionNickName);
        context.startActivity(intent);
    }

    public static void start(Context context, long cId, String mediaKey, long cmId, long tlId, String inviteCode) {
        start(context, cId, mediaKey, cmId, tlId, 0L, inviteCode, "");
    }

    public static void start(Context context, long cId, String mediaKey, long cmId, String mentionNickName) {
        start(context, cId, mediaKey, cmId, 0L, 0L, "", mentionNickName);
    }

    public static void start(Context context, YingSiMainEntity entity) {
        start(context, entity, "");
    }

    public static void start(Context context, YingSiMainEntity entity, String inviteCode) {
        // Opens the page only for an entity with at least one media item. cmId defaults to the
        // first story's media and is replaced by any story media whose cmId equals cmIdShow. The
        // loop does not stop early, so the last match is the one used.
        if (!LoginHelper.isLoggedInNow()) {
            LoginActivity.start(context);
            return;
        }
        if (entity != null && !CollectionUtils.isEmpty(entity.mediaList)) {
            Logger.log("jump");
            long cmIdShow = entity.cmIdShow;
            long cmId = 0L;
            List<YingSiStoryMediaDataEntity> mediaStoryList = entity.mediaStoryList;
            if (mediaStoryList != null && mediaStoryList.size() > 0) {
                // the media shown in the list takes precedence over the first one
                YingSiMainMediaEntity showMediaEntity = mediaStoryList.get(0).getOneYingSiMainMediaEntity();
                for (YingSiStoryMediaDataEntity storyEntity : mediaStoryList) {
                    YingSiMainMediaEntity mediaEntity = storyEntity.getOneYingSiMainMediaEntity();
                    if (mediaEntity != null && cmIdShow == mediaEntity.cmId) {
                        showMediaEntity = mediaEntity;
                    }
                }
                if (showMediaEntity != null) {
                    cmId = showMediaEntity.cmId;
                }
            }
            // Forwards the entity's cId, mediaKey and tlId together with the chosen cmId.
            // uidSource falls back to 0 through that overload.
            start(context, entity.cId, entity.mediaKey, cmId, entity.getTlId(), inviteCode);
            return;
        }
        // Reached when the entity is null or has no media. Nothing is launched in either case;
        // only log lines are written.
        Logger.log("entity: " + entity);
        if (entity != null) {
            Logger.log("entity mediaList null");
        }
    }

    private void readIntentExtras(Intent intent) {
        // Called from onCreate and from onNewIntent. It overwrites every navigation field, using
        // the defaults below for any missing extra.
        if (intent == null) {
            return;
        }
        yingSiId = intent.getLongExtra("b_key_cid", -1L);
        storyPosition = intent.getIntExtra("b_key_position", 0);
        mediaCmId = intent.getLongExtra("b_key_cmid", -1L);
        mediaKey = intent.getStringExtra("b_key_media_key");
        topicLineId = intent.getLongExtra("b_key_tlId", 0L);
        uidSource = intent.getLongExtra("b_key_uid_source", 0L);
        inviteCode = intent.getStringExtra("b_key_invite_code");
        mentionText = intent.getStringExtra("mentionUserNickNameText");
        // Decorates a non-empty name, for example "abc" becomes "@abc ", which matches the "@name
        // " form that setReplyTarget builds from a user.
        if (!TextUtils.isEmpty(mentionText)) {
            mentionText = "@" + mentionText + " ";
        }
        Logger.log("getIntentData mInviteCode: " + inviteCode);
        Logger.w("mMentionUserNickNameText = " + mentionText);
    }

    private void showShareDialogFor(YingSiMainEntity yingSiMainEntity) {
        // Shares the media at the entity's current index. Whether the post is a pack decides the
        // value passed on as the question flag.
        if (yingSiMainEntity == null) {
            return;
        }
        showShareDialog(yingSiMainEntity.getYingSiMainMediaEntityByPosition(), yingSiMainEntity.isPackYs());
    }

    private void setPagerHeight(YingSiMainEntity yingSiMainEntity) {
        // The height is pagerWidth times the ratio of the media at the current index. For example,
        // a width of 1000 and a ratio of 1.25 give 1250 pixels.
        if (yingSiMainEntity == null) {
            return;
        }
        int i = (int) (pagerWidth * yingSiMainEntity.getRatioByPosition(yingSiMainEntity.index));
        setPagerHeightInternal(i);
    }

    private void setPagerHeightInternal(int i) {
        // Sets both dimensions on the pager. The left shadow gets 85% of the height, truncated:
        // 1250 gives 1062.
        ViewPager viewPager = headerHolder.pagerView;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = pagerWidth;
        layoutParams.height = i;
        viewPager.setLayoutParams(layoutParams);
        ImageView imageView = headerHolder.weituItemLeftShadowView;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams1.height = (int) (layoutParams.height * 0.85);
        imageView.setLayoutParams(layoutParams1);
    }

    public void initViews() {
        // The order matters: the adapter has to exist before initSonic, which attaches the header
        // to it, and headerHolder is used right after initSonic for the sound checkbox.
        presenter = new YingSiMainPresenter();
        presenter.attachView(this);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        commentList = new ArrayList<>();

        // The adapter is given the shared commentList. Every later change to the comments goes
        // through that same list.
        commentAdapter = new YingSiDetailsCommentAdapter(this, yingSiId, commentList);
        commentAdapter.setListener(this);

        recyclerView.setAdapter(commentAdapter);
        initSonic();
        headerHolder.soundOffView.setChecked(muted);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // When scrolling stops, video resumes if the header is back at the top. A drag closes the
        // comment keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView2, int i) {
                super.onScrollStateChanged(recyclerView2, i);
                if (i == RecyclerView.SCROLL_STATE_IDLE) {
                    playIfIdle();
                } else if (i == RecyclerView.SCROLL_STATE_DRAGGING
                        && inputCommentView != null) {
                    inputCommentView.hideCommentKeyboard();
                }
            }
        });
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                Logger.v("M - isActive = " + isActive + ", keyboardHeight = " + keyboardHeight);
                if (!isActive) {
                    inputCommentView.hide();
                    commentEditView.setText("");
                }
            }
        });

        inputCommentView.setOnClickReleaseListener(new InputCommentView.ReleaseClickListener() {
            @Override
            public void onRelease(String text) {
                setCommentEditText(text);
                submitComment();
            }
        });

        inputCommentView.setOnReleaseTextChangeListener(new InputCommentView.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable editable) {
                setCommentEditText(editable.toString());
            }
        });

        commentEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The send button appears only while the mirrored text is non-empty.
                releaseCommentBtn.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(commentCursor)) {
                    presenter.loadMoreComments(2);
                } else {
                    commentAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.comment_content_layout
                        || id == R.id.item_content_layout) {
                    selectComment(position);
                }
            }
        });
        inputCommentView.showInputCommentLineView(false);
    }

    private void initCommentClick() {
        // The header comment button starts a plain comment on the current media's creator: it
        // drops any launch mention, sets replyingToUser to false and opens the input.
        if (headerHolder != null && headerHolder.commentItemBtn != null) {
            headerHolder.commentItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mentionText = "";
                    setReplyTarget(false, false, findCreatorUser(yingSiEntity));
                    showInput();
                }
            });
        }
    }

    private void bindDate(YingSiMainEntity yingSiEntity) {
        // Shows the current participation's firstTime when there is one, and the post's firstTime
        // otherwise.
        TextView yingsiDateView = headerHolder.yingsiDateView;
        YingSiMainParticipationEntity yingSiMainParticipationEntity = yingSiEntity.getCurrentYingSiMainParticipationEntity();
        long justCreateTime = yingSiEntity != null ? yingSiEntity.firstTime : 0;
        yingsiDateView.setText(TimeFormatter.formatTime(yingSiMainParticipationEntity != null ? yingSiMainParticipationEntity.firstTime : justCreateTime));
    }

    private GiveGiftPlayAnimIndexEntity findAnimIndex(int position) {
        // A linear search over the queue keys. It returns null when no queue exists yet for the
        // position, which sendGift treats as the first send.
        for (GiveGiftPlayAnimIndexEntity giveGiftPlayAnimIndexEntity : giftAnimQueues.keySet()) {
            if (position == giveGiftPlayAnimIndexEntity.getPosition()) {
                return giveGiftPlayAnimIndexEntity;
            }
        }
        return null;
    }

    private GiftItemEntity findGiftInQueue(long gId,
                                           LinkedBlockingDeque<GiveGiftPlayAnimEntity> animations) {
        // The deque is copied before it is reversed, so the pending queue is left untouched. The
        // reversal makes the most recently queued entry for the gift id the one returned.
        List<GiveGiftPlayAnimEntity> animationList = new ArrayList<>();
        animationList.addAll(animations);
        Collections.reverse(animationList);

        for (GiveGiftPlayAnimEntity giveGiftPlayAnimEntity : animationList) {
            GiftItemEntity giftItemEntity = giveGiftPlayAnimEntity.getGiftItemEntity();
            if (giftItemEntity != null && gId == giftItemEntity.getgId()) {
                return giftItemEntity;
            }
        }

        return null;
    }

    private GiveGiftTypeRecordEntity findGiftRecord(HashSet<GiveGiftTypeRecordEntity> records, long gId) {
        // Returns the first record with the given gift id, or null when the set has none.
        for (GiveGiftTypeRecordEntity giveGiftTypeRecordEntity : records) {
            if (gId == giveGiftTypeRecordEntity.getgId()) {
                return giveGiftTypeRecordEntity;
            }
        }
        return null;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_yingsi_details_layout;
    }

    @Override
    public long getYingSiIdValue() {
        return yingSiId;
    }

    @Override
    public long getCId() {
        return uidSource;
    }

    @Override
    public long getMediaCmIdValue() {
        return mediaCmId;
    }

    @Override
    public boolean isOnMainThreadFlag() {
        return true;
    }

    @Override
    public void onEntityUpdated(YingSiMainEntity yingSiEntity) {
        hideLoading();
        List<YingSiMainMediaEntity> mediaList = yingSiEntity.mediaList;
        if (mediaList == null || mediaList.size() == 0) {
            String title = AppUtils.getString(R.string.ys_ys_details_empty_title_txt);
            showEmptyMessage(title);
            return;
        }
        hideLoading();
        this.yingSiEntity = yingSiEntity;
        // -1 comes from the start methods, so the page is located by cmIdShow. Any other value,
        // such as one set by the companion listener, is kept.
        if (storyPosition == -1) {
            locateStoryPosition(yingSiEntity.cmIdShow);
        }
        updatePagerHeight(yingSiEntity);

    }

    private void registerMediaListener() {
        // Lets another screen, keyed by bigDataKey, move this pager to a given media item. The
        // request is ignored until an entity is loaded, and also when the index is -1 or the pager
        // is missing.
        if (TextUtils.isEmpty(bigDataKey)) {
            return;
        }
        IntentBigDataHelper.putListener(bigDataKey, new IntentBigDataHelper.IntentDataListener() {
            @Override
            public void onEntity(String cid, YingSiMainEntity entity) {
            }

            @Override
            public void onEntityWithMedia(String cid, YingSiMainEntity entity,
                                          YingSiMainMediaEntity mediaEntity) {
                if (yingSiEntity == null) return;

                int mediaIndex = MediaIndexHelper.findMediaIndex(entity, mediaEntity);

                if (mediaIndex == -1) {
                    Logger.w("mediaIndex is -1");
                    return;
                }
                ViewPager view = headerHolder.pagerView;

                if (view == null) {
                    Logger.w("viewPager is null");
                    return;
                }

                Logger.w("mediaIndex = " + mediaIndex);
                view.setCurrentItem(mediaIndex);
            }
        });
    }

    private void updatePagerHeight(YingSiMainEntity yingSiEntity) {
        // Rebuilds the entire header for the entity: pager adapter, page listener, counters,
        // buttons, floor and paid-answer panels. It is used on first load and for every later full
        // refresh.
        if (yingSiEntity == null) {
            return;
        }
        List<YingSiStoryMediaDataEntity> mediaStoryList = yingSiEntity.mediaStoryList;
        if (mediaStoryList == null || mediaStoryList.size() == 0) {
            return;
        }
        // The index has to be set before setPagerHeight, which reads the ratio at the entity's
        // index. setPagerHeight is given the stored field, not the parameter.
        yingSiEntity.index = storyPosition;
        HeaderViewHolder holder = headerHolder;
        ViewPager viewPager = holder.pagerView;
        ImageView weituItemLeftShadowView = holder.weituItemLeftShadowView;
        setPagerHeight(this.yingSiEntity);
        // The left shadow is shown only when there is more than one story page to swipe to.
        if (mediaStoryList != null && mediaStoryList.size() > 1) {
            weituItemLeftShadowView.setVisibility(View.VISIBLE);
        } else {
            weituItemLeftShadowView.setVisibility(View.GONE);
        }

        // A new adapter is created on every rebuild; it shares viewPool with the earlier ones.
        storyPagerAdapter = new StoryPagerAdapter(this, null,
                this.yingSiEntity, mediaStoryList, viewPager, viewPool, pagerWidth);
        storyPagerAdapter.setBigDataKey(bigDataKey);
        storyPagerAdapter.setOnItemViewListener(new StoryPagerAdapter.OnItemViewListener() {
            @Override
            public void onItemViewShown(View view, YingSiMainMediaEntity mediaEntity) {
                showPhotoView(currentItemView);
                currentItemView = view;
            }
        });
        storyPagerAdapter.setOnMediaActionListener(new StoryPagerAdapter.OnMediaActionListener() {
            @Override
            public void onDoubleClick(YingSiMainMediaEntity mediaEntity, int position) {
                // A double tap likes the post with type 1 only when it is not liked yet. On a post
                // that is already liked it just replays the like animation at the smaller size.
                if (!yingSiEntity.isLike()) {
                    requestPraise(headerHolder.lottieLikeView,
                            1, yingSiEntity.cId,
                            mediaEntity.cmId,
                            mediaEntity.cjrId);
                } else {
                    playLottieAnimation(headerHolder.lottieLikeView, likeAnimationPath,
                            minPagerHeight);
                }
            }

            @Override
            public void onSingleClick(YingSiMainMediaEntity mediaEntity, int position) {

            }

            @Override
            public void onMoreClick(YingSiMainMediaEntity mediaEntity, int position) {
                showShareDialogFor(yingSiEntity);
            }
        });
        storyPagerAdapter.setCallback(this);
        storyPagerAdapter.setMute(muted);
        viewPager.setAdapter(storyPagerAdapter);

        // The previous page listener is kept in the pager's tag, so each rebuild can remove it
        // before adding a new one, and listeners do not pile up.
        Object tag = viewPager.getTag();
        if (tag instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) tag);
        }
        PageChangeListener pageListener = new PageChangeListener(this,
                viewPager, mediaStoryList, yingSiEntity);
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(storyPosition);
        viewPager.setTag(pageListener);

        YingSiStoryMediaDataEntity storyEntity;
        // An out-of-range position, for example 5 with 3 stories, binds the header from story 0
        // instead. The pager itself is still asked for item 5 above.
        if (storyPosition < mediaStoryList.size()) {
            viewPager.setCurrentItem(storyPosition, true);
            storyEntity = mediaStoryList.get(storyPosition);
        } else {
            storyEntity = mediaStoryList.get(0);
        }
        YingSiMainMediaEntity mediaEntity = storyEntity == null ? null : storyEntity.getOneYingSiMainMediaEntity();

        // The counter visibility set here is overwritten by bindMediaInfoShare a few lines below,
        // which applies its own size and pack rule.
        headerHolder.imagePositionView.setVisibility(yingSiEntity.isShowNum() ?
                View.VISIBLE : View.GONE);

        bindPraiseCount(yingSiEntity);
        bindCommentNumber(yingSiEntity);
        bindMediaInfoShare(mediaEntity, yingSiEntity);
        bindPraiseButton(yingSiEntity);
        setReplyTarget(false, false, findCreatorUser(yingSiEntity));
        bindMediaInfo(yingSiEntity, mediaEntity);
        bindGiftNumber(yingSiEntity, mediaEntity);

        onEntityUpdatedPlaceholder(yingSiEntity);
        initCommentClick();
        bindFloorInfo(yingSiEntity);
        bindGemsWatch(yingSiEntity);
        showMentionInput();

        // From now on the comments refer to the shown media. Its cmId is adopted when there is
        // one; otherwise the previous value is kept.
        mediaCmId = mediaEntity != null ? mediaEntity.cmId : mediaCmId;
        presenter.loadComments(0);
        // Playback waits 500 ms so that the new adapter's pages are in place before the current
        // page is asked to play.
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideo();
            }
        }, 500L);
    }

    private void playVideo() {
        // Registers as player listener on every call, because onPause removes the listener. The
        // sound checkbox is then reset from the stored mute setting.
        Logger.i("1 - playVideo()");
        VideoPlayerManager.getInstance().addPlayerListener(this);

        if (storyPagerAdapter != null) {
            Logger.i("2 - playVideo()");
            // 就是在此处播放视频啊
            storyPagerAdapter.playVideo(null, headerHolder.pagerView.getCurrentItem());

            CheckBox checkBox = headerHolder.soundOffView;
            if (checkBox != null) {
                checkBox.setChecked(UserSettingsSp.getInstance().isMute());
            }
        }
    }

    private void showPhotoView(View itemView) {
        // Makes the page's photo fully opaque again at once. This undoes the fade that
        // onPlayerEvent applies when video starts.
        if (itemView != null) {
            itemView.findViewById(R.id.photo_view).animate().alpha(1.0F).setDuration(0L).start();
        }
    }

    public void applyMute(boolean mute) {
        // Muting sends 0; otherwise the music stream's current volume is passed on.
        // setPlayerVolume sends it as the first value and 0.0 as the second.
        setPlayerVolume(mute ? 0.0F : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public void setPlayerVolume(float leftVolume) {
        VideoPlayerManager.getInstance().setVolume(leftVolume, 0.0F);
    }

    private void bindCommentNumber(YingSiMainEntity yingSiEntity) {
        // Tapping the count opens the full comment list with the current count, the post id and
        // the media key.
        TextView commentNumberView = headerHolder.commentNumberView;
        commentNumberView.setText(yingSiEntity.getNumCommentText());
        commentNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long count = yingSiEntity.numComment;
                AllCommentListActivity.start(getContext2(), count,
                        yingSiEntity.cId, yingSiEntity.mediaKey);
            }
        });
    }

    private void bindMediaInfoShare(YingSiMainMediaEntity mediaEntity, YingSiMainEntity yingSiEntity) {
        // The counter reads index + 1 over the number of stories, with at least 1. For example,
        // index 2 of 5 stories shows "3/5". It is visible only when there are several stories and
        // the pack status is not 0.
        HeaderViewHolder holder = headerHolder;
        ImageView shareItemBtn = holder.shareItemBtn;
        if (holder.imagePositionView == null) {
            return;
        }
        List<YingSiStoryMediaDataEntity> mediaStoryList = yingSiEntity.mediaStoryList;
        int size;
        if (mediaStoryList != null && mediaStoryList.size() > 0) {
            size = mediaStoryList.size();
        } else {
            size = 1;
        }
        long position = yingSiEntity.index + 1L;
        headerHolder.imagePositionView.setText(position + "/" + size);
        if (size > 1 && yingSiEntity.getPackStatus() != 0) {
            headerHolder.imagePositionView.setVisibility(View.VISIBLE);
        } else {
            headerHolder.imagePositionView.setVisibility(View.GONE);
        }
        bindShareButton(shareItemBtn, mediaEntity, yingSiEntity.isShareRedPack());
    }

    private void bindShareButton(ImageView shareButton, final YingSiMainMediaEntity mediaEntity,
                                 final boolean isQuestion) {
        // With no media the old click listener stays on the share button.
        if (mediaEntity == null) {
            return;
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(mediaEntity, isQuestion);
            }
        });
    }

    private void bindGemsWatch(YingSiMainEntity yingSiEntity) {
        // Shows the paid-answer panel only when the current participation requires payment to
        // view. Its button opens a confirmation that pays with that participation's cjrId.
        HeaderViewHolder holder = headerHolder;
        LinearLayout useGemsWatchLayout = holder.useGemsWatchLayout;
        TextView useGemsTipsTv = holder.useGemsTipsTv;
        TextView useGemsBtn = holder.useGemsBtn;
        YingSiMainParticipationEntity participationEntity = yingSiEntity.getCurrentYingSiMainParticipationEntity();
        if (participationEntity != null && participationEntity.isLookPay()) {
            useGemsWatchLayout.setVisibility(View.VISIBLE);
            useGemsTipsTv.setText(participationEntity.getWatchTipsText());
            useGemsBtn.setText(participationEntity.getUseGemsWatchText());
        } else {
            useGemsWatchLayout.setVisibility(View.GONE);
        }

        // The click listener is set even when the panel is hidden. A null participation makes the
        // click do nothing.
        useGemsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (participationEntity != null) {
                    showConfirmDialog(participationEntity.getUseGemsWatchConfirmText(),
                            participationEntity.cjrId);
                }
            }
        });
    }

    public void initSonic() {
        // Inflates the header without a parent, binds the holder and gives the view to the
        // adapter. It has to run after commentAdapter is created.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_topic_details_layout, null);
        headerHolder = new HeaderViewHolder(headerView);
        commentAdapter.setHeaderView(headerView);
    }

    private void bindFloorInfo(YingSiMainEntity yingSiEntity) {
        // The floor row is hidden for isLog posts and for posts with no participants. The creator
        // button and the row click are wired in every case.
        boolean isLog = yingSiEntity.isLog();

        HeaderViewHolder holder = headerHolder;
        RelativeLayout userJoinFloorLayout = holder.userJoinFloorLayout;
        LinearLayout floorInfoContentLayout = holder.floorInfoContentLayout;
        CustomRoundedImageView userAvatarImageView1 = holder.userAvatarImageView1;
        CustomRoundedImageView userAvatarImageView2 = holder.userAvatarImageView2;
        CustomRoundedImageView userAvatarImageView3 = holder.userAvatarImageView3;
        TextView inFloorNumberView = holder.inFloorNumberView;
        RelativeLayout floorMasterLayout = holder.floorMasterLayout;
        CustomRoundedImageView userAvatarImageViewFloor = holder.userAvatarImageViewFloor;
        //点击创建者位置过去
        floorMasterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the first participant is the creator, the pager jumps to page 0. Otherwise
                // the same post is opened again with an empty media key and cmId 0.
                if (yingSiEntity.isFirstPartUserCreater()) {
                    headerHolder.pagerView.setCurrentItem(0);
                } else {
                    YingSiDetailsActivity.start(getActivity(), yingSiEntity.cId, "", 0L);
                }
            }
        });
        int participationNumber = yingSiEntity.getParticipationNumber();
        int avatarLen = yingSiEntity.getUserAvatarListSize();
        // participationNumber is read once and reused in the row click below.
        if (isLog || participationNumber <= 0) {
            floorInfoContentLayout.setVisibility(View.GONE);
        } else {
            int avatarsLen = 2;

            floorInfoContentLayout.setVisibility(View.VISIBLE);
            UserInfoEntity createUserEntity = yingSiEntity.getCreateUserEntity();
            loadAvatar(userAvatarImageViewFloor, createUserEntity != null ? createUserEntity.getAvatar() : null);
            inFloorNumberView.setText(yingSiEntity.getParticipationNumberText());

            // The participant count text appears only above two participants; up to two, the
            // avatars alone stand for the people.
            if (participationNumber > 2) {//显示人数
                inFloorNumberView.setVisibility(View.VISIBLE);
            } else {
                inFloorNumberView.setVisibility(View.GONE);
            }
            CustomRoundedImageView[] imageViews = {userAvatarImageView1, userAvatarImageView2, userAvatarImageView3};
            userAvatarImageView1.setVisibility(View.VISIBLE);
            // avatarLen below 2 shows one slot, 2 shows two, and 3 or more shows three. For
            // example, avatarLen 2 loads indices 0 and 1 and hides the third slot. Slot 1 is shown
            // and loaded even when avatarLen is 0.
            if (avatarLen < 2) {
                userAvatarImageView2.setVisibility(View.GONE);
                userAvatarImageView3.setVisibility(View.GONE);
                avatarsLen = 1;
            } else {
                userAvatarImageView2.setVisibility(View.VISIBLE);
                if (avatarLen < 3) {
                    userAvatarImageView3.setVisibility(View.GONE);
                } else {
                    userAvatarImageView3.setVisibility(View.VISIBLE);
                    avatarsLen = 3;
                }
            }
            for (int h = 0; h < avatarsLen; h++) {
                loadAvatar(imageViews[h], yingSiEntity.getJoinListDescUserAvatarUrl(h));
            }
        }

        userJoinFloorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the participant list with the count read when the header was bound.
                WeiTuJoinDetailsActivity.start(getActivity(), yingSiEntity.cId, participationNumber);
            }
        });

    }

    private void loadAvatar(CustomRoundedImageView view, String avatarUrl) {
        // default_user is shown while the avatar loads and also when the URL is null.
        view.loadImage(avatarUrl, R.drawable.default_user, 0.0F);
    }

    // bind
    private void bindMediaInfo(final YingSiMainEntity entity,
                               final YingSiMainMediaEntity mediaEntity) {
        // Binds the author area for one media item: the title rich text, avatar or topic, follow
        // button, sound toggle, VIP and glory badges, and the gift and ask-question clicks.
        // Nothing is changed when the media or its participation cannot be found.
        if (mediaEntity == null) {
            return;
        }
        CustomImageView faceGloryView = headerHolder.faceGloryView;
        FlexibleRichTextView yingsiSubView = headerHolder.yingsiTipsView;
        LinearLayout subLayout = headerHolder.yingsiTipsLayout;
        TextView partakeYingsiBtn = headerHolder.partakeYingsiBtn;
        TextView verifyTextView = headerHolder.verifyTextView;
        if (yingsiSubView == null) {
            return;
        }
        // The text styles are cleared before the hashtag, link and mention styles are added,
        // because the same view is bound again on every page change and would otherwise collect
        // duplicate styles.
        yingsiSubView.removeAllIPovideStyleData();
        yingsiSubView.addRichTextStyle(new HashtagConfig());
        yingsiSubView.addRichTextStyle(new LinkTagStyle());
        yingsiSubView.addRichTextStyle(new MentionSpanFactory());
        YingSiMainParticipationEntity participationEntity = findParticipation(mediaEntity.cjrId,
                entity.participationList);
        // A media item whose cjrId matches no participation stops the binding here, leaving the
        // rest of the header as it was from the last bind.
        if (participationEntity == null) {
            return;
        }

        // Jigsaw participations hide the sound toggle further down, even for video media.
        boolean needVoice = participationEntity.isShowTypeJigsaw();

        partakeYingsiBtn.setVisibility(View.VISIBLE);
        UserInfoEntity creatUser = findUserById(participationEntity.uIdSend, entity.userList);

        boolean hasTopicInfo = entity.isShowTagYingSi();

        UserVIPGradeEntity vipGradeEntity = null;
        UserInfoGloryEntity userInfoGloryEntity = null;
        boolean isQuestions = false;
        // These defaults stay in place when the sender is not in the post's user list: uid -1, no
        // V badge, not followed, no name.
        int isV = -1;
        long uid = -1;
        int isFollow = 0;
        String userName = null;
        String icon = null;
        String vDesc = null;
        if (creatUser != null) {
            isQuestions = creatUser.isAnonym();
            userName = creatUser.getShowUserName();
            icon = creatUser.getAvatar();
            uid = creatUser.getUId();
            isV = creatUser.getIsV();
            isFollow = creatUser.getIsFollow();
            vipGradeEntity = creatUser.getVip();
            userInfoGloryEntity = creatUser.getGlory();

            vDesc = creatUser.getvDesc();
        }
        verifyTextView.setText(vDesc);
        // The verification line takes space only when there is verification text.
        if (!TextUtils.isEmpty(vDesc)) {
            verifyTextView.setVisibility(View.VISIBLE);
        } else {
            verifyTextView.setVisibility(View.GONE);
        }

        final long uId = uid;
        final String userRealName = userName;
        RelativeLayout vh2Layout = headerHolder.giftNumberLayout;
        vh2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id passed on is the sender's uid, which giveGiftIfOpen uses to check whether
                // that user accepts gifts. The name is used in the refusal toast.
                giveGiftIfOpen(uId, userRealName, entity, mediaEntity);
            }
        });

        String dispatches = participationEntity.getTitleText();
        String customName = userName;
        if (!TextUtils.isEmpty(dispatches)) {
            subLayout.setVisibility(View.VISIBLE);
            // The post keeps the collapsed or expanded state in isTakeUp, so the same state comes
            // back when the header is rebuilt.
            yingsiSubView.setText(dispatches, true, entity.isTakeUp);
            yingsiSubView.setOnFlexibleClickListener(new FlexibleRichTextView.OnFlexibleClickListener() {
                @Override
                public void onTakeUpChanged(int takeUpState) {
                    entity.isTakeUp = takeUpState;
                }
            });
            yingsiSubView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
                @Override
                public void onClick(int type, String text) {
                    // Type 2 opens the tag with its first "#" removed, type 1 opens the text in
                    // the in-app browser, type 3 opens a user by name, and type 4 opens the
                    // sender's homepage. Any other type is ignored.
                    switch (type) {
                        case 2:
                            TagDetailActivity.start(getActivity(), TextStripUtils.removeFirstHash(text));
                            break;
                        case 1: {
                            BrowserActivity.start(getContext2(),
                                    text);
                            break;
                        }
                        case 3: {
                            String realName = text;
                            // A token equal to the display name is searched as it is; any other
                            // mention loses its leading "@" first.
                            if (!TextUtils.equals(customName, text)) {
                                realName = TextStripUtils.removeFirstAt(text);
                            }
                            PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), realName);
                            break;
                        }
                        default:
                            break;
                        case 4: {
                            PersonalHomepageDetailsActivity.startWithUser(getContext2(), creatUser);
                            break;
                        }
                    }
                }
            });
            yingsiSubView.showText();

        } else {
            subLayout.setVisibility(View.GONE);
        }
        subLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens a plain comment on the creator of the current media,
                // with replyingToUser false.
                setReplyTarget(true, false, findCreatorUser(entity));
            }
        });

        String topicInfo = "";
        String subTitle = "";
        if (entity.topicInfo != null) {
            topicInfo = entity.topicInfo.getName();
            subTitle = entity.topicInfo.getAvatar();
        }
        // Topic posts show the topic's image in the head view; other posts show the sender's
        // avatar. Both fall back to default_user.
        String avatar = hasTopicInfo ? subTitle : icon;
        BitmapTypeRequest<String> builder = Glide.with(AppUtils.getContext())
                .load(avatar).asBitmap();
        builder.placeholder(R.drawable.default_user);
        builder.error(R.drawable.default_user);
        builder.into(new RoundedAvatarTarget(headerHolder.headImageView));

        if (isV == 1) {
            headerHolder.hasVIconImageView.setVisibility(View.VISIBLE);
        } else {
            headerHolder.hasVIconImageView.setVisibility(View.GONE);
        }

        if (hasTopicInfo) {
            String topicName = "#" + topicInfo;
            headerHolder.topicView.setText(topicName);
        } else {
            headerHolder.topicView.setText(userName);
        }
        // Topic posts show a tags icon without a click listener set here. Other posts show a
        // follow button, hidden for one's own participation, for already-followed users and for
        // anonymous senders.
        if (entity.isShowTagYingSi()) {
            headerHolder.flowBtn.setVisibility(View.VISIBLE);
            headerHolder.flowBtn.setImageResource(R.drawable.public_icon_tags);
        } else {
            headerHolder.flowBtn.setImageResource(R.drawable.public_ic_add_friends);

            if (currentParticipationUid(participationEntity)) {
                headerHolder.flowBtn.setVisibility(View.GONE);
            } else {
                if (isFollow == 1 || isQuestions) {
                    headerHolder.flowBtn.setVisibility(View.GONE);
                } else {
                    headerHolder.flowBtn.setVisibility(View.VISIBLE);
                }

                // The uid is copied into a final local because the click listener captures it.
                final long finalUid = uid;
                headerHolder.flowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followUser(headerHolder.flowBtn, finalUid);
                    }
                });
            }
        }
        ImageView questionsCircleImageView = headerHolder.questionsCircleImageView;
        if (isQuestions) {
            questionsCircleImageView.setVisibility(View.VISIBLE);
        } else {
            questionsCircleImageView.setVisibility(View.GONE);
        }

        final boolean finalHasTopicInfo = hasTopicInfo;
        String finalTopicInfo = topicInfo;
        UserInfoEntity userInfoEntity = creatUser;
        // The head image opens the topic for topic posts and the sender's homepage otherwise.
        headerHolder.headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalHasTopicInfo) {
                    TagDetailActivity.start(getContext2(), finalTopicInfo);
                } else {
                    PersonalHomepageDetailsActivity.startWithUser(getContext2(), userInfoEntity);
                }
            }
        });

        // The sound toggle appears only for media of type 2 in participations that are not jigsaw.
        if (mediaEntity.type == 2) {
            if (!needVoice) {
                headerHolder.soundOffView.setVisibility(View.VISIBLE);
            } else {
                headerHolder.soundOffView.setVisibility(View.GONE);
            }


        } else {
            headerHolder.soundOffView.setVisibility(View.GONE);
        }

        // The listener is attached after the bind. playVideo later calls setChecked, which fires
        // this listener when the state changes, so the stored setting and the player volume are
        // written again.
        headerHolder.soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UserSettingsSp.getInstance().setMuteKey(isChecked);
                applyMute(isChecked);
            }
        });
        bindAskQuestion(entity, mediaEntity, userName);
        bindDate(entity);
        // The VIP badge and the glory frame belong to the sender, so they are refreshed only for
        // posts without a topic. Topic posts keep whatever was shown before.
        if (!hasTopicInfo) {
            int level = 0;
            String vipAngleUrl = null;
            String gloryImageUrl = null;
            if (vipGradeEntity != null) {
                level = vipGradeEntity.getLevel();
                vipAngleUrl = vipGradeEntity.getImageAngle();
            }

            if (level > 0) {
                headerHolder.vipBgView.setVisibility(View.VISIBLE);
                headerHolder.vipIconView.setVisibility(View.VISIBLE);
                headerHolder.vipIconView.load(vipAngleUrl);
            } else {
                headerHolder.vipBgView.setVisibility(View.GONE);
                headerHolder.vipIconView.setVisibility(View.GONE);
            }

            if (userInfoGloryEntity != null) {
                gloryImageUrl = userInfoGloryEntity.getImageUrl();
            }

            if (!TextUtils.isEmpty(gloryImageUrl)) {
                faceGloryView.setVisibility(View.VISIBLE);
                faceGloryView.loadImage(gloryImageUrl, R.color.transparent, 0.0F);
            } else {
                faceGloryView.setVisibility(View.GONE);
            }
        }

    }

    private boolean currentParticipationUid(YingSiMainParticipationEntity participationEntity) {
        // True when the participation was sent by the logged-in user.
        return participationEntity.uIdSend == UserInfoSp.getInstance().getUid();
    }

    private void followUser(final ImageView bt, final long uId) {
        // Only success is handled here: a toast, then the local update. On failure the button
        // stays visible.
        UserApi.followUser(uId,
                new ResponseCallback<FollowResultDataEntity>() {
                    @Override
                    public void onSuccess(int status, String msg, FollowResultDataEntity data) {
                        ToastUtils.show(AppUtils.getString(R.string.follow_success));
                        followAndHide(bt, uId);
                    }
                });
    }

    private void followAndHide(ImageView imageView, long uId) {
        // Records the follow on the entity and hides the button. The posted FollowUserEvent also
        // reaches this activity's own subscriber, which hides the button again.
        yingSiEntity.setUserFollowData(uId, 1);
        imageView.setVisibility(View.GONE);
        EventBusHelper.post(new FollowUserEvent(8, 1,
                uId));
    }

    private void bindPraiseButton(YingSiMainEntity yingSiEntity) {
        ImageView pariseItemBtn = headerHolder.pariseItemBtn;
        // isLike is captured at bind time, so a click sends the opposite state. applyPraise
        // rebinds the button, which refreshes the captured value after each change.
        final boolean isLike = yingSiEntity.isLike();
        pariseItemBtn.setImageResource(isLike ?
                R.drawable.home_icon_like_s : R.drawable.home_icon_like_n);
        pariseItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click uses the media at the entity's current index, not the media that was
                // shown when the button was bound.
                YingSiMainMediaEntity mediaEntity = yingSiEntity.getYingSiMainMediaEntityByPosition();
                if (mediaEntity == null) {
                    return;
                }
                requestPraise(headerHolder.lottieLikeView,
                        !isLike ? 1 : 0, yingSiEntity.cId,
                        mediaEntity.cmId,
                        mediaEntity.cjrId);
            }
        });
    }

    private void requestPraise(final LottieAnimationView a, final int b,
                               final long c,
                               final long l2, final long d) {
        // The story adapter is marked busy until the request ends. Both the failure path and
        // applyPraise clear the mark.
        setAdapterActive(true);
        // b is 1 to like and 0 to unlike, c is the post id, l2 the media id and d the
        // participation cjrId. The final argument is uidSource, obtained through getCId.
        WeiTuApi.praiseComment(b, c, l2, d, getCId(), new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onSuccess(int status, String msg, PraiseResultDataEntity data) {
                // The third value passed on is the participation cjrId, and the last one is
                // data.cmIdCancel, or 0 when the response has no data.
                long cmIdCancel = data != null ? data.cmIdCancel : 0L;
                playLikeAnimation(a, b, c, d, cmIdCancel);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                setAdapterActive(false);
            }
        });
    }

    private void playLikeAnimation(final LottieAnimationView a, final int b,
                                   final long c, final long d, final long e) {
        // Unliking, or liking without a view, applies the change at once. A like waits until the
        // animation ends, so the count and icon change only after it has played.
        if (b == 0 || a == null) {
            applyPraise(b, c, d, e);
        } else {
            // Earlier listeners are removed first, so a finished earlier run cannot apply the
            // praise a second time.
            a.removeAllAnimatorListeners();
            a.addAnimatorListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    a.setVisibility(View.GONE);
                    applyPraise(b, c, d, e);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    a.setVisibility(View.VISIBLE);
                }
            });
            a.setAnimation("home_like.json");
            a.setRepeatCount(0);
            a.playAnimation();
        }
    }

    private void playLottieAnimation(final LottieAnimationView lottieView, String animationPath, int size) {
        // A request made while another run is playing is dropped, not queued.
        if (lottiePlaying) {
            return;
        }
        // The view is resized to a square of the given size: minPagerHeight for the double-tap
        // replay and maxPagerHeight for collecting.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lottieView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        lottieView.setLayoutParams(layoutParams);
        lottieView.removeAllAnimatorListeners();
        lottieView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottiePlaying = false;
                lottieView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                lottiePlaying = true;
                lottieView.setVisibility(View.VISIBLE);
            }
        });
        lottieView.setAnimation(animationPath);
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
    }

    private void applyPraise(int b, long c, long l2, long d) {
        YingSiMainEntity yingSiEntity = this.yingSiEntity;
        // If the entity has gone away, only the busy mark is cleared.
        if (yingSiEntity == null) {
            setAdapterActive(false);
            return;
        }
        yingSiEntity.setIsLike(l2, b);

        // The count goes up by one for a like and down by one otherwise. For example, 10 becomes
        // 11 or 9.
        long praiseCount = yingSiEntity.numLike;
        yingSiEntity.numLike = b == 1 ? ++praiseCount : --praiseCount;

        // find participation
        if (b == 1) {
            yingSiEntity.getYingSiMainParticipationEntity(l2);
        } else {
            if (d > 0) {
                for (YingSiMainMediaEntity entity : yingSiEntity.mediaList) {
                    if (d == entity.cmId) {
                        yingSiEntity.getYingSiMainParticipationEntity(entity.cjrId);
                        break;
                    }
                }
            }
        }
        // Rebinding the button also refreshes the isLike captured by its click listener.
        bindPraiseCount(yingSiEntity);
        bindPraiseButton(yingSiEntity);
        setAdapterActive(false);
        // The event is tagged PAGE_0, and onPraiseEvent in this activity ignores that page, so the
        // count is not changed twice.
        EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_0, b, c, l2, d,
                yingSiEntity.numLike));
    }

    private void bindPraiseCount(final YingSiMainEntity yingSiEntity) {
        TextView pariseNumberView = headerHolder.pariseNumberView;
        pariseNumberView.setText(yingSiEntity.getNumLikeText());
        pariseNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the like count opens the list of users who liked the post.
                PraiseYsListActivity.start(getContext2(), yingSiEntity.cId,
                        yingSiEntity.mediaKey);
            }
        });
    }

    // collect
    private void collectYingSi(final YingSiMainEntity yingSiEntity,
                               final long c,
                               final long d,

                               final boolean isCollect) {
        // isCollect is the state before the tap: true cancels the collection with a toast, false
        // collects it and plays the collect animation. The state is stored only after the server
        // succeeds.
        ResponseCallback r = new ResponseCallback() {
            @Override
            public void onSuccess(int status, String msg, Object data) {
                if (isCollect) {
                    ToastUtils.show(AppUtils.getString(R.string.ys_cancel_collect_ys_toast_txt));
                } else {
                    playLottieAnimation(headerHolder.lottieLikeView, collectAnimationPath, maxPagerHeight);
                }
                if (yingSiEntity.status == null) {
                    yingSiEntity.status = new YingSiCollectStatusEntity();
                }
                // Stores the new state as 1 or 0, creating the status object if the entity had
                // none.
                yingSiEntity.status.isCollect = isCollect ? 0 : 1;
                EventBusHelper.post(new CollectYsEvent(!isCollect, c,
                        yingSiEntity));
            }
        };

        if (isCollect) {
            WeiTuApi.cancelCollect(c, r);
        } else {
            WeiTuApi.collect(c, d, yingSiEntity.getTlId(), r);
        }

    }

    //partake
    private void bindAskQuestion(YingSiMainEntity entity, final YingSiMainMediaEntity m, String realName) {
        // The media argument only gates the wiring. The click reads the activity's stored entity
        // at click time, not the entity passed in.
        TextView partakeYingsiBtn = headerHolder.partakeYingsiBtn;
        if (m == null) {
            return;
        }
        partakeYingsiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskQuestionActivity.launchForUser(getActivity(),
                        yingSiEntity.getCurrentUserInfo());
            }
        });
    }

    private UserInfoEntity findUserById(long id, List<UserInfoEntity> userList) {
        // A null user list gives null. Otherwise the first user with a matching id is returned.
        if (userList == null) {
            return null;
        }

        for (UserInfoEntity userInfoEntity : userList) {
            if (id == userInfoEntity.getUId()) {
                return userInfoEntity;
            }
        }

        return null;
    }

    // give gift
    private void setGiftRecordType(int type, long gId, int maxNumber) {
        // The loop finds the same set as a direct get(type) would. A missing set is created, and
        // the record for gId is added or updated to maxNumber before the set is stored back.
        HashSet<GiveGiftTypeRecordEntity> records = null;
        for (Integer key : giftRecordsByType.keySet()) {
            if (type == key) {
                records = giftRecordsByType.get(key);
                break;
            }
        }

        if (records == null) {
            records = new HashSet<>();
        }

        GiveGiftTypeRecordEntity giveGiftTypeRecordEntity = findGiftRecord(records, gId);
        if (giveGiftTypeRecordEntity == null) {
            giveGiftTypeRecordEntity = new GiveGiftTypeRecordEntity();
        }
        giveGiftTypeRecordEntity.setgId(gId);
        giveGiftTypeRecordEntity.setMaxNumber(maxNumber);

        records.add(giveGiftTypeRecordEntity);
        giftRecordsByType.put(type, records);
    }

    private void giveGiftIfOpen(long cId, String tName, YingSiMainEntity yingSiEntity, YingSiMainMediaEntity yingSiMainMediaEntity) {
        // The loading dialog is dismissed on both outcomes. Only a getGiftReceive value of 1 opens
        // the gift dialog; anything else shows the refusal toast with the user's name.
        LoadingDialog.show(this);
        UserApi.getGiftReceive(cId, new ResultCallback2<GiftReceiveDataEntity>() {
            @Override
            public void onSuccess(int state, String msg, GiftReceiveDataEntity data) {
                LoadingDialog.dismiss();
                boolean canSendGift = data.getGiftReceive() == 1;
                if (canSendGift) {
                    showGiveGiftDialog(yingSiEntity, yingSiMainMediaEntity);
                } else {
                    ToastUtils.show(AppUtils.getString(R.string.ys_closed_give_gift_toast_txt, tName));
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                LoadingDialog.dismiss();
            }
        });
    }


    private void bindGiftNumber(YingSiMainEntity yingSiEntity, YingSiMainMediaEntity mediaEntity) {
        // The voucher count starts hidden and is shown only when the current participation has
        // more than zero vouchers.
        if (mediaEntity == null) {
            return;
        }

        TextView giftNumberView = headerHolder.giftNumberView;
        giftNumberView.setVisibility(View.GONE);

        YingSiMainParticipationEntity participationEntity = findParticipation(mediaEntity.cjrId,
                yingSiEntity.participationList);
        if (participationEntity == null) {
            return;
        }
        int giftVoucher = participationEntity.giftVoucher;
        String giftVoucherText = participationEntity.getGiftVoucherText();


        if (giftVoucher > 0) {
            giftNumberView.setVisibility(View.VISIBLE);
            giftNumberView.setText(giftVoucherText);
        }

        giftNumberView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {

            }
        });
    }

    private void playIfIdle() {
        // The first visible position is 0 only while the header holding the pager is on screen.
        // Playback restarts only then, and only if nothing is playing.
        boolean scrollYIdle = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition() == 0;
        if (scrollYIdle
                && !VideoPlayerManager.getInstance().isPlaying()) {
            playVideo();
        }
    }

    private void playNextGiftAnimation(int position) {
        // Called at the end of each hide phase. The queue is marked idle first and then busy again
        // if another gift is waiting, so with an empty queue the banner stays hidden until the
        // next send.
        GiveGiftPlayAnimIndexEntity index = findAnimIndex(position);
        if (index != null) {
            index.setPlaying(false);

            LinkedBlockingDeque<GiveGiftPlayAnimEntity> animations =
                    giftAnimQueues.get(index);

            if (animations != null
                    && animations.size() > 0) {
                GiveGiftPlayAnimEntity giveGiftPlayAnimEntity = animations.poll();
                if (giveGiftPlayAnimEntity != null) {
                    index.setPlaying(true);
                    GiftItemEntity giftItemEntity = giveGiftPlayAnimEntity.getGiftItemEntity();
                    int thisTimeGiveNumer = giftItemEntity.getThisTimeGiveNumer();
                    // The count about to be shown is recorded, so that a quick follow-up send
                    // after the queue empties can continue from it.
                    setGiftRecordType(position, giftItemEntity.getgId(), thisTimeGiveNumer);

                    Logger.d("thisTimeGiveNumer = " + giftItemEntity.getThisTimeGiveNumerText());
                    headerHolder.giftGiveNumberView.setText(giftItemEntity.getThisTimeGiveNumerText());
                    Glide.with(this)
                            .load(giftItemEntity.getImgLarge())
                            .asBitmap()
                            .into(headerHolder.giftImgView);
                    animateShow(headerHolder.giveGiftAnimLayout, index.getPosition());
                }
            }
        }
    }

    private void sendGift(YingSiMainEntity yingSiEntity, GiftItemEntity entity) {
        // Builds the combo count for the gift banner and either plays it at once or queues it
        // behind the running animation.
        if (yingSiEntity == null || entity == null) {
            return;
        }
        int position = 0;
        GiveGiftPlayAnimIndexEntity index = findAnimIndex(position);

        if (index != null) {
            long currentClickTime = System.currentTimeMillis();
            long clickInterval = currentClickTime - index.getLastTimeClick();
            int clickNumber = 1;
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> animations = giftAnimQueues.get(index);

            // clicks within 1.5 seconds add up to the same gift combo
            if (clickInterval < 1500) {
                // For example, tapping gift A three times, each within 1.5 s of the previous tap:
                // the first send shows 1 and records 1; the second finds nothing queued but finds
                // the record, giving 1 + 1 = 2, which is queued; the third finds the queued 2 and
                // gives 3.
                GiftItemEntity exist = findGiftInQueue(entity.getgId(), animations);
                if (exist != null) {
                    clickNumber = exist.getThisTimeGiveNumer() + 1;
                    Logger.d("累加 clickNumber = " + clickNumber);
                } else {
                    HashSet<GiveGiftTypeRecordEntity> giveGiftTypeRecordEntities = giftRecordsByType.get(position);
                    if (giveGiftTypeRecordEntities != null) {
                        GiveGiftTypeRecordEntity giveGiftTypeRecordEntity = findGiftRecord(giveGiftTypeRecordEntities, entity.getgId());
                        if (giveGiftTypeRecordEntity != null) {
                            giveGiftTypeRecordEntities.remove(giveGiftTypeRecordEntity);
                            clickNumber += giveGiftTypeRecordEntity.getMaxNumber();
                        }
                    }
                    // All records for the position are dropped once a queued-gift match fails, so
                    // only the record just used feeds this count.
                    giveGiftTypeRecordEntities.clear();
                }
            }
            Logger.d("clickNumber = " + clickNumber);

            // The timestamp is updated on every send, so the 1.5 s window runs from the previous
            // tap, not from the start of the combo.
            index.setLastTimeClick(System.currentTimeMillis());
            entity.setThisTimeGiveNumer(clickNumber);
            GiveGiftPlayAnimEntity animationEntity = new GiveGiftPlayAnimEntity();
            animationEntity.setItem(yingSiEntity);
            animationEntity.setGiftItemEntity(entity);
            animations.add(animationEntity);

            // While the banner is running, the new entry only waits in the queue; the end of the
            // current hide phase plays it.
            if (index.isPlaying()) {
                Logger.d("正在执行动画");
            } else {
                Logger.d("loopAnim() - position = " + position);
                playNextGiftAnimation(position);
            }
        } else {
            // The first send creates the position-0 queue, marks it playing and shows count 1 at
            // once, without queuing.
            index = new GiveGiftPlayAnimIndexEntity();
            index.setPosition(position);
            index.setLastTimeClick(System.currentTimeMillis());
            entity.setThisTimeGiveNumer(1);

            giftAnimQueues.put(index, new LinkedBlockingDeque<GiveGiftPlayAnimEntity>());
            index.setPlaying(true);

            setGiftRecordType(position, entity.getgId(), 1);

            animateShow(headerHolder.giveGiftAnimLayout, 0);
            Logger.d("mThisTimeGiveNumerText = " + entity.getThisTimeGiveNumerText());
            headerHolder.giftGiveNumberView.setText(entity.getThisTimeGiveNumerText());

            Glide.with(this)
                    .load(entity.getImgLarge())
                    .asBitmap()
                    .into(headerHolder.giftImgView);
        }

    }


    private void showGiveGiftDialog(final YingSiMainEntity yingSiEntity, final YingSiMainMediaEntity m) {
        // The gift dialog is told the media's post id, media id and participation id.
        final long cjrId = m.cjrId;
        GiveChooseGiftDialog giveGiftDialog = new GiveChooseGiftDialog(getActivity());
        giveGiftDialog.setNeedData(m.cId, m.cmId, cjrId);

        giveGiftDialog.setOnGiveGiftListener(new GiveChooseGiftDialog.OnGiveGiftListener() {
            @Override
            public void onGiveGift(GiftItemEntity giftItemEntity,
                                   int giftVoucher) {

                // Adds the new vouchers to the participation and refreshes the count before the
                // banner plays.
                YingSiMainParticipationEntity participationEntity = yingSiEntity.getYingSiMainParticipationEntity(cjrId);
                participationEntity.giftVoucher += giftVoucher;
                bindGiftNumber(yingSiEntity, m);
                // Tagged PAGE_0, so onGiveGiftEvent in this activity ignores it and the vouchers
                // are not added twice.
                EventBusHelper.post(new GiveGiftEvent(PraiseEvent.PAGE_0, yingSiId, cjrId, giftVoucher));
                // A clone is passed because sendGift writes the combo count into the item, which
                // leaves the dialog's own item unchanged.
                sendGift(yingSiEntity, GiftItemEntity.clone(giftItemEntity));
            }
        });

        giveGiftDialog.show();
    }

    private void animateShow(final View view, final int position) {
        // Scales up from half size around the centre while fading in. At the end the view stays
        // visible and the hide phase starts straight away.
        addWeakViewRef(view);
        view.setVisibility(View.VISIBLE);

        // 构建一个动画对象
        showAnimation = new AnimationSet(true);
        Animation animation = new ScaleAnimation(scaleFactor, 1,
                scaleFactor, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(showDuration);
        // 将创建的动画添加到动画集中
        showAnimation.addAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(minAlpha, 1);
        alphaAnimation.setDuration(showDuration);
        showAnimation.addAnimation(alphaAnimation);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                animateHide(view, position);
            }
        });

        view.startAnimation(showAnimation);
    }

    private void animateHide(final View view, final int position) {
        // Scales back down and fades out. At the end the view is hidden and the next queued gift
        // for the position is played.
        hideAnimation = new AnimationSet(true);
        Animation animation = new ScaleAnimation(1.0f, scaleFactor,
                1.0f, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(hideDuration);
        // 将创建的动画添加到动画集中
        hideAnimation.addAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, minAlpha);
        alphaAnimation.setDuration(hideDuration);
        hideAnimation.addAnimation(alphaAnimation);
        hideAnimation.setInterpolator(new DecelerateInterpolator());
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                playNextGiftAnimation(position);
            }
        });
        view.startAnimation(hideAnimation);
    }

    private void addWeakViewRef(View view) {
        // Compares by identity, so a view is stored only once.
        for (WeakReference<View> weakReference : weakViews) {
            if (view == weakReference.get()) {
                return;
            }
        }
        weakViews.add(new WeakReference<>(view));
    }

    // questions
    private void payWatchAnswer(long id) {
        // A shortage of balance leads to the recharge prompt. Success posts
        // UseGemsWatchAnswerPayEvent, which this activity also handles to replace the entity.
        LoadingDialog.show(this,
                "");
        QuestionApi.payWatchAnswer(id, new ResponseCallback<YingSiMainEntity>() {
            @Override
            public void onBalanceNotEnough() {
                LoadingDialog.dismiss();
                showBalanceDialog();
            }

            @Override
            public void onSuccess(int status, String msg, YingSiMainEntity entity) {
                EventBusHelper.post(new UseGemsWatchAnswerPayEvent(entity));
                LoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                LoadingDialog.dismiss();
                super.onFailure(error);
            }
        });
    }

    private void showBalanceDialog() {
        // Offers recharge after a payment failed for lack of balance. Confirming opens the
        // recharge screen.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessageRes(R.string.ys_balance_not_enough_dialog_message_txt);
        confirmDialog.setTitle("");
        confirmDialog.setConfirmText(R.string.recharge);
        confirmDialog.setCancelText(R.string.cancel);
        confirmDialog.setOnConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                RechargeActivity.start(getActivity());
                return false;
            }
        });
        confirmDialog.show();
    }

    @Override
    public String getMediaKey() {
        return mediaKey;
    }

    @Override
    public void onDataLoadFinished() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestError() {
        showErrorState();
    }

    @Override
    public int getSelectedPosition() {
        // Holds the insertion point computed by submitComment after a submission, not necessarily
        // the tapped row.
        return selectedCommentPosition;
    }

    @Override
    public String getCommentText() {
        return commentEditView.getText().toString();
    }

    @Override
    public long getTopicLineId() {
        return topicLineId;
    }

    @Override
    public UserInfoEntity getCurrentUserInfo() {
        return selectedUser;
    }

    //append action
    private void showInput() {
        // Opens the comment input panel, whose text is mirrored into commentEditView.
        inputCommentView.show();
    }

    private void setCommentContent(String content) {
        inputCommentView.setCommentContent(content);
    }

    private void setCommentEditText(String text) {
        commentEditView.setText(text);
    }

    private void clearCommentInput() {
        // Clears both the mirror field and the panel, so the next submission starts empty.
        commentEditView.setText("");
        inputCommentView.setText("");
    }

    private void showMentionInput() {
        // Used after a rebuild when the page was launched with a mention name: the mention is
        // prefilled in the panel and the mirror, and the input is opened.
        if (TextUtils.isEmpty(mentionText)) {
            return;
        }
        inputCommentView.setNcikNameText(mentionText);
        inputCommentView.setCommentContent(mentionText);
        commentEditView.setText(mentionText);
        showInput();
    }

    private void submitComment() {
        // Before the presenter call, the selected position is turned into an insertion point just
        // after the selected comment's whole thread.
        KeyboardUtils.hideKeyboard(commentEditView);
        if (commentList.size() > 0) {
            // A stale position past the end is clamped to the last row.
            if (selectedCommentPosition >= commentList.size()) {
                selectedCommentPosition = commentList.size() - 1;
            }

            deletedComments.add(commentList.get(selectedCommentPosition));
            // The thread is gathered by getSelectedCommentId, not by the clamped row. For example,
            // with [A, B replying to A, C replying to B, D] and A selected, the list becomes [A,
            // B, C], C is at index 2, and the position becomes 3.
            collectSubComments(getSelectedCommentId());

            int tmpNeedDeleteListSize = deletedComments.size();
            Logger.v("tmpNeedDeleteList.size() = " + tmpNeedDeleteListSize);
            if (tmpNeedDeleteListSize > 0) {
                YsCommentEntity find = deletedComments.get(tmpNeedDeleteListSize - 1);

                int mPosition = commentList.indexOf(find);
                Logger.v("mPosition = " + mPosition);
                selectedCommentPosition = mPosition + 1;
            }
        }

        // The presenter reads the text through getCommentText during this call; right after it
        // returns, clearCommentInput empties both fields.
        if (replyingToUser) {
            presenter.replyComment();
        } else {
            presenter.addComment();
        }


        clearCommentInput();
        deletedComments.clear();
    }

    private void updateFooterView() {
        // An empty list gets a newly inflated footer on every call. A non-empty list removes the
        // last footer that was added.
        if (commentList == null || commentList.size() == 0) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_ys_details_layout,
                    null);
            if (commentAdapter != null) {
                commentAdapter.setFooterView(footerView);
            }
        } else {
            if (footerView != null) {
                commentAdapter.removeFooterView(footerView);
            }
        }
    }

    /**
     * Rebinds every row, since the row count may have changed.
     */
    private void notifyCommentsChanged() {
        if (commentAdapter != null && commentList != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void updateLoadMoreState() {
        // An empty list ends paging; otherwise the current load is marked complete.
        if (CollectionUtils.isEmpty(commentList)) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onCommentsLoaded(List<YsCommentEntity> commentEntityList, String cursor) {
        commentCursor = cursor;
        commentList.clear();
        if (commentEntityList != null && commentEntityList.size() > 0) {
            commentList.addAll(commentEntityList);
        }
        notifyCommentsChanged();
        updateLoadMoreState();
        updateFooterView();
    }

    @Override
    public void onCommentsRefreshed(List<YsCommentEntity> commentEntityList, String cursor) {
        commentCursor = cursor;
        commentList.clear();
        if (commentEntityList != null && commentEntityList.size() > 0) {
            commentList.addAll(commentEntityList);
        }
        notifyCommentsChanged();
        swipeRefreshLayout.setRefreshing(false);
        updateLoadMoreState();
        updateFooterView();
    }

    @Override
    public void onLoadFailed() {
        commentAdapter.loadMoreFail();
    }

    @Override
    public void onMoreCommentsLoaded(List<YsCommentEntity> commentEntityList, String cursor) {
        commentCursor = cursor;
        if (commentEntityList != null && commentEntityList.size() > 0) {
            commentList.addAll(commentEntityList);
        }
        notifyCommentsChanged();
        updateLoadMoreState();
        updateFooterView();
    }

    @Override
    public long getSelectedCommentId() {
        return selectedCommentId;
    }

    @Override
    public void onCommentAdded(YsCommentEntity newComment, int position) {
        if (newComment == null) {
            return;
        }
        commentList.add(position, newComment);
        notifyCommentsChanged();
        YingSiMainEntity entity = yingSiEntity;
        if (entity == null) {
            return;
        }
        entity.numComment += 1L;

        setCommentCountText(entity.getNumCommentText());
        EventBusHelper.post(new AddDeleteYsCommentEvent(
                2,
                1, 1,
                yingSiEntity.cId,
                newComment.getcmId(),
                newComment.getcmtId(),
                newComment.content,
                newComment.firstTime));

        updateFooterView();
    }

    private void setCommentCountText(String numberCommentText) {
        // Does nothing while the header view is missing.
        TextView commentNumberView = headerHolder.commentNumberView;
        if (commentNumberView == null) {
            return;
        }
        commentNumberView.setText(numberCommentText);
    }


    private void showShareDialog(final YingSiMainMediaEntity mediaEntity,
                                 final boolean isQuestion) {
        if (shareDialogShowing) {
            return;
        }
        shareDialogShowing = true;
        SharePresenter sharePresenter = new SharePresenter(getActivity());
        sharePresenter.setMainEntity(yingSiEntity);
        sharePresenter.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shareDialogShowing = false;
            }
        });
        sharePresenter.setErrorListener(new ErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                shareDialogShowing = false;
            }
        });
        sharePresenter.setOnNoRemindClickListener(new OnNoRemindClickListener() {
            @Override
            public void onNoRemindClick(YingSiMainEntity yingsiEntity, long cId, long id, int isUpdateNoNotice) {
                // The tlId comes from the stored entity, while the entity and id come from the
                // share presenter.
                setNoNoticeStatus(yingsiEntity, cId, isUpdateNoNotice, yingSiEntity.getTlId());
            }
        });
        sharePresenter.setOnReportClickListener(new OnReportClickListener() {
            @Override
            public void onReportClick(YingSiMainEntity yingSiMainEntity, long cId, long cmID, long cjrId) {
                showReportDialog(cId, cmID, cjrId, yingSiMainEntity.isStoryType());
            }
        });
        sharePresenter.setOnDeleteClickListener(new DeleteMediaListener() {
            @Override
            public void onDeleteMedia(YingSiMainEntity yingsiEntity, long cId, long cjrId) {
                deleteMediaItem(yingsiEntity, cId, cjrId);
            }
        });
        sharePresenter.setOnCollectClickListener(new MainDataCallback() {
            @Override
            public void onMainDataChanged(YingSiMainEntity yingsiEntity, long cId, long id,
                                  boolean isCollect) {
                collectYingSi(yingsiEntity, cId, id, isCollect);
            }
        });

        // A missing montage only skips the montage and media URL; the share still starts.
        MontageImageNeedDataEntity montageEntity = createMontageEntity();

        if (montageEntity != null) {
            sharePresenter.setMontageData(montageEntity);
            sharePresenter.setMediaUrl(montageEntity.getCurrentMediaUrl());
        }
        sharePresenter.startShare(mediaEntity.cmId, isQuestion);
    }

    private MontageImageNeedDataEntity createMontageEntity() {
        // Returns null if any of these is missing: the entity, the current media, its
        // participation, the post's media, media of that participation, or users.
        if (yingSiEntity == null) {
            return null;
        }

        boolean showQuestion = yingSiEntity.isShowQuestion();
        long cId = yingSiEntity.cId;
        int width = yingSiEntity.width;
        int height = yingSiEntity.height;
        boolean showPacking = yingSiEntity.isShowPacking();
        boolean packYs = yingSiEntity.isPackYs();
        boolean isPackOpen = yingSiEntity.getPackStatus() != 1;
        boolean isLog = yingSiEntity.isLog();
        String cDesc = yingSiEntity.getPackCountdownFormatTimeText();
        int mediaSize = yingSiEntity.getAllMediaListSize();

        YingSiMainMediaEntity currentEntity = yingSiEntity.getYingSiMainMediaEntityByPosition();
        if (currentEntity == null) {
            return null;
        }
        String currentMediaUrl = currentEntity.getImageUrl();
        Logger.d("currentMeditUrl = " + currentMediaUrl);

        YingSiMainParticipationEntity participationEntity = yingSiEntity.getCurrentYingSiMainParticipationEntity();
        if (participationEntity == null) {
            return null;
        }
        boolean isAsk = participationEntity.isLookPaySet();
        String urlCover = participationEntity.urlCover;
        int ctId = participationEntity.ctId;
        long cjrId = participationEntity.cjrId;
        Logger.d("参加Id - cjrId = " + cjrId);
        long uidSend = participationEntity.uIdSend;

        String titleStr = participationEntity.getTitleText();

        List<YingSiMainMediaEntity> mediaList = yingSiEntity.mediaList;
        if (mediaList == null || mediaList.size() == 0) {
            return null;
        }

        // Keeps only the media belonging to the current participation, so the montage shows that
        // participant's part.
        List<YingSiMainMediaEntity> thisMediaList = new ArrayList<>();
        for (YingSiMainMediaEntity mediaEntity : mediaList) {
            if (mediaEntity.cjrId == cjrId) {
                thisMediaList.add(mediaEntity);
            }
        }

        if (thisMediaList.size() == 0) {
            return null;
        }

        Logger.d("thisMediaList.size() = " + thisMediaList.size());

        List<UserInfoEntity> userList = yingSiEntity.userList;
        if (userList == null || userList.size() == 0) {
            return null;
        }

        UserInfoEntity userInfoEntity = null;
        for (UserInfoEntity entity : userList) {
            if (uidSend == entity.getUId()) {
                userInfoEntity = entity;
                break;
            }
        }

        String userName = "";
        String avatar = "";
        String uIdNum = "";
        String vipUrl = "";
        String userFace = "";
        boolean isV = false;
        if (userInfoEntity != null) {
            isV = userInfoEntity.isV();
            userName = userInfoEntity.getShowUserName();
            avatar = userInfoEntity.getAvatar();
            uIdNum = userInfoEntity.getIdNum();
            UserVIPGradeEntity vipGradeEntity = userInfoEntity.getVip();
            if (vipGradeEntity != null) {
                vipUrl = vipGradeEntity.getImageAngle();
                // A level of 0 or below clears the VIP image even when one was supplied.
                if (vipGradeEntity.getLevel() <= 0) {
                    vipUrl = "";
                }
            }

            FaceEntity faceEntity = userInfoEntity.getFace();
            if (faceEntity != null) {
                userFace = faceEntity.getFaceTitleUrl();
            }
        }

        MontageImageNeedDataEntity entity = MontageImageNeedDataEntity.createEntity(
                cId,
                cjrId,
                width,
                height,
                userName,
                "",
                showPacking ? ShareImageType.PACKING :
                        ShareImageType.NORMAL,
                avatar,
                thisMediaList,
                currentEntity,
                yingSiEntity.isStoryType(),
                urlCover,
                ctId,
                uIdNum,
                userFace,
                vipUrl,
                "",
                yingSiEntity.isPackYs(),
                "",
                titleStr,
                packYs,
                "",
                cDesc,
                isPackOpen,
                isLog,
                mediaSize,
                showQuestion,
                isAsk,
                isV);
        entity.setCurrentMediaUrl(currentMediaUrl);
        return entity;
    }

    // media Delete
    private void deleteMediaItem(YingSiMainEntity yingsiEntity, long cId, long cjrId) {
        // Negative ids or a null entity are ignored.
        if (yingsiEntity == null || cId < 0 || cjrId < 0) {
            return;
        }

        boolean finished = false;
        int index = yingsiEntity.index;

        List<YingSiMainMediaEntity> mediaList = yingsiEntity.mediaList;
        List<YingSiMainMediaEntity> needDeleteMediaList = new ArrayList<>();
        int nearCurrentPosition = 0;
        if (mediaList.size() > 0) {
            for (YingSiMainMediaEntity mediaEntity : mediaList) {
                if (cjrId == mediaEntity.cjrId) {
                    needDeleteMediaList.add(mediaEntity);
                }
            }
            // The nearest surviving media is chosen before the removal, and its new index is taken
            // afterwards. An indexOf of -1 is clamped to 0 further down.
            YingSiMainMediaEntity nearCurrentMediaEntity = MediaListHelper.findNearestMedia(mediaList, needDeleteMediaList);
            mediaList.removeAll(needDeleteMediaList);
            nearCurrentPosition = nearCurrentMediaEntity != null ? mediaList.indexOf(nearCurrentMediaEntity) : 0;

            yingsiEntity.removePartOneDataById(cjrId);
            // The posted event also reaches this activity's own onMediaListDeleteOneEvent.
            EventBusHelper.post(new MediaListDeleteOneEvent(cId, cjrId));

            ViewPager pagerView = headerHolder.pagerView;
            if (pagerView != null) {
                PagerAdapter adapter = pagerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }

        // Removing the last media closes the page.
        if (mediaList == null
                || mediaList.size() == 0) {
            finished = true;
        }

        if (finished) {
            finish();
        } else {
            yingsiEntity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(yingsiEntity.participationList,
                    yingsiEntity.mediaList,
                    yingsiEntity.isStoryType());

            int maxIndex = yingsiEntity.mediaStoryList.size();
            // Story posts keep the index and step back by one if it fell off the end. For example,
            // index 2 with 3 stories becomes 1 when the third is removed. Other posts move to the
            // nearest surviving media.
            if (yingsiEntity.isStoryType()) {
                // is story, next current story media
                if (index >= maxIndex) {
                    index --;
                }
            } else {
                // is not story, next near current media
                index = nearCurrentPosition;
            }

            if (index < 0) {
                index = 0;
            }

            // The new index is stored on the activity, the entity and the story list before the
            // header is rebuilt.
            storyPosition = index;
            yingsiEntity.index = storyPosition;
            StoryMediaHelper.setSelectedIndex(storyPosition, yingsiEntity.mediaStoryList);
            updatePagerHeight(yingsiEntity);
        }
    }


    private void showConfirmDialog(String msg, long cjrId) {
        // Confirming pays to view the answer of the given participation.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(msg);
        confirmDialog.setTitle("");
        confirmDialog.setOnConfirmListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                payWatchAnswer(cjrId);
                return false;
            }
        });
        confirmDialog.show();
    }

    private void setNoNoticeStatus(
            YingSiMainEntity yingSiMainEntity, long id, final int isUpdateNoNotice, long topLineId) {
        // A value of 1 shows the first toast and any other value the second. On success the
        // entity's status is updated, created if absent, and the change is announced.
        WeiTuApi.updateNoticeSetting(id, isUpdateNoNotice, topLineId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int status, String msg, Object data) {
                String text = isUpdateNoNotice == 1 ?
                        AppUtils.getString(R.string.ys_setting_no_tips_success_title_txt_no) :
                        AppUtils.getString(R.string.ys_setting_no_tips_success_title_txt);
                ToastUtils.show(text);
                if (yingSiMainEntity.status == null) {
                    yingSiMainEntity.status = new YingSiCollectStatusEntity();
                }

                yingSiMainEntity.status.isUpdateNoNotice = isUpdateNoNotice;
                EventBusHelper.post(new UpdateNoNoticeEvent(id, isUpdateNoNotice));
            }
        });
    }

    private void showReportDialog(long cId, long cmId, long cjrId, boolean isStory) {

        final ReportDialog dialog = new ReportDialog(this);

        dialog.setOnItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int reportType;

                // Row 0 reports as type 3 in both cases; any other row reports as 5 for stories
                // and 2 otherwise.
                if (isStory) {
                    if (position == 0) {
                        reportType = 3;
                    } else {
                        reportType = 5;
                    }
                } else {
                    if (position == 0) {
                        reportType = 3;
                    } else {
                        reportType = 2;
                    }
                }
                requestReport(reportType, cId, cmId, cjrId);
            }
        });
        dialog.show();
    }

    private void requestReport(final int type,
                               final long cId,
                               final long cmId,
                               final long cjrId) {
        // The report reasons are fetched first, and the dialog opens only after they arrive.
        // Failure is not handled here.
        WeiTuApi.getReportTypes(
                new ResponseCallback<ReportTypeDataEntity>() {
                    @Override
                    public void onSuccess(int status, String msg, ReportTypeDataEntity data) {
                        showReportTypeDialog(type, data, cId, cmId,
                                cjrId);
                    }
                });
    }

    private void showReportTypeDialog(int type, ReportTypeDataEntity data,
                                        final long cId,
                                        final long cmId,
                                        final long cjrId) {

        final ReportTypeDialog dialog = new ReportTypeDialog(this);
        dialog.setType(type);
        dialog.setData(data);
        dialog.setcId(cId);
        dialog.setcmId(cmId);
        dialog.setCjrId(cjrId);
        dialog.show();
    }

    @Override
    public long getMediaCid() {
        // Returns the same media id as getMediaCmIdValue.
        return mediaCmId;
    }

    @Override
    public void onItemAction(boolean isComment, int p) {
        // Does the same as selectComment, except that isComment decides whether the submission
        // will be a reply.
        YsCommentEntity commentEntity = commentList.get(p);
        selectedCommentId = commentEntity.cmtId;
        selectedCommentPosition = p;
        selectedUser = commentEntity.userInfo;
        setReplyTarget(true, isComment, selectedUser);
    }

    private void setAdapterActive(boolean key) {
        // Forwards the busy state of a praise request to the current story adapter, if there is
        // one.
        if (storyPagerAdapter != null) {
            storyPagerAdapter.setBusy(key);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture helper sees every touch first. When it returns true, the activity's normal
        // dispatch is skipped.
        return gestureHelper.dispatchTouchEvent(ev, recyclerView)
                || super.dispatchTouchEvent(ev);
    }

    private void setReplyTarget(boolean showInput,
                                boolean target, UserInfoEntity user) {
        // Builds "@name " from the user, or "" without one. A non-empty mentionText replaces it,
        // so a launch mention wins until a comment-button or comment-field click clears it.
        replyingToUser = target;
        String nickName = "";
        if (user != null) {
            nickName = "@" + user.getNickName() + " ";
        } else {
            nickName = "";
        }

        if (!TextUtils.isEmpty(mentionText)) {
            nickName = mentionText;
        }
        inputCommentView.setNcikNameText(nickName);
        String commentContent = nickName;
        setCommentContent(commentContent);
        if (showInput) {
            showInput();
        }
    }

    public UserInfoEntity findCreatorUser(YingSiMainEntity yingSiEntity) {
        // Goes from the current media to its participation and then to the sender. Null is
        // returned when any step is missing.
        YingSiMainMediaEntity currentMediaEntity = yingSiEntity.getYingSiMainMediaEntityByPosition();
        if (currentMediaEntity == null) {
            return null;
        }

        YingSiMainParticipationEntity participationEntity = findParticipation(currentMediaEntity.cjrId,
                yingSiEntity.participationList);
        if (participationEntity == null) {
            return null;
        }

        UserInfoEntity userInfoEntity = findUserById(participationEntity.uIdSend, yingSiEntity.userList);

        return userInfoEntity;
    }

    private YingSiMainParticipationEntity findParticipation(long cjrId,
                                                            List<YingSiMainParticipationEntity> participationEntityList) {
        // Returns the first participation with the cjrId, or null.
        if (participationEntityList == null) {
            return null;
        }
        YingSiMainParticipationEntity find = null;
        for (YingSiMainParticipationEntity participationEntity : participationEntityList) {
            if (cjrId == participationEntity.cjrId) {
                find = participationEntity;
                break;
            }
        }
        return find;
    }

    private List<YsCommentEntity> findCommentsByIds(List<Long> ids) {
        // Compares every comment with every id. A comment is added once per matching id, so
        // repeated ids give repeated entries.
        List<YsCommentEntity> find = new ArrayList<>();
        for (YsCommentEntity ysCommentEntity : commentList) {
            for (Long id : ids) {
                if (id.longValue() == ysCommentEntity.cmtId) {
                    find.add(ysCommentEntity);
                }
            }
        }
        return find;
    }

    private void selectComment(int item) {
        // Makes a tapped row the reply target and opens the input, always as a reply.
        YsCommentEntity commentEntity = commentList.get(item);
        selectedCommentId = commentEntity.cmtId;
        selectedCommentPosition = item;
        selectedUser = commentEntity.userInfo;
        setReplyTarget(true, true, selectedUser);
    }

    private void collectSubComments(long cmtId) {
        // Depth-first: each child is added right before its own descendants, which puts the
        // thread's deepest trailing reply last.
        for (YsCommentEntity ysCommentEntity : commentList) {
            if (cmtId == ysCommentEntity.cmtIdParent) {
                deletedComments.add(ysCommentEntity);
                collectSubComments(ysCommentEntity.cmtId);
            }
        }
    }

    private void locateStoryPosition(long id) {

        // An id of -1 selects the first page.
        if (id == -1) {
            storyPosition = 0;
            return;
        }

        List<YingSiStoryMediaDataEntity> mediaStoryList =
                yingSiEntity.mediaStoryList;
        if (mediaStoryList == null || mediaStoryList.size() == 0) {
            storyPosition = 0;
            return;
        }

        int size = mediaStoryList.size();

        // Story pages without a group list are matched on their single media item; grouped pages
        // are matched on any item in the group.
        for (int i = 0; i < size; i++) {
            YingSiStoryMediaDataEntity entity = mediaStoryList.get(i);
            if (entity == null) {
                continue;
            }
            List<YingSiMainMediaEntity> list = entity.getStoryMediaDataList();
            if (list == null || list.size() <= 0) {
                YingSiMainMediaEntity data = entity.getOneYingSiMainMediaEntity();
                if (data == null) {
                    continue;
                }
                if (data.cmId == id) {
                    storyPosition = i;
                    break;
                }
            } else {
                for (YingSiMainMediaEntity data : list) {
                    if (data.cmId == id) {
                        storyPosition = i;
                        // This break leaves only the inner loop, so later stories are still
                        // scanned.
                        break;
                    }
                }
            }
        }

        // When nothing matched, the -1 that came in is clamped to the first page.
        if (storyPosition < 0) {
            storyPosition = 0;
        }
    }

    private void reportVisit(long yingSiId, long cmId) {
        // Records the pair with VisitRecorder on opening and whenever the companion listener
        // reports a page change.
        VisitRecorder.getInstance().record(yingSiId, cmId);
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        // For this event the current page's photo fades out over 300 ms so the video behind it
        // shows. Every event then also goes to handlePlayerEvent.
        if (event == -99015) {
            Logger.log("onPlayerEvent start: " + currentItemView);
            if (currentItemView != null) {
                View photoOneView = currentItemView.findViewById(R.id.photo_view);
                photoOneView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .start();
            }
        }
        handlePlayerEvent(event);

    }

    private void handlePlayerEvent(int event) {
        // The first group of events hides the loading animation, the second shows it, and any
        // other event leaves it alone.
        boolean showWaiting = true;
        switch (event) {
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                showWaiting = false;
                break;

            case -99050:
            case -99013:
            case -99010:
            case -99001:
                break;

            default:
                return;
        }
        toggleLottieLoading(showWaiting);
    }

    private void toggleLottieLoading(boolean play) {
        LottieAnimationView anim = findLoadingAnimView();
        if (anim == null) {
            return;
        }
        if (play) {
            // Starting is skipped while it is already animating, so repeated events do not restart
            // it.
            if (!anim.isAnimating()) {
                anim.setVisibility(View.VISIBLE);
                anim.playAnimation();
            }
        } else {
            anim.pauseAnimation();
            anim.setVisibility(View.GONE);
        }
    }

    private LottieAnimationView findLoadingAnimView() {
        // Null without a current page or when its video container is empty, so photo pages never
        // show the loader.
        View current = currentItemView;
        if (current == null) {
            return null;
        }
        FrameLayout framelayout = current.findViewById(R.id.video_container);
        if (framelayout.getChildCount() <= 0) {
            return null;
        }
        return current.findViewById(R.id.loading_anim_view);
    }

    // life cycle

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads the navigation fields and reloads the post into the existing views.
        super.onNewIntent(intent);
        readIntentExtras(intent);
        reloadComments();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything that updatePagerHeight needs later, such as pagerWidth and the animation
        // sizes, is set up before initViews and the first load.
        super.onCreate(savedInstanceState);
        bigDataKey = IntentBigDataHelper.generatePageIdent();
        EventBusHelper.register(this);
        pagerMarginLeft = AppUtils.getResources().getDimensionPixelSize(R.dimen.ys_weitu_item_view_pager_margin_left);
        pagerMarginRight = pagerMarginLeft;
        // For example, a 1080-pixel screen with 30-pixel margins gives a pager 1020 pixels wide.
        pagerWidth = ScreenUtils.getScreenWidth() - pagerMarginLeft - pagerMarginRight;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        minPagerHeight = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_150dp);
        maxPagerHeight = AppUtils.getResources().getDimensionPixelSize(R.dimen.dm_200dp);
        // Any video still playing from the previous screen is paused before this page sets up its
        // own player.
        VideoPlayerManager.getInstance().pause();
        readIntentExtras(getIntent());
        initViews();
        reloadComments();
        // Created after the first load is started. Touch dispatch and onResume both depend on it.
        gestureHelper = new TouchDispatchHelper(this);
        gestureListener = new TouchDispatchHelper.OnTouchViewListener() {
            @Override
            public void onTouchView(View touchedView) {
            }

            @Override
            public void onReleaseView(View touchedView) {
            }
        };
        reportVisit(yingSiId, mediaCmId);
        setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentPlaceholder();
                presenter.loadDetails();

            }
        });
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String,
                    View> sharedElements) {
                if (sharedElementBundle == null) {
                    return;
                }
                // The returning screen reports "view_index", the grid cell to animate back to. The
                // default mapping is replaced by that cell of the current page, under "anim_view".
                int index = sharedElementBundle.getInt("view_index", 0);
                sharedElements.clear();
                names.clear();
                SparseArray<View> views = storyPagerAdapter.getItemViews();
                int pageIndex = headerHolder.pagerView.getCurrentItem();
                if (views != null && views.size() > 0) {
                    View currentPageView = views.get(pageIndex);
                    StoryGridGroupView gridGroup =
                            currentPageView.findViewById(R.id.story_grid_group_item_view);
                    if (gridGroup != null) {
                        View anim = gridGroup.getViewByPosition(index);
                        sharedElements.put("anim_view", anim);
                    }
                }
                // The bundle is used once, so a later transition does not reuse the old index.
                sharedElementBundle = null;
            }
        });
        registerMediaListener();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras are copied because the callback above reads them only later, when the shared
        // elements are mapped.
        sharedElementBundle = new Bundle(data.getExtras());
    }

    private void onEntityUpdatedPlaceholder(YingSiMainEntity yingSiEntity) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the media listener under the same key it was registered with, and stops
        // receiving events.
        IntentBigDataHelper.removeListener(bigDataKey);
        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(commentEditView);
        // Playback stops and the player listener is removed; playVideo adds it back on resume.
        VideoPlayerManager.getInstance().pause();
        VideoPlayerManager.getInstance().removePlayerListener(this);
        gestureHelper.removeListener(gestureListener);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Closes a loading dialog left open while the user was on another screen.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending change leads to one full rebuild, which schedules playback itself; otherwise
        // playback simply resumes.
        if (needRefresh) {
            needRefresh = false;
            updatePagerHeight(yingSiEntity);
        } else {
            playVideo();
        }
        gestureHelper.addListener(gestureListener);
    }

    public void reloadComments() {
        // Reloads the post details, not the comments directly; the comments follow once
        // onEntityUpdated rebuilds the header.
        showContentPlaceholder();
        presenter.loadDetails();
        loadHeaderAvatar();
    }

    private void loadHeaderAvatar() {
        // Shows the logged-in user's avatar next to the comment field.
        BitmapTypeRequest<String> builder = Glide.with(AppUtils.getContext())
                .load(UserInfoSp.getInstance().getAvatar()).asBitmap();
        builder.placeholder(R.drawable.default_user);
        builder.error(R.drawable.default_user);
        builder.into(new RoundedAvatarTarget(cHeadImageView));
    }

    @OnClick({R.id.comment_edit_view, R.id.release_comment_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the field starts a plain comment on the creator and drops any launch
            // mention.
            case R.id.comment_edit_view:
                mentionText = "";
                setReplyTarget(false, false, findCreatorUser(yingSiEntity));
                showInput();
                break;
            case R.id.release_comment_btn:
                submitComment();
                break;
        }
    }

    // eventbus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenHomeTabFoundEvent(OpenHomeTabFoundEvent event) {
        // Closes this page when the home found tab is opened.
        finish();
    }

    // add delete ys comment event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeleteYsCommentEvent(AddDeleteYsCommentEvent event) {
        // A change to the selected comment resets the reply target to the current creator.
        if (event.cmtId == getSelectedCommentId()) {
            setReplyTarget(false, false, findCreatorUser(yingSiEntity));
        }

        // Page 2 events only adjust the count, and only deletions lower it. For example, 3 minus 5
        // gives -2, which is clamped to 0.
        if (event.page == 2) {
            if (event.type == 0) {
                yingSiEntity.numComment -= event.changeCount;
            }
            if (yingSiEntity.numComment < 0) {
                yingSiEntity.numComment = 0;
            }

            setCommentCountText(yingSiEntity.getNumCommentText());
        } else {
            // Other pages are handled only for this post. Deletions lower the count and remove the
            // listed comments; any other type adds one.
            if (yingSiEntity.cId != event.cId) {
                return;
            }
            if (event.type == 0) {
                yingSiEntity.numComment -= event.changeCount;

                List<YsCommentEntity> removedComments = findCommentsByIds(event.cmtIdListDelete);
                if (removedComments.size() > 0) {
                    commentList.removeAll(removedComments);
                }
            } else {
                yingSiEntity.numComment += 1;
            }
            if (yingSiEntity.numComment < 0) {
                yingSiEntity.numComment = 0;
            }

            setCommentCountText(yingSiEntity.getNumCommentText());
            notifyCommentsChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseGemsWatchAnswerPayEvent(UseGemsWatchAnswerPayEvent event) {

        YingSiMainEntity entity = event.getData();
        // Only a payment for this post replaces the stored entity. The story adapter then gets the
        // new data and the header is rebuilt.
        if (yingSiEntity.cId != entity.cId) {
            return;
        }

        yingSiEntity = entity;
        if (yingSiEntity != null) {
            storyPagerAdapter.setData(yingSiEntity);
        }

        updatePagerHeight(event.getData());
    }

    // follow
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUserEvent(FollowUserEvent event) {

        if (yingSiEntity == null) {
            return;
        }

        // Stores the follow state for the event's user and sets the follow button's visibility
        // from it.
        yingSiEntity.setUserFollowData(event.uId, event.isFollow);
        ImageView flowBtn = headerHolder.flowBtn;
        if (event.isFollow == 1) {
            flowBtn.setVisibility(View.GONE);
        } else {
            flowBtn.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListDeleteOneEvent(MediaListDeleteOneEvent event) {
        long cId = event.cId;
        long cjrId = event.cjrId;
        if (cId < 0
                || cjrId < 0) {
            return;
        }

        if (yingSiEntity == null) {
            return;
        }

        // The event itself updates the entity. If it reports that nothing is left, the page
        // closes; otherwise the story list is rebuilt and the header refresh waits for onResume.
        if (event.onDeleteMediaData(yingSiEntity)) {
            finish();
        } else {
            yingSiEntity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(yingSiEntity.participationList,
                    yingSiEntity.mediaList,
                    yingSiEntity.isStoryType());

            yingSiEntity.index = StoryMediaHelper.findSelectedIndex(yingSiEntity.mediaStoryList);
            needRefresh = true;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(ModifyUserInfoEvent event) {
        // Updates the name and avatar in every comment by that user, then redraws the list.
        for (YsCommentEntity commentEntity : commentList) {
            if (commentEntity == null) {
                continue;
            }
            UserInfoEntity userInfoEntity = commentEntity.userInfo;
            if (userInfoEntity == null) {
                continue;
            }

            if (event.uId == userInfoEntity.getUId()) {
                userInfoEntity.setNickName(event.nickName);
                userInfoEntity.setAvatar(event.avatar);
            }
        }

        notifyCommentsChanged();

        if (yingSiEntity != null) {
            // The header is rebuilt on the next resume with the updated user.
            for (UserInfoEntity userInfoEntity : yingSiEntity.userList) {
                if (event.uId == userInfoEntity.getUId()) {
                    userInfoEntity.setNickName(event.nickName);
                    userInfoEntity.setAvatar(event.avatar);
                }
            }
            needRefresh = true;
        }

        // Reloaded in case the change was to the logged-in user's own avatar.
        loadHeaderAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseEvent event) {
        // Events from this activity's own praises are skipped. The event may update the entity;
        // the header is rebound only for this post.
        if (event.page == PraiseEvent.PAGE_0) {
            return;
        }
        event.checkUpdateLikeNum2222(yingSiEntity);
        if (event.cId != yingSiEntity.cId) {
            return;
        }

        bindPraiseButton(yingSiEntity);
        bindPraiseCount(yingSiEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveGiftEvent(GiveGiftEvent event) {
        // Skips this activity's own gift events, then adds the vouchers to the matching
        // participation of this post and refreshes the shown count.
        if (event.page == PraiseEvent.PAGE_0) {
            return;
        }
        if (yingSiEntity == null) {
            return;
        }
        if (event.cId != yingSiEntity.cId) {
            return;
        }
        YingSiMainParticipationEntity participationEntity = yingSiEntity.getYingSiMainParticipationEntity(event.cjrId);
        if (participationEntity == null) {
            return;
        }
        participationEntity.giftVoucher += event.giftVoucher;

        YingSiMainMediaEntity mediaEntity = yingSiEntity.getYingSiMainMediaEntityByPosition();
        bindGiftNumber(yingSiEntity, mediaEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYingSiPackEvent(YingSiPackEvent event) {
        if (yingSiEntity == null) {
            return;
        }
        if (yingSiEntity.cId != event.cId) {
            return;
        }

        // Stores the new pack data for this post only; the header is not rebound here.
        yingSiEntity.pack = event.pack;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoNoticeEvent(UpdateNoNoticeEvent event) {
        if (yingSiEntity == null) {
            return;
        }
        // Keeps the stored no-notice flag in step for this post, creating the status object if it
        // is absent.
        if (event.cId == yingSiEntity.cId) {
            if (yingSiEntity.status == null) {
                yingSiEntity.status = new YingSiCollectStatusEntity();
            }

            yingSiEntity.status.isUpdateNoNotice = event.isUpdateNoNotice;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishYingsiSuccessEvent(PublishYingsiSuccessEvent event) {
        // Closes the details page once a new post has been published.
        finish();
    }

}
