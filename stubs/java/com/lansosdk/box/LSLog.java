/** Stand-in for the LanSong SDK's LSLog (not served by the registry): the SDK's log tag and logging. */
package com.lansosdk.box;

import android.util.Log;

public final class LSLog {

    public static final String TAG = "LanSongSDK";

    private LSLog() {
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
