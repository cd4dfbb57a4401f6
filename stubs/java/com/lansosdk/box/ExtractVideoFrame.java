/** Stand-in for the LanSong SDK's ExtractVideoFrame (not served by the registry): takes frames out of a video file, one per second from a start time, using android.media.MediaMetadataRetriever (the platform does any decoding). */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

/**
 * Frames are delivered on the thread that made the extractor (the main thread when that thread
 * has no looper), scaled to setBitmapWH when set. Extraction ends at the end of the video or at
 * stop(); a frame the platform cannot give is skipped.
 */
public class ExtractVideoFrame {

    private static final long STEP_US = 1000000L;

    public final Context context;
    public final String videoPath;
    public final Handler handler;
    public int bitmapWidth;
    public int bitmapHeight;
    public volatile boolean running;
    public onExtractVideoFrameProgressListener progressListener;

    public ExtractVideoFrame(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
    }

    /** The size of the delivered bitmaps; 0 keeps the video's own size. */
    public void setBitmapWH(int width, int height) {
        this.bitmapWidth = width;
        this.bitmapHeight = height;
    }

    public void setOnExtractProgressListener(onExtractVideoFrameProgressListener listener) {
        this.progressListener = listener;
    }

    /** Starts taking frames from startTimeUs on a worker thread. */
    public synchronized void start(final long startTimeUs) {
        if (running) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                extract(startTimeUs);
            }
        }, "ExtractVideoFrame").start();
    }

    public void stop() {
        running = false;
    }

    private void extract(long startTimeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = duration == null ? 0 : Long.parseLong(duration.trim()) * 1000L;
            for (long timeUs = Math.max(0, startTimeUs); running && timeUs <= Math.max(durationUs, startTimeUs);
                 timeUs += STEP_US) {
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                if (bitmapWidth > 0 && bitmapHeight > 0) {
                    frame = Bitmap.createScaledBitmap(frame, bitmapWidth, bitmapHeight, true);
                }
                deliver(frame, timeUs);
            }
        } catch (RuntimeException e) {
            // An unreadable file gives no frames.
        } finally {
            running = false;
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing was held open.
            }
        }
    }

    private void deliver(final Bitmap frame, final long timeUs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onExtractVideoFrameProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onExtractBitmap(frame, timeUs);
                }
            }
        });
    }
}
