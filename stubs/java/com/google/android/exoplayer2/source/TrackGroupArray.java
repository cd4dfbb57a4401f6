/** Stand-in for ExoPlayer 2.8's TrackGroupArray (not served by the registry): the tracks of what is prepared. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
