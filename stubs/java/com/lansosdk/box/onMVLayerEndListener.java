/** Stand-in for the LanSong SDK's onMVLayerEndListener (not served by the registry): a media layer reached its end. */
package com.lansosdk.box;

public interface onMVLayerEndListener {

    void onMVLayerEnd(Layer layer);
}
