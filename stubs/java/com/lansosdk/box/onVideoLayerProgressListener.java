/** Stand-in for the LanSong SDK's onVideoLayerProgressListener (not served by the registry): the playing position of a video layer. */
package com.lansosdk.box;

public interface onVideoLayerProgressListener {

    void onProgress(Layer layer, long currentTimeUs);
}
