/** Stand-in for the LanSong SDK's PixelReader (not served by the registry): reads the pixels a drawing pad drew; this stand-in draws nothing, so the pixels are blank. */
package com.lansosdk.box;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PixelReader {

    public final int width;
    public final int height;

    public PixelReader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** RGBA pixels, width x height x 4 bytes. */
    public ByteBuffer readPixels() {
        return ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
    }
}
