/** Stand-in for the LanSong SDK's onLayerAvailableListener (not served by the registry): a layer became ready to draw. */
package com.lansosdk.box;

public interface onLayerAvailableListener {

    void onAvailable(Layer layer);
}
