/*
 * Shows pixel data that callers push from any thread, either as a Bitmap or as an RGBA IntBuffer,
 * as a 2D texture on the pad. Push methods only store the latest item under bitmapLock. On the
 * render thread, updateAnimations uploads it, passes the texture through applyFilterIndex and
 * renders it into a filter chain for sub layers; draw then shows it and draws the chain. The
 * layer's own width and height are independent of the pad size given to the base class.
 * initFilters, which must run before drawing or scaling, builds the transform and projection and
 * then releases any thread waiting in prepare.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.IntBuffer;


public class DataLayer extends Layer {
    /**
     * Plain 2D texture shader, since data is uploaded with texImage2D or a bitmap upload rather
     * than through a SurfaceTexture.
     */
    public final ShaderProgram quad = new ShaderProgram(ShaderSource.TEXTURE_2D);
    public final Object lock = new Object();
    public float[] projectionMatrix = new float[16];
    /**
     * -1 means nothing has been uploaded yet; draw skips the layer in that state, and the pixel
     * path creates a new texture.
     */
    public int textureId = -1;
    public FilterChain filterChain;
    public volatile boolean frameReady = false;
    public boolean projectionReady = false;
    public Object bitmapLock = new Object();
    /**
     * Pending frames are written by the push methods and consumed, then nulled, on the next
     * updateAnimations; a newer push replaces one not yet uploaded.
     */
    public IntBuffer pendingPixels;
    public Bitmap pendingBitmap = null;
    public boolean bitmapCycle = false;

    public DataLayer(int layerWidth, int layerHeight, int padWidth, int padHeight,
                     BitmapLayerOptions bitmapOpts, DrawPadUpdateMode updateMode) {
        // The base class receives the pad size; the layer size is then overwritten with the data
        // size.
        super(padWidth, padHeight, bitmapOpts, updateMode);
        /**
         * 注意注意,这里是纯粹的数据图层, 特殊之处在于, 我这里大小, 和渲染在pad上的大小,可以是不同的.
         * 这点和其他的layer并不完全相同.
         */
        this.layerWidth = layerWidth;
        this.layerHeight = layerHeight;
    }

    @Override
    public final int initFilters() {
        super.initFilters();
        // transform exists only from here on, so setScale must not be called before initFilters.
        transform = new LayerTransform(quad);

        if (padWidth > 0 && padHeight > 0) {

            if (!projectionReady) {
                projectionReady = true;

                Matrix.orthoM(projectionMatrix, 0, 0f, padWidth, 0, padHeight, -1, 1);

                transform.setPosition(padWidth / 2.0f, padHeight / 2);

                transform.setSize(layerWidth, layerHeight);
                // 保持layer的大小宽高比.

                if (layerWidth > layerHeight) {
                    transform.setScale(1f,
                            layerHeight / (float) layerWidth * 2);
                } else {
                    transform.setScale(
                            layerWidth / (float) layerHeight * 2, 1f);
                }
            }
        }

        filterChain = new FilterChain(padWidth, padHeight, 7);
        applyLayerSize();
        filterChain.initSize(layerWidth, layerHeight);// 初始化大小.

        // Set last, after the chain and transform exist, so prepare returns only once
        // updateAnimations and draw can use them.
        synchronized (lock) {
            frameReady = true;
            // Notify the thread waiting in prepare() that the layer is ready
            lock.notify();
        }
        return 0;
    }

    /**
     * 增加一个子图层, 该方法会创建一个SubLayer.
     *
     * @return 如果未线程未就绪时, 则返回为null.
     */
    public SubLayer addSubLayer() {

        if (filterChain != null) {

            return filterChain.addSubLayer();
        } else {

            return null;
        }
    }

    /**
     * @param useOriginal 为true. 后添加的新的SubLayer.将使用本图层的滤镜效果.<br>
     *                    为false, 新添加的SubLayer, 将使用默认的滤镜效果.即没有滤境.
     */
    public SubLayer addSubLayerUseMainFilter(boolean useOriginal) {

        if (filterChain != null) {
            return filterChain.addSubLayerUseMainFilter(useOriginal);
        } else {

            return null;
        }
    }

    @Override
    public final void release() {
        super.release();

        if (filterChain != null) {
            filterChain.release();
            filterChain = null;
        }
    }

    @Override
    public final void releaseResources() {
        // Nothing to release
    }

    @Override
    public final boolean prepare() {
        synchronized (lock) {
            // Interruptions are swallowed, so this returns only after initFilters, and then always
            // true.
            while (!frameReady) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // keep waiting until ready
                }
            }
        }
        return frameReady;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isFinished() {
        return true;
    }

    public void pushFrameToTexture(Bitmap bmp) {
        synchronized (bitmapLock) {
            // This overload always passes true as the cycle flag to the upload;
            // pushBitmapWithCycle lets the caller choose it.
            pendingBitmap = bmp;
            bitmapCycle = true;
        }
    }

    @Override
    public final void updateAnimations() {
        super.updateAnimations();
        synchronized (bitmapLock) {
            // The bitmap is uploaded before the pixel buffer, so if both were pushed, the pixel
            // data is written last, into the texture the bitmap upload returned.
            if (pendingBitmap != null) {
                textureId = TextureUploader.uploadBitmap(pendingBitmap, textureId,
                        bitmapCycle);
                pendingBitmap = null;
            }
            if (pendingPixels != null) {
                IntBuffer pixels = pendingPixels;
                // The buffer is read as layerWidth x layerHeight RGBA bytes, so it must hold at
                // least width*height ints; for 640x360 that is 230400.
                int width = layerWidth;
                int height = layerHeight;
                int texture = textureId;
                int[] textures = new int[1];
                // The first upload allocates the texture with texImage2D; later ones reuse it
                // through texSubImage2D, which requires it to be at least layerWidth x
                // layerHeight.
                if (texture == -1) {
                    // 首次上传: 创建新的texture.
                    GlWrapper.genTextures(1, textures, 0);
                    GlWrapper.bindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                    GlWrapper.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GlWrapper.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GlWrapper.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GlWrapper.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GlWrapper.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                } else {
                    // 已有texture: 只更新其内容.
                    GlWrapper.bindTexture(GLES20.GL_TEXTURE_2D, texture);
                    GlWrapper.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                    textures[0] = texture;
                }
                textureId = textures[0];
                pendingPixels = null;
            }
        }
        // Runs on every update, whether or not new data arrived, so the chain re-renders the
        // current texture each frame.
        applyFilterIndex(textureId);
        filterChain.render(textureId, getFilterIndex());
    }

    public void pushBitmapWithCycle(Bitmap bmp, boolean cycle) {
        synchronized (bitmapLock) {
            pendingBitmap = bmp;
            bitmapCycle = cycle;
        }
    }

    /***
     * 直接发送一个Pixels数据过来, 由本layer上传到texture.
     */
    public void pushFrameToTexture(IntBuffer pixels) {
        synchronized (bitmapLock) {
            pendingPixels = pixels;
        }
    }

    @Override
    public final void draw() {
        // Nothing is drawn before the first upload; the filter chain is drawn regardless.
        if (isVisibleOnPreview() && textureId != -1) {
            transform.draw(renderer, projectionMatrix, getFilterIndex(),
                    null);
        }
        filterChain
                .draw();
    }

    @Override
    public final void applySwitchFilter() {

        // As in resetMirror and clearMirror, the base class is updated first, then the call is
        // forwarded to the sub-layer chain if one exists.
        super.applySwitchFilter();
        if (filterChain != null) {
            filterChain.applySwitchFilter();
        }
    }

    @Override
    public final void resetMirror() {
        super.resetMirror();

        if (filterChain != null) {

            filterChain.resetMirror();
        }

    }

    @Override
    public final void clearMirror() {
        super.clearMirror();

        if (filterChain != null) {

            filterChain.clearMirror();
        }
    }

    /**
     * 移除一个 子图层.
     */
    public void removeSubLayer(SubLayer subLayer) {
        if (subLayer != null && filterChain != null) {
            filterChain.removeSubLayer(subLayer);
        }
    }

    /**
     * 完全删除所有的SubLayer子图层.
     */
    public void removeAllSubLayer() {
        if (filterChain != null) {
            filterChain.removeAllSubLayer();
        }
    }

    @Override
    public void setScale(float x, float y) {

        // Sizes are absolute, not cumulative: a 640x360 layer with setScale(0.5, 2) becomes
        // 320x720, and setScale(1) restores 640x360.
        float sx = layerWidth * x;
        float sy = layerHeight * y;
        transform.setSize(sx, sy);
    }

    @Override
    public void setScale(float scale) {
        float sx = layerWidth * scale;
        float sy = layerHeight * scale;
        transform.setSize(sx, sy);
    }
}
