/** Stand-in for ExoPlayer 2.8's DefaultTrackSelector (not served by the registry): a track selector built on a selection factory. */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    /**
     * The factory is only stored, and no tracks are ever selected, unlike ExoPlayer's selector.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
