/** Stand-in for ExoPlayer 2.8's BandwidthMeter (not served by the registry): estimates bandwidth from transfers. */
package com.google.android.exoplayer2.upstream;

/**
 * This interface has no getBitrateEstimate(), unlike ExoPlayer's meter.
 */
public interface BandwidthMeter {

    interface EventListener {

        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}
