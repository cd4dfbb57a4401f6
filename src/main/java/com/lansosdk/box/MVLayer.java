/*
 * Plays a video with a mask as a drawable layer, using one of two decode paths: an MVDecoder whose
 * frames `isReady` polls, or a FrameReader that fills one shared IntBuffer. With the FrameReader,
 * reads run either inline in `updateFrame` or as the FrameUpdater task on a one-thread scheduler.
 * A waiting frame is uploaded into a single GL texture once its timestamp is due, and `draw`
 * renders that texture through the LayerTransform with the color filter. `isReady` times frames by
 * the wall clock minus the time spent paused, while `updateFrame` times them by the layer's
 * `currentTime`. `prepare` blocks for up to 500 ms on `frameLock` until `initFilters` sets
 * `initDone`, and the end mode decides whether playback loops, hides the layer or stops at the
 * end.
 */
package com.lansosdk.box;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.nio.IntBuffer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * MV视频图层,该层的MV视频是带有遮罩的视频.
 * <p>
 * 播放步骤: 1.新建MVLayer,添加到DrawPad线程中. 2.设置播放结束时模式: 循环播放, 显示最后一张图片或者 不显示.
 * 默认是LOOP模式: 3.如有需要,设置播放监听回调
 */
public class MVLayer extends Layer {
    public static final String logTag = LSLog.TAG;
    public final ShaderProgram glProgram = new ShaderProgram(ShaderSource.MV_SHADER);
    public final Object frameLock = new Object();
    /**
     * Timestamp of the MVDecoder frame held in `pendingBuffer`. -1 means no frame is waiting:
     * `isReady` polls the decoder only then, and sets it back to -1 after each upload.
     */
    public long pendingFramePts = -1;
    public long currentFramePts = 0;
    public String sourcePath; // 源视频路经.
    public String primaryPath;
    public String alphaPath;
    public ColorFilter colorFilter;
    public MVDecoder mvDecoder;
    public FrameReader frameReader;
    public long durationUs; // 视频文件时长.
    public int textureId = -1;
    public boolean needsInit = true;
    /**
     * Holds a 4x4 matrix (16 floats) that `Matrix.orthoM` fills in `initFilters`, mapping pad
     * pixel coordinates for `transform.draw`.
     */
    public float[] projectionMatrix = new float[2 * 8];
    /**
     * One int per pixel, filled by the FrameReader and uploaded in `updateFrame`; texture updates
     * reuse the size given at the first upload.
     */
    public IntBuffer frameBuffer = null;
    public volatile boolean initDone = false;
    public long ptsOffset = 0; // 时间戳偏移.
    public long startTimeUs = 0;

    // 如果该画面正在暂停,则记录下暂停的时间戳.
    public long pauseTimeUs = 0;
    // 总共的暂停时间
    public long totalPausedUs = 0;
    public MVLayerENDMode endMode = MVLayerENDMode.LOOP;
    public boolean asyncDecode = true; // 是否以异步的形式解码帧.
    /**
     * Has a single worker thread, so background reads into `frameBuffer` run one at a time.
     */
    public ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    public ScheduledFuture scheduledTask;

    /**
     * True while a background read is queued. Meanwhile `scheduleDecode` queues nothing more and
     * `updateFrame` won't upload `frameBuffer`, which the worker may still be writing.
     */
    public boolean taskScheduled;
    // 每一帧占用的时间(微秒)
    public long frameDurationUs = 0;
    public boolean sizeInitialized = false;
    public FrameUpdater frameUpdater = new FrameUpdater(this);
    /**
     * Timestamp of the FrameReader frame now in `frameBuffer`; any negative value means there is
     * no frame to show yet.
     */
    public long pendingPts = -1;
    public boolean ended = false;
    public IntBuffer pendingBuffer = null;
    public boolean playEnabled = true;
    public boolean forceShowNextFrame = false;
    /**
     * Layer time of the last frame `updateFrame` showed; -1 until the first frame, which is then
     * shown at once.
     */
    public long lastFrameTime = -1;
    public boolean released = false;
    public boolean paused = false;
    public onVideoLayerProgressListener progressListener = null;
    public boolean separateAlpha;

    /**
     * 新建一个MVLayer.
     *
     * @param vFilePath     视频文件地址,
     * @param fseekFilePath 逐帧文件地址.
     * @param separateAlpha 是否使用逐帧文件读取
     * @param asyncDecode   以异步的形式解码帧
     * @param padWidth      画布宽度
     * @param padHeight     画布高度
     * @param mode          画布的模式
     */
    public MVLayer(String vFilePath, String fseekFilePath, boolean separateAlpha, boolean asyncDecode, int padWidth,
                   int padHeight, DrawPadUpdateMode mode) {
        super(padWidth, padHeight, null, mode);

        sourcePath = vFilePath;
        primaryPath = vFilePath;
        alphaPath = fseekFilePath;
        this.separateAlpha = separateAlpha;
        // Background reads apply only to the FrameReader path; the MVDecoder path always runs with
        // `asyncDecode` false.
        if (this.separateAlpha) {
            this.asyncDecode = asyncDecode;
        } else {
            this.asyncDecode = false;
        }

        transform = new LayerTransform(glProgram);

        // Probing the file gives its size, duration and frame rate; if probing fails, no decoder
        // or reader is created, so no frame ever becomes pending.
        BoxMediaInfo bmi = new BoxMediaInfo(sourcePath, false);
        if (bmi.prepare()) {
            layerWidth = bmi.vWidth;
            layerHeight = bmi.vHeight;
            // Example: a 3.5 s, 25 fps file gives `durationUs` 3,500,000 and `frameDurationUs`
            // 1,000,000 / 25 = 40,000.
            durationUs = (long) (bmi.vDuration * 1000000f);
            frameDurationUs = (long) (1000000f / bmi.vFrameRate);
            if (!separateAlpha) {
                mvDecoder = new MVDecoder(primaryPath, fseekFilePath, layerWidth, layerHeight);
                mvDecoder.start();
            } else {
                frameReader = new FrameReader(primaryPath, fseekFilePath);
                // For a 720x1280 video this is 921,600 ints, each read replacing the whole frame.
                frameBuffer = IntBuffer.allocate(layerWidth * layerHeight);
                if (this.asyncDecode) {
                    // Queues the first read at once, so a frame can be waiting before the first
                    // `updateFrame`.
                    scheduleDecode();// 第一次开始即 初始化.
                }
            }
        } else {
            Log.e(logTag, "source video path  is error. please check video infomation!! file info:" + bmi.toString());
        }

    }

    /**
     * 新建一个MVLayer.
     *
     * @param vFilePath  视频文件MP4地址
     * @param enablePlay 是否可播放
     */
    public MVLayer(String vFilePath, String fseekFilePath, boolean enablePlay, int padWidth, int padHeight,
                   DrawPadUpdateMode mode) {
        super(padWidth, padHeight, null, mode);
        sourcePath = vFilePath;
        primaryPath = vFilePath;
        alphaPath = fseekFilePath;
        // Fixed to the MVDecoder path with inline decoding; `enablePlay` decides whether `isReady`
        // uploads frames and whether `draw` renders.
        separateAlpha = false;
        asyncDecode = false;
        playEnabled = enablePlay;

        transform = new LayerTransform(glProgram);

        BoxMediaInfo bmi = new BoxMediaInfo(sourcePath, false);
        if (bmi.prepare()) {
            layerWidth = bmi.vWidth;
            layerHeight = bmi.vHeight;
            durationUs = (long) (bmi.vDuration * 1000000f);
            frameDurationUs = (long) (1000000f / bmi.vFrameRate);
            if (!separateAlpha) {
                mvDecoder = new MVDecoder(primaryPath, fseekFilePath, layerWidth, layerHeight);
                mvDecoder.start();

            } else {
                frameReader = new FrameReader(primaryPath, fseekFilePath);
                frameBuffer = IntBuffer.allocate(layerWidth * layerHeight);
                if (this.asyncDecode) {
                    scheduleDecode();// 第一次开始即 初始化.
                }
            }
        } else {
            Log.e(logTag, "source video path  is error. please check video infomation!! file info:" + bmi.toString());
        }

    }

    /**
     * Uses media info the caller has already probed, so no probing happens here. Frames always
     * come from the FrameReader over both files, read inline in `updateFrame`.
     */
    public MVLayer(BoxMediaInfo videoInfo, BoxMediaInfo alphaInfo) {

        primaryPath = videoInfo.filePath;
        sourcePath = primaryPath;
        alphaPath = alphaInfo.filePath;
        separateAlpha = true;
        asyncDecode = false;

        transform = new LayerTransform(glProgram);

        layerWidth = videoInfo.vWidth;
        layerHeight = videoInfo.vHeight;
        durationUs = (long) (videoInfo.vDuration * 1000000f);
        frameDurationUs = (long) (1000000f / videoInfo.vFrameRate);
        frameReader = new FrameReader(primaryPath, alphaPath);
        frameBuffer = IntBuffer.allocate(layerWidth * layerHeight);
    }

    /**
     * 上传帧数据到纹理
     */
    public static int uploadTexture(IntBuffer data, int width, int height, int textureId) {
        // On the first call (`textureId` -1) this creates the texture, sets linear filtering and
        // edge clamping, and allocates storage with `texImage2D`. Later calls overwrite the same
        // storage with `texSubImage2D`, so width and height must match the first upload. Callers
        // store the returned id, which sends the next call into the update branch. A GL context
        // must be current on the calling thread.
        int[] texture = new int[1];
        // 如果没有创建纹理
        if (textureId == -1) {
            // 创建一个纹理
            GlUtil.genTextures(1, texture, 0);
            // 绑定纹理
            GlUtil.bindTexture(GLES20.GL_TEXTURE_2D, texture[0]);

            // 设置过滤方式
            GlUtil.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GlUtil.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            // 设置ST方向上的环绕方式为夹取到边缘  ,即 当纹理坐标大于1 时,强制取的纹理坐标值为 1
            GlUtil.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GlUtil.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            GlUtil.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, data);

        } else {
            GlUtil.bindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GlUtil.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, data);
            texture[0] = textureId;
        }

        return texture[0];
    }

    /**
     * Static entry point that lets code outside the instance run the private `decodeNextFrame`.
     */
    public static void runDecodeTask(MVLayer theLayer) {// 解码操作.
        theLayer.decodeNextFrame();
    }

    /**
     * 清除解码任务的标志, 参数不起作用.
     */
    public static boolean clearTaskScheduled(MVLayer theLayer, boolean scheduled) {
        // Clearing the flag lets `updateFrame` upload `frameBuffer` again and lets
        // `scheduleDecode` queue the next read.
        theLayer.taskScheduled = false;
        return false;
    }

    private void sendProgressMessage(long msec) {
        Handler handler = this.handler;
        if (handler != null && progressListener != null) {
            // The 64-bit timestamp is split into its high and low 32 bits, carried as the
            // message's two int arguments. The message is sent only when both a handler and a
            // listener are set.
            handler.sendMessage(handler.obtainMessage(7804, (int) (msec >> 32), (int) msec));
        }
    }

    private void scheduleDecode() {
        if (!taskScheduled) {
            // Drops any stale queued instance of the same task before queuing it again with zero
            // delay.
            scheduler.remove(frameUpdater);
            taskScheduled = true;
            scheduledTask = scheduler.schedule(frameUpdater, 0, TimeUnit.MILLISECONDS);
        }
    }

    private void decodeNextFrame() {
        if (frameReader != null) {
            // Overwrites `frameBuffer` in place and records the new frame's timestamp for
            // `updateFrame`.
            pendingPts = frameReader.readNextFrame(frameBuffer.array());
            if (frameReader.isEnd()) {
                // At the end, LOOP sends the end message and re-reads the frame at time 0, so
                // playback restarts; INVISIBLE hides the layer; any other mode sets `ended`, which
                // makes `updateFrame` return early from then on.
                if (endMode == MVLayerENDMode.LOOP) {
                    sendEndMessage();
                    pendingPts = frameReader.readFrameAt(frameBuffer.array(), 0);
                } else if (endMode == MVLayerENDMode.INVISIBLE) {
                    setVisibility(View.INVISIBLE);
                } else {
                    ended = true;
                }
            }
        }
    }

    @Override
    public final int initFilters() {
        super.initFilters();

        if (layerWidth > 0 && layerHeight > 0) {
            colorFilter = new ColorFilter();
            transform.setColor(0.9f, 0.1f, 0.1f);

            // Takes the first decoded frame ahead of time, so `isReady` can upload it on its first
            // call.
            if (mvDecoder != null) {
                DecodedFrame pair = mvDecoder.pollFrame();
                if (pair != null) {
                    pendingBuffer = pair.buffer;
                    pendingFramePts = pair.pts; // 视频的时间戳.
                }
            }

            // `sizeInitialized` makes the projection, size and centring run only once. Example: a
            // 720x1280 pad places the layer's centre at (360, 640).
            if (padWidth > 0 && padHeight > 0 && !sizeInitialized) {
                int min = Math.min(padWidth, padHeight);
                Matrix.orthoM(projectionMatrix, 0, 0, padWidth, 0, padHeight, -1, 1);
                transform.setColor(0.9f, 0.1f, 0.1f);
                transform.setSize(layerWidth, layerHeight);
                transform.setPosition((float) padWidth / 2, (float) padHeight / 2);
                sizeInitialized = true;
            }
        }

        applyLayerSize();

        // Wakes a thread blocked in `prepare` and lets it return true.
        synchronized (frameLock) {
            initDone = true;
            frameLock.notify();
        }
        return 0;
    }

    @Override
    public final void onAnimate(Layer theLayer, long deltaUsec) {
        if (progressListener != null) { // 进度回调.
            progressListener.onProgress(theLayer, deltaUsec);
        }
    }

    @Override
    public final void release() {
        super.release();
        if (colorFilter != null) {
            colorFilter.release();
            colorFilter = null;
        }

        if (scheduledTask != null) {
            // Cancels a queued read without interrupting a running one. The shutdown and wait then
            // make sure no worker is still writing `frameBuffer` when the reader is released
            // below.
            scheduledTask.cancel(false);
            scheduledTask = null;
        }
        scheduler.shutdown();
        try {
            scheduler.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on releasing the decoder and reader.
            Thread.currentThread().interrupt();
        }
        if (mvDecoder != null) {
            mvDecoder.release();
            mvDecoder = null;
        }

        if (frameReader != null) {
            frameReader.release();
            frameReader = null;
        }
    }

    @Override
    public final boolean prepare() {
        synchronized (frameLock) {
            // Clears the flag and then waits up to 500 ms for `initFilters` to notify. If no
            // notify comes, it returns false.
            initDone = false;
            try {
                frameLock.wait(500); // 等待0.5s.
            } catch (Exception e) {
                Log.e(logTag, "mvlayer  init timeout...");
            }
        }
        return initDone;
    }

    @Override
    public final void draw() {
        // Drawing needs a texture, so nothing draws until the first frame has been uploaded.
        // `consumePending` picks whether the preview or the encode visibility flag is checked.
        if (playEnabled && !isDisabled() && textureId != -1) {
            if (consumePending()) {
                if (isVisibleOnPreviewAlt()) {
                    transform.draw(colorFilter, projectionMatrix, textureId);
                }
            } else {
                if (isVisibleOnEncode()) {
                    transform.draw(colorFilter, projectionMatrix, textureId);
                }
            }
        } else {
            Log.e(logTag, "mvlayer  draw error. id:" + textureId);
        }
    }

    @Override
    public final void releaseResources() {
    }

    /**
     * 是否完成了的函数, 一直返回true.
     *
     * @return
     */
    @Override
    public final boolean isFinished() {
        return true;
    }

    public boolean isPlaying() {
        synchronized (this) {
            return !paused;
        }
    }

    @Override
    public final boolean isReady() {
        // Serves the MVDecoder path. It uploads a waiting frame once it is due and always returns
        // true, even when nothing is ready.
        if (!released && !ended) {// 如果没有释放并且没有结束
            if (!paused && isVisibleOnPreview()) {
                // 如果上一帧数据还没有显示，等待上一帧数据显示完了再接着上传.
                if (pendingFramePts == -1) {
                    if (this.mvDecoder != null) {
                        DecodedFrame frame = mvDecoder.pollFrame();
                        if (frame != null) {
                            // In LOOP mode another frame is polled. If one arrives, only the
                            // end-marked frame's buffer and timestamp are kept; the second polled
                            // frame is not stored. `startTimeUs` is reset so the clock restarts.
                            if (frame.isEnd) {
                                if (endMode == MVLayerENDMode.LOOP) {
                                    if (mvDecoder.pollFrame() != null) {
                                        pendingBuffer = frame.buffer;
                                        pendingFramePts = frame.pts; // 视频的时间戳.
                                    }
                                    startTimeUs = 0;
                                } else if (endMode == MVLayerENDMode.INVISIBLE) {
                                    setVisibility(View.INVISIBLE);
                                } else {
                                    ended = true;
                                }
                            } else {
                                pendingBuffer = frame.buffer;
                                pendingFramePts = frame.pts; // 视频的时间戳.
                            }
                        } else {
                            Log.w(logTag, "MV layer  decode slowly. replace previous frame !");
                        }
                    }
                }

                // The first frame that becomes pending sends the available message once.
                if (pendingFramePts >= 0) {
                    if (needsInit) {
                        sendAvailableMessage();
                        needsInit = false;
                    }

                    if (playEnabled) {
                        boolean showNow = false;
                        long ptsUsec = pendingFramePts;

                        // Forcing shows every waiting frame as soon as it is polled, ignoring its
                        // timestamp.
                        if (forceShowNextFrame) {
                            showNow = true;
                        } else if (startTimeUs == 0) {
                            startTimeUs = System.currentTimeMillis() * 1000;
                            ptsOffset = 0;
                            totalPausedUs = 0;
                            pauseTimeUs = 0;
                            showNow = true;
                        } else {
                            // Example: a frame with pts 400,000 µs, start 1,000,000 µs ago and
                            // 500,000 µs paused gives elapsed 500,000, which exceeds 400,000 +
                            // 5,000, so the frame is shown.
                            long desiredUsec = ptsUsec - ptsOffset; // 在预览时的时间戳.
                            long nowUsec = System.currentTimeMillis() * 1000;
                            long elapsedUsec = (nowUsec - startTimeUs) - totalPausedUs;
                            if (elapsedUsec > desiredUsec + 5000) {
                                showNow = true;
                            }
                        }
                        // After the upload the pending slot is cleared, so the next call polls a
                        // fresh frame.
                        if (showNow) {
                            sendProgressMessage(pendingFramePts);
                            textureId = uploadTexture(pendingBuffer, layerWidth, layerHeight, textureId);
                            currentFramePts = pendingFramePts;
                            pendingFramePts = -1;
                            pendingBuffer = null;
                        }
                    }
                }
            }
        }
        return true;
    }

    public long getCurrentFramePts() {
        return currentFramePts;
    }

    public final void updateFrame() {
        // While paused, `lastFrameTime` keeps following the layer time, so time spent paused is
        // not counted as elapsed after `resume`.
        if (paused) { // 如果暂停了,直接返回
            lastFrameTime = currentTime;
            return;
        }
        if (ended) {
            return;
        }
        if (!isVisibleOnPreview()) {
            return;
        }
        // Starts a read only when no frame is waiting. The inline path finishes its read before
        // going on and clears `taskScheduled` itself.
        if (pendingPts == -1) {
            if (asyncDecode) {
                scheduleDecode();
            } else {
                decodeNextFrame();
                taskScheduled = false;
            }
        }

        // A background read that has not finished yet leaves `pendingPts` at -1, so this call
        // shows nothing.
        if (pendingPts < 0) {
            return;
        }

        boolean showNow = false;
        if (forceShowNextFrame) {
            showNow = true;
        } else {
            if (lastFrameTime == -1) {
                lastFrameTime = currentTime;
                totalPausedUs = 0;
                pauseTimeUs = 0;
                showNow = true;
            } else {
                // `ptsOffset` sums the gaps already shown, so this is the gap to the new frame. It
                // is clamped: below zero becomes 0, over 10 s becomes 5 s, and over one frame plus
                // 5 ms becomes one frame. Example at 25 fps: a jump of 100,000 becomes 40,000, and
                // the negative gap after a loop becomes 0.
                long desiredUsec = pendingPts - ptsOffset; // 在预览时的时间戳.
                if (desiredUsec < 0) {
                    desiredUsec = 0;
                } else if (desiredUsec > 0) {
                    if (desiredUsec > 10000000) { // 超过10s视为时间戳错误,按5s处理
                        desiredUsec = 5 * 1000000;
                    } else {
                        // 超过帧时长+5ms时,取帧时长
                        long max_desiredUsec = frameDurationUs + 5 * 1000;
                        if (desiredUsec > max_desiredUsec) {
                            desiredUsec = frameDurationUs;
                        }
                    }
                }

                // A frame is shown once its gap has passed, or when it is within 1 ms of passing;
                // each time, the clock and offset move forward. Example: gap 40,000 µs with 39,500
                // µs elapsed differ by 500 µs, so the frame is shown.
                long elapsedUsec = (currentTime - lastFrameTime);
                if (elapsedUsec > desiredUsec) {
                    lastFrameTime = currentTime;
                    ptsOffset += desiredUsec;
                    showNow = true;
                } else {
                    if (Math.abs(desiredUsec - elapsedUsec) < 1 * 1000) { // 如果相差不大于1ms,立马刷新显示.
                        showNow = true;
                        lastFrameTime = currentTime;
                        ptsOffset += desiredUsec;
                    }
                }
            }
        }

        // While a background read is queued, the upload is skipped and `pendingPts` is kept, so a
        // later call tries again.
        if (showNow && !taskScheduled) {
            sendProgressMessage(pendingPts);
            textureId = uploadTexture(frameBuffer, layerWidth, layerHeight, textureId);
            if (needsInit) {
                sendAvailableMessage();
                needsInit = false;
            }
            pendingPts = -1;
        }
    }

    @Override
    public final void updateAnimations() {
        super.updateAnimations();
    }

    @Override
    public final void applySwitchFilter() {
        super.applySwitchFilter();
    }

    @Override
    public final void markDisabled() {
        synchronized (this) {
            // Once set, `isReady` stops polling and `draw` stops drawing through `isDisabled`.
            released = true;
        }
    }

    @Override
    public final boolean isDisabled() {
        return released;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        synchronized (this) {
            paused = true;

            // The pause timestamp uses the same clock as the path that plays the layer: the wall
            // clock for MVDecoder and layer time for FrameReader.
            if (!separateAlpha) { // 使用系统时间.
                pauseTimeUs = System.currentTimeMillis() * 1000;
            } else { // 使用图层的当前时间戳.
                pauseTimeUs = currentTime;
            }
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        synchronized (this) {
            paused = false;
            // Zero means no pause was recorded. Example: paused at 2,000,000 and resumed at
            // 2,750,000 adds 750,000 µs to `totalPausedUs`.
            if (pauseTimeUs != 0) {

                if (!separateAlpha) {// 使用系统时间.
                    long now = System.currentTimeMillis() * 1000;
                    totalPausedUs += (now - pauseTimeUs);
                    pauseTimeUs = 0;
                } else {
                    long now = currentTime; // 使用图层的当前时间戳.
                    totalPausedUs += (now - pauseTimeUs);
                    pauseTimeUs = 0;
                }
            }
        }
    }

    /**
     * 设置播放时遮罩的透明度. 范围是0--100
     *
     * @param percent int 百分比, 从0--100, 10的意思即10%
     */
    public void setAlphaPercent(int percent) {
        if (colorFilter != null) {
            // Example: 10 gives alpha 0.1f. The call has no effect before `initFilters` creates
            // the filter.
            colorFilter.setAlpha((float) percent / 100f);
        }
    }

    /**
     * 设置播放结束时的模式
     *
     * @param mode
     */
    public void setEndMode(MVLayerENDMode mode) {
        synchronized (this) {
            this.endMode = mode;
            if (mvDecoder != null) {
                mvDecoder.setEndMode(endMode);
            }
            // Clearing `ended` lets playback go on after a stop at the end.
            ended = false; // 重新设置下这里，在之前播放到头的情况下 还能继续播放
        }
    }

    /**
     * 设置强制刷新当前帧.
     *
     * @param force
     */
    public void setForceShowNextFrame(boolean force) {
        forceShowNextFrame = force;

    }

    /**
     * 设置绿幕的百分比
     *
     * @param percent 从0--100
     */
    public void setGreenPercent(int percent) {
        if (colorFilter != null) {
            // Example: 50 gives 0.5f; the call is ignored until `initFilters` has created the
            // filter.
            colorFilter.setGreen((float) percent / 100f);
        }
    }

    /**
     * 设置播放进度的监听器
     *
     * @param listener 监听器
     */
    public void setMVLayerProgressListener(onVideoLayerProgressListener listener) {
        progressListener = listener;
    }

    /**
     * 播放结束回调.
     *
     * @param listener
     */
    public void setOnMVLayerEndListener(onMVLayerEndListener listener) {
        endListener = listener;
    }

    /**
     * 设置为可播放.
     */
    public void setPlayEnable() {
        playEnabled = true;
    }

    /**
     * 设置红色的百分比
     *
     * @param percent 从0--100
     */
    public void setRedPercent(int percent) {
        if (colorFilter != null) {
            // Example: 25 gives 0.25f; the call is ignored until `initFilters` has created the
            // filter.
            colorFilter.setRed((float) percent / 100f);
        }
    }

    @Override
    public void setScale(float scale) {
        if (transform != null) {
            // Scales from the decoded size, not the current size, so repeated calls don't
            // compound. Example: 720x1280 at 0.5 becomes 360x640.
            transform.setSize(layerWidth * scale, layerHeight * scale);
        }
    }

}
