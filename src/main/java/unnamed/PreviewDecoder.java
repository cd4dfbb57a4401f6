package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * Decodes frames of a camera preview.
 * <p>
 * It consists of a {@link HandlerThread HandlerThread} which runs the decoding work,
 * and a {@link PreviewCallback PreviewCallback} which receives preview frames.
 */
public class PreviewDecoder {

    public static final String TAG = "mg0";

    public CameraManager camera;
    public PointTrackingReader reader;
    public Handler resultHandler;
    public HandlerThread decodeThread;
    public Handler decodeHandler;
    public Rect framingRect;
    public boolean running = false;
    /**
     * lock guards running and the decode handler's teardown, so preview callbacks never post to a
     * thread that stop() has quit.
     */
    public final Object lock = new Object();

    /**
     * @param camera     The camera to get preview messages from
     * @param reader     The reader to use for the decoding
     * @param resultHandler The handler to send results and messages to
     */
    public PreviewDecoder(CameraManager camera, PointTrackingReader reader, Handler resultHandler) {
        // The constructor, start() and stop() all go through ThreadChecker.check(), so they must
        // run on the thread it accepts.
        ThreadChecker.check();
        this.camera = camera;
        this.reader = reader;
        this.resultHandler = resultHandler;
    }

    public GrayscaleSource buildBitmap(YuvFrame source) {
        // Without a framing rect nothing is decoded, and the frame is reported as a failed decode.
        if (framingRect == null) {
            return null;
        }
        return source.toRawFrame();
    }

    public final void requestPreview() {
        // Each request yields at most one frame, and decode() requests the next one. A closed
        // camera ends the loop until start() runs again.
        if (camera.isOpen()) {
            camera.requestPreviewFrame(previewCallback);
        }
    }

    public void setFramingRect(Rect framingRect) {
        this.framingRect = framingRect;
    }

    public void setReader(PointTrackingReader reader) {
        this.reader = reader;
    }

    /**
     * Starts the decoder thread and requests the first frame.
     */
    public void start() {
        ThreadChecker.check();
        decodeThread = new HandlerThread(TAG);
        decodeThread.start();
        // The handler is bound to the decode thread's looper, so decode() runs off the caller's
        // thread.
        decodeHandler = new Handler(decodeThread.getLooper(), handlerCallback);
        // running must be true before the first request, or that frame's callback would drop it.
        running = true;
        requestPreview();
    }

    /**
     * Stops the decoder thread.
     */
    public void stop() {
        ThreadChecker.check();
        synchronized (lock) {
            running = false;
            // Pending decode messages are dropped before the thread quits. Doing this under lock
            // means a concurrent callback either posts first or sees running as false.
            decodeHandler.removeCallbacksAndMessages(null);
            decodeThread.quit();
        }
    }

    /**
     * Attempt to decode a single preview frame.
     *
     * @param yuvFrame YUV image
     */
    public final void decode(YuvFrame yuvFrame) {
        long start = System.currentTimeMillis();
        Result rawResult = null;

        // The crop is set before the source is built from the frame.
        yuvFrame.setCropRect(framingRect);
        GrayscaleSource source = buildBitmap(yuvFrame);

        if (source != null) {
            rawResult = reader.decode(source);
        }

        Message message;
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode in " + (end - start) + " ms");
            // With no result handler the frame is still decoded, but nothing is reported.
            if (resultHandler != null) {
                DecodeResult result = new DecodeResult(rawResult, yuvFrame);
                message = Message.obtain(resultHandler, MessageIds.zxing_decode_succeeded, result);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (resultHandler != null) {
                message = Message.obtain(resultHandler, MessageIds.zxing_decode_failed);
                message.sendToTarget();
            }
        }

        if (resultHandler != null) {
            // Possible result points are sent after every attempt, whether it succeeded or failed.
            List<FloatPoint> points = reader.getResultPoints();
            Message.obtain(resultHandler, MessageIds.zxing_possible_result_points, points).sendToTarget();
        }


        // Request next frame
        requestPreview();
    }

    // Handles messages posted to the decode thread
    public final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int messageId = message.what;
            if (messageId == MessageIds.zxing_decode) {
                decode((YuvFrame) message.obj);
            } else if (messageId == MessageIds.zxing_preview_failed) {
                // A preview error is retried by requesting another frame.
                requestPreview();
            }
            // Every message is reported as handled, including unknown ids.
            return true;
        }
    };

    public final PreviewCallback previewCallback = new PreviewCallback() {
        @Override
        public void onPreviewFrame(YuvFrame frame) {
            synchronized (lock) {
                if (running) {
                    decodeHandler.obtainMessage(MessageIds.zxing_decode, frame).sendToTarget();
                }
            }
        }

        @Override
        public void onPreviewError(Exception e) {
            synchronized (lock) {
                if (running) {
                    decodeHandler.obtainMessage(MessageIds.zxing_preview_failed).sendToTarget();
                }
            }
        }
    };

}
