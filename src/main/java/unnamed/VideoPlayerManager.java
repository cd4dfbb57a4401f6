/*
 * Wraps a playerbase RelationAssist to attach one player to a view container, load and start data
 * sources, and fan player, error and receiver events out to listener lists. getInstance lazily
 * creates a shared instance preset with a loading cover receiver, while create() builds a
 * standalone instance without one. Assist events reach the lists only once bindListeners has run,
 * and play calls it each time. release clears all three lists and destroys the assist.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bramelix.yingsi.App;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.SuperContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Video player singleton
 */
public class VideoPlayerManager {
    /**
     * Null until the first getInstance call; create() never assigns it.
     */
    public static VideoPlayerManager instance;
    public Context context;
    public RelationAssist assist;
    /**
     * Last non-null DataSource given to play; a play call with a null source keeps the previous
     * value.
     */
    public DataSource dataSource;

    /**
     * Filled by addPlayerListener, which skips duplicates, and emptied by release.
     */
    public List<PlayerEventListener> playerListeners;
    public List<OnErrorEventListener> errorListeners;
    public List<OnReceiverEventListener> receiverListeners;

    /**
     * Forwards through a static helper to dispatch on the enclosing instance, so each manager's
     * assist events reach only that manager's lists.
     */
    public PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            forwardPlayerEvent(VideoPlayerManager.this, eventCode, bundle);
        }
    };

    public OnErrorEventListener errorListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            forwardErrorEvent(VideoPlayerManager.this, eventCode, bundle);
        }
    };

    public OnReceiverEventListener receiverListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            forwardReceiverEvent(VideoPlayerManager.this, eventCode, bundle);
        }
    };

    /**
     * After the default handling in super, event code -111 from the assist triggers reset().
     */
    public OnAssistPlayEventHandler assistHandler = new OnAssistPlayEventHandler() {
        @Override
        public void handleEvent(AssistPlay sender, int eventCode, Bundle bundle) {
            super.handleEvent(sender, eventCode, bundle);
            if (eventCode == -111) {
                VideoPlayerManager.this.reset();
            }
        }
    };

    /**
     * Builds the shared instance under a class lock. The first call also installs a receiver group
     * holding one cover receiver keyed "loading_cover".
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();

                    // Default cover receiver
                    ReceiverGroup builder = new ReceiverGroup();
                    builder.addReceiver("loading_cover", new LoadingCoverReceiver(App.getContext()));
                    instance.setReceiverGroup(builder);
                }
            }
        }
        return instance;
    }

    /**
     * Returns an independent manager with no receiver group; it is not stored in the shared
     * instance field.
     */
    public static VideoPlayerManager create() {
        return new VideoPlayerManager();
    }

    /**
     * The assist is created with the application context and given a black container background
     * before any listener lists exist.
     */
    public VideoPlayerManager() {
        context = App.getContext();
        assist = new RelationAssist(context);
        assist.setEventAssistHandler(assistHandler);
        assist.getSuperContainer().setBackgroundColor(Color.BLACK);

        playerListeners = new ArrayList<>();
        errorListeners = new ArrayList<>();
        receiverListeners = new ArrayList<>();
    }

    /**
     * play calls this on every start, so the assist sends its events to this manager's forwarding
     * listeners.
     */
    public final void bindListeners() {
        assist.setOnPlayerEventListener(playerListener);
        assist.setOnErrorEventListener(errorListener);
        assist.setOnReceiverEventListener(receiverListener);
    }

    public void setVolume(float left, float right) {
        assist.setVolume(left, right);
    }

    public int getCurrentPosition() {
        return assist.getCurrentPosition();
    }

    public int getDuration() {
        return assist.getDuration();
    }

    public void seekTo(int position) {
        assist.seekTo(position);
    }

    /**
     * Returns true only if the listener was present and removed.
     */
    public boolean removePlayerListener(PlayerEventListener listener) {
        return playerListeners.remove(listener);
    }

    /**
     * Clears the lists before destroying the assist, so no listener is called for events during
     * teardown.
     */
    public void release() {
        playerListeners.clear();
        errorListeners.clear();
        receiverListeners.clear();
        assist.destroy();
    }

    public static void forwardPlayerEvent(VideoPlayerManager that, int eventCode, Bundle bundle) {
        that.dispatchPlayerEvent(eventCode, bundle);
    }

    /**
     * Iterates the live ArrayList, so a listener must not add or remove player listeners inside
     * its callback; doing so raises ConcurrentModificationException.
     */
    public final void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (PlayerEventListener listener : playerListeners) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    public void addPlayerListener(PlayerEventListener listener) {
        // Duplicates are detected with equals, so re-adding the same listener has no effect.
        if (playerListeners.contains(listener)) {
            return;
        }
        playerListeners.add(listener);
    }

    public boolean hasPlayerListener(PlayerEventListener listener) {
        return playerListeners.contains(listener);
    }

    public int getState() {
        return assist.getState();
    }

    public boolean isPaused() {
        // Paused means the assist state equals 4; isCompleted likewise checks for 6.
        return this.getState() == 4;
    }

    public boolean isCompleted() {
        return this.getState() == 6;
    }

    public boolean isPlaying() {
        return assist.isPlaying();
    }

    public void pause() {
        Logger.log("pause");
        assist.pause();
    }

    public void reset() {
        assist.reset();
    }

    public void resume() {
        assist.resume();
    }

    public void stop() {
        Logger.log("stop");
        assist.stop();
    }

    public static void forwardErrorEvent(VideoPlayerManager that, int eventCode, Bundle bundle) {
        that.dispatchErrorEvent(eventCode, bundle);
    }

    public final void dispatchErrorEvent(int eventCode, Bundle bundle) {
        for (OnErrorEventListener listener : errorListeners) {
            listener.onErrorEvent(eventCode, bundle);
        }
    }

    public static void forwardReceiverEvent(VideoPlayerManager that, int eventCode, Bundle bundle) {
        that.dispatchReceiverEvent(eventCode, bundle);
    }

    public final void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (OnReceiverEventListener listener : receiverListeners) {
            listener.onReceiverEvent(eventCode, bundle);
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void play(ViewGroup playContainer, DataSource dataSource) {
        // Defaults to filling the parent and starting from position 0.
        this.play(playContainer, dataSource, AspectRatio.AspectRatio_FILL_PARENT, 0);
    }

    public void play(ViewGroup playContainer, DataSource dataSource, boolean isFillContainer) {
        this.play(playContainer, dataSource, isFillContainer, 0);
    }

    /**
     * true maps to FILL_WIDTH and false to FIT_PARENT before delegating with the given start
     * position.
     */
    public void play(ViewGroup playContainer, DataSource dataSource, boolean isFillContainer, int startProgress) {
        this.play(playContainer,
                dataSource,
                isFillContainer ?
                        AspectRatio.AspectRatio_FILL_WIDTH :
                        AspectRatio.AspectRatio_FIT_PARENT,
                startProgress);
    }

    /**
     * A null dataSource re-attaches the container without loading or starting anything. A non-null
     * one is stored, set on the assist and played unless an error is showing. The aspect ratio and
     * listener binding apply in both cases.
     */
    public void play(ViewGroup playContainer, DataSource dataSource, AspectRatio aspectRatio, int startProgress) {
        Logger.log("play");

        // Use passed DataSource first
        if (dataSource != null) {
            this.dataSource = dataSource;
        }
        this.setAspectRatio(aspectRatio);

        bindListeners();

        ReceiverGroup receiverGroup = getReceiverGroup();
        if (receiverGroup != null && dataSource != null) {
            // Clears the completion flag in the shared group values only when a new source
            // arrives, so receivers reset their completed view for it.
            receiverGroup.getGroupValue().putBoolean("complete_show", false);
        }
        boolean dontReattach = false;
        if (dataSource == null) {
            dontReattach = true;
        }
        // Passes true as the second argument only when no new source was given.
        assist.attachContainer(playContainer, dontReattach);
        if (dataSource != null) {
            assist.setDataSource(dataSource);
        }

        // occurs error
        if (receiverGroup != null
                && receiverGroup.getGroupValue().getBoolean("error_show")) {
            return;
        }

        if (dataSource != null) {
            assist.play(true);

            // Seeks only for a positive start, after play has been requested; e.g. 0 or a negative
            // value skips the seek.
            if (startProgress > 0) {
                this.seekTo(startProgress);
            }
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        assist.setAspectRatio(aspectRatio);
    }

    public ReceiverGroup getReceiverGroup() {
        return assist.getReceiverGroup();
    }

    public void setReceiverGroup(ReceiverGroup builder) {
        assist.setReceiverGroup(builder);
    }

    public SuperContainer getSuperContainer() {
        return assist.getSuperContainer();
    }

}
