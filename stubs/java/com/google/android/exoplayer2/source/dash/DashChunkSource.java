/** Stand-in for ExoPlayer 2.8's DashChunkSource (not served by the registry): where DASH chunks come from. */
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {

    interface Factory {
    }
}
