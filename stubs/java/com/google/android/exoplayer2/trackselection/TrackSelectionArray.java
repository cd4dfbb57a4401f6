/** Stand-in for ExoPlayer 2.8's TrackSelectionArray (not served by the registry): the selected tracks. */
package com.google.android.exoplayer2.trackselection;

/**
 * This array holds nothing, whereas ExoPlayer's holds one selection per renderer.
 */
public final class TrackSelectionArray {
}
