/** Stand-in for ExoPlayer 2.8's TrackSelection (not served by the registry): a choice of tracks and its factory. */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /**
     * This factory is empty, whereas ExoPlayer's creates track selections.
     */
    interface Factory {
    }
}
