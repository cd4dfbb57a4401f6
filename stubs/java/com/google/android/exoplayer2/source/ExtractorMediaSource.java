/** Stand-in for ExoPlayer 2.8's ExtractorMediaSource (not served by the registry): a plain media file (mp4 and the like). */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource extends BaseMediaSource {

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, MediaSourceEventListener eventListener) {
        // Keeps only the URI; the factories, handler and listener go unused.
        super(uri);
    }
}
