/** Stand-in for the LanSong SDK's BitmapLayerOptions (not served by the registry): the plain (identity) filter a layer starts with. */
package com.lansosdk.box;

public class BitmapLayerOptions extends GlFilter {
}
