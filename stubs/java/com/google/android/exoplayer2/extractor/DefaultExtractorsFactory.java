/** Stand-in for ExoPlayer 2.8's DefaultExtractorsFactory (not served by the registry): the standard container parsers. */
package com.google.android.exoplayer2.extractor;

/**
 * Creates no extractors here, unlike ExoPlayer's.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
