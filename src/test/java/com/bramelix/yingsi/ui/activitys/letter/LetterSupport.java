/*
 * Gives the letter tests three entry points. letter posts a message as another user through
 * msg/send, receive runs one receive round of AppService, and openChat builds a set-up chat
 * activity for a partner uid.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Intent;

import com.bramelix.yingsi.core.service.AppService;
import com.bramelix.yingsi.testing.Remote;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Helpers of the letter tests: a letter sent by another phone through the backend's API, one
 * round of the app's receive loop, and the chat with one user opened.
 */
final class LetterSupport extends Remote {

    private LetterSupport() {
    }

    /** The other phone sends a letter of this type and body (JSON) to the user. */
    static void letter(Other from, int toUid, int type, String body) throws Exception {
        // The key orders the two uids, so both directions share it: uids 7 and 3 give C2C_3_7
        // either way.
        String skey = "C2C_" + Math.min(toUid, from.uid) + "_" + Math.max(toUid, from.uid);
        from.call("msg/send", "{\"type\":" + type + ",\"skey\":\"" + skey + "\",\"msgIdNum\":1,\"body\":" + body + "}");
    }

    /** Runs one round of the receive loop, as the service does when started with its action. */
    static void receive() {
        Robolectric.buildService(AppService.class, AppService.createRecvLetterIntent(RuntimeEnvironment.getApplication()))
                .create().startCommand(0, 1);
    }

    static LetterSessionActivity openChat(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterSessionActivity.class);
        intent.putExtra("session_uid", uid);
        // setup runs the activity through to resumed before it is returned.
        return Robolectric.buildActivity(LetterSessionActivity.class, intent).setup().get();
    }
}
