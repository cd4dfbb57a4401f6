/*
 * Composites a main video and an overlay video, through one TwoVideoLayer, plus any added GIF, MV,
 * bitmap, canvas or data layers, and encodes the result to outputPath on a worker thread.
 * startDrawPad probes the main video, starts run, and blocks on runLock until run signals setup
 * done or failed. run builds an AudioSink, GL context and EncoderSurface, then loops: it waits for
 * decoded frames and uses the main video's play position as the timestamp. It then renders all
 * layers into the encoder surface and drains the sink. Other threads add, remove and reorder
 * layers through queues that the worker applies between frames.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BitmapLayerOptions;

public class DrawPadTwoVideoExecute extends DrawPad implements Runnable {
    public static final String logTag = LSLog.TAG;
    public LogHelper logger = new LogHelper(logTag);

    public final String mainVideoPath;
    public final String overlayVideoPath;
    public final String outputPath;

    public BoxMediaInfo mediaInfo;

    /**
     * ready and runLock form the start/stop handshake: waiters clear ready and block in
     * refreshLayerIndices until notifySignal sets it.
     */
    public volatile boolean ready = false;
    public final Object runLock = new Object();

    public Object layerLock = new Object();

    /**
     * Filled by caller threads and drained by the worker in applyPendingLayerChanges; each list's
     * own monitor guards it, and clearRequested is also set and read under pendingRemovals.
     */
    public ArrayList pendingRemovals;
    public ArrayList pendingAdditions;
    public boolean clearRequested;

    public TwoVideoLayer twoVideoLayer;

    public int videoWidth;
    public int videoHeight;

    public boolean effectVideoLoop = false;

    public int bitrate = 0;

    public DrawPadUpdateMode updateMode = DrawPadUpdateMode.ALL_VIDEO_READY;
    public int fps = 0;

    public EncoderSurface encoderSurface = null;
    public GLContext glContext;

    public boolean prepared = false;
    public String statusMessage = null;

    /**
     * Only one pending reorder per end is kept under layerLock; a second call before the worker
     * applies it replaces the first.
     */
    public Layer pendingBottomLayer = null;
    public Layer pendingTopLayer = null;
    public Object pendingLock = new Object();

    public boolean initialized = false;

    public Layer lastLayer = null;

    public AudioSink audioSink = null;
    public boolean running = false;

    /** 帧计数器 (useMainPts=false 时用于计算时间戳) */
    public long frameCounter = 0;
    /**
     * Overwritten with the main video's frame rate in startDrawPad; frameToPtsUs divides by it.
     */
    public float frameRate = 25.0f;

    public long baseTimeUs = 0;
    /**
     * useMainPts is true from the constructor. mainVideoPts holds the latest main position, and
     * mainPtsReady marks it as not yet rendered.
     */
    public boolean useMainPts = false;
    public long mainVideoPts = -1;
    public boolean mainPtsReady = false;

    /** 卡死检测计数器 */
    public int stallCount = 0;

    public DrawPadTwoVideoExecute(Context c, String mainVideoPath, String overlayVideoPath,
                                  int width, int height, int vBitrate, String outputPath) {
        super(c, width, height);
        this.mainVideoPath = mainVideoPath;
        this.overlayVideoPath = overlayVideoPath;

        this.pendingRemovals = new ArrayList();
        this.pendingAdditions = new ArrayList();

        bitrate = vBitrate;
        this.outputPath = outputPath;
        useMainPts = true;  // 使用主视频 PTS 作为时间戳
    }

    public GifLayer addGifLayer(int res) {
        // The layer is only queued here; prepare and addLayer run on the worker in
        // applyPendingLayerChanges, so it appears from a later frame.
        GifLayer gif = new GifLayer(this.context, res, padWidth, padHeight,null,updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(gif);
        }
        gif.markAdded();
        return gif;
    }

    public GifLayer addGifLayer(String filePath) {
        GifLayer gif = new GifLayer(filePath, padWidth, padHeight,null,updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(gif);
        }
        gif.markAdded();
        return gif;
    }

    public MVLayer addMVLayer(String videoPath, String maskPath) {
        // Same as the looping overload with loop set to false.
        MVLayer mv = new MVLayer(videoPath, maskPath, true, false, padWidth, padHeight, updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(mv);
        }
        mv.markAdded();
        return mv;
    }

    public MVLayer addMVLayer(String videoPath, String maskPath, boolean loop) {
        MVLayer mv = new MVLayer(videoPath, maskPath, true, loop, padWidth, padHeight, updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(mv);
        }
        mv.markAdded();
        return mv;
    }

    @Override
    public DataLayer addDataLayer(int dataW, int dataH) {
        DataLayer dataLayer = new DataLayer(dataW, dataH, padWidth, padHeight,null, updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(dataLayer);
        }
        dataLayer.markAdded();
        return dataLayer;
    }

    @Override
    public BitmapLayer addBitmapLayer(Bitmap bitmap, BitmapLayerOptions opts) {
        BitmapLayer bitmapLayer = new BitmapLayer(bitmap, padWidth, padHeight,opts, updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(bitmapLayer);
        }
        bitmapLayer.markAdded();
        return bitmapLayer;
    }

    @Override
    public CanvasLayer addCanvasLayer() {
        CanvasLayer canvasLayer = new CanvasLayer(padWidth, padHeight,null, updateMode);
        synchronized (pendingAdditions) {
            pendingAdditions.add(canvasLayer);
        }
        canvasLayer.markAdded();
        return canvasLayer;
    }

    public void bringToBack(Layer layer) {
        synchronized (this.layerLock) {
            this.pendingBottomLayer = layer;
        }
    }

    public void bringToFront(Layer layer) {
        synchronized (this.layerLock) {
            this.pendingTopLayer = layer;
        }
    }

    public TwoVideoLayer getTwoVideoLayer() {
        return this.twoVideoLayer;
    }

    public void setEffectVideoLoop(boolean loop) {
        this.effectVideoLoop = loop;
    }

    @Override
    public void setUpdateMode(DrawPadUpdateMode mode, int fps) {
        synchronized (this) {
            // Stores mode and fps; timestamps still come from frameRate or the main video, so a
            // differing fps only produces the warning.
            this.updateMode = mode;
            this.fps = fps;
            if ((float) this.fps != this.frameRate)
                Log.w(logTag, "set update mode  fps is:" + fps + "but init frame rate is:" + this.frameRate + " setting not used");
        }
    }

    public void setUseMainVideoPts(boolean useMainPts) {
        // Refused while running, because renderOneFrame reads the flag on every frame.
        if (this.running) {
            Log.e(logTag, "set use main Video pts ERROR!!!, DrawPad is using...");
            return;
        }
        this.useMainPts = useMainPts;
    }

    /**
     * 帧计数/帧率 × 1,000,000 = 微秒
     */
    private long frameToPtsUs(long frameCount) {
        // Example: frame 50 at 25 fps gives 50,000,000 / 25 = 2,000,000 µs; a frameRate of 0 falls
        // back to dividing by 25.
        float fps = this.frameRate;
        long ptsUs = frameCount * 1000000L;
        return fps != 0.0f ? (long)(ptsUs / fps)
                : ptsUs / 25L;
    }

    public boolean startDrawPad(boolean refreshPaused) {
        this.setRefreshPaused(refreshPaused);
        return this.startDrawPad();
    }

    @Override
    public boolean startDrawPad() {
        // If the main video cannot be probed, no thread starts and prepared stays false. Otherwise
        // the call blocks until run signals, and returns true only when the encoder surface was
        // valid.
        if (!this.running) {
            this.mediaInfo = new BoxMediaInfo(this.mainVideoPath, false);
            if (this.mediaInfo.prepare()) {
                frameRate = this.mediaInfo.vFrameRate;
                ready = false;
                new Thread(this).start();
                this.refreshLayerIndices();
            } else {
                Log.e(logTag, " Draw pad video execute Error, video path maybe not support.!!!");
            }
        }
        return this.prepared;
    }

    @Override
    public void stopDrawPad() {
        this.releaseDrawPad();
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void releaseDrawPad() {
        // Waits only while running; the wait ends at run's final notifySignal after all resources
        // are released.
        if (this.running) {
            ready = false;
            this.running = false;
            this.refreshLayerIndices();
        }
        busy = false;
        this.running = false;
    }

    @Override
    public void release() {
        if (this.running) {
            ready = false;
            this.running = false;
            this.refreshLayerIndices();
        }
        this.running = false;
    }

    @Override
    public final void drawFrame() {
        // Each layer gets beforeDraw, draw, afterDraw in list order, so later layers are drawn
        // over earlier ones.
        Iterator iterator = this.layers.iterator();
        while (iterator.hasNext()) {
            Layer layer = (Layer) iterator.next();
            layer.beforeDraw();
            layer.draw();
            layer.afterDraw();
        }
    }

    @Override
    public void removeLayer(Layer layer) {
        if (layer != null) {
            // The layer is marked removed at once, but it is deleted and released on the worker
            // thread.
            layer.markRemoved();
            synchronized (pendingRemovals) {
                pendingRemovals.add(layer);
            }
        }
    }

    @Override
    public void removeAllLayer() {
        synchronized (pendingRemovals) {
            // The worker then clears every layer and discards any queued single removals.
            this.clearRequested = true;
        }
    }

    private void refreshLayerIndices() {
        // Interrupts are ignored and the wait resumes, so it ends only when notifySignal sets
        // ready.
        synchronized (runLock) {
            while (!ready) {
                try { runLock.wait(); } catch (InterruptedException e) {}
            }
        }
    }

    private void notifySignal() {
        synchronized (runLock) {
            ready = true;
            runLock.notify();
        }
    }

    private void releaseAfterError() {
        // Layers are released from last to first, then the encoder surface, the GL context and the
        // audio sink.
        for (int i = this.layers.size() - 1; i >= 0; i--) {
            ((Layer) this.layers.get(i)).release();
        }
        this.layers.clear();
        if (this.encoderSurface != null) {
            this.encoderSurface.release();
            this.encoderSurface = null;
        }
        if (glContext != null) {
            glContext.release();
            glContext = null;
        }
        if (this.audioSink != null) {
            this.audioSink.release();
            this.audioSink = null;
        }
    }

    private void applyPendingLayerChanges() {
        // 删除
        synchronized (pendingRemovals) {
            // Removals go first, then additions, which are prepared on the worker where the GL
            // context is current, then reorders. A layer sent both to back and to front ends in
            // front.
            if (clearRequested) {
                clearLayers();
                pendingRemovals.clear();
                clearRequested = false;
            }
            if (pendingRemovals.size() > 0) {
                // Walking backwards lets remove(i) run without shifting entries not yet visited.
                for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
                    Layer layer = (Layer) pendingRemovals.get(i);
                    deleteLayer(layer);
                    layer.release();
                    pendingRemovals.remove(i);
                }
                pendingRemovals.clear();
            }
        }
        // 添加
        synchronized (pendingAdditions) {
            if (pendingAdditions.size() > 0) {
                for (int i = 0; i < pendingAdditions.size(); i++) {
                    Layer layer = (Layer) pendingAdditions.get(i);
                    layer.prepare();
                    addLayer(layer);
                }
                pendingAdditions.clear();
            }
        }
        // 置底/置顶
        synchronized (layerLock) {
            if (pendingBottomLayer != null) {
                moveLayerToBack(pendingBottomLayer);
                pendingBottomLayer = null;
            }
            if (pendingTopLayer != null) {
                moveLayerToFront(pendingTopLayer);
                pendingTopLayer = null;
            }
        }
    }

    /** 录制或刷新暂停时返回 true */
    private boolean needsProcessing() {
        return isRecordPaused() || isRefreshPaused();
    }

    private void renderOneFrame() {
        // While recording is paused no frame is produced and the frame counter does not advance.
        if (isRecordPaused()) {
            return;
        }

        long pts;
        if (useMainPts) {
            // With main-video timing, a frame whose main position logger.acceptPts rejects is
            // skipped entirely.
            if (!logger.acceptPts(this.mainVideoPts)) {
                return;
            }
            pts = this.mainVideoPts;
            frameCounter++;
        } else {
            // The counter is bumped before conversion, so the first frame gets one frame period,
            // e.g. 40,000 µs at 25 fps.
            frameCounter++;
            pts = frameToPtsUs(frameCounter);
        }

        Layer layer;
        Iterator iter;

        iter = layers.iterator();
        while (iter.hasNext()) {
            layer = (Layer) iter.next();
            layer.setFrameTimeUs(pts);
        }
        applyFrameTime(pts);
        sendRunTimeMessage(pts);

        // If the shader setup fails, -105 is reported and nothing is drawn or sent to the encoder
        // for this frame.
        if (!LayerShader.buildLayer(0.0F, 0.0F, 0.0F, 0.0F, 2)) {
            sendCountMessage(-105);
            return;
        }

        synchronized (this) {
            iter = layers.iterator();
            while (iter.hasNext()) {
                layer = ((Layer) iter.next());
                layer.prepareDraw();
                layer.draw();
            }
        }
        LayerShader.destoryLayer();

        // The presentation time is in nanoseconds: 2,000,000 µs becomes 2,000,000,000 ns.
        // swapBuffers hands the drawn frame to the encoder.
        encoderSurface.setPresentationTime(pts * 1000);
        encoderSurface.swapBuffers();
    }

    @Override
    public void run() {
        // Each early exit signals first, so startDrawPad returns with prepared still false.
        if (this.mainVideoPath == null || this.outputPath == null) {
            Log.e(logTag, "mvideoPath or outputpath is null! error");
            notifySignal();
            return;
        }
        // A zero bitrate, coded width or coded height from the probe is treated as an unusable
        // input.
        if (this.mediaInfo.vBitRate == 0
                || this.mediaInfo.vCodecHeight == 0
                || this.mediaInfo.vCodecWidth == 0) {
            Log.e(logTag, "mVideoInfo is error");
            notifySignal();
            return;
        }

        try {
            this.audioSink = new AudioSink();
            // The sink takes the pad size, bitrate, the main frame rate truncated to int, and
            // outputPath; its input surface becomes the EGL target.
            this.audioSink.prepare(padWidth, padHeight, bitrate, (int) this.mediaInfo.vFrameRate, this.outputPath);

            this.glContext = new GLContext(null, 1);
            this.encoderSurface = new EncoderSurface(this.glContext, this.audioSink.getInputSurface(), false);
            this.prepared = this.encoderSurface.isValid();
            // An invalid encoder surface tears down what was built and returns with prepared
            // false.
            if (!this.prepared) {
                if (glContext != null) {
                    glContext.release();
                    glContext = null;
                }
                if (audioSink != null) {
                    audioSink.release();
                    audioSink.release();
                }
                this.encoderSurface.release();
                this.encoderSurface = null;
                notifySignal();
                return;
            }

            this.encoderSurface.makeCurrent();
            GLHelper.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLHelper.clear(GLES20.GL_COLOR_BUFFER_BIT);

            /// 处理video旋转的情况 ///
            if (this.mediaInfo.vRotateAngle == 90.0f || this.mediaInfo.vRotateAngle == 270.0f) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    videoWidth = this.mediaInfo.vCodecHeight;
                    videoHeight = this.mediaInfo.vCodecWidth;
                } else {
                    videoWidth = this.mediaInfo.vCodecWidth;
                    videoHeight = this.mediaInfo.vCodecHeight;
                }
            } else {
                videoWidth = this.mediaInfo.vCodecWidth;
                videoHeight = this.mediaInfo.vCodecHeight;
            }

            /// 主视频 ///
            this.twoVideoLayer = new TwoVideoLayer(context, null, this.mainVideoPath, this.overlayVideoPath,
                    videoWidth, videoHeight, padWidth, padHeight, updateMode);
            this.twoVideoLayer.setEffectVideoLoop(this.effectVideoLoop);
            this.twoVideoLayer.prepare();

            /// 处理视频旋转 ///
            if ((this.mediaInfo.vRotateAngle == 90.0f || this.mediaInfo.vRotateAngle == 270.0f)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (this.mediaInfo.vRotateAngle == 90.0f) {
                    this.twoVideoLayer.setRotate90();
                } else if (this.mediaInfo.vRotateAngle == 270.0f) {
                    this.twoVideoLayer.setRotate270();
                }
            }

            this.addLayer(this.twoVideoLayer);

            // When paused at start, the sink is started inside the loop once processing resumes.
            if (!needsProcessing()) {
                audioSink.start();
            }
            this.running = true;
            // Releases startDrawPad; shader and size setup continue afterwards on this thread.
            this.notifySignal();

            SizeUtil.setOutputSize(padWidth, padHeight);
            SizeUtil.applySize();
            LayerShader.initLayer();

            Layer layer;
            boolean hasFrame;
            Iterator iter;

            // 编码循环
            while (!this.twoVideoLayer.isDecoderRunning() && running) {
                if (!this.needsProcessing()) {
                    if(!audioSink.started) audioSink.start();

                    // 等待双视频帧
                    iter = layers.iterator();
                    while (iter.hasNext()) {
                        layer = (Layer) iter.next();
                        if (layer instanceof TwoVideoLayer) {
                            while (((TwoVideoLayer) layer).hasPendingFrame()) ;
                        }
                    }

                    // 获取主视频的时间戳
                    iter = layers.iterator();
                    while (iter.hasNext()) {
                        layer = (Layer) iter.next();
                        if (layer instanceof TwoVideoLayer) {
                            // Only the main TwoVideoLayer's non-negative position is used for
                            // timing; MV and GIF layers advance their frames in this same pass.
                            long secondPts = ((TwoVideoLayer) layer).getPlayPosition();
                            if (secondPts >= 0 && layer == this.twoVideoLayer) {
                                this.mainVideoPts = secondPts;
                                this.mainPtsReady = true;
                            }
                        }
                        if (layer instanceof MVLayer) {
                            ((MVLayer) layer).updateFrame();
                        }
                        if (layer instanceof GifLayer) {
                            ((GifLayer) layer).updateFrame();
                        }
                    }

                    // Without a new main position nothing is drawn, but the sink is still drained.
                    if (this.mainPtsReady) {
                        // 检查各视频层是否有新帧
                        boolean ready = true;
                        iter = layers.iterator();
                        while (iter.hasNext()) {
                            layer = (Layer) iter.next();
                            if (layer instanceof TwoVideoLayer) {
                                hasFrame = ((TwoVideoLayer) layer).hasNewFrame();
                                if (!hasFrame) {
                                    // stallCount is reset whenever a frame arrives, so only
                                    // consecutive misses count. A miss after more than 10 in a row,
                                    // or at or past the main video's duration, ends encoding.
                                    stallCount++;
                                    if (stallCount > 10 || this.mainVideoPts >= this.mediaInfo.vDuration) {
                                        ready = false;
                                        break;
                                    }
                                } else {
                                    stallCount = 0;
                                }
                                // 将待处理帧拷贝到纹理
                                ((TwoVideoLayer) layer).updateTexturesIfReady();
                            }
                            if (layer instanceof CanvasLayer) {
                                ((CanvasLayer) layer).updateCanvas();
                            }
                        }
                        if (!ready) {
                            this.running = false;
                            break;
                        }

                        // mainPtsReady is cleared after rendering, so no frame is drawn again
                        // until a new main position is read.
                        this.renderOneFrame();
                        audioSink.drain(this.twoVideoLayer.isDecoderRunning());
                        this.mainPtsReady = false;
                    } else {
                        audioSink.drain(this.twoVideoLayer.isDecoderRunning());
                    }
                }
                // Layer states and queued changes are applied on every pass, even while paused, so
                // adds and removes still take effect.
                this.updateLayerStates();
                this.applyPendingLayerChanges();
            }

            LayerShader.releaseLayer();

            // The final drain runs only when the decoder ended the loop; a stall or release has
            // already cleared running.
            if (this.running) {
                audioSink.drain(false);
            }

            if (this.audioSink != null) {
                this.audioSink.release();
                this.audioSink.release();
            }

            // 释放未处理的图层
            if (this.pendingAdditions.size() > 0) {
                for (int i = this.pendingAdditions.size() - 1; i >= 0; i--) {
                    ((Layer) this.pendingAdditions.get(i)).release();
                    this.pendingAdditions.remove(i);
                }
                this.pendingAdditions.clear();
            }
            if (this.pendingRemovals.size() > 0) {
                for (int i = this.pendingRemovals.size() - 1; i >= 0; i--) {
                    ((Layer) this.pendingRemovals.get(i)).release();
                    this.pendingRemovals.remove(i);
                }
                this.pendingRemovals.clear();
            }
            // 释放所有层
            if (this.layers.size() > 0) {
                for (int i = this.layers.size() - 1; i >= 0; i--) {
                    ((Layer) this.layers.get(i)).release();
                    this.layers.remove(i);
                }
                this.layers.clear();

            }

            if (this.encoderSurface != null) {
                this.encoderSurface.release();
                this.encoderSurface = null;
            }
            if (glContext != null) {
                glContext.release();
                glContext = null;
            }
            // running is cleared before the finish message and signal, so a waiting releaseDrawPad
            // returns only after cleanup.
            this.running = false;
            this.sendFinishMessage();
            this.notifySignal();

        } catch (Exception e) {
            // The signal comes first so that a caller blocked in startDrawPad or releaseDrawPad
            // returns; then -101 is reported and resources are freed.
            this.notifySignal();
            e.printStackTrace();
            this.sendCountMessage(-101);
            Log.e(logTag, "DrawPad run is error!!!");
            releaseAfterError();
        }
    }
}
