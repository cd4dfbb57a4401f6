/** Stand-in for the LanSong SDK's FilterChain (not served by the registry): the sub-layers drawn over a layer (each with its own filter); this stand-in keeps them and draws nothing. */
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {

    public final int padWidth;
    public final int padHeight;
    public final int mode;
    private final List<SubLayer> subLayers = new ArrayList<>();
    public int width;
    public int height;

    public FilterChain(int padWidth, int padHeight, int mode) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
        this.mode = mode;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void initSize(int width, int height) {
        setSize(width, height);
    }

    public SubLayer addSubLayer() {
        return addSubLayerUseMainFilter(false);
    }

    /** A new sub-layer the size of the chain's layer; with true it also uses the layer's own filter. */
    public SubLayer addSubLayerUseMainFilter(boolean useMainFilter) {
        SubLayer subLayer = new SubLayer(width, height, useMainFilter);
        synchronized (subLayers) {
            subLayers.add(subLayer);
        }
        return subLayer;
    }

    public void removeSubLayer(SubLayer subLayer) {
        synchronized (subLayers) {
            subLayers.remove(subLayer);
        }
    }

    public void removeAllSubLayer() {
        synchronized (subLayers) {
            subLayers.clear();
        }
    }

    public int getSubLayerSize() {
        synchronized (subLayers) {
            return subLayers.size();
        }
    }

    public void render(int texture, int filterTexture) {
    }

    public void draw() {
    }

    public void switchFilter() {
    }

    public void applySwitchFilter() {
        switchFilter();
    }

    public void resetMirror() {
    }

    public void clearMirror() {
    }

    public void release() {
        removeAllSubLayer();
    }
}
