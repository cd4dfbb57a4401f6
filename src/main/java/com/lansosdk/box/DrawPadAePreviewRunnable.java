/*
 * Previews a stack of layers (a main video, paired-video MV layers, bitmaps) by drawing them frame
 * by frame onto a caller-supplied Surface on a worker thread, with an optional MediaPlayer for
 * sound. Layers are added while idle; startDrawPad then runs run(), which checks its inputs, works
 * out size, frame rate and bit rate, prepares audio and enters the render loop in
 * refreshLayerIndices. The pauseLock/signaled handshake makes startDrawPad, cancelDrawPad and
 * releaseDrawPad block until the worker reports that setup or teardown is done. Timestamps come
 * from the main video decoder, an MV layer or a frame counter, in that order of preference.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AeComposition;

public class DrawPadAePreviewRunnable extends DrawPad implements Runnable {
    public static final String logTag = LSLog.TAG;
    /**
     * Created on the worker thread inside the render method and released there after the loop, so
     * it is null while the pad is idle.
     */
    public GLContext eglCore;
    public EncoderSurface encoder;

    public Context context3;
    /**
     * Monitor for the signaled flag; the worker notifies on it, and callers wait on it.
     */
    public final Object pauseLock = new Object();

    /**
     * Cleared by a caller before it starts or stops the worker, and set only by notifySignal, so a
     * notify that comes before the wait is not lost.
     */
    public volatile boolean signaled = false;
    /**
     * Value that startDrawPad returns; false after any validation, surface setup or audio
     * preparation failure.
     */
    public boolean prepared = false;
    /**
     * Condition of the render loop; cancel and release clear it from another thread to end the
     * loop.
     */
    public boolean running = false;
    /**
     * Set only by cancelDrawPad and reset at the start of run; while true, the finish message is
     * not sent after the loop.
     */
    public boolean cancelled = false;

    public int videoWidth = 0;    //视频宽
    public int videoHeight = 0;   //视频高

    public int bitRate = 0;
    /**
     * Counts frames that got a synthetic timestamp because no source supplied one.
     */
    public long frameIndex = 0;// 帧数
    public int frameRate = 0;

    public long frameTimeBase = 0;
    /**
     * Recomputed in run as 1000 / frameRate with integer division, so 30 fps gives 33 ms.
     */
    public long frameIntervalMs = 40; //默认25fps. //获取每隔多少ms,一帧.

    public Surface outputSurface = null;

    public String audioPath = null;
    public MediaPlayer audioPlayer;

    /***********下面是和layer相关的************/
    public ArrayList<Layer> layers3;
    public String sourcePath;
    public MainVideoLayer mainVideoLayer;

    public final Object frameLock = new Object();
    /**
     * Number of frames swapped to the surface; written by the worker and read by getCurrentFrame,
     * both under frameLock.
     */
    public int frameCount3 = 0;//当前的frame数;
    public long lastTimestamp = 0;

    public boolean hasMvLayer = false;
    public boolean hasAeLayer = false;

    /**
     * The three cached durations use -1 to mean not yet computed.
     */
    public long cachedDuration = -1;
    public long cachedMvDuration = -1;
    public long cachedAeDuration = -1;

    public DrawPadAePreviewRunnable(Context ctx) {
        super(ctx);
        this.context3 = ctx;
        layers3 = new ArrayList<Layer>();
    }

    /**
     * Throws IOException when the file cannot be prepared; otherwise takes the pad size from the
     * file, puts the main video layer first in the list and uses the same file for audio if it has
     * a track.
     */
    public DrawPadAePreviewRunnable(Context ctx, String path) throws IOException {
        super(ctx);
        this.context3 = ctx;
        layers3 = new ArrayList<Layer>();

        MediaInput decoder = new MediaInput(path);
        if (!decoder.prepare()) {
            throw new IOException("您输入的文件异常,请用MediaInfo.checkFile检查下是否有效");
        }

        sourcePath = path;
        this.videoWidth = decoder.mediaInfo.getWidth();
        this.videoHeight = decoder.mediaInfo.getHeight();

        mainVideoLayer = new MainVideoLayer(decoder, this.videoWidth,
                this.videoHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        layers3.add(mainVideoLayer);
        if (decoder.mediaInfo.isHaveAudio()) {
            audioPath = path;
        }
    }

    /**
     * Performs the whole playback on the worker thread: sets up GL and the encoder surface,
     * prepares layers, signals the starter, loops until the source ends or running is cleared,
     * then tears everything down and signals again.
     */
    private void refreshLayerIndices() {
        // 创建OpenGl环境
        eglCore = new GLContext(null, 1);

        if (outputSurface != null) {
            encoder = new EncoderSurface(eglCore, outputSurface, false);
            this.prepared = encoder.setup();
            // On setup failure prepared stays false and the starter is woken, so startDrawPad
            // returns false.
            if (!prepared) {
                if (eglCore != null) {
                    eglCore.release();
                    eglCore = null;
                }
                notifySignal();
                return;
            }
        }
        // Must come before initGL and prepareLayer so their GL calls target this surface's
        // context.
        encoder.makeCurrent(); // egl make current

        LanSongUtil.initSize(videoWidth, videoHeight);
        LanSongUtil.initGL();
        LayerShader.initLayer();

        // 对每一个Layer初始化
        for (Layer layer : layers3) {
            layer.prepareLayer();
            // padWidth/padHeight were set by the updateDrawPadSize call in run.
            layer.setScaledValue(padWidth, padHeight);
        }

        // Audio starts only after every layer is prepared, just before the first frame is drawn.
        if (audioPlayer != null) {
            audioPlayer.start();
        }
        running = true;
        prepared = true;

        // Releases the wait in startDrawPad; prepared is already true at this point.
        this.notifySignal();

        this.frameCount3 = 0; // 初始化当前已经编码的帧数目.
        long runDawLastTime = 0; // 运行run中绘制部分的上次时间

        while (!isFinished() && running) {
            long currentFrameBegin = System.currentTimeMillis();
            long timeSpan = -1;

            if (!isFinished()) {
                /** 更新所有Layer的数值，注意. */
                for (Layer layer : layers3) {
                    // Every layer is updated each frame; if there are several MV layers, the last
                    // one in the list sets timeSpan.
                    if (layer instanceof MvLayer) {
                        timeSpan = ((MvLayer) layer).getCurrentTimeUs();
                    }
                    layer.updateLayer();
                }
                if (!isFinished()) {
                    /** 计算从第一帧到现在的时间 单位us. */
                    if (mainVideoLayer != null) {
                        // The main video decoder position takes precedence over any MV layer time.
                        timeSpan = mainVideoLayer.decoder.getCurrentTimeUs();
                    } else if (timeSpan == 0 && hasAeLayer) {
                        AEJsonLayer layer = null;
                        for (Layer l : layers3) {
                            if (l instanceof AEJsonLayer) {
                                layer = (AEJsonLayer) l;
                                break;
                            }
                        }
                        if (layer != null) {
                            timeSpan = (long) (layer.getDrawable().getProgress()
                                    * layer.getDrawable().getDurationMs() * 1000f);
                        }
                    }

                    // Synthetic timestamp in microseconds: frame 10 at 25 fps gives 10 × 1,000,000
                    // / 25 = 400,000; a rate of zero or below counts as 25.
                    if (timeSpan == 0) {
                        timeSpan = (frameIndex * 1000 * 1000)
                                / (frameRate <= 0 ? 25 : frameRate);
                        frameIndex++;
                    }
                }
            }
            long diff = System.currentTimeMillis() - currentFrameBegin;
            // Paces output: interval minus this frame's update time minus the previous draw time,
            // less a 2 ms margin, e.g. 40 − 5 − 10 − 2 = 23 ms; negative results are clamped to 0.
            int needSleepMs = (int) (frameIntervalMs - diff - runDawLastTime) - 2;

            if (needSleepMs <= 0) {
                needSleepMs = 0;
            }
            LanSongUtil.sleepMs(needSleepMs);
            long runDawBeginTime = System.currentTimeMillis();
            // When the frame cannot be set up, error -105 is reported and drawing is skipped, but
            // the buffer is still swapped below.
            if (!LayerShader.buildLayer(0.0f, 0.0f, 0.0f, 0.0f, 3)) {
                sendCountMessage(-105);
            } else {
                // 如果当前渲染没有遇到失败.
                for (Layer layer : layers3) {
                    layer.drawLayer();
                }
                LayerShader.destoryLayer();
                sendRunTimeMessage(timeSpan);
            }
            // timeSpan is in microseconds, and the presentation time is set in nanoseconds, hence
            // the factor of 1000.
            encoder.setPresentationTime(timeSpan * 1000);
            encoder.swapBuffers();

            /** 渲染完毕，记录本次绘制耗时 */
            runDawLastTime = System.currentTimeMillis() - runDawBeginTime;

            synchronized (frameLock) {
                frameCount3++;
            }
        }

        // Layers are released while the GL context still exists; the encoder, the base pad and
        // then eglCore follow.
        for (Layer layer : layers3) {
            layer.releaseLayer();
        }

        mainVideoLayer = null;
        running = false;

        if (encoder != null) {
            encoder.release();
            encoder = null;
        }

        super.release();

        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

        deleteTempFiles();

        if (!cancelled) {
            sendFinishMessage();
        }

        // Wakes a caller blocked in cancelDrawPad or releaseDrawPad.
        this.notifySignal();
    }

    /**
     * A main video layer decides the end; otherwise the first AEJsonLayer found decides, then the
     * first MvLayer; with none of these it returns false, and the loop runs until running is
     * cleared.
     */
    private boolean isFinished() {
        if (mainVideoLayer != null) {
            return mainVideoLayer.isEnd();
        } else {
            for (Layer l : layers3) {
                if (l instanceof AEJsonLayer) {
                    return ((AEJsonLayer) l).isEnd();
                }
            }
            for (Layer layer : layers3) {
                if (layer instanceof MvLayer) {
                    return ((MvLayer) layer).isEnd();
                }
            }
        }
        return false;
    }

    /**
     * 阻塞
     */
    private void awaitSignal() {
        // Callers clear the flag before starting the work they wait on; interrupts are ignored,
        // so this returns only after notifySignal sets it.
        synchronized (pauseLock) {
            // Looping on the flag also covers spurious wakeups.
            while (!signaled) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    /**
     * 准备完毕
     */
    private void notifySignal() {
        synchronized (pauseLock) {
            signaled = true;
            // signaled stays true until a caller clears it, so a wait that begins after this
            // returns at once.
            pauseLock.notify();
        }
    }

    /**
     * 获取当前绘制的帧数.
     *
     * @return 返回当前时间已经绘制的帧数
     */
    public int getCurrentFrame() {
        synchronized (frameLock) {
            return this.frameCount3;
        }
    }

    /**
     * 向绘制层中添加图片层
     */
    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        // Layers are accepted only before the loop starts; a null or zero-size bitmap, or a
        // running pad, gives null.
        if (!running && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            BitmapLayer layer = new BitmapLayer(bitmap);
            layers3.add(layer);
            return layer;
        }
        return null;
    }

    /**
     * 向绘制层中添加视频层
     */
    public MvLayer addMVLayer(String path1, String path2) {
        BoxMediaInfo decoder1 = new BoxMediaInfo(path1, false);
        BoxMediaInfo decoder2 = new BoxMediaInfo(path2, false);
        // Both files must prepare and the pad must be idle; otherwise a warning is logged and null
        // returned.
        if (!decoder1.prepare() || !decoder2.prepare() || running ) {
            LSLog.w("drawPadAePreview  add mvLayer  error");
            return null;
        }

        MvLayer layer = new MvLayer(decoder1, decoder2);
        layers3.add(layer);

        hasMvLayer = true;
        //以第一个视频的声音为准.
        if (audioPath == null) {
            if (decoder1.isHaveAudio()) {
                audioPath = path1;
            } else if (decoder2.isHaveAudio()) {
                audioPath = path2;
            }
        }
        return layer;
    }

    public AEJsonLayer addAeLayer(AeComposition aeComposition) {
        if (!running && aeComposition != null && aeComposition.getContent() != null) {
            aeComposition.getContent().prepare();
            throw null;
        }
        return null;
    }

    @Override
    public void finalize() {
        release();
    }

    /**
     * 设置Surface,播放,必须的设置.
     *
     * @param surface
     */
    public void setSurface(Surface surface) {
        this.outputSurface = surface;
    }

    /**
     * 取消run中的绘制, 并等待绘制结束.
     */
    public void cancelDrawPad() {
        // signaled is cleared before running so the worker's final notify is not missed; cancelled
        // suppresses the finish message, and the call returns only after teardown.
        if (running) {
            signaled = false;
            running = false;
            cancelled = true;
            awaitSignal(); //收到结束标志才算结束.
        }

        // Audio is stopped after the render thread has finished its teardown.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        running = false;
    }

    /**
     * 启动绘制板
     *
     * @return 是否启动成功 true  返回是.
     */
    @Override
    public boolean startDrawPad() {
        // Starts the worker and blocks until it reports success or failure; if the pad is already
        // running, no thread is started and the current prepared value is returned.
        if (!running) {
            signaled = false;
            new Thread(this).start();
            awaitSignal();
        }
        return prepared;
    }

    /**
     * 停止run()方法里的while循环并等待结束, 释放音频播放.
     */
    @Override
    public void releaseDrawPad() {
        // Same handshake as cancelDrawPad, but cancelled stays unchanged, so the finish message is
        // still sent.
        if (running) {
            signaled = false;
            running = false;
            awaitSignal(); //收到结束标志才算结束.
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        running = false;
    }

    /**
     * 停止绘制板,释放所有占用的资源.
     */
    @Override
    public void stopDrawPad() {
        releaseDrawPad();
    }

    @Override
    public void updateDrawPadSize(int videoWidth2, int videoHeight2) {
        // Only stores the size; run reads it at start, so a change made while running does not
        // reach the current loop.
        this.videoWidth = videoWidth2;
        this.videoHeight = videoHeight2;
    }

    /**
     * Each early exit sets prepared false and signals, so the thread waiting in startDrawPad is
     * released with a failure.
     */
    @Override
    public void run() {

        /*************** 块3开始.开启编码层. *************/
        if (layers3.size() == 0) { // 没有任何视频图层,则停止运行.
            prepared = false;
            notifySignal();
            return;
        }

        if (outputSurface == null || !outputSurface.isValid()) { // 请先设置output surface
            prepared = false;
            notifySignal();
            return;
        }
        // With no size set, the size is taken from the layers; the loop does not break, so the
        // last MvLayer or AEJsonLayer in the list wins.
        if (videoWidth == 0 || videoHeight == 0) {
            // 上面的检查已经确定layer length >0了.
            for (Layer layer : layers3) {
                if (layer instanceof MvLayer) {
                    videoWidth = ((MvLayer) layer).layerWidth;
                    videoHeight = ((MvLayer) layer).layerHeight;
                }
                if (layer instanceof AEJsonLayer) {
                    videoWidth = ((AEJsonLayer) layer).sourceWidth;
                    videoHeight = ((AEJsonLayer) layer).sourceHeight;
                }
            }
        }
        super.updateDrawPadSize(videoWidth, videoHeight);

        for (Layer layer : layers3) {
            layer.setPadSize(videoWidth, videoHeight);
        }

        /**
         * 计算是否有mainVideoLayer, 找出bitrate和framerate.
         */
        if (mainVideoLayer != null) {
            if (bitRate == 0) {
                // Uses 1.5× the source bit rate, e.g. 2,000,000 becomes 3,000,000, before the
                // resolution adjustment below.
                bitRate = (int) (mainVideoLayer.decoder.mediaInfo.vBitRate * 1.5f);
            }
            if (frameRate == 0) {
                frameRate = (int) (mainVideoLayer.decoder.mediaInfo.vFrameRate);
            }
        } else if (hasMvLayer) {
            for (Layer l : layers3) {
                if (l instanceof MvLayer) {
                    // Rounds to the nearest integer, so 29.97 fps becomes 30.
                    frameRate = (int) (((MvLayer) l).mediaInfo.vFrameRate + 0.5f);
                    break;
                }
            }
        } else if (hasAeLayer) {
            for (Layer l : layers3) {
                if (l instanceof AEJsonLayer) {
                    ((AEJsonLayer) l).getDrawable().getComposition().getFrameRate();
                    throw null;
                }
            }
        }

        if (frameRate == 0) {
            // Default 15 fps gives a frame interval of 1000 / 15 = 66 ms.
            frameRate = 15;
            Log.w(logTag, "enc frame rate is 0; setting to " + frameRate);
        }
        frameIntervalMs = 1000 / frameRate;
        if (bitRate <= 0) {
            if (mainVideoLayer != null) {
                bitRate = (int) (mainVideoLayer.decoder.mediaInfo.vBitRate * 1.5f);
            }
        }
        // 按分辨率调整码率.
        bitRate = LanSongUtil.adjustBitRate(videoWidth * videoHeight, bitRate);

        /*************** 块3结束.开启编码层. *************/

        /*************** 块2开始.开启音频解码. *************/
        try {
            // A failure in setDataSource or prepare goes to the catch block and the pad never
            // starts.
            if (audioPath != null) {
                audioPlayer = new MediaPlayer();
                audioPlayer.setDataSource(audioPath);
                audioPlayer.prepare();
            }
            cancelled = false;
            // Runs the full render loop on this thread and returns after its teardown.
            refreshLayerIndices();
            return;
        } catch (Exception e) {
            Log.e(logTag, "DrawPad run is error!!!");
            // Error -101 is reported, GL objects that may already exist are released, and the
            // starter is woken with prepared false.
            sendCountMessage(-101);
            LayerShader.releaseLayer();
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }

            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
            running = false;
            prepared = false;
            notifySignal();
            e.printStackTrace();
        }
        /*************** 块2结束.开启音频解码. *************/
    }

    /**
     * 获取当前合成需要的总时间;
     */
    public long getDuration() {
        /**
         * 如果还没有计算过,则重新计算
         */
        if (cachedDuration == -1) {
            // Result is in microseconds; the main video duration is in seconds, e.g. 12.5 s gives
            // 12,500,000.
            if (mainVideoLayer != null) {
                cachedDuration = (long) (mainVideoLayer.decoder.mediaInfo.vDuration * 1000000f);
            } else if (hasMvLayer) {
                if (cachedMvDuration == -1) {
                    for (Layer l : layers3) {
                        if (l instanceof MvLayer) {
                            cachedMvDuration = ((MvLayer) l).getDurationUs();
                            break;
                        }
                    }
                }
                cachedDuration = cachedMvDuration;
            } else if (hasAeLayer) {
                if (cachedAeDuration == -1) {
                    for (Layer l : layers3) {
                        if (l instanceof AEJsonLayer) {
                            cachedAeDuration = ((AEJsonLayer) l).getDrawable().getDurationMs() * 1000L;
                            break;
                        }
                    }
                }
                cachedDuration = cachedAeDuration;
            } else {
                // With no timed source, 1000 us is used.
                cachedDuration = 1 * 1000L;
            }
        }

        // Any result below 1000 us is raised to 1000 and cached that way.
        if (cachedDuration < 1000) {
            cachedDuration = 1000;
        }
        return cachedDuration;
    }

    public MainVideoLayer getMainVideoLayer() {
        return mainVideoLayer;
    }

    /**
     * Becomes true only after layers are prepared and audio has started, and false again once the
     * loop ends or is stopped.
     */
    public boolean isRunning() {
        return running;
    }
}
