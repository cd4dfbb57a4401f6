/** Stand-in for the LanSong SDK's onDrawPadErrorListener (not served by the registry): a drawing pad failed. */
package com.lansosdk.box;

public interface onDrawPadErrorListener {

    void onError(DrawPad v, int what);
}
