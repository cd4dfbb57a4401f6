/** Stand-in for the LanSong SDK's Animation (not served by the registry): an animation run on a layer at each frame. */
package com.lansosdk.box;

public abstract class Animation {

    /** When set, run() makes the layer visible while the animation plays. */
    public boolean showLayer;

    /** Applies the animation to the layer for the time (microseconds) of the frame being drawn. */
    public abstract void run(Layer layer, long currentTimeUs);
}
