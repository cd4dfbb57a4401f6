/*
 * Describes one video for the shared player as a DataSource with extra playback settings in public
 * fields. The address goes to the super constructor and the wrapper for the built MediaSource is
 * fixed there too. Mute, cache, cache key, user agent, cover and autoplay are set through the
 * setters before the source is handed over.
 */
package com.bramelix.yingsi.common.player;

import com.google.android.exoplayer2.source.MediaSource;
import com.kk.taurus.playerbase.entity.DataSource;

/**
 * A video for the shared player (VideoPlayerManager): its address plus how the ExoPlayer source
 * built for it is wrapped (callers wrap it in a LoopingMediaSource so the video repeats), whether
 * it plays muted, and how it is cached and requested.
 */
public class ExoDataSource extends DataSource {

    /**
     * Wraps the source built for the address, for example to loop it.
     */
    public interface SourceWrapper {
        MediaSource wrap(MediaSource mediaSource);
    }

    /**
     * Fixed at construction, unlike the other settings, which the setters can change later.
     */
    public final SourceWrapper sourceWrapper;
    public boolean mute;
    /**
     * On by default, so a video may be cached unless a caller turns it off; mute and autoPlay
     * start off.
     */
    public boolean cacheEnabled = true;
    public String cacheKey;
    public String userAgent;
    public String coverUrl;
    public boolean autoPlay;

    public ExoDataSource(String url, SourceWrapper sourceWrapper) {
        super(url);
        this.sourceWrapper = sourceWrapper;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Whether the video may be kept in the local video cache. setCacheable and setCache are the
     * same setting.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setCacheable(boolean cacheable) {
        setCacheEnabled(cacheable);
    }

    public void setCache(boolean cache) {
        setCacheEnabled(cache);
    }

    /** The key the cached copy is stored under; empty means the address itself. */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** The user agent of the video requests; empty means the player's default. */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** The image shown before the first frame; empty means none. */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
