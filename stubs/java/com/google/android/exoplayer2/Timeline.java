/** Stand-in for ExoPlayer 2.8's Timeline (not served by the registry): the windows and periods of what is prepared. */
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getWindowCount();

    public abstract int getPeriodCount();
}
