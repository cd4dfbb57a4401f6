/** Stand-in for ExoPlayer 2.8's MediaSource (not served by the registry): something a player can be prepared with. */
package com.google.android.exoplayer2.source;

/**
 * Declares none of ExoPlayer's source methods.
 */
public interface MediaSource {
}
