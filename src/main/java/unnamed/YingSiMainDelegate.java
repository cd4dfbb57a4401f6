/*
 * Binds each feed row: a paged media carousel whose height follows each page's aspect ratio, like,
 * collect, follow and comment controls, participant avatars, comment previews, and video playback
 * inside the list. convert runs the helper hooks and then bindMediaViews, which installs a new
 * MediaPagerAdapter and MediaPageChangeListener on each bind; page changes call back into
 * bindMediaPosition, setViewPagerSize and resizeViewPager. Network callbacks for praise, collect,
 * follow, comment and delete update every entity in getData() with the same cId, rebind the holder
 * and post EventBus events. Video is started when the list goes idle, in playVisibleVideos, and
 * player events show or hide a loading animation inside playingVideoView. A comment in progress is
 * held in commentHolder and commentEntity from beginComment until it is sent or cleared.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.util.pageformer.WTDepthPageTransformer;
import com.bramelix.yingsi.common.widget.CustomRoundedImageView;
import com.bramelix.yingsi.core.bo.BaseMultiItemEntity;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.FollowResultDataEntity;
import com.bramelix.yingsi.core.bo.home.MontageImageNeedDataEntity;
import com.bramelix.yingsi.core.bo.home.PraiseResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.ReportTypeDataEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.YingSiCollectStatusEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.user.FollowUserEvent;
import com.bramelix.yingsi.core.events.ys.CollectYsEvent;
import com.bramelix.yingsi.core.events.ys.MediaListDeleteOneEvent;
import com.bramelix.yingsi.core.events.ys.PraiseEvent;
import com.bramelix.yingsi.core.events.ys.UpdateNoNoticeEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.home.AllCommentListActivity;
import com.bramelix.yingsi.ui.activitys.home.PraiseYsListActivity;
import com.bramelix.yingsi.ui.activitys.home.WeiTuJoinDetailsActivity;
import com.bramelix.yingsi.ui.activitys.home.YingSiDetailsActivity;
import com.bramelix.yingsi.ui.activitys.publish.AskQuestionActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.adapters.home.MediaPagerAdapter;
import com.bramelix.yingsi.ui.adapters.home.yingsi.YingSiMultiAdapter;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.ReportDialog;
import com.bramelix.yingsi.ui.widget.ReportTypeDialog;
import com.bramelix.yingsi.ui.widget.spantextview.FlexibleRichTextView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weitu666.weitu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The PlayerEventListener side only receives events after onAttach registers this instance with
 * VideoPlayerManager; isPlayerActive reports that registration.
 */
public class YingSiMainDelegate extends YingSiItemHelper<YingSiMainEntity> implements PlayerEventListener, MediaPagerAdapter.PlaybackCallback {
    private static final String TAG = "YingSiMainAdapter";
    /**
     * Read only by setMuteState, for the current music stream volume.
     */
    public final AudioManager audioManager;
    public int itemMarginLeft;
    public int itemMarginRight;
    /**
     * Screen width minus both item margins; every pager height is this width times a page ratio.
     */
    public int viewPagerWidth;
    public Activity activity;
    public RecyclerView recyclerView;
    public int screenHeight;
    /**
     * Dimension resource that scrollToInput adds when placing the comment field.
     */
    public int softKeyboardHeight;

    public OnItemChangeListener itemChangeListener;
    /**
     * Comment field last scrolled to; setCommentVisible(false) makes it visible again and clears
     * it.
     */
    public View commentTargetView;
    public int dm8dp;
    /**
     * Page identifier of the hosting screen; sent in FollowUserEvent, and isPackMode compares it
     * with 9.
     */
    public int pageIndex;
    /**
     * Sent as the first argument of every PraiseEvent this delegate posts.
     */
    public int playerEventType;

    /**
     * Draft text that sendPendingComment sends; clearPendingComment resets it to empty.
     */
    public String commentText;
    /**
     * Read by resumePlayback to decide whether to ask about anonymous posting; clearPendingComment
     * resets it.
     */
    public boolean questionReplyPending;
    /**
     * Lets only one share sheet open at a time; set in showShareDialog and cleared on dismiss or
     * error.
     */
    public boolean shareDialogShowing;
    /**
     * Row and entity the pending comment belongs to, set by beginComment; sendPendingComment and
     * setPendingComment do nothing while either is null.
     */
    public YingSiMainEntity commentEntity;
    public BaseViewHolder commentHolder;
    /**
     * Key for IntentBigDataHelper listeners; while null or empty no listener is registered.
     */
    public String pageIdentKey;
    /**
     * Holds the comment row layout that beginComment hid; hideCommentView shows it again and
     * clears this field.
     */
    public ViewGroup floorInfoLayout;

    public MediaViewHelper mediaViewHelper;
    public YingSiMainDateDecorator userViewHelper;
    public TagViewHelper tagViewHelper;
    /**
     * viewPagerHeight and viewCache hold whatever the most recent MediaPagerAdapter reported
     * through its cache callback.
     */
    public int viewPagerHeight;
    public SparseArray<View> viewCache;
    /**
     * One ViewRecycler shared by every MediaPagerAdapter this delegate creates.
     */
    public ViewRecycler pageStateHolder;
    public InputCommentView.SearchCallback commentInputListener;
    /**
     * Lottie views made visible by animations; clearWeakViews hides them on idle scroll. Weak
     * references do not keep recycled views from being collected.
     */
    public List<WeakReference<View>> weakViewList = new ArrayList<>();
    public HashtagConfig richTextStyleA;
    public LinkTagStyle richTextStyleB;
    public MentionSpanFactory richTextStyleC;
    public int dm150dp;
    public int dm200dp;
    /**
     * Blocks playLottieAnimation while a previous animation runs; cleared at animation end or by
     * clearWeakViews.
     */
    public boolean animationPlaying = false;
    /**
     * Page view whose video is playing; it must contain photo_view, video_container and
     * loading_anim_view, which several methods look up.
     */
    public View playingVideoView;
    public String likeAnimationFile = "home_like.json";
    public String collectAnimationFile = "collect_ys.json";
    /**
     * When false, bindCommentInput hides the comment row of each item.
     */
    public boolean commentEnabled = true;

    public YingSiMainDelegate(Activity context, YingSiMultiAdapter adapter, RecyclerView recyclerView) {
        super(context, adapter);
        // Item type 0 maps to the main list item layout.
        addItemType(0, R.layout.adapter_main_list_item_layout);
        this.activity = context;
        this.pageStateHolder = new ViewRecycler();
        this.richTextStyleA = new HashtagConfig();
        this.richTextStyleB = new LinkTagStyle();
        this.richTextStyleC = new MentionSpanFactory();
        this.dm150dp = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_150dp);
        this.dm200dp = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_200dp);
        this.itemMarginLeft = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.ys_weitu_item_view_pager_margin_left);
        this.itemMarginRight = this.itemMarginLeft;
        mediaViewHelper = new MediaViewHelper(context, this, recyclerView);
        userViewHelper = new YingSiMainDateDecorator(context, this);
        tagViewHelper = new TagViewHelper(context, this);

        // For example, a 1080 px screen with 40 px margins on each side gives a 1000 px wide
        // pager.
        viewPagerWidth = ScreenUtils.getScreenWidth() - itemMarginLeft - itemMarginRight;
        screenHeight = ScreenUtils.getScreenHeight();
        dm8dp = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dm_8dp);
        softKeyboardHeight = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.f_soft_keyboard_mode_en_height);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.recyclerView = recyclerView;
        // When scrolling stops: pick a video to play, call removeMediaOne for the first visible
        // row's media and hide leftover animations. When a drag starts: cancel comment input and
        // show the hidden comment row again.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideos();
                    playFirstVisibleItem();
                    clearWeakViews();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (commentInputListener != null) {
                        commentInputListener.onCancel();
                    }
                    hideCommentView();
                }
            }
        });
        // After any data change, playVisibleVideos is posted to run 100 ms later on the
        // RecyclerView instead of inside onChanged.
        registerDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                YingSiMainDelegate.this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                }, 100L);
            }
        });

        // pageIdentKey is still unset here, so this returns at once; setPageIdentKey registers the
        // listener later.
        loadPageIdentListener();
    }

    /**
     * Pixels of the view that are on screen, bounded above by the RecyclerView's top and below by
     * the screen height; null gives 0.
     */
    public final int visibleHeight(View view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        this.recyclerView.getLocationOnScreen(location);
        int recyclerViewTopOnScreen = location[1];
        int[] location1 = new int[2];
        view.getLocationOnScreen(location1);
        int viewHeight = view.getHeight();
        int videoTopOnScreen = location1[1];
        int visibleHeight;
        if (videoTopOnScreen <= recyclerViewTopOnScreen) {
            // Top clipped: RecyclerView top 200, view top 100, height 600 gives 600 + (100 - 200)
            // = 500.
            visibleHeight = viewHeight + (videoTopOnScreen - recyclerViewTopOnScreen);
        } else {
            // item的底部已超出recyclerView的底部
            if (videoTopOnScreen + viewHeight >= ScreenUtils.getScreenHeight()) {
                // Bottom clipped by the screen: top 1500 on a 1920 px screen gives 420, whatever
                // the view height.
                visibleHeight = ScreenUtils.getScreenHeight() - videoTopOnScreen;
            } else {
                visibleHeight = viewHeight;
            }
        }
        return visibleHeight;
    }

    public final MontageImageNeedDataEntity montageData(YingSiMainEntity mainEntity) {
        return MontageHelper.build(mainEntity);
    }

    /**
     * Returns null for a null list, otherwise a new list of the comments whose cmId matches, in
     * their original order, which may be empty.
     */
    public final List<YingSiMainCommentEntity> filterComments(long cmId, List<YingSiMainCommentEntity> commentList) {
        if (commentList == null) {
            return null;
        }

        List<YingSiMainCommentEntity> list = new ArrayList<>();
        for (YingSiMainCommentEntity comment : commentList) {
            if (cmId == comment.cmId) {
                list.add(comment);
            }
        }

        return list;
    }

    public void setVolumeLevel(float value) {
        // Passes the value as the first argument and 0.0F as the second.
        VideoPlayerManager.getInstance().setVolume(value, 0.0F);
    }

    /**
     * Only the success callback is handled; it opens the type dialog with the fetched data.
     */
    public final void loadReportTypes(int type, long cId, long cmId, long cjrId) {
        WeiTuApi.getReportTypes(new ResponseCallback<ReportTypeDataEntity>() {
            @Override
            public void onSuccess(int code, String message, ReportTypeDataEntity entity) {
                showReportTypeDialog(type, entity, cId, cmId, cjrId);
            }
        });
    }

    public final void showReportTypeDialog(int type, ReportTypeDataEntity dataEntity, long cId, long cmId, long cjrId) {
        ReportTypeDialog dialog = new ReportTypeDialog(this.activity);
        dialog.setType(type);
        dialog.setData(dataEntity);
        dialog.setcId(cId);
        dialog.setcmId(cmId);
        dialog.setCjrId(cjrId);
        dialog.show();
    }

    public final void removeMediaOne(long cId, long cjrIdDelete) {
        // Forwards to MediaCacheManager, keyed by content id and media id.
        MediaCacheManager.getInstance().removeMediaOne(cId, cjrIdDelete);
    }

    public final void showReportDialog(long cId, long cmId, long cjrId, boolean isStory) {
        ReportDialog reportDialog = new ReportDialog(this.activity);
        reportDialog.setOnItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // 第一项总是类型3，其余项按是否为故事区分
                int type;
                if (isStory) {
                    type = index == 0 ? 3 : 5;
                } else {
                    type = index != 0 ? 2 : 3;
                }
                loadReportTypes(type, cId, cmId, cjrId);
            }
        });
        reportDialog.show();
    }

    public final void scrollToInput(TextView commentEditView) {
        this.commentTargetView = commentEditView;

        int[] location = new int[2];
        commentEditView.getLocationOnScreen(location);
        int y = location[1];

        Logger.i("y = " + y);
        // Scrolls by y minus half the screen plus the keyboard estimate minus 8dp: y 1500, screen
        // 1920, keyboard 800 and 8dp of 24 px give 1500 - 960 + 800 - 24 = 1316 px.
        recyclerView.scrollBy(0, y - screenHeight / 2 + softKeyboardHeight - dm8dp);

        if (commentInputListener != null) {
            commentInputListener.onFinish();
        }
    }

    public final void bindAskQuestion(TextView askQuestion, YingSiMainEntity mainEntity, BaseViewHolder holder, YingSiMainMediaEntity mediaEntity, String content) {
        if (mediaEntity == null) {
            return;
        }

        UserInfoEntity currentUser = mainEntity.getCurrentUserInfo();
        // Hidden when the card's current user is the logged-in user.
        askQuestion.setVisibility(currentUser.getUId() == UserInfoSp.getInstance().getUid() ? View.GONE : View.VISIBLE);
        askQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin opens the login screen itself when it returns false.
                if (!checkLogin()) {
                    return;
                }
                AskQuestionActivity.launchForUser(getActivity(), currentUser);
            }
        });
    }

    /**
     * Ignored while another animation runs. The view becomes a square of the given size, and its
     * parent must use RelativeLayout params for the cast.
     */
    public final void playLottieAnimation(LottieAnimationView animView, String animFile, int size) {
        if (animationPlaying) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        animView.setLayoutParams(layoutParams);

        // Clears listeners from earlier plays on the same recycled view, so only this listener
        // reacts.
        animView.removeAllAnimatorListeners();
        animView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animationPlaying = true;
                animView.setVisibility(View.VISIBLE);
                // Registered so clearWeakViews can hide it if the list scrolls before the
                // animation ends.
                weakViewList.add(new WeakReference<View>(animView));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animationPlaying = false;
                animView.setVisibility(View.GONE);
            }
        });

        animView.setAnimation(animFile);
        animView.setRepeatCount(0);
        animView.playAnimation();
    }

    public final void loadAvatar(CustomRoundedImageView view, String url) {
        view.loadImage(url, R.drawable.default_user, 0.0F);
    }

    public final void setNoNoticeStatus(YingSiMainEntity entity, long cId, int isUpdateNoNotice, long tlId, boolean isPackMode) {
        WeiTuApi.updateNoticeSetting(cId, isUpdateNoNotice, tlId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                String text;
                // isUpdateNoNotice 1 selects the "_no" success string; any other value selects the
                // other one.
                if (isUpdateNoNotice == 1) {
                    text = ResourceUtils.getFormattedString(R.string.ys_setting_no_tips_success_title_txt_no);
                } else {
                    text = ResourceUtils.getFormattedString(R.string.ys_setting_no_tips_success_title_txt);
                }
                ToastUtils.show(text);

                // In pack mode the row is removed; otherwise the flag is stored on status, which
                // is created if missing.
                if (isPackMode) {
                    removeEntity(entity);
                    notifyDataChanged();
                } else {
                    if (entity.status == null) {
                        entity.status = new YingSiCollectStatusEntity();
                    }
                    entity.status.isUpdateNoNotice = isUpdateNoNotice;
                }

                // 同步到其他页面的item
                EventBusHelper.post(new UpdateNoNoticeEvent(cId, isUpdateNoNotice));
            }
        });
    }

    public void setCommentInputListener(InputCommentView.SearchCallback commentInputListener) {
        this.commentInputListener = commentInputListener;
    }

    public final void bindCommentPreview(FlexibleRichTextView commentRichView, YingSiMainCommentEntity comment, YingSiMainEntity mainEntity) {
        // Clears styles from the previous bind before the styles for this comment are added.
        commentRichView.removeAllIPovideStyleData();

        commentRichView.setVisibility(View.VISIBLE);
        if (comment == null) {
            commentRichView.setVisibility(View.GONE);
            return;
        }

        commentRichView.addRichTextStyle(richTextStyleC);

        NameStyle richTextStyle1 = new NameStyle();
        commentRichView.addRichTextStyle(richTextStyle1);

        final UserInfoEntity userInfoEntity = findUserById(comment.uIdComment, mainEntity.userList);
        String userName = null;
        if (userInfoEntity != null) {
            userName = userInfoEntity.getShowUserName();
            userInfoEntity.getUId();
            userInfoEntity.getIsBeDisabled();
            userInfoEntity.getIsSys();
        }

        // The trailing space separates the styled name from the comment content.
        String text = userName + " ";
        richTextStyle1.setText(userName);
        richTextStyle1.setTextColor(R.color.color333333);

        String msg = text + comment.content;

        commentRichView.setOnFlexibleClickListener(new FlexibleRichTextView.OnFlexibleClickListener() {
            @Override
            public void onTakeUpChanged(int isTakeUp) {
                // Stores the expand or collapse state on the comment, and setText's third argument
                // restores it on the next bind.
                comment.isTakeUp = isTakeUp;
            }
        });
        final String username = userName;
        commentRichView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
            @Override
            public void onClick(int type, String tag) {
                // 1: 链接, 3: 昵称, 4: 用户
                switch (type) {
                    case 1:
                        BrowserActivity.launch(getActivity(), tag);
                        break;
                    case 3:
                        // A tag equal to the author's name is used as is; any other has its
                        // leading @ removed with TextStripUtils.removeFirstAt.
                        tag = TextUtils.equals(username, tag) ? tag : TextStripUtils.removeFirstAt(tag);
                        PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), tag);
                        break;
                    case 4:
                        PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
                        break;
                }
            }
        });
        commentRichView.setText(msg, true, comment.isTakeUp);
        commentRichView.showText();
    }

    /**
     * Forwards to each helper that is present, in the same order as bindItem and bindPageState.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder) {
        if (mediaViewHelper != null) {
            mediaViewHelper.onBindHolder(holder);
        }
        if (userViewHelper != null) {
            userViewHelper.onBindHolder(holder);
        }
        if (tagViewHelper != null) {
            tagViewHelper.onBindHolder(holder);
        }
    }

    /**
     * Called on every drag step and animation frame. Width stays viewPagerWidth and the left
     * shadow gets 85% of the height: 1000 gives 850. A null holder is a no-op.
     */
    public final void setViewPagerSize(BaseViewHolder holder, int height) {
        if (holder == null) {
            return;
        }

        HackyViewPager pagerView = holder.getView(R.id.pager_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
        layoutParams.width = viewPagerWidth;
        layoutParams.height = height;
        pagerView.setLayoutParams(layoutParams);

        ImageView mLeftShadowIv = holder.getView(R.id.weitu_item_left_shadow_view);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLeftShadowIv.getLayoutParams();
        layoutParams1.height = (int) (layoutParams.height * 0.85);
        mLeftShadowIv.setLayoutParams(layoutParams1);
    }

    public void bindMediaViews(BaseViewHolder holder, YingSiMainEntity mainEntity) {
        CheckBox soundOffView = holder.getView(R.id.sound_off_view);
        // The mute checkbox always starts from the saved setting.
        soundOffView.setChecked(UserSettingsSp.getInstance().isMute());

        LottieAnimationView likeAnimView = holder.getView(R.id.lottie_like_view);
        likeAnimView.setVisibility(View.GONE);
        // Registered so that idle-scroll clearing hides it.
        weakViewList.add(new WeakReference<View>(likeAnimView));

        TextView mBogusCommentEditView = holder.getView(R.id.bogus_comment_edit_view);
        TextView currentPositionTv = holder.getView(R.id.image_position_view);

        // bindImagePosition, reached through bindMediaPosition below, sets this visibility again
        // whenever the current media exists.
        currentPositionTv.setVisibility(mainEntity.isShowNum() ? View.VISIBLE : View.GONE);
        HackyViewPager imagePager = holder.getView(R.id.pager_view);
        WTDepthPageTransformer pageTransformer = new WTDepthPageTransformer();
        imagePager.setPageTransformer(true, pageTransformer);
        // The size for the stored page index is set before the adapter is attached.
        resizeViewPager(holder, mainEntity);
        ImageView weituItemLeftShadowView = holder.getView(R.id.weitu_item_left_shadow_view);
        List<YingSiStoryMediaDataEntity> listMedia = mainEntity.mediaStoryList;
        // The shadow is shown only when there is more than one story page.
        if (listMedia == null || listMedia.size() <= 1) {
            weituItemLeftShadowView.setVisibility(View.GONE);
        } else {
            weituItemLeftShadowView.setVisibility(View.VISIBLE);
        }

        // ViewPager数据适配
        PagerAdapter oldAdapter = imagePager.getAdapter();
        if (oldAdapter != null) {
            // getAdapter() 如果返回不为空,则需要先remove旧的listener
            imagePager.removeOnPageChangeListener((MediaPagerAdapter) oldAdapter);
        }
        // A new adapter on each bind, over the full data list, this row's entity and story pages,
        // sharing pageStateHolder and the pager width.
        final MediaPagerAdapter mediaPagerAdapter = new MediaPagerAdapter(activity,
                getData(), mainEntity, listMedia, imagePager, pageStateHolder, this.viewPagerWidth);
        mediaPagerAdapter.setPageIdentKey(pageIdentKey);
        mediaPagerAdapter.setOnMediaClickListener(new MediaPagerAdapter.OnMediaClickListener() {
            @Override
            public void onMediaClick(View v, YingSiMainMediaEntity mediaEntity) {
                // Restores the cover photo of the page that was playing before the tapped page
                // becomes the playing one.
                fadeInView(playingVideoView);
                playingVideoView = v;
            }
        });
        mediaPagerAdapter.setPlaybackCallback(this);
        imagePager.setAdapter(mediaPagerAdapter);
        mediaPagerAdapter.setOnMediaActionListener(new MediaPagerAdapter.OnMediaActionListener() {
            @Override
            public void onLikeRequest(YingSiMainMediaEntity mediaEntity, int index) {
                if (!checkLogin()) {
                    return;
                }

                // An item that is not liked sends a like; an item already liked only replays the
                // animation, so this path never unlikes.
                if (!mainEntity.isLike()) {
                    praiseEntity(holder, mainEntity, 1, mainEntity.cId, mediaEntity.cmId, mediaEntity.cjrId);
                } else {
                    playLottieAnimation(likeAnimView, likeAnimationFile, dm150dp);
                }
            }

            @Override
            public void onItemTap(YingSiMainMediaEntity mediaEntity, int index) {

            }

            @Override
            public void onMoreRequest(YingSiMainMediaEntity mediaEntity, int index) {
                showItemShareDialog(holder, mainEntity);
            }
        });
        mediaPagerAdapter.setOnViewCacheListener(new MediaPagerAdapter.OnViewCacheListener() {
            @Override
            public void onCache(SparseArray<View> viewCache, int height) {
                // Shared fields, so the last adapter to report overwrites values from other rows.
                YingSiMainDelegate.this.viewCache = viewCache;
                viewPagerHeight = height;
            }
        });

        // The tag holds the listener from this pager's previous bind; removing it keeps a recycled
        // pager from having two listeners resizing it.
        Object listener = imagePager.getTag();
        if (listener instanceof ViewPager.OnPageChangeListener) {
            imagePager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) listener);
        }

        MediaPageChangeListener mediaPageChangeListener = new MediaPageChangeListener(this, imagePager, mainEntity, holder);
        imagePager.addOnPageChangeListener(mediaPageChangeListener);
        // Jumps without animation to the page stored in entity.index, so a rebound row shows the
        // page the user left; the tag is then set to the listener added here.
        imagePager.setCurrentItem(mainEntity.index, false);
        imagePager.setTag(mediaPageChangeListener);

        // 绑定图片数据
        bindMediaPosition(holder, mainEntity);
        // Counts, comment avatar and participant strip do not depend on the page, so they are
        // bound once per row bind.
        bindPraiseCount(holder, mainEntity);
        bindCommentCount(holder, mainEntity);
        bindCommentAvatar(holder);
        bindFloorInfo(holder, mainEntity);

        // The helper binds run after the card's own bindings.
        if (mediaViewHelper != null) {
            mediaViewHelper.bindItem(holder, mainEntity);
        }
        if (userViewHelper != null) {
            userViewHelper.bindItem(holder, mainEntity);
        }
        if (tagViewHelper != null) {
            tagViewHelper.bindItem(holder, mainEntity);
        }
    }

    /**
     * Binds one feed row: the helpers' holder hooks, then the card (media pager, counts, user,
     * comments, participants).
     */
    public void convert(BaseViewHolder holder, YingSiMainEntity mainEntity) {
        onBindHolder(holder);
        bindMediaViews(holder, mainEntity);
    }

    /**
     * A recycled row that was playing gives up the player, and its cover photo comes back.
     */
    public void onViewRecycled(BaseViewHolder holder) {
        if (playingVideoView == null) {
            return;
        }
        HackyViewPager pagerView = holder.getView(R.id.pager_view);
        // Stops playback only if the playing view lies inside this holder's pager.
        if (pagerView != null && isDescendant(playingVideoView, pagerView)) {
            VideoPlayerManager.getInstance().stop();
            fadeInView(playingVideoView);
            playingVideoView = null;
        }
    }

    private static boolean isDescendant(View view, View parent) {
        // Walks up the parent chain starting with the view itself, and stops with false at a
        // parent that is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    public final void bindPageState(BaseViewHolder holder, YingSiMainEntity entity, int position) {
        // Forwards the selected page to each helper that is present.
        if (mediaViewHelper != null) {
            mediaViewHelper.bindPageState(holder, entity, position);
        }
        if (userViewHelper != null) {
            userViewHelper.bindPageState(holder, entity, position);
        }
        if (tagViewHelper != null) {
            tagViewHelper.bindPageState(holder, entity, position);
        }
    }

    public void setItemChangeListener(OnItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    public void setCommentVisible(boolean show) {
        // Only hiding does anything; show has no effect.
        if (!show) {
            if (commentTargetView != null) {
                commentTargetView.setVisibility(View.VISIBLE);
            }
            commentTargetView = null;
            hideCommentView();
        }
    }

    public void onItemScrolled(int position) {

    }

    public final void addCommentLocally(BaseViewHolder holder, YingSiMainEntity mainEntity, UserInfoEntity createUser, String content, long cId, long cmId, long cmtId) {
        // Every entity with this cId is updated, since the feed can hold several rows of the same
        // content: numComment goes up by one and a new comment is put first.
        for (BaseMultiItemEntity item : getData()) {
            YingSiMainEntity entity = asMainEntity(item);
            if (entity != null && cId == entity.cId) {
                entity.numComment += 1;
                if (entity.commentList == null) {
                    entity.commentList = new ArrayList<>();
                }

                YingSiMainCommentEntity comment = new YingSiMainCommentEntity();
                comment.content = content;
                comment.cmId = cmId;
                comment.cmtId = cmtId;

                // The author is the identity the server returned when there is one, otherwise the
                // logged-in user; the same user goes into userList so findUserById can resolve the
                // name.
                comment.uIdComment = createUser != null ? createUser.getUId() : UserInfoSp.getInstance().getUid();
                comment.firstTime = System.currentTimeMillis();
                // Added at the front so the new comment fills the first of the two preview slots.
                entity.commentList.add(0, comment);

                List<UserInfoEntity> userList = entity.userList;
                if (userList == null) {
                    userList = new ArrayList<>();
                    entity.userList = userList;
                }
                if (createUser != null) {
                    userList.add(createUser);
                } else {
                    userList.add(UserInfoSp.getInstance().getUserInfo());
                }
            }
        }

        // Rebinds the previews for the media commented on, then the count, and then marks the row
        // changed.
        bindCommentList(holder, mainEntity, cmId);
        bindCommentCount(holder, mainEntity);
        notifyItemChanged(indexOfItem(mainEntity));
    }

    public final void bindUserInfo(BaseViewHolder holder, final YingSiMainEntity entity, YingSiMainMediaEntity mediaEntity) {
        TextView commentTv = holder.getView(R.id.bogus_comment_edit_view);
        FlexibleRichTextView yingsiTipsTv = holder.getView(R.id.yingsi_tips_view);
        CustomImageView headImageView = holder.getView(R.id.head_image_view);
        TextView userNameView = holder.getView(R.id.topic_view);
        TextView bringBtnView = holder.getView(R.id.partake_yingsi_btn);
        CheckBox soundOffView = holder.getView(R.id.sound_off_view);
        final CustomImageView vipIconIv = holder.getView(R.id.vip_icon_view);
        // Badges start hidden, so a recycled row shows none of its previous badges when a check
        // below returns early.
        vipIconIv.setVisibility(View.GONE);
        final CustomImageView gloryIv = holder.getView(R.id.face_glory_view);
        gloryIv.setVisibility(View.GONE);
        final ImageView vipBgIv = holder.getView(R.id.vip_bg_view);
        vipBgIv.setVisibility(View.GONE);
        final ImageView hasIconIv = holder.getView(R.id.has_v_icon_image_view);
        hasIconIv.setVisibility(View.GONE);
        final TextView vTextView = holder.getView(R.id.verifyTextView);

        // Without the tips view nothing further is bound; without media or participation, only the
        // rich text styles are added.
        if (yingsiTipsTv == null) {
            return;
        }
        yingsiTipsTv.removeAllIPovideStyleData();

        yingsiTipsTv.addRichTextStyle(richTextStyleA);
        yingsiTipsTv.addRichTextStyle(richTextStyleB);
        yingsiTipsTv.addRichTextStyle(richTextStyleC);
        if (mediaEntity == null) {
            return;
        }

        // The current media's cjrId selects the participation, and its uIdSend selects the user
        // shown as author.
        YingSiMainParticipationEntity jigsawPartEntity = findParticipation(mediaEntity.cjrId, entity.participationList);
        if (jigsawPartEntity == null) {
            return;
        }
        boolean isJigsaw = jigsawPartEntity.isShowTypeJigsaw();
        bringBtnView.setVisibility(View.VISIBLE);

        boolean isTagYs = entity.isShowTagYingSi();

        final UserInfoEntity userInfoEntity = findUserById(jigsawPartEntity.uIdSend, entity.userList);
        boolean isAnonym = false;
        String userName = null;
        String headImage = null;
        // -1 stays when the author is not in userList; bindFlowButton receives it as the user to
        // follow.
        long authorId = -1;
        String vDesc = null;
        int isV = -1;
        int isFollow = 0;

        UserVIPGradeEntity userVipEntity = null;
        UserInfoGloryEntity userInfoGloryEntity = null;
        if (userInfoEntity != null) {
            isAnonym = userInfoEntity.isAnonym();
            userName = userInfoEntity.getShowUserName();
            headImage = userInfoEntity.getAvatar();
            authorId = userInfoEntity.getUId();
            isV = userInfoEntity.getIsV();
            isFollow = userInfoEntity.getIsFollow();
            userVipEntity = userInfoEntity.getVip();
            userInfoGloryEntity = userInfoEntity.getGlory();
            vDesc = userInfoEntity.getvDesc();
        }

        vTextView.setText(vDesc);
        // The verification line is shown only when there is text.
        vTextView.setVisibility(!TextUtils.isEmpty(vDesc) ? View.VISIBLE : View.GONE);
        setQuestionIconVisible(holder, isAnonym);
        String familyLogo = userInfoGloryEntity != null ? userInfoGloryEntity.getImageUrl() : null;

        String introduction = jigsawPartEntity.getTitleText();
        if (!TextUtils.isEmpty(introduction)) {
            yingsiTipsTv.setVisibility(View.VISIBLE);
            // entity.isTakeUp restores the expand state, and the listener below stores changes
            // back on the entity.
            yingsiTipsTv.setText(introduction, true, entity.isTakeUp);

            yingsiTipsTv.setOnFlexibleClickListener(new FlexibleRichTextView.OnFlexibleClickListener() {
                @Override
                public void onTakeUpChanged(int status) {
                    entity.isTakeUp = status;
                    KeyboardUtils.hideSoftInput(commentTv);
                }
            });
            final String username = userName;
            yingsiTipsTv.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
                @Override
                public void onClick(int type, String tag) {
                    // 1: 链接, 2: 话题, 3: 昵称, 4: 用户
                    switch (type) {
                        case 1:
                            BrowserActivity.launch(getActivity(), tag);
                            break;
                        case 2:
                            // Topic tags open the topic page with the leading # removed.
                            TagDetailActivity.startByTagText(getActivity(), TextStripUtils.removeFirstHash(tag));
                            break;
                        case 3:
                            tag = TextUtils.equals(username, tag) ? tag : TextStripUtils.removeFirstAt(tag);
                            PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), tag);
                            break;
                        case 4:
                            PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
                            break;
                    }
                }
            });
            yingsiTipsTv.showText();
        } else {
            yingsiTipsTv.setVisibility(View.GONE);
        }

        TagInfoEntity tagInfoEntity = entity.topicInfo;
        String autor = "";
        String authorImage = "";

        if (tagInfoEntity != null) {
            autor = tagInfoEntity.getName();
            authorImage = tagInfoEntity.getAvatar();
        }

        // Topic items keep the topic's avatar; all others use the author's.
        if (!isTagYs) {
            authorImage = headImage;
        }

        if (!TextUtils.isEmpty(authorImage)) {
            headImageView.loadCircleAvatar(authorImage);
        } else {
            headImageView.setImageResource(R.drawable.default_user);
        }

        if (isV == 1) {
            hasIconIv.setVisibility(View.VISIBLE);
        } else {
            hasIconIv.setVisibility(View.GONE);
        }

        // Topic items show "#" plus the topic name, others the author's display name.
        if (isTagYs) {
            userNameView.setText("#" + autor);
        } else {
            userNameView.setText(userName);
        }
        final boolean isTagYsRef = isTagYs;
        // The follow button counts as followed only when isFollow is 1.
        bindFlowButton(holder, entity, authorId, isFollow == 1, isAnonym);
        final String nameRef = autor;
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTagYsRef) {
                    TagDetailActivity.startByTagText(getActivity(), nameRef);
                } else {
                    PersonalHomepageDetailsActivity.startWithUser(getActivity(), userInfoEntity);
                }
            }
        });

        // The mute toggle appears only for media of type 2 whose participation is not shown as
        // jigsaw.
        if (mediaEntity.type == 2 && !isJigsaw) {
            soundOffView.setVisibility(View.VISIBLE);
        } else {
            soundOffView.setVisibility(View.GONE);
        }
        // Saves the choice and applies the volume at once.
        soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserSettingsSp.getInstance().setMuteKey(isChecked);
                setMuteState(isChecked);
            }
        });

        bindAskQuestion(bringBtnView, entity, holder, mediaEntity, entity.getCreateUserName());

        // The VIP background and icon appear only for items that are not topic items, with a level
        // above 0; the icon loads getImageAngle's image.
        if (!isTagYsRef) {
            int level = 0;
            String bgImg = null;
            if (userVipEntity != null) {
                level = userVipEntity.getLevel();
                bgImg = userVipEntity.getImageAngle();
            }
            if (level > 0) {
                vipBgIv.setVisibility(View.VISIBLE);
                vipIconIv.setVisibility(View.VISIBLE);
                vipIconIv.load(bgImg);
            }
        }

        // The glory badge appears when the author's glory entity has an image URL.
        if (!TextUtils.isEmpty(familyLogo)) {
            gloryIv.setVisibility(View.VISIBLE);
            gloryIv.loadImage(familyLogo, R.color.transparent, 0.0F);
        } else {
            gloryIv.setVisibility(View.GONE);
        }
    }

    public final void bindShareClick(BaseViewHolder holder, YingSiMainEntity mainEntity, HackyViewPager pagerView, ImageView shareView, YingSiMainMediaEntity mediaEntity, boolean isPackMode) {
        // Without current media no click listener is set, so the button keeps any earlier one.
        if (mediaEntity == null) {
            return;
        }
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(holder, mainEntity, pagerView, mediaEntity, isPackMode);
            }
        });
    }

    public final void showShareDialog(BaseViewHolder holder, YingSiMainEntity entity, HackyViewPager pagerView, final YingSiMainMediaEntity mediaEntity, boolean isPackMode) {
        // A second tap while a sheet is open is ignored until dismiss or error clears the flag.
        if (shareDialogShowing) {
            return;
        }
        shareDialogShowing = true;

        SharePresenter sharePresenter = new SharePresenter(getActivity());
        sharePresenter.setMainEntity(entity);
        sharePresenter.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shareDialogShowing = false;
            }
        });
        sharePresenter.setErrorListener(new ErrorListener() {
            @Override
            public void onError(Throwable e) {
                shareDialogShowing = false;
            }
        });
        sharePresenter.setOnNoRemindClickListener(new OnNoRemindClickListener() {
            @Override
            public void onNoRemindClick(YingSiMainEntity clickedEntity, long cId, long mediaCmId, int isUpdateNoNotice) {
                // The no-remind action uses this page's isPackMode(), while startShare below
                // receives the isPackMode argument.
                setNoNoticeStatus(clickedEntity, cId, isUpdateNoNotice, entity.getTlId(), isPackMode());
            }
        });
        sharePresenter.setOnReportClickListener(new OnReportClickListener() {
            @Override
            public void onReportClick(YingSiMainEntity clickedEntity, long cId, long mediaCmId, long cjrId) {
                showReportDialog(cId, mediaCmId, cjrId, clickedEntity.isStoryType());
            }
        });
        sharePresenter.setOnDeleteClickListener(new DeleteMediaListener() {
            @Override
            public void onDeleteClick(YingSiMainEntity clickedEntity, long cId, long cjridDelete) {
                removeMediaItem(holder, clickedEntity, cId, cjridDelete);
            }
        });
        sharePresenter.setOnCollectClickListener(new MainDataCallback() {
            @Override
            public void onMainDataChanged(YingSiMainEntity clickedEntity, long cId, long cjrid, boolean isCollect) {
                collectYingSi(holder, clickedEntity, cId, cjrid, isCollect);
            }
        });

        // Montage data is optional; when present it also supplies the media URL to share.
        MontageImageNeedDataEntity montageImageNeedDataEntity = montageData(entity);
        if (montageImageNeedDataEntity != null) {
            sharePresenter.setMontageData(montageImageNeedDataEntity);
            sharePresenter.setMediaUrl(montageImageNeedDataEntity.getCurrentMediaUrl());
        }

        // Shares the given media's cmId; the share event is reported right after the call.
        sharePresenter.startShare(mediaEntity.cmId, isPackMode);
        EventReporter.onMediaShare();
    }

    public final void sendComment(final BaseViewHolder holder, final YingSiMainEntity entity, final String content, final long cId, final long cmId, final boolean anonym) {
        // On success the comment is added locally with the server's anonymous identity and cmtId;
        // on success or error the draft is cleared.
        WeiTuApi.releaseYsCommentAnon(content, cId, cmId, anonym, new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, ReleaseYsCommentResultDataEntity result) {
                addCommentLocally(holder, entity, result.getAnonymInfo(), content, cId, cmId, result.cmtId);
                EventReporter.onMediaComment();

                clearPendingComment();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                clearPendingComment();
            }
        });
    }

    public final void setQuestionIconVisible(BaseViewHolder holder, boolean isQuestion) {
        ImageView questionIconView = holder.getView(R.id.questions_circle_image_view);
        questionIconView.setVisibility(isQuestion ? View.VISIBLE : View.GONE);
    }

    public final void logDebug(String content) {
        Log.d(TAG, content);
    }

    public void setPendingComment(String pendingComment) {
        // Stores the draft on the entity and shows it in the placeholder field; does nothing
        // without an active comment target.
        if (commentHolder != null && commentEntity != null) {
            commentEntity.setTmpCommentContent(pendingComment);

            TextView mBogusCommentEditView = commentHolder.getView(R.id.bogus_comment_edit_view);
            mBogusCommentEditView.setText(pendingComment);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setCommentContent(String content) {
        this.commentText = content;
    }

    public void setViewPagerIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    @Override
    public boolean isVideoPlaying() {
        return isPlayerActive();
    }

    public void setPageIdentKey(String pageIdentKey) {
        // Registers an IntentBigDataHelper listener under the new key.
        this.pageIdentKey = pageIdentKey;

        loadPageIdentListener();
    }

    public void onAttach() {
        // Registration must come first: playVisibleVideos returns at once while this delegate is
        // not registered.
        VideoPlayerManager.getInstance().addPlayerListener(this);
        playVisibleVideos();
    }

    public void onPageIndexChanged(int index) {

    }

    /**
     * The loading animation of the playing page, or null when nothing is playing or the page's
     * video container has no child.
     */
    public final LottieAnimationView findVideoView() {
        View bindingView = this.playingVideoView;
        if (bindingView == null) {
            return null;
        }
        FrameLayout videoContainer = (FrameLayout) bindingView.findViewById(R.id.video_container);
        if (videoContainer.getChildCount() <= 0) {
            return null;
        }
        LottieAnimationView convertView = (LottieAnimationView) bindingView.findViewById(R.id.loading_anim_view);
        return convertView;
    }

    public final void fadeInView(View bindingView) {
        if (bindingView != null) {
            // Sets alpha to 1 at once, undoing the fade-out in onPlayerEvent so the cover photo
            // shows again.
            bindingView.findViewById(R.id.photo_view).animate().alpha(1.0F).setDuration(0L).start();
        }
    }

    public boolean isPlayerActive() {
        return VideoPlayerManager.getInstance().hasPlayerListener(this);
    }

    public void setPlayerEventType(int playerEventType) {
        this.playerEventType = playerEventType;
    }

    public int getPlayerEventType() {
        return playerEventType;
    }

    @Override
    public void onPlayerEvent(int evtCode, Bundle bundle) {
        // For the code the log labels render start, the cover photo fades out over 300 ms, but
        // only when the video container has a child; the other listed codes are only logged.
        if (evtCode == -99015) {
            Logger.d("onPlayerEvent RENDER_START");
            View videoView = playingVideoView;
            if (videoView != null) {
                FrameLayout videoContainer = (FrameLayout) videoView.findViewById(R.id.video_container);
                int childCount = videoContainer.getChildCount();
                if (childCount > 0) {
                    videoView.findViewById(R.id.photo_view).animate().alpha(0.0F).setDuration(300L).start();
                }
                Logger.d("videoContainer child count: " + childCount + ", " + isPlayerActive());
            }
        } else if (evtCode == -99028) {
            Logger.d("PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
        } else if (evtCode == -99052) {
            Logger.d("PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
        } else if (evtCode == -99004) {
            Logger.d("onPlayerEvent ON_START");
        } else if (evtCode == -99007) {
            Logger.d("onPlayerEvent ON_STOP");
        }
        // Every event code, logged or not, also goes to handlePlayerEvent.
        handlePlayerEvent(evtCode);
    }

    public final void handlePlayerEvent(int evtCode) {
        boolean show;
        // Codes in the first group hide the loading animation, codes in the second show it, and
        // any other code changes nothing.
        switch (evtCode) {
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                show = false;
                break;
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                show = true;
                break;
            default:
                return;
        }
        toggleVideoPlayback(show);
    }

    public final void toggleVideoPlayback(boolean show) {
        LottieAnimationView convertView = findVideoView();
        if (convertView == null) {
            return;
        }

        if (show) {
            // Showing restarts the animation only when it is not already running; hiding pauses it
            // and removes it from layout.
            if (!convertView.isAnimating()) {
                convertView.setVisibility(View.VISIBLE);
                convertView.playAnimation();
            }
        } else {
            convertView.pauseAnimation();
            convertView.setVisibility(View.GONE);
        }
    }

    public final void playFirstVisibleItem() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Returns when the position is out of range: position 5 with 5 items gives 6 > 5.
        if (firstVisiblePosition + 1 > this.getItemCount()) {
            return;
        }

        if (CollectionUtils.isEmpty(getData())) {
            return;
        }

        YingSiMainEntity entity = asMainEntity(getItem(firstVisiblePosition));
        if (entity == null) {
            return;
        }

        YingSiMainMediaEntity mediaEntity = entity.getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return;
        }

        // Calls removeMediaOne for the current media of the first visible row.
        removeMediaOne(entity.cId, mediaEntity.cmId);
    }

    public final void clearWeakViews() {
        // Resetting the flag here keeps a cancelled animation from blocking playLottieAnimation.
        animationPlaying = false;

        for (WeakReference<View> weakView : weakViewList) {
            View view = weakView.get();
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        weakViewList.clear();
    }

    /**
     * Runs only while registered. Visible rows are walked from top to bottom, and the loop stops
     * at the first row whose adapter starts playback, so one pass starts at most one video.
     */
    public void playVisibleVideos() {
        if (!this.isPlayerActive()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int startPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();
        Logger.d(this.isPlayerActive() + " : " + Integer.toHexString(this.hashCode()) + " playFixVideoView from %d to %d", startPosition, endPosition);

        for (int i = startPosition; i <= endPosition; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null) {
                Logger.d("playFixVideoView: " + i + " view holder is null");
                continue;
            }
            if (!(viewHolder instanceof BaseViewHolder)) {
                continue;
            }

            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            CheckBox soundOffView = holder.getView(R.id.sound_off_view);

            if (soundOffView != null) {
                // Each visible row's mute checkbox is set to the saved setting.
                soundOffView.setChecked(UserSettingsSp.getInstance().isMute());
            }

            HackyViewPager mediaPager = holder.getView(R.id.pager_view);
            if (mediaPager != null) {
                if (playingVideoView != null) {
                    View view = playingVideoView;
                    int visibleHeigh = visibleHeight(view);
                    // Stops the current video when a quarter or less of it is visible: 150 px of a
                    // 600 px view stops it. After playingVideoView is cleared, later rows skip
                    // this check.
                    if (visibleHeigh <= view.getHeight() / 4) {
                        Logger.d("stop play video: " + visibleHeigh + ", play height: " + view.getHeight());
                        VideoPlayerManager.getInstance().stop();
                        fadeInView(view);
                        playingVideoView = null;
                    }
                }

                HackyViewPager viewPager = mediaPager;
                int height = visibleHeight(viewPager);
                Logger.d("visible height: " + height + ", viewpager height: " + viewPager.getHeight());
                // A pager must be at least half visible to be asked to play: 400 px of an 800 px
                // pager is enough.
                if (height >= viewPager.getHeight() / 2) {
                    MediaPagerAdapter mediaAdapter = (MediaPagerAdapter) viewPager.getAdapter();
                    int currentItem = viewPager.getCurrentItem();
                    boolean success = mediaAdapter.playIfVisible(playingVideoView, currentItem);
                    Logger.d("playFixVideoView playVideo: " + i + ", " + success);
                    if (success) {
                        break;
                    }
                }
            }
        }
    }

    public void pausePlayback() {
        // Unregistering first makes playVisibleVideos do nothing until onAttach registers again.
        VideoPlayerManager.getInstance().removePlayerListener(this);
        if (playingVideoView != null) {
            VideoPlayerManager.getInstance().stop();
            fadeInView(playingVideoView);
            playingVideoView = null;
        }
    }

    /**
     * First participation with a matching cjrId; null for a null list or no match.
     */
    public final YingSiMainParticipationEntity findParticipation(long cjrId, List<YingSiMainParticipationEntity> partList) {
        if (partList == null) {
            return null;
        }
        for (YingSiMainParticipationEntity entity : partList) {
            if (cjrId == entity.cjrId) {
                return entity;
            }
        }
        return null;
    }

    /**
     * First user with a matching id; null for a null list or no match.
     */
    public final UserInfoEntity findUserById(long uId, List<UserInfoEntity> userList) {
        if (userList == null) {
            return null;
        }
        for (UserInfoEntity entity : userList) {
            if (uId == entity.getUId()) {
                return entity;
            }
        }
        return null;
    }

    public final void showQuestionReplyDialog(final long cId, final long cmId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitle(R.string.ys_dialog_title_question_reply_txt);
        confirmDialog.setMessage("");
        confirmDialog.setCancelText(R.string.ys_dialog_cancel_question_reply_txt);

        confirmDialog.setCancelColor(ResourceUtils.getColor(R.color.color0076FF));
        confirmDialog.setOkText(R.string.ys_dialog_ok_question_reply_txt);
        confirmDialog.setOkColor(ResourceUtils.getColor(R.color.color0076FF));
        confirmDialog.setCancelCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // Cancel sends the pending comment under the user's name and OK sends it
                // anonymously; both callbacks return false.
                sendPendingComment(false, cId, cmId);
                return false;
            }
        });

        confirmDialog.setOkCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                sendPendingComment(true, cId, cmId);
                return false;
            }
        });
        confirmDialog.show();
    }

    public final void followUser(BaseViewHolder holder, YingSiMainEntity entity, long followUserId, boolean isAnonym) {
        UserApi.followUser(followUserId, new ResponseCallback<FollowResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, FollowResultDataEntity data) {
                ToastUtils.show(ResourceUtils.getFormattedString(R.string.follow_success));
                // On success the follow state is updated and a FollowUserEvent carrying pageIndex
                // and 1 is posted.
                updateFollowState(holder, entity, followUserId, isAnonym);

                FollowUserEvent event = new FollowUserEvent(pageIndex, 1, followUserId);
                EventBusHelper.post(event);
            }
        });
    }

    public void bindFlowButton(BaseViewHolder holder, final YingSiMainEntity entity, final long followUserId, boolean isFollowed, final boolean isAnonym) {
        ImageView followBtnView = holder.getView(R.id.flow_btn);
        // Topic items show a tag icon with no click action.
        if (entity.isShowTagYingSi()) {
            followBtnView.setVisibility(View.VISIBLE);
            followBtnView.setImageResource(R.drawable.public_icon_tags);
            followBtnView.setOnClickListener(null);
        } else {
            followBtnView.setImageResource(R.drawable.public_ic_add_friends);

            // Hidden when the user is already followed, is the logged-in user, or is anonymous.
            if (isFollowed || followUserId == UserInfoSp.getInstance().getUid() || isAnonym) {
                followBtnView.setVisibility(View.GONE);
            } else {
                followBtnView.setVisibility(View.VISIBLE);
            }
            followBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkLogin()) {
                        followUser(holder, entity, followUserId, isAnonym);
                    }
                }
            });
        }
    }

    /**
     * isCollected is the state before the tap: true sends cancelCollect, false sends collect.
     */
    public final void collectYingSi(BaseViewHolder holder, YingSiMainEntity entity, long cId, final long cmId, boolean isCollected) {
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                // Undoing a collect shows a toast; a new collect plays the collect animation at
                // 200dp.
                if (isCollected) {
                    ToastUtils.show(ResourceUtils.getFormattedString(R.string.ys_cancel_collect_ys_toast_txt));
                } else {
                    LottieAnimationView likeAnimView = holder.getView(R.id.lottie_like_view);
                    playLottieAnimation(likeAnimView, collectAnimationFile, dm200dp);
                }
                if (entity.status == null) {
                    entity.status = new YingSiCollectStatusEntity();
                }
                // 收藏状态取反
                int isCollect = isCollected ? 0 : 1;
                entity.status.isCollect = isCollect;
                EventBusHelper.post(new CollectYsEvent(isCollect != 0, cId, entity));
            }
        };
        if (isCollected) {
            WeiTuApi.cancelCollect(cId, callback);
        } else {
            WeiTuApi.collect(cId, cmId, entity.getTlId(), callback);
        }
    }

    /**
     * Rebinds everything that depends on the current page; called on row bind and from
     * onPageSelected. Without current media nothing is rebound, so the previous page's data stays.
     */
    public final void bindMediaPosition(final BaseViewHolder onBindViewHolder, final YingSiMainEntity mainEntity) {
        final HackyViewPager mPicViewPager = onBindViewHolder.getView(R.id.pager_view);
        TextView mPagerPositionView = onBindViewHolder.getView(R.id.image_position_view);
        ImageView mShareView = onBindViewHolder.getView(R.id.share_item_btn);

        YingSiMainMediaEntity mediaEntity = mainEntity.getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) {
            return;
        }

        bindImagePosition(mPicViewPager, mPagerPositionView, mShareView, mediaEntity, mainEntity, onBindViewHolder);

        bindCommentInput(onBindViewHolder, mainEntity);
        bindUserInfo(onBindViewHolder, mainEntity, mediaEntity);
        bindCommentList(onBindViewHolder, mainEntity, mediaEntity.cmId);

        bindPraiseButton(onBindViewHolder, mainEntity); // 重新绑定点赞数据
        bindDate(onBindViewHolder, mainEntity);
        bindCommentText(onBindViewHolder, mainEntity);
    }

    public final void bindDate(BaseViewHolder holder, YingSiMainEntity mainEntity) {
        TextView dateView = holder.getView(R.id.yingsi_date_view);

        YingSiMainParticipationEntity part = mainEntity.getCurrentYingSiMainParticipationEntity();

        long createTime = mainEntity != null ? mainEntity.firstTime : 0;

        // The participation's time is used when there is one, otherwise the entity's.
        long firstTime = part != null ? part.firstTime : createTime;
        String ysDate = TimeFormatter.format(firstTime);
        dateView.setText(ysDate);
    }

    public final void bindFloorInfo(BaseViewHolder holder, final YingSiMainEntity mainEntity) {
        boolean isLog = mainEntity.isLog();
        RelativeLayout floorInfoLayout = holder.getView(R.id.user_join_floor_layout);
        LinearLayout floorInfoContentLayout = holder.getView(R.id.floor_info_content_layout);
        CustomRoundedImageView floorUserAvatarImageView1 = holder.getView(R.id.user_avatar_image_view_1);
        CustomRoundedImageView floorUserAvatarImageView2 = holder.getView(R.id.user_avatar_image_view_2);
        CustomRoundedImageView floorUserAvatarImageView3 = holder.getView(R.id.user_avatar_image_view_3);
        TextView mFloorNumberView = holder.getView(R.id.in_floor_number_view);
        final HackyViewPager mPicViewPager = holder.getView(R.id.pager_view);

        RelativeLayout floorMasterLayout = holder.getView(R.id.floor_master_layout);
        CustomRoundedImageView floorMasterAvatarImageView = holder.getView(R.id.user_avatar_image_view_floor);
        // If the first participant is the creator, the pager goes back to page 0; otherwise the
        // details screen opens.
        floorMasterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainEntity.isFirstPartUserCreater()) {
                    mPicViewPager.setCurrentItem(0, true);
                } else {
                    YingSiDetailsActivity.launch(getActivity(), mainEntity.cId, "", 0L);
                }
            }
        });

        final int participationNumber = mainEntity.getParticipationNumber();
        int avatarCount = mainEntity.getUserAvatarListSize();

        // Log items and items with no participants hide the avatar strip, but the click listener
        // below is still set.
        if (isLog || participationNumber <= 0) {
            floorInfoContentLayout.setVisibility(View.GONE);
        } else {
            floorInfoContentLayout.setVisibility(View.VISIBLE);
            UserInfoEntity createUser = mainEntity.getCreateUserEntity();
            loadAvatar(floorMasterAvatarImageView, createUser != null ? createUser.getAvatar() : null);
            mFloorNumberView.setText(mainEntity.getParticipationNumberText());

            // The participant counter is shown only above 2.
            if (participationNumber > 2) {
                mFloorNumberView.setVisibility(View.VISIBLE);
            } else {
                mFloorNumberView.setVisibility(View.GONE);
            }

            final CustomRoundedImageView[] imageViews = {floorUserAvatarImageView1, floorUserAvatarImageView2,
                    floorUserAvatarImageView3};
            floorUserAvatarImageView1.setVisibility(View.VISIBLE);
            final int imageCount;
            // avatarCount 0 or 1 shows one avatar, 2 shows two, and 3 or more shows three.
            if (avatarCount < 2) {
                imageCount = 1;
                floorUserAvatarImageView2.setVisibility(View.GONE);
                floorUserAvatarImageView3.setVisibility(View.GONE);
            } else {
                floorUserAvatarImageView2.setVisibility(View.VISIBLE);
                if (avatarCount < 3) {
                    imageCount = 2;
                    floorUserAvatarImageView3.setVisibility(View.GONE);
                } else {
                    floorUserAvatarImageView3.setVisibility(View.VISIBLE);
                    imageCount = 3;
                }
            }

            for (int i = 0; i < imageCount; ++i) {
                String avatarURL = mainEntity.getJoinListDescUserAvatarUrl(i);
                loadAvatar(imageViews[i], avatarURL);
            }
        }

        floorInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiTuJoinDetailsActivity.start(getActivity(), mainEntity.cId, participationNumber);
            }
        });
    }

    public final void bindCommentText(BaseViewHolder holder, YingSiMainEntity entity) {
        TextView mBogusCommentEditView = holder.getView(R.id.bogus_comment_edit_view);
        // Restores the draft stored on the entity, if any, into the placeholder field.
        mBogusCommentEditView.setText(entity.getTmpCommentContent());
    }

    public final void clearPendingComment() {
        // Expects commentHolder and commentEntity to be set by beginComment, since both are used
        // directly.
        TextView mBogusCommentEditView = commentHolder.getView(R.id.bogus_comment_edit_view);
        mBogusCommentEditView.setText("");
        commentEntity.setTmpCommentContent("");
        KeyboardUtils.hideSoftInput(mBogusCommentEditView);

        this.commentText = "";
        this.questionReplyPending = false;
    }

    public final void bindImagePosition(final HackyViewPager mPicViewPager, TextView mPagerPositionView, ImageView mShareView, YingSiMainMediaEntity mediaEntity, final YingSiMainEntity mainEntity, BaseViewHolder holder) {
        if (mPagerPositionView == null) {
            return;
        }

        List<YingSiStoryMediaDataEntity> listMedia = mainEntity.mediaStoryList;
        int listSize;
        // At least 1, so an empty or missing story list still gives a denominator.
        if (listMedia != null && listMedia.size() > 0) {
            listSize = listMedia.size();
        } else {
            listSize = 1;
        }

        long position = mediaEntity != null ? mainEntity.index : 1L;
        // One-based counter: index 2 of 5 pages gives "3/5".
        mPagerPositionView.setText(position + 1L + "/" + listSize);

        // Shown only when there is more than one page and packStatus is not 0.
        if (listSize > 1 && mainEntity.getPackStatus() != 0) {
            mPagerPositionView.setVisibility(View.VISIBLE);
        } else {
            mPagerPositionView.setVisibility(View.GONE);
        }

        bindShareClick(holder, mainEntity, mPicViewPager, mShareView, mediaEntity, mainEntity.isShareRedPack());
    }

    public void resumePlayback() {
        // Shows the comment row again, then sends any pending comment, asking first about
        // anonymity for question items with a reply pending.
        hideCommentView();

        if (commentHolder == null || commentEntity == null) {
            return;
        }

        YingSiMainMediaEntity mediaEntity = commentEntity.getYingSiMainMediaEntityByPosition();
        long cId = commentEntity.cId;

        // cmId stays 0 when the entity has no current media.
        long cmId = 0;
        if (mediaEntity != null) {
            cmId = mediaEntity.cmId;
        }

        if (commentEntity.isShowQuestion() && questionReplyPending) {
            showQuestionReplyDialog(cId, cmId);
        } else {
            sendPendingComment(false, cId, cmId);
        }
    }

    public final void hideCommentView() {
        // Does nothing unless beginComment hid a layout; the field is cleared so a second call
        // does nothing.
        if (floorInfoLayout != null) {
            floorInfoLayout.setVisibility(View.VISIBLE);
            floorInfoLayout = null;
        }
    }

    public final void sendPendingComment(boolean anonym, long cId, long cmId) {
        if (commentHolder != null && commentEntity != null) {
            sendComment(commentHolder, commentEntity, commentText, cId, cmId, anonym);
        }
    }

    public final void bindCommentInput(final BaseViewHolder holder, final YingSiMainEntity entity) {
        final LinearLayout commentRootLayout = holder.getView(R.id.comment_root_layout);
        // When commenting is off the whole row is hidden and no listeners are set.
        if (commentEnabled) {
            commentRootLayout.setVisibility(View.VISIBLE);
        } else {
            commentRootLayout.setVisibility(View.GONE);
            return;
        }
        final TextView commentEditView = holder.getView(R.id.bogus_comment_edit_view);
        ImageView commentBtnView = holder.getView(R.id.comment_item_btn);

        commentEditView.setVisibility(View.VISIBLE);
        commentEditView.setHint(R.string.ys_release_comment_hint_txt);
        // The placeholder field and the comment button start the same flow.
        commentEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginComment(holder, entity, commentRootLayout, commentEditView);
            }
        });
        commentBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginComment(holder, entity, commentRootLayout, commentEditView);
            }
        });
    }

    public final void beginComment(BaseViewHolder holder, YingSiMainEntity entity, LinearLayout floorInfoLayout, TextView mBogusCommentEditView) {
        // beginComment passes commentRootLayout in as floorInfoLayout.
        if (!checkLogin()) {
            return;
        }

        // Records the target that sendPendingComment, setPendingComment and clearPendingComment
        // use later.
        this.commentHolder = holder;
        this.commentEntity = entity;

        if (commentInputListener != null) {
            // The mention nickname is selected, then used as the search text when there is no
            // saved draft; a draft is used in its place.
            String mentionUserNickName = entity.getMentionUserNickName();
            commentInputListener.onSelect(mentionUserNickName);
            if (TextUtils.isEmpty(entity.getTmpCommentContent())) {
                commentInputListener.onSearch(mentionUserNickName);
            } else {
                commentInputListener.onSearch(entity.getTmpCommentContent());
            }
        }
        scrollToInput(mBogusCommentEditView);

        // INVISIBLE keeps the row's layout space while it is hidden, until hideCommentView shows
        // it again.
        floorInfoLayout.setVisibility(View.INVISIBLE);
        this.floorInfoLayout = floorInfoLayout;
    }

    public final void bindPraiseCount(BaseViewHolder holder, final YingSiMainEntity entity) {
        final TextView praiseNumberView = holder.getView(R.id.parise_number_view);

        praiseNumberView.setText(entity.getNumLikeText());
        praiseNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the likers list for this content and media key.
                PraiseYsListActivity.start(getActivity(), entity.cId, entity.mediaKey);
            }
        });
    }

    public final void bindCommentCount(BaseViewHolder holder, final YingSiMainEntity entity) {
        final TextView commentNumberView = holder.getView(R.id.comment_number_view);

        commentNumberView.setText(entity.getNumCommentText());
        commentNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllCommentListActivity.start(getActivity(), entity.numComment, entity.cId, entity.mediaKey);
            }
        });
    }

    public final void bindLikeAnimation(BaseViewHolder holder, YingSiMainEntity entity, int isLike, long cId, long cjrId, long cancelCmId) {
        LottieAnimationView convertView = holder.getView(R.id.lottie_like_view);

        // The state is always updated; the like animation plays only for a like, and only when the
        // row has the view.
        if (isLike == 0 || convertView == null) {
            updateLikeState(holder, entity, isLike, cId, cjrId, cancelCmId);
            return;
        }

        updateLikeState(holder, entity, isLike, cId, cjrId, cancelCmId);
        convertView.removeAllAnimatorListeners();
        // Unlike playLottieAnimation, this path neither checks nor sets animationPlaying.
        convertView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                convertView.setVisibility(View.VISIBLE);
                weakViewList.add(new WeakReference<View>(convertView));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                convertView.setVisibility(View.GONE);
            }
        });

        convertView.setAnimation(likeAnimationFile);
        convertView.setRepeatCount(0);
        convertView.playAnimation();
    }

    public final void bindPraiseButton(BaseViewHolder holder, final YingSiMainEntity entity) {
        ImageView praiseBtnView = holder.getView(R.id.parise_item_btn);
        // isLike is captured at bind time; the click sends its opposite, and the rebind after
        // success captures the new value.
        final boolean isLike = entity.isLike();

        praiseBtnView.setImageResource(isLike ? R.drawable.home_icon_like_s : R.drawable.home_icon_like_n);
        praiseBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkLogin()) {
                    return;
                }

                YingSiMainMediaEntity mediaEntity = entity.getYingSiMainMediaEntityByPosition();
                if (mediaEntity == null) {
                    return;
                }
                praiseEntity(holder, entity, isLike ? 0 : 1, entity.cId, mediaEntity.cmId, mediaEntity.cjrId);
            }
        });
    }

    public final boolean checkLogin() {
        // Opens the login screen whenever the user is not logged in, and returns the result for
        // callers to stop on.
        boolean isLogin = LoginSp.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.launchLogin(activity);
        }
        return isLogin;
    }

    public final void praiseEntity(final BaseViewHolder holder, final YingSiMainEntity entity, final int isLike, final long cId, final long cmId, final long cjrId) {
        WeiTuApi.praiseMedia(isLike, cId, cmId, cjrId, new ResponseCallback<PraiseResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, PraiseResultDataEntity data) {
                // The media id to un-like comes from the response; 0 when the response has no
                // data.
                long cancelCmId = 0;
                if (data != null) {
                    cancelCmId = data.cmIdCancel;
                }

                bindLikeAnimation(holder, entity, isLike, cId, cjrId, cancelCmId);

                Logger.i("showNewGuideCommentView()");
                // Only likes are reported; both likes and unlikes post a PraiseEvent.
                if (isLike == 1) {
                    EventReporter.onMediaLike();
                }

                PraiseEvent praiseEvent = new PraiseEvent(playerEventType, isLike, cId, cjrId, cancelCmId, entity.numLike);
                EventBusHelper.post(praiseEvent);
            }
        });
    }

    public final void updateLikeState(final BaseViewHolder holder, final YingSiMainEntity entity, final int isLike, long cId, long cjrId, long cmIdCancel) {
        for (BaseMultiItemEntity entity2 : getData()) {
            YingSiMainEntity mainEntity2 = asMainEntity(entity2);
            if (mainEntity2 == null) {
                continue;
            }

            // Every row with this cId is updated: its like flag for cjrId is set and numLike moves
            // by one, so 10 becomes 11 on a like.
            if (cId == mainEntity2.cId) {
                mainEntity2.setIsLike(cjrId, isLike);
                long like = mainEntity2.numLike;
                like = isLike == 1 ? ++like : --like;
                mainEntity2.numLike = like;

                if (isLike == 1) {
                    mainEntity2.getYingSiMainParticipationEntity(cjrId);
                } else {
                    // For an unlike with a positive cmIdCancel, the media list is searched for
                    // that id.
                    if (cmIdCancel > 0) {
                        for (YingSiMainMediaEntity cancelMediaEntity : mainEntity2.mediaList) {
                            if (cmIdCancel == cancelMediaEntity.cmId) {
                                mainEntity2.getYingSiMainParticipationEntity(cancelMediaEntity.cjrId);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // 刷新adapter对应数据
        bindPraiseButton(holder, entity);
        // After rebinding the holder, the row is marked changed at its adapter index.
        bindPraiseCount(holder, entity);

        // 刷新数据
        int position = indexOfItem(entity);
        notifyItemChanged(position);
    }

    public final void bindCommentList(final BaseViewHolder holder, final YingSiMainEntity entity, long cmId) {
        FlexibleRichTextView oneCommentView = holder.getView(R.id.one_comment_view);
        // All three views start hidden, so a row without matching comments shows none.
        oneCommentView.setVisibility(View.GONE);
        FlexibleRichTextView twoCommentView = holder.getView(R.id.two_comment_view);
        twoCommentView.setVisibility(View.GONE);
        TextView seeAllCommentView = holder.getView(R.id.see_all_comment_view);
        seeAllCommentView.setVisibility(View.GONE);

        // Only comments on the current media count, so the preview follows the selected page.
        List<YingSiMainCommentEntity> mCommentEntityList = filterComments(cmId, entity.commentList);
        if (mCommentEntityList == null || mCommentEntityList.size() == 0) {
            return;
        }

        if (entity.numComment > 0) {
            seeAllCommentView.setVisibility(View.VISIBLE);
        } else {
            seeAllCommentView.setVisibility(View.GONE);
        }
        seeAllCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllCommentListActivity.start(getActivity(), entity.numComment, entity.cId, entity.mediaKey);
            }
        });

        // 最多显示两条评论
        FlexibleRichTextView[] commentViews = {oneCommentView, twoCommentView};
        // At most two previews: 5 matching comments show 2, and 1 shows 1.
        int count = 2;
        int size = mCommentEntityList.size();
        if (size <= 2) {
            count = size;
        }
        for (int i = 0; i < count; i++) {
            bindCommentPreview(commentViews[i], mCommentEntityList.get(i), entity);
        }
    }

    public final void bindCommentAvatar(BaseViewHolder holder) {
        CustomImageView userAvatarView = holder.getView(R.id.comment_head_image_view);

        // Always the logged-in user's avatar, not the item author's.
        String avatarURL = UserInfoSp.getInstance().getAvatar();
        userAvatarView.loadCircleAvatar(avatarURL);
    }

    public final void updateFollowState(BaseViewHolder holder, YingSiMainEntity entity, long followUserId, boolean isAnonym) {
        for (BaseMultiItemEntity item : getData()) {
            YingSiMainEntity mainEntity = asMainEntity(item);
            if (mainEntity == null) {
                continue;
            }
            // The followed flag is set through every entity in the list, not only the one tapped.
            mainEntity.setUserFollowData(followUserId, 1);
        }
        // Rebinding with isFollowed true hides the follow button for this row.
        bindFlowButton(holder, entity, followUserId, true, isAnonym);

        notifyItemChanged(indexOfItem(entity));
    }

    public final void removeMediaItem(BaseViewHolder holder, YingSiMainEntity mainEntity, long cId, long cjrIdDelete) {
        // Null holders or entities and negative ids are ignored.
        if (holder == null || mainEntity == null || cId < 0 || cjrIdDelete < 0) {
            return;
        }

        int index = mainEntity.index;
        HackyViewPager pagerView = holder.getView(R.id.pager_view);
        List<YingSiMainMediaEntity> mediaList = mainEntity.mediaList;

        List<YingSiMainMediaEntity> tmpList = new ArrayList<>();
        YingSiMainMediaEntity entity = null;

        if (mediaList != null && mediaList.size() != 0) {
            for (YingSiMainMediaEntity entityTemp : mediaList) {
                // Collects every media item posted by the participant being deleted.
                if (cjrIdDelete == entityTemp.cjrId) {
                    tmpList.add(entityTemp);
                }
            }

            // The nearest remaining media is picked before removal, and its new index is taken
            // after: a missing entity gives 0, and indexOf gives -1 when it is gone, which the
            // clamp below turns into 0.
            entity = MediaListHelper.findNearestMedia(mediaList, tmpList);
            mediaList.removeAll(tmpList);

            int position = entity == null ? 0 : mediaList.indexOf(entity);
            mainEntity.removePartOneDataById(cjrIdDelete);

            // 通知其他页面同步删除媒体文件
            EventBusHelper.post(new MediaListDeleteOneEvent(cId, cjrIdDelete));

            if (pagerView != null) {
                PagerAdapter adapter = pagerView.getAdapter();
                if (adapter != null) {
                    // The pager adapter is refreshed before the story pages are rebuilt.
                    adapter.notifyDataSetChanged();
                }
            }

            // An entity left with no media is removed from the feed.
            if (mediaList == null || mediaList.size() == 0) {
                removeEntity(mainEntity);
            } else {
                // 媒体库中存有媒体
                mainEntity.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(
                        mainEntity.participationList,
                        mainEntity.mediaList,
                        mainEntity.isStoryType());

                int length = mainEntity.mediaStoryList.size();

                // Story items keep their index but step back one when it ran past the end: index 4
                // with a new length of 4 gives 3. Other items move to the nearest remaining media.
                if (mainEntity.isStoryType()) {
                    if (index >= length) {
                        index -= 1;
                    }
                } else {
                    index = position;
                }

                mainEntity.index = index < 0 ? 0 : index;
            }
        }

        // Iterates over a copy, so removeEntity inside the loop does not change the list being
        // walked.
        for (BaseMultiItemEntity entity2 : new ArrayList<>(getData())) {
            YingSiMainEntity mainEntity2 = asMainEntity(entity2);
            if (mainEntity2 == null) {
                continue;
            }

            if (cId == mainEntity2.cId) {
                // Other rows with the same cId get the same removal, and their index comes from
                // StoryMediaHelper.findSelectedIndex.
                if (mainEntity2 != mainEntity) {
                    mediaList = mainEntity2.mediaList;
                    if (mediaList == null || mediaList.size() == 0) {
                        continue;
                    }

                    Iterator<YingSiMainMediaEntity> iterator = mediaList.iterator();
                    while (iterator.hasNext()) {
                        YingSiMainMediaEntity temp = iterator.next();
                        // 移除指定数据
                        if (cjrIdDelete == temp.cjrId) {
                            iterator.remove();
                        }
                    }
                    // 参与人员保持同步移除
                    mainEntity2.removePartOneDataById(cjrIdDelete);

                    if (mediaList == null || mediaList.size() == 0) {
                        removeEntity(mainEntity2);
                    } else {
                        mainEntity2.mediaStoryList = StoryMediaHelper.buildStoryMediaListLegacy(
                                mainEntity2.participationList,
                                mainEntity2.mediaList,
                                mainEntity2.isStoryType());
                        mainEntity2.index = StoryMediaHelper.findSelectedIndex(mainEntity2.mediaStoryList);
                    }
                }
            }
        }

        // After the data refresh, the listener is told and the participant strip is rebound for
        // the row that was acted on.
        notifyDataChanged();
        if (itemChangeListener != null) {
            itemChangeListener.onItemChanged();
        }

        bindFloorInfo(holder, mainEntity);
    }

    public final void showItemShareDialog(BaseViewHolder holder, YingSiMainEntity entity) {
        if (entity != null) {
            HackyViewPager pagerView = holder.getView(R.id.pager_view);
            // Pack mode here comes from the entity's isPackYs.
            showShareDialog(holder, entity, pagerView, entity.getYingSiMainMediaEntityByPosition(), entity.isPackYs());
        }
    }

    public final void resizeViewPager(BaseViewHolder holder, YingSiMainEntity entity) {
        if (holder != null && entity != null) {
            HackyViewPager pagerView = holder.getView(R.id.pager_view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
            layoutParams.width = viewPagerWidth;
            // Height is width times the ratio of the stored page: 1000 × 0.75 gives 750, and the
            // shadow gets (int) 637.5 = 637.
            layoutParams.height = (int) (layoutParams.width * entity.getRatioByPosition(entity.index));
            pagerView.setLayoutParams(layoutParams);
            logDebug("setViewPagerHeight: " + layoutParams.height);

            ImageView mLeftShadowIv = holder.getView(R.id.weitu_item_left_shadow_view);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLeftShadowIv.getLayoutParams();
            layoutParams1.height = (int) (layoutParams.height * 0.85);
            mLeftShadowIv.setLayoutParams(layoutParams1);
        }
    }

    public int getViewPagerHeight() {
        return viewPagerHeight;
    }

    public SparseArray<View> getViewCache() {
        return viewCache;
    }

    public void setMuteState(boolean isChecked) {
        // Muting sets the volume to 0; unmuting passes the current music stream volume, read from
        // AudioManager.
        setVolumeLevel(isChecked ? 0.0F : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public boolean isPackMode() {
        // Pack mode is decided only by the page identifier.
        return pageIndex == 9;
    }

    /**
     * Registers, under pageIdentKey, a listener that either moves a row's pager to a given media
     * or scrolls the list to a given row.
     */
    public final void loadPageIdentListener() {
        if (TextUtils.isEmpty(pageIdentKey)) {
            return;
        }

        final IntentBigDataHelper.IntentDataListener dataListener = new IntentBigDataHelper.IntentDataListener() {
            @Override
            public void onEntityWithMedia(String key, YingSiMainEntity mainEntity, final YingSiMainMediaEntity yingSiMainMediaEntity) {
                List<BaseMultiItemEntity> entityList = getData();
                if (entityList == null || entityList.size() == 0) {
                    return;
                }
                // indexOf compares with equals, so any entity equal to the one passed in is found.
                int position = entityList.indexOf(mainEntity);
                Logger.d("onScrollMediaNext() - pageIdentKey = " + key + ", position = " + position
                        + ", yingSiMainMediaEntity = " + yingSiMainMediaEntity);
                if (position < 0) {
                    return;
                }

                if (recyclerView == null) {
                    Logger.d("mRecyclerView is null");
                    return;
                }
                YingSiMainEntity entity = asMainEntity(entityList.get(position));
                int mediaIndex = MediaIndexHelper.indexOf(entity, yingSiMainMediaEntity);
                if (mediaIndex == -1) {
                    Logger.d("mediaIndex is -1");
                    return;
                }

                // Returns null when the row has no view holder, so the page switch only happens
                // for rows that are laid out.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                if (viewHolder == null) {
                    Logger.d("viewHolder is null");
                    return;
                }
                if (!(viewHolder instanceof BaseViewHolder)) {
                    return;
                }
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                final HackyViewPager viewPager = holder.getView(R.id.pager_view);
                if (viewPager != null) {
                    Logger.d("mediaIndex = " + mediaIndex);
                    viewPager.setCurrentItem(mediaIndex);
                } else {
                    Logger.d("viewPager is null");
                }
            }

            @Override
            public void onEntity(String key, YingSiMainEntity entity1) {
                List<BaseMultiItemEntity> entityList = getData();
                if (entityList == null || entityList.size() == 0) {
                    return;
                }
                int position = entityList.indexOf(entity1);
                Logger.d("onScrollNext() - pageIdentKey = " + key + ", position = " + position);

                if (recyclerView == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                if (entityList != null && entityList.size() > position && layoutManager != null) {
                    // Scrolls with offset 0, so the row's top lines up with the list's top.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        };
        IntentBigDataHelper.putListener(pageIdentKey, dataListener);
    }

    public void flushPageIdent() {
        if (!TextUtils.isEmpty(pageIdentKey)) {
            // Removes the entries stored under this page's key.
            IntentBigDataHelper.removeEntries(pageIdentKey);
        }
    }

    /**
     * Called after removeMediaItem changes the data.
     */
    public interface OnItemChangeListener {
        void onItemChanged();
    }

}
