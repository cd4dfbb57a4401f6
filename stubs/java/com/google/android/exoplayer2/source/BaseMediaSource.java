/** Stand-in for ExoPlayer 2.8's BaseMediaSource (not served by the registry): a source read from one address. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource implements MediaSource {

    private final Uri uri;

    /**
     * ExoPlayer's BaseMediaSource takes no URI.
     */
    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    /** The address the source reads (the stand-in player reads its metadata). */
    public Uri getUri() {
        return uri;
    }
}
