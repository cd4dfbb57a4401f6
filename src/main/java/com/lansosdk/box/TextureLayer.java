/*
 * Draws an existing 2D texture of known size onto the pad, shrunk to fit when its area exceeds the
 * pad's. It also hosts a FilterChain of SubLayers that receive its output. initFilters builds the
 * transform, the size and the chain, and then releases prepare. updateAnimations runs the texture
 * through the layer's filters and then into the chain. draw renders the layer and then the chain.
 * The sublayer, mirror and release methods delegate to the chain and return null or do nothing
 * before initFilters has created it. draw and updateAnimations use the chain without checking for
 * null.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

import unnamed.BitmapLayerOptions;

public class TextureLayer extends Layer {
    public FilterChain filterGroup;
    public final Object lock = new Object();
    public final ShaderProgram sourceTexture = new ShaderProgram(ShaderSource.TEXTURE_2D);
    /**
     * Set after the first sizing pass. Later initFilters calls skip the sizing block but still
     * create a new transform and a new chain.
     */
    public boolean initialized = false;
    public float[] projectionMatrix = new float[16];
    public volatile boolean frameReady = false;
    public int textureHeight;
    public int textureId;
    public int textureWidth;

    public TextureLayer(int textureId, int textureWidth, int textureHeight, int width, int height, BitmapLayerOptions options, DrawPadUpdateMode updateMode) {
        super(width, height, options, updateMode);
        this.textureId = textureId;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    public final int initFilters() {
        super.initFilters();
        this.transform = new LayerTransform(this.sourceTexture);
        // Sizing needs a known pad size. Otherwise layerWidth and layerHeight keep whatever values
        // they already had.
        if (this.padWidth > 0 && this.padHeight > 0 && !this.initialized) {
            Matrix.orthoM(this.projectionMatrix, 0, 0.0f, (float) this.padWidth, 0.0f, (float) this.padHeight, -1.0f, 1.0f);
            this.transform.setPosition(((float) this.padWidth) / 2.0f, this.padHeight / 2);
            int texWidth = this.textureWidth;
            int texHeight = this.textureHeight;
            int padW = this.padWidth;
            int padH = this.padHeight;
            float width = (float) texWidth;
            float height = (float) texHeight;
            // a texture larger than the pad is shrunk to it, keeping its aspect ratio
            if (texWidth * texHeight > padW * padH) {
                // Compares aspect ratios by cross-multiplying in long. For example, a 1920x1080
                // texture on a 720x1280 pad has area 2073600 > 921600, and 1920*1280 > 1080*720,
                // so the width is limited: height = 720*1080/1920 = 405 and width = 720. Only area
                // triggers the fit, so a 1000x100 texture on a 500x500 pad keeps its size.
                if ((long) texWidth * padH > (long) texHeight * padW) {
                    height = (((float) padW) * height) / width;
                    width = (float) padW;
                } else {
                    width = (((float) padH) * width) / height;
                    height = (float) padH;
                }
            }
            LayerTransform layerTransform = this.transform;
            if (layerTransform != null) {
                layerTransform.setSize(width, height);
            }
            this.layerWidth = (int) width;
            this.layerHeight = (int) height;
            applyLayerSize();
            this.initialized = true;
        }
        // The chain is recreated on every call, sized to the pad, and then told the final layer
        // size.
        this.filterGroup = new FilterChain(this.padWidth, this.padHeight, 3);
        applyLayerSize();
        this.filterGroup.setLayerSize(this.layerWidth, this.layerHeight);
        // Wakes a thread blocked in prepare, which clears this flag before waiting.
        synchronized (this.lock) {
            this.frameReady = true;
            this.lock.notify();
        }
        return 0;
    }

    public SubLayer addSubLayer() {
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            return filterChain.addSubLayer();
        }
        return null;
    }

    public SubLayer addSubLayerUseMainFilter(boolean useMainFilter) {
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            return filterChain.addSubLayerUseMainFilter(useMainFilter);
        }
        return null;
    }

    @Override
    public final void release() {
        super.release();
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            filterChain.release();
            this.filterGroup = null;
        }
    }

    @Override
    public final boolean prepare() {
        // Waits up to 500 ms. Because the flag is cleared first, the method returns true only if
        // initFilters completes during the wait.
        synchronized (this.lock) {
            this.frameReady = false;
            try {
                this.lock.wait(500);
            } catch (Exception e) {
            }
        }
        return this.frameReady;
    }

    @Override
    public final void draw() {
        // When consumePending returns true, drawing depends on the preview-visibility check.
        // Otherwise it depends on the encode-visibility check. The chain draws in either case.
        if (consumePending()) {
            if (isVisibleOnPreviewAlt()) {
                this.transform.drawTexture(this.renderer, this.projectionMatrix, getFilterIndex(), null);
            }
        } else if (isVisibleOnEncode()) {
            this.transform.drawTexture(this.renderer, this.projectionMatrix, getFilterIndex(), null);
        }
        this.filterGroup.draw();
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void updateAnimations() {
        // Base animations run first. The texture then passes through the layer's filters, and the
        // chain receives both the raw textureId and the filtered result.
        super.updateAnimations();
        applyFilterIndex(this.textureId);
        this.filterGroup.update(this.textureId, getFilterIndex());
    }

    @Override
    public final boolean isFinished() {
        // isFinished and isReady both always return true, so the pad never waits on this layer.
        return true;
    }

    @Override
    public final void applySwitchFilter() {
        super.applySwitchFilter();
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            filterChain.applySwitchFilter();
        }
    }

    @Override
    public final void resetMirror() {
        super.resetMirror();
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            filterChain.resetMirror();
        }
    }

    @Override
    public final void clearMirror() {
        super.clearMirror();
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            filterChain.clearMirror();
        }
    }

    public void removeAllSubLayer() {
        FilterChain filterChain = this.filterGroup;
        if (filterChain != null) {
            filterChain.removeAllSubLayer();
        }
    }

    public void removeSubLayer(SubLayer subLayer) {
        if (subLayer != null) {
            FilterChain filterChain = this.filterGroup;
            if (filterChain != null) {
                filterChain.removeSubLayer(subLayer);
            }
        }
    }

    /**
     * Scale is relative to the fitted layer size computed in initFilters, not to the original
     * texture size.
     */
    @Override
    public void setScale(float scale) {
        LayerTransform layerTransform = this.transform;
        if (layerTransform != null) {
            layerTransform.setSize(((float) this.layerWidth) * scale, ((float) this.layerHeight) * scale);
        }
    }

    @Override
    public void setScale(float xScale, float yScale) {
        LayerTransform layerTransform = this.transform;
        if (layerTransform != null) {
            layerTransform.setSize(((float) this.layerWidth) * xScale, ((float) this.layerHeight) * yScale);
        }
    }
}
