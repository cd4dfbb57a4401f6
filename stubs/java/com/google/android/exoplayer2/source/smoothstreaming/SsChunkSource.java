/** Stand-in for ExoPlayer 2.8's SsChunkSource (not served by the registry): where SmoothStreaming chunks come from. */
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    interface Factory {
    }
}
