/** Stand-in for the LanSong SDK's onDrawPadOutFrameListener (not served by the registry): each frame a drawing pad puts out. */
package com.lansosdk.box;

public interface onDrawPadOutFrameListener {

    void onDrawPadOutFrame(DrawPad v, Object frame, int type, long ptsUs);
}
