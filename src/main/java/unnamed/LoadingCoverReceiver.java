/*
 * A playerbase cover that switches only its own visibility from player events. The view built in
 * onCreateCoverView starts hidden. onPlayerEvent shows it when a source is set or a seek begins,
 * and hides it on the events that end the wait. onErrorEvent hides it for every error code. The
 * cover keeps no state of its own; its visibility alone records whether it is showing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * A spinner over the video while a new source or a seek is loading; it hides once the picture
 * starts, the seek completes, or playback stops or fails.
 */
public class LoadingCoverReceiver extends BaseCover {

    public LoadingCoverReceiver(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, so the spinner appears only after a data-source or seek event and not as
        // soon as the cover is attached.
        layout.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO:
                setCoverVisibility(View.VISIBLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY:
                setCoverVisibility(View.GONE);
                break;
            // Pause, resume, progress and other events leave the spinner as it was.
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Every error code hides the spinner, whatever was showing before.
        setCoverVisibility(View.GONE);
    }
}
