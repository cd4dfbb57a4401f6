/** Stand-in for playerbase's OnAssistPlayEventHandler (not served by the registry): carries out the requests the covers send. */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

public class OnAssistPlayEventHandler {

    public static final int EVENT_CODE_REQUEST_PAUSE = -66001;
    public static final int EVENT_CODE_REQUEST_RESUME = -66003;
    /** The target position in ms is the bundle's int under {@link #KEY_INT_DATA}. */
    public static final int EVENT_CODE_REQUEST_SEEK = -66005;
    public static final int EVENT_CODE_REQUEST_STOP = -66007;
    public static final int EVENT_CODE_REQUEST_RESET = -66009;
    /** Plays the source again from the current position (after an error). */
    public static final int EVENT_CODE_REQUEST_RETRY = -660011;
    /** Plays the source again from the start. */
    public static final int EVENT_CODE_REQUEST_REPLAY = -660012;

    public static final String KEY_INT_DATA = "int_data";

    /** Handles the request codes above; other codes are left to subclasses. */
    public void handleEvent(AssistPlay player, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case EVENT_CODE_REQUEST_PAUSE:
                player.pause();
                break;
            case EVENT_CODE_REQUEST_RESUME:
                if (player.getState() == AssistPlay.STATE_PAUSED) {
                    player.resume();
                } else {
                    player.play(false);
                }
                break;
            case EVENT_CODE_REQUEST_SEEK:
                if (bundle != null) {
                    player.seekTo(bundle.getInt(KEY_INT_DATA));
                }
                break;
            case EVENT_CODE_REQUEST_STOP:
                player.stop();
                break;
            case EVENT_CODE_REQUEST_RESET:
                player.reset();
                break;
            case EVENT_CODE_REQUEST_RETRY:
                player.play(true, player.getCurrentPosition());
                break;
            case EVENT_CODE_REQUEST_REPLAY:
                player.play(true, 0);
                break;
            default:
                break;
        }
    }
}
