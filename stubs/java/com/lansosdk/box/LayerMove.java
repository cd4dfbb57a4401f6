/** Stand-in for the LanSong SDK's LayerMove (not served by the registry): a request to move a layer in the pad's order: type 0 to a position, type 1 next to another layer. */
package com.lansosdk.box;

public class LayerMove {

    public int type;
    public Layer layer;
    public int position;
    public Layer targetLayer;
}
