/** Stand-in for the LanSong SDK's FilterWrapper (not served by the registry): one filter of a layer's filter chain (a FrameRenderer whose input and output are spelled setInput/getOutput). */
package com.lansosdk.box;

public class FilterWrapper extends FrameRenderer {

    public FilterWrapper(int width, int height, int padWidth, int padHeight, int mode) {
        super(width, height, padWidth, padHeight, mode);
    }

    public void setInput(int texture) {
        render(texture);
    }

    public int getOutput() {
        return getOutputTexture();
    }
}
