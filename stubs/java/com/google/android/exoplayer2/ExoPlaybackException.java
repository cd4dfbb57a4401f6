/** Stand-in for ExoPlayer 2.8's ExoPlaybackException (not served by the registry): why playback failed. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    /**
     * Public here; ExoPlayer's constructor is private.
     */
    public ExoPlaybackException(String message) {
        super(message);
    }
}
