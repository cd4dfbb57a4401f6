/*
 * Shows a post's media full screen in a pager, one image or video per page, with like, comment,
 * share, collect, swipe-to-dismiss and tap-to-toggle bars. onCreate reads the intent extras and
 * the post stored under a key in IntentBigDataHelper, picks the media list, fills the header views
 * and opens a read record for the starting media. The pager is built only after loadThumbBitmap
 * has tried to load the starting thumbnail in the background, and that callback also resumes the
 * postponed enter transition. The shared mediaList is indexed both by the pager position and by
 * currentItemIndex. Video playback follows the lifecycle: the activity registers itself as a
 * VideoPlayerManager listener in onResume, and the player events it receives drive the loading
 * animation and the fade from photo to video.
 */
package com.bramelix.yingsi.ui.activitys.common;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.base.BaseActivity;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportMediadYsReadTmpDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.AllCommentListActivity;
import com.bramelix.yingsi.ui.activitys.home.AnswerMediaDetailsActivity;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.ui.widget.WTDragCloseLayout;
import com.bramelix.yingsi.ui.widget.YsOperateDialog;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout;
import com.bramelix.yingsi.ui.widget.useravatar.UserAvatarLayout35;
import com.github.chrisbanes.photoview.PhotoView;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import unnamed.AnimationEndListener;
import unnamed.AnimatorEndListener;
import unnamed.AppUtils;
import unnamed.DeleteMediaListener;
import unnamed.EventBusHelper;
import unnamed.IntentBigDataHelper;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MainDataCallback;
import unnamed.StoryViewer;
import unnamed.MontageHelper;
import unnamed.NoOpPageChangeListener;
import unnamed.OnNoRemindClickListener;
import unnamed.OnReportClickListener;
import unnamed.PlayerEventListener;
import unnamed.ReportReadView;
import unnamed.ResponseCallback;
import unnamed.Schedulers3;
import unnamed.SharePresenter;
import unnamed.StoryMediaHelper;
import unnamed.StoryPagerAdapter;
import unnamed.StoryPlaybackController;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.VideoPlayerManager;
import unnamed.WeiTuApi;
import rx.functions.Func1;
import rx.Subscriber;
import rx.Observable;

/**
 * Also acts as the ReportReadView that exposes read records, and as the item click listener for
 * the pager adapter, which calls onContentClick when a page is tapped.
 */
public class WeiTuStoryDetailsImageActivity extends BaseActivity implements PlayerEventListener, ReportReadView, StoryPagerAdapter.ItemClickListener {

    @BindView (R.id.story_pager_view)
    public HackyViewPager storyPagerView;

    @BindView (R.id.right_operation_layout)
    public RelativeLayout rightOperationLayout;

    @BindView (R.id.back_btn_view)
    public ImageView backBtnView;

    @BindView (R.id.more_btn_view)
    public ImageView moreBtnView;

    @BindView (R.id.log_comments_btn_view)
    public TextView logCommentsBtnView;

    @BindView (R.id.log_gift_btn_view)
    public TextView logGiftBtnView;

    @BindView (R.id.log_lieks_btn_view)
    public TextView logLieksBtnView;

    @BindView (R.id.log_share_btn_view)
    public ImageView logShareBtnView;

    @BindView (R.id.bottom_root_layout)
    public LinearLayout bottomRootLayout;

    @BindView (R.id.back_btn_layout)
    public RelativeLayout backBtnLayout;

    @BindView (R.id.wt_details_image_layout)
    public RelativeLayout wtDetailsImageLayout;

    @BindView (R.id.wt_gesture_view)
    public WTDragCloseLayout wtDragCloseLayout;

    @BindView (R.id.take_data_view)
    public TextView takeDataView;

    @BindView (R.id.take_data_place_view)
    public TextView takeDataPlaceView;

    @BindView (R.id.story_item_position_view)
    public TextView storyItemPositionView;

    @BindView (R.id.lottie_like_view)
    public LottieAnimationView lottieLikeView;

    @BindView (R.id.story_root_layout)
    public RelativeLayout storyRootLayout;

    @BindView (R.id.top_bg_image_view)
    public ImageView topBgImageView;

    @BindView (R.id.date_day_text_view)
    public TextView dateDayTextView;

    @BindView (R.id.date_time_text_view)
    public TextView dateTimeTextView;

    @BindView (R.id.location_address_text_view)
    public TextView locationAddressTextView;

    @BindView (R.id.location_date_layout)
    public LinearLayout locationDateLayout;

    @BindView (R.id.log_user_avatar_layout)
    public UserAvatarLayout35 logUserAvatarLayout;

    @BindView (R.id.content_text_view)
    public TextView contentTextView;

    /**
     * Created in setupListeners, which runs from onCreate, and released in onDestroy. The null
     * checks around it cover calls made before onCreate gets that far.
     */
    public StoryPlaybackController playerController;

    /**
     * One entry for each time a media item was opened. startReadRecord appends entries and
     * endReadRecord stamps the end time on the last one. getReadRecords hands out this same list.
     */
    public List<ReportMediadYsReadTmpDataEntity> readRecords;
    public List <BaseMultiItemEntity> tmpContentList;
    public List <YingSiMainEntity> storyEntityList;
    private List<YingSiMainMediaEntity> mediaList;
    public YingSiMainMediaEntity targetMediaEntity;
    public StoryPagerAdapter pagerAdapter;
    public YingSiMainEntity mainEntity;
    public boolean useTransition;
    private boolean dialogShowing;
    private boolean lottieAnimating;
    public boolean isLiked;
    /**
     * The page the activity treats as current. onCreate sets it to the starting position, and
     * onPageSelected moves it. getCurrentMediaEntity and the restore logic in
     * updatePhotoVisibility both read it.
     */
    public int currentItemIndex;
    public int smallLottieSize;
    private int largeLottieSize;
    /**
     * The starting page index from the intent. resolveStartIndex may replace it before the pager
     * and the header views use it.
     */
    public int position;
    private int likeCount;
    private int dataWidth;
    private int dataHeight;
    public String contentText;
    /**
     * The cmId of the media whose read record is open. It starts as the starting page's cmId, so
     * the first startReadRecord call in onCreate does not close any earlier record.
     */
    public long currentCmId;
    public long sendUserId;
    /**
     * Taken from the first media in the list rather than the current page, and returned by getCId
     * and getCjrId.
     */
    public long firstCId;
    public long firstCjrId;
    public String likeAnimPath = "home_like.json";
    private String collectAnimPath = "collect_ys.json";
    public boolean barsVisible = true;
    private View currentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_layout);
        // Views must be bound before the bar animations below, because those animations start on
        // bound layouts.
        ButterKnife.bind(this);
        readRecords = new ArrayList <>();
        tmpContentList = new ArrayList <>();
        storyEntityList = new ArrayList <>();
        mediaList = new ArrayList <>();
        // The two Lottie sizes: the smaller one is used for the like animation and the larger one
        // for the collect animation in playLikeAnimation.
        smallLottieSize = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_150dp);
        largeLottieSize = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_200dp);
        enterTransitionAnim();
        showTopBarAnim();
        showBottomBarAnim();
        // Holds the shared-element enter transition until the first page exists. Both the success
        // and the error paths of loadThumbBitmap resume it.
        postponeTransition();

        Intent intent = getIntent();
        isLiked = intent.getBooleanExtra("b_key_is_like", false);
        likeCount = intent.getIntExtra("b_key_number_like", 0);
        useTransition = intent.getBooleanExtra("b_key_is_use_transition", false);
        position = intent.getIntExtra("b_key_position", 0);
        contentText = intent.getStringExtra("b_key_content_text");
        // Both sizes stay -1 when start was called without a shared view. They are used as the
        // Glide target size for the thumbnail.
        dataWidth = intent.getIntExtra("b_key_data_width", -1);
        dataHeight = intent.getIntExtra("b_key_data_height", -1);

        // The post is not passed in the intent. Only its key is, and the entity comes back from
        // IntentBigDataHelper. When the lookup returns null, mediaList stays the empty list
        // created above.
        mainEntity = IntentBigDataHelper.getEntity(intent.getStringExtra("b_key_intent_key"));
        if (mainEntity != null) {
            mediaList = mainEntity.mediaList;
        }
        // A story opens on its own media, which start() passes along.
        List<YingSiMainMediaEntity> storyMedia = (List<YingSiMainMediaEntity>) intent.getSerializableExtra("b_key_media_list");
        if (mainEntity != null && storyMedia != null && !storyMedia.isEmpty()) {
            mediaList = storyMedia;
        }

        // tmpContentList was just created empty, so this step adds only mainEntity to
        // storyEntityList.
        collectStoryEntities();
        resolveStartIndex();
        // This must follow resolveStartIndex so that the tracked index matches the final starting
        // position.
        currentItemIndex = position;
        // Starts an asynchronous load. The pager adapter is created only in its callback, so
        // pagerAdapter stays null until then.
        loadThumbBitmap();
        updateContentText();
        Logger.info("mPosition = " + position);
        setupListeners();
        initViews();
        updateLikeIcon();
        // currentCmId was set in setupListeners, so this opens the first read record without
        // closing a previous one. If the starting media has no cmId above 0, nothing is recorded.
        startReadRecord(currentCmId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity as the player listener and replays the current page's video when
        // returning to the screen. On the first resume the adapter may not exist yet, and then it
        // only registers.
        attachPlayerCallbacks();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the listener, and stops playback if a video view was recorded.
        // isPlayingVideo then reports false, which turns off auto-play in the adapter.
        detachPlayerCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerController != null) {
            playerController.release();
        }
    }

    @OnClick ({R.id.back_btn_view,
            R.id.log_comments_btn_view,
            R.id.log_gift_btn_view,
            R.id.log_lieks_btn_view,
            R.id.log_share_btn_view,
            R.id.more_btn_view,
            R.id.log_user_avatar_layout})
    public void onViewClicked(View view) {
        // Every action except back and gift needs a logged-in user. checkLoginOrRedirect opens the
        // login screen and returns false when the user is logged out.
        switch (view.getId()) {
            case R.id.back_btn_view: {
                onBackPressed();
                break;
            }
            case R.id.log_comments_btn_view: {
                if (checkLoginOrRedirect()) {
                    // Passes the post's comment count, id and media key from mainEntity, so
                    // mainEntity must be non-null here.
                    AllCommentListActivity.start(this, mainEntity.numComment, mainEntity.cId, mainEntity.mediaKey);
                }
                break;
            }
            case R.id.log_gift_btn_view: {
                // Only the login check runs for the gift button. A logged-in user sees no further
                // action.
                checkLoginOrRedirect();
                break;
            }
            case R.id.log_lieks_btn_view: {
                if (checkLoginOrRedirect()) {
                    toggleLike();
                }
                break;
            }
            case R.id.log_share_btn_view: {
                if (checkLoginOrRedirect()) {
                    // The share dialog gets the media at currentItemIndex, and montage mode is
                    // chosen by whether the post is a pack.
                    showShareDialog(getCurrentMediaEntity(), mainEntity.isPackYs());
                }
                break;
            }
            case R.id.more_btn_view: {
                if (checkLoginOrRedirect()) {
                    showOperateDialog(mainEntity);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result first, then calls the superclass transition finish directly. This skips
        // this class's override, so setResultIndex runs only once.
        setResultIndex();
        super.supportFinishAfterTransition();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to be called right after finish. When shared-element
        // transitions are used, no override is applied.
        exitTransitionAnim();
    }

    @TargetApi (Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void supportFinishAfterTransition() {
        // Reached when something other than onBackPressed starts the transition finish, for
        // example through the platform. This path also reports the current page.
        setResultIndex();
        super.supportFinishAfterTransition();
    }

    private void setResultIndex() {
        // Only shared-element launches return a result. The "view_index" extra carries the pager
        // page being shown at exit, so the caller can tell which item the user ended on.
        if (useTransition) {
            Intent intent = new Intent();
            int currentIndex = storyPagerView.getCurrentItem();
            intent.putExtra("view_index", currentIndex);
            setResult(RESULT_OK, intent);
        }
    }

    private void postponeTransition() {
        // Transition postponing exists only from Lollipop on. On older versions both helpers do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
    }

    private void startPostponedTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startPostponedEnterTransition();
        }
    }

    private void enterTransitionAnim() {
        if (useTransition) {
            return;
        }
        // Without a shared-element transition, the screen slides up from the bottom while the old
        // screen stays still.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    private void exitTransitionAnim() {
        if (useTransition) {
            return;
        }
        overridePendingTransition(R.anim.nothing, R.anim.slide_down);
    }

    private void showBottomBarAnim() {
        // The anticipate-overshoot interpolator makes the bottom bar pull back slightly, then
        // overshoot its resting place while it slides in over 500 ms.
        Animation slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        slideBottomIn.setDuration(500);
        slideBottomIn.setInterpolator(new AnticipateOvershootInterpolator());
        bottomRootLayout.startAnimation(slideBottomIn);
    }

    private void loadThumbBitmap() {
        // When there is no media at the starting position, no adapter is built at all, so the
        // pager stays empty and the postponed transition is never resumed on this path.
        if (null == mediaList || mediaList.size() == 0 || position >= mediaList.size()) {
            return;
        }

        YingSiMainMediaEntity mediaEntity = mediaList.get(position);

        if (null == mediaEntity) {
            return;
        }

        // Loads the cached thumbnail off the main thread before the pager is set up
        Observable.just(mediaEntity.getThumbUrl())
                .map(new Func1<String, Bitmap>() {

                    // Runs on the worker thread chosen by Schedulers3. Glide's get() blocks until
                    // the bitmap is ready. Any failure is logged and turns into a null bitmap
                    // instead of an error, so onNext still runs.
                    @Override
                    public Bitmap call(String thumbUrl) {
                        Bitmap bitmap = null;
                        try {
                            BitmapTypeRequest<String> requestBuilder = Glide.with(WeiTuStoryDetailsImageActivity.this).load(thumbUrl).asBitmap();
                            // A thumbnail at 0.1 of the size is requested first, from the same
                            // URL.
                            requestBuilder.thumbnail(0.1F);
                            bitmap = (Bitmap) requestBuilder.into(dataWidth, dataHeight).get();
                            Logger.info("mThumbBitmap = " + bitmap);
                        } catch (Throwable e) {
                            Logger.info("getCacheBitmap() 1 - e = " + e);
                        }
                        return bitmap;
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A null bitmap still builds the adapter. The pager then simply has no
                        // placeholder for the starting page.
                        setupPagerAdapter(bitmap);
                        startPostponedTransition();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only for errors outside the map step, such as scheduling
                        // failures. The pager is still built without a placeholder, so the screen
                        // does not stay blank.
                        Logger.info("getCacheBitmap() 2 - e = " + e);
                        setupPagerAdapter(null);
                        startPostponedTransition();
                    }
                });
    }

    /**
     * Opens the media of a post (a story's media, or the post's), at position. The post is handed
     * over through IntentBigDataHelper.
     */
    public static void start(Activity activity, YingSiMainEntity mainEntity, boolean isLike, int numLike,
                             boolean useTransition, int position, String content,
                             ArrayList<YingSiMainMediaEntity> mediaList, View sharedView) {
        // Each launch gets a fresh key, so two screens open at once do not overwrite each other's
        // entity.
        String key = IntentBigDataHelper.generatePageIdent();
        IntentBigDataHelper.putEntity(key, mainEntity);
        Intent intent = new Intent(activity, WeiTuStoryDetailsImageActivity.class);
        intent.putExtra("b_key_intent_key", key);
        intent.putExtra("b_key_is_like", isLike);
        intent.putExtra("b_key_number_like", numLike);
        intent.putExtra("b_key_is_use_transition", useTransition);
        intent.putExtra("b_key_position", position);
        intent.putExtra("b_key_content_text", content);
        // The media list travels as a serializable extra. onCreate uses it only when it is
        // non-empty and the post entity was found.
        intent.putExtra("b_key_media_list", mediaList);
        // The shared view's size is read at launch time. A view that has not been laid out yet
        // would report zero.
        if (sharedView != null) {
            intent.putExtra("b_key_data_width", sharedView.getWidth());
            intent.putExtra("b_key_data_height", sharedView.getHeight());
        }
        activity.startActivity(intent);
    }

    /**
     * Fetches a post by its ids and media key, then opens AnswerMediaDetailsActivity with it
     * rather than this screen. The loading dialog is dismissed on success, on error, and when the
     * response data is null.
     */
    public static void launchStoryDetails(Activity activity, long cid, String key, long cjrId) {
        LoadingDialog.show(activity);
        WeiTuApi.getYsMainByMediaKey(cid, key, cjrId, new ResponseCallback <YingSiMainEntity>() {

            @Override
            public void onSuccess(int code, String msg, YingSiMainEntity responseData) {
                if (responseData != null) {
                    // index is first set from the entity's own current position. It is then
                    // overwritten by the selected index in the story media list built next, so the
                    // second value is the one passed on.
                    responseData.index = responseData.getCurrentPosition();
                    responseData.mediaStoryList = StoryMediaHelper.buildStoryMediaList(responseData.participationList, responseData.mediaList, responseData.isStoryType());
                    responseData.index = StoryMediaHelper.findSelectedIndex(responseData.mediaStoryList);
                    String intentKey = IntentBigDataHelper.generatePageIdent();
                    List<BaseMultiItemEntity> dataItems = new ArrayList <>();
                    // The receiving screen takes a list of items. Here the list holds just this
                    // one post.
                    dataItems.add(responseData);
                    YingSiMainMediaEntity mediaEntity = responseData.getYingSiMainMediaEntityByPosition();
                    openAnswerMediaDetails(activity, intentKey, dataItems, responseData, mediaEntity);
                }
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismiss();
            }
        });
    }

    public static void openAnswerMediaDetails(Activity activity, String intentKey, List <BaseMultiItemEntity> dataItems, YingSiMainEntity mainEntity, YingSiMainMediaEntity mediaEntity) {
        AnswerMediaDetailsActivity.start(activity, intentKey, dataItems, mainEntity, mediaEntity);
    }

    /**
     * Both helpers do nothing until setupListeners has created the controller.
     */
    private void pausePlayer() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    private void resumePlayer() {
        if (playerController != null) {
            playerController.resume();
        }
    }

    /**
     * Moves the start page to targetMediaEntity when that entity is set and the list is non-empty.
     * indexOf yields -1 when the entity is not in the list.
     */
    private void resolveStartIndex() {
        if (targetMediaEntity == null) {
            return;
        }

        if (mediaList == null || mediaList.size() == 0) {
            return;
        }

        position = mediaList.indexOf(targetMediaEntity);
    }

    private void collectStoryEntities() {
        // Without a feed list, the single post becomes the only story entry. Otherwise only
        // YingSiMainEntity items from the feed are kept, in order.
        if (null == tmpContentList || tmpContentList.size() == 0) {
            storyEntityList.add(mainEntity);
        } else {
            Logger.debug("mTmpContentList.size() = " + tmpContentList.size());
            for (BaseMultiItemEntity entity : tmpContentList) {
                if (entity instanceof YingSiMainEntity) {
                    storyEntityList.add(((YingSiMainEntity) entity));
                }
            }
        }
    }

    /**
     * Shared by attachPlayerCallbacks. VideoPlayerManager is a singleton, so this registration
     * outlives any single page.
     */
    public void registerPlayerListener() {
        VideoPlayerManager.getInstance().addPlayerListener(this);
    }

    /**
     * Each update reads either mainEntity or the media at currentItemIndex, so currentItemIndex
     * must already equal the start position when this runs.
     */
    public void initViews() {
        updateLikeCount();
        updateCommentCount();
        updateGiftText();
        updateUserAvatar();
        updateDateInfo();
        // The participation lookup is keyed by the start position.
        updateParticipation(position);
    }

    public void setupListeners() {
        playerController = new StoryPlaybackController();
        playerController.attach(this);
        // The start position must be within the list before the header fields and the starting
        // cmId are read from it.
        if (null != mediaList && mediaList.size() > position) {
            updateTakeDataInfo(mediaList.get(position));
            updatePositionText(position + 1);
            YingSiMainMediaEntity mediaEntity = mediaList.get(position);
            if (null != mediaEntity) {
                currentCmId = mediaEntity.cmId;
            }
        }

        // The post-level ids reported through ReportReadView come from the first media in the
        // list, whatever the start page is.
        if (null != mediaList && mediaList.size() > 0) {
            YingSiMainMediaEntity mediaEntity = mediaList.get(0);
            if (null != mediaEntity) {
                firstCId = mediaEntity.cId;
                firstCjrId = mediaEntity.cjrId;
            }
        }

        // Page selection updates everything keyed by page: it restores the old page's photo,
        // updates the counter, rolls the read record over to the new cmId, and refreshes the
        // capture info and participation. A null media gives cmId 0, which startReadRecord
        // ignores.
        storyPagerView.addOnPageChangeListener(new NoOpPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                updatePhotoVisibility(index);
                updatePositionText(index + 1);
                YingSiMainMediaEntity mediaEntity;
                long cmId = 0L;
                mediaEntity = mediaList.get(index);
                if (null != mediaEntity) {
                    cmId = mediaEntity.cmId;
                }
                startReadRecord(cmId);
                updateTakeDataInfo(mediaEntity);
                updateParticipation(index);
            }
        });

        // The drag-to-close layout fades the background view given here. The handlers below also
        // hide the surrounding chrome while the drag lasts.
        wtDragCloseLayout.setBackgroundView(wtDetailsImageLayout);
        wtDragCloseLayout.setOnSwipeListener(new WTDragCloseLayout.SwipeListener() {

            @Override
            public void onSwipeDismiss() {
                // The background is made fully transparent before finishing, so it does not flash
                // back to opaque during the exit. The open read record is closed after the finish
                // is requested.
                wtDetailsImageLayout.setAlpha(0.0f);
                onBackPressed();
                endReadRecord();
                resumePlayer();
            }

            @Override
            public void onSwipeProgress(float progress) {
                // Zoom is turned off for the whole drag, so the photo views do not react to it.
                // The video is paused and every overlay is hidden.
                setPhotoZoomEnabled(false);
                setSoundOffVisible(false);
                VideoPlayerManager.getInstance().pause();
                backBtnLayout.setVisibility(View.GONE);
                locationDateLayout.setVisibility(View.GONE);
                rightOperationLayout.setVisibility(View.GONE);
                bottomRootLayout.setVisibility(View.GONE);
                topBgImageView.setVisibility(View.GONE);
                storyItemPositionView.setVisibility(View.GONE);

                // The background fades as the drag grows. A drag of half of MAX_HEIGHT gives 1 -
                // 0.5 = 0.5. Anything past 0.7 of MAX_HEIGHT stops at 0.3, and a negative progress
                // is capped at 1.
                float alpha = 1 - (progress) / WTDragCloseLayout.MAX_HEIGHT;
                if (alpha < 0.3) {
                    alpha = 0.3F;
                }

                if (alpha > 1.0F) {
                    alpha = 1.0F;
                }

                wtDetailsImageLayout.setAlpha(alpha);
            }

            @Override
            public void onSwipeCancel() {
                // Cancelling undoes every step of onSwipeProgress: it restores zoom, the sound
                // toggle, playback, the overlays and full opacity.
                setPhotoZoomEnabled(true);
                setSoundOffVisible(true);
                VideoPlayerManager.getInstance().resume();
                backBtnLayout.setVisibility(View.VISIBLE);
                locationDateLayout.setVisibility(View.VISIBLE);
                rightOperationLayout.setVisibility(View.VISIBLE);
                bottomRootLayout.setVisibility(View.VISIBLE);
                topBgImageView.setVisibility(View.VISIBLE);
                storyItemPositionView.setVisibility(View.VISIBLE);

                wtDetailsImageLayout.setAlpha(1.0F);
            }
        });
    }

    private void updatePhotoVisibility(int index) {
        // The page being left may have had its photo faded out and hidden when its video started.
        // The photo is shown again at full opacity so the page looks right if the user comes back.
        // The tracked index is updated in every case.
        if (currentItemIndex != index) {
            if (pagerAdapter != null) {
                View view = pagerAdapter.getItemView(currentItemIndex);
                if (view != null) {
                    View photoView = view.findViewById(R.id.photo_view);
                    if (photoView != null) {
                        photoView.setVisibility(View.VISIBLE);
                        photoView.setAlpha(1.0F);
                    }
                }
            }
        }
        currentItemIndex = index;
    }

    private void updatePositionText(int index) {
        if (null == mediaList || mediaList.size() == 0) {
            return;
        }

        // The caller passes a 1-based number. For example, page index 2 of a 5-item list shows
        // "3/5".
        storyItemPositionView.setText(index + "/" + mediaList.size());
    }

    private void updateDateInfo() {
        YingSiMainMediaEntity mediaEntity = getCurrentMediaEntity();
        if (null == mediaEntity) {
            return;
        }
        long cjrId = mediaEntity.cjrId;
        // Date and address come from the participation matched by the current media's cjrId.
        // Without a match, the views keep their layout text.
        YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (null == participationEntity) {
            return;
        }
        // firstTime is in seconds, so it is multiplied by 1000 to give the milliseconds that
        // TimeFormatter receives. The time view shows the date, a dot, and then the hour and
        // minute.
        long firstTime = participationEntity.firstTime * 1000L;
        String dateStr = TimeFormatter.getHourMinute(firstTime);
        String dateDayString = TimeFormatter.getDay(firstTime);
        String dateTimeString = TimeFormatter.getDate(firstTime);
        dateDayTextView.setText(dateDayString);
        dateTimeTextView.setText(dateTimeString + "." + dateStr);
        String address = participationEntity.getLocationText();
        if (!TextUtils.isEmpty(address)) {
            locationAddressTextView.setText(address);
            locationAddressTextView.setVisibility(View.VISIBLE);
        } else {
            locationAddressTextView.setVisibility(View.GONE);
        }
    }

    private void showTopBarAnim() {
        Animation slideTopIn = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        slideTopIn.setDuration(300);
        backBtnLayout.startAnimation(slideTopIn);
    }

    private void setPhotoZoomEnabled(boolean enabled) {
        View view = getCurrentPageView();
        if (null == view) {
            return;
        }
        PhotoView photoView = view.findViewById(R.id.photo_view);
        PhotoView photoMaskView = view.findViewById(R.id.photo_mask_view);
        // Both the photo and its mask view must change together, otherwise one of them could still
        // zoom under the drag.
        if (photoMaskView != null) {
            photoMaskView.getAttacher().setZoomable(enabled);
        }
        if (photoView != null) {
            photoView.getAttacher().setZoomable(enabled);
        }
    }

    private int getPagerCurrentItem() {
        if (storyPagerView != null) {
            return storyPagerView.getCurrentItem();
        }
        // -1 means the pager is not bound. showOperateDialog uses this value directly as a list
        // index.
        return -1;
    }

    /**
     * The page view comes from the adapter by the pager's current item, so it is null until the
     * adapter exists or while that page has no view.
     */
    private View getCurrentPageView() {
        if (storyPagerView != null && pagerAdapter != null) {
            int position = storyPagerView.getCurrentItem();
            return pagerAdapter.getItemView(position);
        }
        return null;
    }

    private LottieAnimationView getLoadingAnimView() {
        // The loading animation belongs to the last page that started a video. It is returned only
        // when that page's video container holds at least one child, meaning a player view is
        // attached.
        if (null == currentView) {
            return null;
        }
        FrameLayout videoContainer = currentView.findViewById(R.id.video_container);
        if (videoContainer.getChildCount() > 0) {
            LottieAnimationView loadingAnimView = currentView.findViewById(R.id.loading_anim_view);
            return loadingAnimView;
        }
        return null;
    }

    private void setVideoPlaying(boolean isPlaying) {
        LottieAnimationView loadingAnimView = getLoadingAnimView();
        if (loadingAnimView == null) {
            return;
        }

        // A true value shows and starts the loading animation unless it is already running, which
        // avoids restarting it. A false value pauses and hides it.
        if (isPlaying) {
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
     * The tracked page index is used directly in mediaList, since the adapter is built from the
     * same list.
     */
    private YingSiMainMediaEntity getCurrentMediaEntity() {
        return mediaList.get(currentItemIndex);
    }

    private void updateCommentCount() {
        if (mainEntity == null) {
            return;
        }
        String comment = "";
        // With zero comments the label is blank rather than "0". The same applies to the like
        // count below.
        if (mainEntity.numComment > 0) {
            comment = mainEntity.getNumCommentStr();
        }
        logCommentsBtnView.setText(comment);
    }

    private void updateLikeCount() {
        // An unlike confirmed while the count is already 0 would bring it to -1, so the count is
        // clamped back to 0 before display.
        if (likeCount < 0) {
            likeCount = 0;
        }
        logLieksBtnView.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
    }

    private void updateLikeIcon() {
        // The icon follows isLiked, which toggleLike flips right away, before the server replies.
        int drawableResId = !isLiked ? R.drawable.log_ico_like_n : R.drawable.log_ico_like_s;
        logLieksBtnView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
    }

    private int getCurrentStoryIndex() {
        // Used for like and sound actions. It reads the pager directly, while
        // getCurrentMediaEntity uses currentItemIndex.
        return storyPagerView.getCurrentItem();
    }

    private void startReadRecord(long cmId) {
        // Media without a valid id are not recorded. In that case no record is opened and none is
        // closed.
        if (cmId <= 0) {
            return;
        }

        // Switching to a different cmId closes the last open record before the new one is
        // appended. Selecting the same cmId again appends another record without stamping an end
        // time on the previous one.
        if (cmId != currentCmId) {
            endReadRecord();
        }

        currentCmId = cmId;

        // Each record counts one view and stores when it started. The end time is added later by
        // endReadRecord.
        ReportMediadYsReadTmpDataEntity entity = new ReportMediadYsReadTmpDataEntity();
        entity.setCmId(cmId);
        entity.setNum(1);
        entity.setStartTime(System.currentTimeMillis());
        readRecords.add(entity);
    }

    private void endReadRecord() {
        if (readRecords == null || readRecords.size() == 0) {
            return;
        }

        // Only the latest record is closed. A second call overwrites its end time with a later
        // one.
        ReportMediadYsReadTmpDataEntity endEntity = readRecords.get(readRecords.size() - 1);
        if (null == endEntity) {
            return;
        }

        endEntity.setEndTime(System.currentTimeMillis());
    }

    private void toggleLike() {
        if (checkLoginOrRedirect()) {
            int status = 0;
            long cId = 0;
            long cmId = 0;
            long cjrId = 0;
            // The ids of the media on the current pager page are sent. A null entry sends zeros.
            YingSiMainMediaEntity mediaEntity = mediaList.get(getCurrentStoryIndex());
            if (null != mediaEntity) {
                cId = mediaEntity.cId;
                cmId = mediaEntity.cmId;
                cjrId = mediaEntity.cjrId;
            }
            // Status 1 asks the server to like, and status 0 to unlike. The animation plays only
            // when liking. The local flag and icon change at once, but likeCount changes only when
            // the request succeeds.
            if (!isLiked) {
                status = 1;
                playLikeAnimation(lottieLikeView, likeAnimPath, smallLottieSize);
            }
            requestPraise(status, cId, cmId, cjrId);
            isLiked = !isLiked;
            updateLikeIcon();
        }
    }

    private boolean checkLoginOrRedirect() {
        // The login state comes from LoginSp. When the user is logged out, the login screen is
        // opened and the caller skips its action.
        boolean hasLogin = LoginSp.getInstance().isLogin();
        if (!hasLogin) {
            LoginActivity.launchLogin(this);
        }
        return hasLogin;
    }

    private void requestPraise(final int status, long cId, long cmId, long cjrId) {
        WeiTuApi.praiseMedia(status, cId, cmId, cjrId, new ResponseCallback <PraiseResultDataEntity>() {

            @Override
            public void onSuccess(int code, String msg, PraiseResultDataEntity resultDataEntity) {
                // When the response has no data, 0 is sent as the cancelled media id.
                long cmIdCancel = resultDataEntity != null ? resultDataEntity.cmIdCancel : 0L;
                if (status == 1) {
                    likeCount++;
                } else {
                    likeCount--;
                }
                // The new count and state are broadcast with the PAGE_11 origin tag, so other
                // screens listening on the event bus can update their copies of this post.
                EventBusHelper.post(new PraiseEvent(PraiseEvent.PAGE_11, status, cId, cjrId, cmIdCancel, likeCount));
                updateLikeCount();
            }
        });
    }

    private void updateGiftText() {
        if (mainEntity == null) {
            return;
        }
        YingSiMainMediaEntity mediaEntity = getCurrentMediaEntity();
        if (null == mediaEntity) {
            return;
        }
        long cjrId = mediaEntity.cjrId;
        // The gift label uses the voucher value of the participation matching the current media. A
        // zero voucher clears the label.
        YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (null == participationEntity) {
            return;
        }
        String text = "";
        if (participationEntity.giftVoucher > 0) {
            text = participationEntity.getGiftVoucherText();
        }
        logGiftBtnView.setText(text);
    }

    private void updateUserAvatar() {
        if (mainEntity == null) {
            return;
        }
        YingSiMainMediaEntity mediaEntity = getCurrentMediaEntity();
        if (null == mediaEntity) {
            return;
        }
        long cjrId = mediaEntity.cjrId;
        YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(cjrId);
        if (participationEntity == null) {
            return;
        }
        // The avatar shows the user who sent this participation, taken from the participation's
        // uIdSend and looked up in the post's user list.
        sendUserId = participationEntity.uIdSend;
        UserInfoEntity userInfoEntity = mainEntity.getUserInfoByUId(sendUserId);
        logUserAvatarLayout.setUserInfo(userInfoEntity);
        logUserAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
            }
        });

        logUserAvatarLayout.setUserAvatarOnClickListener(new UserAvatarLayout.UserAvatarClickListener() {

            @Override
            public void onClick(View avatarView) {
                // Tapping the avatar image itself hides that view and pauses the controller,
                // separately from the layout click that opens the homepage.
                avatarView.setVisibility(View.GONE);
                pausePlayer();
            }
        });
    }

    private void playLikeAnimation(final LottieAnimationView animView, String animPath, int widthAndHeight) {
        // A new animation is ignored while one is running. The flag is set only in
        // onAnimationStart, so there is a short window after playAnimation before it takes effect.
        if (lottieAnimating) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animView.getLayoutParams();
        params.width = widthAndHeight;
        params.height = widthAndHeight;
        animView.setLayoutParams(params);
        // Listeners from earlier runs are removed so each animation has exactly one end listener.
        // Otherwise old listeners would pile up on the shared view.
        animView.removeAllAnimatorListeners();
        animView.addAnimatorListener(new AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimating = false;
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                lottieAnimating = true;
                animView.setVisibility(View.VISIBLE);
            }
        });
        animView.setAnimation(animPath);
        // Repeat count 0 plays the animation once. The end listener then hides the view and clears
        // the flag.
        animView.setRepeatCount(0);
        animView.playAnimation();
    }

    private void collectStory(final YingSiMainEntity entity, long cId, long cjrId, final boolean isCollect) {
        ResponseCallback respCallback = new ResponseCallback() {

            @Override
            public void onSuccess(int code, String msg, Object responseData) {
                // isCollect is the state before the action. When it is true, the collection is
                // being cancelled and a toast appears. When false, the item is being collected and
                // the larger collect animation plays.
                if (isCollect) {
                    ToastUtils.show(AppUtils.getFormattedString(R.string.ys_cancel_collect_ys_toast_txt));
                } else {
                    playLikeAnimation(lottieLikeView, collectAnimPath, largeLottieSize);
                }
                // The entity's status object is created on demand, then set to the new state: 0
                // after cancelling, 1 after collecting.
                if (null == entity.status) {
                    entity.status = new YingSiCollectStatusEntity();
                }
                entity.status.isCollect = isCollect ? 0 : 1;
                // The event carries the new state, which is the opposite of isCollect, so
                // listeners on the bus can update their copies.
                EventBusHelper.post(new CollectYsEvent(!isCollect, cId, entity));
            }
        };

        // Cancelling calls cancelCollect with the post id. The other branch calls
        // deleteMediaTimeline with the post id, cjrId and the entity's timeline id. Both branches
        // share one callback.
        if (isCollect) {
            WeiTuApi.cancelCollect(cId, respCallback);
        } else {
            WeiTuApi.deleteMediaTimeline(cId, cjrId, entity.getTlId(), respCallback);
        }
    }

    private void updateTakeDataInfo(YingSiMainMediaEntity mediaEntity) {
        if (mediaEntity == null) return;
        String takePlace = mediaEntity.getLocationText();
        // The place label is hidden when empty. The date label is always set.
        if (TextUtils.isEmpty(takePlace)) {
            takeDataPlaceView.setVisibility(View.GONE);
        } else {
            takeDataPlaceView.setVisibility(View.VISIBLE);
            takeDataPlaceView.setText(takePlace);
        }
        takeDataView.setText(mediaEntity.getTakeDateText());
    }

    private MontageImageNeedDataEntity buildMontageData(YingSiMainEntity mainEntity) {
        // The montage data may be null. showShareDialog then shares without montage data or a
        // media URL.
        return MontageHelper.createMontageData(mainEntity);
    }

    private void showShareDialog(final YingSiMainMediaEntity mediaEntity, final boolean isMontage) {
        // The dialogShowing flag blocks a second share dialog until the first is dismissed.
        if (dialogShowing) return;
        dialogShowing = true;
        SharePresenter sharePresenter = new SharePresenter(getActivity());
        sharePresenter.setMainEntity(mainEntity);
        sharePresenter.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        sharePresenter.setOnNoRemindClickListener(new OnNoRemindClickListener() {
            @Override
            public void onNoRemindClick(YingSiMainEntity entity, long cId, long toUid, int noType) {

            }
        });
        sharePresenter.setOnReportClickListener(new OnReportClickListener() {
            @Override
            public void onReportClick(YingSiMainEntity entity, long cId, long cmId, long cjrId) {

            }
        });
        sharePresenter.setOnDeleteClickListener(new DeleteMediaListener() {
            @Override
            public void onDeleteMedia(YingSiMainEntity entity, long cId, long cjrId) {

            }
        });
        sharePresenter.setOnCollectClickListener(new MainDataCallback() {
            @Override
            public void onMainDataChanged(YingSiMainEntity mainEntity, long cId, long cjrId, boolean isCollected) {
                // Collect actions from both the share dialog and the operate dialog go through
                // collectStory, so they get the same toast, animation and event.
                collectStory(mainEntity, cId, cjrId, isCollected);
            }
        });
        // Built from this screen's mainEntity, not from the entity passed to the collect listener.
        MontageImageNeedDataEntity montageImageNeedDataEntity = buildMontageData(mainEntity);
        if (null != montageImageNeedDataEntity) {
            sharePresenter.setMontageData(montageImageNeedDataEntity);
            String mediaUrl = montageImageNeedDataEntity.getCurrentMediaUrl();
            sharePresenter.setMediaUrl(mediaUrl);
        }
        // The share is keyed by the cmId of the media passed in. A null media entity here would
        // fail at this line.
        sharePresenter.startShare(mediaEntity.cmId, isMontage);
    }

    private void showOperateDialog(YingSiMainEntity mainEntity) {
        if (mainEntity == null) return;
        YsOperateDialog dialog = new YsOperateDialog(this);
        dialog.setData(mainEntity);

        // The dialog gets the media at the pager's current item, so it acts on the page being
        // shown.
        dialog.setYingSiMainMediaEntity(mediaList.get(getPagerCurrentItem()));
        dialog.setNeedShowCollectionBtn(true);
        dialog.setNeedShowSaveBtn(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setOnCollectClickListener(new MainDataCallback() {
            @Override
            public void onMainDataChanged(YingSiMainEntity mainEntity, long cId, long cjrId, boolean isCollected) {
                collectStory(mainEntity, cId, cjrId, isCollected);
            }
        });

        dialog.show();
    }

    private void setSoundOffVisible(boolean visible) {
        YingSiMainMediaEntity mediaEntity = mediaList.get(getCurrentStoryIndex());
        if (null == mediaEntity) {
            return;
        }
        View view = getCurrentPageView();
        if (null == view) {
            return;
        }
        CheckBox soundView = view.findViewById(R.id.sound_off_view);
        boolean isVideo = mediaEntity.isVideo();
        if (soundView != null) {
            // The sound toggle appears only for video media and only when visible is true. Image
            // pages always hide it.
            soundView.setVisibility((isVideo && visible) ? View.VISIBLE : View.GONE);
        }
    }

    private void updateParticipation(int index) {
        if (mainEntity == null) {
            return;
        }
        if (null == mediaList || mediaList.size() == 0) {
            return;
        }
        YingSiMainMediaEntity mediaEntity = mediaList.get(index);
        if (null == mediaEntity) {
            return;
        }
        long cjrId = mediaEntity.cjrId;
        List<YingSiMainParticipationEntity> participationList = mainEntity.participationList;
        if (null == participationList) {
            return;
        }

        // Finds the position of the first participation whose cjrId matches the media. It stays 0
        // when none matches, which is the same as a match at the first entry.
        int particCount = 0;
        for (int i = 0; i < participationList.size(); i++) {
            YingSiMainParticipationEntity participation = participationList.get(i);
            if (cjrId == participation.cjrId) {
                particCount = i;
                break;
            }
        }
        logParticipationCount(particCount);
    }

    private void logParticipationCount(int particCount) {
        if (mainEntity == null) {
            return;
        }
        mainEntity.getParticipationListSize();
    }

    private void updateContentText() {
        // An empty or null caption hides the text view, so it takes no space.
        if (TextUtils.isEmpty(contentText)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(contentText);
        }
    }

    /**
     * Showing sets every overlay visible at once, then plays the slide-in animations.
     */
    private void showBars() {
        bottomRootLayout.setVisibility(View.VISIBLE);
        backBtnLayout.setVisibility(View.VISIBLE);
        rightOperationLayout.setVisibility(View.VISIBLE);
        topBgImageView.setVisibility(View.VISIBLE);
        storyItemPositionView.setVisibility(View.VISIBLE);
        locationDateLayout.setVisibility(View.VISIBLE);
        barsVisible = true;
        showTopBarAnim();
        showBottomBarAnim();
    }

    /**
     * Hiding waits for the slide-out animations to end before setting the views to GONE, so the
     * bars animate out instead of vanishing.
     */
    private void hideBars() {
        barsVisible = false;
        hideTopBar();
        hideBottomBar();
    }

    private void hideTopBar() {
        Animation storyBarTopOut = (AnimationUtils.loadAnimation(this, R.anim.slide_top_out));
        storyBarTopOut.setDuration(300);
        storyBarTopOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                backBtnLayout.setVisibility(View.GONE);
            }
        });
        backBtnLayout.startAnimation(storyBarTopOut);
    }

    private void hideBottomBar() {
        Animation storyBarBottomOut = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        storyBarBottomOut.setDuration(500);
        // The bottom animation's end also hides the top background and the page counter, which
        // have no animation of their own.
        storyBarBottomOut.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                bottomRootLayout.setVisibility(View.GONE);
                topBgImageView.setVisibility(View.GONE);
                storyItemPositionView.setVisibility(View.GONE);
            }
        });
        bottomRootLayout.startAnimation(storyBarBottomOut);
    }

    @Override
    public void onContentClick() {
        // A tap on page content toggles the bars, based on barsVisible.
        if (barsVisible) {
            hideBars();
        } else {
            showBars();
        }
    }

    private void setupPagerAdapter(Bitmap bitmap) {
        pagerAdapter = new StoryPagerAdapter(this, mediaList, storyPagerView);
        pagerAdapter.setItemClickListener(this);
        // The placeholder and pending position are set only when a thumbnail loaded, so the
        // starting page can show it while its full image loads.
        if (null != bitmap) {
            pagerAdapter.setPendingPosition(position);
            pagerAdapter.setPlaceholder(bitmap);
        }
        storyPagerView.setAdapter(pagerAdapter);
        // The pager jumps to the start position after the adapter is set, because a page index has
        // no meaning before that.
        storyPagerView.setCurrentItem(position);
        pagerAdapter.setAutoPlayChecker(new StoryViewer.AutoPlayChecker() {
            @Override
            public boolean isAutoPlayEnabled() {
                // The adapter auto-plays only while this activity is the registered player
                // listener, meaning between attachPlayerCallbacks and detachPlayerCallbacks.
                return isPlayingVideo();
            }
        });
        pagerAdapter.setVideoPlayListener(new StoryViewer.OnPlayVideoListener() {

            @Override
            public void onPlayVideo(View view, YingSiMainMediaEntity mediaEntity) {
                // The last page that started a video becomes currentView. Player events and the
                // loading animation look up their views in it.
                currentView = view;
            }
        });
        // Starts the current page's video right after the adapter is set up. It has the same
        // effect as a resume.
        attachPlayerCallbacks();
    }

    /**
     * True only while this activity is registered with VideoPlayerManager.
     */
    public boolean isPlayingVideo() {
        return VideoPlayerManager.getInstance().hasPlayerListener(this);
    }

    public void detachPlayerCallbacks() {
        VideoPlayerManager.getInstance().removePlayerListener(this);
        // Playback is stopped only if a video page was recorded, and that reference is cleared.
        // Without one, only the listener is removed.
        if (currentView != null) {
            VideoPlayerManager.getInstance().stop();
            currentView = null;
        }
    }

    private void attachPlayerCallbacks() {
        // Stops the shared player before registering, so playback from another screen ends first.
        // The current page's video is replayed only if the adapter already exists and that page's
        // view is built.
        VideoPlayerManager.getInstance().stop();
        registerPlayerListener();
        if (pagerAdapter != null) {
            int position = storyPagerView.getCurrentItem();
            View view = pagerAdapter.getItemView(position);
            if (view != null) {
                pagerAdapter.playVideo(view, position);
            }
        }
    }

    @Override
    public void onPlayerEvent(int MSG_ID, Bundle bundle) {
        // For this event, when the current video container holds a player view, the sound toggle
        // is shown and the photo fades out over 300 ms, then becomes GONE. updatePhotoVisibility
        // makes it visible again when the user leaves the page.
        if (MSG_ID == -99015) {
            if (currentView != null) {
                FrameLayout videoContainer = currentView.findViewById(R.id.video_container);
                int childCount = videoContainer.getChildCount();
                if (childCount > 0) {
                    CheckBox soundView = currentView.findViewById(R.id.sound_off_view);
                    if (soundView != null) {
                        soundView.setVisibility(View.VISIBLE);
                    }

                    final View photoView = currentView.findViewById(R.id.photo_view);
                    photoView.animate().alpha(0.0F).setDuration(300L).setListener(new AnimatorEndListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            photoView.setVisibility(View.GONE);
                        }
                    }).start();
                }
                Logger.info("videoContainer child count: " + childCount + ", " + isPlayingVideo());
            }
        } else if (MSG_ID == -99028) {
            Logger.info("PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
        } else if (MSG_ID == -99052) {
            Logger.info("PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
        }
        // Every event, including the ones handled above, also goes through the loading animation
        // mapping.
        handlePlayerState(MSG_ID);
    }

    // Shows or hides the loading animation depending on the player event
    private void handlePlayerState(int MSG_ID) {
        boolean isPlaying;
        // The first group of codes passes false to setVideoPlaying, which hides the loading
        // animation. The second group passes true, which shows it. Any other code returns early
        // and leaves the animation as it is.
        switch (MSG_ID) {
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007: {
                isPlaying = false;
                break;
            }
            case -99050:
            case -99013:
            case -99010:
            case -99001: {
                isPlaying = true;
                break;
            }
            default: {
                return;
            }
        }
        setVideoPlaying(isPlaying);
    }

    @Override
    public long getCId() {
        // Reports the cId of the first media, not of the page being shown.
        return firstCId;
    }

    @Override
    public long getSendUserId() {
        return sendUserId;
    }

    @Override
    public List<ReportMediadYsReadTmpDataEntity> getReadRecords() {
        // Returns the live list, so records added after this call also show up in it.
        return readRecords;
    }

    @Override
    public long getCjrId() {
        return firstCjrId;
    }
}
