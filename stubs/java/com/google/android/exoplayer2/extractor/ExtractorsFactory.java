/** Stand-in for ExoPlayer 2.8's ExtractorsFactory (not served by the registry): makes the container parsers. */
package com.google.android.exoplayer2.extractor;

/**
 * No createExtractors() is declared here, unlike ExoPlayer.
 */
public interface ExtractorsFactory {
}
