/** Stand-in for the LanSong SDK's BoxVideoEditor (not served by the registry): runs an ffmpeg command line; no ffmpeg is part of this build, so every command fails. */
package com.lansosdk.box;

import android.util.Log;

import java.util.Arrays;

public class BoxVideoEditor {

    /** Result of a command that could not run. */
    private static final int RESULT_FAILED = -1;

    public int executeVideoEditor(String[] command) {
        Log.w(LSLog.TAG, "no video editor engine in this build, not run: " + Arrays.toString(command));
        return RESULT_FAILED;
    }
}
