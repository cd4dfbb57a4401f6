/** Stand-in for ExoPlayer 2.8's PlaybackParameters (not served by the registry): playback speed and pitch. */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;

    public PlaybackParameters(float speed, float pitch) {
        // The pitch is dropped here; ExoPlayer keeps it as a field.
        this.speed = speed;
    }
}
