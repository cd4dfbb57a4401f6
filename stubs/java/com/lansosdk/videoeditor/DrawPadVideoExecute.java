/** Stand-in for the LanSong SDK's DrawPadVideoExecute (not served by the registry): lays pictures over a video and writes the result, running its callbacks (progress, completion, error) without encoding: the output file is the input video copied unchanged. */
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;

import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.BitmapLayerOptions;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.VideoLayer;

/**
 * startDrawPad reads the video's metadata and makes the main video layer (sized like the video
 * as shown); layers can then be placed. Once recording is not paused, a worker thread reports
 * progress through the video's duration, copies the input to the output path and reports
 * completion (on the thread that made this object), or an error when the copy fails. The layers
 * are kept but not drawn into the output.
 */
public class DrawPadVideoExecute extends DrawPad {

    private static final int PROGRESS_STEPS = 10;

    public final String videoPath;
    public final String outputPath;
    public VideoLayer mainVideoLayer;
    public volatile boolean running;

    public DrawPadVideoExecute(Context context, String videoPath, String outputPath) {
        super(context);
        this.videoPath = videoPath;
        this.outputPath = outputPath;
    }

    public void setDrawPadSize(int width, int height) {
        padWidth = width;
        padHeight = height;
    }

    public void pauseRecord() {
        setRecordPaused(true);
    }

    public void resumeRecord() {
        setRecordPaused(false);
    }

    public boolean isRunning() {
        return running;
    }

    /** False when the video cannot be read or holds no video. */
    @Override
    public synchronized boolean startDrawPad() {
        if (running) {
            return true;
        }
        final MediaInfo info = new MediaInfo(videoPath);
        if (!info.prepare() || !info.isHaveVideo()) {
            return false;
        }
        if (padWidth <= 0 || padHeight <= 0) {
            padWidth = info.getWidth();
            padHeight = info.getHeight();
        }
        mainVideoLayer = new VideoLayer(videoPath, info.getWidth(), info.getHeight(), padWidth, padHeight, null,
                DrawPadUpdateMode.ALL_VIDEO_READY);
        mainVideoLayer.layerWidth = info.getWidth();
        mainVideoLayer.layerHeight = info.getHeight();
        mainVideoLayer.transform.setSize(info.getWidth(), info.getHeight());
        mainVideoLayer.setPosition(padWidth / 2f, padHeight / 2f);
        synchronized (layers) {
            layers.add(0, mainVideoLayer);
        }
        running = true;
        final long durationUs = (long) (info.vDuration * 1000000L);
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(durationUs);
            }
        }, "DrawPadVideoExecute").start();
        return true;
    }

    private void execute(long durationUs) {
        try {
            while (running && isRecordPaused()) {
                Thread.sleep(10);
            }
            // The ten progress steps go out back to back with no wait, so they follow no real
            // work, unlike the SDK, which reports progress as the frames are processed.
            for (int i = 1; running && i <= PROGRESS_STEPS; i++) {
                sendProgressMessage(durationUs * i / PROGRESS_STEPS);
            }
            if (!running) {
                return;
            }
            boolean written = LanSongFileUtil.copyFile(videoPath, outputPath);
            running = false;
            if (written) {
                sendFinishMessage();
            } else if (myHandler != null) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyError(ERROR_EXECUTE);
                    }
                });
            }
        } catch (InterruptedException e) {
            running = false;
        }
    }

    public VideoLayer getMainVideoLayer() {
        return mainVideoLayer;
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        return addBitmapLayer(bitmap, null);
    }

    @Override
    public BitmapLayer addBitmapLayer(Bitmap bitmap, BitmapLayerOptions options) {
        BitmapLayer layer = new BitmapLayer(bitmap, padWidth, padHeight, options, DrawPadUpdateMode.ALL_VIDEO_READY);
        synchronized (layers) {
            layers.add(layer);
        }
        return layer;
    }

    /** Stops the work; no completion is reported and the output is not written. */
    @Override
    public void stopDrawPad() {
        running = false;
    }

    @Override
    public void releaseDrawPad() {
        stopDrawPad();
        clearLayers();
        release();
    }
}
