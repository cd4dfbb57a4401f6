/** Stand-in for the LanSong SDK's onDrawPadRecordCompletedListener (not served by the registry): a recording was written to a file. */
package com.lansosdk.box;

public interface onDrawPadRecordCompletedListener {

    void onRecordCompleted(DrawPad v, String path);
}
