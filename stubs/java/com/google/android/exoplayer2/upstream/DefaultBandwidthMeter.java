/** Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter (not served by the registry): nothing is transferred here, so it sends no samples. */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    private final Handler eventHandler;
    private final EventListener eventListener;

    /**
     * The handler and listener are stored but never used, whereas ExoPlayer posts samples through
     * them.
     */
    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }
}
