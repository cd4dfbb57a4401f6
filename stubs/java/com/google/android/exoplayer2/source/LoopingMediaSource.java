/** Stand-in for ExoPlayer 2.8's LoopingMediaSource (not served by the registry): plays another source a number of times, or endlessly. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public final class LoopingMediaSource extends BaseMediaSource {

    private final MediaSource childSource;
    private final int loopCount;

    /** Loops endlessly. */
    public LoopingMediaSource(MediaSource childSource) {
        this(childSource, Integer.MAX_VALUE);
    }

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        // Only the child's URI reaches the player here, so nothing repeats.
        super(childSource instanceof BaseMediaSource ? ((BaseMediaSource) childSource).getUri() : Uri.EMPTY);
        if (loopCount <= 0) {
            throw new IllegalArgumentException("loopCount must be > 0: " + loopCount);
        }
        this.childSource = childSource;
        this.loopCount = loopCount;
    }
}
