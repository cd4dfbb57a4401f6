/*
 * Shows one page per story media entry in a ViewPager, either as a grid of several story images or
 * as a single image that may carry a looping video. The adapter registers itself as the pager's
 * page-change listener, so it both builds pages and reacts when the selection moves. Pages live in
 * a position-keyed SparseArray filled by instantiateItem and cleared by destroyItem; playVideo,
 * onPageSelected and currItemSelect look views up there, so a page that is not instantiated cannot
 * be played or activated. Item views come from and go back to the shared ViewRecycler, and
 * playback goes through the VideoPlayerManager singleton.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramelix.yingsi.R;
import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.common.widget.CustomImageView;
import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;
import com.bramelix.yingsi.core.sp.UserSettingsSp;
import com.bramelix.yingsi.ui.activitys.common.WeiTuStoryDetailsImageActivity;
import com.bramelix.yingsi.ui.widget.GestureDetectorImageView;
import com.bramelix.yingsi.ui.widget.storyview.StoryGridGroupView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewRecycler;
import unnamed.PageItemState;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import unnamed.Logger;
import unnamed.VideoPlayerManager;
import unnamed.VideoUrlCache;
import unnamed.OnGestureTouchListener;

/**
 * PagerAdapter 实现类, 根据数据实现动态显示内容
 */
public class YingSiStoryItemAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Activity activity;
    private YingSiMainEntity mainEntity; // 当前集合的数据实体
    /**
     * Indexed by pager position; getCount, instantiateItem, playVideo and currItemSelect all read
     * it with the same position.
     */
    private List<YingSiStoryMediaDataEntity> mediaDataList; // ViewPager分页集合列表数据
    private ViewPager viewPager;
    /**
     * When null, canAutoPlay returns false, so no page auto-plays video.
     */
    private PlayableChecker playableChecker; // 是否可以播放视频接口,可动态外部注入
    /**
     * Set again from the pager's current item in the constructor; onPageSelected only deactivates
     * a previous page while this is 0 or more.
     */
    private int selectedPosition = -1; // 当前选择的索引位置
    private OnMediaActionListener mediaListener; // 图片和视频的事件监听器接口
    private OnVideoPlayListener videoPlayListener;
    private OnStoryOpenListener storyOpenListener; // 小展开大的事件接口

    /**
     * Holds only currently instantiated pages: put in instantiateItem, removed in destroyItem, so
     * a lookup for an off-screen position returns null.
     */
    private SparseArray<View> pageViews = new SparseArray<>(); // 缓存每个位置的item VIEW对象

    /**
     * startVideo re-reads this from UserSettingsSp before each playback, so a value from setMuted
     * lasts only until the next video starts.
     */
    private boolean muted;
    /**
     * Supplies and takes back page views and the grid's story views; the same instance is handed
     * to each StoryGridGroupView.
     */
    private ViewRecycler viewCache;
    /**
     * Values of 0 or less, such as the default -1 from the shorter constructor, leave the grid's
     * own width unchanged.
     */
    private int itemWidth = -1;

    /**
     * Decides whether selecting or instantiating a page may start video automatically.
     */
    public interface PlayableChecker {
        boolean isPlayable();
    }

    /**
     * Receives down, up and tap gestures; grid pages report their first media entity with the
     * tapped grid index, single pages report their own entity and page position.
     */
    public interface OnMediaActionListener {
        void onMediaDown(YingSiMainMediaEntity entity, int position);
        void onMediaUp(YingSiMainMediaEntity entity, int position);
        void onMediaTap(YingSiMainMediaEntity entity, int position);
    }

    public interface OnVideoPlayListener {
        void onPlayVideo(View itemView, YingSiMainMediaEntity entity);
    }

    /**
     * Receives the live page map and the page position before the details screen opens for a
     * tapped grid image.
     */
    public interface OnStoryOpenListener {
        void onOpen(SparseArray<View> viewPagerList, int position);
    }

    /**
     * 构造器
     */
    public YingSiStoryItemAdapter(Activity activity, YingSiMainEntity mainEntity,
                                  List<YingSiStoryMediaDataEntity> mediaDataList, ViewPager viewPager,
                                  ViewRecycler viewCache) {
        // Passes -1 as itemWidth, so the grid width is never overridden.
        this(activity, mainEntity, mediaDataList, viewPager, viewCache, -1);
    }

    /**
     * 构造器2, 增加itemWidth参数
     */
    public YingSiStoryItemAdapter(Activity activity, YingSiMainEntity mainEntity,
                                  List<YingSiStoryMediaDataEntity> mediaDataList, ViewPager viewPager,
                                  ViewRecycler viewCache, int itemWidth) {
        this.activity = activity;
        this.mainEntity = mainEntity;
        this.mediaDataList = mediaDataList;
        this.viewPager = viewPager;
        // Registering here makes onPageSelected fire for this adapter without any further setup by
        // the caller.
        this.viewPager.addOnPageChangeListener(this);
        // Matches the pager's current page at construction so the first selection change can
        // deactivate it.
        selectedPosition = viewPager.getCurrentItem();
        muted = UserSettingsSp.getInstance().isMute();
        this.viewCache = viewCache;
        this.itemWidth = itemWidth;
    }

    /**
     * 返回SparseArray中缓存的对应位置item的view, 用于控制自动播放
     */
    public View getPageView(int position) {
        return pageViews.get(position);
    }

    /**
     * 设置是否可以自动播放的判断接口
     *
     * @param playableChecker
     */
    public void setPlayableChecker(PlayableChecker playableChecker) {
        this.playableChecker = playableChecker;
    }

    public void setMediaListener(OnMediaActionListener listener) {
        mediaListener = listener;
    }

    public void setVideoPlayListener(OnVideoPlayListener listener) {
        videoPlayListener = listener;
    }

    public void setStoryOpenListener(OnStoryOpenListener listener) {
        storyOpenListener = listener;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * 是否可以自动播放
     */
    public boolean canAutoPlay() {
        // Returns false when no checker has been injected.
        return playableChecker != null ? playableChecker.isPlayable() : false;
    }

    /**
     * 播放视频,只针对列表分页item
     *
     * @param currentView
     * @param position
     */
    public boolean playVideo(View currentView, int position) {
        // Returns true only when a video is already showing in this page or was just started; any
        // other case, including an image page or a page that is not current, returns false.
        Logger.d("playVideo: " + position + "; current view: " + currentView);
        View itemView = pageViews.get(position); // 每一个item的布局
        if (itemView == null) {
            Logger.d("item view null");
            return false;
        }

        FrameLayout videoContainer = itemView.findViewById(R.id.video_container);
        // If the caller passes the same view that is already playing and its container holds a
        // child, playback is left running instead of restarting.
        if (currentView == itemView && VideoPlayerManager.getInstance().isPlaying()) {
            Logger.d("playVideo current view playing: count " + videoContainer.getChildCount());
            if (videoContainer.getChildCount() > 0) {
                return true;
            }
        }
        // Guards the list lookup below, since pageViews can still hold a position the list no
        // longer covers.
        if (position >= mediaDataList.size()) {
            Logger.d("position is " + position + " and size: " + mediaDataList.size());
            return false;
        }
        YingSiStoryMediaDataEntity itemEntity = mediaDataList.get(position);
        YingSiMainMediaEntity videoItem = itemEntity.getCommonMainMediaEntity();
        if (videoItem != null && videoItem.isVideo()) {
            Logger.d("play video item: " + videoItem.getVideoUrl() + "; current item: " + viewPager.getCurrentItem() + "; position: " + position);
            // Only the page the pager currently shows may start playback, even when a neighbouring
            // page is instantiated and has a video.
            if (position == viewPager.getCurrentItem()) {
                if (videoPlayListener != null) {
                    Logger.d("call back onPlayVideo");
                    // The listener runs before startVideo, so it sees the page before the player
                    // is attached to the container.
                    videoPlayListener.onPlayVideo(itemView, videoItem);
                }
                startVideo(videoContainer, videoItem);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live map, not a copy; the page-open listener receives the same object.
     */
    public SparseArray<View> getPageViews() {
        return pageViews;
    }

    private void startVideo(FrameLayout container, YingSiMainMediaEntity videoItem) {
        muted = UserSettingsSp.getInstance().isMute();

        String playUrl = videoItem.getVideoUrl();
        Logger.d("do real playVideo: " + playUrl + "; in view: " + container + "; " + container.getChildCount());
        // The raw URL is swapped for the cache's proxy URL before the data source is built.
        playUrl = VideoUrlCache.getInstance().getProxyUrl(playUrl);
        ExoDataSource dataSource = new ExoDataSource(playUrl, new ExoDataSource.SourceWrapper() {
            @Override
            public MediaSource wrap(MediaSource source) {
                // Wrapping the source in LoopingMediaSource makes the video restart at its end
                // instead of stopping.
                return new LoopingMediaSource(source);
            }
        });
        dataSource.setMute(muted);
        dataSource.setTitle("");

        // The manager attaches playback to this container; playVideo later treats a container with
        // children as already playing.
        VideoPlayerManager.getInstance().play(container, dataSource);
    }

    /***
     * 打开故事详情页
     *
     * @param entity
     * @param dataList
     * @param targetView
     */
    private void openStoryDetails(YingSiMainMediaEntity entity, List<YingSiMainMediaEntity> dataList, View targetView) {
        // Copies dataList into a new list, finds the tapped entity by cmId, and opens the details
        // screen at that index. For example, with three items whose cmIds are 5, 8 and 9 and a tap
        // on cmId 9, resultPosition is 2; if no cmId matches, it stays 0 and the first item is
        // shown.
        if (entity != null) {
            ArrayList<YingSiMainMediaEntity> resultList = new ArrayList<>();
            int resultPosition = 0;
            if (dataList != null && dataList.size() > 0) resultList.addAll(dataList);
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).cmId == entity.cmId) {
                    resultPosition = i;
                    break;
                }
            }
            // Defaults used when the list is empty or no participation entry exists for the
            // creator.
            long cjrId = 0;
            int likeCount = 0;
            String description = null;
            // With an empty list this check fails and cjrId stays 0 for the participation lookup.
            if (resultList != null && resultList.size() > resultPosition) {
                YingSiMainMediaEntity mediaEntity = resultList.get(resultPosition);
                if (mediaEntity != null) cjrId = mediaEntity.cjrId;
            }
            if (mainEntity != null) {
                // The like count and title come from the participation entry of the creator of the
                // selected image.
                YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(cjrId);
                if (participationEntity != null) {
                    description = participationEntity.getTitleText();
                    likeCount = participationEntity.numLike;
                }
            }
            // The whole copied list is passed, so the details screen can page through every image
            // of this story.
            WeiTuStoryDetailsImageActivity.start(activity, mainEntity, mainEntity.isLike(), likeCount, false, resultPosition, description, resultList, targetView);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object; // 对应instantiateItem方法中的View对象
        StoryGridGroupView gridGroupView = itemView.findViewById(R.id.story_grid_group_item_view);
        // Story views inside the grid are returned to the cache before the page itself, so they
        // can be reused by other grids.
        if (gridGroupView != null) viewCache.recycleStoryViews(gridGroupView);
        container.removeView(itemView);
        // Removing the entry keeps later lookups from finding a detached view.
        pageViews.remove(position);
        // Releases the view to the shared cache last, after it has left the container.
        viewCache.release(itemView);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return mediaDataList != null ? mediaDataList.size() : 0;
    }

    /**
     * 实例化
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // When the cache has no spare view, acquire returns null and a fresh layout is inflated
        // below.
        View itemView = viewCache.acquire();
        if (itemView == null) {
            Logger.d("new page item view");
            itemView = inflater.inflate(R.layout.list_item_yingsi_list_pager, container, false);
        } else {
            Logger.d("cache page item view");
        }
        // Stored before binding so a playVideo call made during binding can find this page.
        pageViews.put(position, itemView);
        container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StoryGridGroupView gridGroupView = itemView.findViewById(R.id.story_grid_group_item_view);
        if (itemWidth > 0) {
            gridGroupView.setViewWidth(itemWidth);
        }
        GestureDetectorImageView imageView = itemView.findViewById(R.id.photo_view);
        final YingSiStoryMediaDataEntity mediaData = mediaDataList.get(position);
        YingSiMainMediaEntity firstEntity = null;
        if (mediaData != null) {
            firstEntity = mediaData.getOneYingSiMainMediaEntity();
        }
        long uid = 0;
        if (firstEntity != null) uid = firstEntity.cjrId;
        // Story entries use the grid and hide the single image; other entries do the reverse,
        // since a cached view may have been used for either kind.
        if (mediaData.isStoryType()) {
            gridGroupView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            YingSiMainParticipationEntity participationEntity = mainEntity.getYingSiMainParticipationEntity(uid);
            // The creator's participation type chooses the grid layout; a missing entry falls back
            // to type 0.
            int participationType = participationEntity != null ? participationEntity.ctId : 0;
            gridGroupView.setStoryViewCache(viewCache);
            gridGroupView.attachGridLayout(participationType, mediaDataList.get(position).getStoryMediaDataList());
            // Only the current page starts active; others are deactivated so a reused view does
            // not stay active.
            if (position == viewPager.getCurrentItem()) {
                PageItemState.activate(itemView);
            } else {
                PageItemState.deactivate(itemView);
            }
            final YingSiMainMediaEntity finalStoryFirstEntity = firstEntity;
            gridGroupView.setOnItemClickListener(new StoryGridGroupView.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, YingSiMainMediaEntity entity, GestureDetectorImageView view) {
                    if (storyOpenListener != null) {
                        // Called before the details screen opens, with the position this page was
                        // built for.
                        storyOpenListener.onOpen(pageViews, position);
                    }
                    openStoryDetails(entity, mediaData.getStoryMediaDataList(), view);
                }

                @Override
                public void onItemUp(int pos, YingSiMainMediaEntity entity, GestureDetectorImageView view) {
                    if (mediaListener != null) {
                        mediaListener.onMediaUp(finalStoryFirstEntity, pos);
                    }
                }

                @Override
                public void onItemTap(int pos, YingSiMainMediaEntity entity, GestureDetectorImageView view) {
                    if (mediaListener != null) {
                        mediaListener.onMediaTap(finalStoryFirstEntity, pos);
                    }
                }
            });
        } else { // 非多张照片,可能是单框或者视频
            gridGroupView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // This local shadows the mainEntity field for the rest of the branch and in the
            // listeners below.
            final YingSiMainMediaEntity mainEntity = mediaDataList.get(position).getCommonMainMediaEntity();
            final LottieAnimationView loadingView = itemView.findViewById(R.id.loading_anim_view);
            // A video page is left inactive even when current, as its image is covered by the
            // player.
            if (position == viewPager.getCurrentItem() && !mainEntity.isVideo()) {
                PageItemState.activate(itemView);
            } else {
                PageItemState.deactivate(imageView);
            }

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shows the Lottie loading animation while the image loads and hides it once loading
            // completes; the isAnimating check avoids restarting it.
            imageView.setOnImageLoadCompletListener(new CustomImageView.OnImageLoadCompleteListener() {
                @Override
                public void onLoadStart() {
                    if (!loadingView.isAnimating()) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.playAnimation();
                    }
                }

                @Override
                public void onLoadComplete() {
                    loadingView.pauseAnimation();
                    loadingView.setVisibility(View.GONE);
                }
            });
            imageView.load(mainEntity.getImageUrl());

            Logger.d("isVideo: " + mainEntity.isVideo() + "; isPlaying: " + VideoPlayerManager.getInstance().isPlaying());
            // Auto-play happens here only if nothing is playing yet, the checker allows it and
            // this is the current page, which mainly covers the first page built after the adapter
            // is set.
            if (mainEntity.isVideo() && !VideoPlayerManager.getInstance().isPlaying() && canAutoPlay()) {
                Logger.d("video item: " + mainEntity.getVideoUrl() + "; current item: " + viewPager.getCurrentItem());
                if (position == viewPager.getCurrentItem()) {
                    playVideo(null, position);
                }
            }
            // Gesture callbacks report the page position, unlike grid callbacks which report the
            // grid index.
            imageView.setOnGestureTouchListener(new OnGestureTouchListener() {
                @Override
                public void onDown() {
                    if (mediaListener != null) {
                        mediaListener.onMediaDown(mainEntity, position);
                    }
                }

                @Override
                public void onUp() {
                    if (mediaListener != null) {
                        mediaListener.onMediaUp(mainEntity, position);
                    }
                }

                @Override
                public void onTap() {
                    if (mediaListener != null) {
                        mediaListener.onMediaTap(mainEntity, position);
                    }
                }
            });
        }
        return itemView;
    }

    /**
     * 判断view是否为instantiateItem方法返回的对象
     *
     * @param view
     * @param object
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are returned as the view itself from instantiateItem, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Scroll callbacks are unused; all work happens when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // 切换item之前是显示状态时需要隐藏
        if (selectedPosition >= 0) {
            // Deactivates both the image and grid of the page that was selected before, as either
            // may be visible in a reused view.
            View itemView = pageViews.get(selectedPosition);
            if (itemView != null) {
                PageItemState.deactivate((GestureDetectorImageView) itemView.findViewById(R.id.photo_view));
                PageItemState.deactivate((StoryGridGroupView) itemView.findViewById(R.id.story_grid_group_item_view));
            }
            // Only runs after a previous selection is known; it records the new position and
            // activates the new page.
            currItemSelect(position);
        }
        if (canAutoPlay()) {
            // The running video is stopped first so the newly selected page can start its own
            // through playVideo.
            VideoPlayerManager.getInstance().stop();
            playVideo(null, position);
        }
    }

    /**
     * 选择的是当前索引position所对应的item
     *
     * @param currPosition
     */
    private void currItemSelect(int currPosition) {
        // 显式设置当前索引为现在的切换角标
        selectedPosition = currPosition;
        View itemView = pageViews.get(selectedPosition);
        // The newly selected page may not be instantiated yet; then only selectedPosition changes.
        if (itemView == null) return;
        GestureDetectorImageView imageView = itemView.findViewById(R.id.photo_view);
        StoryGridGroupView gridGroupView = itemView.findViewById(R.id.story_grid_group_item_view);
        YingSiStoryMediaDataEntity entity = mediaDataList.get(currPosition);
        YingSiMainMediaEntity mainEntity = entity.getCommonMainMediaEntity();
        // Grid pages are always activated; single pages are activated only when they are not
        // video, matching the rule in instantiateItem.
        if (entity.isStoryType()) {
            PageItemState.activate(gridGroupView);
        } else if (mainEntity != null) {
            if (mainEntity.isVideo()) {
                PageItemState.deactivate(imageView);
            } else {
                PageItemState.activate(imageView);
            }
        }
    }

}
