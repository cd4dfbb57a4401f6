package com.lansosdk.box;

/**
 * A filter that set the specified pixel to transparent.
 */
public class LanSongAlphaPixelFilter extends PixelAlphaFilter {
}
