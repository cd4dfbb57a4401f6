/** Stand-in for ExoPlayer 2.8's TrackSelector (not served by the registry): chooses the tracks a player plays. */
package com.google.android.exoplayer2.trackselection;

/**
 * This class has no selectTracks(), unlike ExoPlayer's selector.
 */
public abstract class TrackSelector {
}
