/** Stand-in for the LanSong SDK's VideoFrameListener (not served by the registry): a decoded video frame of a video layer. */
package com.lansosdk.box;

public interface VideoFrameListener {

    void onVideoFrame(Layer layer, long ptsUs);
}
