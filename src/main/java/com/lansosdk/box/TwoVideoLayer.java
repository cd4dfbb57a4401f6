/*
 * Decodes two videos into two OES textures through SurfaceTextures and renders each into a
 * pad-sized frame buffer. EffectFilter then combines the first video, after the layer's filters,
 * with the second video's buffer, and the result is drawn fitted to the pad by aspect ratio.
 * initFilters must run first: it creates the textures, surfaces, decoders, buffers and layer size,
 * and then releases prepare. Decoder output arrives in onFrameAvailable, which sets skipDraw,
 * frameDirty and frameReady. isFinished waits briefly for frameReady, updateTexturesIfReady or
 * releaseResources latch new images, and updateAnimations must run before draw. Display-mode
 * requests are queued under displayLock and applied in updateAnimations.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.lansosdk.LanSongFilter.Rotation;

import unnamed.EffectFilter;

public class TwoVideoLayer extends Layer implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = LSLog.TAG;
    public SurfaceTexture videoSurfaceTexture;
    public SurfaceTexture videoSurfaceTexture2;

    public Object lock = new Object();
    public final float pivot = 0.5f;
    public final ShaderProgram shaderProgram = new ShaderProgram(ShaderSource.TEXTURE_OES);
    /**
     * A one-element array lets glDeleteTextures take it directly. The value 0 marks an id that is
     * absent or already deleted.
     */
    public int[] texture2Ids = new int[1];
    public int[] textureIds = new int[1];
    public float[] textureMatrix;
    public float[] projectionMatrix = new float[16];
    public volatile boolean frameAvailable = false;
    public String videoPath = null;
    public String videoPath2 = null;

    public int videoWidth;
    public int videoHeight;
    public VideoDecoder decoder = null;
    public VideoDecoder decoder2 = null;
    /**
     * True until the first onFrameAvailable call. Until then, draw and updateAnimations do
     * nothing.
     */
    public boolean skipDraw = true;
    public int unusedCounter = 0;
    /**
     * Set by frames from the first video and cleared by releaseResources. Outside AUTO_FLUSH,
     * isReady reports it.
     */
    public boolean frameDirty = false;
    public FrameBuffer frameBufferA = null;
    public FrameBuffer frameBufferB = null;
    public FrameRenderer frameBuffer;
    public float ratioX;
    public float ratioY;
    public float scaleX;
    public float scaleY;
    public float positionX;
    public float positionY;
    public EffectFilter effectFilter = new EffectFilter();
    /**
     * Read only when decoder2 is created in initFilters, so setEffectVideoLoop must be called
     * before that.
     */
    public boolean loopEffect = false;

    public boolean sizeComputed = false;
    public Object displayLock = new Object();
    /**
     * 0 means no change is pending, 1 means show the second video's buffer, and 2 means pass -1
     * instead.
     */
    public int displayMode = 0;
    public Object frameLock = new Object();
    /**
     * Set on any frame in onFrameAvailable and cleared in updateTexturesIfReady. isFinished waits
     * on it through frameLock.
     */
    public boolean frameReady = false;

    public FrameListener listener;

    public TwoVideoLayer(Context context, FrameListener frameListener, String videoPath, String videoPath2,
            int videoWidth, int videoHeight, int padWidth, int padHeight, DrawPadUpdateMode updateMode) {
        super(padWidth, padHeight, null, updateMode);
        this.listener = frameListener;
        this.videoPath = videoPath;
        this.videoPath2 = videoPath2;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.transform = new LayerTransform(this.shaderProgram);
    }

    private void applyTransform() {
        // The transform receives half of each scale value. For example, a 720-wide layer at scale
        // 1 gets width 360.
        this.transform.setSize(this.scaleX * 0.5f, this.scaleY * 0.5f);
        this.transform.setPosition(this.positionX, this.positionY);
    }

    private boolean isValidRatio() {
        // Both ratios must have a magnitude in (0, 1]. Before initFilters they are 0, so the
        // rotate methods do nothing.
        return Math.abs(this.ratioX) <= 1.0f && Math.abs(this.ratioX) > 0.0f && Math.abs(this.ratioY) <= 1.0f
                && Math.abs(this.ratioY) > 0.0f;
    }

    /**
     * Both surfaces are latched together, but only the first video's transform matrix is stored,
     * and draw uses it.
     */
    public final void updateTexturesIfReady() {
        if (this.frameReady) {
            synchronized (this.frameLock) {
                this.frameReady = false;
            }
            this.videoSurfaceTexture.updateTexImage();
            this.videoSurfaceTexture2.updateTexImage();
            this.videoSurfaceTexture.getTransformMatrix(this.textureMatrix);
        }
    }

    @Override
    public final int initFilters() {
        super.initFilters();
        this.textureMatrix = new float[16];
        int[] ids = this.textureIds;
        ids[0] = FrameBuffer.createTexture();
        int[] ids2 = this.texture2Ids;
        ids2[0] = FrameBuffer.createTexture();
        this.videoSurfaceTexture = new SurfaceTexture(ids[0]);
        this.videoSurfaceTexture.setOnFrameAvailableListener(this);
        this.videoSurfaceTexture2 = new SurfaceTexture(ids2[0]);
        // With a FrameListener, only the first video's frames signal readiness. Without one,
        // frames from either video do.
        if (this.listener == null) {
            this.videoSurfaceTexture2.setOnFrameAvailableListener(this);
        }
        // Both paths are required. If either is null, neither decoder is created. A prepare
        // failure is only logged, and initFilters still succeeds.
        if (!(this.videoPath == null || this.videoPath2 == null)) {
            this.decoder = new VideoDecoder(new Surface(this.videoSurfaceTexture), this.videoPath);
            if (this.decoder.prepare()) {
                this.decoder.start();
            } else {
                Log.e(TAG, "Video AeLayer decode video failed .may be not support this format!");
            }
            // Any earlier second decoder is released before it is replaced.
            VideoDecoder videoDecoder = this.decoder2;
            if (videoDecoder != null) {
                videoDecoder.release();
                this.decoder2 = null;
            }
            this.decoder2 = new VideoDecoder(new Surface(this.videoSurfaceTexture2), this.videoPath2);
            this.decoder2.setLooping(this.loopEffect);
            if (this.decoder2.prepare()) {
                this.decoder2.start();
            } else {
                Log.e(TAG, "Video AeLayer decode video failed .may be not support this format!");
            }
        }
        if (this.padWidth > 0 && this.padHeight > 0) {
            if (!this.sizeComputed) {
                this.sizeComputed = true;
                int width = this.videoWidth;
                int height = this.videoHeight;
                float aspect = ((float) width) / ((float) height);
                // Portrait video, or square video on a landscape pad, fills the pad height;
                // everything else fills the width. For example, 1080x1920 on a 720x1280 pad gives
                // 720x1280, and 1920x1080 on the same pad gives 720x405.
                if (aspect < 1.0f || (aspect == 1.0f && this.padWidth > this.padHeight)) {
                    this.layerHeight = this.padHeight;
                    this.layerWidth = (int) (((float) (width * this.padHeight)) / ((float) height));
                } else {
                    this.layerWidth = this.padWidth;
                    this.layerHeight = (int) (((float) (height * this.padWidth)) / ((float) width));
                }
                // Scale starts at the layer size, and the position at the layer centre, both
                // measured in layer units.
                this.scaleX = (float) this.layerWidth;
                this.scaleY = (float) this.layerHeight;
                this.positionX = ((float) this.layerWidth) / 2.0f;
                this.positionY = ((float) this.layerHeight) / 2.0f;
                applyTransform();
                // The vertex scale is the layer size divided by the pad size. For example, 720x405
                // on a 720x1280 pad gives 1 and about 0.316. The projection spans the layer, not
                // the pad.
                this.ratioX = (float) this.layerWidth;
                this.ratioX /= (float) this.padWidth;
                this.ratioY = (float) this.layerHeight;
                this.ratioY /= (float) this.padHeight;
                this.transform.setVertexScale(this.ratioX, this.ratioY);
                Matrix.orthoM(this.projectionMatrix, 0, 0.0f, (float) this.layerWidth, 0.0f, (float) this.layerHeight, -1.0f,
                        1.0f);
            }
            // These objects are recreated on every call. By default, frameBufferB's texture is the
            // effect filter's second input.
            this.frameBufferA = new FrameBuffer(this.padWidth, this.padHeight);
            this.frameBufferB = new FrameBuffer(this.padWidth, this.padHeight);
            this.frameBuffer = new FrameRenderer(this.padWidth, this.padHeight, this.padWidth, this.padHeight);
            this.frameBuffer.setFilter(this.effectFilter);
            this.effectFilter.setSecondTexture(this.frameBufferB.getTextureId());
        }
        applyLayerSize();
        // Releases prepare, which waits for this flag without a timeout.
        synchronized (this.lock) {
            this.frameAvailable = true;
            this.lock.notify();
        }
        return 0;
    }

    @Override
    public final void release() {
        super.release();
        // Decoders are released first, then their SurfaceTextures, then the GL textures and
        // buffers. Each field is nulled or zeroed so a repeated call skips it.
        VideoDecoder videoDecoder = this.decoder;
        if (videoDecoder != null) {
            videoDecoder.release();
            this.decoder = null;
        }
        VideoDecoder videoDecoder2 = this.decoder2;
        if (videoDecoder2 != null) {
            videoDecoder2.release();
            this.decoder2 = null;
        }
        if (this.videoSurfaceTexture != null) {
            this.videoSurfaceTexture.release();
            this.videoSurfaceTexture = null;
        }
        if (this.videoSurfaceTexture2 != null) {
            this.videoSurfaceTexture2.release();
            this.videoSurfaceTexture2 = null;
        }
        int[] ids = this.textureIds;
        if (ids[0] > 0) {
            GLES20.glDeleteTextures(1, ids, 0);
            this.textureIds[0] = 0;
        }
        int[] ids2 = this.texture2Ids;
        if (ids2[0] > 0) {
            GLES20.glDeleteTextures(1, ids2, 0);
            this.texture2Ids[0] = 0;
        }
        FrameBuffer bufferA = this.frameBufferA;
        if (bufferA != null) {
            bufferA.release();
            this.frameBufferA = null;
        }
        FrameBuffer bufferB = this.frameBufferB;
        if (bufferB != null) {
            bufferB.release();
            this.frameBufferB = null;
        }
        FrameRenderer effectRenderer = this.frameBuffer;
        if (effectRenderer != null) {
            effectRenderer.release();
            this.frameBuffer = null;
        }
    }

    @Override
    public final boolean prepare() {
        // No timeout: blocks until initFilters has set the flag, before or after this call, and only
        // initFilters sets it. Interrupts are ignored.
        synchronized (this.lock) {
            while (!this.frameAvailable) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return this.frameAvailable;
    }

    @Override
    public final void draw() {
        // Draws the effect renderer's output using the first video's texture matrix and the
        // layer-sized projection.
        if (!this.skipDraw && isVisibleOnPreview()) {
            this.transform.drawWithMatrix(this.renderer, this.frameBuffer.getOutputTexture(), this.projectionMatrix, this.textureMatrix, null);
        }
    }

    public final boolean isDecoderRunning() {
        VideoDecoder videoDecoder = this.decoder;
        // Returns true only when the first decoder exists and reports isEnd.
        return videoDecoder != null && videoDecoder.isEnd();
    }

    @Override
    public final void releaseResources() {
        // Latches both surfaces unconditionally, unlike updateTexturesIfReady, and then clears
        // frameDirty. The surfaces must already exist.
        this.videoSurfaceTexture.updateTexImage();
        this.videoSurfaceTexture2.updateTexImage();
        this.videoSurfaceTexture.getTransformMatrix(this.textureMatrix);
        this.frameDirty = false;
    }

    @Override
    public final boolean isReady() {
        // An invisible layer, or AUTO_FLUSH mode, never holds up the pad. Otherwise the layer is
        // ready only between a first-video frame and the next releaseResources call.
        if (!isVisibleOnPreview()) {
            return true;
        }
        if (this.updateMode == DrawPadUpdateMode.AUTO_FLUSH) {
            return true;
        }
        synchronized (this) {
            return this.frameDirty;
        }
    }

    @Override
    public float getPositionX() {
        // positionX is stored in layer units and converted back to pad units when the layer is no
        // wider than it is tall. For example, on a 1080x1280 pad with a 720x1280 layer, 360
        // becomes 540.
        float x = this.layerWidth <= this.layerHeight ? this.positionX * (((float) this.padWidth) / ((float) this.layerWidth)) : this.positionX;
        return x;
    }

    @Override
    public float getPositionY() {
        // Y is flipped from the stored value and converted to pad units only for wide layers,
        // which reverses setPosition.
        float y = this.layerHeight - this.positionY;
        return this.layerWidth > this.layerHeight ? y * (((float) this.padHeight) / ((float) this.layerHeight)) : y;
    }

    @Override
    public float getScaleX() {
        return this.scaleX;
    }

    @Override
    public float getScaleY() {
        return this.scaleY;
    }

    public SurfaceTexture getVideoTexture() {
        return this.videoSurfaceTexture;
    }

    public SurfaceTexture getVideoTexture2() {
        return this.videoSurfaceTexture2;
    }

    @Override
    public final void updateAnimations() {
        if (!this.skipDraw) {
            synchronized (this.displayLock) {
                // A pending mode is applied once: mode 1 sets frameBufferB's texture and mode 2
                // sets -1. The mode then returns to 0.
                if (!(this.frameBuffer == null || this.displayMode <= 0)) {
                    if (this.displayMode == 1) {
                        this.effectFilter.setSecondTexture(this.frameBufferB.getTextureId());
                    } else {
                        this.effectFilter.setSecondTexture(-1);
                    }
                    this.displayMode = 0;
                }
            }
            if (isVisibleOnPreview()) {
                // Renders the first video into A and runs A through the layer's filters. It then
                // fills B before the effect renderer combines the filter output with B's texture.
                this.transform.renderToFrameBuffer(this.frameBufferA, this.textureIds[0]);
                applyFilterIndex(this.frameBufferA.getTextureId());
                this.transform.renderToFrameBuffer(this.frameBufferB, this.texture2Ids[0]);
                this.frameBuffer.render(getFilterIndex());
            }
            super.updateAnimations();
        }
    }

    @Override
    public final boolean isFinished() {
        // Returns true at once if the layer is hidden, a frame is already flagged, or the first
        // decoder has ended.
        if (!isVisibleOnPreview()) {
            return true;
        }
        if (this.frameReady) {
            return true;
        }
        VideoDecoder videoDecoder = this.decoder;
        if (videoDecoder == null || !videoDecoder.isEnd()) {
            synchronized (this.frameLock) {
                // Makes a single wait of up to 20 ms. Any wake-up without frameReady, whether a
                // timeout or a spurious wake, logs and returns false, as does an interrupt.
                while (!this.frameReady) {
                    try {
                        this.frameLock.wait(20);
                        if (!this.frameReady) {
                            String logTag = TAG;
                            StringBuilder message = new StringBuilder();
                            message.append(this.tag);
                            message.append("[TwoVideoLayer]frame wait time out,return false ");
                            Log.w(logTag, message.toString());
                            return false;
                        }
                    } catch (InterruptedException e) {
                        String logTag = TAG;
                        StringBuilder message = new StringBuilder();
                        message.append(this.tag);
                        message.append(" awaitFrameAvailable: InterruptedException,return false ");
                        Log.w(logTag, message.toString());
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final void applySwitchFilter() {
        super.applySwitchFilter();
    }

    public final boolean hasPendingFrame() {
        VideoDecoder videoDecoder = this.decoder;
        // Returns true when both decoders exist and at least one of them has a new frame.
        if (videoDecoder == null || this.decoder2 == null) {
            return false;
        }
        boolean firstReady = videoDecoder.hasNewFrame();
        boolean secondReady = this.decoder2.hasNewFrame();
        if (!firstReady && !secondReady) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean isDisabled() {
        boolean result;
        synchronized (this) {
            result = this.disabled;
        }
        return result;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This object's monitor guards the first-video branch. The listener is called only in
        // ALL_VIDEO_READY mode, with the first video's timestamp.
        synchronized (this) {
            if (surfaceTexture == this.videoSurfaceTexture) {
                long timestamp = surfaceTexture.getTimestamp();
                this.skipDraw = false;
                this.frameDirty = true;
                if (!(this.listener == null || this.updateMode != DrawPadUpdateMode.ALL_VIDEO_READY)) {
                    this.listener.onFrameAvailable(this, timestamp);
                }
            }
        }
        // Any frame, including one from the second surface, clears skipDraw and wakes isFinished.
        this.skipDraw = false;
        synchronized (this.frameLock) {
            this.frameReady = true;
            this.frameLock.notifyAll();
        }
    }

    public final long getPlayPosition() {
        VideoDecoder videoDecoder = this.decoder;
        // Returns -1 when either decoder is missing. The second decoder's position is read but
        // discarded, so the first decoder's position is returned.
        if (videoDecoder == null || this.decoder2 == null) {
            return -1;
        }
        long position = videoDecoder.getPosition();
        this.decoder2.getPosition();
        return position;
    }

    public void setBitmap(Bitmap bitmap) {
        if (this.effectFilter != null && bitmap != null) {
            this.effectFilter.setBitmap(bitmap);
        }
    }

    public void setDisplayTexture2(boolean show) {
        // Only records the request; it takes effect on the next updateAnimations call after a
        // frame has arrived.
        synchronized (this.displayLock) {
            if (show) {
                this.displayMode = 1;
            } else {
                this.displayMode = 2;
            }
        }
    }

    public void setEffectVideoLoop(boolean loop) {
        this.loopEffect = loop;
    }

    @Override
    public void setPosition(float x, float y) {
        if (this.layerWidth > this.layerHeight) {
            float ratio = ((float) this.padHeight) / ((float) this.layerHeight);
            this.positionX = x;
            this.positionY = y / ratio;
        } else {
            this.positionX = x / (((float) this.padWidth) / ((float) this.layerWidth));
            this.positionY = y;
        }
        this.positionY = ((float) this.layerHeight) - this.positionY;
        this.transform.setPosition(this.positionX, this.positionY);
    }

    public void setRotate0() {
        if (isValidRatio()) {
            this.transform.setRotation(0.0f);
            this.transform.setVertexScale(this.ratioX, this.ratioY);
        }
    }

    public void setRotate180() {
        if (isValidRatio()) {
            this.transform.setRotation(0.0f);
            // Rotation by 180 keeps the angle at zero and negates both vertex scales.
            this.transform.setVertexScale(-this.ratioX, -this.ratioY);
        }
    }

    public void setRotate270() {
        if (isValidRatio()) {
            this.transform.setRotation(270.0f);
            // Rotations by 90 and 270 swap ratioX and ratioY and negate both.
            this.transform.setVertexScale(-this.ratioY, -this.ratioX);
        }
    }

    public void setRotate90() {
        if (isValidRatio()) {
            this.transform.setRotation(90.0f);
            this.transform.setVertexScale(-this.ratioY, -this.ratioX);
        }
    }

    @Override
    public void setScale(float scale) {
        // Scale is relative to the fitted layer size and is halved by applyTransform. For example,
        // 720 at 0.5 gives a transform width of 180.
        this.scaleX = ((float) this.layerWidth) * scale;
        this.scaleY = ((float) this.layerHeight) * scale;
        applyTransform();
    }

    @Override
    public void setScale(float xScale, float yScale) {
        this.scaleX = ((float) this.layerWidth) * xScale;
        this.scaleY = ((float) this.layerHeight) * yScale;
        applyTransform();
    }

    @Override
    public void setScaledValue(float width, float height) {
        // Takes absolute sizes rather than factors; they are still halved by applyTransform.
        this.scaleX = width;
        this.scaleY = height;
        applyTransform();
    }

    public void setSecondVideoMirror(Rotation rotation, boolean mirrorX, boolean mirrorY) {
        if (this.effectFilter != null) {
            this.effectFilter.setMirror(rotation, mirrorX, mirrorY);
        }
    }

    public void setSecondVideoMirror(boolean mirrorX, boolean mirrorY) {
        if (this.effectFilter != null) {
            // Always passes ROTATION_180 along with the mirror flags.
            this.effectFilter.setMirror(Rotation.ROTATION_180, mirrorX, mirrorY);
        }
    }

    public void setZoom(int zoom) {
    }
}
