/** Stand-in for the LanSong SDK's FrameBuffer2 (not served by the registry): an off-screen target the video layer draws into; this stand-in allocates no GL objects. */
package com.lansosdk.box;

public class FrameBuffer2 {

    public final int width;
    public final int height;

    public FrameBuffer2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static void unbind() {
    }

    public void bind() {
    }

    public int getTextureId() {
        return -1;
    }

    public void release() {
    }
}
