/** Stand-in for the LanSong SDK's GlFilter (not served by the registry): an image filter applied to a layer; this stand-in draws nothing, so a filter only says which one was chosen. */
package com.lansosdk.box;

public class GlFilter {
}
