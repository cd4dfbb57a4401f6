/*
 * Defines callbacks for video renderer events and a dispatcher that forwards each event to a
 * listener on the thread of a given Handler. Each dispatcher method does nothing when no listener
 * is set; otherwise it posts a Runnable, so the call returns before the listener runs and events
 * arrive in posting order. Arguments are captured as finals, and DecoderCounters is passed by
 * reference, so the listener sees its state when the Runnable runs.
 */
package unnamed;

import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

/**
 * A listener for video renderer events.
 */
public interface VideoEventListener {

    /**
     * Gives the decoder name with two millisecond values, an initialization timestamp and a
     * duration.
     */
    void onVideoDecoderInitialized(
            String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(Format format);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(
            int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onVideoSurfaceReady(Surface surface);

    void onVideoEnabled(DecoderCounters counters);

    void onVideoDisabled(DecoderCounters counters);

    /**
     * Dispatches events to a {@link VideoEventListener}.
     */
    final class EventDispatcher {

        @Nullable
        public final Handler handler;
        @Nullable
        public final VideoEventListener listener;

        /**
         * A listener needs a handler, which is checked through Assertions.checkNotNull; without a
         * listener the handler is dropped to null and never used.
         */
        public EventDispatcher(@Nullable Handler handler, @Nullable VideoEventListener listener) {
            if (listener != null) {
                Assertions.checkNotNull(handler);
            }
            this.handler = listener != null ? handler : null;
            this.listener = listener;
        }

        public void onVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
            if (listener != null) {
                // Reaches handler only when a listener is set, which the constructor paired with a
                // non-null handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** @see VideoEventListener#onVideoSizeChanged(int, int, int, float) */
                        listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                    }
                });
            }
        }

        public void onDroppedFrames(final int droppedFrames,
                                    final long elapsedMs) {
            if (listener != null) {
                // Both values are primitives copied into the Runnable, so later changes by the
                // caller do not reach the listener.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** @see VideoEventListener#onDroppedFrames(int, long) */
                        listener.onDroppedFrames(droppedFrames, elapsedMs);
                    }
                });
            }
        }

        public void onVideoSurfaceReady(final Surface surface) {
            if (listener != null) {
                // The Surface reference itself is passed, so the listener gets the same object the
                // caller gave.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** @see VideoEventListener#onVideoSurfaceReady(Surface) */
                        listener.onVideoSurfaceReady(surface);
                    }
                });
            }
        }

        public void onVideoInputFormatChanged(final Format format) {
            if (listener != null) {
                // The Format reference is passed as is and is read by the listener only when the
                // Runnable runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** @see VideoEventListener#onVideoInputFormatChanged(Format) */
                        listener.onVideoInputFormatChanged(format);
                    }
                });
            }
        }

        public void onVideoDecoderInitialized(final String decoderName, final long initializedTimestampMs,
                                              final long initializationDurationMs) {
            if (listener != null) {
                // The name and both timings are captured at call time, before the Runnable is
                // queued.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** @see VideoEventListener#onVideoDecoderInitialized(String, long, long) */
                        listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                    }
                });
            }
        }

        public void onVideoDisabled(final DecoderCounters counters) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // update() runs on the handler thread just before the listener gets the
                        // counters; onVideoEnabled passes them without this call.
                        counters.update();
                        /** @see VideoEventListener#onVideoDisabled(DecoderCounters) */
                        listener.onVideoDisabled(counters);
                    }
                });
            }
        }

        public void onVideoEnabled(final DecoderCounters counters) {
            if (listener != null) {
                // There is no update() here, unlike onVideoDisabled; the listener reads the
                // counters in their state at run time.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        /** @see VideoEventListener#onVideoEnabled(DecoderCounters) */
                        listener.onVideoEnabled(counters);
                    }
                });

            }
        }

    }


}
