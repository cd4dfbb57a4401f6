/*
 * Lets callers paint with an Android Canvas onto a surface that the render thread turns into a
 * texture. initFilters creates an external OES texture, a pad-sized SurfaceTexture and Surface, a
 * pad-sized frame buffer and a filter chain, then wakes any thread blocked in prepare. On each
 * updateAnimations pass the Surface is locked, optionally cleared, handed to every registered
 * CanvasRunnable in list order, then posted and latched into the texture. When drawing happened,
 * that texture is also rendered into the frame buffer and pushed through the filter chain that
 * feeds sub layers. draw then renders the external texture with the SurfaceTexture's transform
 * matrix and draws the chain.
 */
package com.lansosdk.box;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import java.util.LinkedList;


/**
 * CanvasLayer提供的作用, 类似于一块画布, 你可以任意在这个CanvasLayer的区域上,画你想要的,
 * <p>
 * 使用方法是:
 * 1.通过addCanvasRunnable来设置一个实现了CanvasRunnable接口的类.即可以在画布上画图, 注意,该方法可以增加多个CanvasRunnable类, 后面的类,会覆盖前面的类.
 * <p>
 * 2. 使用removeCanvasRunnable 可以删除CanvasRunnable接口.
 * <p>
 * 3. 可以调用setToggleMode 设置使用翻页模式, 这样只有调用 toggleFlush()后, 才会执行 CanvasRunnable接口的方法, 比较适合于绘制CanvasLayer时,
 * 并非每时每刻都在变化,需要在某个时间点画一次就行了.
 */
public class CanvasLayer extends Layer {
    /**
     * Uses the external-texture shader because the content arrives through a SurfaceTexture, which
     * fills a GL_TEXTURE_EXTERNAL_OES texture.
     */
    public final ShaderProgram quad = new ShaderProgram(ShaderSource.TEXTURE_EXTERNAL);
    /**
     * Monitor for the handshake between initFilters, which sets frameReady and notifies, and
     * prepare, which waits for it.
     */
    public final Object lock = new Object();
    /**
     * Runnables run in list order on each drawing pass, so later ones paint over earlier ones;
     * every access locks on the list itself.
     */
    public final LinkedList<CanvasRunnable> canvasRunnables;
    /**
     * Multiplies the base size in updateLayout; 1.0 gives half of the pad's shorter side.
     */
    public float scale = 1.0f;
    public boolean toggleMode;
    public int[] textureIds = new int[1];
    public float[] projectionMatrix = new float[16];
    public volatile boolean frameReady = false;
    /**
     * Filled by SurfaceTexture.getTransformMatrix after each latched frame and passed to
     * drawExternal; it is allocated in initFilters.
     */
    public float[] transformMatrix;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public FrameBuffer frameBuffer = null;
    /**
     * Set by toggleFlush and cleared at the end of each drawing pass; it is only consulted when
     * toggleMode is true.
     */
    public boolean flushPending = false;
    public float positionX;
    public float positionY;
    /**
     * Base factors for the setRotate methods; each must have a magnitude in (0, 1], or those
     * methods do nothing.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Guards the one-time projection and centering in initFilters, so a second call keeps the
     * current position and size.
     */
    public boolean projectionReady = false;
    public Canvas canvas = null;
    public boolean clearCanvas = true;
    /**
     * 注意哦:该滤镜链只用于后面添加的其他layer使用, 即该layer上面的滤镜和需求的滤镜,是单独的一个滤镜链.
     */
    public FilterChain filterChain;
    /**
     * Set only when runnables actually drew into a locked canvas, so the frame buffer and filter
     * chain are rendered only for new content.
     */
    public boolean hasDrawn = false;

    public CanvasLayer(int width, int height, BitmapLayerOptions options,
                       DrawPadUpdateMode updateMode) {
        super(width, height, options, updateMode);
        // transform is built here, before initFilters, so setScale and setPosition can be called
        // before the GL objects exist.
        transform = new LayerTransform(quad);
        canvasRunnables = new LinkedList<CanvasRunnable>();
    }

    /**
     * 更新layout, 以便可以摆放在pad上正确的位置.
     */
    private void updateLayout() {
        // The shorter pad side times 0.5 times scale is kept on the shorter axis, and the other
        // axis is stretched by the pad aspect ratio: a 720x1280 pad at scale 1 gives base 360 and
        // ratio 0.5625, so 360x640; a 1280x720 pad gives 640x360.
        float baseSize = Math.min(padWidth, padHeight);
        baseSize *= 0.5f;
        baseSize = baseSize * scale;
        float ratio = padWidth / (float) padHeight;
        int newWidth, newHeight;
        if (ratio < 1.0f) {
            // 竖屏:
            newHeight = Math.round(baseSize / ratio);
            newWidth = Math.round(baseSize);
        } else {
            // 横屏
            newWidth = Math.round(baseSize * ratio);
            newHeight = Math.round(baseSize);
        }

        transform.setSize(newWidth, newHeight);
        transform.setPosition(positionX, positionY); // y is flipped
    }

    private boolean isScaleValid() {
        // For example, scaleX = -0.5 passes, while 0 or 1.5 fails.
        if (Math.abs(scaleX) > 1.0f || Math.abs(scaleX) <= 0.0f
                || Math.abs(scaleY) > 1.0f || Math.abs(scaleY) <= 0.0f) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int initFilters() {
        int mWidth = 0;
        int mHeight = 0;
        super.initFilters();
        transformMatrix = new float[16];

        int[] textures = new int[1];
        // 建立,并初始化OES的texture.

        GlWrapper
                .activeTexture(GLES20.GL_TEXTURE0);
        // Texture unit 0 is activated and the new name is bound as external OES, so the parameter
        // calls below apply to it.
        GlWrapper.genTextures(1, textures, 0);
        GlWrapper.bindTexture(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);

        // NOTE: this is required to use a texture for `SurfaceTexture`
        GlWrapper.texParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        GlWrapper.texParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        GlWrapper.texParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);

        GlWrapper.texParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        textureIds[0] = textures[0];

        // The SurfaceTexture and Surface exist only when texture generation gave a positive name;
        // the pad-sized default buffer makes the Canvas from lockCanvas cover the whole pad.
        if (textureIds[0] > 0) {
            surfaceTexture = new SurfaceTexture(textureIds[0]);
            surfaceTexture.setDefaultBufferSize(padWidth, padHeight);
            surface = new Surface(surfaceTexture);
        }

        if (padWidth > 0 && padHeight > 0) {

            if (!projectionReady) {
                projectionReady = true;

                // Orthographic projection in pad pixels with the origin at the bottom left, which
                // is why setPosition flips y.
                Matrix.orthoM(projectionMatrix, 0, 0f, padWidth, 0, padHeight, -1, 1);

                // 设置初始化的值
                positionX = padWidth / 2.0f;
                positionY = padHeight / 2.0f;
                updateLayout();
            }

            // The layer takes the whole pad size, so the frame buffer fed to the filter chain is
            // pad-sized; with a non-positive pad size the frame buffer stays null.
            layerWidth = mWidth = padWidth;
            layerHeight = mHeight = padHeight;
            frameBuffer = new FrameBuffer(mWidth, mHeight);
        }

        filterChain = new FilterChain(padWidth, padHeight, 5);
        applyLayerSize();
        filterChain.initSize(layerWidth, layerHeight);// 初始化大小.

        // Signalled last, after every resource above exists, so prepare cannot return before
        // updateAnimations and draw have what they use.
        synchronized (lock) {
            frameReady = true;
            // Notify the thread waiting in prepare() that the layer is ready
            lock.notify();
        }
        return 0;
    }

    /**
     * 增加一个canvas Runnable.
     *
     * @param runnable 实现了 canvasRunnable接口的类.
     */
    public void addCanvasRunnable(CanvasRunnable runnable) {
        synchronized (canvasRunnables) {
            // Duplicates by equals are ignored; a new runnable goes to the end and therefore
            // paints after, and over, the existing ones.
            if (!canvasRunnables.contains(runnable)) {
                canvasRunnables.addLast(runnable);
            }
        }
    }

    /**
     * 增加一个子图层, 该方法会创建一个SubLayer.
     *
     * @return 如果未线程未就绪时, 则返回为null.
     */
    public SubLayer addSubLayer() {

        // filterChain exists only between initFilters and release; outside that window null is
        // returned.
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

        // The Surface is released before its SurfaceTexture and the GL texture after both; the
        // texture name is zeroed so a second release does not delete it again.
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }

        surface = null;
        surfaceTexture = null;

        if (textureIds[0] > 0) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds[0] = 0;
        }

        canvasRunnables.clear();
        if (frameBuffer != null) {
            frameBuffer
                    .release();
            frameBuffer = null;
        }

        if (filterChain != null) {
            filterChain.release();
            filterChain = null;
        }
    }

    @Override
    public final void releaseResources() {

        synchronized (surfaceTexture) {
            // 只同步surfaceTexture, 不做其他操作.
        }
    }

    @Override
    public final boolean prepare() {
        synchronized (lock) {
            // Interruptions are swallowed and the loop waits again, so this returns only after
            // initFilters has run, and then always true.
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
        // isReady and isFinished both report a constant true; readiness is enforced by prepare
        // instead.
        return true;
    }

    @Override
    public final boolean isFinished() {
        return true;
    }

    @Override
    public final void updateAnimations() {
        if (!isVisibleOnPreview()) {
            return;
        }

        // In toggle mode nothing is drawn until toggleFlush; flushPending survives the early
        // returns for a hidden layer or an empty list and is cleared only after a drawing pass.
        if (toggleMode) { // 在切换模式下.
            if (!flushPending) { // 只有调用toggleFlush后,才执行.
                return;
            }
        }

        if (canvasRunnables.size() == 0) {
            return;
        }
        // Any canvas still locked is posted first, since a Surface allows only one outstanding
        // lockCanvas.
        if (null != canvas && null != surface) {
            surface.unlockCanvasAndPost(canvas);
        }

        canvas = null;
        // A null dirty rect requests the whole surface; if the lock yields null, the runnables are
        // skipped and hasDrawn stays false.
        canvas = surface.lockCanvas(null);

        if (null != canvas) {
            // Runnables are called while holding the list lock. They are iterated from a copy, so a
            // runnable may add or remove runnables from inside onDrawCanvas.
            synchronized (canvasRunnables) {
                if (clearCanvas) {
                    // CLEAR mode makes every pixel transparent, so runnables start from an empty
                    // canvas; with clearCanvas false they draw over the locked buffer as it is.
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint);
                }
                for (CanvasRunnable canvasRunnable : new LinkedList<CanvasRunnable>(canvasRunnables)) {
                    canvasRunnable.onDrawCanvas(this, canvas, currentTime);
                }
                hasDrawn = true;
            }
        }

        if (null != canvas && null != surface) {
            // 解锁.
            surface.unlockCanvasAndPost(canvas);
            // update surface to texture.
            surfaceTexture.updateTexImage();
            // get transform matrix to render surface texture with matrix.
            surfaceTexture.getTransformMatrix(transformMatrix);
        }
        canvas = null;

        flushPending = false;
        if (hasDrawn) {
            // The OES texture is drawn into the pad-sized frame buffer, then the frame buffer's
            // texture becomes this layer's filter input and the source the chain renders for sub
            // layers.
            transform.drawToFrameBuffer(frameBuffer,
                    textureIds[0]);
            applyFilterIndex(frameBuffer
                    .getTextureId());
            filterChain.render(frameBuffer
                    .getTextureId(), getFilterIndex());
            hasDrawn = false;
        }

        // The base class update runs last, after any new frame has been produced.
        super.updateAnimations();
    }

    @Override
    public final void draw() {
        if (isVisibleOnPreview()) {
            // The external texture is drawn directly with the latched transformMatrix; the filter
            // chain is drawn even when the layer is hidden on preview.
            transform.drawExternal(renderer, getFilterIndex(), projectionMatrix, transformMatrix,
                    null);
        }
        filterChain.draw();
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
     * 移除已添加的canvasRunnable.
     */
    public void removeCanvasRunnable(CanvasRunnable runnable) {
        synchronized (canvasRunnables) {
            // Only the first equal entry is removed; a runnable that is not in the list is
            // ignored.
            if (canvasRunnables.contains(runnable)) {
                canvasRunnables.remove(runnable);
            }
        }
    }

    public int getCanvasRunnableSize() {
        int size = 0;
        synchronized (canvasRunnables) {
            size = canvasRunnables.size();
        }
        return size;
    }

    public void removeAllCanvasRunnable() {
        synchronized (canvasRunnables) {
            canvasRunnables.clear();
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

    /**
     * 当设置这个属性时:
     * 设置为true时,每次绘制前, 会清理canvas上一次的graphics(还原成透明.)
     * 设置为false时, 不会清理上一次的graphics效果.
     */
    public void setClearCanvas(boolean clear) {
        clearCanvas = clear;
    }

    /**
     * 当设置这个属性时:
     * 设置为true时,触发调用 toggleFlush()后, 才会执行{@link CanvasRunnable}接口的方法, 不触发, 不会执行.
     * 设置为false时, 只要渲染线程在绘制,就会实时的执行 {@link CanvasRunnable}接口的方法.通常设置为false,后,应该及时把
     * {@link CanvasRunnable } 接口移除掉. 避免无用的绘制.
     *
     * @param mode 默认是false
     */
    public void setToggleMode(boolean mode) {
        toggleMode = mode;
    }

    /**
     * 刷新动作,调用后, 则会触发显示新的canvas效果.
     */
    public void toggleFlush() {
        // Takes effect on the next visible updateAnimations pass that has at least one runnable.
        flushPending = true;
    }

    /**
     * 设置CanvasLayer整体的缩放.
     */
    @Override
    public void setScale(float value) {
        // Example: on a 720x1280 pad, scale 0.5 gives base 180 and a size of 180x320, and the
        // stored center is re-applied.
        scale = value;
        updateLayout();
    }

    public void setRotate0() {
        if (isScaleValid()) {
            transform
                    .setRotation(0);
            transform.setScale(scaleX,
                    scaleY);
        }
    }

    /**
     * 设置该图层旋转180度.
     */
    public void setRotate180() {
        // Negating both factors mirrors both axes, which serves as the 180 degree turn while the
        // rotation stays at 0.
        if (isScaleValid()) {
            transform
                    .setRotation(0);
            transform.setScale(-scaleX,
                    -scaleY);

        }
    }

    /**
     * 设置该图层旋转270度.
     */
    public void setRotate270() {
        if (isScaleValid()) {
            transform
                    .setRotation(270);
            // Width and height factors are swapped and both negated together with a 270 degree
            // rotation; setRotate90 does the same with 90 degrees.
            transform.setScale(-scaleY,
                    -scaleX);
        }
    }

    /**
     * 设置该图层旋转90度.
     */
    public void setRotate90() {
        if (isScaleValid()) {
            transform
                    .setRotation(90);
            transform.setScale(-scaleY,
                    -scaleX);
        }
    }

    /**
     * 设置图层的位置, 注意, 是按图层的中心点对齐的.
     *
     * @param x 图层中心点在pad上的x坐标
     * @param y 图层中心点在pad上的y坐标
     */
    @Override
    public void setPosition(float x, float y) {
        positionX = x;
        // Callers give y from the top, while the projection has y growing upward: on a 1280-high
        // pad, y = 100 becomes 1180.
        positionY = padHeight - y;
        transform.setPosition(positionX, positionY);
    }
}
