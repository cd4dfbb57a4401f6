/** Stand-in for the LanSong SDK's onDrawPadRunTimeListener (not served by the registry): the running time of a drawing pad, in microseconds. */
package com.lansosdk.box;

public interface onDrawPadRunTimeListener {

    void onRunTime(DrawPad v, long runTimeUs);
}
