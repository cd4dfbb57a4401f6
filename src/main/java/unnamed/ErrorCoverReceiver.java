/*
 * A playerbase cover whose view is a hidden TextView. showError toggles that view's visibility and
 * writes the same flag into the group value under KEY_ERROR_SHOW. So other receivers reading that
 * key see what the cover shows. An error event shows the cover, a new data source hides it, and a
 * tap hides it and sends the retry request event.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.weitu666.weitu.R;

/**
 * Shows a "tap to retry" message when playback fails, and marks the group value "error_show"
 * (VideoPlayerManager then does not start a source while it is set). A tap asks the player to
 * try again; a new source clears the mark.
 */
public class ErrorCoverReceiver extends BaseCover {

    public static final String KEY_ERROR_SHOW = "error_show";

    public ErrorCoverReceiver(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.player_error_retry_txt);
        // The view starts hidden; only showError makes it visible.
        textView.setVisibility(View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the retry event is sent, so it is already false when
                // the retry starts the source again.
                showError(false);
                notifyReceiverEvent(OnAssistPlayEventHandler.EVENT_CODE_REQUEST_RETRY, null);
            }
        });
        return textView;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            showError(false);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        showError(true);
    }

    private void showError(boolean show) {
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
        GroupValue groupValue = getGroupValue();
        // Skipped when getGroupValue returns null; the visibility still changes.
        if (groupValue != null) {
            groupValue.putBoolean(KEY_ERROR_SHOW, show);
        }
    }
}
