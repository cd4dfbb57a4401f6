/*
 * Runs a GIF animation by loading one decoded frame at a time and handing each to a listener on
 * the main thread. start sets isRunning and calls loadNextFrame, which advances the decoder and
 * requests that frame into a DelayTarget. When the bitmap arrives, the DelayTarget posts
 * FRAME_READY to the handler for its scheduled time, and the handler calls onFrameReady.
 * onFrameReady makes the frame current, notifies the listener, queues a clear of the previous
 * target and loads the next frame. isLoadPending keeps at most one load in flight, and isCleared
 * makes frames that finish after destroy be cleared rather than shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.security.MessageDigest;
import java.util.UUID;

public class GifFrameLoader {
    public final FrameListener frameListener;
    public final GifDecoder gifDecoder;
    public final Handler handler;
    public GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder;

    /**
     * Set by start and reset by stop; it gates whether loadNextFrame issues a new request.
     */
    public boolean isRunning = false;
    /**
     * True from the moment a frame request is issued until onFrameReady handles its result.
     */
    public boolean isLoadPending = false;
    /**
     * Set by destroy and reset by start; while true, arriving frames are cleared instead of
     * displayed.
     */
    public boolean isCleared;
    public DelayTarget currentTarget;


    public GifFrameLoader(Context context, FrameListener frameListener, GifDecoder gifDecoder,
                          int width, int height) {
        // Builds the default frame request from the app's Glide bitmap pool and passes a null
        // handler, which the other constructor replaces.
        this(frameListener, gifDecoder, null,
                createRequestBuilder(context, gifDecoder, width, height, Glide.get(context).getBitmapPool()));
    }

    public GifFrameLoader(FrameListener frameListener, GifDecoder gifDecoder, Handler handler,
                   GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // Without a supplied handler, callbacks go to a main-looper handler, so onFrameReady and
        // clears run on the main thread.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        }
        this.frameListener = frameListener;
        this.gifDecoder = gifDecoder;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
    }


    /**
     * The decoder itself is the model, loaded through GifFrameModelLoader, and each frame is
     * decoded to a Bitmap at width by height. Memory caching is skipped and disk caching is off,
     * so every request decodes its frame afresh.
     */
    public static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> createRequestBuilder(Context context,
            GifDecoder gifDecoder, int width, int height,
            BitmapPool bitmapPool) {
        GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> builder;
        FrameBitmapTransformation frameBitmapTransformation = new FrameBitmapTransformation(bitmapPool);
        GifFrameModelLoader frameModelLoader = new GifFrameModelLoader();
        RequestListener listener = RequestListeners.get();

        builder = Glide.with(context).using(frameModelLoader, GifDecoder.class)
                .load(gifDecoder)
                .asType(Bitmap.class);
        builder.listener(listener);
        builder.decoder(frameBitmapTransformation);
        builder.skipMemoryCache(true);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.override(width, height);
        return builder;
    }

    public void destroy() {
        // Stopping first keeps onFrameReady from starting another load after this point.
        stop();
        if (currentTarget != null) {
            Glide.clear(currentTarget);
            currentTarget = null;
        }
        // A request still in flight now gets cleared in onFrameReady rather than shown.
        isCleared = true;
    }

    public void setFrameTransformation(ResourceTransformation<Bitmap> frameTransformation) {
        if (frameTransformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        // The builder is replaced, so the transformation applies only to requests issued after
        // this call.
        requestBuilder = requestBuilder.transform(frameTransformation);
    }

    public interface FrameListener {
        void onFrameChanged(int index);
    }

    public void onFrameReady(DelayTarget delayTarget) {
        if (isCleared) {
            // After destroy, the arriving frame is released and the animation does not continue.
            handler.obtainMessage(FrameHandlerCallback.CLEAR, delayTarget).sendToTarget();
            isLoadPending = false;
            return;
        }
        DelayTarget previous = currentTarget;
        currentTarget = delayTarget;
        // The listener is told about the new frame before the old target is cleared, so the
        // previous bitmap is released only afterwards, through the handler queue.
        frameListener.onFrameChanged(delayTarget.frameIndex);
        if (previous != null) {
            handler.obtainMessage(FrameHandlerCallback.CLEAR, previous).sendToTarget();
        }
        // The flag must be reset before loadNextFrame, whose guard would otherwise return without
        // loading.
        isLoadPending = false;
        loadNextFrame();
    }

    public Bitmap getCurrentFrame() {
        return currentTarget != null ? currentTarget.getResource() : null;
    }

    public final void loadNextFrame() {
        // Returns while stopped or while a frame is still loading, so calls from start and
        // onFrameReady never overlap requests.
        if (!isRunning || isLoadPending) {
            return;
        }
        isLoadPending = true;

        gifDecoder.advance();
        // The delay is counted from the request time; with uptime 1000 ms and a 100 ms delay, the
        // frame is posted for 1100 even if it decodes sooner.
        long targetTime = SystemClock.uptimeMillis() + gifDecoder.getNextDelay();
        DelayTarget target = new DelayTarget(handler, gifDecoder.getCurrentIndex(), targetTime);
        // The model is the same decoder for every frame, so a fresh random signature gives each
        // frame request a distinct key.
        requestBuilder.signature(new UuidSignature()).into(target);
    }

    public void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        // Clearing isCleared lets a destroyed loader be started again.
        isCleared = false;
        loadNextFrame();
    }

    public void stop() {
        // Does not cancel a load already in flight; that frame still reaches onFrameReady, but no
        // further frame is requested.
        isRunning = false;
    }

    /**
     * Receives one decoded frame and schedules its delivery on the handler at targetTime, measured
     * on the uptime clock.
     */
    public static class DelayTarget extends BitmapCallback<Bitmap> {
        public final Handler handler;
        public final int frameIndex;
        public final long targetTime;
        public Bitmap resource;

        public DelayTarget(Handler handler, int frameIndex, long targetTime) {
            this.handler = handler;
            this.frameIndex = frameIndex;
            this.targetTime = targetTime;
        }


        @Override
        public void onResourceReady(Bitmap bitmap, ImageTarget<? super Bitmap> target) {
            this.resource = bitmap;
            Message msg = handler.obtainMessage(FrameHandlerCallback.FRAME_READY, this);
            // sendMessageAtTime uses the same uptime base as SystemClock.uptimeMillis, so a
            // targetTime already in the past is delivered as soon as the queue allows.
            handler.sendMessageAtTime(msg, targetTime);
        }

        public Bitmap getResource() {
            return resource;
        }
    }

    /**
     * An inner, non-static class, so it can call onFrameReady on its loader. FRAME_READY is
     * reported as handled, while CLEAR returns false after clearing the target.
     */
    public class FrameHandlerCallback implements Handler.Callback {
        public static final int FRAME_READY = 1;
        public static final int CLEAR = 2;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == FRAME_READY) {
                onFrameReady((DelayTarget) msg.obj);
                return true;
            } else if (msg.what == CLEAR) {
                Glide.clear((DelayTarget) msg.obj);
            }
            return false;
        }
    }

    /**
     * A request signature whose equality and hash come only from its UUID, so two instances match
     * only when they hold equal UUIDs.
     */
    public static class UuidSignature implements Key {
        public final UUID uuid;

        public UuidSignature() {
            this(UUID.randomUUID());
        }

        public UuidSignature(UUID uuid) {
            this.uuid = uuid;
        }

        @Override
        public void updateDigest(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof UuidSignature) {
                return ((UuidSignature) o).uuid.equals(uuid);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }
    }

}
