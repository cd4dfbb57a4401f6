/*
 * Extends YingSiStoryItemAdapter with the card-level hooks of the feeds. The constructor installs
 * three callbacks on the base adapter: its playability check becomes isHostPlaying, its video
 * start becomes OnMediaClickListener, and its tap becomes onPageTap. The page lifecycle overrides
 * call the base adapter first, then notify the optional listeners, resolving each entity through
 * getMediaAt. All listeners and hosts are plain fields set through setters; any of them may be
 * null and is then skipped.
 */
package com.bramelix.yingsi.ui.adapters.home;

import android.app.Activity;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;

import java.util.List;

import unnamed.ViewRecycler;

/**
 * Media pager of one feed card (the feed list, the review list and the best-join list): the
 * story pages of YingSiStoryItemAdapter, with the card's listeners. A page that starts its video
 * is reported to OnMediaClickListener; two taps within DOUBLE_TAP_MS are a like request, one tap
 * an item tap. Video plays by itself only while the host is registered with the player.
 */
public class MediaPagerAdapter extends YingSiStoryItemAdapter {

    /**
     * Compared against SystemClock.uptimeMillis, so the window is not affected by changes to the
     * wall clock.
     */
    public static final long DOUBLE_TAP_MS = 300L;

    public final ViewPager pager;
    /**
     * Kept here as well so that getMediaAt can map a page index back to its entity.
     */
    public final List<YingSiStoryMediaDataEntity> mediaDataList;
    public String pageIdentKey;
    public OnMediaClickListener mediaClickListener;
    public OnMediaActionListener mediaActionListener;
    public OnViewCacheListener viewCacheListener;
    public OnMediaChangeListener mediaChangeListener;
    public OnMediaPageListener mediaPageListener;
    public PlaybackCallback playbackCallback;
    public PlaybackHost playbackHost;
    public VideoPlaybackHost videoPlaybackHost;
    public long lastTapTime;
    /**
     * -1 means no tap yet, so the first tap can never match a real page position.
     */
    public int lastTapPosition = -1;

    public interface OnMediaClickListener {
        void onMediaClick(View pageView, YingSiMainMediaEntity mediaEntity);
    }

    public interface OnMediaActionListener {
        void onLikeRequest(YingSiMainMediaEntity mediaEntity, int index);

        void onItemTap(YingSiMainMediaEntity mediaEntity, int index);

        void onMoreRequest(YingSiMainMediaEntity mediaEntity, int index);
    }

    public interface OnViewCacheListener {
        void onCache(SparseArray<View> viewCache, int height);
    }

    public interface OnMediaChangeListener {
        void onMediaSelected(YingSiMainMediaEntity mediaEntity, int position);

        void onMediaShown(YingSiMainMediaEntity mediaEntity, int position);

        void onMediaHidden(YingSiMainMediaEntity mediaEntity, int position);
    }

    public interface OnMediaPageListener {
        void onMediaSelected(YingSiMainMediaEntity media, int mediaPosition);

        void onMediaRemoved(YingSiMainMediaEntity media, int mediaPosition);

        void onMediaReset(YingSiMainMediaEntity media, int mediaPosition);
    }

    /**
     * The feed delegate: autoplay only while it is registered with the player.
     */
    public interface PlaybackCallback {
        boolean isVideoPlaying();
    }

    /**
     * The review list adapter (NewsYingSiAdapter).
     */
    public interface PlaybackHost {
        boolean canAutoPlay();
    }

    /**
     * The best-join list adapter (ChoiceBestJoinYingSiAdapter).
     */
    public interface VideoPlaybackHost {
        boolean shouldPlayVideo();
    }

    /**
     * The list the card belongs to is not needed by the pages.
     */
    public MediaPagerAdapter(Activity activity, List<?> cardList, YingSiMainEntity mainEntity,
                             List<YingSiStoryMediaDataEntity> mediaDataList, ViewPager viewPager,
                             ViewRecycler viewCache, int itemWidth) {
        super(activity, mainEntity, mediaDataList, viewPager, viewCache, itemWidth);
        this.pager = viewPager;
        this.mediaDataList = mediaDataList;
        // isHostPlaying is asked each time the checker is called, so a host that is set or changed
        // after construction is still honoured.
        setPlayableChecker(new PlayableChecker() {
            @Override
            public boolean isPlayable() {
                return isHostPlaying();
            }
        });
        // Each video start is forwarded as a media click carrying the page view and its entity.
        setVideoPlayListener(new OnVideoPlayListener() {
            @Override
            public void onPlayVideo(View itemView, YingSiMainMediaEntity entity) {
                if (mediaClickListener != null) {
                    mediaClickListener.onMediaClick(itemView, entity);
                }
            }
        });
        // Press and release are ignored; only taps reach onPageTap.
        setMediaListener(new YingSiStoryItemAdapter.OnMediaActionListener() {
            @Override
            public void onMediaDown(YingSiMainMediaEntity entity, int position) {
            }

            @Override
            public void onMediaUp(YingSiMainMediaEntity entity, int position) {
            }

            @Override
            public void onMediaTap(YingSiMainMediaEntity entity, int position) {
                onPageTap(entity, position);
            }
        });
    }

    public MediaPagerAdapter(Activity activity, List<?> cardList, YingSiMainEntity mainEntity,
                             List<YingSiStoryMediaDataEntity> mediaDataList, ViewPager viewPager,
                             ViewRecycler viewCache) {
        this(activity, cardList, mainEntity, mediaDataList, viewPager, viewCache, -1);
    }

    /**
     * The first non-null host decides, in this order: callback, review host, best-join host. With
     * none set, the answer is no. A host set later has no effect while an earlier one in the order
     * is set.
     */
    public boolean isHostPlaying() {
        if (playbackCallback != null) {
            return playbackCallback.isVideoPlaying();
        }
        if (playbackHost != null) {
            return playbackHost.canAutoPlay();
        }
        if (videoPlaybackHost != null) {
            return videoPlaybackHost.shouldPlayVideo();
        }
        return false;
    }

    /**
     * A second tap on the same page within DOUBLE_TAP_MS asks for a like.
     */
    public void onPageTap(YingSiMainMediaEntity entity, int position) {
        long now = SystemClock.uptimeMillis();
        // Example: taps on page 2 at 1000 ms and 1250 ms make the second one a like request. A tap
        // on page 3 at 1250 ms is an item tap instead, because the position differs.
        boolean doubleTap = position == lastTapPosition && now - lastTapTime <= DOUBLE_TAP_MS;
        // Reset to 0 after a double tap, so a third quick tap starts a new pair instead of
        // counting as another double tap.
        lastTapTime = doubleTap ? 0L : now;
        // Position and time are recorded before the listener check, so taps made while no listener
        // is set still count toward a double tap.
        lastTapPosition = position;
        if (mediaActionListener == null) {
            return;
        }
        // The first tap of a pair has already been reported as an item tap; the second tap adds a
        // like request on top of it.
        if (doubleTap) {
            mediaActionListener.onLikeRequest(entity, position);
        } else {
            mediaActionListener.onItemTap(entity, position);
        }
    }

    public YingSiMainMediaEntity getMediaAt(int position) {
        // Returns null for a null list, an out-of-range index or a null entry, so the listeners
        // below must accept a null entity.
        if (mediaDataList == null || position < 0 || position >= mediaDataList.size()) {
            return null;
        }
        YingSiStoryMediaDataEntity data = mediaDataList.get(position);
        return data == null ? null : data.getOneYingSiMainMediaEntity();
    }

    public void setPageIdentKey(String pageIdentKey) {
        this.pageIdentKey = pageIdentKey;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.mediaClickListener = listener;
    }

    public void setOnMediaActionListener(OnMediaActionListener listener) {
        this.mediaActionListener = listener;
    }

    public void setOnViewCacheListener(OnViewCacheListener listener) {
        this.viewCacheListener = listener;
    }

    public void setOnMediaChangeListener(OnMediaChangeListener listener) {
        this.mediaChangeListener = listener;
    }

    public void setOnMediaPageListener(OnMediaPageListener listener) {
        this.mediaPageListener = listener;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        this.playbackCallback = callback;
    }

    public void setPlaybackHost(PlaybackHost host) {
        this.playbackHost = host;
    }

    /**
     * Overloaded on the parameter type, so a bare null argument is ambiguous and callers clearing
     * a host need a cast.
     */
    public void setPlaybackHost(VideoPlaybackHost host) {
        this.videoPlaybackHost = host;
    }

    /**
     * Plays the page's video when it is the shown page; true when it plays (or already did).
     */
    public boolean playIfVisible(View currentView, int position) {
        return playVideo(currentView, position);
    }

    /**
     * Identical to playIfVisible: it also calls playVideo and can start playback.
     */
    public boolean tryPlayVideo(View currentView, int position) {
        return playVideo(currentView, position);
    }

    /**
     * Also calls playVideo, so asking this may start the video rather than only check it.
     */
    public boolean canPlayAt(View currentView, int position) {
        return playVideo(currentView, position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base adapter builds the page first, so the cache and shown callbacks already see the
        // new page.
        Object page = super.instantiateItem(container, position);
        if (viewCacheListener != null) {
            // Reports the page views together with the pager's layout-params height, or 0 when the
            // pager has no layout params yet.
            viewCacheListener.onCache(getPageViews(), pager.getLayoutParams() == null ? 0 : pager.getLayoutParams().height);
        }
        if (mediaChangeListener != null) {
            mediaChangeListener.onMediaShown(getMediaAt(position), position);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Both listeners run after the base adapter has destroyed the page. getMediaAt still
        // resolves by index, so if the list has shrunk the entity can be null.
        super.destroyItem(container, position, object);
        if (mediaChangeListener != null) {
            mediaChangeListener.onMediaHidden(getMediaAt(position), position);
        }
        if (mediaPageListener != null) {
            mediaPageListener.onMediaRemoved(getMediaAt(position), position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Both selection listeners receive the same entity and index, the change listener first.
        super.onPageSelected(position);
        if (mediaChangeListener != null) {
            mediaChangeListener.onMediaSelected(getMediaAt(position), position);
        }
        if (mediaPageListener != null) {
            mediaPageListener.onMediaSelected(getMediaAt(position), position);
        }
    }
}
