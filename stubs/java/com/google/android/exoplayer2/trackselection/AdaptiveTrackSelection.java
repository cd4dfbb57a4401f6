/** Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection (not served by the registry): its factory, which picks tracks by bandwidth. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {

        private final BandwidthMeter bandwidthMeter;

        /**
         * The meter is only stored, and this factory creates no selections, unlike ExoPlayer's
         * factory.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
