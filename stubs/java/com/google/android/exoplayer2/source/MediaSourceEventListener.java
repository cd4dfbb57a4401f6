/** Stand-in for ExoPlayer 2.8's MediaSourceEventListener (not served by the registry): the loading events of a source (none are sent here). */
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
