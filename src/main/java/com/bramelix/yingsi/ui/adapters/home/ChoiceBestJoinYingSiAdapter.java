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
import com.bramelix.yingsi.core.bo.home.BestCandidateEntity;
import com.bramelix.yingsi.core.bo.home.ReleaseYsCommentResultDataEntity;
import com.bramelix.yingsi.core.bo.home.SetBestCandidateDataEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainCommentEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiftItemEntity;
import com.bramelix.yingsi.core.bo.mine.GiftReceiveDataEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftPlayAnimIndexEntity;
import com.bramelix.yingsi.core.bo.mine.GiveGiftTypeRecordEntity;
import com.bramelix.yingsi.core.bo.mine.UserVIPGradeEntity;
import com.bramelix.yingsi.core.events.ys.GiveGiftEvent;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import unnamed.AppUtils;
import unnamed.NameStyle;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.EventBusHelper;
import unnamed.HashtagConfig;
import unnamed.KeyboardUtils;
import unnamed.LinkMovementHelper;
import unnamed.LinkTagStyle;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MentionSpanFactory;
import unnamed.PlayerEventListener;
import unnamed.RegexTokenizer;
import unnamed.ResponseCallback;
import unnamed.ResultCallback2;
import com.bramelix.yingsi.util.pageformer.WTDepthPageTransformer;
import unnamed.ScreenUtils;
import unnamed.SingleClickListener;
import unnamed.SpanBuilder;
import unnamed.Symbols;
import unnamed.TextStripUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UserApi;
import unnamed.ViewRecycler;
import unnamed.VideoPlayerManager;
import unnamed.WeiTuApi;

/**
 * Implements VideoPlaybackHost so every MediaPagerAdapter created in convert can ask
 * shouldPlayVideo, and PlayerEventListener so registerBus can attach it to the shared player.
 */
public class ChoiceBestJoinYingSiAdapter extends BoxBaseQuickAdapter<BestCandidateEntity> implements MediaPagerAdapter.VideoPlaybackHost ,PlayerEventListener{

    /**
     * One ViewRecycler instance is handed to every MediaPagerAdapter built in convert, so all
     * pagers in the list share it.
     */
    public ViewRecycler mediaHelper = new ViewRecycler();

    public Activity activity;
    public RecyclerView recyclerView;

    /**
     * Tag passed to every Logger.log call in this adapter.
     */
    public String logTag = "ChoiceBestJoin";

    /** 图片宽度 */
    public int pagerWidth;
    /**
     * The right margin is copied from the left, so pagerWidth is the screen width minus twice the
     * margin; for example 1080 px minus 2 × 30 px gives 1020 px, the width used for every pager
     * and as the base for height ratios.
     */
    public int pagerMarginLeft;
    public int pagerMarginRight;

    /**
     * These three sizes feed only the scroll offset computed in scrollToComment.
     */
    public int screenHeight;
    public int softKeyboardHeight;
    public int spacing8dp;

    /**
     * Target size passed to Glide's override when loading the face-title image shown before the
     * nickname.
     */
    public int faceTitleWidth;
    public int faceTitleHeight;

    /**
     * Comment layout made visible by showCommentInput; showPendingLayout shows it again and clears
     * the reference, so it is acted on once.
     */
    public ViewGroup pendingLayout;
    /**
     * Text view remembered by scrollToComment and made visible again by restoreHiddenText.
     */
    public View pendingTextView;
    /**
     * Text typed in the external input, kept until sendPendingComment submits it and resets it to
     * empty.
     */
    public String pendingComment;

    /**
     * Card targeted by the open comment input, set by showCommentInput; setPendingComment and
     * sendPendingComment do nothing to a card unless both fields are non-null.
     */
    public BaseViewHolder commentHolder;
    public BestCandidateEntity commentEntity;

    /**
     * Returned by getCurrentPosition and sent inside each GiveGiftEvent posted from the gift
     * dialog.
     */
    public int currentPosition;
    public int getCurrentPosition() {
        return currentPosition;
    }
    /**
     * Adapter-wide flag: when true every best button is bound with the disabled image and its
     * click is ignored. The click handler reads it at click time, so setting it affects buttons
     * already bound.
     */
    public boolean bestDisabled;

    /**
     * Views shown by showVoteViews, collected so hideVoteViews can hide them all on the next drag.
     */
    public List<View> hiddenViews = new ArrayList<>();

    /**
     * Index in mData found through equals, without header offset; -1 when the item is absent,
     * which then becomes the gift-queue key.
     */
    public int getItemIndex(BestCandidateEntity item) {
        return mData.indexOf(item);
    }

    /**
     * Computes all sizes once, creates the four shared rich-text styles, and registers the scroll
     * and data observers that drive video, gift and vote visibility.
     */
    public ChoiceBestJoinYingSiAdapter(Activity activity, RecyclerView recyclerView, @Nullable List<BestCandidateEntity> data) {
        super(R.layout.adapter_news_yingsi_layout, data);


        this.activity = activity;
        this.recyclerView = recyclerView;

        pagerMarginLeft = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_weitu_item_view_pager_margin_left);
        pagerMarginRight = pagerMarginLeft;
        pagerWidth = ScreenUtils.getScreenWidth() - pagerMarginLeft - pagerMarginRight;

        screenHeight = ScreenUtils.getScreenHeight();
        spacing8dp = AppUtils.getResources2().getDimensionPixelSize(R.dimen.dm_8dp);
        softKeyboardHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.f_soft_keyboard_mode_en_height);

        faceTitleWidth = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_width);
        faceTitleHeight = AppUtils.getResources2().getDimensionPixelSize(R.dimen.ys_face_title_size_height);

        mentionStyle = new HashtagConfig();
        tagStyle = new LinkTagStyle();
        urlStyle = new MentionSpanFactory();
        commentStyle = new NameStyle();
        // Used only by setMuted to read the music stream's current volume.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Gift animations are cleared before video starts, so a gift overlay started
                // before the scroll cannot keep chaining; vote views come back one second after
                // the list settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clearAllAnimations();
                    playVisibleVideos();
                    scheduleShowVote();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (commentListener != null) commentListener.onCancel();
                    showPendingLayout();
                    hideVoteViews();
                }
            }
        });
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Posted 100 ms later rather than run inside the notify call, so
                // findViewHolderForLayoutPosition sees the rebound holders when playVisibleVideos
                // walks them.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playVisibleVideos();
                    }
                },100);
            }
        });
    }

    /**
     * Until this runs, isRegistered is false, so shouldPlayVideo refuses playback and
     * playVisibleVideos returns at once.
     */
    public void registerBus() {
       VideoPlayerManager.getInstance().addPlayerListener(this);
    }

    @Override
    public void convert(final BaseViewHolder holder, final BestCandidateEntity item) {
        final YingSiMainEntity contentData = item.contentData;

        bindBestStatus(holder, item);
        // Passing false hides the best button at bind time; showVoteViews makes it visible again
        // once scrolling stops.
        bindBestButton(holder, item, false);

        // The author is the current participation's uIdSend looked up in the entry's userList;
        // with no participation or no match, user stays null and the header gets an empty name and
        // avatar.
        YingSiMainParticipationEntity participationEntityWeight = contentData.getCurrentYingSiMainParticipationEntity();

        UserInfoEntity userInfo = null;
        boolean isPackYingSi = false;
        if (participationEntityWeight != null) {
            isPackYingSi = participationEntityWeight.isShowTypeJigsaw();
            userInfo = findUserById(participationEntityWeight.uIdSend, contentData.userList);
        }
        final UserInfoEntity user = userInfo;

        long uid = -1;
        UserVIPGradeEntity userVipEntity = null;
        UserInfoGloryEntity userInfoGloryEntity = null;
        if (userInfo != null) {
            uid = userInfo.getUId();
            userInfo.getIsBeDisabled();
            userInfo.getIsSys();

            userVipEntity = userInfo.getVip();
            userInfoGloryEntity = userInfo.getGlory();
        }

        String nickName = "";
        if (userInfo != null) {
            nickName = userInfo.getShowUserName();
        }
        String avatar = "";
        if (userInfo != null) {
            avatar = userInfo.getAvatar();
        }
        String faceTitleUrl = "";
        if (userInfo != null) {
            faceTitleUrl = userInfo.getFaceTitleUrl();
        }
        // isFaceTitle is true when there is no face-title URL; only the other case prepends the
        // image placeholder and loads an image into it.
        final boolean isFaceTitle = TextUtils.isEmpty(faceTitleUrl);

        CustomImageView headImageView = holder.getView(R.id.head_image_view);
        headImageView.loadCircleAvatar(avatar);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, user);
            }
        });

        int vipLevel = 0;
        String vipImageUrl = null;
        if (userVipEntity != null) {
            vipLevel = userVipEntity.getLevel();
            vipImageUrl = userVipEntity.getImageAngle();
        }
        // Both VIP views are hidden first because holders are reused; they are shown again only
        // for level above 0.
        CustomImageView vipIconView = holder.getView(R.id.vip_icon_view);
        vipIconView.setVisibility(View.GONE);
        ImageView vipBgView = holder.getView(R.id.vip_bg_view);
        vipBgView.setVisibility(View.GONE);
        if (vipLevel > 0) {
            vipBgView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.load(vipImageUrl);
        }

        CustomImageView faceGloryView = holder.getView(R.id.face_glory_view);
        faceGloryView.setVisibility(View.GONE);
        String gloryImageUrl = null;
        if (userInfoGloryEntity != null) {
            gloryImageUrl = userInfoGloryEntity.getImageUrl();
        }
        if (!TextUtils.isEmpty(gloryImageUrl)) {
            faceGloryView.setVisibility(View.VISIBLE);
            faceGloryView.loadImage(gloryImageUrl, R.color.transparent, 0);
        } else {
            faceGloryView.setVisibility(View.GONE);
        }

        final TextView joinTitleTxt = holder.getView(R.id.join_title_txt);
        // With a face title the text becomes the placeholder, a space and the nickname, for
        // example placeholder + " abc"; findRange then locates "abc" so only the name is bold, 13
        // size and dark grey.
        String result = nickName;
        if (!isFaceTitle) {
            result = Symbols.IMAGE_PLACEHOLDER + " " + nickName;
        }

        final SpanBuilder builder = new SpanBuilder(result);
        if (!TextUtils.isEmpty(nickName)) {
            SpanBuilder.Range nickNameRange = builder.findRange(nickName);
            builder.setStyle(Typeface.BOLD, nickNameRange);
            builder.setAbsoluteSize(13, nickNameRange);
            builder.setForegroundColor(R.color.color333333, nickNameRange);
        }
        // The builder stored in the tag marks which bind owns this view; the Glide callback
        // compares it by identity, so an image that arrives after the view was rebound for another
        // item is dropped.
        joinTitleTxt.setTag(builder);
        if (!isFaceTitle) {
            final TextView finalTextView = joinTitleTxt;
            DrawableTypeRequest<String> request = Glide.with(activity).load(faceTitleUrl);
            request.override(faceTitleWidth, faceTitleHeight);
            request.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable animatedDrawableBase, GlideAnimation<? super GlideDrawable> imageTarget) {
                    if (finalTextView.getTag() != builder) return;
                    builder.setDrawable(Symbols.IMAGE_PLACEHOLDER, animatedDrawableBase);
                    finalTextView.setText(builder.getBuilder());
                }
            });
        }
        // Text is set at once without the face-title image; the Glide callback sets it again once
        // the drawable is in place.
        joinTitleTxt.setText(builder.getBuilder());
        joinTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomepageDetailsActivity.startWithUser(activity, user);
            }
        });

        final TextView yingsiDateView = holder.getView(R.id.yingsi_date_view);
        final ImageView showShadowView = holder.getView(R.id.weitu_item_left_shadow_view);
        RichTextView yingsiTipsView = holder.getView(R.id.yingsi_tips_view);

        //左侧阴影是否显示控制
        List<YingSiStoryMediaDataEntity> mediaStoryList = contentData.mediaStoryList;

        // The left shadow appears only when there is more than one story media to swipe to.
        if (null != mediaStoryList && mediaStoryList.size() > 1) {
            showShadowView.setVisibility(View.VISIBLE);
        } else {
            showShadowView.setVisibility(View.GONE);
        }
        bindParticipationText(yingsiTipsView, yingsiDateView, participationEntityWeight);

        bindOneComment(holder, item);

        TextView imagePositionView = holder.getView(R.id.image_position_view);
        // imageSize stays 1 when there are no story media, so the hidden counter still reads
        // "1/1"; with index 1 and three media the text is "2/3".
        int imageSize = 1;
        if (mediaStoryList != null  && mediaStoryList.size() > 0) {
            imageSize = mediaStoryList.size();
            if (imageSize > 1)
                imagePositionView.setVisibility(View.VISIBLE);
            else
                imagePositionView.setVisibility(View.GONE);
        } else {
            imagePositionView.setVisibility(View.GONE);
        }
        setPageIndexText(imagePositionView, contentData.index, imageSize);

        HackyViewPager mediaPagerView = holder.getView(R.id.pager_view);
        // Transformer is reset on every bind since the pager view may be reused from another item.
        mediaPagerView.setPageTransformer(true, new WTDepthPageTransformer());

        // The pager is sized for the saved page before the adapter is attached.
        bindPagerHeight(holder, item);

        // A fresh MediaPagerAdapter is built on every bind for this entry's story media, sharing
        // the adapter-wide mediaHelper.
        final MediaPagerAdapter mediaPagerAdapter  = new MediaPagerAdapter(activity, null, contentData, mediaStoryList, mediaPagerView, mediaHelper);
        mediaPagerAdapter.setOnMediaClickListener(new MediaPagerAdapter.OnMediaClickListener() {
            @Override
            public void onMediaClick(View movingView, YingSiMainMediaEntity entity) {
                // The previously clicked view gets its photo alpha back before the new one becomes
                // animatingView, which onPlayerEvent fades and playVisibleVideos hands to
                // tryPlayVideo.
                resetPhotoAlpha(animatingView);
                animatingView = movingView;
            }
        });
        mediaPagerAdapter.setPlaybackHost(ChoiceBestJoinYingSiAdapter.this);
        mediaPagerView.setAdapter(mediaPagerAdapter);
        mediaPagerAdapter.setOnMediaChangeListener(new MediaPagerAdapter.OnMediaChangeListener() {
            @Override
            public void onMediaSelected(YingSiMainMediaEntity mediaEntity, int position) {

            }

            @Override
            public void onMediaShown(YingSiMainMediaEntity mediaEntity, int position) {

            }

            @Override
            public void onMediaHidden(YingSiMainMediaEntity mediaEntity, int position) {

            }
        });

        // 添加页面选择监听, 统一处理 position
        final TextView pageIndexView = imagePositionView;

        // The previous page listener lives in the pager's tag; removing it before adding a new one
        // keeps an earlier item's listener from resizing this reused pager.
        if (mediaPagerView.getTag() instanceof ViewPager.OnPageChangeListener) {
            mediaPagerView.removeOnPageChangeListener((ViewPager.OnPageChangeListener) mediaPagerView.getTag());
        }
        PagerHeightListener pagerListener = new PagerHeightListener(ChoiceBestJoinYingSiAdapter.this, mediaPagerView, contentData,
                pageIndexView, holder, item);
        // The saved page is restored before the new listener is added, so restoring it does not
        // trigger that listener's onPageSelected.
        mediaPagerView.setCurrentItem(contentData.index);
        mediaPagerView.addOnPageChangeListener(pagerListener);
        mediaPagerView.setTag(pagerListener);

        // Refuse button and reward amount start hidden; bindRewardView then decides whether the
        // amount shows.
        TextView refuseThroughBtn = holder.getView(R.id.refuse_through_btn);
        refuseThroughBtn.setVisibility(View.GONE);
        final TextView passThroughBtn = holder.getView(R.id.pass_through_btn);

        TextView rewardRmbNumView = holder.getView(R.id.reward_rmb_num_view);
        rewardRmbNumView.setVisibility(View.GONE);

        passThroughBtn.setText(R.string.ys_reward_pay_btn_txt);
        YingSiMainMediaEntity mediaEntity = contentData.getYingSiMainMediaEntityByPosition();
        bindRewardView(holder, item, mediaEntity);

        // Effectively final copies for the reward click, which first checks whether the author
        // accepts gifts.
        final long userIdCopy = uid;
        final String nickNameCopy = nickName;
        passThroughBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGiftReceive(userIdCopy, nickNameCopy, holder, item);
            }
        });

        CheckBox soundOffView = holder.getView(R.id.sound_off_view);
        // The checkbox state mirrors the stored mute setting on every bind.
        soundOffView.setChecked(UserSettingsSp.getInstance().isMute());

        YingSiMainMediaEntity mainWeituMediaEntity = contentData.getYingSiMainMediaEntityByPosition();
        if (mainWeituMediaEntity == null) {
            soundOffView.setVisibility(View.GONE);
        } else {
            // type 2 为视频
            if (mainWeituMediaEntity.type == 2 && !isPackYingSi) {
                soundOffView.setVisibility(View.VISIBLE);
            } else {
                soundOffView.setVisibility(View.GONE);
            }
            soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserSettingsSp.getInstance().setMuteKey(isChecked);
                    setMuted(isChecked);
                }
            });
        }

        TextView tmpCommentView = holder.getView(R.id.bogus_comment_edit_view);
        // Restores the draft comment held on the entity, so text typed before a rebind stays
        // visible.
        tmpCommentView.setText(item.getTmpCommentContent());

        bindHeadAvatar(holder);
        bindCommentBox(holder, item);
        bindVoteView(holder, item.contentData, item);
        bindSoundCheck(holder, item);
    }

    /**
     * Styles are removed and re-added on every call because the view is reused. When entity is
     * null the method stops after that, leaving visibility and date untouched; an empty title
     * hides the caption but the date is still set.
     */
    public final void bindParticipationText(final RichTextView tipsView, TextView dateView, YingSiMainParticipationEntity entity) {
        if (tipsView == null) return;

        tipsView.removeAllIPovideStyleData();
        tipsView.addRichTextStyle(mentionStyle);
        tipsView.addRichTextStyle(tagStyle);
        tipsView.addRichTextStyle(urlStyle);

        if (entity == null) {
            return;
        }

        if (TextUtils.isEmpty(entity.title)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setContentText(entity.title);
            tipsView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
                @Override
                public void onClick(int tokenType, String tokenText) {
                    // 1: 链接, 2: 话题, 3: 用户
                    switch (tokenType) {
                        case 3:
                            String nickName = TextStripUtils.removeFirstAt(tokenText);
                            PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), nickName);
                            break;
                        case 2:
                            String tagName = TextStripUtils.removeFirstHash(tokenText);
                            TagDetailActivity.startByTagText(getActivity(), tagName);
                            break;
                        case 1:
                            BrowserActivity.launch(getActivity(), tokenText);
                            break;
                    }
                }
            });
            tipsView.showText();
            tipsView.setLinkTouchMovementMethod(LinkMovementHelper.getInstance());
        }
        // The date is the participation's firstTime formatted by TimeFormatter, shown even when
        // the caption is hidden.
        String formatDate = TimeFormatter.formatTime(entity.firstTime);

        dateView.setText(formatDate);
    }
    
    /**
     * Shows the logged-in user's avatar beside the comment box, not the author's.
     */
    public final void bindHeadAvatar(BaseViewHolder holder) {
        final CustomImageView headImageView = holder.getView(R.id.comment_head_image_view);
        headImageView.loadCircleAvatar(UserInfoSp.getInstance().getAvatar());
    }

    /**
     * Width is always reset to pagerWidth; the left shadow tracks 85 % of the new height, so a
     * 1000 px pager gets an 850 px shadow.
     */
    public final void resizePager(BaseViewHolder holder, int newHeight) {
        if (holder == null) return;

        HackyViewPager pagerView = holder.getView(R.id.pager_view);
        RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
        pagerLayoutParams.width = pagerWidth;
        pagerLayoutParams.height = newHeight;
        pagerView.setLayoutParams(pagerLayoutParams);

        ImageView leftShadowView = holder.getView(R.id.weitu_item_left_shadow_view);
        RelativeLayout.LayoutParams leftShadowLayoutParams = (RelativeLayout.LayoutParams) leftShadowView.getLayoutParams();
        leftShadowLayoutParams.height = (int) (pagerLayoutParams.height * 0.85);
        leftShadowView.setLayoutParams(leftShadowLayoutParams);
    }

    /**
     * Shown one-based: position 2 of 5 displays "3/5".
     */
    public final void setPageIndexText(TextView imageIndexView, int position, int imageSize) {
        if (imageIndexView == null) return;
        imageIndexView.setText((position + 1) + "/" + imageSize);
    }

    public void setBestDisabled(boolean disabled) {
        bestDisabled = disabled;
    }

    /**
     * ignoreWeituEntity true shows the button and false hides it; the image depends on
     * bestDisabled at bind time.
     */
    public final void bindBestButton(final BaseViewHolder holder, final BestCandidateEntity entity, boolean ignoreWeituEntity) {
        final ImageView bestJoinImageView = holder.getView(R.id.choice_best_join_image_view);
        bestJoinImageView.setVisibility(ignoreWeituEntity ? View.VISIBLE : View.GONE);
        int imageResId = bestDisabled ? R.drawable.btn_thebestpic_disabel : R.drawable.btn_thebestpic_h;
        bestJoinImageView.setImageResource(imageResId);
        bestJoinImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bestDisabled)
                    confirmSetBest(holder, entity);
            }
        });
    }

    /**
     * Confirming calls setBestCandidate, which contacts the server and only then updates the flags
     * and views.
     */
    public final void confirmSetBest(final BaseViewHolder holder, final BestCandidateEntity entity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle(R.string.ys_set_best_join_dialog_title_txt);
        confirmDialog.setMessage(R.string.ys_set_best_join_dialog_message_txt);
        confirmDialog.setNegativeText(R.string.ys_again_think_exit_auth_cancel_btn_txt);
        confirmDialog.setNegativeTextColor(AppUtils.getColor2(R.color.colorFF5528));
        confirmDialog.setPositiveTextColor(AppUtils.getColor2(R.color.color415CE7));
        confirmDialog.setPositiveText(R.string.ok);
        confirmDialog.setOnPositiveClickListener(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                setBestCandidate(holder, entity);
                return false;
            }
        });
        confirmDialog.show();
    }

    /**
     * The label shows only for entries whose isBest reports true; otherwise it is hidden so reused
     * holders lose it.
     */
    public final void bindBestStatus(BaseViewHolder holder, BestCandidateEntity item) {
        ImageView statusView = holder.getView(R.id.weitu_review_status_label_image_view);
        if (item.isBest()) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setImageResource(R.drawable.label_thebest);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * The amount line shows only when rewardVoucherNum is above 0, using the formatted text from
     * getRewardRMBNumText; showGiveGiftDialog calls this again after a gift so the new total
     * appears at once.
     */
    public final void bindRewardView(BaseViewHolder holder, final BestCandidateEntity item, final YingSiMainMediaEntity mEntity) {
        TextView rewardRmbNumView = holder.getView(R.id.reward_rmb_num_view);
        long fakePayMoney = item.rewardVoucherNum;
        String rewardRMBNumText = item.getRewardRMBNumText();
        if (fakePayMoney > 0) {
            rewardRmbNumView.setVisibility(View.VISIBLE);
            String rewardRmbNumText = AppUtils.getFormattedString(R.string.ys_reward_pay_amount_money_title_txt, rewardRMBNumText);
            rewardRmbNumView.setText(rewardRmbNumText);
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
     * The text view here only stands in for an input; tapping it hands control to showCommentInput
     * and the external comment view.
     */
    public final void bindCommentBox(BaseViewHolder holder, final BestCandidateEntity entity) {
        LinearLayout commentWrapperLayout = holder.getView(R.id.comment_root_layout);
        commentWrapperLayout.setVisibility(View.VISIBLE);

        final TextView tmpCommentView = holder.getView(R.id.bogus_comment_edit_view);
        tmpCommentView.setVisibility(View.VISIBLE);
        tmpCommentView.setHint(R.string.ys_release_comment_hint_txt);
        tmpCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentInput(holder, entity, commentWrapperLayout, tmpCommentView);
            }
        });
    }

    /**
     * A logged-out user is sent to login and nothing else happens. The input is seeded with the
     * saved draft, or with the mention nickname when there is no draft, then the list scrolls the
     * box into view.
     */
    public final void showCommentInput(BaseViewHolder holder, BestCandidateEntity bestCandidateEntity, LinearLayout layout, TextView textView) {
        if (!isLoggedIn()) return;

        commentHolder = holder;
        commentEntity = bestCandidateEntity;
        if (commentListener != null) {
            String hintTxt = bestCandidateEntity.getMentionUserNickName();
            commentListener.setHintText(hintTxt);

            if (TextUtils.isEmpty(bestCandidateEntity.getTmpCommentContent())) {
                commentListener.setInputText(hintTxt);
            } else {
                commentListener.setInputText(bestCandidateEntity.getTmpCommentContent());
            }
        }

        scrollToComment(textView);
        layout.setVisibility(View.VISIBLE);
        pendingLayout = layout;
    }

    /**
     * Has the side effect of launching the login screen whenever it returns false.
     */
    public final boolean isLoggedIn() {
        boolean isLogin = LoginSp.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.launchLogin(activity);
        }
        return isLogin;
    }

    /**
     * Only success is handled: the server's new comment id goes to appendComment together with the
     * content captured at call time.
     */
    public final void submitComment(final BaseViewHolder holder, final BestCandidateEntity entity, final String content, final long cId, final long cmId) {
        WeiTuApi.releaseYsCommentAnon(content, cId, cmId, false, new ResponseCallback<ReleaseYsCommentResultDataEntity>() {
            @Override
            public void onSuccess(int code, String message, ReleaseYsCommentResultDataEntity dataEntity) {
                appendComment(holder, entity, content, cId, cmId, dataEntity.cmtId);
            }
        });
    }

    /**
     * Every entry whose contentData shares the cId is updated, since several candidates may carry
     * the same content. Each gains one count and the new comment at index 0, and the current user
     * is appended to userList so findUserById can resolve the author's name. Because
     * findCommentById returns the first match, the new comment becomes the one shown when its cmId
     * equals the current media's.
     */
    public final void appendComment(BaseViewHolder holder, BestCandidateEntity currentBestCandidateEntity, String content, final long cId, long cmId, long cmtId) {
        for (BestCandidateEntity bestCandidateEntity : mData) {
            YingSiMainEntity item = bestCandidateEntity.contentData;

            if (item != null && cId == item.cId) {
                item.numComment ++;
                if (item.commentList == null) {
                    item.commentList = new ArrayList<>();
                }
                YingSiMainCommentEntity myComment = new YingSiMainCommentEntity();
                myComment.content = content;
                myComment.cmId = cmId;
                myComment.cmtId = cmtId;
                myComment.uIdComment = UserInfoSp.getInstance().getUid();
                myComment.firstTime = System.currentTimeMillis();
                item.commentList.add(0, myComment);

                if (item.userList == null) {
                    item.userList = new ArrayList<>();
                }
                item.userList.add(UserInfoSp.getInstance().getUserInfo());
            }
        }
        bindOneComment(holder, currentBestCandidateEntity);
        notifyItemsAround(getItemIndex(currentBestCandidateEntity));
    }

    @Override
    public void notifyItemsAfter(int position) {
        int totalCount = getItemCount();
        int itemPosition = position + getHeaderLayoutCount() + 1;
        if (totalCount > itemPosition) {
            notifyItemRangeChanged(itemPosition, totalCount - itemPosition);
        }
    }

    /**
     * Returns without touching the view when there is no content or current media, so the view
     * keeps its previous state. Otherwise it shows the comment whose cmId matches the current
     * media, as "name : content", or hides the view when none matches.
     */
    public final void bindOneComment(BaseViewHolder holder, BestCandidateEntity entity) {
        YingSiMainEntity contentData = entity.contentData;
        if (contentData == null) return;

        YingSiMainMediaEntity mediaEntity = contentData.getYingSiMainMediaEntityByPosition();
        if (mediaEntity == null) return;
        long cmId = mediaEntity.cmId;
        RichTextView oneCommentView = holder.getView(R.id.one_comment_view);
        if (oneCommentView == null)
            return;

        oneCommentView.removeAllIPovideStyleData();
        oneCommentView.setVisibility(View.VISIBLE);

        YingSiMainCommentEntity commentEntity = findCommentById(cmId, contentData.commentList);
        if (commentEntity == null) {
            oneCommentView.setVisibility(View.GONE);
            return;
        }

        oneCommentView.addRichTextStyle(urlStyle);
        oneCommentView.addRichTextStyle(commentStyle);

        UserInfoEntity userInfo = findUserById(commentEntity.uIdComment, contentData.userList);
        String userName = null;
        if (userInfo != null) {
            userName = userInfo.getShowUserName();
            userInfo.getUId();
            userInfo.getIsBeDisabled();
            userInfo.getIsSys();
        }
        String commentTxt = userName + " : ";

        // commentStyle is the single instance shared by all rows; it receives this comment's
        // author name so that part is styled in grey.
        commentStyle.setUserName(userName);
        commentStyle.setUserNameColor(R.color.color999999);

        commentTxt = commentTxt + commentEntity.content;
        final String nickName = userName;
        final UserInfoEntity user = userInfo;
        oneCommentView.setOnTagContentClickListenter(new RegexTokenizer.OnItemClickListener() {
            @Override
            public void onClick(int tokenType, String tokenText) {
                String content;
                // 1: 链接, 3: 用户名, 4: 评论者本人
                switch (tokenType) {
                    case 1:
                        BrowserActivity.launch(getActivity(), tokenText);
                        break;
                    case 3:
                        if (TextUtils.equals(nickName, tokenText)) {
                            content = tokenText;
                        } else {
                            content = TextStripUtils.removeFirstAt(tokenText);
                        }
                        PersonalHomepageDetailsActivity.openUserBySearch(getActivity(), content);
                        break;
                    case 4:
                        PersonalHomepageDetailsActivity.startWithUser(getActivity(), user);
                        break;
                }
            }
        });
        oneCommentView.setContentText(commentTxt);
        oneCommentView.showText();
    }

    /**
     * Linear scan returning the first comment with a matching cmId; a null list or no match gives
     * null.
     */
    public final YingSiMainCommentEntity findCommentById(long cmId, @Nullable List<YingSiMainCommentEntity> commentList) {
        if (commentList == null) return null;

        YingSiMainCommentEntity target = null;

        for (YingSiMainCommentEntity commentEntity : commentList) {
            if (cmId == commentEntity.cmId) {
                target = commentEntity;
                break;
            }
        }
        return target;
    }

    /**
     * The vote layout is always hidden at bind; showVoteViews reveals it after scrolling stops.
     * Only jigsaw entries get vote text, from the participation whose cjrId matches the current
     * media, or 0 when there is no media.
     */
    public final void bindVoteView(BaseViewHolder holder, YingSiMainEntity contentData, BestCandidateEntity entity) {
        if (holder == null || contentData == null || entity == null) return;

        LinearLayout voteNLayout = holder.getView(R.id.vote_n_layout);
        final TextView voteTextView = holder.getView(R.id.vote_text_n_view);

        voteNLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        voteNLayout.setVisibility(View.GONE);
        if (contentData.isPackYs()) {
            YingSiMainMediaEntity mediaEntity = contentData.getYingSiMainMediaEntityByPosition();
            long cjrId = mediaEntity == null ? 0 : mediaEntity.cjrId;
            YingSiMainParticipationEntity entity1 = contentData.getYingSiMainParticipationEntity(cjrId);
            if (entity1 != null) {
                voteTextView.setText(entity1.getVoteNumberFormatText());
            }
        }
    }

    /**
     * Show scales from 0.5 to 1 and fades from 0.2 to 1 over 400 ms; hide reverses both over 500
     * ms, so one gift stays on screen about 900 ms before the next is dequeued.
     */
    public float alphaFactor = 0.2f;
    public float scaleFactor = 0.5f;
    public long shortAnimDuration = 400;
    public long longAnimDuration = 500;

    /**
     * The view is tracked so clearAllAnimations can hide it later; when the show ends, the hide
     * starts straight away, and the hide's end calls playNextGiftAnim, which forms the chain that
     * drains the queue.
     */
    public final void showWithAnimation (final View view, final int position) {
        trackAnimView(view);

        view.setVisibility(View.VISIBLE);

        showAnimation = new AnimationSet(true);
        // Pivot at 0.5 of the view's own size, so the overlay grows from its centre.
        ScaleAnimation scale = new ScaleAnimation(scaleFactor, 1.0f, scaleFactor, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(shortAnimDuration);
        showAnimation.addAnimation(scale);

        AlphaAnimation alpha = new AlphaAnimation(alphaFactor, 1.0f); // 透明度
        alpha.setDuration(shortAnimDuration);
        showAnimation.addAnimation(alpha);

        showAnimation.setInterpolator(new DecelerateInterpolator());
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

    public final void hideWithAnimation (final View view, final int position) {
        // The reference is kept in hideAnimation so cancelAnimations can detach its listener and
        // stop the chain.
        hideAnimation = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(longAnimDuration);
        hideAnimation.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, alphaFactor);
        alpha.setDuration(longAnimDuration);
        hideAnimation.addAnimation(alpha);

        hideAnimation.setInterpolator(new DecelerateInterpolator());
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                playNextGiftAnim(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(hideAnimation);
    }

    // 播放过送礼动画的 view, 滑动停止时统一隐藏
    public List<WeakReference<View>> animViews = new ArrayList<>();

    /**
     * Duplicates are skipped by identity; entries whose view was collected stay in the list until
     * clearAllAnimations empties it.
     */
    public final void trackAnimView(View view) {
        for (WeakReference<View> reference : animViews) {
            if (view == reference.get()) {
                return;
            }
        }
        animViews.add(new WeakReference<>(view));
    }

    public void setPendingComment(String comment) {
        pendingComment = comment;
        if (commentHolder != null && commentEntity != null) {
            commentEntity.setTmpCommentContent(comment);
            TextView commentEdit = commentHolder.getView(R.id.bogus_comment_edit_view);
            commentEdit.setText(comment);
        }
    }

    public boolean isRegistered() {
        return VideoPlayerManager.getInstance().hasPlayerListener(this);
    }

    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;

    /**
     * Only acts when scrollState is false: the remembered text view is shown again and the pending
     * layout restored.
     */
    public void restoreHiddenText(boolean scrollState) {
        if (!scrollState) {
            if (pendingTextView != null)
                pendingTextView.setVisibility(View.VISIBLE);
            pendingTextView = null;
            showPendingLayout();
        }
    }

    /**
     * The request captures pendingComment before the edit view and field are cleared, so clearing
     * right after submitting does not change what is sent. cmId falls back to 0 when the entry has
     * no current media.
     */
    public void sendPendingComment() {
        showPendingLayout();

        if (commentHolder == null || commentEntity == null) {
            return;
        }

        TextView commentEdit = commentHolder.getView(R.id.bogus_comment_edit_view);
        YingSiMainEntity contentData = commentEntity.contentData;
        if (contentData != null) {
            YingSiMainMediaEntity mediaEntity = contentData.getYingSiMainMediaEntityByPosition();
            submitComment(commentHolder, commentEntity, pendingComment, contentData.cId, mediaEntity == null ? 0 : mediaEntity.cmId);
        }
        commentEdit.setText("");
        pendingComment = "";
        KeyboardUtils.hideKeyboard(commentEdit);
    }


    /**
     * Scrolls so the comment view lands about half a screen from the top, shifted by the keyboard
     * height less 8 dp: y 1500 on a 2000 px screen with a 600 px keyboard and 24 px spacing gives
     * 1500 − 1000 + 600 − 24 = 1076 px down.
     */
    public final void scrollToComment(TextView textView) {
        pendingTextView = textView;
        
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        int y = location[1];
        int offsetY = y - screenHeight / 2 + softKeyboardHeight - spacing8dp;
        recyclerView.scrollBy(0, offsetY);

        if (commentListener != null) commentListener.onFinish();
    }

    /**
     * Shows the pending layout at most once per showCommentInput, then forgets it.
     */
    public final void showPendingLayout() {
        if (pendingLayout != null) {
            pendingLayout.setVisibility(View.VISIBLE);
            pendingLayout = null;
        }
    }


    /**
     * Playback is allowed only while this adapter is a registered player listener.
     */
    @Override
    public boolean shouldPlayVideo() {
        return isRegistered();
    }

    @Override
    public void onPlayerEvent(int event, Bundle params) {
        // Only three event codes are handled; every other code returns before logging.
        String log = logTag;
        String msg;
        switch (event) {
            case -99015:
                // For the first code, the clicked media view's cover photo fades out over 300 ms
                // once its video container holds a child; without a clicked view nothing happens.
                if (animatingView == null) return;

                // 视频容器有内容时淡出封面图
                FrameLayout videoContainer = animatingView.findViewById(R.id.video_container);
                int count = videoContainer.getChildCount();
                if (count > 0) {
                    View photoView = animatingView.findViewById(R.id.photo_view);
                    photoView.animate().alpha(0).setDuration(300).start();
                }
                msg = "videoContainer child count: " + count;
                break;
            case -99028:
                msg = "PLAYER_EVENT_ON_TIMED_TEXT_ERROR";
                break;
            case -99052:
                msg = "PLAYER_EVENT_ON_PROVIDER_DATA_ERROR";
                break;
            default:
                return;
        }
        Logger.log(log, msg);
    }

    public View animatingView;

    /**
     * Walks the visible rows, syncs each sound checkbox with the stored setting, and asks the
     * pager adapter of the first row whose pager is at least half visible to play; when
     * tryPlayVideo returns true the walk stops. The layout manager must be a LinearLayoutManager.
     */
    public void playVisibleVideos() {
        if (!isRegistered()) return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        Logger.log(logTag, isRegistered() + " : " + Integer.toHexString(hashCode()) + " playFixVideoView from %d to %d", firstVisibleItem, lastVisibleItem);

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null) {
                Logger.log(logTag,"playFixVideoView: "+i+" view holder is null");
                continue;
            }

            if (!(viewHolder instanceof BaseViewHolder)) continue;

            BaseViewHolder holder = (BaseViewHolder) viewHolder;

            CheckBox soundOffView = holder.getView(R.id.sound_off_view);
            if (soundOffView != null) soundOffView.setChecked(UserSettingsSp.getInstance().isMute());

            HackyViewPager hackyViewPager = holder.getView(R.id.pager_view);

            if (hackyViewPager == null) continue;

            int viewHeight = measureVisibleHeight(hackyViewPager);
            // For an 800 px pager, 450 px in view qualifies and 350 px does not.
            boolean isVideoPlaying = viewHeight >= hackyViewPager.getHeight() / 2;
            if (isVideoPlaying) {
                MediaPagerAdapter adapter = (MediaPagerAdapter) hackyViewPager.getAdapter();
                int currentItem = hackyViewPager.getCurrentItem();
                boolean stop = adapter.tryPlayVideo(animatingView, currentItem);
                if (stop) return;
            }
        }
    }

    /**
     * Only one edge is trimmed. A view whose top is 100 px above a list top at 200 px, with height
     * 800 px, gives 800 + (100 − 200) = 700. Otherwise a view at 1500 px with height 800 px on a
     * 2000 px screen gives 500.
     */
    public final int measureVisibleHeight(View view) {
        if (view == null) return 0;

        int[] recyclerViewLocation = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewLocation);
        int rvTop = recyclerViewLocation[1];

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewHeight = view.getHeight();

        if (viewLocation[1] <= rvTop ) {
            viewHeight += viewLocation[1] - rvTop;
        } else if (viewLocation[1] + viewHeight >= ScreenUtils.getScreenHeight()) {
            viewHeight = ScreenUtils.getScreenHeight() - viewLocation[1];
        }

        return viewHeight;
    }

    /**
     * Listeners are detached first so the ended animations do not call playNextGiftAnim; then
     * queues and records are emptied and every tracked overlay still alive is hidden.
     */
    public final void clearAllAnimations() {
        cancelAnimations();
        giftAnimQueues.clear();
        giftRecords.clear();
        for (WeakReference<View> weakReference : animViews) {
            View view = weakReference.get();
            Logger.print("hideAnimView() - view = " + view);
            if (view != null) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        }
        animViews.clear();
    }

    /**
     * Animation.cancel ends a running animation and fires onAnimationEnd, so the listener is
     * removed first to keep it from starting the next step.
     */
    public final void cancelAnimations() {
        if (showAnimation != null) {
            showAnimation.setAnimationListener(null);
            showAnimation.cancel();
            showAnimation = null;
        }
        if (hideAnimation != null) {
            hideAnimation.setAnimationListener(null);
            hideAnimation.cancel();
            hideAnimation = null;
        }
    }

    /**
     * Duration 0 restores the cover photo at once; a null view is ignored.
     */
    public final void resetPhotoAlpha(View animatingView) {
        if (animatingView != null) {
            View photoView = animatingView.findViewById(R.id.photo_view);
            photoView.animate().alpha(1).setDuration(0).start();
        }
    }

    /**
     * The external input: onCancel on drag, setHintText and setInputText when the box opens,
     * onFinish after the list scrolls to it.
     */
    public InputCommentView.SearchCallback commentListener;
    public void setCommentListener(InputCommentView.SearchCallback listener) {
        commentListener = listener;
    }

    // 滑动时隐藏 vote 相关的 view
    public final void hideVoteViews() {
        // Each view is hidden and removed in the same pass, so the list is empty afterwards.
        if (hiddenViews == null || hiddenViews.size() == 0) return;

        Iterator<View> iterator = hiddenViews.iterator();
        while (iterator.hasNext()) {
            View hiddenView = iterator.next();
            if (hiddenView != null)
                hiddenView.setVisibility(View.GONE);
            iterator.remove();
        }
    }

    public void scheduleShowVote() {
        // Runs one second after the list goes idle.
        AppUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVoteViews();
            }
        }, 1000);
    }
    /**
     * Shows the vote layout and best button of every visible row and collects them in hiddenViews
     * for the next drag; rows missing either view are skipped.
     */
    public final void showVoteViews() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null) {
                Logger.log(logTag,"showVoteLayoutAndBestJoinLayout() - " + i + " view holder is null");
                continue;
            }

            if (!(viewHolder instanceof BaseViewHolder)) continue;

            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            LinearLayout voteNLayout = holder.getView(R.id.vote_n_layout);
            ImageView bestJoinImageView = holder.getView(R.id.choice_best_join_image_view);

            if (voteNLayout == null || bestJoinImageView == null) {
                Logger.log(logTag, "showVoteLayoutAndBestJoinLayout() - voteNLayout is null & choiceBestJoinImageView is null.");
                continue;
            }

            voteNLayout.setVisibility(View.VISIBLE);
            bestJoinImageView.setVisibility(View.VISIBLE);

            hiddenViews.add(voteNLayout);
            hiddenViews.add(bestJoinImageView);
        }
    }

    /** 音量 */
    public final AudioManager audioManager;
    /**
     * Forwards the value to the shared player with 0 as the second argument.
     */
    public void setVolumeRatio(float audioRatio) {
        VideoPlayerManager.getInstance().setVolume(audioRatio, 0);
    }

    /**
     * Muted sends 0; otherwise the music stream's current volume level is passed on.
     */
    public void setMuted(boolean muted) {
        float volume = 0;
        if (!muted) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        setVolumeRatio(volume);
    }

    /**
     * Unregisters from the player; if a media view had been clicked, playback stops and its cover
     * photo is made opaque again before the reference is dropped.
     */
    public void release() {
        VideoPlayerManager.getInstance().removePlayerListener(this);
        if (animatingView != null) {
            VideoPlayerManager.getInstance().stop();
            resetPhotoAlpha(animatingView);
            animatingView = null;
        }
    }

    public final Activity getActivity() {
        return activity;
    }

    /**
     * Created once in the constructor and re-added to caption and comment views on each bind.
     */
    public HashtagConfig mentionStyle;
    public LinkTagStyle tagStyle;
    public MentionSpanFactory urlStyle;
    public NameStyle commentStyle;

    /**
     * Linear scan for the first user whose id matches; a null list or no match gives null.
     */
    public final UserInfoEntity findUserById(long uIdSend, @Nullable List<UserInfoEntity> userList) {
        if (userList == null) return null;

        UserInfoEntity target = null;
        for (UserInfoEntity userInfoEntity : userList) {
            if (uIdSend == userInfoEntity.getUId()) {
                target = userInfoEntity;
                break;
            }
        }
        return target;
    }

    /**
     * Sends the content's cId with the candidate's cjbcId. On success the adapter-wide
     * bestDisabled turns on and this card is rebound with a visible, disabled button and the best
     * label; other cards change image only when they are rebound.
     */
    public final void setBestCandidate(final BaseViewHolder holder, final BestCandidateEntity entity) {
        YingSiMainEntity contentData = entity.contentData;
        if (contentData == null) return;

        long cjrpId = contentData.cId;
        long cjbcId = entity.cjbcId;
        WeiTuApi.setBestCandidate(cjbcId, cjrpId, new ResponseCallback<SetBestCandidateDataEntity>() {
            @Override
            public void onSuccess(int code, String message, SetBestCandidateDataEntity dataEntity) {
                ToastUtils.show(AppUtils.getFormattedString(R.string.ys_choice_best_join_toast_txt));
                bestDisabled = true;
                entity.isBest = 1;
                bindBestButton(holder, entity, true);
                bindBestStatus(holder, entity);
            }
        });
    }

    // 每个 position 的送礼动画队列
    public Map<GiveGiftPlayAnimIndexEntity, LinkedBlockingDeque<GiveGiftPlayAnimEntity>> giftAnimQueues = new HashMap<>();

    /**
     * The first gift on a position is shown at once with count 1, without queueing. Later gifts
     * within 1500 ms of the last click continue the count, from the last queued copy of the same
     * gift or else from the recorded count; after 1500 ms the count restarts at 1. Three quick
     * taps: the first shows 1, the second finds none queued and takes record 1 to 2, the third
     * finds the queued 2 and makes 3. Each is queued and plays when the current overlay finishes.
     */
    public final void bindGiftAnim(final BaseViewHolder holder, final BestCandidateEntity item, final GiftItemEntity entity) {
        if (holder == null || item == null || entity == null) return;
        int position = getItemIndex(item);
        int giveNumber = 1;
        GiveGiftPlayAnimIndexEntity giftIndexEntity = findGiftIndexByPosition(position);
        if (giftIndexEntity != null) {
            long currentTimeMillis = System.currentTimeMillis();
            final long lastTimeClickInter = currentTimeMillis - giftIndexEntity.getLastTimeClick();
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> mQueue = giftAnimQueues.get(giftIndexEntity);

            // 1500ms 内连续点击, 数量累加
            if (lastTimeClickInter < 1400 + 100) {
                GiftItemEntity giftItemEntity = findGiftInQueue(entity.getgId(), mQueue);
                if (giftItemEntity != null) {
                    giveNumber = giftItemEntity.getThisTimeGiveNumer() + 1;
                    Logger.print("累加 clickNumber = " + giveNumber);
                } else {
                    // Reached when no copy of this gift is still queued; the recorded count is
                    // reused and the position's record set is then emptied.
                    HashSet<GiveGiftTypeRecordEntity> records = giftRecords.get(position);
                    if (records != null) {
                        GiveGiftTypeRecordEntity record = findGiftRecord(records, entity.getgId());
                        if (record != null) {
                            records.remove(record);
                            giveNumber = record.getMaxNumber() + 1;
                        }
                    }
                    records.clear();
                }
            }

            Logger.print("clickNumber = " + giveNumber);
            giftIndexEntity.setLastTimeClick(System.currentTimeMillis());
            entity.setThisTimeGiveNumer(giveNumber);

            GiveGiftPlayAnimEntity animEntity = new GiveGiftPlayAnimEntity();
            animEntity.setHelper(holder);
            animEntity.setItem(item.contentData);
            animEntity.setGiftItemEntity(entity);
            mQueue.add(animEntity);

            // A running chain will reach the new entry through playNextGiftAnim; otherwise the
            // chain starts here.
            if (giftIndexEntity.isPlaying()) {
                Logger.print("正在执行动画");
                return;
            } else {
                Logger.print("loopAnim() - position = " + position);
                playNextGiftAnim(position);
            }
        } else {
            GiveGiftPlayAnimIndexEntity indexEntity = new GiveGiftPlayAnimIndexEntity();
            indexEntity.setPosition(position);
            indexEntity.setLastTimeClick(System.currentTimeMillis());
            entity.setThisTimeGiveNumer(1);

            LinkedBlockingDeque<GiveGiftPlayAnimEntity> mQueue = new LinkedBlockingDeque<>();
            giftAnimQueues.put(indexEntity, mQueue);


            indexEntity.setPlaying(true);
            recordGiftNumber(position, entity.getgId(), 1);

            // 第一次点击, 立刻显示动效, 并直接显示 1
            RelativeLayout giveGiftAnimLayout = holder.getView(R.id.give_gift_anim_layout);
            showWithAnimation(giveGiftAnimLayout, position);
            ImageView giftImageView = holder.getView(R.id.gift_img_view);
            TextView giftNumberView = holder.getView(R.id.gift_give_number_view);
            Logger.print("mThisTimeGiveNumerText = " + entity.getThisTimeGiveNumerText());
            giftNumberView.setText(entity.getThisTimeGiveNumerText());
            Glide.with(activity).load(entity.getImgLarge()).asBitmap().into(giftImageView);
        }
    }

    /**
     * The map is keyed by index entities, so a position lookup scans every key.
     */
    public final GiveGiftPlayAnimIndexEntity findGiftIndexByPosition(int position) {
        for (GiveGiftPlayAnimIndexEntity entity : giftAnimQueues.keySet()) {
            if (entity.getPosition() == position) {
                return entity;
            }
        }
        return null;
    }

    // 队列中的礼物
    public final GiftItemEntity findGiftInQueue(long gId, LinkedBlockingDeque<GiveGiftPlayAnimEntity> mQueue) {
        List<GiveGiftPlayAnimEntity> queue = new ArrayList<>();
        queue.addAll(mQueue);
        Collections.reverse(queue);
        GiftItemEntity temp = null;
        for (GiveGiftPlayAnimEntity animEntity : queue) {
            GiftItemEntity gift = animEntity.getGiftItemEntity();
            if (gift != null && gId == gift.getgId()) {
                temp = gift;
                break;
            }
        }
        return temp;
    }

    /**
     * For each position, the last count shown per gift id, written when a gift is first shown and
     * each time one is dequeued.
     */
    public Map<Integer, HashSet<GiveGiftTypeRecordEntity>> giftRecords = new HashMap<>();

    /**
     * Fetches or creates the position's set and the gift's record, then overwrites its count with
     * number and stores the set back under the position.
     */
    public final void recordGiftNumber(int position, long gId, int number) {

        HashSet<GiveGiftTypeRecordEntity> records = null;
        for (int pos : giftRecords.keySet()) {
            if (position == pos) {
                records = giftRecords.get(pos);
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
        record.setMaxNumber(number);
        records.add(record);
        giftRecords.put(position, records);
    }

    /**
     * First record in the set with a matching gift id, or null.
     */
    public final GiveGiftTypeRecordEntity findGiftRecord(HashSet<GiveGiftTypeRecordEntity> records, long gId) {
        for (GiveGiftTypeRecordEntity record : records) {
            if (gId == record.getgId()) {
                return record;
            }
        }
        return null;
    }

    /**
     * Clears the playing flag, then takes the next queued gift; if there is one, the flag is set
     * again and its count, image and show animation are bound on the holder captured when it was
     * queued. With an empty queue the flag stays false, so the next click starts a new chain.
     */
    public final void playNextGiftAnim(int position) {
        GiveGiftPlayAnimIndexEntity indexEntity = findGiftIndexByPosition(position);
        if (indexEntity != null) {
            indexEntity.setPlaying(false);
            LinkedBlockingDeque<GiveGiftPlayAnimEntity> mQueue = giftAnimQueues.get(indexEntity);
            if (mQueue != null && mQueue.size() > 0) {
                GiveGiftPlayAnimEntity animEntity = mQueue.poll();
                if (animEntity != null) {
                    indexEntity.setPlaying(true);
                    BaseViewHolder holder = animEntity.getHelper();
                    GiftItemEntity giftItemEntity = animEntity.getGiftItemEntity();
                    recordGiftNumber(position, giftItemEntity.getgId(), giftItemEntity.getThisTimeGiveNumer());
                    Logger.print("thisTimeGiveNumer = " + giftItemEntity.getThisTimeGiveNumerText());
                    RelativeLayout giveGiftAnimLayout = holder.getView(R.id.give_gift_anim_layout);
                    ImageView giftImageView = holder.getView(R.id.gift_img_view);
                    TextView giftNumberView = holder.getView(R.id.gift_give_number_view);
                    giftNumberView.setText(giftItemEntity.getThisTimeGiveNumerText());
                    Glide.with(activity).load(giftItemEntity.getImgLarge()).asBitmap().into(giftImageView);
                    showWithAnimation(giveGiftAnimLayout, indexEntity.getPosition());
                }
            }
        }
    }

    /**
     * The loading dialog closes on both success and failure; a giftReceive value of 1 opens the
     * gift dialog, any other value shows a toast naming the user.
     */
    public final void checkGiftReceive(long uid, String nickName, final BaseViewHolder holder, final BestCandidateEntity entity) {
        LoadingDialog.show(activity);
        UserApi.getGiftReceive(uid, new ResultCallback2<GiftReceiveDataEntity>() {
            @Override
            public void onSuccess(int code, String message, GiftReceiveDataEntity dataEntity) {
                LoadingDialog.dismiss();
                boolean open = dataEntity.getGiftReceive() == 1;
                if (open) {
                    showGiveGiftDialog(holder, entity);
                } else {
                    String result = AppUtils.getFormattedString(R.string.ys_closed_give_gift_toast_txt, nickName);
                    ToastUtils.show(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Needs content and a current participation. cId and cmId come from the current media, or 0
     * when there is none, and cjrId from the participation.
     */
    public final void showGiveGiftDialog(final BaseViewHolder holder, final BestCandidateEntity entity) {
        final YingSiMainEntity contentData = entity.contentData;
        if (contentData == null) return;

        YingSiMainParticipationEntity mainWeituPEntity = contentData.getCurrentYingSiMainParticipationEntity();
        if (mainWeituPEntity == null) return;

        final long cjrId = mainWeituPEntity.cjrId;
        long cId = 0, cmId = 0;
        YingSiMainMediaEntity mediaEntity = contentData.getYingSiMainMediaEntityByPosition();
        if (mediaEntity != null) {
            cId = mediaEntity.cId;
            cmId = mediaEntity.cmId;
        }
        final long giveCId = cId;

        GiveChooseGiftDialog dialog = new GiveChooseGiftDialog(getActivity());
        dialog.setNeedData(cId, cmId, cjrId);
        dialog.setOnGiveGiftListener(new GiveChooseGiftDialog.OnGiveGiftListener() {
            @Override
            public void onGiveGift(GiftItemEntity giftItemEntity, int giftAmount) {
                YingSiMainParticipationEntity partEntity = contentData.getYingSiMainParticipationEntity(cjrId);
                partEntity.giftVoucher += giftAmount;
                entity.appendRewardRmbNum(giftAmount);
                EventBusHelper.post(new GiveGiftEvent(getCurrentPosition(), giveCId, cjrId, giftAmount));

                // 打赏/礼物代金券
                bindRewardView(holder, entity, mediaEntity);

                // 打赏/礼物
                bindGiftAnim(holder, entity, GiftItemEntity.clone(giftItemEntity));
            }
        });
        dialog.show();
    }

    /**
     * Called from convert and from the page listener after a swipe, since the current media type
     * can change with the page; returns before touching the checkbox when there is no current
     * participation.
     */
    public final void bindSoundCheck(BaseViewHolder holder, BestCandidateEntity entity) {
        if (holder == null || entity == null) return;
        YingSiMainEntity contentData = entity.contentData;
        if (contentData == null) return;
        YingSiMainParticipationEntity participationMainWeituEntity = contentData.getCurrentYingSiMainParticipationEntity();
        if (participationMainWeituEntity == null) return;
        boolean isPackYingSi = participationMainWeituEntity.isShowTypeJigsaw();
        CheckBox soundOffView = holder.getView(R.id.sound_off_view);
        soundOffView.setChecked(UserSettingsSp.getInstance().isMute());

        YingSiMainMediaEntity mainWeituMediaEntity = contentData.getYingSiMainMediaEntityByPosition();
        if (mainWeituMediaEntity == null) {
            soundOffView.setVisibility(View.GONE);
        } else {
            // type 2 为视频
            if (mainWeituMediaEntity.type == 2 && !isPackYingSi) {
                soundOffView.setVisibility(View.VISIBLE);
            } else {
                soundOffView.setVisibility(View.GONE);
            }
            soundOffView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UserSettingsSp.getInstance().setMuteKey(isChecked);
                    setMuted(isChecked);
                }
            });
        }
    }

    /**
     * Height is pagerWidth times the ratio of the saved page, for example 1020 px × 1.25 = 1275
     * px.
     */
    public final void bindPagerHeight(BaseViewHolder holder, BestCandidateEntity entity) {
        if (holder == null || entity == null) return;
        YingSiMainEntity contentData = entity.contentData;
        if (contentData == null) return;
        resizePager(holder, (int) (pagerWidth * entity.getRatioByPosition(contentData.index)));
    }
}
