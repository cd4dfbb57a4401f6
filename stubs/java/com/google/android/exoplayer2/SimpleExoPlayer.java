/** Stand-in for ExoPlayer 2.8's SimpleExoPlayer (not served by the registry): a player that keeps its state and reports the video's size from the file's metadata, decoding nothing. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Nothing is decoded or drawn into the surface. prepare() reads the width, height and rotation of
 * a local file with android.media.MediaMetadataRetriever and reports them to the video listener
 * (rotated by 90 or 270 degrees, the size is reported turned, as a decoder that applies the
 * rotation would); a local file that does not exist is reported as a player error. Events are
 * delivered at once, on the calling thread.
 */
public class SimpleExoPlayer implements Player {

    /** The video listener of this version of the player. */
    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    private static final Timeline SINGLE_WINDOW = new Timeline() {
        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public int getPeriodCount() {
            return 1;
        }
    };

    private final Context context;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private com.google.android.exoplayer2.video.VideoListener videoListener;
    private Surface surface;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void setVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        this.videoListener = listener;
    }

    /** The picture would be drawn here; this player draws nothing. */
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepare(MediaSource mediaSource) {
        // Every event from this call reaches listeners before it returns; ExoPlayer posts them
        // through the application thread's looper.
        setPlaybackState(STATE_BUFFERING);
        Uri uri = mediaSource instanceof BaseMediaSource ? ((BaseMediaSource) mediaSource).getUri() : null;
        File file = localFile(uri);
        if (file != null && !file.isFile()) {
            ExoPlaybackException error = new ExoPlaybackException("file not found: " + file);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            setPlaybackState(STATE_IDLE);
            return;
        }
        // Any source, streams included, gets this one-window timeline; ExoPlayer builds the
        // timeline from the media itself.
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(SINGLE_WINDOW, null, TIMELINE_CHANGE_REASON_PREPARED);
        }
        if (file != null) {
            reportVideoSize(file);
        }
        // The state reaches READY without buffering and never reaches ENDED, since nothing plays.
        setPlaybackState(STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    @Override
    public void release() {
        playbackState = STATE_IDLE;
        listeners.clear();
        videoListener = null;
        surface = null;
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    private void reportVideoSize(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (width > 0 && height > 0 && videoListener != null) {
                if (rotation == 90 || rotation == 270) {
                    videoListener.onVideoSizeChanged(height, width, 0, 1f);
                } else {
                    videoListener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        } catch (RuntimeException e) {
            // No readable metadata: the size stays unknown.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing was held open.
            }
        }
    }

    private static int parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static File localFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() == null || uri.getPath().isEmpty() ? null : new File(uri.getPath());
        }
        return null;
    }
}
