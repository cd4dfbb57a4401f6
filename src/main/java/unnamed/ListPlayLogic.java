/*
 * Auto-plays one looping video at a time among the big cards of a RecyclerView. The constructor
 * registers a one-shot layout listener that records the list's top on screen, plus a scroll
 * listener. Each time scrolling settles, the playing card is stopped if less than half of its
 * video container shows. Then the first card in the visible range with at least half showing is
 * played. playingHolder and playingPosition track the active card, with -1 meaning none, and every
 * start and stop goes through the shared VideoPlayerManager.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.common.player.ExoDataSource;
import com.bramelix.yingsi.core.bo.home.YingsiRecommendBigEntity;
import com.bramelix.yingsi.ui.activitys.home.adapter.found.RecommendBigItemViewBinder;

public class ListPlayLogic {

    /**
     * 屏幕高度
     */
    public int screenHeight;

    /**
     * 列表可视区域的顶部Y坐标
     */
    public int listTop;

    /**
     * 播放的位置
     */
    public int playingPosition = -1;

    /**
     * The card whose container was last given the player. stopHolder clears it only when that
     * container still had a child view.
     */
    public RecommendBigItemViewBinder.ViewHolder playingHolder;

    public Context context;
    public RecyclerView recyclerView;
    public ListDataProvider dataProvider;

    public ListPlayLogic(Context context, RecyclerView recyclerView, ListDataProvider dataProvider) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.dataProvider = dataProvider;
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        // Must run after the fields are set, since it reads context and recyclerView.
        registerListeners();
    }

    /**
     * 在指定holder的视频容器中播放视频
     *
     * @param target   目标holder
     * @param urlKey   视频地址的key
     * @param position 列表中的位置
     */
    public void play(RecommendBigItemViewBinder.ViewHolder target, String urlKey, int position) {
        Logger.debug("play: " + position);
        // Nothing is stopped on this early return, so a card that is playing keeps playing.
        if (target == null || TextUtils.isEmpty(urlKey)) {
            Logger.debug("videoContainer " + target + "; urlKey=" + urlKey);
            return;
        }
        // A different card that is playing is stopped first. This also resets playingPosition to
        // -1 when its container held the player.
        if (playingHolder != null && playingHolder != target) {
            stopHolder(playingHolder);
        }

        ViewGroup videoContainer = target.videoContainer;
        if (playingPosition >= 0) {
            RecommendBigItemViewBinder.ViewHolder holder = findHolderAt(playingPosition);
            if (holder != null) {
                ViewGroup videoContainer2 = holder.videoContainer;
                // If the card at the playing position owns this same container and the player is
                // running, the call returns so the video does not restart. Otherwise the old
                // player is stopped and its container emptied.
                if (videoContainer2 == videoContainer && VideoPlayerManager.getInstance().isPlaying()) {
                    Logger.debug("same video container");
                    return;
                } else if (videoContainer2 != null) {
                    VideoPlayerManager.getInstance().stop();
                    videoContainer2.removeAllViews();
                    setPlayingPosition(-1);
                }
            }
        }
        playingHolder = target;

        Logger.debug("play: " + urlKey + "---" + VideoPlayerManager.getInstance().isPlaying());

        // Removes leftover views from an earlier play before the player attaches its view.
        videoContainer.removeAllViews();

        String url = VideoUrlCache.getInstance().getUrl(urlKey);
        // The loaded source is wrapped in a LoopingMediaSource, so the clip repeats until stopped.
        ExoDataSource dataSource = new ExoDataSource(url, mediaSource -> new LoopingMediaSource(mediaSource));
        dataSource.setAutoPlay(true);
        dataSource.setTitle("");
        VideoPlayerManager.getInstance().play(videoContainer, dataSource);
        // The position is recorded last; the scroll handler looks the card up by it.
        setPlayingPosition(position);
    }

    /**
     * 视图在列表可视区域内的高度
     */
    public final int computeVisibleHeight(@Nullable View itemVisibleRect) {
        if (itemVisibleRect == null) {
            return 0;
        }
        int[] location = new int[2];
        // listTop is refreshed on every call, so a list that moved since its first layout is
        // measured from its current top.
        recyclerView.getLocationOnScreen(location);
        // 获取到自己区域 的 顶部y坐标
        listTop = location[1];

        int[] rect = new int[2];
        // Only the part above the list top or below the screen bottom is cut off. Example: listTop
        // 200, item top 150 and height 400 give 400 + (150 - 200) = 350. An item top of 1800 on a
        // 1920 screen gives 1920 - 1800 = 120. An item lying fully above the list yields zero or
        // less.
        int itemRectHeight = itemVisibleRect.getHeight();
        itemVisibleRect.getLocationOnScreen(rect);
        if (rect[1] <= listTop) {
            itemRectHeight += rect[1] - listTop;
        } else if (rect[1] + itemRectHeight >= screenHeight) {
            itemRectHeight = screenHeight - rect[1];
        }
        return itemRectHeight;
    }

    /**
     * 取指定位置的大卡片holder
     */
    @Nullable
    public final RecyclerView.ViewHolder findViewHolderAt(int index) {
        // Returns null both when nothing is laid out at this position and when the holder there is
        // not a big card.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(index);
        if (holder == null) {
            return null;
        }
        if (holder instanceof RecommendBigItemViewBinder.ViewHolder) {
            return holder;
        }
        return null;
    }

    /**
     * 转换成大卡片的holder
     *
     * @param holder 传入
     * @return 失败返回null,
     */
    @Nullable
    public final RecommendBigItemViewBinder.ViewHolder asBigHolder(@Nullable RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return null;
        }
        if (holder instanceof RecommendBigItemViewBinder.ViewHolder) {
            return (RecommendBigItemViewBinder.ViewHolder) holder;
        }
        return null;
    }

    public final void registerListeners() {
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        // screenHeight is read once here and reused by every later visibility check.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void unregisterListeners(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The argument is only checked for null; listeners are removed from the list given to the
        // constructor.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);
            // 获取到自己区域 的 顶部y坐标
            listTop = location[1];
            // Removes itself after the first layout; later top positions come from
            // computeVisibleHeight.
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only a settled list is checked. Example: a container 600 tall with 250 showing is
            // under 600 / 2 = 300, so it is stopped. playVisibleItem then runs either way and may
            // pick the same card again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecommendBigItemViewBinder.ViewHolder holder = findHolderAt(playingPosition);
                if (holder != null) {
                    ViewGroup videoContainer = holder.videoContainer;
                    if (computeVisibleHeight(videoContainer) < videoContainer.getHeight() / 2) {
                        // video container 可视区域小于其一半高度，停止其播放
                        DebugLog.debug("ListPlayLogic", "onScrollStateChanged stop");
                        stopHolder(holder);
                    }
                }
                playVisibleItem();
            }
        }
    };

    public void fadeBigImage() {
        if (playingHolder != null) {
            // Fades the cover over 300 ms to reveal the video; stopHolder cancels this and
            // restores full alpha.
            playingHolder.imageBig.animate().alpha(0).setDuration(300).start();
        }
    }

    public final String getVideoUrl2(int index) {
        // Returns the video key only for big recommendation entities, and a null key makes play
        // return early. index must be a valid item position.
        Object object = dataProvider.getItems().get(index);
        if (object instanceof YingsiRecommendBigEntity) {
            return ((YingsiRecommendBigEntity) object).getVideoUrl();
        }
        return null;
    }

    /**
     * 播放第一个可视高度不少于一半的视频
     */
    public void playVisibleItem() {
        // Assumes a GridLayoutManager. The scan stops at the first card whose container is at
        // least half visible, so a pass makes at most one play call.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        Logger.debug("firstVisibleItemPosition=%d, lastVisibleItemPosition=%d", firstVisibleItemPosition, lastVisibleItemPosition);
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            RecommendBigItemViewBinder.ViewHolder holder = findHolderAt(i);
            if (holder == null) {
                continue;
            }
            ViewGroup videoContainer = holder.videoContainer;
            if (videoContainer == null) {
                continue;
            }
            int itemVisibleRectHeight = computeVisibleHeight(videoContainer);
            Logger.debug("itemVisibleRectHeight: " + itemVisibleRectHeight + "; position=" + i + "; videoContainerHeight: " + videoContainer.getHeight());
            if (itemVisibleRectHeight >= videoContainer.getHeight() / 2) {
                Logger.debug("playFixPositionVideo: " + i + "; is playing: " + VideoPlayerManager.getInstance().isPlaying());
                play(holder, getVideoUrl2(i), i);
                return;
            }
        }
    }

    public final RecommendBigItemViewBinder.ViewHolder findHolderAt(int position) {
        RecyclerView.ViewHolder holder = findViewHolderAt(position);
        RecommendBigItemViewBinder.ViewHolder curHolder = holder == null ? null : asBigHolder(holder);
        return curHolder;
    }

    public void stopPlaying() {
        stopHolder(playingHolder);
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * 停止一个holder的播放，显示大图并移除播放视图
     */
    public void stopHolder(RecommendBigItemViewBinder.ViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.imageBig.animate().cancel();
        holder.imageBig.setAlpha(1.0f);
        // The cover is restored even when no video is attached.
        holder.imageBig.setVisibility(View.VISIBLE);
        // With an empty container, the player is not stopped and playingHolder and playingPosition
        // keep their values.
        if (holder.videoContainer.getChildCount() == 0) {
            return;
        }
        VideoPlayerManager.getInstance().stop();

        holder.videoContainer.removeAllViews();
        playingHolder = null;
        setPlayingPosition(-1);
    }
}
