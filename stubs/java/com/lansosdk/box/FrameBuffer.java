/** Stand-in for the LanSong SDK's FrameBuffer (not served by the registry): an off-screen texture target; this stand-in allocates no GL objects. */
package com.lansosdk.box;

public class FrameBuffer {

    public final int width;
    public final int height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A texture name for a new texture; -1 here, since no GL texture is made. */
    public static int createTexture() {
        return -1;
    }

    public int getTextureId() {
        return -1;
    }

    public void release() {
    }
}
