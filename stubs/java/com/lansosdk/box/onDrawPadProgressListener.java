/** Stand-in for the LanSong SDK's onDrawPadProgressListener (not served by the registry): the progress of a drawing pad, in microseconds. */
package com.lansosdk.box;

public interface onDrawPadProgressListener {

    void onProgress(DrawPad v, long currentTimeUs);
}
