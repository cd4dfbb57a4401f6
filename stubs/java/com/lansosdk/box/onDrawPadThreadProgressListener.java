/** Stand-in for the LanSong SDK's onDrawPadThreadProgressListener (not served by the registry): progress reported on the drawing thread itself. */
package com.lansosdk.box;

public interface onDrawPadThreadProgressListener {

    void onThreadProgress(DrawPad v, long currentTimeUs);
}
