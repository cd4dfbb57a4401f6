/*
 * Forwards story playback calls to the shared VideoPlayerManager. It remembers the one listener it
 * registered so that release() can remove it.
 */
package unnamed;

/**
 * Video of the story viewer (WeiTuStoryDetailsImageActivity): the screen attaches itself as the
 * player's listener; pause and resume follow the screen, release stops the video and lets go of
 * the screen.
 */
public class StoryPlaybackController {

    public PlayerEventListener listener;

    public void attach(PlayerEventListener listener) {
        this.listener = listener;
        VideoPlayerManager.getInstance().addPlayerListener(listener);
    }

    public void pause() {
        VideoPlayerManager.getInstance().pause();
    }

    public void resume() {
        VideoPlayerManager.getInstance().resume();
    }

    public void release() {
        // Skipped when nothing is attached or release has already run; the player is stopped
        // either way.
        if (listener != null) {
            VideoPlayerManager.getInstance().removePlayerListener(listener);
            listener = null;
        }
        VideoPlayerManager.getInstance().stop();
    }
}
