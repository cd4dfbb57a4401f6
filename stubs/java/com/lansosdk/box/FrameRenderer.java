/** Stand-in for the LanSong SDK's FrameRenderer (not served by the registry): renders a texture through a filter into its own output texture; this stand-in renders nothing, so the output is the input. */
package com.lansosdk.box;

public class FrameRenderer {

    public final int width;
    public final int height;
    public final int padWidth;
    public final int padHeight;
    public GlFilter filter;
    private int outputTexture = -1;

    public FrameRenderer(int width, int height, int padWidth, int padHeight) {
        this(width, height, padWidth, padHeight, 0);
    }

    public FrameRenderer(int width, int height, int padWidth, int padHeight, int mode) {
        this.width = width;
        this.height = height;
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }

    public void render(int texture) {
        outputTexture = texture;
    }

    public int getOutputTexture() {
        return outputTexture;
    }

    public void bind() {
    }

    public void unbind() {
    }

    public void release() {
        filter = null;
        outputTexture = -1;
    }
}
