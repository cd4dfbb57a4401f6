/** Stand-in for the LanSong SDK's DrawPadCameraView (not served by the registry): a camera recording view whose stand-in camera sees nothing; it runs the recording callbacks and encodes nothing. */
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.CameraLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.GlFilter;
import com.lansosdk.box.onDrawPadErrorListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadSnapShotListener;

/**
 * The view is black: the stand-in camera has no picture. Once the view has a size it reports
 * itself available; setupDrawpad then makes the camera layer, and a recording (startRecord, or a
 * segment with segmentStart/segmentStop) reports its time to the progress listener every
 * PROGRESS_INTERVAL_MS. No file is written for a recording, since nothing is encoded: the paths
 * handed back do not exist afterwards. A snapshot is a black picture of the pad's size.
 * Callbacks come on the thread that made the view.
 */
public class DrawPadCameraView extends FrameLayout {

    private static final long PROGRESS_INTERVAL_MS = 100L;

    public interface onViewAvailable {
        void viewAvailable(DrawPadCameraView v);
    }

    /** The pad behind the view: it carries the listeners and delivers their callbacks. */
    private static final class CameraPad extends DrawPad {

        CameraPad(Context context) {
            super(context);
        }

        @Override
        public boolean startDrawPad() {
            return true;
        }

        @Override
        public void stopDrawPad() {
        }

        @Override
        public void releaseDrawPad() {
        }
    }

    private final CameraPad pad;
    private onViewAvailable viewAvailableListener;
    private boolean viewAvailableSent;
    private boolean frontCamera;
    private GlFilter filter;
    private boolean recordMic;
    private int encodeBitRate;
    private int encodeFrameRate;
    private String encodePath;
    private CameraLayer cameraLayer;
    private volatile boolean running;
    private volatile boolean previewing;
    private volatile boolean recording;
    private String segmentPath;
    private Thread progressThread;

    public DrawPadCameraView(Context context) {
        this(context, null);
    }

    public DrawPadCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        pad = new CameraPad(context);
    }

    /** The size, bit rate and frame rate of the recording, and where startRecord records to. */
    public void setRealEncodeEnable(int width, int height, int bitRate, int frameRate, String path) {
        pad.padWidth = width;
        pad.padHeight = height;
        // The bit rate and frame rate are stored but never read, because nothing is encoded here,
        // unlike the SDK, which encodes the recording with them.
        encodeBitRate = bitRate;
        encodeFrameRate = frameRate;
        encodePath = path;
    }

    public void setCameraParam(boolean front, GlFilter filter) {
        this.frontCamera = front;
        this.filter = filter;
    }

    /** The last flag asks for the beauty filter, which the stand-in camera does not have. */
    public void setCameraParam(boolean front, GlFilter filter, boolean beauty) {
        setCameraParam(front, filter);
    }

    /**
     * The flag is stored but never read, and no sound is recorded, unlike the SDK, where it
     * decides whether the microphone goes into the recording.
     */
    public void setRecordMic(boolean recordMic) {
        this.recordMic = recordMic;
    }

    public void setOnViewAvailable(onViewAvailable listener) {
        viewAvailableListener = listener;
        viewAvailableSent = false;
        if (getWidth() > 0 && getHeight() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    sendViewAvailable();
                }
            });
        }
    }

    public void setOnDrawPadProgressListener(onDrawPadProgressListener listener) {
        pad.setDrawPadProgressListener(listener);
    }

    public void setOnDrawPadErrorListener(onDrawPadErrorListener listener) {
        pad.setDrawPadErrorListener(listener);
    }

    public void setOnDrawPadSnapShotListener(onDrawPadSnapShotListener listener) {
        pad.setDrawpadSnapShotListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    sendViewAvailable();
                }
            });
        }
    }

    private void sendViewAvailable() {
        if (!viewAvailableSent && viewAvailableListener != null && getWidth() > 0 && getHeight() > 0) {
            viewAvailableSent = true;
            viewAvailableListener.viewAvailable(this);
        }
    }

    /** Makes the camera layer; false while the view or the recording size is not known yet. */
    public boolean setupDrawpad() {
        if (getWidth() <= 0 || getHeight() <= 0 || pad.padWidth <= 0 || pad.padHeight <= 0) {
            return false;
        }
        cameraLayer = new CameraLayer(pad.padWidth, pad.padHeight, frontCamera);
        running = true;
        return true;
    }

    public CameraLayer getCameraLayer() {
        return cameraLayer;
    }

    public void startPreview() {
        if (running) {
            previewing = true;
        }
    }

    public void pausePreview() {
        previewing = false;
    }

    public void resumePreview() {
        if (running) {
            previewing = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Records to the path given to setRealEncodeEnable. */
    public void startRecord() {
        beginRecording(encodePath);
    }

    /** Starts a new segment in a new file of the SDK's folder. */
    public void segmentStart() {
        beginRecording(LanSongFileUtil.newMp4PathInBox());
    }

    /** Ends the segment and returns its path (nothing is written there). */
    public String segmentStop() {
        return segmentStop(true);
    }

    public String segmentStop(boolean keep) {
        String path = segmentPath;
        endRecording();
        return path;
    }

    /** Stops recording and the camera. */
    public void stopDrawPad() {
        endRecording();
        previewing = false;
        running = false;
        cameraLayer = null;
    }

    /** Takes a picture of the pad: black, the stand-in camera sees nothing. */
    public void toggleSnatShot() {
        if (!running || pad.padWidth <= 0 || pad.padHeight <= 0) {
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(pad.padWidth, pad.padHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                pad.notifySnapShot(bitmap);
            }
        };
        if (pad.myHandler != null) {
            pad.myHandler.post(deliver);
        } else {
            post(deliver);
        }
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    /** No camera texture exists for the stand-in camera. */
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }

    /** The pad that draws the recording. */
    public DrawPad getRenderer() {
        return pad;
    }

    public int getPadWidth() {
        return pad.padWidth;
    }

    public int getPadHeight() {
        return pad.padHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDrawPad();
        super.onDetachedFromWindow();
    }

    private synchronized void beginRecording(String path) {
        if (!running || recording) {
            return;
        }
        segmentPath = path;
        recording = true;
        final long startedAt = SystemClock.elapsedRealtime();
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    pad.sendProgressMessage((SystemClock.elapsedRealtime() - startedAt) * 1000L);
                    try {
                        Thread.sleep(PROGRESS_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "DrawPadCameraView");
        progressThread.start();
    }

    private synchronized void endRecording() {
        recording = false;
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
    }
}
