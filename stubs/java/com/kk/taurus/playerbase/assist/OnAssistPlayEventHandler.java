/** Stand-in for playerbase's OnAssistPlayEventHandler (not served by the registry): carries out the requests the covers send. */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

public class OnAssistPlayEventHandler {

    public static final int EVENT_CODE_REQUEST_PAUSE = -66001;
    public static final int EVENT_CODE_REQUEST_RESUME = -66003;
    /** Plays the source again from the current position (after an error). */
    public static final int EVENT_CODE_REQUEST_RETRY = -660011;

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
            case EVENT_CODE_REQUEST_RETRY:
                player.play(true, player.getCurrentPosition());
                break;
            default:
                break;
        }
    }
}
