/** Stand-in for playerbase's RelationAssist (not served by the registry): a player that keeps its state, position and duration and fires the usual events, decoding nothing. */
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.SuperContainer;

import java.io.File;

/**
 * Nothing is decoded or drawn: the container stays empty behind its covers. The position runs with
 * the clock while the player is started. The duration is read from the file's metadata for local
 * sources (android.media.MediaMetadataRetriever) and is 0 (unknown) otherwise, in which case the
 * position simply keeps running. Events are delivered at once, on the calling thread, in the order
 * a real player sends them: covers hear them first, then the app's listener.
 */
public class RelationAssist implements AssistPlay {

    private final Context context;
    private final SuperContainer superContainer;

    private OnPlayerEventListener playerListener;
    private OnErrorEventListener errorListener;
    private OnReceiverEventListener receiverListener;
    private OnAssistPlayEventHandler eventHandler;
    private ReceiverGroup receiverGroup;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int durationMs;
    /** Position at the last start, pause or seek. */
    private int basePositionMs;
    /** SystemClock.elapsedRealtime() when the player last started; meaningful while started. */
    private long startedAtMs;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private final ReceiverGroup.Host host = new ReceiverGroup.Host() {
        @Override
        public AssistPlay getPlayer() {
            return RelationAssist.this;
        }

        @Override
        public void onCoverEvent(int eventCode, Bundle bundle) {
            if (eventHandler != null) {
                eventHandler.handleEvent(RelationAssist.this, eventCode, bundle);
            }
            if (receiverListener != null) {
                receiverListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    public RelationAssist(Context context) {
        this.context = context;
        this.superContainer = new SuperContainer(context);
    }

    public SuperContainer getSuperContainer() {
        return superContainer;
    }

    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        this.eventHandler = handler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.receiverListener = listener;
    }

    /** Lays the group's covers over the picture; null removes the current ones. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            receiverGroup.setHost(null);
        }
        receiverGroup = group;
        if (group != null) {
            group.setHost(host);
        }
        superContainer.setReceiverGroup(group);
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        // The ratio is stored but never read, whereas playerbase applies it to the render view.
        this.aspectRatio = aspectRatio;
    }

    /**
     * Moves the player's view into the container, filling it. The render flag only matters to a
     * real renderer.
     */
    public void attachContainer(ViewGroup container, boolean updateRender) {
        ViewGroup parent = (ViewGroup) superContainer.getParent();
        if (parent == container) {
            return;
        }
        if (parent != null) {
            parent.removeView(superContainer);
        }
        if (container != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Takes a new source: position 0, duration from the source's metadata where there is any. */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        basePositionMs = 0;
        durationMs = readDurationMs(dataSource == null ? null : dataSource.getUrl());
        state = STATE_INITIALIZED;
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, null);
    }

    @Override
    public void play(boolean updateRender) {
        play(updateRender, 0);
    }

    /** Plays the current source from msc; a source that cannot be opened ends in an error event. */
    @Override
    public void play(boolean updateRender, int msc) {
        if (dataSource == null || state == STATE_END) {
            return;
        }
        if (!canOpen(dataSource.getUrl())) {
            state = STATE_ERROR;
            fireErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
            return;
        }
        state = STATE_PREPARED;
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        basePositionMs = clamp(msc);
        startClock();
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            basePositionMs = getCurrentPosition();
            state = STATE_PAUSED;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    @Override
    public void resume() {
        if (state == STATE_PAUSED) {
            startClock();
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
        }
    }

    @Override
    public void stop() {
        if (state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PREPARED
                || state == STATE_PLAYBACK_COMPLETE) {
            basePositionMs = 0;
            state = STATE_STOPPED;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    @Override
    public void reset() {
        if (state != STATE_END) {
            basePositionMs = 0;
            state = STATE_IDLE;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
        }
    }

    /** Ends the player: it leaves its container, drops its covers and listeners, and plays no more. */
    public void destroy() {
        if (state == STATE_END) {
            return;
        }
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        state = STATE_END;
        attachContainer(null, false);
        setReceiverGroup(null);
        playerListener = null;
        errorListener = null;
        receiverListener = null;
        dataSource = null;
    }

    @Override
    public void seekTo(int msc) {
        if (state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PREPARED
                || state == STATE_PLAYBACK_COMPLETE) {
            basePositionMs = clamp(msc);
            if (state == STATE_STARTED) {
                startedAtMs = SystemClock.elapsedRealtime();
            }
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, null);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
        }
    }

    /** Kept for the caller; there is no sound to play. */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentPosition() {
        if (state != STATE_STARTED) {
            return basePositionMs;
        }
        long position = basePositionMs + (SystemClock.elapsedRealtime() - startedAtMs);
        // The position is clamped at the duration, but the state stays started: nothing in this
        // stub ever moves to STATE_PLAYBACK_COMPLETE, whereas a real player reports completion at
        // the end of the media.
        return clamp(position > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) position);
    }

    @Override
    public int getDuration() {
        return durationMs;
    }

    private void startClock() {
        startedAtMs = SystemClock.elapsedRealtime();
        state = STATE_STARTED;
    }

    private int clamp(int msc) {
        int position = Math.max(0, msc);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    private void firePlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) {
                cover.onPlayerEvent(eventCode, bundle);
            }
        }
        if (playerListener != null) {
            playerListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void fireErrorEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) {
                cover.onErrorEvent(eventCode, bundle);
            }
        }
        if (errorListener != null) {
            errorListener.onErrorEvent(eventCode, bundle);
        }
    }

    /** The local file the address names, or null for a network address. */
    private static File localFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("file://")) {
            return new File(Uri.parse(url).getPath());
        }
        return url.startsWith("/") ? new File(url) : null;
    }

    /** An empty address or a missing local file cannot be opened; network addresses are taken as they are. */
    private static boolean canOpen(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File file = localFile(url);
        return file == null || file.isFile();
    }

    private static int readDurationMs(String url) {
        File file = localFile(url);
        if (file == null || !file.isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration.trim());
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing was held open.
            }
        }
    }
}
