package unnamed;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;

/**
 * A screen that hears the shared player's events (see VideoPlayerManager.addPlayerListener).
 */
public interface PlayerEventListener extends OnPlayerEventListener {
}
