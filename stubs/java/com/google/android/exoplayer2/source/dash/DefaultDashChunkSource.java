/** Stand-in for ExoPlayer 2.8's DefaultDashChunkSource (not served by the registry): its factory. */
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDashChunkSource implements DashChunkSource {

    private DefaultDashChunkSource() {
    }

    public static final class Factory implements DashChunkSource.Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            // Stores the factory but offers no createDashChunkSource, unlike ExoPlayer.
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
