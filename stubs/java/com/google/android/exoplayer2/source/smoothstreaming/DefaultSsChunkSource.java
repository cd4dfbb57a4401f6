/** Stand-in for ExoPlayer 2.8's DefaultSsChunkSource (not served by the registry): its factory. */
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource implements SsChunkSource {

    private DefaultSsChunkSource() {
    }

    public static final class Factory implements SsChunkSource.Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            // Stores the factory but offers no createChunkSource, unlike ExoPlayer.
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
