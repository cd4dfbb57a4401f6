/** Stand-in for the LanSong SDK's onDrawPadCompletedListener (not served by the registry): a drawing pad finished. */
package com.lansosdk.box;

public interface onDrawPadCompletedListener {

    void onCompleted(DrawPad v);
}
