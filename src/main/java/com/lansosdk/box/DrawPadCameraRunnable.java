/*
 * Runs a camera drawing pad on its own thread. The thread opens an EGL context on a display
 * surface, adds a camera layer, then loops drawing all layers to the screen. When encoding is
 * enabled, it also draws them to an encoder input surface with a computed presentation time.
 * Encoder start and stop run on short helper threads that the loop launches, guarded by the
 * encoderStarting and encoderStopping flags and joined by callers. Calls made off the render
 * thread don't touch GL: they post layer additions, removals, reordering and filter changes into
 * queues and single slots, which the loop applies between frames under their own locks. Callers
 * block on stopLock until the loop signals through notifyStopWaiter, and after the loop a
 * temporary video and a separately recorded audio track are muxed into the final path when both
 * exist outside segment mode.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.BitmapLayerOptions;

public class DrawPadCameraRunnable extends DrawPad implements Runnable {
    public static final String logTag = LSLog.TAG;

    /**
     * When set, renderLoop sizes a newly created camera layer at 1920 by 1080, turned to match the
     * pad's orientation, instead of using the pad size.
     */
    public static boolean forceCamera1080P;
    public static boolean forceExtMini;

    public EglCore eglCore;
    public WindowSurface windowSurface;
    /**
     * Guards the bottomLayer, topLayer and pendingLayerSwap requests that processPendingLayers
     * applies on the render thread.
     */
    public Object layerLock = new Object();

    /**
     * Monitor for the handshake between blocking callers and the render or encoder threads;
     * notifyStopWaiter sets stopped and signals it.
     */
    public final Object stopLock = new Object();

    public Surface displaySurface = null;

    /**
     * Set under the removeQueue lock by removeAllLayer; the next pass of processPendingLayers
     * clears every layer after the queued removals and then resets it.
     */
    public boolean clearAllPending;

    /**
     * True once a waited-for event has been signalled; callers reset it to false before starting
     * the action they then wait on, so a signal that arrives early is not lost.
     */
    public volatile boolean stopped = false;

    /**
     * True while the finished video is being muxed with recorded audio after the loop, which lets
     * waitForEncoderStop return without waiting for the mux.
     */
    public boolean mergingAudio = false;

    public CameraLayer cameraLayer;

    public VideoEncoder videoEncoder = null;

    public TimeScaler timeScaler = null;

    /**
     * Speed factor given to the TimeScaler and mic line at encoder start; adjustEncodeSpeed
     * updates it together with any live instances.
     */
    public float encodeSpeed = 1.0f;
    public WindowSurface encoderSurface = null;

    /**
     * Set once videoEncoder.start succeeds; it decides whether waitForEncoderStop loops until the
     * stop or waits only once.
     */
    public boolean recordingStarted = false;

    public boolean useMic = false;
    public float audioVolume = 1.f;
    public MicLine micLine = null;

    /**
     * Guards micLine, audioLine and musicPlayer teardown so stopEncoding and the audio setup
     * methods do not run over each other.
     */
    public Object audioLock = new Object();
    public AudioLine audioLine = null;
    public MusicPlayer musicPlayer = null;
    /**
     * When true at stop, the music player is only paused and the audio line kept, so audio
     * continues across segments; otherwise both are stopped and released.
     */
    public boolean extraAudioMerge = false;

    public boolean useCameraFacing = false;
    public BitmapLayerOptions cameraFilter = null;
    public boolean running = false;
    public boolean initSuccess = false;

    public int encodeWidth;
    public int encodeHeight;
    public int encodeBitrate;
    public int encodeFps;
    public boolean encodeEnabled;
    public boolean inSegment = false;
    public boolean editMode = false;
    public boolean fullScreen = false;

    /**
     * Count of frames encoded without any audio source; it drives the frame-rate timestamp and is
     * reset when the encoder starts.
     */
    public long frameCount4 = 0L;
    public long reservedTime = 0L;

    /**
     * Wall-clock milliseconds at the first displayed frame, or at a restart requested through
     * runTimeReset; the progress sent with each frame is measured from it.
     */
    public long segmentStartTime = 0L;
    /**
     * Presentation time of the latest frame in nanoseconds; dividing by 1000 gives the
     * microseconds sent as progress and as layer time.
     */
    public long currentTimestamp = 0L;
    /**
     * Last timestamp handed to the encoder; -1 lets a first frame stamped 0 pass the
     * strictly-increasing check.
     */
    public long lastTimestamp = -1L;
    /**
     * Wall-clock start of the audio clock in microseconds; a value below zero means it is taken
     * from the audio line on the next frame.
     */
    public long audioStartTime = -1L;
    public long audioDelay = 0L;

    public Thread renderThread;

    /**
     * Helper threads that start or stop the encoder outside the render loop; the paired flags keep
     * a second one from launching while one runs.
     */
    public Thread encoderStartThread;
    public boolean encoderStarting = false;
    public Thread encoderStopThread;
    public boolean encoderStopping = false;

    public Timer frameTimer = null;
    /**
     * Set by requestEncode4 and cleared after each encode attempt, so one frame is encoded per
     * request; the loop reads and clears it under encodeWaitLock.
     */
    public boolean encodeRequested = false;
    public Object encodeWaitLock = new Object();

    /**
     * Set by the segment-stop methods under segmentLock; the render loop then launches the encoder
     * stop thread, and stopEncoding clears it.
     */
    public boolean segmentPending = false;
    public Object segmentLock = new Object();

    /**
     * Final output path. audioPath is a temporary video file used when an audio line records
     * outside segment mode, and musicRecordPath receives the audio line's file at stop.
     */
    public String videoPath = null;
    public String audioPath = null;
    public String musicRecordPath = null;

    public DrawPadUpdateMode updateMode = DrawPadUpdateMode.AUTO_FLUSH;

    /**
     * Layers waiting to be removed from or added to the pad by the render thread; each list is
     * guarded by its own monitor.
     */
    public ArrayList<Layer> removeQueue = new ArrayList<Layer>();
    public ArrayList<Layer> addQueue = new ArrayList<Layer>();

    /**
     * Single-slot reorder requests; a newer request made before the next loop pass replaces the
     * older one.
     */
    public Layer bottomLayer = null;
    public Layer topLayer = null;
    public LayerMove pendingLayerSwap = null;

    public Object filterLock = new Object();
    /**
     * Pending filter change for one layer: type 1 applies pendingFilter, type 2 applies
     * pendingFilterList, and 0 means no change is pending.
     */
    public Layer pendingFilterLayer = null;
    public int pendingFilterType = 0;
    public ArrayList<BitmapLayerOptions> pendingFilterList = null;
    public BitmapLayerOptions pendingFilter = null;

    /**
     * Period of the frame timer; setEncoderEnable sets it to 1000 / fps, so 30 fps gives 33 ms and
     * 25 fps gives the default 40.
     */
    public long frameIntervalMs = 40L;

    /**
     * Microseconds spent paused since the audio clock started, subtracted from audio-driven
     * timestamps; pauseTime holds the wall-clock microseconds of the last pause.
     */
    public long pausedDuration = 0L;
    public long pauseTime = 0L;

    public DrawPadCameraRunnable(Context ctx, int padWidth, int padHeight) {
        super(ctx, padWidth, padHeight);
        recordingStarted = false;
    }

    /**
     * Public static bridges that give other classes access to the private encoder start and stop
     * steps and the stop signal; the two clear helpers reset their busy flag and return false.
     */
    public static boolean callStartEncoder(DrawPadCameraRunnable runnable) {
        return runnable.startEncoder();
    }

    public static boolean clearEncoderStarting(DrawPadCameraRunnable runnable, boolean value) {
        runnable.encoderStarting = false;
        return false;
    }

    public static void callStopEncoding(DrawPadCameraRunnable runnable) {
        runnable.stopEncoding();
    }

    public static boolean clearEncoderStopping(DrawPadCameraRunnable runnable, boolean value) {
        runnable.encoderStopping = false;
        return false;
    }

    public static void callNotifyStopWaiter(DrawPadCameraRunnable runnable) {
        runnable.notifyStopWaiter();
    }

    /**
     * Sets encodeRequested and returns true; the loop reads the flag under encodeWaitLock, which
     * getEncodeWaitLock hands out.
     */
    public static boolean requestEncode4(DrawPadCameraRunnable runnable, boolean value) {
        runnable.encodeRequested = true;
        return true;
    }

    public static Object getEncodeWaitLock(DrawPadCameraRunnable runnable) {
        return runnable.encodeWaitLock;
    }

    /**
     * True only on the render thread, where the EGL context is current, so layer adds there may
     * initialize filters and attach at once instead of queueing.
     */
    private boolean refreshLayerIndices() {
        return Thread.currentThread() == renderThread;
    }

    /**
     * Waits for a running encoder start thread so the encoder fields are settled before the caller
     * changes them; if the wait is interrupted, the thread reference is kept.
     */
    private void joinEncoderStart() {
        if (encoderStarting && encoderStartThread != null) {
            try {
                encoderStartThread.join();
                encoderStartThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the encoder and scaler and configures output. It then wraps the encoder's input
     * surface in a window surface on eglCore, resets the frame count and timestamps, starts the
     * frame timer and any mic or music audio, and starts the encoder. Every exit signals stopLock,
     * and failures send -102 and mark recording paused.
     */
    private boolean startEncoder() {
        // Refuses when encoding is disabled, an encoder already exists, or a segment stop is still
        // pending.
        if (encodeEnabled && videoEncoder == null && !segmentPending) {
            timeScaler = new TimeScaler();
            videoEncoder = new VideoEncoder();
            // retry with a lower bitrate when the first configuration fails
            if (!writeFrame(this.encodeBitrate) && !writeFrame((int) (encodeBitrate * 0.75f))) {
                videoEncoder = null;
                sendCountMessage(-102);
                videoEncoder = null;
                timeScaler = null;
                setRecordPaused(true);
            } else {
                encoderSurface = new WindowSurface(eglCore, videoEncoder.getInputSurface(), false);
                if (encoderSurface.initialize()) {

                    setRecordPaused(false);
                    frameCount4 = 0;
                    currentTimestamp = 0;
                    lastTimestamp = -1;
                    timeScaler.reset();
                    timeScaler.setSpeed(encodeSpeed);

                    frameTimer = new Timer();
                    // The first tick fires at once, then one every frameIntervalMs.
                    frameTimer.schedule(new FrameTimerTask(this), 0, frameIntervalMs);

                    if (useMic) {
                        // Mic audio is configured at 44100 Hz, 2 channels and 128000 bps, then the
                        // mic line is pointed at this encoder with the current volume and speed.
                        this.videoEncoder.setupAudio(44100, 2, 128000);

                        micLine.setVolume(audioVolume);
                        micLine.enableOutput(videoEncoder);

                        micLine.setSampleSpeed(encodeSpeed);
                    } else {
                        // In segment mode the external audio line's sample count restarts, so each
                        // segment's audio begins at zero.
                        if (audioLine != null && this.inSegment) {
                            audioLine.resetSampleCount();
                        }
                    }

                    // Resuming the music restarts the audio clock at the current wall time in
                    // microseconds and clears the paused time, so video stamps start again near
                    // zero.
                    if (extraAudioMerge && musicPlayer != null) {
                        musicPlayer.resume();
                        audioStartTime = System.currentTimeMillis() * 1000;
                        pausedDuration = 0;
                    }

                    try {
                        this.videoEncoder.start();
                        recordingStarted = true;
                    } catch (Exception e) {
                        recordingStarted = false;
                        sendCountMessage(-102);
                    }
                    notifyStopWaiter();
                    return true;
                }
                // Surface setup failed, so everything built so far is released.
                Log.e(logTag, "create encoder surface error .!!!");
                encoderSurface.release();
                encoderSurface = null;
                videoEncoder.release();
                videoEncoder = null;
                timeScaler.release();
                timeScaler = null;
                sendCountMessage(-102);
                setRecordPaused(true);
            }

        } else {
            Log.w(logTag, "encoder start is error, may be param error or encoder is running");
            sendCountMessage(-102);
        }

        notifyStopWaiter();

        return false;
    }

    /**
     * Configures the encoder at the given bitrate. With an audio line outside segment mode, the
     * video goes to a new temp path to be muxed later; otherwise it goes straight to videoPath.
     * Returns false and drops the encoder when configure throws or no encoder exists.
     */
    private boolean writeFrame(int bitrate) {
        boolean isOk = true;
        if (editMode) {
            LayerShader.setEditMode();
        }
        if (this.videoEncoder != null) {
            try {
                if (audioLine != null && !inSegment) {
                    this.audioPath = FileUtil.newTempPath();
                    this.videoEncoder.configure(encodeWidth, encodeHeight, bitrate, encodeFps, audioPath);
                } else {
                    this.videoEncoder.configure(encodeWidth, encodeHeight, bitrate, encodeFps, videoPath);
                }
            } catch (Exception e) {
                Log.e(logTag, e.toString());
                this.videoEncoder = null;
                isOk = false;
                notifyStopWaiter();
            }
        } else {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Waits for a running encoder stop thread; renderLoop and segmentStart call it so that a new
     * segment or the final mux does not overlap the teardown.
     */
    private void joinEncoderStop() {
        if (encoderStopping && encoderStopThread != null) {
            try {
                encoderStopThread.join();
                encoderStopThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down audio first, then the frame timer, encoder, scaler and encoder surface. It holds
     * this object's monitor, so a second stop waits for the first.
     */
    private void stopEncoding() {

        synchronized (this) {

            synchronized (audioLock) {
                if (micLine != null) {
                    micLine.stopRecording();
                    micLine.releaseRecording();
                    micLine = null;
                }

                // With extraAudioMerge the player is only paused and the audio line survives for
                // the next segment; otherwise the audio line's output path is kept in
                // musicRecordPath before the line is released.
                if (extraAudioMerge) {
                    if (musicPlayer != null) {
                        musicPlayer.pause();
                    }
                } else {
                    if (audioLine != null) {
                        musicRecordPath = audioLine.stop();
                        audioLine.release();
                        audioLine = null;
                    }
                    if (musicPlayer != null) {
                        musicPlayer.release();
                        musicPlayer = null;
                    }
                }
            }

            if (frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
            }
            if (videoEncoder != null) {
                videoEncoder.stop();
                videoEncoder.release();
                videoEncoder = null;
            }

            if (timeScaler != null) {
                timeScaler.release();
                timeScaler = null;
            }

            if (encoderSurface != null) {
                encoderSurface.release();
                encoderSurface = null;
            }

            // The output path is reported here unless a mux is still due, which is when both a
            // temp video and recorded audio exist outside segment mode; renderLoop reports it
            // after muxing.
            if (audioPath == null || musicRecordPath == null || inSegment) {
                sendFilePathMessage(videoPath);
            }
            // Clearing this lets startEncoder accept a new segment.
            segmentPending = false;
        }

    }

    /**
     * Render thread body: sets up EGL and the camera, reports the outcome through stopLock, and
     * loops until running is cleared. It then tears down, muxes any separate audio and sends the
     * finish message. Each setup failure leaves initSuccess false, releases what was built and
     * signals the waiting startDrawPad.
     */
    private void renderLoop() {
        if (checkPadSize) {
            encodeHeight = SizeUtil.alignSize(encodeHeight);
            encodeWidth = SizeUtil.alignSize(encodeWidth);
        }

        renderThread = Thread.currentThread();

        // With no display surface there is nothing to render into, so startDrawPad gets false.
        if (displaySurface == null) {
            initSuccess = false;
            notifyStopWaiter();
            return;
        }

        eglCore = new EglCore(null, 1);
        windowSurface = new WindowSurface(eglCore, displaySurface, false);

        initSuccess = windowSurface.initialize();

        if (!initSuccess) {

            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
            notifyStopWaiter();
            return;
        }

        // An external camera layer set through setExtCameraLayer is used as is; otherwise one is
        // built here.
        if (cameraLayer == null) {
            CameraLayer tempLayer = null;
            if (forceCamera1080P) {

                int previewWidth;
                int previewHeight;
                // A portrait pad gets 1080 by 1920; a square or landscape pad gets 1920 by 1080.
                if (padWidth < padHeight) {
                    previewWidth = 1080;
                    previewHeight = 1920;
                } else {
                    previewWidth = 1920;
                    previewHeight = 1080;
                }

                LSLog.w("force cameraLayer Size is " + previewWidth + " x " + previewHeight);
                tempLayer = new CameraLayer(context, useCameraFacing, previewWidth, previewHeight, cameraFilter,
                        DrawPadUpdateMode.AUTO_FLUSH);
            } else {
                tempLayer = new CameraLayer(context, useCameraFacing, padWidth, padHeight, cameraFilter,
                        DrawPadUpdateMode.AUTO_FLUSH);
            }
            cameraLayer = tempLayer;
        }

        cameraLayer.setPreviewParams(encodeFps, fullScreen);
        frameCount4 = 0;
        // The display surface's context is made current before the camera filters are initialized
        // on it.
        windowSurface.makeCurrent();
        SizeUtil.setViewport(padWidth, padHeight);
        SizeUtil.prepareGl();
        try {
            cameraLayer.initFilters();
        } catch (Exception e) {
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
            if (cameraLayer != null) {
                cameraLayer.release();
                cameraLayer = null;
            }

            initSuccess = false;
            notifyStopWaiter();
            return;
        }

        // Setup counts as failed if the camera is not previewing after filter setup.
        if (!cameraLayer.isPreviewing()) {
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
            if (cameraLayer != null) {
                cameraLayer.release();
                cameraLayer = null;
            }

            initSuccess = false;
            notifyStopWaiter();

            Log.e(logTag, "camera open error... not preview");

            return;
        }

        addLayer(cameraLayer);

        // Signalled only now, so startDrawPad returns after the camera is attached and initSuccess
        // is true.
        running = true;
        notifyStopWaiter();
        LayerShader.initLayer();

        while (running) {
            updateLayers();
            // Queued layer changes are applied before the frame and again after it, so a change
            // posted during drawing lands on the next pass.
            processPendingLayers();
            // A pending segment stop is handed to a stop thread; encoderStopping keeps a second
            // stop thread from launching.
            synchronized (segmentLock) {
                if (segmentPending && !encoderStopping) {
                    encoderStopping = true;
                    encoderStopThread = new Thread(new EncoderStopTask(this));
                    encoderStopThread.start();
                }
            }
            renderFrame();

            // Encoding runs only while enabled and not paused. A missing encoder surface triggers
            // a start thread, and until it finishes encoderStarting blocks frame encoding.
            if (encodeEnabled && !isRecordPaused()) {
                if (encoderSurface == null && !encoderStarting) {
                    encoderStarting = true;
                    encoderStartThread = new Thread(new EncoderStartTask(this));
                    encoderStartThread.start();
                }

                synchronized (encodeWaitLock) {
                    if (encodeRequested && !isRefreshPaused() && !encoderStarting) {
                        if (cameraLayer != null && cameraLayer.isFrameAvailable()) {
                            boolean frameEncoded = false;

                            if (encoderSurface != null) {
                                long timeStampUs;
                                // Timestamp source, in order: the mic clock, then the frame count
                                // when there is no audio line, then wall time since the audio line
                                // started.
                                if (micLine != null) {
                                    // A mic that is not yet recording is started and its frame
                                    // stamped 0 with lastTimestamp reset, so that frame passes the
                                    // ordering check.
                                    if (!micLine.isRecording()) {
                                        micLine.start();
                                        lastTimestamp = -1;
                                        timeStampUs = 0;
                                    } else if (!micLine.paused) {
                                        long timestampNs = System.nanoTime() - micLine.writtenBytes;
                                        // about 2.32e7 ns per 1024-sample audio frame at 44.1 kHz
                                        timeStampUs = (long) (micLine.firstFrameTime * 2.3219956E07F + timestampNs);
                                    } else {
                                        micLine.resumeRecording();
                                        timeStampUs = 0;
                                    }
                                } else if (audioLine == null) {
                                    // Frame-count stamp: 1000000 × frames / fps, using 25 fps when
                                    // fps is not positive, then × 1000. At 25 fps, frame 50 gives
                                    // 2000000 and then 2000000000, two seconds in nanoseconds.
                                    if (encodeFps <= 0) {
                                        timeStampUs = (1000000 * frameCount4 / 25);
                                    } else {
                                        timeStampUs = (1000000 * frameCount4 / encodeFps);
                                    }
                                    timeStampUs = timeStampUs * 1000;
                                    frameCount4++;
                                } else if (!audioLine.isRecording()) {
                                    audioLine.start();
                                    lastTimestamp = -1;
                                    audioStartTime = audioLine.startTimeUs;
                                    pausedDuration = 0;
                                    timeStampUs = 0;
                                } else {
                                    if (audioStartTime < 0) {
                                        audioStartTime = audioLine.startTimeUs;
                                    }

                                    // Audio-line stamp: wall microseconds since the audio start
                                    // minus paused time, then × 1000, plus audioDelay × 1000.
                                    // Started at 10000000 µs, now 11500000 µs with 200000 µs
                                    // paused, this gives 1300000 and then 1300000000.
                                    if (audioStartTime > 0) {
                                        timeStampUs = System.currentTimeMillis() * 1000 - audioStartTime
                                                - pausedDuration;
                                        timeStampUs = timeStampUs * 1000;
                                        if (audioDelay != 0) {
                                            timeStampUs = timeStampUs + audioDelay * 1000;
                                        }

                                        // Once the music stops playing, the loop ends, which ends
                                        // the recording.
                                        if (musicPlayer != null && !musicPlayer.isPlaying()) {
                                            running = false;
                                        }
                                    } else {
                                        // A non-positive start time from the audio line is taken
                                        // again on the next frame, and this frame is stamped 0.
                                        audioStartTime = audioLine.startTimeUs;
                                        Log.w(logTag, "audio play is too slow. drop this frame");
                                        timeStampUs = 0;
                                    }
                                }

                                // Speed scaling applies to whichever stamp was chosen.
                                if (timeScaler != null) {
                                    timeStampUs = timeScaler.scale(timeStampUs);
                                }
                                currentTimestamp = timeStampUs;

                                // Frames must move strictly forward in time; an equal or earlier
                                // stamp is dropped and logged below.
                                if (currentTimestamp > lastTimestamp) {

                                    // Renders the same layers into the encoder surface at encode
                                    // size and drains encoder output before submitting the new
                                    // frame. It then restores the display surface and viewport for
                                    // the next pass.
                                    encoderSurface.makeCurrent();

                                    SizeUtil.setViewport(encodeWidth, encodeHeight);
                                    LayerShader.buildLayer(0, 0, 0, 0, 1);
                                    notifyThreadProgress(currentTimestamp / 1000);
                                    sendRunTimeMessage(currentTimestamp / 1000);

                                    drawLayers(true);
                                    LayerShader.destoryLayer();

                                    videoEncoder.drain(false);
                                    lastTimestamp = currentTimestamp;
                                    encoderSurface.setPresentationTime(currentTimestamp);

                                    encoderSurface.swapBuffers();

                                    windowSurface.makeCurrent();
                                    SizeUtil.setViewport(padWidth, padHeight);
                                    frameEncoded = true;
                                }
                            }
                            if (!frameEncoded) {
                                Log.e(logTag, "encoder error; drop this frame!! current TimeStamp (NS):"
                                        + currentTimestamp + " last :" + lastTimestamp);
                            }
                            encodeRequested = false;
                        }

                        // The out-frame callback gets the stamp in microseconds on each encode
                        // request, whether or not a frame was encoded.
                        if (running) {
                            captureOutFrame(currentTimestamp / 1000);
                        }
                    }
                }
            } else {

                // While recording is paused or disabled, a live mic is paused; it resumes on the
                // next encoded frame.
                if (encoderSurface != null && micLine != null && !micLine.paused) {
                    micLine.pauseRecording();
                }
            }
            processPendingLayers();
            SizeUtil.delay(1);
        }

        // After the loop: a last drain, GL layer teardown, encoder stop, then layer and surface
        // release. It then waits for any stop thread before the mux reads the files.
        if (videoEncoder != null) {
            videoEncoder.drain(false);
        }
        LayerShader.releaseLayer();

        running = false;
        stopEncoding();
        releaseLayers();
        super.release();

        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        joinEncoderStop();


        // Outside segment mode with both files present, the temp video and the recorded audio are
        // muxed into videoPath and the temp file is deleted. mergingAudio lets a waiting stop
        // caller return during the mux.
        if (audioPath != null && musicRecordPath != null && !inSegment) {
            mergingAudio = true;
            DrawPad.muxVideoAndAudio(audioPath, musicRecordPath, videoPath, 0.0f);
            FileUtil.deleteFile(audioPath);
            sendFilePathMessage(videoPath);
            mergingAudio = false;
        } else {
            if (audioPath != null) {
                Log.e(logTag, "not  merge audio-----");
            }
        }

        // The display surface and encoder settings must be set again before the next start; the
        // camera layer is rebuilt by renderLoop.
        displaySurface = null;
        encodeEnabled = false;
        cameraLayer = null;
        notifyStopWaiter();
        sendFinishMessage();

    }

    /**
     * Draws every layer in list order, to either the encoder or the display target, while holding
     * the layers lock.
     */
    private void drawLayers(boolean forEncoder) {
        synchronized (layers) {
            for (Layer layer : (ArrayList<Layer>) layers) {
                if (forEncoder) {
                    layer.setEncodeTarget();
                } else {
                    layer.setDisplayTarget();
                }
                layer.drawFrame();
            }
        }
    }

    /**
     * Draws one display frame unless refresh is paused or no window exists; a failed buildLayer
     * sends -105 and skips the frame.
     */
    private void renderFrame() {

        if (windowSurface != null && !isRefreshPaused()) {
            windowSurface.makeCurrent();
            SizeUtil.setViewport(padWidth, padHeight);

            boolean isOk = LayerShader.buildLayer(0, 0, 0, 0, 1);
            if (!isOk) {
                sendCountMessage(-105);
                return;
            }

            synchronized (layers) {
                for (Layer tempLayer : (ArrayList<Layer>) layers) {
                    tempLayer.updateAnimations();
                }
            }
            // Progress is sent in microseconds of wall time since the first frame, so 2.5 s after
            // it the value is 2500000; runTimeReset restarts the count at 0.
            if (segmentStartTime == 0 || runTimeReset) {
                sendProgressMessage(0);
                segmentStartTime = System.currentTimeMillis();
                runTimeReset = false;
            } else {
                sendProgressMessage((System.currentTimeMillis() - segmentStartTime) * 1000);
            }

            for (Layer tempLayer : (ArrayList<Layer>) layers) {
                tempLayer.setCurrentTime(currentTimestamp / 1000);
            }

            drawLayers(false);
            LayerShader.destoryLayer();

            if (isSnapShotPending()) {
                renderSnapShot();
            }
            windowSurface.setPresentationTime(currentTimestamp);
            windowSurface.swapBuffers();

        }
    }

    /**
     * Applies, on the render thread, everything other threads queued. That covers removals with
     * each layer released, a clear-all, and additions with filters initialized where GL is
     * current. It then applies reordering and a filter switch, and updates each layer's state.
     */
    private void processPendingLayers() {
        synchronized (removeQueue) {
            // Walks backward so that removing by index does not shift entries still to be visited.
            for (int i = removeQueue.size() - 1; i >= 0; i--) {
                Layer layer = removeQueue.get(i);

                removeLayerAndRefresh(layer);
                layer.release();
                removeQueue.remove(i);
            }
            removeQueue.clear();
            if (clearAllPending) {
                clearLayers();
                clearAllPending = false;
            }
        }
        synchronized (addQueue) {
            if (addQueue.size() > 0) {
                for (int i = 0; i < addQueue.size(); i++) {
                    Layer layer = addQueue.get(i);
                    layer.initFilters();
                    addLayer(layer);
                }
                addQueue.clear();
            }
        }

        synchronized (layerLock) {
            if (bottomLayer != null) {
                sendLayerToBack(bottomLayer);
                bottomLayer = null;
            }

            if (topLayer != null) {
                bringLayerToTop(topLayer);
                topLayer = null;
            }
            if (pendingLayerSwap != null) {
                moveLayer(pendingLayerSwap);
                pendingLayerSwap = null;
            }
        }

        synchronized (filterLock) {
            if (pendingFilterLayer != null && pendingFilterType > 0) {
                if (pendingFilterType == 1) {
                    pendingFilterLayer.setFilter(pendingFilter);
                } else {
                    pendingFilterLayer.setFilterList(pendingFilterList);
                }
                // The slots are cleared so the same change is not applied again on the next pass.
                pendingFilterType = 0;
                pendingFilterLayer = null;
                pendingFilterList = null;
                pendingFilter = null;
            }
        }

        synchronized (layers) {
            for (Layer layer : (ArrayList<Layer>) layers) {
                layer.isReady();
                layer.updateState();
            }
        }
    }

    /**
     * Releases queued, removed and active layers from the end of each list; called once the loop
     * has stopped.
     */
    private void releaseLayers() {
        if (addQueue.size() > 0) {
            for (int i = addQueue.size() - 1; i >= 0; i--) {
                Layer layer = addQueue.get(i);
                layer.release();
                addQueue.remove(i);
            }

            addQueue.clear();
        }

        if (removeQueue.size() > 0) {
            for (int i = removeQueue.size() - 1; i >= 0; i--) {
                Layer layer = removeQueue.get(i);
                layer.release();
                removeQueue.remove(i);
            }

            removeQueue.clear();
        }

        if (layers.size() > 0) {
            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = (Layer) layers.get(i);
                layer.release();
                layers.remove(i);
            }

            layers.clear();
        }
    }

    /**
     * Blocks the caller until notifyStopWaiter. Once recording has started, it rechecks every 2 s
     * until stopped is set or the render thread has ended, or leaves while an audio mux is in
     * progress. Otherwise it waits once
     * for up to 500 ms.
     */
    private void waitForEncoderStop() {
        // Callers reset stopped before they start the stop, so a signal that comes before this
        // wait is kept.
        synchronized (stopLock) {
            if (recordingStarted) {
                while (!stopped && renderThread.isAlive()) {
                    try {
                        stopLock.wait(2000);

                        if (mergingAudio) {
                            Log.i(logTag, "record audio merge is false;...break");
                            break;
                        }

                    } catch (InterruptedException e) {
                        continue;
                    }
                }
            } else {
                try {
                    stopLock.wait(500);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Sets stopped and wakes one waiter on stopLock; stopped stays true until a caller resets it.
     */
    private void notifyStopWaiter() {
        synchronized (stopLock) {
            stopped = true;
            stopLock.notify();
        }
    }

    /**
     * Blocks until the render thread reports its start result or ends.
     */
    private void waitForRenderStart(Thread thread) {
        synchronized (stopLock) {
            // Polls every 500 ms, so a render thread that dies without signalling still frees the
            // caller.
            while (!stopped && thread.isAlive()) {
                try {
                    stopLock.wait(500);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public void pauseRecordDrawPad() {
        super.pauseRecordDrawPad();

        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        // Pause time is kept in wall microseconds; resumeRecordDrawPad adds the gap to
        // pausedDuration.
        pauseTime = System.currentTimeMillis() * 1000;
    }

    @Override
    public void resumeRecordDrawPad() {
        super.resumeRecordDrawPad();

        if (musicPlayer != null) {
            musicPlayer.resume();
        }

        if (audioLine != null) {
            audioLine.markNanoTime();
        }

        // Paused at 10000000 µs and resumed at 12500000 µs adds 2500000 to pausedDuration, which
        // audio-driven stamps subtract.
        long duration = System.currentTimeMillis() * 1000 - pauseTime;
        pausedDuration += duration;
    }

    @Override
    public BitmapLayer addBitmapLayer(Bitmap bitmap, BitmapLayerOptions filter) {
        // Built on the calling thread. On the render thread it is attached at once; elsewhere it
        // is prepared here and attached by the next processPendingLayers.
        BitmapLayer bitmapLayer = new BitmapLayer(bitmap, padWidth, padHeight, filter, updateMode);

        if (refreshLayerIndices()) {
            bitmapLayer.initFilters();
            addLayer(bitmapLayer);
        } else {
            synchronized (addQueue) {
                addQueue.add(bitmapLayer);
            }
            bitmapLayer.prepare();
        }
        return bitmapLayer;
    }

    @Override
    public CanvasLayer addCanvasLayer() {
        // Returns null unless the loop is running; the same check guards the gif, MV, view and YUV
        // adders.
        if (running) {
            CanvasLayer canvasLayer = new CanvasLayer(padWidth, padHeight, null, updateMode);

            if (refreshLayerIndices()) {
                canvasLayer.initFilters();
                addLayer(canvasLayer);
            } else {
                synchronized (addQueue) {
                    addQueue.add(canvasLayer);
                }
                canvasLayer.prepare();
            }

            return canvasLayer;
        } else {
            return null;
        }

    }

    @Override
    public DataLayer addDataLayer(int width, int height) {
        // There is no running check here, so a layer added before start waits in addQueue; video
        // and custom layers behave the same way.
        DataLayer dataLayer = new DataLayer(width, height, padWidth, padHeight, null, updateMode);

        if (refreshLayerIndices()) {
            dataLayer.initFilters();
            addLayer(dataLayer);
        } else {
            synchronized (addQueue) {
                addQueue.add(dataLayer);
            }
            dataLayer.prepare();
        }

        return dataLayer;
    }

    public AudioLine getAudioLine() {
        return audioLine;
    }

    public GifLayer addGifLayer(String filePath) {
        if (running) {
            GifLayer gifLayer = new GifLayer(filePath, padWidth, padHeight, null, updateMode);
            if (refreshLayerIndices()) {
                gifLayer.initFilters();
                addLayer(gifLayer);
            } else {
                synchronized (addQueue) {
                    addQueue.add(gifLayer);
                }
                gifLayer.prepare();
            }

            return gifLayer;
        } else {
            return null;
        }

    }

    public GifLayer addGifLayer(int resId) {
        if (running) {
            GifLayer gifLayer = new GifLayer(context, resId, padWidth, padHeight, null, updateMode);
            if (refreshLayerIndices()) {
                gifLayer.initFilters();
                addLayer(gifLayer);
            } else {
                synchronized (addQueue) {
                    addQueue.add(gifLayer);
                }
                gifLayer.prepare();
            }

            return gifLayer;
        } else {
            return null;
        }

    }


    public MVLayer addMVLayer(String path, String pngPath) {
        if (running) {
            MVLayer mvLayer = new MVLayer(path, pngPath, false, false, padWidth, padHeight, updateMode);

            if (refreshLayerIndices()) {
                mvLayer.initFilters();
                addLayer(mvLayer);
            } else {
                synchronized (addQueue) {
                    addQueue.add(mvLayer);
                }
                mvLayer.prepare();
            }

            return mvLayer;
        } else {
            Log.e(logTag, "add MVLayer error!");
            return null;
        }

    }

    public CameraLayer getCameraLayer() {
        return cameraLayer;
    }

    public VideoLayer addVideoLayer(int width, int height, BitmapLayerOptions filter) {

        VideoLayer videoLayer = new VideoLayer(context, null, null, width, height, padWidth, padHeight, filter,
                updateMode);

        if (refreshLayerIndices()) {
            videoLayer.initFilters();
            addLayer(videoLayer);

        } else {
            synchronized (addQueue) {
                addQueue.add(videoLayer);
            }
            videoLayer.prepare();
        }

        return videoLayer;
    }

    public ViewLayer addViewLayer() {
        if (running) {
            ViewLayer layer = new ViewLayer(padWidth, padHeight, null, updateMode);
            if (refreshLayerIndices()) {
                layer.initFilters();
                addLayer(layer);
            } else {
                synchronized (addQueue) {
                    addQueue.add(layer);
                }
                layer.prepare();
            }
            return layer;
        } else {
            Log.e(logTag, "DrawPad is not running . add ViewLayer error!");
            return null;
        }

    }

    public YUVLayer addYUVLayer(int width, int height) {
        if (running) {
            YUVLayer yuvLayer = new YUVLayer(context, width, height, padWidth, padHeight, null,updateMode);
            if (refreshLayerIndices()) {
                yuvLayer.initFilters();
                addLayer(yuvLayer);
            } else {
                synchronized (addQueue) {
                    addQueue.add(yuvLayer);
                }
                yuvLayer.prepare();
            }
            return yuvLayer;
        } else {
            return null;
        }
    }

    /**
     * Always returns true; the layer follows the same attach-now-or-queue path as the other
     * adders.
     */
    public boolean addCustemLayer(Layer layer) {
        if (refreshLayerIndices()) {
            layer.initFilters();
            addLayer(layer);
        } else {
            synchronized (addQueue) {
                addQueue.add(layer);
            }
            layer.prepare();
        }
        return true;
    }

    /**
     * Applies to a live scaler and mic at once, and is stored so that the next startEncoder uses
     * it.
     */
    public void adjustEncodeSpeed(float speed) {
        if (timeScaler != null) {
            timeScaler.setSpeed(speed);
        }

        if (micLine != null) {
            micLine.setSampleSpeed(speed);
        }
        encodeSpeed = speed;
    }

    /**
     * Only recorded here; processPendingLayers moves the layer on the render thread.
     */
    public void bringToBack(Layer layer) {
        synchronized (layerLock) {
            bottomLayer = layer;
        }
    }

    public void bringToFront(Layer layer) {
        synchronized (layerLock) {
            topLayer = layer;
        }

    }

    public void swapTwoLayerPosition(Layer firstLayer, Layer secondLayer) {
        synchronized (layerLock) {
            pendingLayerSwap = new LayerMove(firstLayer, secondLayer);
        }
    }

    /**
     * Shares the pendingLayerSwap slot with swapTwoLayerPosition, so the later of the two calls
     * before a loop pass wins.
     */
    public void changeLayerLayPosition(Layer layer1, int newPosition) {
        synchronized (layerLock) {
            pendingLayerSwap = new LayerMove(layer1, newPosition);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (running) {
            running = false;
        }
        this.running = false;
    }

    @Override
    public final void drawAllLayers() {
        for (Layer layer : (ArrayList<Layer>) layers) {
            layer.beginDraw();
            layer.drawFrame();
            layer.endDraw();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }


    /**
     * Any non-positive size, bitrate or fps disables encoding; otherwise the timer period becomes
     * 1000 / fps in whole milliseconds.
     */
    public void setEncoderEnable(int mw, int mh, int bitrate, int fps, String dstPath) {
        videoPath = dstPath;
        this.encodeWidth = mw;
        this.encodeHeight = mh;
        this.encodeBitrate = bitrate;
        this.encodeFps = fps;
        if (encodeWidth <= 0 || encodeHeight <= 0 || encodeBitrate <= 0 || encodeFps <= 0) {
            this.encodeEnabled = false;
            Log.w(logTag, "set encoder enable error. may be some param is error.");
        } else {
            this.encodeEnabled = true;

            frameIntervalMs = (int) (1000 / fps);
        }
    }

    /**
     * To be used, this must be set before startDrawPad; renderLoop builds its own camera layer
     * only when this is null.
     */
    public void setExtCameraLayer(CameraLayer cameraLayer) {
        this.cameraLayer = cameraLayer;
    }

    public float getTouchX(float x) {
        return x;
    }

    public float getTouchY(float y) {
        return y;
    }

    public boolean isRunning() {
        return running;
    }


    /**
     * Probes the file and, only if it has audio, disables the mic. It creates an audio line and
     * music player unless an audio line already exists, in which case that line is returned as is.
     * Returns null when probing fails or there is no audio track. A non-zero delay is stored in
     * audioDelay and added to frame stamps.
     */
    public AudioLine setRecordExtraMp3(String musicPath, long decDelayS) {
        BoxMediaInfo sorceInfo = new BoxMediaInfo(musicPath, false);
        if (sorceInfo.prepare()) {
            if (sorceInfo.isHaveAudio()) {
                synchronized (audioLock) {

                    if (useMic) {
                        useMic = false;
                        if (micLine != null) {
                            micLine.releaseRecording();
                            micLine = null;
                        }
                    }
                    if (audioLine == null) {
                        audioLine = new AudioLine(sorceInfo.aChannels, sorceInfo.aSampleRate, sorceInfo.aBitRate);
                        audioLine.prepare();

                        musicPlayer = new MusicPlayer(musicPath, audioLine);
                        musicPlayer.prepare();
                    }

                    if (decDelayS != 0) {
                        audioDelay = decDelayS;
                    }
                    return audioLine;
                }
            }
        }
        return null;
    }

    public AudioLine setRecordExtraMp3(String musicPath) {

        return setRecordExtraMp3(musicPath, 0);
    }

    /**
     * Enabling drops any audio line. A fresh MicLine replaces the old one whether the mic is
     * enabled or not, and is returned.
     */
    public MicLine setRecordMic(boolean enable) {

        useMic = enable;

        if (useMic && audioLine != null) {
            audioLine.release();
            audioLine = null;
        }

        if (micLine != null) {
            micLine.releaseRecording();
            micLine = null;
        }

        micLine = new MicLine(false);


        return micLine;
    }


    /**
     * Replaces any audio line with one for raw PCM input and disables the mic; passing false
     * returns null and changes nothing.
     */
    public AudioLine setRecordExtraPcm(boolean enable, int sampleRate, int channelNum, int bitWidth) {
        if (enable) {
            synchronized (audioLock) {
                if (useMic) {
                    useMic = false;
                    if (micLine != null) {
                        micLine.releaseRecording();
                        micLine = null;
                    }
                }

                if (audioLine != null) {
                    audioLine.release();
                    audioLine = null;
                }
                audioLine = new AudioLine(sampleRate, channelNum, bitWidth);
                audioLine.prepare();
                return audioLine;
            }
        } else {
            return null;
        }
    }




    @Override
    public void stopDrawPad() {
        releaseDrawPad();
    }

    @Override
    public void release() {
        releaseDrawPad();
    }

    /**
     * Joins a pending encoder start, then, if running, clears running so the loop exits. It resets
     * stopped before pausing so the loop's final signal is caught, then waits. Extra audio merge
     * is turned off, so the stop releases the music player and audio line.
     */
    @Override
    public void releaseDrawPad() {

        joinEncoderStart();
        extraAudioMerge = false;

        if (running) {
            running = false;
            setOutFrameEnabled(false);
            joinEncoderStop();
            stopped = false;
            pauseRecordDrawPad();
            pauseRefreshDrawPad();
            waitForEncoderStop();
        }

        DrawPad.busy = false;
        running = false;
        inSegment = false;

    }

    @Override
    public void removeLayer(Layer layer) {
        // The layer is disabled at once and released later on the render thread.
        if (layer != null) {
            layer.markDisabled();
            synchronized (removeQueue) {
                removeQueue.add(layer);
            }
        }
    }

    @Override
    public void removeAllLayer() {
        synchronized (removeQueue) {
            clearAllPending = true;
        }
    }

    /**
     * Any exception from renderLoop signals waiters and sends -101, so startDrawPad does not stay
     * blocked.
     */
    @Override
    public void run() {
        try {
            renderLoop();
        } catch (Exception e) {
            notifyStopWaiter();
            e.printStackTrace();
            sendCountMessage(-101);
            Log.e(logTag, "DrawPad run is error!!!");
        }
    }

    /**
     * Begins a new segment: waits for a running stop, picks a fresh temp output path and resets
     * timestamps. When no encoder exists, recording is unpaused and a frame requested, so the loop
     * starts the encoder.
     */
    public void segmentStart() {

        inSegment = true;
        if (this.encoderStopping && this.encoderStopThread != null) {
            LSLog.w("WARNNING:: warting for encoder stop...");
            joinEncoderStop();
        }

        videoPath = FileUtil.newTempPath();
        musicRecordPath = null;
        segmentPending = false;
        if (timeScaler != null) {
            timeScaler.reset();
        }

        this.lastTimestamp = -1L;
        if (this.videoEncoder == null && encoderSurface == null) {
            setRecordPaused(false);
            this.encodeRequested = true;
        }
    }

    /**
     * Blocking stop: flags segmentPending for the loop's stop thread, releases the mic, waits on
     * stopLock, then returns the segment's path. Returns null if no encoder is running. Extra
     * audio merge is off, so the audio line is released.
     */
    public String segmentStop() {
        joinEncoderStart();
        inSegment = true;
        setRecordPaused(true);
        if (videoEncoder != null && encoderSurface != null) {

            synchronized (segmentLock) {

                if (audioLine != null) {
                    extraAudioMerge = false;
                }
                stopped = false;
                segmentPending = true;
            }

            synchronized (audioLock) {
                if (micLine != null) {
                    micLine.stopRecording();
                    micLine.releaseRecording();
                    micLine = null;
                }
            }

            waitForEncoderStop();
            return videoPath;

        } else {
            return null;
        }
    }

    /**
     * Like segmentStop, but returns the path without waiting. It keeps the audio line and music
     * player alive across segments when extraMerge is true and an audio line exists.
     */
    public String segmentStop(boolean extraMerge) {

        joinEncoderStart();
        setRecordPaused(true);
        inSegment = true;
        if (videoEncoder != null && encoderSurface != null) {

            synchronized (audioLock) {

                if (micLine != null) {
                    micLine.stopRecording();
                    micLine.releaseRecording();
                    micLine = null;
                }
            }

            synchronized (segmentLock) {

                if (audioLine != null) {
                    extraAudioMerge = extraMerge;
                }
                segmentPending = true;
            }
            return videoPath;
        } else {
            return null;
        }
    }

    /**
     * Non-blocking stop with extra audio merge off; when no encoder is running it only marks
     * recording paused.
     */
    public void segmentStopAsync() {
        if (this.encoderStarting && this.encoderStartThread != null) {
            LSLog.w("WARNNING: waiting encoder started");
            joinEncoderStart();
        }

        inSegment = true;
        setRecordPaused(true);

        if (videoEncoder != null && encoderSurface != null) {
            synchronized (segmentLock) {
                if (audioLine != null) {
                    extraAudioMerge = false;
                }
                segmentPending = true;
            }

            synchronized (audioLock) {

                if (micLine != null) {
                    micLine.stopRecording();
                    micLine.releaseRecording();
                    micLine = null;
                }
            }
        }
    }

    public void segmentStopAsync(boolean extraMerge) {
        joinEncoderStart();
        setRecordPaused(true);
        inSegment = true;

        if (videoEncoder != null && encoderSurface != null) {
            synchronized (audioLock) {
                if (micLine != null) {
                    micLine.stopRecording();
                    micLine.releaseRecording();
                    micLine = null;
                }
            }

            synchronized (segmentLock) {
                if (audioLine != null) {
                    extraAudioMerge = extraMerge;
                }
                segmentPending = true;
            }
        }
    }



    public void setAudioVolume(float volume) {

        audioVolume = volume;
        if (micLine != null) {
            micLine.setVolume(audioVolume);
        }
    }

    /**
     * Returns the live audio line's output path if one exists, else the path kept when the line
     * was stopped.
     */
    public String getMusicRecordPath() {
        if (audioLine != null) {
            return audioLine.getOutputPath();
        } else {
            return musicRecordPath;
        }
    }

    @Override
    public void setEditModeVideo(boolean editModeVideo) {
        this.editMode = editModeVideo;
    }

    /**
     * Must be set before startDrawPad; without it the render thread exits and the start returns
     * false.
     */
    public void setDisplaySurface(View view, Surface surface) {
        this.displaySurface = surface;
    }

    @Override
    public void setUpdateMode(DrawPadUpdateMode mode, int videoFrameRate) {
        Log.e(logTag, "setUpdateMode is not used");
    }

    public void setCameraParam(boolean facingFront, BitmapLayerOptions filter) {
        useCameraFacing = facingFront;
        cameraFilter = filter;

    }

    public MicLine getMicLine() {
        return micLine;
    }

    /**
     * Starts the render thread only when not already running and blocks until it reports setup;
     * returns initSuccess, which is false on any setup failure.
     */
    @Override
    public boolean startDrawPad() {
        if (running == false) {

            setOutFrameEnabled(true);

            stopped = false;
            Thread thread = new Thread(this);
            thread.start();
            waitForRenderStart(thread);

        }
        return initSuccess;
    }


    /**
     * Queues a single filter for the layer and returns false for a null layer; a later switch call
     * before the next pass replaces this one.
     */
    public boolean switchFilterTo(Layer layer, BitmapLayerOptions filter) {
        synchronized (filterLock) {
            if (layer != null) {
                pendingFilterLayer = layer;
                pendingFilter = filter;
                pendingFilterType = 1;
                return true;
            }
        }
        return false;
    }

    public void switchFilterList(Layer layer, ArrayList<BitmapLayerOptions> filterList) {
        synchronized (filterLock) {
            if (layer != null) {
                pendingFilterLayer = layer;
                pendingFilterList = filterList;
                pendingFilterType = 2;
            }
        }
    }
}
