/** Stand-in for ExoPlayer 2.8's SsMediaSource (not served by the registry): a SmoothStreaming stream. */
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends BaseMediaSource {

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         MediaSourceEventListener eventListener) {
        // The factories, handler and listener are ignored in this stub, whereas ExoPlayer uses
        // them to load the stream.
        super(manifestUri);
    }
}
