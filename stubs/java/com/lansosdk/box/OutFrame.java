/** Stand-in for the LanSong SDK's OutFrame (not served by the registry): one frame a drawing pad puts out: its size, pixels and time. */
package com.lansosdk.box;

public class OutFrame {

    public final int width;
    public final int height;
    public final Object pixels;
    public final int type;
    public final long ptsUs;

    public OutFrame(int width, int height, Object pixels, int type, long ptsUs) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.type = type;
        this.ptsUs = ptsUs;
    }
}
