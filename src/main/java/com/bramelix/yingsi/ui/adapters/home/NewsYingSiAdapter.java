/*
 * Binds each entry of a review list into a card with the sender header, a swipeable media pager, a
 * one-comment preview, pass, reject or reward buttons and a mute toggle. Autoplay is driven from
 * outside the rows: when scrolling stops or the whole data set changes, playVisibleVideos asks the
 * first pager that is at least half on screen to play, and onPlayerEvent fades that page's cover
 * photo. A gift goes through a receive check, a chooser dialog and then a per-position queue,
 * where each show animation chains to a hide animation that pulls the next queued gift. Autoplay
 * does nothing until register has been called.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.common.dialog.GiveChooseGiftDialog;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.bo.UserInfoGloryEntity;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainReviewEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiftReceiveDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimIndexEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftTypeRecordEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.news.PostReviewDataEvent;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
import com.bramelix.yingsi.core.events.ys.ReviewUnReadNumberEvent;
import com.bramelix.yingsi.core.sp.LoginSp;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.account.LoginActivity;
import com.bramelix.yingsi.ui.activitys.account.PersonalHomepageDetailsActivity;
import com.bramelix.yingsi.ui.activitys.h5.BrowserActivity;
import com.bramelix.yingsi.ui.activitys.tag.TagDetailActivity;
import com.bramelix.yingsi.ui.adapters.BoxBaseQuickAdapter;
import com.bramelix.yingsi.ui.widget.HackyViewPager;
import com.bramelix.yingsi.ui.widget.InputCommentView;
import com.bramelix.yingsi.ui.widget.spantextview.RichTextView;
import com.chad.library.adapter.base.BaseViewHolder;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.BaseNewsTabFragment;
import unnamed.NameStyle;
import com.bramelix.yingsi.util.pageformer.WTDepthPageTransformer;
import unnamed.HashtagConfig;
import unnamed.KeyboardUtils;
import unnamed.LinkMovementHelper;
import unnamed.LinkTagStyle;
import unnamed.Logger;
import unnamed.MentionSpanFactory;
import unnamed.NameTags;
import unnamed.PlayerEventListener;
import unnamed.RegexTokenizer;
import unnamed.ResultCallback2;
import unnamed.ResponseCallback;
import unnamed.ScreenUtils;
import unnamed.SingleClickListener;
import unnamed.SpanBuilder;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.ViewRecycler;
import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.UserApi;
import unnamed.VideoPlayerManager;
import unnamed.WeiTuApi;
import unnamed.EventBusHelper;

/**
 * 微图列表数据源
 */
public class NewsYingSiAdapter extends BoxBaseQuickAdapter<YingSiMainReviewEntity>
        implements PlayerEventListener, MediaPagerAdapter.PlaybackHost {
    /**
     * Despite its name this holds the screen height (see the constructor); scrollToComment halves
     * it to aim the comment row at mid-screen.
     */
    public int screenWidth;
    /**
     * Pager width for every row: screen width minus both side margins. Pager height is derived
     * from it in bindItemSize.
     */
    public int itemWidth;
    public int marginLeft;
    public int marginRight;
    /**
     * The list this adapter fills; it is used for the scroll listener, for on-screen measurements
     * in getVisibleHeight and for scrolling in scrollToComment.
     */
    public RecyclerView recyclerView;
    /**
     * Fragment told through onPageHidden each time an entry is dropped from the list after a
     * review or a removal.
     */
    public BaseNewsTabFragment callback;
    public Activity activity;
    public int gapSize;
    /**
     * Added to the scroll offset in scrollToComment so the comment row ends up above where the
     * soft keyboard will appear.
     */
    public int keyboardHeight;
    /**
     * Media page view that was last clicked. Its photo_view is faded by onPlayerEvent and reset by
     * resetPhotoAlpha, and it is handed to canPlayAt when choosing what to play.
     */
    public View videoView;

    /* bogus comment feature start... */
    public View commentView;
    /**
     * Row being commented on, set in showCommentInput together with commentEntity;
     * setPendingComment and submitComment act on this pair and do nothing while either is null.
     */
    public BaseViewHolder commentHolder;
    public YingSiMainReviewEntity commentEntity;
    /**
     * Draft text pushed in by setPendingComment; submitComment sends it and then resets it to an
     * empty string.
     */
    public String pendingComment;
    /**
     * External comment input; every use checks it for null first, so the adapter also works when
     * no listener has been set.
     */
    public InputCommentView.OnCommentInputListener commentListener;
    /**
     * Comment layout made visible when input opens; restoreCommentContainer makes it visible again
     * and forgets it.
     */
    public ViewGroup commentContainer;

    /* show or hide or status label image */
    public boolean showReview = false;
    /**
     * Size the face title image is loaded at, so the drawable placed inside the sender name text
     * has a fixed size.
     */
    public int faceTitleWidth;
    public int faceTitleHeight;
    /**
     * The three rich-text styles below are shared by every row and are added again to each
     * RichTextView on every bind.
     */
    public HashtagConfig titleStyle;
    public LinkTagStyle tagStyle;
    public MentionSpanFactory contentStyle;

    /**
     * Button mode: 3 turns the pass button into a reward button and hides the reject button; any
     * other value uses the pass-state logic in convert.
     */
    public int listMode;

    /**
     * Position in mData, not counting headers, or -1 when the entry is absent. Gift queues and
     * records are keyed by this value.
     */
    public int indexOf(YingSiMainReviewEntity reviewEntity) {
        return mData.indexOf(reviewEntity);
    }

    /**
     * Sends the volume straight to the shared player; the second argument is always 0 here.
     */
    public void setVolume(float volume) {
        VideoPlayerManager.getInstance().setVolume(volume, 0);
    }

    /**
     * Read when unmuting, to restore the current music stream volume.
     */
    public final AudioManager audioManager;

    /**
     * Reported inside GiveGiftEvent when a gift is given; the adapter only stores it.
     */
    public int activeIndex;
    /**
     * Most recent show and hide animation sets. Each call replaces the stored reference, and
     * cancelAnimations uses these to stop the chain.
     */
    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;
    /**
     * A gift overlay grows from 0.5 scale and 0.2 alpha to full over 400 ms, then shrinks back to
     * 0.5 and 0.2 over 500 ms.
     */
    public long showDuration = 400L;
    public long hideDuration = 500L;
    public float scaleFactor = 0.5f;
    public float alphaFactor = 0.2f;
    /**
     * One queue of pending gift animations per list position. findAnimIndex finds a key by its
     * position, and playGiftAnimation only adds a key when none exists for that position, so each
     * position has at most one key.
     */
    public Map<GiveGiftPlayAnimIndexEntity, LinkedBlockingDeque<GiveGiftPlayAnimEntity>> giftAnimQueues = new HashMap<>();
    /**
     * Per position, the highest running count recorded for each gift id; playGiftAnimation uses it
     * to continue a click streak after the queue has drained.
     */
    public Map<Integer, HashSet<GiveGiftTypeRecordEntity>> giftRecords = new HashMap<>();
    /**
     * Gift overlay views that have been animated, held weakly so the list does not keep recycled
     * rows alive. hideAnimViews hides them all.
     */
    public List<WeakReference<View>> animatedViews = new ArrayList<>();
    /**
     * Shared comment style whose user name is replaced on every bindOneComment call.
     */
    public NameStyle commentStyle;
    /**
     * One helper passed to every MediaPagerAdapter this adapter creates.
     */
    public ViewRecycler mediaHelper = new ViewRecycler();

    /**
     * Derives all size fields from resources and the screen, builds the shared text styles, and
     * hooks the list so that scrolling and full data changes drive autoplay and comment-input
     * cleanup.
     */
    public NewsYingSiAdapter(BaseNewsTabFragment callback, Activity activity,
                             RecyclerView rv, @Nullable List<YingSiMainReviewEntity> data) {
        super(R.layout.adapter_news_yingsi_layout, data);
        this.callback = callback;
        this.activity = activity;
        this.recyclerView = rv;

        // The right margin mirrors the left. Example: a 1080 px screen with 30 px margins gives
        // itemWidth 1020.
        this.marginLeft = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_weitu_item_view_pager_margin_left);
        this.marginRight = marginLeft;
        this.itemWidth = ScreenUtils.getScreenWidth() - marginLeft - marginRight;

        // The screen height is stored in the field named screenWidth; scrollToComment relies on
        // this.
        this.screenWidth = ScreenUtils.getScreenHeight();
        this.gapSize = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_8dp);
        this.keyboardHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.f_soft_keyboard_mode_en_height);

        AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_12dp);
        this.faceTitleWidth = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        this.faceTitleHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_height);

        this.titleStyle = new HashtagConfig();
        this.tagStyle = new LinkTagStyle();
        this.contentStyle = new MentionSpanFactory();
        this.commentStyle = new NameStyle();

        // System audio service, needed by setMuted to read the music stream volume.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Registered once per adapter, on the list passed in.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a scroll settles, every gift queue and overlay is discarded, then autoplay
                // is retried on whatever is now visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hideAnimViews();
                    playVisibleVideos();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // As soon as the user starts dragging, the comment input is closed and the
                    // comment container is shown again.
                    if (commentListener != null) {
                        commentListener.hideInput();
                    }
                    restoreCommentContainer();
                }
            }
        });

        // Only onChanged is overridden, so only notifyDataSetChanged triggers an autoplay retry;
        // range notifications do not.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Runs 100 ms later instead of inside the callback, so the visible holders are
                // looked up after the list has had time to lay out again.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                }, 100L);
            }
        });
    }

    /**
     * Linear search that returns the first comment whose cmId matches, or null when the list is
     * null or has no match.
     */
    public final YingSiMainCommentEntity findComment(long cmId, List<YingSiMainCommentEntity> commentEntityList) {
        if (commentEntityList == null) {
            return null;
        }

        YingSiMainCommentEntity result = null;
        for (YingSiMainCommentEntity commentEntity : commentEntityList) {
            if (cmId == commentEntity.cmId) {
                result = commentEntity;
                break;
            }
        }
        return result;
    }

    // 刷新该位置之后的条目
    @Override
    public void notifyItemsAfter(int position) {
        int itemCount = getItemCount();
        // Turns the data position into an adapter position by adding the header count, plus one to
        // begin after it. Example: position 2, one header, 10 items gives start 4 and refreshes 6
        // items; nothing is refreshed when no item follows.
        int start = position + getHeaderLayoutCount() + 1;
        if (itemCount > start) {
            notifyItemRangeChanged(start, itemCount - start);
        }
    }

    public void setMuted(boolean isMuted) {
        // Unmuting passes the raw music stream index (for example 7) as the float volume, without
        // scaling it.
        float volume = isMuted ? 0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setVolume(volume);
    }

    /**
     * Scans the queue keys for one with this position and returns it, or null when that position
     * has no queue.
     */
    public final GiveGiftPlayAnimIndexEntity findAnimIndex(int position) {
        GiveGiftPlayAnimIndexEntity result = null;
        Set<GiveGiftPlayAnimIndexEntity> animEntities = this.giftAnimQueues.keySet();
        for (GiveGiftPlayAnimIndexEntity animEntity : animEntities) {
            if (animEntity.getPosition() == position) {
                result = animEntity;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the gift item of the most recently queued animation with this gift id, or null.
     * Entries without a gift item are skipped.
     */
    public final GiftItemEntity findGiftItem(long gId, LinkedBlockingDeque<GiveGiftPlayAnimEntity> queue) {
        GiftItemEntity result = null;
        List<GiveGiftPlayAnimEntity> findList = new ArrayList<>();
        // The deque is copied before reversing, so the queue itself is left as it is while
        // searching from newest to oldest.
        findList.addAll(queue);
        Collections.reverse(findList);
        for (GiveGiftPlayAnimEntity anim : findList) {
            result = anim.getGiftItemEntity();
            if (result == null) {
                continue;
            }
            if (gId == result.getgId()) {
                return result;
            }
        }
        return null;
    }

    // 记录该位置赠送的礼物最高点击数次
    public final void recordGiftNumber(int position, long gId, int maxNumber) {
        HashSet<GiveGiftTypeRecordEntity> hashSet = null;
        // Looks up the position's set by scanning the keys; the Integer key is unboxed for the
        // comparison.
        Set<Integer> positions = this.giftRecords.keySet();
        for (Integer mapPosition : positions) {
            if (position == mapPosition) {
                hashSet = this.giftRecords.get(mapPosition);
                break;
            }
        }
        // A new position gets a fresh set, and a new gift id gets a fresh record. An existing
        // record is overwritten, so the stored value is the latest count, not the largest.
        if (hashSet == null) {
            hashSet = new HashSet<>();
        }
        GiveGiftTypeRecordEntity record = findGiftRecord(hashSet, gId);
        if (record == null) {
            record = new GiveGiftTypeRecordEntity();
        }
        record.setgId(gId);
        record.setMaxNumber(maxNumber);
        hashSet.add(record);
        // The set is always written back, which also stores a set that was newly created above.
        this.giftRecords.put(position, hashSet);
    }

    /**
     * Returns the first record with this gift id, or null.
     */
    public final GiveGiftTypeRecordEntity findGiftRecord(HashSet<GiveGiftTypeRecordEntity> hashSet, long gId) {
        for (GiveGiftTypeRecordEntity giveGiftRecord : hashSet) {
            if (gId == giveGiftRecord.getgId()) {
                return giveGiftRecord;
            }
        }
        return null;
    }

    /**
     * 检查对方是否接收礼物
     */
    public final void checkGiftAndGive(long userId, String userName, BaseViewHolder holder, YingSiMainReviewEntity recordItem) {
        // Shows a loading dialog while the server is asked whether the recipient accepts gifts;
        // both the success and the error callback dismiss it.
        LoadingDialog.show(activity);
        UserApi.getGiftReceive(userId, new ResultCallback2<GiftReceiveDataEntity>() {
            @Override
            public void onSuccess(int code, String message, GiftReceiveDataEntity entity) {
                LoadingDialog.dismiss();
                // Only a value of 1 opens the gift chooser; any other value shows a toast that
                // includes the recipient's name.
                boolean isCanGive = entity.getGiftReceive() == 1;
                if (isCanGive) {
                    showGiveGiftDialog(holder, recordItem);
                } else {
                    String text = AppUtils.getFormattedString(R.string.ys_closed_give_gift_toast_txt, userName);
                    ToastUtils.show(text);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 缓存执行过动画的 view
     */
    public final void addAnimatedView(View animatedView) {
        // Deduplicates by identity against the still-live references. Cleared references stay in
        // the list until hideAnimViews empties it.
        boolean canAdd = true;
        for (WeakReference<View> reference : animatedViews) {
            View view = reference.get();
            if (animatedView == view) {
                canAdd = false;
                break;
            }
        }

        if (canAdd) {
            this.animatedViews.add(new WeakReference<View>(animatedView));
        }
    }

    /**
     * Second half of a gift's display: scales the view from 1 to scaleFactor around its centre and
     * fades it to alphaFactor over hideDuration with a decelerating interpolator. When it ends,
     * the view is hidden and the position's next queued gift starts, so show and hide alternate
     * until the queue is empty.
     */
    public final void animateHide(final View view, final int position) {
        this.hideAnimation = new AnimationSet(true);
        float scaleFactor = this.scaleFactor;
        // fromXScale，toXScale；同样的，缩放比例为0，点就是中间的线，缩放比例为1，点是个矩阵
        // pivotX：确定被缩放的图形的中心的X轴坐标
        Animation blowup = new ScaleAnimation(
                1.0f, scaleFactor,
                1.0f, scaleFactor,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Scale and fade share the same duration, so the view shrinks and fades together.
        blowup.setDuration(this.hideDuration);
        this.hideAnimation.addAnimation(blowup);

        //渐隐消失
        Animation disappear = new AlphaAnimation(1.0f, alphaFactor);
        disappear.setDuration(hideDuration);
        this.hideAnimation.addAnimation(disappear);
        this.hideAnimation.setInterpolator(new DecelerateInterpolator());
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This callback is the only path from one queued gift to the next;
                // cancelAnimations removes the listener to stop that chain.
                view.setVisibility(View.GONE);
                playNextGift(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(this.hideAnimation);
    }


    /**
     * Scrolls the list so the given view ends up around mid-screen, offset for the keyboard, and
     * then opens the input. Example: top 1500, screen height 2000, keyboard 600, gap 24 gives a
     * scroll of 1500 - 1000 + 600 - 24 = 1076 px.
     */
    public final void scrollToComment(TextView commentView) {
        this.commentView = commentView;
        int[] commentViewPos = new int[2];
        commentView.getLocationOnScreen(commentViewPos);
        int commentViewTop = commentViewPos[1];

        // A positive value moves the content up; a negative value moves it down when the row is
        // already high on screen.
        recyclerView.scrollBy(0, commentViewTop - screenWidth / 2 + keyboardHeight - gapSize);

        if (commentListener != null) {
            commentListener.showInput();
        }
    }

    /**
     * Shows a one-based page label and does nothing for a null view.
     */
    public final void setPageIndicator(TextView view, int index, int totalPage) {
        if (view == null) {
            return;
        }
        // The two ints are added before the string is joined, so index 0 with 5 pages gives "1/5",
        // not "01/5".
        String text = index + 1 + "/" + totalPage;
        view.setText(text);
    }

    /**
     * Result 1 marks the entry as passed; any other value marks it as refused.
     */
    public final void applyReviewResult(YingSiMainReviewEntity reviewEntity, int reviewResult) {
        if (reviewResult == 1) {
            reviewEntity.review = 1;
        } else {
            reviewEntity.review = 2;
        }
        // Other screens hear about the new state through the event before the entry is removed
        // here. The full refresh also triggers the autoplay retry from the data observer.
        EventBusHelper.post(new PostReviewDataEvent(reviewEntity.getCId(), reviewEntity));
        mData.remove(reviewEntity);
        notifyDataSetChanged();
        if (callback != null) {
            callback.onPageHidden();
        }
    }

    /**
     * Must be set before comment input can open; without it the adapter still scrolls but shows no
     * input.
     */
    public void setCommentListener(InputCommentView.OnCommentInputListener listener) {
        this.commentListener = listener;
    }

    /**
     * Binds the participation title and its date. Styles are cleared and added again first, so a
     * recycled view never keeps older styles.
     */
    public final void bindTitle(RichTextView titleView, TextView dateView, YingSiMainParticipationEntity result) {
        if (titleView == null) {
            return;
        }
        titleView.removeAllIPovideStyleData();
        titleView.addRichTextStyle(this.titleStyle);
        titleView.addRichTextStyle(this.tagStyle);
        titleView.addRichTextStyle(this.contentStyle);

        // With a null participation the method returns after resetting styles, leaving the title's
        // visibility and the date view as they were.
        if (result == null) {
            return;
        }
        // An empty title hides the view, but the date below is still set; dateView is assumed
        // non-null here.
        if (TextUtils.isEmpty(result.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setContentText(result.title);
            titleView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
                @Override
                public void onClick(int ruleType, String item) {
                    // Rule 1 opens the text as a URL, rule 2 opens a tag page after
                    // TextStripUtils.removeFirstHash, rule 3 opens a user search after
                    // TextStripUtils.removeFirstAt; other rules are ignored.
                    switch (ruleType) {
                        case 1:
                            BrowserActivity.launch(getActivity(), item);
                            break;
                        case 2:
                            item = TextStripUtils.removeFirstHash(item);
                            TagDetailActivity.startByTagText(getActivity(), item);
                            break;
                        case 3:
                            item = TextStripUtils.removeFirstAt(item);
                            PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), item);
                            break;
                        default:
                            break;
                    }
                }
            });
            titleView.showText();
            titleView.setLinkTouchMovementMethod(LinkMovementHelper.getInstance());
        }

        // firstTime is the participation's time and is formatted by TimeFormatter for display.
        String firstTime = TimeFormatter.format(result.firstTime);
        dateView.setText(firstTime);
    }

    /**
     * Shows the logged-in user's avatar next to the comment input, not the avatar of the post's
     * sender.
     */
    public final void loadHeadAvatar(BaseViewHolder holder) {
        CustomImageView headImageView = holder.getView(R.id.comment_head_image_view);
        String avatar = UserInfoSp.getInstance().getAvatar();
        headImageView.loadCircleAvatar(avatar);
    }

    /**
     * Sizes the pager to itemWidth by the given height and the left shadow to 85% of that height.
     * Example: height 1000 gives a shadow of 850. The layout params are assumed to be
     * RelativeLayout ones.
     */
    public final void setPagerHeight(BaseViewHolder holder, int height) {
        if (holder == null) {
            return;
        }
        HackyViewPager viewPager = holder.getView(R.id.pager_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);

        ImageView shadowView = holder.getView(R.id.weitu_item_left_shadow_view);
        RelativeLayout.LayoutParams shadowLayoutParams = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
        shadowLayoutParams.height = (int) (layoutParams.height * 0.85d);
        shadowView.setLayoutParams(shadowLayoutParams);
    }

    /**
     * Binds one card. The order matters: labels and header first, then the title and the comment
     * preview, then the page indicator and pager sizing, then a new pager adapter with its
     * listener, then the buttons and the comment and mute views. Every visibility is set on each
     * branch, so recycled views carry nothing over.
     */
    @Override
    public void convert(final BaseViewHolder holder, YingSiMainReviewEntity item) {
        final YingSiMainEntity entity = item.contentData;
        ImageView reviewStatusLabelImageView = holder.getView(R.id.weitu_review_status_label_image_view);
        // Removed entries show the remove label. Otherwise review 0 shows no label, review 1 or 3
        // shows pass, and any other non-zero value shows refuse.
        if (showReview) {
            if (item.isRemove()) {
                // mark isRemove.
                reviewStatusLabelImageView.setVisibility(View.VISIBLE);
                reviewStatusLabelImageView.setImageResource(R.drawable.label_remove);
            } else {
                if (item.review == 0) {
                    reviewStatusLabelImageView.setVisibility(View.GONE);
                } else {
                    reviewStatusLabelImageView.setVisibility(View.VISIBLE);
                    int reviewStatusLabelImageResId = R.drawable.label_refuse;
                    // 当前已通过
                    if (item.review == 1 || item.review == 3) {
                        reviewStatusLabelImageResId = R.drawable.label_pass;
                    }
                    reviewStatusLabelImageView.setImageResource(reviewStatusLabelImageResId);
                }
            }
        } else {
            reviewStatusLabelImageView.setVisibility(View.GONE);
        }

        // Fallbacks for when the sender is not found among the content's users: id -1 and empty
        // name, avatar and face title.
        long sendUserId = -1L;
        String showUserName = "";
        String avatarUrl = "";
        String faceTitleUrl = "";
        UserInfoEntity sendUser = null;
        // The sender is the current participation's uIdSend, looked up in the content's user list.
        YingSiMainParticipationEntity contentData = entity.getCurrentYingSiMainParticipationEntity();
        if (contentData != null) {
            sendUser = findUser(contentData.uIdSend, entity.userList);
        }
        UserVIPGradeEntity sendUserVip = null;
        UserInfoGloryEntity glory = null;
        if (sendUser != null) {
            sendUserId = sendUser.getUId();
            sendUserVip = sendUser.getVip();
            glory = sendUser.getGlory();
        }

        if (sendUser != null) {
            showUserName = sendUser.getShowUserName();
        }
        if (sendUser != null) {
            avatarUrl = sendUser.getAvatar();
        }
        if (sendUser != null) {
            faceTitleUrl = sendUser.getFaceTitleUrl();
        }

        CustomImageView headImageView = holder.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(avatarUrl);
        final UserInfoEntity senderUser = sendUser;
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, senderUser);
            }
        });

        // Both VIP views are hidden first and shown only when the level is above 0, so a recycled
        // row never keeps an old badge.
        int sendUserVipLevel = 0;
        String sendUserVipUrl = null;
        if (sendUserVip != null) {
            sendUserVipLevel = sendUserVip.getLevel();
            sendUserVipUrl = sendUserVip.getImageAngle();
        }
        CustomImageView vipIconView = holder.getView(R.id.vip_icon_view);
        vipIconView.setVisibility(View.GONE);
        ImageView vipBgIconView = holder.getView(R.id.vip_bg_view);
        vipBgIconView.setVisibility(View.GONE);
        if (sendUserVipLevel > 0) {
            vipBgIconView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(sendUserVipUrl);
        }

        String faceUrl = null;
        CustomImageView faceGloryView = holder.getView(R.id.face_glory_view);
        faceGloryView.setVisibility(View.GONE);
        if (glory != null) {
            faceUrl = glory.getImageUrl();
        }
        // The glory badge depends only on whether an image URL exists.
        if (!TextUtils.isEmpty(faceUrl)) {
            faceGloryView.setVisibility(View.VISIBLE);
            faceGloryView.loadImage(faceUrl, R.color.transparent, 0);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        final TextView titleView = holder.getView(R.id.join_title_txt);
        String faceTitleAppendText = showUserName;
        // With a face title, a placeholder prefix and a space come before the name; the loaded
        // image later replaces that prefix.
        if (!TextUtils.isEmpty(faceTitleUrl)) {
            faceTitleAppendText = NameTags.PREFIX + " " + showUserName;
        }
        // Only the name part gets bold, 13 size and the dark color; the prefix keeps the default
        // style.
        final SpanBuilder builder = new SpanBuilder(faceTitleAppendText);
        if (!TextUtils.isEmpty(showUserName)) {
            SpanBuilder.Range showUserNameRange = builder.findRange(showUserName);
            builder.setStyle(Typeface.BOLD, showUserNameRange);
            builder.setAbsoluteSize(13f, showUserNameRange);
            builder.setForegroundColor(R.color.color333333, showUserNameRange);
        }
        // The builder is stored as the view's tag so the image callback can tell whether the view
        // still belongs to this bind.
        titleView.setTag(builder);
        if (!TextUtils.isEmpty(faceTitleUrl)) {
            DrawableTypeRequest<String> request = Glide.with(activity).load(faceTitleUrl);
            request.override(faceTitleWidth, faceTitleHeight);
            request.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animatable) {
                    // If the row was rebound before the image arrived, the tag is a different
                    // builder and the late image is dropped.
                    if (titleView.getTag() != builder) return;
                    builder.setDrawable(NameTags.PREFIX, resource);
                    titleView.setText(builder.getBuilder());
                }
            });
        }

        // The name is shown at once without the image; the image callback sets the text again once
        // the drawable is ready.
        titleView.setText(builder.getBuilder());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, senderUser);
            }
        });

        TextView dateView = holder.getView(R.id.yingsi_date_view);
        RichTextView titleTipsView = holder.getView(R.id.yingsi_tips_view);
        ImageView shadowView = holder.getView(R.id.weitu_item_left_shadow_view);
        List<YingSiStoryMediaDataEntity> mediaStoryList = entity.mediaStoryList;
        // The left shadow appears only when the story has more than one media item.
        if (mediaStoryList == null || mediaStoryList.size() <= 1) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
        }

        bindTitle(titleTipsView, dateView, contentData);
        bindOneComment(holder, item);

        TextView pageIndexView = holder.getView(R.id.image_position_view);
        int totalPage = 1;
        // The page label is shown only for more than one page; with no media, totalPage stays 1.
        if (mediaStoryList != null && mediaStoryList.size() > 0) {
            totalPage = mediaStoryList.size();
            if (totalPage > 1) {
                pageIndexView.setVisibility(View.VISIBLE);
            } else {
                pageIndexView.setVisibility(View.GONE);
            }
        } else {
            pageIndexView.setVisibility(View.GONE);
        }
        setPageIndicator(pageIndexView, entity.index, totalPage);

        HackyViewPager pager = holder.getView(R.id.pager_view);
        // A new transformer and a new pager adapter are created on every bind.
        pager.setPageTransformer(true, new WTDepthPageTransformer());
        bindItemSize(holder, item);

        final String userName1 = showUserName;
        final MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(this.activity, null, entity, mediaStoryList, pager, mediaHelper);
        pagerAdapter.setOnMediaClickListener(new MediaPagerAdapter.OnMediaClickListener() {
            @Override
            public void onMediaClick(View view, YingSiMainMediaEntity media) {
                // Clicking a page restores the cover of the previously tracked video page before
                // tracking the new one.
                resetPhotoAlpha(videoView);
                videoView = view;
            }
        });
        pagerAdapter.setPlaybackHost(this);

        pager.setAdapter(pagerAdapter);
        pagerAdapter.setOnMediaPageListener(new MediaPagerAdapter.OnMediaPageListener() {
            @Override
            public void onMediaSelected(YingSiMainMediaEntity media, int mediaPosition) {
            }

            @Override
            public void onMediaRemoved(YingSiMainMediaEntity media, int mediaPosition) {
            }

            @Override
            public void onMediaReset(YingSiMainMediaEntity media, int mediaPosition) {
            }
        });

        // The previous bind's page listener is kept in the pager's tag; removing it here stops
        // listeners from piling up on a recycled pager.
        Object pagerListenerTag = pager.getTag();
        if (pagerListenerTag instanceof ViewPager.OnPageChangeListener) {
            pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) pagerListenerTag);
        }
        // Added before setCurrentItem, so the listener also sees the restored page.
        PagerHeightListener listener = new PagerHeightListener(this, pager, entity, holder, item, pageIndexView);
        pager.addOnPageChangeListener(listener);

        // Restores the page the entry was on (entity.index); the new listener is then stored as
        // the tag for the next rebind.
        pager.setCurrentItem(entity.index);
        pager.setTag(listener);

        final TextView rejectView = holder.getView(R.id.refuse_through_btn);
        final TextView passView = holder.getView(R.id.pass_through_btn);
        TextView rewardNumView = holder.getView(R.id.reward_rmb_num_view);
        rewardNumView.setVisibility(View.GONE);

        // In mode 3 only the reward button is shown. Otherwise an entry not yet passed gets pass
        // and refuse; a passed entry gets reward plus a remove button only if it was passed
        // automatically.
        if (listMode == 3) {
            rejectView.setVisibility(View.GONE);
            passView.setText(R.string.ys_reward_pay_btn_txt);
            bindRewardNum(holder, item, entity.getYingSiMainMediaEntityByPosition());
        } else {
            if (!item.isPassThrough()) {
                passView.setText(R.string.ys_pass_through_title_txt);
                rejectView.setText(R.string.ys_refuse_through_title_txt);
                rejectView.setVisibility(View.VISIBLE);
            } else {
                if (item.isAutoPassThrough()) {
                    rejectView.setText(R.string.ys_remove_btn_txt);
                    rejectView.setVisibility(View.VISIBLE);
                } else {
                    rejectView.setVisibility(View.GONE);
                }

                passView.setText(R.string.ys_reward_pay_btn_txt);
                bindRewardNum(holder, item, entity.getYingSiMainMediaEntityByPosition());
            }
        }

        final long sendUserId1 = sendUserId;
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's state is read at click time: reward mode or a passed entry starts
                // the gift flow, and anything else passes it with result 1.
                if (listMode == 3) {
                    checkGiftAndGive(sendUserId1, userName1, holder, item);
                } else {
                    if (item.isPassThrough()) {
                        checkGiftAndGive(sendUserId1, userName1, holder, item);
                    } else {
                        reviewParticipation(item, 1);
                    }
                }
            }
        });

        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Automatically passed entries are removed; all others are refused with result 2.
                if (item.isAutoPassThrough()) {
                    removeParticipation(item);
                } else {
                    reviewParticipation(item, 2);
                }
            }
        });

        // Restores the unsent draft kept on the entry into the fake comment field.
        TextView bogusCommentView = holder.getView(R.id.bogus_comment_edit_view);
        bogusCommentView.setText(item.getTmpCommentContent());

        // The avatar, the input click handler and the mute toggle are bound last.
        loadHeadAvatar(holder);
        bindCommentInput(holder, item);
        bindMute(holder, item);
    }

    // 显示评论输入框
    public final void showCommentInput(BaseViewHolder holder, YingSiMainReviewEntity item, LinearLayout commentLayout, TextView bogusCommentEditView) {
        // Comment input needs a logged-in user; otherwise the login screen opens and nothing else
        // happens.
        if (!checkLogin()) {
            return;
        }
        // Remembers which row the text belongs to, for setPendingComment and submitComment.
        this.commentHolder = holder;
        this.commentEntity = item;
        if (commentListener != null) {
            String mentionUserNickName = item.getMentionUserNickName();
            commentListener.setMentionName(mentionUserNickName);
            // Prefills the input with the draft if there is one, otherwise with the mention name.
            if (TextUtils.isEmpty(item.getTmpCommentContent())) {
                commentListener.setInputContent(mentionUserNickName);
            } else {
                commentListener.setInputContent(item.getTmpCommentContent());
            }
        }
        // Scrolling also opens the input through the listener, so the row is placed before the
        // keyboard appears.
        scrollToComment(bogusCommentEditView);
        commentLayout.setVisibility(View.VISIBLE);
        commentContainer = commentLayout;
    }

    public final void bindRewardNum(BaseViewHolder holder, YingSiMainReviewEntity viewEntity, YingSiMainMediaEntity mediaEntity) {
        TextView rewardRmbNumView = holder.getView(R.id.reward_rmb_num_view);

        long rewardVoucherNum = viewEntity.rewardVoucherNum;
        String rewardVoucherNumText = viewEntity.getRewardRMBNumText();

        // The formatted amount is shown only when the voucher count is above 0; otherwise the view
        // is hidden.
        if (rewardVoucherNum > 0) {
            rewardRmbNumView.setVisibility(View.VISIBLE);
            String formattedString = AppUtils.getFormattedString(R.string.ys_reward_pay_amount_money_title_txt, rewardVoucherNumText);
            rewardRmbNumView.setText(formattedString);
        } else {
            rewardRmbNumView.setVisibility(View.GONE);
        }

        rewardRmbNumView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });
    }

    /**
     * 执行礼物动画
     */
    public final void playGiftAnimation(final BaseViewHolder holder, YingSiMainReviewEntity recordItem, GiftItemEntity giftItem) {
        // Null holder, entry or gift leaves the queues untouched.
        if (holder == null) {
            return;
        }
        if (recordItem == null) {
            return;
        }
        if (giftItem == null) {
            return;
        }
        // A position of -1 (entry not in mData) is still used as a key.
        int position = indexOf(recordItem);
        GiveGiftPlayAnimIndexEntity animIndexItem = findAnimIndex(position);

        // A position that already has a queue continues or restarts the click count; a new
        // position starts at 1 and shows the overlay at once.
        if (animIndexItem != null) {
            int clickedMaxNumber = 1;

            final long now = System.currentTimeMillis();
            long lastTimeClick = animIndexItem.getLastTimeClick();
            long different = now - lastTimeClick;
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> queue = this.giftAnimQueues.get(animIndexItem);

            // Clicks within 1500 ms continue a streak. Example, with the first overlay still
            // playing: clicks at 0, 200 and 400 ms give 1 (shown), then 2 (from the recorded 1)
            // and 3 (from the queued 2). Outside the window the count restarts at 1.
            if (different < 1500L) {
                // Searching the queue first gives the count of the newest pending gift of the same
                // id.
                GiftItemEntity queueFirstGiftItem = findGiftItem(giftItem.getgId(), queue);
                if (queueFirstGiftItem != null) {
                    clickedMaxNumber = queueFirstGiftItem.getThisTimeGiveNumer() + 1;
                    Logger.log("累加 clickNumber = " + clickedMaxNumber);
                } else {
                    // When nothing is queued for this gift, the count continues from the recorded
                    // maximum, and the position's records are then emptied.
                    HashSet<GiveGiftTypeRecordEntity> hashSet = this.giftRecords.get(position);
                    if (hashSet != null) {
                        GiveGiftTypeRecordEntity record = findGiftRecord(hashSet, giftItem.getgId());
                        if (record != null) {
                            hashSet.remove(record);
                            clickedMaxNumber = record.getMaxNumber() + 1;
                        }
                    }
                    hashSet.clear();
                }
            }
            Logger.log("clickNumber = " + clickedMaxNumber);
            // The click time is refreshed on every click, so a steady run of clicks keeps
            // extending the streak.
            animIndexItem.setLastTimeClick(System.currentTimeMillis());
            giftItem.setThisTimeGiveNumer(clickedMaxNumber);

            final GiveGiftPlayAnimEntity animEntity = new GiveGiftPlayAnimEntity();
            animEntity.setHelper(holder);
            animEntity.setItem(recordItem.contentData);
            animEntity.setGiftItemEntity(giftItem);
            // The holder is stored with the entry, so the animation uses the views that were bound
            // when the gift was given.
            queue.add(animEntity);
            // If an overlay is already running, the hide callback will pick up this entry;
            // otherwise it starts now.
            if (animIndexItem.isPlaying()) {
                Logger.log("正在执行动画");
            } else {
                Logger.log("loopAnim() - position = " + position);
                playNextGift(position);
            }
        } else {
            // First gift at this position: a new key and an empty queue are created, and the
            // overlay is shown directly with count 1.
            final GiveGiftPlayAnimIndexEntity record = new GiveGiftPlayAnimIndexEntity();
            record.setPosition(position);
            record.setLastTimeClick(System.currentTimeMillis());
            giftItem.setThisTimeGiveNumer(1);
            this.giftAnimQueues.put(record, new LinkedBlockingDeque<GiveGiftPlayAnimEntity>());
            // Marked as playing before showing, so clicks during this overlay are queued instead
            // of starting a second one.
            record.setPlaying(true);
            recordGiftNumber(position, giftItem.getgId(), 1);

            RelativeLayout giveGiftAnimLayout = holder.getView(R.id.give_gift_anim_layout);
            showWithAnimation(giveGiftAnimLayout, position);
            ImageView giftImgView = holder.getView(R.id.gift_img_view);
            TextView giftGiveNumerView = holder.getView(R.id.gift_give_number_view);
            Logger.log("mThisTimeGiveNumerText = " + giftItem.getThisTimeGiveNumerText());
            giftGiveNumerView.setText(giftItem.getThisTimeGiveNumerText());
            Glide.with(activity).load(giftItem.getImgLarge()).centerCrop().into(giftImgView);
        }
    }

    /**
     * Sends the comment and, only on success, adds it to local data with the comment id the server
     * returned.
     */
    public final void releaseComment(final BaseViewHolder holder, final YingSiMainReviewEntity item, final String content, final long wtId, final long wtmId) {
        WeiTuApi.releaseYsCommentAnon(content, wtId, wtmId, false, new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, ReleaseYsCommentResultDataEntity resultEntity) {
                long resultWtmId = resultEntity.cmtId;
                appendComment(holder, item, content, wtId, wtmId, resultWtmId);
            }
        });
    }

    /**
     * 添加评论成功，没有通过接口后重新拉取，本地逻辑添加
     */
    public final void appendComment(BaseViewHolder holder, YingSiMainReviewEntity recordItem, String commentContent, long wtId, long wtmId, long cmtId) {
        // Updates local data instead of reloading: every entry whose content id matches gets the
        // new comment and the current user.
        List<YingSiMainReviewEntity> reviewEntityList = mData;
        for (YingSiMainReviewEntity reviewEntity : reviewEntityList) {
            YingSiMainEntity contentData = reviewEntity.contentData;
            if (contentData == null) {
                continue;
            }
            if (wtId == contentData.cId) {
                // The comment count grows even for entries that had no comment list before.
                contentData.numComment += 1;// 评论个数
                List<YingSiMainCommentEntity> commentEntityList = contentData.commentList;
                if (commentEntityList == null) {
                    commentEntityList = new ArrayList<>();
                    contentData.commentList = commentEntityList;
                }
                YingSiMainCommentEntity item = new YingSiMainCommentEntity();
                item.content = commentContent;// 评论内容
                item.cmId = wtmId;
                item.cmtId = cmtId;// 评论id
                item.uIdComment = UserInfoSp.getInstance().getUid(); // 评论的用户uId
                item.firstTime = System.currentTimeMillis();
                // Inserted at the front, so findComment (first match on cmId) makes it the preview
                // for that media.
                commentEntityList.add(0, item);

                List<UserInfoEntity> userList = contentData.userList;
                if (userList == null) {
                    userList = new ArrayList<>();
                    contentData.userList = userList;
                }
                // The current user is appended so findUser can resolve the new comment's author.
                userList.add(UserInfoSp.getInstance().getUserInfo());
            }
        }

        // Only the given row's preview is rebound directly; nearby rows are refreshed through
        // notifyItemsAround.
        bindOneComment(holder, recordItem);
        notifyItemsAround(indexOf(recordItem));
    }

    /**
     * 设置评论内容
     */
    public void setPendingComment(String text) {
        // The text is kept both on the adapter for submitting and on the entry, so convert can
        // restore it after rebinding.
        this.pendingComment = text;
        if (commentHolder != null && commentEntity != null) {
            this.commentEntity.setTmpCommentContent(text);
            TextView bogusCommentView = commentHolder.getView(R.id.bogus_comment_edit_view);
            bogusCommentView.setText(text);
        }
    }

    /**
     * Closing the input shows the scrolled-to view again and restores the comment container;
     * opening it changes nothing here.
     */
    public void onInputVisibilityChanged(boolean visible) {
        if (!visible) {
            if (commentView != null) {
                commentView.setVisibility(View.VISIBLE);
            }
            commentView = null;
            restoreCommentContainer();
        }
    }

    // 获取 view 的可视高度
    public final int getVisibleHeight(View view) {
        // Returns the on-screen height of a view, clipped at the list's top and at the screen
        // bottom; 0 for null.
        if (view == null) {
            return 0;
        }
        int position[] = new int[2];
        this.recyclerView.getLocationOnScreen(position);
        int parentTop = position[1];

        view.getLocationOnScreen(position);
        int viewsHeight = 0;
        viewsHeight = view.getHeight();
        // Top clip example: list top 200, view top 100, height 600 gives 600 + (100 - 200) = 500.
        // A view wholly above the list gives a negative value.
        if (position[1] <= parentTop) {
            viewsHeight = viewsHeight + (position[1] - parentTop);
        } else if ((position[1] + viewsHeight) >= ScreenUtils.getScreenHeight()) {
            // Bottom clip uses the screen height, not the list bottom. Example: top 1800, height
            // 600, screen 2000 gives 200.
            viewsHeight = ScreenUtils.getScreenHeight() - position[1];
        }
        return viewsHeight;
    }

    /**
     * Returns the first user with this id, or null for a null list or no match.
     */
    public final UserInfoEntity findUser(long uId, List<UserInfoEntity> userList) {
        if (userList == null) {
            return null;
        }

        UserInfoEntity result = null;
        for (UserInfoEntity entity : userList) {
            if (uId == entity.getUId()) {
                result = entity;
                break;
            }
        }

        return result;
    }

    public final void hideAnimViews() {
        // Animations are cancelled first so their end callbacks cannot hide views or start queued
        // gifts while everything is being cleared.
        cancelAnimations();
        giftAnimQueues.clear();
        giftRecords.clear();
        for (WeakReference<View> reference : animatedViews) {
            View view = reference.get();
            Logger.log("hideAnimView() - view = " + view);
            if (view == null) {
                continue;
            }
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
        animatedViews.clear();
    }

    /**
     * 播放礼物动画
     */
    public final void showWithAnimation(final View view, final int position) {
        // Tracked before it animates, so hideAnimViews can always reach it.
        addAnimatedView(view);
        view.setVisibility(View.VISIBLE);
        // Scales from scaleFactor to full size around the centre and fades from alphaFactor to
        // opaque over showDuration.
        showAnimation = new AnimationSet(true);
        // 控制缩放动画
        float magFactorY = this.scaleFactor;
        float magFactorX = this.scaleFactor;
        // fromXScale，toXScale；同样的，缩放比例为0，点就是中间的线，缩放比例为1，点是个矩阵
        // pivotX：确定被缩放的图形的中心的X轴坐标
        Animation blowup = new ScaleAnimation(
                magFactorX, 1f,
                magFactorY, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Scale and fade use the same duration, so they end together.
        blowup.setDuration(this.showDuration);
        showAnimation.addAnimation(blowup);
        //渐显出现
        Animation disappear = new AlphaAnimation(alphaFactor, 1f);
        disappear.setDuration(this.showDuration);
        showAnimation.addAnimation(disappear);

        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                // Once shown, the same view immediately runs the hide animation, which then pulls
                // the next gift.
                animateHide(view, position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(this.showAnimation);
    }

    /**
     * Autoplay and canAutoPlay stay off until this adds the adapter as a player listener.
     */
    public void register() {
        VideoPlayerManager.getInstance().addPlayerListener(this);
    }

    public final void cancelAnimations() {
        if (this.showAnimation != null) {
            // The listener is removed before cancel, so an end callback fired by cancelling does
            // not hide the view or chain to the next gift.
            this.showAnimation.setAnimationListener(null);
            this.showAnimation.cancel();
            this.showAnimation = null;
        }

        if (this.hideAnimation != null) {
            this.hideAnimation.setAnimationListener(null);
            this.hideAnimation.cancel();
            this.hideAnimation = null;
        }
    }

    /**
     * Sets the pager height from the width and the current media's ratio; a null holder, entry or
     * content leaves it unchanged.
     */
    public final void bindItemSize(BaseViewHolder holder, YingSiMainReviewEntity reviewEntity) {
        if (holder == null) {
            return;
        }

        if (reviewEntity == null) {
            return;
        }

        YingSiMainEntity entity = reviewEntity.contentData;
        if (entity == null) {
            return;
        }

        int heightTmp;
        // Example: itemWidth 1020 and ratio 1.25 give a height of 1275.
        float ratio = entity.getRatioByPosition(entity.index);
        heightTmp = (int) (itemWidth * ratio);
        Logger.debug("mWidth = " + this.itemWidth + ", height = " + heightTmp);

        setPagerHeight(holder, heightTmp);
    }

    public final void resetPhotoAlpha(View container) {
        if (container != null) {
            View photoView = container.findViewById(R.id.photo_view);
            // A zero duration restores full opacity at once, undoing the fade from onPlayerEvent.
            photoView.animate().alpha(1.0f).setDuration(0L).start();
        }
    }

    /**
     * The preview shows only the comment tied to the current media (matched on cmId) and is hidden
     * when there is none.
     */
    public final void bindOneComment(BaseViewHolder holder, YingSiMainReviewEntity recordItem) {
        final YingSiMainEntity entity = recordItem.contentData;
        if (entity == null) {
            return;
        }
        YingSiMainMediaEntity yingSiMainMediaEntity = entity.getYingSiMainMediaEntityByPosition();
        if (yingSiMainMediaEntity == null) {
            return;
        }

        final long cId = yingSiMainMediaEntity.cmId;
        RichTextView commentView = holder.getView(R.id.one_comment_view);
        if (commentView == null) {
            return;
        }
        // Styles are cleared before anything else, so a row that hides the preview holds no old
        // styles.
        commentView.removeAllIPovideStyleData();
        commentView.setVisibility(View.VISIBLE);

        YingSiMainCommentEntity commentEntity = findComment(cId, entity.commentList);
        if (commentEntity == null) {
            commentView.setVisibility(View.GONE);
            return;
        }

        // Both styles are added only when a comment is shown.
        commentView.addRichTextStyle(this.contentStyle);
        commentView.addRichTextStyle(this.commentStyle);
        UserInfoEntity commentUser = findUser(commentEntity.uIdComment, entity.userList);
        String showUserName = null;
        if (commentUser != null) {
            showUserName = commentUser.getShowUserName();
            commentUser.getUId();
            commentUser.getIsBeDisabled();
            commentUser.getIsSys();
        }

        String text = showUserName + " : ";
        // The shared style takes this row's name and color on each bind, just before the text is
        // set.
        this.commentStyle.setUserName(showUserName);
        this.commentStyle.setNameColor(R.color.color999999);

        String contentText = text + commentEntity.content;
        final String userName = showUserName;
        commentView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
            @Override
            public void onClick(int ruleType, String item) {
                // Rule 1 opens a URL. Rule 3 searches a user and keeps the text as it is if it
                // equals the author's name. Rule 4 opens the commenter's profile.
                switch (ruleType) {
                    // 网页
                    case 1:
                        BrowserActivity.launch(getActivity(), item);
                        break;
                    // @用户名
                    case 3:
                        String userNameText = item;
                        // Any other mention has its leading marker removed through
                        // TextStripUtils.removeFirstAt before the search.
                        if (!TextUtils.equals(userName, item)) {
                            userNameText = TextStripUtils.removeFirstAt(userNameText);
                        }
                        PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), userNameText);
                        break;
                    case 4:
                        PersonalHomepageDetailsActivity.startWithUser(activity, commentUser);
                        break;
                    default:
                        break;
                }
            }
        });
        commentView.setContentText(contentText);
        commentView.showText();
    }

    /**
     * Used by the click handlers so they open screens from the host activity.
     */
    public final Activity getActivity() {
        return activity;
    }

    /**
     * Syncs the mute checkbox with the stored setting and shows it only for a video page outside
     * the jigsaw layout.
     */
    public final void bindMute(BaseViewHolder holder, YingSiMainReviewEntity recordItem) {
        if (holder == null) {
            return;
        }

        if (recordItem == null) {
            return;
        }

        YingSiMainEntity entity = recordItem.contentData;
        if (entity == null) {
            return;
        }

        YingSiMainParticipationEntity contentData = entity.getCurrentYingSiMainParticipationEntity();
        if (contentData == null) {
            return;
        }

        boolean isJigsaw = contentData.isShowTypeJigsaw(); //  拼图样式
        CheckBox soundOffTip = holder.getView(R.id.sound_off_view);

        // The checked state comes from saved settings, so every row shows the same global mute
        // state.
        boolean isMute = UserSettingsSp.getInstance().isMute();
        soundOffTip.setChecked(isMute);

        YingSiMainMediaEntity replyMediaEntity = entity.getYingSiMainMediaEntityByPosition();
        if (replyMediaEntity == null) {
            soundOffTip.setVisibility(View.GONE);
        } else {
            // Media type 2 with a non-jigsaw layout is the only case that shows the toggle.
            if (replyMediaEntity.type == 2 && !isJigsaw) {
                soundOffTip.setVisibility(View.VISIBLE);
            } else {
                soundOffTip.setVisibility(View.GONE);
            }
            // Toggling saves the setting and applies it to the player at once.
            soundOffTip.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean mute) {
                    UserSettingsSp.getInstance().setMuteKey(mute);
                    setMuted(mute);
                }
            });
        }
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    /**
     * Takes the next queued gift for a position and shows it, or leaves the position idle.
     */
    public final void playNextGift(int position) {
        GiveGiftPlayAnimIndexEntity animIndexEntity = findAnimIndex(position);
        if (animIndexEntity != null) {
            // Cleared first, so an empty queue leaves the position ready for the next click to
            // start at once.
            animIndexEntity.setPlaying(false);
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> queue = giftAnimQueues.get(animIndexEntity);
            if (queue != null && queue.size() > 0) {
                GiveGiftPlayAnimEntity animEntity = queue.poll();
                if (animEntity != null) {
                    // Marked as playing again only when an entry was actually taken from the
                    // queue.
                    animIndexEntity.setPlaying(true);
                    BaseViewHolder animItem = animEntity.getHelper();
                    GiftItemEntity animGiftItem = animEntity.getGiftItemEntity();
                    // The count being shown is saved as the gift's maximum, so a later streak can
                    // continue from it.
                    recordGiftNumber(position, animGiftItem.getgId(), animGiftItem.getThisTimeGiveNumer());
                    Logger.log("thisTimeGiveNumer = " + animGiftItem.getThisTimeGiveNumerText());

                    // Views come from the holder stored when the gift was queued.
                    RelativeLayout giveGiftAnimLayout = animItem.getView(R.id.give_gift_anim_layout);
                    ImageView giftImgView = animItem.getView(R.id.gift_img_view);
                    TextView giftGiveNumerView = animItem.getView(R.id.gift_give_number_view);
                    giftGiveNumerView.setText(animGiftItem.getThisTimeGiveNumerText());

                    Glide.with(activity).load(animGiftItem.getImgLarge()).centerCrop().into(giftImgView);
                    showWithAnimation(giveGiftAnimLayout, animIndexEntity.getPosition());
                }
            }
        }
    }

    /**
     * Asks the server to remove the current participation; only on success is the entry marked
     * removed locally.
     */
    public final void removeParticipation(final YingSiMainReviewEntity item) {
        final YingSiMainEntity contentData = item.contentData;
        if (contentData == null) {
            return;
        }
        // The content id and the participation's cjrId identify what to remove.
        long wtId = contentData.cId;
        YingSiMainParticipationEntity entity = contentData.getCurrentYingSiMainParticipationEntity();
        if (entity == null) {
            return;
        }
        long wtmuId = entity.cjrId;
        LoadingDialog.show(activity);
        // Both callbacks dismiss the loading dialog.
        WeiTuApi.removeJoinFloor(wtId, wtmuId, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object object) {
                markRemoved(item);
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the pass (1) or refuse (2) result for the current participation, using its cjrId.
     */
    public final void reviewParticipation(final YingSiMainReviewEntity item, final int reviewResult) {
        final YingSiMainEntity contentData = item.contentData;
        if (contentData == null) {
            return;
        }
        YingSiMainParticipationEntity entity = contentData.getCurrentYingSiMainParticipationEntity();
        if (entity == null) {
            return;
        }
        final long wtmuId = entity.cjrId;
        LoadingDialog.show(getActivity(), R.string.ys_receview_ys_loading_title_txt);
        WeiTuApi.setJoinResult(wtmuId, reviewResult, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object object) {
                // Reports one reviewed item for this content, then shows a toast that depends on
                // the result.
                EventBusHelper.post(ReviewUnReadNumberEvent.writeWaitReviewNum(item.getCId(), 1));
                String successHint;
                if (reviewResult == 1) {
                    successHint = AppUtils.getFormattedString(R.string.ys_my_review_result_title_txt);
                } else {
                    successHint = AppUtils.getFormattedString(R.string.ys_refuse_append_media_toast_txt);
                }
                ToastUtils.show(successHint);
                // The entry leaves the list only after the server confirms.
                applyReviewResult(item, reviewResult);
                LoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Flags the entry as removed, tells other screens, drops it from the list and fully refreshes;
     * null does nothing.
     */
    public final void markRemoved(YingSiMainReviewEntity item) {
        if (item == null) {
            return;
        }
        item.isRemove = 1;
        EventBusHelper.post(new PostReviewDataEvent(item.getCId(), item));
        mData.remove(item);
        notifyDataSetChanged();
        if (callback != null) {
            callback.onPageHidden();
        }
    }

    /**
     * 显示评论输入框
     */
    public final void bindCommentInput(final BaseViewHolder holder, final YingSiMainReviewEntity reviewEntity) {
        // Makes the comment row and the fake field visible on every bind, so a click opens real
        // input for this row.
        final LinearLayout commentLayout = holder.getView(R.id.comment_root_layout);
        commentLayout.setVisibility(View.VISIBLE);
        final TextView bogusCommentEditView = holder.getView(R.id.bogus_comment_edit_view);
        bogusCommentEditView.setVisibility(View.VISIBLE);
        bogusCommentEditView.setHint(R.string.ys_release_comment_hint_txt);
        bogusCommentEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInput(holder, reviewEntity, commentLayout, bogusCommentEditView);
            }
        });
    }

    public void setShowReview(boolean showReview) {
        this.showReview = showReview;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * 显示礼物选择对话框
     */
    public final void showGiveGiftDialog(BaseViewHolder holder, YingSiMainReviewEntity entity) {
        // A missing content or participation means no dialog is shown.
        YingSiMainEntity viewEntity = entity.contentData;
        if (viewEntity == null) {
            return;
        }

        YingSiMainParticipationEntity contentData = viewEntity.getCurrentYingSiMainParticipationEntity();
        if (contentData == null) {
            return;
        }
        // The participation's cjrId and the current media's cId and cmId identify the gift target;
        // with no media both stay 0.
        final long mWtmuId = contentData.cjrId;
        long pushWtsmuId = 0;
        long pushCmId = 0;
        YingSiMainMediaEntity yingSiMainMediaEntity = viewEntity.getYingSiMainMediaEntityByPosition();
        if (yingSiMainMediaEntity != null) {
            pushWtsmuId = yingSiMainMediaEntity.cId;
            pushCmId = yingSiMainMediaEntity.cmId;
        }

        final YingSiMainMediaEntity mediaEntity = yingSiMainMediaEntity;
        final long wtsmuId = pushWtsmuId;
        GiveChooseGiftDialog giveChooseGiftDialog = new GiveChooseGiftDialog(getActivity());
        giveChooseGiftDialog.setNeedData(pushWtsmuId, pushCmId, mWtmuId);
        giveChooseGiftDialog.setOnGiveGiftListener(new GiveChooseGiftDialog.OnGiveGiftListener() {
            @Override
            public void onGiveGift(GiftItemEntity giftItemEntity, int numer) {
                // On a gift, the participation's voucher total, the entry's reward amount, the
                // event, the reward label and the animation are all updated locally.
                viewEntity.getYingSiMainParticipationEntity(mWtmuId).giftVoucher += numer;
                entity.appendRewardRmbNum(numer);
                EventBusHelper.post(new GiveGiftEvent(getActiveIndex(), wtsmuId, mWtmuId, numer));
                bindRewardNum(holder, entity, mediaEntity);
                // A clone is queued so each animation keeps its own click count.
                playGiftAnimation(holder, entity, GiftItemEntity.clone(giftItemEntity));
            }
        });
        giveChooseGiftDialog.show();
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
    }

    /**
     * True while the adapter is one of the player's listeners, which gates autoplay.
     */
    public boolean isRegistered() {
        return VideoPlayerManager.getInstance().hasPlayerListener(this);
    }

    /**
     * 是否登录
     */
    public final boolean checkLogin() {
        // Opens the login screen as a side effect when the user is not logged in.
        boolean isLogin = LoginSp.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.launchLogin(activity);
        }
        return isLogin;
    }

    /**
     * Sends the draft for the remembered row, then clears the field and the draft and hides the
     * keyboard.
     */
    public void submitComment() {
        restoreCommentContainer();
        if (commentHolder != null && commentEntity != null) {
            TextView tmpCommentView = commentHolder.getView(R.id.bogus_comment_edit_view);
            YingSiMainEntity entity = commentEntity.contentData;
            if (entity != null) {
                YingSiMainMediaEntity mediaEntity = entity.getYingSiMainMediaEntityByPosition();
                // The comment targets the content id and the current media's cmId, or 0 when there
                // is no media.
                releaseComment(commentHolder, commentEntity, pendingComment, entity.cId, mediaEntity == null ? 0 : mediaEntity.cmId);
            }
            // The field is cleared right away, without waiting for the asynchronous send.
            tmpCommentView.setText("");
            pendingComment = "";
            KeyboardUtils.hide(tmpCommentView);
        }
    }

    /**
     * Walks the visible rows and asks the first pager that is at least half visible, and able to
     * play, to start.
     */
    public void playVisibleVideos() {
        if (!isRegistered()) {
            return;
        }
        // Assumes the list uses a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleBegin = layoutManager.findFirstVisibleItemPosition();
        int visibleEnd = layoutManager.findLastVisibleItemPosition();
        Logger.log(isRegistered() + " : " + Integer.toHexString(hashCode()) + " playFixVideoView from %d to %d", visibleBegin, visibleEnd);

        // Positions are layout positions, so header rows are included and skipped by the checks
        // below.
        for (int index = visibleBegin; index <= visibleEnd; index++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index);
            if (holder == null) {
                Logger.log("playFixVideoView: " + index + " view holder is null");
                continue;
            }
            if (!(holder instanceof BaseViewHolder)) {
                continue;
            }
            BaseViewHolder helper = (BaseViewHolder) holder;
            // Mute checkboxes are synced only for rows reached before the loop stops.
            CheckBox soundOffView = helper.getView(R.id.sound_off_view);
            if (soundOffView != null) {
                boolean isMute = UserSettingsSp.getInstance().isMute();
                soundOffView.setChecked(isMute);
            }

            HackyViewPager pager = helper.getView(R.id.pager_view);
            if (pager == null) {
                continue;
            }

            // Example: an 800 px pager needs at least 400 visible pixels to be considered.
            int minHeight = pager.getHeight() / 2;
            int visibleHeight = getVisibleHeight(pager);
            if (visibleHeight < minHeight) {
                continue;
            }
            MediaPagerAdapter pagerAdapter = (MediaPagerAdapter) pager.getAdapter();
            int playIndex = pager.getCurrentItem();
            // The first page that accepts playback ends the search.
            if (pagerAdapter.canPlayAt(videoView, playIndex)) {
                break;
            }
        }
    }

    /**
     * Stops listening first, then stops playback and restores the cover if a video page was
     * tracked.
     */
    public void unregister() {
        VideoPlayerManager.getInstance().removePlayerListener(this);

        if (videoView != null) {
            VideoPlayerManager.getInstance().stop();
            resetPhotoAlpha(videoView);
            videoView = null;
        }
    }

    /**
     * Autoplay is allowed exactly while the adapter is registered.
     */
    @Override
    public boolean canAutoPlay() {
        return isRegistered();
    }

    /**
     * Safe to call repeatedly; it only acts while a container is remembered.
     */
    public final void restoreCommentContainer() {
        if (commentContainer != null) {
            commentContainer.setVisibility(View.VISIBLE);
            commentContainer = null;
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // 视频容器中已有视频 view 时渐隐封面图
            case -99015:
                // The cover fades over 300 ms only once the tracked page's video container has a
                // child view.
                if (videoView != null) {
                    FrameLayout container = (FrameLayout) videoView.findViewById(R.id.video_container);
                    int size = container.getChildCount();
                    if (size > 0) {
                        videoView.findViewById(R.id.photo_view).animate().alpha(0.0f).setDuration(300L).start();
                    }
                    Logger.log("videoContainer child count: " + size);
                }
                break;
            // These two codes are only logged.
            case -99028:
                Logger.log("PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
                break;
            case -99052:
                Logger.log("PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
                break;
            default:
                break;
        }
    }
}
