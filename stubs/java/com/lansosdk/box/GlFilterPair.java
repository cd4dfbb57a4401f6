/** Stand-in for the LanSong SDK's GlFilterPair (not served by the registry): two filters applied one after the other. */
package com.lansosdk.box;

public class GlFilterPair extends GlFilter {

    private final GlFilter primaryFilter;
    private final GlFilter secondaryFilter;

    public GlFilterPair(GlFilter primaryFilter, GlFilter secondaryFilter) {
        this.primaryFilter = primaryFilter;
        this.secondaryFilter = secondaryFilter;
    }

    public GlFilter getPrimaryFilter() {
        return primaryFilter;
    }

    public GlFilter getSecondaryFilter() {
        return secondaryFilter;
    }
}
