/*
 * Draws the texture named by textureId through a LayerTransform that is centred on the pad and
 * uses an orthographic projection of the pad's size. initialize must run first, because it creates
 * the transform that resize needs; draw and the mirror and scale methods check for it being null.
 * resize wakes a thread blocked in prepare. updateAnimations chooses which texture feeds the
 * layer's filters, and while lockFrame is set it can freeze a snapshot of that texture. lockFrame
 * is written under this object's monitor, which is separate from lock, the monitor used by the
 * resize/prepare handshake.
 */
package com.lansosdk.box;

import android.opengl.Matrix;


public class SubLayer extends Layer {
    public FrameRenderer lockedFilter;
    public final Object lock = new Object();
    public boolean firstDraw = true;
    public boolean lockFrame;
    public boolean useMainFilter = false;
    public float[] projectionMatrix = new float[16];
    public float[] textureMatrix = TextureUploader.DEFAULT_MATRIX;
    public volatile boolean frameReady = false;
    public int textureId;

    public SubLayer(int width, int height) {
        super(width, height, null, DrawPadUpdateMode.AUTO_FLUSH);
        this.useMainFilter = false;
    }

    public SubLayer(int width, int height, boolean useMainFilter) {
        super(width, height, null, DrawPadUpdateMode.AUTO_FLUSH);
        this.useMainFilter = useMainFilter;
    }

    /**
     * Returns the base class's filter setup result unchanged. The transform is placed at the pad
     * centre, so pad sizes must already be set.
     */
    public final int initialize(ShaderProgram shaderProgram) {
        int initFilters = super.initFilters();
        this.transform = new LayerTransform(shaderProgram);
        this.transform.setPosition(this.padWidth / 2, this.padHeight / 2);
        return initFilters;
    }

    @Override
    public final void release() {
        super.release();
    }

    public final void resize(int width, int height) {
        this.layerWidth = width;
        this.layerHeight = height;
        this.transform.setSize(this.layerWidth, this.layerHeight);
        // The projection always spans the pad, whatever the new layer size is.
        Matrix.orthoM(this.projectionMatrix, 0, 0.0f, (float) this.padWidth, 0.0f, (float) this.padHeight, -1.0f, 1.0f);
        super.applyLayerSize();
        // Sets the flag and wakes one waiter in prepare. Only a resize that arrives while prepare
        // is waiting counts.
        synchronized (this.lock) {
            this.frameReady = true;
            this.lock.notify();
        }
    }

    @Override
    public final boolean prepare() {
        // The flag is cleared before waiting, so a resize that finished earlier is ignored. The
        // method returns false after 1000 ms without a resize, or if the thread is interrupted
        // first.
        synchronized (this.lock) {
            this.frameReady = false;
            try {
                this.lock.wait(1000);
            } catch (InterruptedException e) {
            }
        }
        return this.frameReady;
    }

    @Override
    public final void draw() {
        if (this.transform != null && isVisibleOnPreview()) {
            this.transform.drawWithMatrix(this.renderer, getFilterIndex(), this.projectionMatrix, this.textureMatrix, null);
        }
    }

    public final boolean getUseMainFilter() {
        return this.useMainFilter;
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final boolean isReady() {
        // The layer is always ready, and isFinished always returns false, so it never ends by
        // itself.
        return true;
    }

    @Override
    public final void updateAnimations() {
        FrameRenderer frameRenderer;
        if (this.lockFrame) {
            // while locked, the current texture is rendered once and that copy is shown afterwards
            if (this.lockedFilter == null) {
                // The snapshot renders textureId only once, when it is created. Later changes to
                // that texture stay hidden until lockFrame is cleared.
                this.lockedFilter = new FrameRenderer(this.baseWidth, this.baseHeight, this.padWidth, this.padHeight, 102);
                this.lockedFilter.setFilter(new BitmapLayerOptions());
                this.lockedFilter.render(this.textureId);
            }
            // The first locked frame still uses the live texture. Every later locked frame uses
            // the snapshot's output texture.
            if (this.firstDraw) {
                applyFilterIndex(this.textureId);
            } else {
                applyFilterIndex(this.lockedFilter.getOutputTexture());
            }
            super.updateAnimations();
            this.firstDraw = false;
        } else {
            // When unlocked, any existing snapshot is released and firstDraw is reset, so the next
            // lock takes a fresh copy.
            if (!(this.lockedFilter == null || (frameRenderer = this.lockedFilter) == null)) {
                frameRenderer.release();
                this.lockedFilter = null;
                this.firstDraw = true;
            }
            applyFilterIndex(this.textureId);
            super.updateAnimations();
        }
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    public boolean isFrameLocking() {
        boolean locked;
        // Reads the flag under the same monitor that setLockFrame uses.
        synchronized (this) {
            locked = this.lockFrame;
        }
        return locked;
    }

    @Override
    public final void applySwitchFilter() {
        super.applySwitchFilter();
    }

    @Override
    public final void resetMirror() {
        LayerTransform layerTransform = this.transform;
        if (layerTransform != null) {
            layerTransform.resetMirror();
        }
    }

    @Override
    public final void clearMirror() {
        LayerTransform layerTransform = this.transform;
        if (layerTransform != null) {
            layerTransform.clearMirror();
        }
    }

    public final LayerTransform getRenderer() {
        return this.transform;
    }

    public void setLockFrame(boolean lockFrame) {
        synchronized (this) {
            this.lockFrame = lockFrame;
        }
    }

    /**
     * Scale is relative to the size last set by resize and does not compound. For example, 400x300
     * at 0.5 gives a drawn size of 200x150.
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
